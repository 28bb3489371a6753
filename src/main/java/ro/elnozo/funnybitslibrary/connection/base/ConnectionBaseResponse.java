package ro.elnozo.funnybitslibrary.connection.base;

/**
 * Base object for every response from the server (everyone should extend this class)
 */
public class ConnectionBaseResponse extends ConnectionEmptyResponse {

    protected String error;
    protected int errorCode;

    public String getError() {
        return error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @return true if has error code, false otherwise
     */
    public boolean hasError() {
        // The manager overwrites errorCode with the HTTP status on an unsuccessful reply. A 404
        // therefore makes this true whatever the JSON held.
        return errorCode != 0;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
