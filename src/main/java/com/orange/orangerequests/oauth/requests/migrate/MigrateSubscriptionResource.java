package com.orange.orangerequests.oauth.requests.migrate;

import java.io.Serializable;

/**
 * One resource of a package offered for migration (for example minutes or data), by name with its
 * value as text.
 */
public class MigrateSubscriptionResource implements Serializable {
    String name;

    String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
