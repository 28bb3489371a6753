/*
 * Request body for device registration and keep-alive, with platform and owner application given
 * defaults.
 */
package com.orange.contultauorange.api.services

data class OPNSRegisterDTO(
    val deviceId: String,
    val platform: String = "HUAWEI",
    val ownerApplication: String = "MyOrange"
)
