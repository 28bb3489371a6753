/*
 * Three modes; isEnabled is true for every mode except DISABLED.
 */
package com.v3d.equalcore.internal.configuration.customer;

public enum ClusterIdProvider {
    DISABLED,
    USER,
    IMEI;

    public boolean isEnabled(){
        return this.ordinal() > DISABLED.ordinal();
    }
}
