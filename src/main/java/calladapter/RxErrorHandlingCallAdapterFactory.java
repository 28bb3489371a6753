package calladapter;

import com.google.gson.Gson;
import com.orange.contultauorange.api.MAResponseException;
import com.orange.contultauorange.data.MAError;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's RxJava call adapter: HTTP errors become the app's MAResponseException, with the response code and the
 * MAError that the error body carries.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory original = RxJava2CallAdapterFactory.create();

    private RxErrorHandlingCallAdapterFactory() {
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> wrapped = original.get(returnType, annotations, retrofit);
        return wrapped == null ? null : new Wrapper(wrapped);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class Wrapper implements CallAdapter {
        private final CallAdapter wrapped;

        Wrapper(CallAdapter wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @Override
        public Object adapt(Call call) {
            Object result = wrapped.adapt(call);
            if (result instanceof Completable) {
                return ((Completable) result).onErrorResumeNext(t -> Completable.error(convert(t)));
            } else if (result instanceof Single) {
                return ((Single) result).onErrorResumeNext((io.reactivex.functions.Function<Throwable, Single>) t -> Single.error(convert(t)));
            } else if (result instanceof Observable) {
                return ((Observable) result).onErrorResumeNext((io.reactivex.functions.Function<Throwable, Observable>) t -> Observable.error(convert(t)));
            } else if (result instanceof Flowable) {
                return ((Flowable) result).onErrorResumeNext((io.reactivex.functions.Function<Throwable, Flowable>) t -> Flowable.error(convert(t)));
            }
            return result;
        }

        private static Throwable convert(Throwable throwable) {
            if (!(throwable instanceof HttpException)) return throwable;
            HttpException http = (HttpException) throwable;
            String body = null;
            try {
                if (http.response() != null && http.response().errorBody() != null) body = http.response().errorBody().string();
            } catch (IOException e) {
                body = http.message();
            }
            MAError error = null;
            try {
                error = new Gson().fromJson(body, MAError.class);
            } catch (RuntimeException e) {
                // not a JSON error body
            }
            return new MAResponseException(body).setResponseCode(http.code()).setError(error);
        }
    }
}
