/*
 * An exception for a failed remote call that carries an HTTP status code and an error category,
 * with helpers that classify it as forbidden, unauthorized or a network failure. The setters
 * return the same instance, so a throw site can chain the code and the category. The wrapping
 * constructors copy only the status code from a wrapped exception of this type, never its
 * category.
 */
package ro.fenroren.chatasyncorange.data;

import java.io.IOException;
import java.net.UnknownHostException;

public class MAResponseException extends Exception {

    /**
     * Package-private and not final; isForbidden and isUnauthorized compare responseCode against
     * these two values.
     */
    static int HTTP_CODE_FORBIDDEN = 403;
    static int HTTP_CODE_UNAUTHORIZED = 401;
    private int responseCode;
    /**
     * Starts as UNKNOWN. setResponseErrorType may store null, and the getter turns that back into
     * UNKNOWN.
     */
    private ResponseErrorType responseErrorType = ResponseErrorType.UNKNOWN;

    public enum ResponseErrorType{

        NO_PROFILES_ON_THIS_ACCOUNT,
        UNKNOWN,
        WIDGET_UNKNOW_PROFILE_ID,
        UNAUTHORIZED,
        FORBIDDEN,
        ACCESS_TOKEN_REFRESHING,
        INVALID_GRANT,
        TOO_MANY_ATTEMPTS,
        PENDING_CONFIRMATION,
        USERNAME_LENGTH_ERROR,
        DUPLICATE_MSISDN,
        INVALID_MSISDN,
        DUPLICATE_EMAIL,
        INVALID_EMAIL,
        PASSWORD_LENGHT,
        PASSWORD_STRENGTH,
        INVALID_MSISDN_VALIDATION_CODE

    }

    public int getResponseCode(){
        return responseCode;
    }

    public ResponseErrorType getResponseErrorType(){
        return responseErrorType == null ? ResponseErrorType.UNKNOWN : responseErrorType;
    }

    public boolean isForbidden(){
        return responseCode == HTTP_CODE_FORBIDDEN;
    }

    /**
     * Only the direct cause is checked, so an IOException nested deeper in the cause chain is not
     * detected.
     */
    public boolean isNetworkException(){
        return getCause() instanceof IOException || getCause() instanceof UnknownHostException;
    }

    public boolean isUnauthorized(){
        return responseCode == HTTP_CODE_UNAUTHORIZED;
    }

    public MAResponseException() {
    }

    public MAResponseException setResponseCode(int code){
        responseCode = code;
        return this;
    }

    public MAResponseException setResponseErrorType(ResponseErrorType errorType){
        responseErrorType = errorType;
        return this;
    }

    public MAResponseException(final String m) {
        super(m);
    }

    public MAResponseException(final Exception e){
        super(e);
    }

    /**
     * Copies the status code but not the category, so the wrapper's getResponseErrorType returns
     * UNKNOWN.
     */
    public MAResponseException(final MAResponseException e) {
        super(e);
        this.responseCode = e.responseCode;
    }

    /**
     * Overload resolution picks the most specific constructor by static type. An argument declared
     * as Exception therefore goes to the Exception constructor and loses its code, while one
     * declared as Throwable reaches this check.
     */
    public MAResponseException(final Throwable throwable){
        super(throwable);
        if(throwable instanceof MAResponseException) {
            this.responseCode = ((MAResponseException)throwable).responseCode;
        }
    }

}
