/*
 * Exposes a once-per-second ticker, driven by a coroutine in viewModelScope, and a call that
 * clears the device log by running logcat.
 */
package com.orange.contultauorange.fragment.developer

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LogsViewModel : ViewModel() {
    private var scopeJob: Job? = null
    val ticker = MutableLiveData<Boolean>()

    fun getLogEvents(): LiveData<LogEntry>? {
        return null
    }

    override fun onCleared() {
        super.onCleared()
        val myScope = scopeJob
        // Stops the ticker loop when the view model is discarded.
        myScope?.cancel()
    }

    init {
        scopeJob = viewModelScope.launch { runTicker(this) }
    }

    fun clearLogcat() {
        // Runs logcat -c as a separate process, and the returned Process is not waited on.
        Runtime.getRuntime().exec("logcat -c")
    }

    // Emits a tick every second while the scope is active.
    private suspend fun runTicker(scope: CoroutineScope) {
        while (scope.isActive) {
            ticker.postValue(true)
            delay(1000)
        }
    }
}
