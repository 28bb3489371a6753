/*
 * Fetches the app's version thresholds and fails if the server takes longer than three seconds.
 */
package com.orange.contultauorange.repository

import com.orange.contultauorange.api.services.VersionCheckApiService
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class VersionCheckRepository(
        private val apiService: VersionCheckApiService
) {
    fun getVersion(): Single<VersionCheckDTO> {
        return apiService.getVersion()
                .timeout(3, TimeUnit.SECONDS)
                .flatMap { Single.just(it) }
    }
}
