/*
 * Holds three nullable strings: a title, an image asset and a description.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecTutorialStepDTO(
    val title: String?,
    val imageAsset: String?,
    val description: String?
)
