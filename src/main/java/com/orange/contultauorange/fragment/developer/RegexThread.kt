/*
 * The thread starts itself on construction and compiles a regex in a loop until setRunning(false).
 * The flag is volatile, so the loop sees a stop made from another thread.
 */
package com.orange.contultauorange.fragment.developer

import java.util.regex.Pattern

class RegexThread : Thread("Regex thread") {

    @Volatile
    private var running = true

    init {
        start()
    }

    fun setRunning(running: Boolean) {
        this.running = running
    }

    override fun run() {
        while (running) {
            Pattern.compile("a*b")
        }
    }
}
