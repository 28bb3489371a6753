/*
 * Moves schema 2 to 3, adding a non-null integer requests column; existing rows get the value of
 * EnqueueAction.REPLACE_EXISTING.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.tonyodev.fetch2.EnqueueAction

class AddEnqueueActionColumnMigration : RequestsMigrationBase(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'requests' ADD COLUMN '_enqueue_action' INTEGER NOT NULL DEFAULT ${EnqueueAction.REPLACE_EXISTING.value}")
    }
}
