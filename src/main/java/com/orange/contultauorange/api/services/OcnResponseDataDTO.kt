/*
 * Response payload whose fields are all nullable, so callers must handle any missing value.
 */
package com.orange.contultauorange.api.services

data class OcnResponseDataDTO(val key: String?, val hasMobileVoice: Boolean?, val mobileNumber: String?, val message: String?, val success: Boolean?)
