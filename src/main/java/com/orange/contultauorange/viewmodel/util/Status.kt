/*
 * Lists four view model states: NONE, LOADING, ERORR and SHOW.
 */
package com.orange.contultauorange.viewmodel.util

enum class Status { NONE , LOADING, ERORR, SHOW }
