// Stand-in for the Lorrovia feedback SDK (not served): the queue of feedback payloads awaiting submission.
package com.lorrovia.sdk.ubform.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class FeedbackEntity(val id: String, val payload: String)

class FeedbackDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "lorrovia_feedback.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE feedback (_id TEXT PRIMARY KEY, payload TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun add(entity: FeedbackEntity) {
        val values = ContentValues()
        values.put("_id", entity.id)
        values.put("payload", entity.payload)
        writableDatabase.insertWithOnConflict("feedback", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getRetryable(): List<FeedbackEntity> {
        val result = ArrayList<FeedbackEntity>()
        readableDatabase.query("feedback", arrayOf("_id", "payload"), null, null, null, null, null).use {
            while (it.moveToNext()) result.add(FeedbackEntity(it.getString(0), it.getString(1)))
        }
        return result
    }

    fun remove(id: String) {
        writableDatabase.delete("feedback", "_id = ?", arrayOf(id))
    }

    companion object {
        @Volatile
        private var instance: FeedbackDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): FeedbackDatabase =
            instance ?: synchronized(this) {
                instance ?: FeedbackDatabase(context.applicationContext ?: context).also { instance = it }
            }
    }
}
