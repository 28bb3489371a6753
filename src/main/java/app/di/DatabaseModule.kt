/*
 * Supplies preferences, the asset downloader, the refresh throttle and both Room databases to the
 * Dagger graph. None of these providers is scoped, so each injection of a database builds a new
 * instance unless a consumer, such as the singleton DAO providers, holds on to it. The database
 * builders sit in the companion with @JvmStatic, so Dagger can call them without a module
 * instance.
 */
package app.di

import android.content.Context
import androidx.room.Room.databaseBuilder
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.global.RefreshThrottleImpl
import com.orange.contultauorange.persistance.db.CachingRoomDatabase
import com.orange.contultauorange.persistance.db.OrangeUserDatabase
import com.orange.contultauorange.provider.AppPreferences
import com.orange.contultauorange.provider.AssetDownloader
import dagger.Module
import dagger.Provides

@Module
class DatabaseModule {

    @Provides
    fun providePreferencesProvider(context: Context) = AppPreferences(context)

    @Provides
    fun provideAssetDownloader(context: Context, preferencesProvider: AppPreferences): AssetDownloader {
        return AssetDownloader(context, preferencesProvider)
    }

    @Provides
    fun provideGlobalConfig(): RefreshThrottle = RefreshThrottleImpl()

    companion object {

        @JvmStatic
        @Provides
        fun provideCachingDatabase(): CachingRoomDatabase {
           // With no migrations added, any schema version change drops and recreates the cache
           // tables, so cached data is lost.
           return databaseBuilder(
               MyApplication.getAppContext(),
               CachingRoomDatabase::class.java,
               "orange_cached_api.db"
            )
                    .fallbackToDestructiveMigration()
                    .build()
        }

        @JvmStatic
        @Provides
        fun provideUserDatabase(): OrangeUserDatabase {
            // A version 1 file runs both migrations in order; only a version with no migration
            // path falls back to wiping the tables.
            return databaseBuilder(
                    MyApplication.getAppContext(), OrangeUserDatabase::class.java,"orange.db"
                    )
                    .addMigrations(RoomMigrationsModule.getMigration1To2(),
                            RoomMigrationsModule.getMigration2To3())
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }
}
