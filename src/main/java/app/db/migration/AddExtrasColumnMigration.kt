/*
 * Moves schema 5 to 6, adding a non-null text requests column; existing rows get the text {}.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddExtrasColumnMigration : RequestsMigrationBase(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'requests' ADD COLUMN '_extras' TEXT NOT NULL DEFAULT '{}'")
    }
}
