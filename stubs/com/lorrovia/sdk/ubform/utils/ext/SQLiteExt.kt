// Stand-in for the Lorrovia feedback SDK (not served): runs a block inside one SQLite transaction.
package com.lorrovia.sdk.ubform.utils.ext

import android.database.sqlite.SQLiteDatabase

inline fun <T> SQLiteDatabase.inTransaction(block: (SQLiteDatabase) -> T): T {
    beginTransaction()
    try {
        val result = block(this)
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
