package com.orange.contultauorange

import org.junit.rules.ExternalResource

/** Points the app's API host at a closed local port for a test class, so no call leaves this machine. */
class ServersHere : ExternalResource() {
    override fun before() {
        System.setProperty("myaccount.api.host", "127.0.0.1:1")
    }

    override fun after() {
        System.clearProperty("myaccount.api.host")
    }
}
