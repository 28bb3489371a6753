/*
 * Merges two LiveData sources into one, and forces observers to fire again.
 */
package com.orange.contultauorange.util.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <T, K, R> LiveData<T>.combineWith(liveData: LiveData<K>, block: (T?, K?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) {
        // A change in either source recomputes from both current values, which are null while a
        // source has none yet.
        result.value = block(this.value, liveData.value)
    }
    result.addSource(liveData) {
        result.value = block(this.value, liveData.value)
    }
    return result
}

fun <T> MutableLiveData<T>.refresh() {
    // Assigning the same value again dispatches it to observers.
    this.value = this.value
}
