/*
 * Deletes every row of the forms table in the database it is invoked with.
 */
package com.lorrovia.sdk.ubform.db

import android.database.sqlite.SQLiteDatabase

internal object DeleteAllLambda : (SQLiteDatabase) -> Int {

    override fun invoke(database: SQLiteDatabase): Int {
        return database.delete("forms", null, null)
    }

}
