/*
 * Room database base class whose userDao accessor returns a FeatureFlagsStore.
 */
package com.orange.contultauorange.persistance.db

import androidx.room.RoomDatabase
import featureflags.FeatureFlagsStore

abstract class OrangeUserDatabase : RoomDatabase() {
    abstract fun userDao(): FeatureFlagsStore
}
