package com.orange.contultauorange.repository

/**
 * Version thresholds from the version check, kept as raw strings, with an optional assetName.
 */
data class VersionCheckDTO(
        val minVersion: String,
        val recommendedVersion: String,
        val assetName: String?
)
