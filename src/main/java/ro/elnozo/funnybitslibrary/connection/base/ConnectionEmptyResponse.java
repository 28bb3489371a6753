package ro.elnozo.funnybitslibrary.connection.base;

/**
 * Empty root type for responses, used as the bound of the response callbacks
 */
public class ConnectionEmptyResponse {
}
