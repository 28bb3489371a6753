package app.di

import com.orange.contultauorange.persistance.db.CachingRoomDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import jalnetec.data.JalnetecDataSource

@Module
class CachingDaoModule {
    /**
     * Exposes the cache DAO as JalnetecDataSource, held once per singleton component.
     */
    @Provides
    @Singleton
    fun provideCachingDao(db: CachingRoomDatabase): JalnetecDataSource {
        return db.cacheDao()
    }
}
