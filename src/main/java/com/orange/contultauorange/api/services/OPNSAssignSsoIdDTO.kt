/*
 * Body for assignSsoId; platform defaults to a fixed value when omitted.
 */
package com.orange.contultauorange.api.services

data class OPNSAssignSsoIdDTO(val ssoId: String, val platform: String = "HUAWEI")
