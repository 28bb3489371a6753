/*
 * Holds the fields of an error payload, each optional and null by default.
 */
package com.orange.contultauorange.data

data class MAError(
    val status: String? = null,
    val errorCode: String? = null,
    val message: String? = null,
    val variables: List<String>? = null
) {
}
