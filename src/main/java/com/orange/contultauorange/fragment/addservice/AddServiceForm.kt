package com.orange.contultauorange.fragment.addservice

/**
 * Result of one step of adding a service: code "user" with the profile to select in name, or for
 * an OCN the correlation id in title, whether the code is active and the number in description.
 */
data class AddServiceForm(
    val code: String?,
    val title: String?,
    val name: String?,
    val active: Boolean? = null,
    val key: String? = null,
    val description: String? = null
)
