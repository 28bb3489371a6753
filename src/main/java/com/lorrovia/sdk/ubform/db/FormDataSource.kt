package com.lorrovia.sdk.ubform.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.utils.ext.inTransaction

/** object FormDataSource controls stored forms. */
internal object FormDataSource {

    /**
     * Insert or replace form
     * @param db database instance on which the method operates
     * @param formId identifier of the form
     * @param formStr JSON form as String
     */
    internal fun insert(db: SQLiteDatabase, formId: String, formStr: String): Long {

        val values = ContentValues()
        values.put("_id", formId)
        values.put("json", formStr)

        return db.inTransaction {
            // CONFLICT_REPLACE means a second insert with the same formId overwrites the stored
            // json.
            it.insertWithOnConflict("forms", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

    }

    /**
     * Load form by ID method
     *
     * @param db database instance on which the method operates
     * @param formId ID string that identifies the form JSON
     * @return JSON form as String
     */
    internal fun getFormById(db: SQLiteDatabase, formId: String): String {

        val projection = arrayOf("json")
        val selectionArgs = arrayOf(formId)

        return db.inTransaction {
            val cursor = db.query("forms", projection, "_id = ?", selectionArgs,
                    null, null, null)

            // Stays "" when the cursor is null or no row matches, so callers never get null.
            var form = ""
            cursor?.let {
                if (cursor.moveToFirst()) {
                    form = cursor.getString(0)
                }
                // The cursor is closed inside the transaction block, before the form is returned.
                cursor.close()
            }
            return@inTransaction form
        }
    }

}
