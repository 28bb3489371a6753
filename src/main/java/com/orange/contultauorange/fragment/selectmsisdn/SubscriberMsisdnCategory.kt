/*
 * Three picker categories, each with a string key; pages pass them by enum name.
 */
package com.orange.contultauorange.fragment.selectmsisdn

enum class SubscriberMsisdnCategory(val key: String) { VOICE("Voce"), INTERNET("Internet"), TV("TV") }
