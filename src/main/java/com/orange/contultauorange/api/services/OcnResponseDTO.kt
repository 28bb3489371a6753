/*
 * Response wrapper in which both the data and the message may be null.
 */
package com.orange.contultauorange.api.services

data class OcnResponseDTO(val data: OcnResponseDataDTO?, val message: String?)
