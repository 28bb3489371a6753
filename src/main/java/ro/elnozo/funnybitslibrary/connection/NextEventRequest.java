/*
 * No serialized fields, so the manager sends it as a GET without body.
 */
package ro.elnozo.funnybitslibrary.connection;

import ro.elnozo.funnybitslibrary.connection.base.ConnectionBaseRequest;

public class NextEventRequest extends ConnectionBaseRequest {
}
