/*
 * Pairs two strings, documents and fileName, neither of which may be null.
 */
package com.orange.contultauorange.data.billing

data class DocumentDTO(
    val documents: String,
    val fileName: String
)
