package featureflags

import com.orange.contultauorange.data.featureflags.FeatureFlagsEntity
import io.reactivex.Single

/**
 * Contract for storing the feature flag list and reading it as a Single.
 */
interface FeatureFlagsStore {
    val featureFlags: Single<List<FeatureFlagsEntity>>

    fun saveFeatureFlags(list: List<FeatureFlagsEntity>)
}
