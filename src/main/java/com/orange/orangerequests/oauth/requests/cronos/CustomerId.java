/*
 * Serializable holder for a customer's first and last name.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import java.io.Serializable;

public class CustomerId implements Serializable {
	String firstName;
    String lastName;
}
