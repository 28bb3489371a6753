/*
 * Mutable holder for a profileId and a success string, both nullable.
 */
package com.orange.contultauorange.data.addmsisdn

class AddServiceResponseDTO {
    var profileId: String? = null
    var success: String? = null
}
