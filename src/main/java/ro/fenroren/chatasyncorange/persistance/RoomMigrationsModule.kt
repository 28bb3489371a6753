/*
 * Room schema migrations for the chatAdminData table, from version 1 to 2 and from 2 to 3. The
 * first migration drops and recreates the table, so any stored admin data is lost. The second adds
 * a single nullable column and keeps existing rows.
 */
package ro.fenroren.chatasyncorange.persistance

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RoomMigrationsModule {

    companion object {
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table is dropped and recreated with the new schema.
                database.execSQL("DROP TABLE `chatAdminData`")
                // This schema has no dispositionCodeEmployeeId column; MIGRATION_2_3 adds it.
                database.execSQL("CREATE TABLE `chatAdminData` (`id` INTEGER NOT NULL, `active` INTEGER NOT NULL, `welcomeMessage` TEXT, `persistentMessage` TEXT, `persistentMessageCreatedAt` INTEGER, `agentScheduleStartDate` INTEGER NOT NULL, `agentScheduleEndDate` INTEGER NOT NULL,`agentStatus` TEXT NOT NULL,`surveyValability` INTEGER,`hasActiveChat` INTEGER,`satisfactionSurveyURL` TEXT,`dispositionCode` TEXT,`chatIdFromDisposition` TEXT,`dispositionReceivedDate` INTEGER, PRIMARY KEY(`id`))")
            }
        }

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable, so existing rows simply get NULL.
                database.execSQL("ALTER TABLE `chatAdminData` ADD COLUMN `dispositionCodeEmployeeId` TEXT")
            }
        }
    }
}
