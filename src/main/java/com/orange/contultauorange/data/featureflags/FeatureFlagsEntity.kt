package com.orange.contultauorange.data.featureflags

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored flag: its service name and state value.
 */
@Entity(tableName = "featureFlags")
data class FeatureFlagsEntity(
    @PrimaryKey val key: String,
    val state: String
) {
    companion object {
        fun fromDTOEntry(entry: Map.Entry<FeatureFlag, FeatureStatus>) =
            FeatureFlagsEntity(entry.key.value, (entry.value.state ?: FeatureStatus.State.OFF).value)
    }
}
