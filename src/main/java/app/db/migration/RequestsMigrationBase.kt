/*
 * Passes its start and end schema versions straight to Room's Migration and adds nothing else.
 */
package app.db.migration

import androidx.room.migration.Migration

abstract class RequestsMigrationBase(start: Int, end: Int) : Migration(start, end)
