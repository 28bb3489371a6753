/*
 * Carries email, msisdn, password, newsletter choice and an optional msisdn validation code for
 * registration.
 */
package com.orange.contultauorange.model

data class RegisterRequest(
  val email: String,
  val msisdn: String,
  val password: String,
  var newsletter: Boolean,
  var msisdnValidationCode: String? = null
)
