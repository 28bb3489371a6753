package com.orange.contultauorange.common

import android.webkit.WebChromeClient
import android.webkit.WebViewClient

/** The clients a plain in-app page (terms and conditions) is shown with. */
class WebClientProvider private constructor() {

    class Clients {
        fun chromeClient() = WebChromeClient()
        fun webViewClient() = WebViewClient()
    }

    fun clients() = Clients()

    companion object {
        private val instance = WebClientProvider()

        @JvmStatic
        fun getInstance() = instance
    }
}
