/*
 * Holds an optional level title with optional lower and upper bounds.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecLevelDTO(val minLevel: Int?, val maxLevel: Int?, val title: String?)
