/*
 * Address reply whose fields may all be absent.
 */
package com.orange.contultauorange.campaigns.heartbeats.service.pojo

data class NullableAddressResponse(
        val name: String? = null,
        val siruta: String? = null,
        val streetId: String? = null
){
        /**
         * True only for a non-empty name plus a non-empty siruta or streetId.
         */
        fun isValid():Boolean{
                return !name.isNullOrEmpty() && ((!siruta.isNullOrEmpty() || !streetId.isNullOrEmpty()))
        }
}
