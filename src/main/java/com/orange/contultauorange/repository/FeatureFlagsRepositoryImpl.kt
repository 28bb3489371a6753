/*
 * Serves feature flags by first emitting what the local store holds and then what the API returns.
 * A successful API response is written back to the store, so a later call's first emission
 * reflects the most recent fetch. Stored entries whose key or state match no enum value are
 * dropped during mapping.
 */
package com.orange.contultauorange.repository

import com.orange.contultauorange.api.services.FeatureFlagsApiService
import com.orange.contultauorange.data.featureflags.FeatureFlag
import com.orange.contultauorange.data.featureflags.FeatureFlagsEntity
import com.orange.contultauorange.data.featureflags.FeatureStatus
import com.orange.contultauorange.util.Logger
import featureflags.FeatureFlagsStore
import io.reactivex.Observable
import io.reactivex.Single
import schedulers.AppSchedulers

class FeatureFlagsRepositoryImpl(
    private val featureFlagsApiService: FeatureFlagsApiService,
    private val featureFlagsDao: FeatureFlagsStore
) : FeatureFlagsRepository {

    // Fetches flags from the API and stores them in the local database
    private fun getFeatureFlagsFromApi(): Single<Map<FeatureFlag, FeatureStatus>> =
        featureFlagsApiService
            .getFeatureFlags(FeatureFlag.values().map { it.value })
            .doOnSuccess { featureFlags ->
                featureFlags?.entries?.map { FeatureFlagsEntity.fromDTOEntry(it) }?.let {
                    // The write runs as a side effect before the API map is emitted. It only runs
                    // when the response map is non-null.
                    featureFlagsDao.saveFeatureFlags(it)
                }
            }
            .doOnError {
                // doOnError only logs here, so the error still reaches the subscriber after the
                // stored flags have been emitted.
                Logger.logVerbose("flags", "Error retrieving flags from api")
            }
            .subscribeOn(AppSchedulers.io())

    // Reads stored flags, skipping entries with unknown keys or states
    private fun getFeatureFlagsFromDb(): Single<Map<FeatureFlag, FeatureStatus>> =
        featureFlagsDao.featureFlags
            .onErrorReturn { emptyList() }
            .map {
                // Example: two stored rows, one with an unknown key, produce a map of one entry.
                val out = HashMap<FeatureFlag, FeatureStatus>()
                it.forEach { f ->
                    val key = FeatureFlag.values().firstOrNull { it.value == f.key }
                    val state = FeatureStatus.State.values().firstOrNull { it.value == f.state }
                    // A row is kept only when both its key and its state resolve to enum
                    // constants.
                    if (key != null && state != null) {
                        out[key] = FeatureStatus(state)
                    }
                }
                out
            }

    /**
     * concat subscribes to the API only after the store Single succeeds. A store read failure is
     * turned into an empty list, so the network fetch still runs.
     */
    override fun getFeatureFlags(): Observable<Map<FeatureFlag, FeatureStatus>> =
        Observable.concat(
            getFeatureFlagsFromDb().toObservable(),
            getFeatureFlagsFromApi().toObservable()
        )
}
