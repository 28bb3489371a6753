/*
 * Starts busy RegexThread workers to load the CPU and stops them by clearing each worker's running
 * flag. The running field turns repeated start calls into no-ops.
 */
package com.orange.contultauorange.fragment.developer

import com.orange.contultauorange.util.Logger

class CpuStressor {
    private val workers = mutableListOf<RegexThread>()
    private var running: Boolean = false
    fun start() {
        if (running) return
        Logger.logVerbose("CPUStress", "Starting....")
        // The range is inclusive, so NUM_THREADS = 10 starts 11 workers.
        for (i in 0..NUM_THREADS) {
            workers.add(RegexThread())
        }
        running = true
    }

    fun stop() {
        Logger.logVerbose("CPUStress", "Stopping....")
        running = false
        for (w in workers) {
            w.setRunning(false)
        }
        workers.clear()
    }

    val isRunning: Boolean
        get() = running

    companion object {
        const val NUM_THREADS = 10
    }
}
