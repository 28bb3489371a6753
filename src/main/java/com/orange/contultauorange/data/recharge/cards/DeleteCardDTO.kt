/*
 * Holds the nullable status and message returned in a card deletion reply.
 */
package com.orange.contultauorange.data.recharge.cards

data class DeleteCardDTO(
    val status: String?,
    val message: String?
)
