/*
 * Subscribes to the repository's feature-flag stream as soon as the view model is built, caching
 * each non-empty flag map and signalling flagsUpdated on every emission. The flag queries read
 * that cache synchronously and fall back to OFF until a map has arrived. The subscription is held
 * in disposables and released in onCleared.
 */
package com.orange.contultauorange.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.featureflags.FeatureFlag
import com.orange.contultauorange.data.featureflags.FeatureStatus
import com.orange.contultauorange.repository.FeatureFlagsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class FeatureFlagsViewModel(private var repository: FeatureFlagsRepository) : ViewModel() {
    val flagsUpdated = MutableLiveData<Boolean>()
    private var disposables = CompositeDisposable()
    private val flagsData = MutableLiveData<Map<FeatureFlag, FeatureStatus>>()

    init {
        subscribeToFlags()
    }

    private fun onFlagsReceived(flags: Map<FeatureFlag, FeatureStatus>?) {
        if (!flags.isNullOrEmpty()) {
            // setValue is allowed here because observeOn delivers on the main thread.
            this.flagsData.value = flags
            Log.d("flags", "New Flags are $flags")
        }
        // Posted even for a null or empty map, so observers learn that a fetch finished although
        // no flags changed.
        this.flagsUpdated.postValue(true)
    }

    private fun onFlagsError(e: Throwable) {
        Log.d("flags", "Unable to retrieve flags")
    }

    /**
     * For example, a cached map with no AsyncChat key yields a default status of OFF, as does a
     * present status whose state is null.
     */
    private fun getFlagState(flag: FeatureFlag): FeatureStatus.State {
        val flagsDataMapping = this.flagsData.value ?: return FeatureStatus.State.OFF
        val featureStatus = flagsDataMapping[flag] ?: FeatureStatus(FeatureStatus.State.OFF)
        return featureStatus.state ?: FeatureStatus.State.OFF
    }

    /**
     * Each call adds another subscription to disposables; distinct drops any map equal to one
     * already emitted.
     */
    fun subscribeToFlags() {
        repository.getFeatureFlags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinct()
                .subscribe({ this.onFlagsReceived(it) },
                        { this.onFlagsError(it) })
                .addTo(disposables)
    }

    fun isAlvaNexEnabled() = getFlagState(FeatureFlag.AlvaNex) == FeatureStatus.State.ON

    fun isAsyncChatEnabled() = getFlagState(FeatureFlag.AsyncChat) == FeatureStatus.State.ON

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
