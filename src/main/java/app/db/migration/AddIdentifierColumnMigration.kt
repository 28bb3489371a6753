/*
 * Moves schema 3 to 4, adding a non-null integer requests column; existing rows get 0.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddIdentifierColumnMigration : RequestsMigrationBase(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'requests' ADD COLUMN '_identifier' INTEGER NOT NULL DEFAULT 0")
    }
}
