/*
 * Maps confirmation-code errors to Romanian messages through toString, while name keeps the code
 * identifiers.
 */
package com.orange.contultauorange.data.alvanex

enum class OTPErrorCode {
    confirmationCodeExpired,
    confirmationCodeIncorrect,
    userRedeemAlreadyConfirmed,
    notFoundUserRedeem;

    override fun toString(): String {
        return when (this) {
            confirmationCodeExpired -> "Cod expirat"
            confirmationCodeIncorrect -> "Codul introdus nu este corect"
            userRedeemAlreadyConfirmed -> "Premiul a fost deja revendicat"
            // This code shows the same text as confirmationCodeExpired, so users cannot tell the
            // two cases apart.
            notFoundUserRedeem -> "Cod expirat"
        }
    }
}
