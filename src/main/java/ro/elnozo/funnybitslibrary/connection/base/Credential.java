package ro.elnozo.funnybitslibrary.connection.base;

/**
 * User name and password sent as Basic auth by the connection manager.
 */
public class Credential {
    private final String username;
    private final String password;

    public Credential(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
