/*
 * Declares a URL constant shared by the payment package.
 */
package com.orange.contultauorange.payment

const val LOCAL_RETURN_URL = "http://localhost/deposit/finished"
