package com.lorrovia.sdk.ubform.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.utils.ext.inTransaction

/** object CampaignDataSource controls (on bottom level with DatabaseProvider) stored campaigns. */
internal object CampaignDataSource {

    /**
     * Insert campaign, ignoring it when it conflicts with a stored one
     *
     * @param db             database instance on which the method operates
     * @param appId          campaign unique app id to which result belongs to
     * @param campaignId     campaign unique id
     * @param campaignStatus campaign status
     * @param formId         campaign form id
     * @param formString     campaign form as String
     * @param targetingId    campaign targeting id
     * @param createdAt      campaign creation timestamp time
     * @param bannerPosition campaign banner position
     */
    internal fun insertCampaign(db: SQLiteDatabase, appId: String, campaignId: String, campaignStatus: String, formId: String,
                                formString: String, targetingId: String, createdAt: String, bannerPosition: String,
                                targetingOptions: String): Long {
        return db.inTransaction {
            val values = ContentValues()
            values.put("appId", appId)
            values.put("_id", campaignId)
            values.put("status", campaignStatus)
            values.put("formId", formId)
            values.put("formJson", formString)
            // The targeting options are stored as a String in this column, which
            // updateTargetingRule also writes.
            values.put("targetingRuleByteArray", targetingOptions)
            values.put("targetingId", targetingId)
            values.put("createdAt", createdAt)
            values.put("bannerPosition", bannerPosition)

            // CONFLICT_IGNORE keeps an existing row with the same key unchanged. Later changes go
            // through the update methods.
            return@inTransaction it.insertWithOnConflict("campaigns", null, values, SQLiteDatabase.CONFLICT_IGNORE)
        }
    }

    /**
     * Returns the number of rows changed; an unknown campaignId gives 0.
     */
    internal fun updateTargetingRule(db: SQLiteDatabase, campaignId: String, rule: String): Int {
        val values = ContentValues()
        values.put("targetingRuleByteArray", rule)
        return update(db, campaignId, values)
    }

    /**
     * Update campaign status
     *
     * @param db             database instance on which the method operates
     * @param campaignId     ID of campaign to update
     * @param campaignStatus new campaign status
     */
    internal fun updateStatus(db: SQLiteDatabase, campaignId: String, campaignStatus: String): Int {
        val values = ContentValues()
        values.put("status", campaignStatus)
        return update(db, campaignId, values)
    }

    /**
     * Update campaign shown times
     *
     * @param db         database instance on which the method operates
     * @param campaignId ID of campaign to update
     * @param timesShown number of times campaign was shown
     */
    internal fun updateTimesShown(db: SQLiteDatabase, campaignId: String, timesShown: Int): Int {
        val values = ContentValues()
        values.put("timesShown", timesShown)
        return update(db, campaignId, values)
    }

    /**
     * Update campaign form
     *
     * @param db               database instance on which the method operates
     * @param campaignId       ID of campaign to update
     * @param campaignFormStr  JSON form of the campaign
     */
    internal fun updateForm(db: SQLiteDatabase, campaignId: String, campaignFormStr: String): Int {
        val values = ContentValues()
        values.put("formJson", campaignFormStr)
        return update(db, campaignId, values)
    }

    /**
     * Get campaigns stored for given app id.
     *
     * @param db    database instance on which the method operates
     * @param appId ID of app to query campaigns
     * @return cursor of campaigns belonging to app
     */
    internal fun getCampaignDataWithAppId(db: SQLiteDatabase, appId: String): Cursor {
        val selectionArgs = arrayOf(appId)
        // formJson and appId are not in the projection, so the form must be read separately. The
        // caller owns the returned cursor and must close it.
        val projection = arrayOf("_id", "status", "timesShown", "formId",
                "targetingId", "createdAt", "bannerPosition", "targetingRuleByteArray")

        return db.inTransaction {
            db.query("campaigns", projection, "appId = ? ", selectionArgs,
                    null, null, null)
        }
    }

    /**
     * Delete campaigns based on their ids.
     *
     * @param db          database instance on which the method operates
     * @param campaignIds list of campaign ids to be deleted
     * @return number of rows affected
     */
    internal fun deleteCampaigns(db: SQLiteDatabase, campaignIds: List<String>): Int {
        // Each id is deleted separately and the row counts are added up. An empty list returns 0.
        // Unknown or repeated ids add 0.
        var affectedRows = 0
        db.inTransaction {
            campaignIds.forEach {
                affectedRows += db.delete("campaigns", "_id = ?", arrayOf(it))
            }
        }
        return affectedRows
    }

    /**
     * Close database once action with it are completed
     */
    internal fun closeDatabase() {
        // Does nothing when no DatabaseProvider instance exists.
        DatabaseProvider.instance?.close()
    }

    /**
     * Update method
     *
     * @param database    database instance on which the method operates
     * @param campaignId  id for the campaign that needs update
     * @param values      value for the campaign parameter that needs update
     * @return number of rows updated
     */
    private fun update(database: SQLiteDatabase, campaignId: String, values: ContentValues): Int {
        // Rows are matched only by _id, which the insert also sets to the campaign id.
        val selectionArgs = arrayOf(campaignId)
        return database.inTransaction {
            database.update("campaigns", values, "_id = ? ", selectionArgs)
        }
    }

}
