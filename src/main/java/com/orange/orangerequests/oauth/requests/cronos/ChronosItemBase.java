/*
 * Serializable base whose subclasses tell their kinds apart by the int that getType returns.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import java.io.Serializable;

public abstract class ChronosItemBase implements Serializable{

    public abstract int getType();
}
