/*
 * Holds the schema upgrades that take the chat database from version 1 to version 7, with one
 * Migration object per step. Each step is exposed through its own getter so that ChatDatabase can
 * register it. Room runs the steps in order from the installed version. After the last step it
 * checks the resulting tables against the version 7 entities and fails the open if they differ.
 * Two steps rebuild chatAdminData from scratch; the others only add columns.
 */
package ro.fenroren.chatasyncorange.persistance

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class ChatMigrations {
    companion object {
        /**
         * Drops and recreates chatAdminData, so every stored admin row is lost; chatMessages is
         * not touched.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE `chatAdminData`")
                database.execSQL("CREATE TABLE `chatAdminData` " +
                        "(`id` INTEGER NOT NULL, " +
                        "`active` INTEGER NOT NULL, " +
                        "`welcomeMessage` TEXT, " +
                        "`persistentMessage` TEXT, " +
                        "`persistentMessageCreatedAt` INTEGER, " +
                        "`agentScheduleStartDate` INTEGER NOT NULL, " +
                        "`agentScheduleEndDate` INTEGER NOT NULL," +
                        "`agentStatus` TEXT NOT NULL," +
                        "`surveyValability` INTEGER," +
                        "`hasActiveChat` INTEGER," +
                        "`satisfactionSurveyURL` TEXT," +
                        "`dispositionCode` TEXT," +
                        "`chatIdFromDisposition` TEXT," +
                        "`dispositionReceivedDate` INTEGER," +
                        " PRIMARY KEY(`id`))")
            }
        }

        /**
         * Existing admin rows get null in the new column.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `chatAdminData` " +
                        "ADD COLUMN `dispositionCodeEmployeeId` TEXT")
            }
        }

        /**
         * SQLite only accepts a new NOT NULL column if it has a default, so existing admin rows
         * receive OFF and DJINGO. The three message columns are nullable and start as null.
         */
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `chatAdminData` " +
                        "ADD COLUMN `applicationStatus` TEXT NOT NULL default 'OFF'")
                database.execSQL("ALTER TABLE `chatAdminData` " +
                        "ADD COLUMN `conversationType` TEXT NOT NULL default 'DJINGO'")
                database.execSQL("ALTER TABLE `chatMessages` " +
                        "ADD COLUMN `messagePayload` TEXT")
                database.execSQL("ALTER TABLE `chatMessages` " +
                        "ADD COLUMN `conversationType` TEXT")
                database.execSQL("ALTER TABLE `chatMessages` " +
                        "ADD COLUMN `replyId` INTEGER")
            }
        }

        /**
         * Adds the same nullable column to both tables, so existing rows in each get null.
         */
        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `chatAdminData` " +
                        "ADD COLUMN `gdprMessage` TEXT")
                database.execSQL("ALTER TABLE `chatMessages` " +
                        "ADD COLUMN `gdprMessage` TEXT")
            }
        }

        /**
         * The column is nullable, so existing messages hold null rather than any default value.
         */
        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `chatMessages` " +
                        "ADD COLUMN `enabledForHistory` INTEGER")
            }
        }

        /**
         * Rebuilds chatAdminData again and discards its rows. The schedule dates and agentStatus
         * lose NOT NULL, and applicationStatus and conversationType keep their defaults but also
         * lose NOT NULL. The columns added in steps 2 to 3, 3 to 4 and 4 to 5 are included, so the
         * table matches one created fresh at version 7. Any later change to ChatAdminData needs a
         * new step, or Room's post-migration check fails.
         */
        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE `chatAdminData`")
                database.execSQL("CREATE TABLE `chatAdminData` " +
                        "(`id` INTEGER NOT NULL, " +
                        "`active` INTEGER NOT NULL, " +
                        "`welcomeMessage` TEXT, " +
                        "`persistentMessage` TEXT, " +
                        "`persistentMessageCreatedAt` INTEGER, " +
                        "`agentScheduleStartDate` INTEGER, " +
                        "`agentScheduleEndDate` INTEGER," +
                        "`agentStatus` TEXT default 'ONLINE'," +
                        "`surveyValability` INTEGER," +
                        "`hasActiveChat` INTEGER," +
                        "`satisfactionSurveyURL` TEXT," +
                        "`dispositionCode` TEXT," +
                        "`chatIdFromDisposition` TEXT," +
                        "`dispositionReceivedDate` INTEGER," +
                        "`applicationStatus` TEXT default 'OFF'," +
                        "`conversationType` TEXT default 'DJINGO'," +
                        "`gdprMessage` TEXT," +
                        "`dispositionCodeEmployeeId` TEXT," +
                        " PRIMARY KEY(`id`))")
            }
        }

        /**
         * Each getter returns the same shared object on every call; ChatDatabase passes all six to
         * addMigrations.
         */
        fun getMigration1To2(): Migration {
            return MIGRATION_1_2
        }

        fun getMigration2To3(): Migration {
            return MIGRATION_2_3
        }

        fun getMigration3To4(): Migration {
            return MIGRATION_3_4
        }

        fun getMigration4To5(): Migration {
            return MIGRATION_4_5
        }

        fun getMigration5To6(): Migration {
            return MIGRATION_5_6
        }

        fun getMigration6To7(): Migration {
            return MIGRATION_6_7
        }
    }
}
