/*
 * Maps error codes from address submission to fixed Romanian messages for the user. Each
 * constant's identifier is kept as written, while toString returns the message, so the same value
 * serves both as a code and as display text.
 */
package com.orange.contultauorange.data.alvanex

enum class AddressErrorCode {
    userRedeemIsNotConfirmed,
    userRedeemAlreadyAllocated,
    requiredFullName,
    invalidFullName,
    requiredAddress,
    requiredMsisdn,
    invalidSecondaryMsisdn,
    requiredCnp,
    invalidCnp,
    improperCnp,
    invalidMsisdn,
    improperCnpAge,
    invalidAddress,
    requiredIcSeries,
    requiredIcSerialNumber,
    invalidIcSerialNumber,
    invalidIcSeries;

    /**
     * Only toString is overridden, so name and valueOf still use the identifiers and parsing a
     * code by name is unaffected. The when is an expression returned directly, so it must cover
     * every constant, and a new code will not compile until it gets a message.
     */
    override fun toString(): String {
        return when (this) {
            userRedeemIsNotConfirmed -> "Premiul nu a fost revendicat"
            userRedeemAlreadyAllocated -> "Adresa a fost deja adaugata"
            requiredFullName -> "Numele nu este introdus"
            invalidFullName -> "Numele nu este valid"
            requiredAddress -> "Adresa nu este introdusa"
            requiredMsisdn -> "Numar telefon lipsa"
            invalidSecondaryMsisdn -> "Numar de telefon Optional incorect"
            requiredCnp -> "CNP lipsa"
            invalidCnp -> "CNP invalid"
            improperCnp -> "CNP-ul introdus nu poate revendica premiul"
            invalidMsisdn -> "Numar de telefon incorect"
            invalidAddress -> "Adresa nu este de forma Telecom Address"
            improperCnpAge -> "Poti participa doar daca ai 18 ani impliniti."
            requiredIcSeries -> "Serie lipsa"
            requiredIcSerialNumber -> "Numar lipsa"
            invalidIcSeries -> "Serie invalida"
            invalidIcSerialNumber -> "Numar invalid"
        }
    }
}
