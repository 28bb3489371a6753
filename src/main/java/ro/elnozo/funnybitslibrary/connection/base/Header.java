package ro.elnozo.funnybitslibrary.connection.base;

/**
 * One HTTP header, a key and its value, added to a request by the connection manager.
 */
public class Header {
    private final String key;
    private final String value;

    public Header(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
