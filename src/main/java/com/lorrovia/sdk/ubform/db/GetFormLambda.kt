/*
 * Queries the campaigns table through the held db with the stored query parts, returning the first
 * column of the first matching row, or an empty string if none.
 */
package com.lorrovia.sdk.ubform.db

import android.database.sqlite.SQLiteDatabase

internal class GetFormLambda(private val db: SQLiteDatabase, private val projection: Array<String>, private val selection: String, private val selectionArgs: Array<String>) : (SQLiteDatabase) -> String {

    override fun invoke(database: SQLiteDatabase): String {
        val cursor = db.query("campaigns", projection, selection, selectionArgs, null, null, null)
        val form = if (cursor.moveToFirst()) {
            cursor.getString(0)
        } else {
            ""
        }

        cursor.close()
        return form
    }
}
