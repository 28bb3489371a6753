// Stand-in for the Lorrovia feedback SDK (not served): opens the SDK's campaign and form tables.
package com.lorrovia.sdk.ubform.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseProvider private constructor(context: Context) :
    SQLiteOpenHelper(context, "lorrovia.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE campaigns (_id TEXT PRIMARY KEY, appId TEXT, status TEXT, formId TEXT, formJson TEXT, " +
                "targetingRuleByteArray TEXT, targetingId TEXT, createdAt TEXT, bannerPosition TEXT, timesShown INTEGER DEFAULT 0)")
        db.execSQL("CREATE TABLE forms (_id TEXT PRIMARY KEY, json TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    override fun close() {
        super.close()
        instance = null
    }

    companion object {
        @Volatile
        @JvmStatic
        var instance: DatabaseProvider? = null
            private set

        @JvmStatic
        fun getInstance(context: Context): DatabaseProvider =
            instance ?: synchronized(this) {
                instance ?: DatabaseProvider(context.applicationContext ?: context).also { instance = it }
            }
    }
}
