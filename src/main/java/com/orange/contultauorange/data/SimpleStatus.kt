/*
 * Names the three states a SimpleResource can report.
 */
package com.orange.contultauorange.data

enum class SimpleStatus
{
    ERROR,
    LOADING,
    SUCCESS
}
