package com.orange.contultauorange.base.loading

interface LoadingView {
    fun showLoading(loading: Boolean = true)
}
