/*
 * Exception that adds nothing to Exception beyond its required message.
 */
package com.orange.contultauorange.campaigns.heartbeats.service.pojo.exceptions

class NoOrangePhoneNumberException(message: String) : Exception(message)
