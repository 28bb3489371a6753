package dispatcherconfig;

import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Interceptor;

/**
 * What the request dispatcher is set up with: extra interceptors and the authenticator that
 * renews the token after a 401.
 */
public class DispatcherConfig {

    private final List<Interceptor> interceptors;
    private final Authenticator authenticator;

    public DispatcherConfig(List<Interceptor> interceptors, Authenticator authenticator) {
        this.interceptors = interceptors;
        this.authenticator = authenticator;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public Authenticator getAuthenticator() {
        return authenticator;
    }
}
