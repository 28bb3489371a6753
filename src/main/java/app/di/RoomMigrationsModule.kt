/*
 * Holds the hand-written Room steps that move the user database from schema 1 to 2 and from 2 to
 * 3. Each step is a single object in the companion, returned by its getter. DatabaseModule
 * registers both, so Room can chain them.
 */
package app.di

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RoomMigrationsModule {

    companion object {
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // The created table's columns and nullability must match what Room expects for the
            // entity, or Room rejects the database when it validates the schema after migrating.
            override fun migrate(database: SupportSQLiteDatabase) {
                //User Prizes Module tables/
                database.execSQL("CREATE TABLE `userFriends` (`id` INTEGER NOT NULL, " +
                        "`sentTo` TEXT NOT NULL," +
                        "`sentAt` TEXT NOT NULL," +
                        "`isAccepted` INTEGER NOT NULL," +
                        "`acceptedAt` TEXT, PRIMARY KEY(`id`))")
                // The new column is nullable, so rows already in userPrizes get NULL.
                database.execSQL("ALTER TABLE 'userPrizes' ADD COLUMN priceImage TEXT")
            }
        }
        private val MIGRATION_2_3 = object : Migration(2, 3){
            override fun migrate(database: SupportSQLiteDatabase) {
                //HeartbeatGame Module tables/
                database.execSQL("CREATE TABLE `heartbeatGameStatus` (`id` INTEGER NOT NULL, " +
                        "`termsAndConditionsAccepted` INTEGER," +
                        "`bonusAsSource` INTEGER," +
                        "`bonusAsDestination` INTEGER," +
                        "`termsAndConditionsUrl` TEXT," +
                        "`remainingGifts` INTEGER NOT NULL," +
                        "`gameStep` TEXT NOT NULL," +
                        "`currentBPM` INTEGER," +
                        "`shareUrl` TEXT, PRIMARY KEY(`id`))")
            }
        }


        fun getMigration1To2(): Migration {
            return MIGRATION_1_2
        }
        fun getMigration2To3(): Migration {
            return MIGRATION_2_3
        }
    }


}
