package featureflags

import com.orange.contultauorange.data.featureflags.FeatureFlagsEntity
import io.reactivex.z_2

/**
 * Contract for storing the feature flag list and reading it through z_2.
 */
interface FeatureFlagsStore {
    val featureFlags: z_2<List<FeatureFlagsEntity>>

    fun saveFeatureFlags(list: List<FeatureFlagsEntity>)
}
