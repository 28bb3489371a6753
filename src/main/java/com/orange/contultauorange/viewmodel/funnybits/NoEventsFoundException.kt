/*
 * Marks an event lookup with no results as an MAResponseException subtype.
 */
package com.orange.contultauorange.viewmodel.funnybits

import com.orange.contultauorange.api.MAResponseException

class NoEventsFoundException : MAResponseException()
