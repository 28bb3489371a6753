/*
 * Checks the installed app version against the minimum and recommended versions from
 * VersionCheckRepository and publishes the outcome through versionCheckResult LiveData.
 * checkVersion fetches on the IO scheduler and handles the reply on the main thread. It stores the
 * result and the check time in one SharedPreferences file, and starts an asset download when the
 * reply names one. On failure it republishes the last stored result instead. The displayed-date
 * helpers use the same file, so callers can limit how often an update prompt is shown.
 */
package com.orange.contultauorange.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.provider.AssetDownloader
import com.orange.contultauorange.repository.VersionCheckDTO
import com.orange.contultauorange.repository.VersionCheckRepository
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.VersionComparator
import com.orange.contultauorange.viewmodel.VersionCheckResult.Companion.fromValue
import com.orange.contultauorange.viewmodel.VersionCheckResult.UPDATE_NEEDED
import com.orange.contultauorange.viewmodel.VersionCheckResult.UPDATE_NOT_NEEDED
import com.orange.contultauorange.viewmodel.VersionCheckResult.UPDATE_RECOMMENDED
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds a Context for SharedPreferences and PackageManager access; the annotation silences lint's
 * warning about keeping a Context in this ViewModel.
 */
@SuppressLint("StaticFieldLeak")
class VersionCheckViewModel(
    private val context: Context,
    private val assetDownloader: AssetDownloader,
    private val versionCheckRepository: VersionCheckRepository
) : ViewModel() {

    /**
     * All keys live in the single preferences file VERSION_RESULT_FILE, so every read and write
     * below targets the same store.
     */
    companion object {
        private const val TAG = "VersionCheckViewModel"
        private const val VERSION_RESULT_FILE = "version_result_file"
        private const val VERSION_RESULT_KEY = "version_result_key"
        private const val VERSION_CHECKED_DATE_KEY = "version_checked_date_key"
        private const val VERSION_DISPLAYED_DATE_KEY = "version_displayed_date_key"
    }

    /**
     * Collects the check subscription so onCleared can dispose it and drop a late reply.
     */
    private val disposables = CompositeDisposable()

    val versionCheckResult = MutableLiveData<VersionCheckResult>()

    fun checkVersion() {
        versionCheckRepository.getVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ versionCheckResult: VersionCheckDTO ->
                val result: VersionCheckResult = calculateVersionCheck(versionCheckResult)
                this.versionCheckResult.postValue(result)
                storeVersionCheckResult(result)
                saveVersionCheckedDate()
                Logger.logDebug(
                    TAG, "Got application config, minVersion:" + versionCheckResult.minVersion +
                            " recommendedVersion:" + versionCheckResult.recommendedVersion + ", result:" + result
                )
                // A null assetName skips the download; otherwise the download starts after the
                // result has been posted and stored.
                versionCheckResult.assetName ?.let{
                    Logger.logDebug(TAG, "There is an asset eligible to be downloaded")
                    assetDownloader.downloadAsset(it) }
            }, { t ->
                Logger.logDebug(TAG, "Version check failed " + t.message)
                // Return the last persisted value
                this.versionCheckResult.postValue(cachedVersionCheckResult ?: UPDATE_NOT_NEEDED)
            })
            .addTo(disposables)
    }

    /**
     * Truncates to whole days, so 47 hours since the last display gives 1. With no stored date,
     * the default -1 makes the difference the current epoch time plus one millisecond, so the
     * result is the day count since 1970.
     */
    fun getDaysSinceDisplayed(): Long {
        val prefs = context.getSharedPreferences(VERSION_RESULT_FILE, Context.MODE_PRIVATE)
        val daysSinceDisplayed = Date().time - prefs.getLong(VERSION_DISPLAYED_DATE_KEY, -1)
        return TimeUnit.DAYS.convert(daysSinceDisplayed, TimeUnit.MILLISECONDS)
    }

    /**
     * Stamps the current time under the displayed key; getDaysSinceDisplayed measures from this
     * value.
     */
    fun saveVersionDisplayedDate() {
        val prefs = context.getSharedPreferences(VERSION_RESULT_FILE, Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putLong(VERSION_DISPLAYED_DATE_KEY, Date().time)
        edit.apply()
    }

    /**
     * Called from checkVersion after each successful fetch; nothing in this class reads the
     * checked date back.
     */
    fun saveVersionCheckedDate() {
        val prefs = context.getSharedPreferences(VERSION_RESULT_FILE, Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putLong(VERSION_CHECKED_DATE_KEY, Date().time)
        edit.apply()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Persists the enum's integer value so cachedVersionCheckResult can rebuild it when a later
     * check fails.
     */
    private fun storeVersionCheckResult(result: VersionCheckResult) {
        val prefs = context.getSharedPreferences(VERSION_RESULT_FILE, Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putInt(VERSION_RESULT_KEY, result.value)
        edit.apply()
    }

    /**
     * Recomputed from preferences on every access. fromValue may yield null, and the error path in
     * checkVersion then falls back to UPDATE_NOT_NEEDED.
     */
    private val cachedVersionCheckResult: VersionCheckResult?
        get() {
            val prefs = context.getSharedPreferences(VERSION_RESULT_FILE, Context.MODE_PRIVATE)
            return fromValue(prefs.getInt(VERSION_RESULT_KEY, 0))
        }

    /**
     * The version string is read from the installed app. The minimum check runs
     * last, so UPDATE_NEEDED overrides UPDATE_RECOMMENDED. For an installed 6.0.6, with recommended
     * 6.1.0 and min 6.0.0 the result is UPDATE_RECOMMENDED. Raising min to 6.0.7 makes it UPDATE_NEEDED.
     */
    private fun calculateVersionCheck(versionCheckResult: VersionCheckDTO): VersionCheckResult {
        val versionComparator = VersionComparator()
        var result = UPDATE_NOT_NEEDED
        val installedVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // A negative compare means the installed version is older than the threshold.
        if (versionComparator.compare(installedVersion, versionCheckResult.recommendedVersion) < 0)
            result = UPDATE_RECOMMENDED
        if (versionComparator.compare(installedVersion,versionCheckResult.minVersion ) < 0)
            result = UPDATE_NEEDED
        return result
    }
}
