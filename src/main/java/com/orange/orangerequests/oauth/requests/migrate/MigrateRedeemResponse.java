/*
 * Empty serializable type; with no fields, its instances carry no data.
 */
package com.orange.orangerequests.oauth.requests.migrate;

import java.io.Serializable;

public class MigrateRedeemResponse implements Serializable{
}
