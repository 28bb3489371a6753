/*
 * Serializable holder for an error code, message and status.
 */
package com.orange.orangerequests.oauth.requests.migrate;

import java.io.Serializable;

public class MigrateRedeemError implements Serializable {
    String errorCode;
    String message;
    String status;
}
