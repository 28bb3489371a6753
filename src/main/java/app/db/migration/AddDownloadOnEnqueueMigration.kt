/*
 * Moves schema 4 to 5, adding a non-null integer requests column that existing rows fill with 1.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddDownloadOnEnqueueMigration : RequestsMigrationBase(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'requests' ADD COLUMN '_download_on_enqueue' INTEGER NOT NULL DEFAULT 1")
    }
}
