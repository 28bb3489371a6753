/*
 * Declares a stream of feature flag statuses keyed by flag, which may emit more than once.
 */
package com.orange.contultauorange.repository

import com.orange.contultauorange.data.featureflags.FeatureFlag
import com.orange.contultauorange.data.featureflags.FeatureStatus
import io.reactivex.Observable

interface FeatureFlagsRepository {
    fun getFeatureFlags(): Observable<Map<FeatureFlag, FeatureStatus>>
}
