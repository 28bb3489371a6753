/*
 * Package-private constants, visible only inside this package: an account care URL and two timeout
 * values.
 */
package com.orange.contultauorange.data;

interface Constants {
    public static final String ACCOUNT_CARE_URL = "https://partners.operator.example/mobile-care/account";
    public static final int DEFAULT_CONN_TIMEOUT = 20000;
    public static final int DEFAULT_READ_TIMEOUT = 30000;
}
