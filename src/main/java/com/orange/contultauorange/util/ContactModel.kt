/*
 * Holds a contact's display name and optional photo URI.
 */
package com.orange.contultauorange.util

import android.net.Uri

data class ContactModel(
    val name: String?,
    val imageUri: Uri?
)
