/*
 * Pairs a latitude string with an optional longitude string as a key.
 */
package com.orange.contultauorange.api.pojo

data class EventListKey (val latitudine: String, val longtitude: String?){
}
