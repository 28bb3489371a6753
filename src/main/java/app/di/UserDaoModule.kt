/*
 * Exposes the user database's userDao as FeatureFlagsStore; @Singleton keeps one DAO per
 * component.
 */
package app.di

import com.orange.contultauorange.persistance.db.OrangeUserDatabase
import dagger.Module
import dagger.Provides
import featureflags.FeatureFlagsStore
import javax.inject.Singleton

@Module
class UserDaoModule {
    @Provides
    @Singleton
    fun provideUserDao(db: OrangeUserDatabase): FeatureFlagsStore {
        return db.userDao()
    }
}
