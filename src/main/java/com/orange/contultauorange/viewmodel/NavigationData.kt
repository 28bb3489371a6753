/*
 * Pairs an integer tag with optional Bundle arguments for navigation.
 */
package com.orange.contultauorange.viewmodel

import android.os.Bundle

data class NavigationData(val tag: Int, val args: Bundle?)
