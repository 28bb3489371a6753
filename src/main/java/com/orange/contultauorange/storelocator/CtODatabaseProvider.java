/*
 * Serves five SQLite tables (placemarks, config, regions, cities, beacons) through Android's
 * ContentProvider interface. The static UriMatcher sorts each URI into a whole-table code or a
 * single-row code, where the path ends in a numeric id, and every CRUD method switches on that
 * code to pick the table. For single-row codes it adds an _id condition taken from the second path
 * segment. The DatabaseHelper created in onCreate owns the schema, and every other method draws
 * its database from it, so onCreate must run first. Writes send change notifications that wake
 * cursors registered through setNotificationUri.
 */
package com.orange.contultauorange.storelocator;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public class CtODatabaseProvider extends ContentProvider {

    /**
     * Assigned only in onCreate; every query, insert, update and delete goes through it to open
     * the database.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Identity maps from requested column name to the column emitted by SQLiteQueryBuilder. A
     * requested name missing from the map makes the builder throw. A null projection selects every
     * mapped column.
     */
    public static HashMap<String, String> placemarksProjection;
    public static HashMap<String, String> configProjection;
    public static HashMap<String, String> regionsProjection;
    public static HashMap<String, String> citiesProjection;
    public static HashMap<String, String> beaconsProjection;

    /**
     * Built in the static block below. The table-wide codes are odd and their single-row
     * counterparts are the next even number.
     */
    public static final UriMatcher uriMatcher;
    private static final int PLACEMARKS = 1;
    private static final int PLACEMARK_ID = 2;
    private static final int CONFIGS = 3;
    private static final int CONFIG_ID = 4;
    private static final int REGIONS = 5;
    private static final int REGION_ID = 6;
    private static final int CITIES = 7;
    private static final int CITY_ID = 8;
    private static final int BEACONS = 9;
    private static final int BEACON_ID = 10;

    /**
     * Exposes the helper's writable database. query uses it to alter the placemarks table before
     * retrying.
     */
    public SQLiteDatabase getWritableDatabase() {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        return db;

    }

    /**
     * Returns the number of rows removed. For a single-row code, the caller's selection is ANDed
     * inside parentheses with the id test. For example, placemarks/5 with selection "city=?"
     * becomes "_id==5 AND (city=?)". The parentheses keep an OR in the selection from widening the
     * match past row 5.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case PLACEMARKS:
                count = database.delete("placemarks", selection, selectionArgs);

                break;

            case PLACEMARK_ID:

                // For placemarks/5 the segments are ["placemarks", "5"], so index 1 is the id. The
                // "#" pattern guarantees the URI matched only when that segment is numeric.
                String segment = uri.getPathSegments().get(1);

                count = database.delete("placemarks", "_id" + "==" + segment + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);

                break;

            case CONFIGS:
                count = database.delete("config", selection, selectionArgs);

                break;

            case CONFIG_ID:

                String segmentX = uri.getPathSegments().get(1);

                count = database.delete("config", "_id" + "==" + segmentX + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);

                break;

            case REGIONS:
                count = database.delete("regions", selection, selectionArgs);

                break;

            case REGION_ID:

                String segmentY = uri.getPathSegments().get(1);

                count = database.delete("regions", "_id" + "==" + segmentY + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);

                break;

            case CITIES:
                count = database.delete("cities", selection, selectionArgs);

                break;

            case CITY_ID:

                String segmentZ = uri.getPathSegments().get(1);

                count = database.delete("cities", "_id" + "==" + segmentZ + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);

                break;

            case BEACONS:
                count = database.delete("beacons", selection, selectionArgs);

                break;

            case BEACON_ID:

                String segmentAA = uri.getPathSegments().get(1);

                count = database.delete("beacons", "_id" + "==" + segmentAA + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);

                break;

            default:
                // An unmatched URI throws before anything is deleted and before any notification.
                throw new IllegalArgumentException("Illegal id. URI " + uri);
        }

        // Observers are notified with the request URI, even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;

    }

    /**
     * Returns the "dir" MIME type for whole-table URIs and the "item" type for single-row URIs,
     * each suffixed with the table name.
     */
    @Override
    public String getType(Uri uri) {

        switch (uriMatcher.match(uri)) {

            case PLACEMARKS:

                return "vnd.android.cursor.dir/vnd.contultauorange.placemarks";

            case PLACEMARK_ID:

                return "vnd.android.cursor.item/vnd.contultauorange.placemarks";

            case CONFIGS:

                return "vnd.android.cursor.dir/vnd.contultauorange.config";

            case CONFIG_ID:

                return "vnd.android.cursor.item/vnd.contultauorange.config";

            case REGIONS:

                return "vnd.android.cursor.dir/vnd.contultauorange.regions";

            case REGION_ID:

                return "vnd.android.cursor.item/vnd.contultauorange.regions";


            case CITIES:

                return "vnd.android.cursor.dir/vnd.contultauorange.cities";

            case CITY_ID:

                return "vnd.android.cursor.item/vnd.contultauorange.cities";

            case BEACONS:

                return "vnd.android.cursor.dir/vnd.contultauorange.beacons";

            case BEACON_ID:

                return "vnd.android.cursor.item/vnd.contultauorange.beacons";

        }

        // Reached only when the matcher returns NO_MATCH, because every matched case returns
        // above.
        throw new IllegalArgumentException("Illegal ID. URI: " + uri);

    }

    /**
     * Both the table code and the row code of a table insert into that table; any id in the URI is
     * ignored. Missing columns are filled into the caller's own ContentValues before the insert.
     * On success it returns the table's contract URI with the new row id appended and notifies on
     * that URI rather than on the request URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        int match = uriMatcher.match(uri);

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Uri insertionUri = null;
        long rowId = 0;

        switch (match) {

            case PLACEMARKS:
            case PLACEMARK_ID: {

                // A key that is present but holds null passes containsKey, so it stays null. Only
                // absent keys receive the "= no ..." default.
                if (values.containsKey("shopid") == false)
                    values.put("shopid", "= no shopid");

                if (values.containsKey("title") == false)
                    values.put("title", "= no title");

                if (values.containsKey("description") == false)
                    values.put("description", "= no description");

                if (values.containsKey("coordinates") == false)
                    values.put("coordinates", "= no coordinates");

                if (values.containsKey("openinghours") == false)
                    values.put("openinghours", "= no openinghours");

                if (values.containsKey("link") == false)
                    values.put("link", "= no link");

                if (values.containsKey("region") == false)
                    values.put("region", "= no region");

                if (values.containsKey("city") == false)
                    values.put("city", "= no city");

                if (values.containsKey("appointment") == false)
                    values.put("appointment", "= no appointment");

                // The second argument names the column that SQLiteDatabase sets to NULL when
                // values is empty. Here values always holds the defaults added above.
                rowId = database.insert("placemarks", "title", values);

                // SQLiteDatabase.insert returns -1 on failure. AUTOINCREMENT ids start at 1, so a
                // positive id means the row exists. A failure falls through to the break and then
                // to the SQLException at the end.
                if (rowId > 0) {
                    insertionUri = ContentUris.withAppendedId(PlacemarksContract.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(insertionUri, null);

                    return insertionUri;
                }


            }

            break;

            case CONFIGS:
            case CONFIG_ID:

                // A missing update_date is stored as 0.
                if (values.containsKey("update_date") == false)
                    values.put("update_date", 0L);

                rowId = database.insert("config", "update_date", values);

                if (rowId > 0) {
                    insertionUri = ContentUris.withAppendedId(ConfigContract.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(insertionUri, null);

                    return insertionUri;
                }

                break;

            case REGIONS:
            case REGION_ID:

                if (values.containsKey("region") == false)
                    values.put("region", "= no region");

                rowId = database.insert("regions", "region", values);

                if (rowId > 0) {
                    insertionUri = ContentUris.withAppendedId(RegionsContract.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(insertionUri, null);

                    return insertionUri;
                }

                break;

            case CITIES:
            case CITY_ID:

                if (values.containsKey("city") == false)
                    values.put("city", "= no city");

                if (values.containsKey("region") == false)
                    values.put("region", "= no region");

                rowId = database.insert("cities", "city", values);

                if (rowId > 0) {
                    insertionUri = ContentUris.withAppendedId(CitiesContract.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(insertionUri, null);

                    return insertionUri;
                }

                break;

            case BEACONS:
            case BEACON_ID:

                // No defaults are added for beacons. An empty ContentValues therefore inserts a
                // row with beacon_uuid NULL and every other column NULL.
                rowId = database.insert("beacons", "beacon_uuid", values);

                if (rowId > 0) {
                    insertionUri = ContentUris.withAppendedId(BeaconsContract.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(insertionUri, null);

                    return insertionUri;
                }

                break;

        }

        // Reached for failed inserts and also for unmatched URIs, since the switch has no default
        // case. An unknown URI here throws SQLException, while the other methods throw
        // IllegalArgumentException.
        throw new SQLException("Failed to add row in " + uri);

    }

    @Override
    public boolean onCreate() {

        databaseHelper = new DatabaseHelper(getContext());

        return true;

    }

    /**
     * Most codes configure a SQLiteQueryBuilder and run it once below. BEACONS runs its own join
     * and returns directly. If the builder query throws for placemarks, the placemarks table gets
     * an appointment column and the query is repeated.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int match = uriMatcher.match(uri);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();

        switch (match) {

            case PLACEMARKS:

                queryBuilder.setTables("placemarks");
                queryBuilder.setProjectionMap(placemarksProjection);

                // With no sort order given, rows come back newest id first.
                if (sortOrder == null || "".equals(sortOrder))
                    sortOrder = "_id" + " DESC";

                break;

            case PLACEMARK_ID:

                String segment = uri.getPathSegments().get(1);

                queryBuilder.setTables("placemarks");
                queryBuilder.setProjectionMap(placemarksProjection);
                // The builder ANDs this id condition with the caller's selection when it runs the
                // query.
                queryBuilder.appendWhere("_id" + "==" + segment);

                if (sortOrder == null || "".equals(sortOrder))
                    sortOrder = "_id" + " DESC";

                break;

            case CONFIGS:

                queryBuilder.setTables("config");
                queryBuilder.setProjectionMap(configProjection);

                if (sortOrder == null || "".equals(sortOrder))
                    sortOrder = "_id" + " DESC";

                break;

            case CONFIG_ID:

                String segmentX = uri.getPathSegments().get(1);

                queryBuilder.setTables("config");
                queryBuilder.setProjectionMap(configProjection);
                queryBuilder.appendWhere("_id" + "==" + segmentX);

                if (sortOrder == null || "".equals(sortOrder))
                    sortOrder = "_id" + " DESC";

                break;

            case REGIONS:

                queryBuilder.setTables("regions");
                queryBuilder.setProjectionMap(regionsProjection);

                if (sortOrder == null || "".equals(sortOrder))
                    sortOrder = "_id" + " DESC";

                break;

            case REGION_ID:

                String segmentY = uri.getPathSegments().get(1);

                queryBuilder.setTables("regions");
                queryBuilder.setProjectionMap(regionsProjection);
                queryBuilder.appendWhere("_id" + "==" + segmentY);

                if (sortOrder == null || "".equals(sortOrder))
                    sortOrder = "_id" + " DESC";

                break;

            case CITIES:

                queryBuilder.setTables("cities");
                queryBuilder.setProjectionMap(citiesProjection);

                if (sortOrder == null || "".equals(sortOrder))
                    sortOrder = "_id" + " DESC";

                break;

            case CITY_ID:

                String segmentZ = uri.getPathSegments().get(1);

                queryBuilder.setTables("cities");
                queryBuilder.setProjectionMap(citiesProjection);
                queryBuilder.appendWhere("_id" + "==" + segmentZ);

                if (sortOrder == null || "".equals(sortOrder))
                    sortOrder = "_id" + " DESC";

                break;

            // The projection map is bypassed here; projection names go straight into the SQL, and
            // sortOrder is ignored.
            case BEACONS:

                try {

                    // For projection {"beacon_uuid", "title"}, cols becomes " beacon_uuid, title",
                    // giving "SELECT  beacon_uuid, title FROM beacons INNER JOIN placemarks ON
                    // placemarks.shopid = beacons.shop_id". Both tables have _id, so a caller
                    // wanting it must write "beacons._id" or "placemarks._id".
                    String cols = "";

                    for (int i = 0; i < projection.length; i++)
                        cols += " " + projection[i] + (i == projection.length - 1 ? "" : ",");

                    // Only beacons whose shop_id equals some placemark's shopid appear. A beacon
                    // whose shop_id matches two placemarks appears twice.
                    final String sql = "SELECT " + cols + " FROM " + "beacons" + " INNER JOIN " + "placemarks" + " ON " + "placemarks" + "." + "shopid" + " = " + "beacons" + "." + "shop_id" + ((selection != null) ? " WHERE " + selection : "");

                    // selectionArgs bind to "?" placeholders in the caller's selection.
                    Cursor cursor = database.rawQuery(sql, selectionArgs);
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);

                    return cursor;

                } catch (Exception exception) {

                    // Any failure is rethrown as SQLException with the original as its cause. This
                    // includes a null projection, which fails in the loop above.
                    throw new SQLException("Failed to query " + uri, exception);

                }


            default:
                throw new IllegalArgumentException("Illegal ID. URI: " + uri);

        }

        // Keeps the first query's exception, so the retry path can rethrow it instead of a later
        // one.
        RuntimeException failure;

        try {

            Cursor cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);

            cursor.setNotificationUri(getContext().getContentResolver(), uri);

            return cursor;

        } catch (RuntimeException exception) {
            failure = exception;
        }

        // Only placemarks URIs get the retry. Other tables rethrow the original failure at once.
        if (match != PLACEMARKS && match != PLACEMARK_ID)
            throw failure;

        // retry once after adding the appointment column
        try {

            // Adds the appointment column, which the current CREATE TABLE already includes. If the
            // recursive query fails again, its own ALTER throws because the column now exists.
            // That stops the recursion, and the first failure is rethrown. If this ALTER fails,
            // the original failure is rethrown.
            getWritableDatabase().execSQL("ALTER TABLE placemarks ADD COLUMN appointment TEXT ");

            return query(uri, projection, selection, selectionArgs, sortOrder);

        } catch (Exception ex) {

            throw failure;

        }

    }

    /**
     * Mirrors delete. A single-row code ANDs "_id==<id>" with the caller's parenthesised
     * selection. The method returns the number of rows changed and notifies on the request URI
     * even when nothing changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        int count = 0;

        switch (uriMatcher.match(uri)) {
            // A null selection updates every row of the table, as SQLiteDatabase.update does.
            case PLACEMARKS:
                count = database.update("placemarks", values, selection, selectionArgs);

                break;

            case PLACEMARK_ID:

                String segment = uri.getPathSegments().get(1);
                count = database.update("placemarks", values, "_id" + "==" + segment + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);

                break;

            case CONFIGS:
                count = database.update("config", values, selection, selectionArgs);

                break;

            case CONFIG_ID:

                String segmentX = uri.getPathSegments().get(1);
                count = database.update("config", values, "_id" + "==" + segmentX + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);

                break;

            case REGIONS:
                count = database.update("regions", values, selection, selectionArgs);

                break;

            case REGION_ID:

                String segmentY = uri.getPathSegments().get(1);
                count = database.update("regions", values, "_id" + "==" + segmentY + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);

                break;

            case CITIES:
                count = database.update("cities", values, selection, selectionArgs);

                break;

            case CITY_ID:

                String segmentZ = uri.getPathSegments().get(1);
                count = database.update("cities", values, "_id" + "==" + segmentZ + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);

                break;

            case BEACONS:
                count = database.update("beacons", values, selection, selectionArgs);

                break;

            case BEACON_ID:

                String segmentAA = uri.getPathSegments().get(1);
                count = database.update("beacons", values, "_id" + "==" + segmentAA + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);

                break;

            default:
                // An unmatched URI throws before the database is changed.
                throw new IllegalArgumentException("Illegal id. URI " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return count;

    }

    /**
     * Opens the database file at schema version 7. SQLiteOpenHelper calls onCreate for a new file
     * and onUpgrade when the stored version is lower.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {

            super(context, "contultauorange_database.db", null, 7);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Each table is dropped first, so calling this on a populated database leaves all five
            // tables empty.
            db.execSQL("DROP TABLE IF EXISTS placemarks");
            db.execSQL("DROP TABLE IF EXISTS config");
            db.execSQL("DROP TABLE IF EXISTS regions");
            db.execSQL("DROP TABLE IF EXISTS cities");
            db.execSQL("DROP TABLE IF EXISTS beacons");

            // The placemarks column list matches placemarksProjection and the defaults filled in
            // by insert.
            db.execSQL("CREATE TABLE placemarks (_id INTEGER PRIMARY KEY AUTOINCREMENT,shopid TEXT,title TEXT,description TEXT,coordinates TEXT,openinghours TEXT,link TEXT,region TEXT,city TEXT,appointment TEXT);");

            db.execSQL("CREATE TABLE config (_id INTEGER PRIMARY KEY AUTOINCREMENT,update_date LONG);");

            db.execSQL("CREATE TABLE regions (_id INTEGER PRIMARY KEY AUTOINCREMENT,region TEXT);");

            db.execSQL("CREATE TABLE cities (_id INTEGER PRIMARY KEY AUTOINCREMENT,city TEXT,region TEXT);");

            // beacons.shop_id is the column the BEACONS query joins against placemarks.shopid.
            db.execSQL("CREATE TABLE beacons (_id INTEGER PRIMARY KEY AUTOINCREMENT,beacon_uuid TEXT,beacon_major TEXT,beacon_minor TEXT,enter_radius TEXT,exit_radius TEXT,shop_id TEXT,is_primary INTEGER,beacon_welcome_default TEXT,beacon_welcome_loggedin TEXT,store_service TEXT);");

        }

        /**
         * Any upgrade rebuilds all five tables through onCreate, so stored rows do not survive a
         * version change.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int previousVersion, int newVer) {

            onCreate(database);
        }

    }

    static {

        // placemarks
        placemarksProjection = new HashMap<>();
        // The keys are the only column names that a builder query on placemarks accepts.
        placemarksProjection.put("_id", "_id");
        placemarksProjection.put("shopid", "shopid");
        placemarksProjection.put("title", "title");
        placemarksProjection.put("description", "description");
        placemarksProjection.put("coordinates", "coordinates");
        placemarksProjection.put("openinghours", "openinghours");
        placemarksProjection.put("link", "link");
        placemarksProjection.put("region", "region");
        placemarksProjection.put("city", "city");
        placemarksProjection.put("appointment", "appointment");

        // config
        configProjection = new HashMap<>();
        configProjection.put("_id", "_id");
        configProjection.put("update_date", "update_date");

        // regions
        regionsProjection = new HashMap<>();
        regionsProjection.put("_id", "_id");
        regionsProjection.put("region", "region");

        // cities
        citiesProjection = new HashMap<>();
        citiesProjection.put("_id", "_id");
        citiesProjection.put("city", "city");
        citiesProjection.put("region", "region");

        // beacons
        beaconsProjection = new HashMap<>();
        beaconsProjection.put("_id", "_id");
        beaconsProjection.put("beacon_major", "beacon_major");
        beaconsProjection.put("beacon_minor", "beacon_minor");
        beaconsProjection.put("beacon_uuid", "beacon_uuid");
        beaconsProjection.put("enter_radius", "enter_radius");
        beaconsProjection.put("exit_radius", "exit_radius");
        beaconsProjection.put("is_primary", "is_primary");
        beaconsProjection.put("store_service", "store_service");

        // uri matcher
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Every pattern shares one authority. "placemarks" matches the table and "placemarks/#"
        // matches one numeric id, yielding the codes the CRUD methods switch on.
        uriMatcher.addURI("com.orange.contultauorange.storelocator", "placemarks", PLACEMARKS);
        uriMatcher.addURI("com.orange.contultauorange.storelocator", "placemarks/#", PLACEMARK_ID);

        uriMatcher.addURI("com.orange.contultauorange.storelocator", "config", CONFIGS);
        uriMatcher.addURI("com.orange.contultauorange.storelocator", "config/#", CONFIG_ID);

        uriMatcher.addURI("com.orange.contultauorange.storelocator", "regions", REGIONS);
        uriMatcher.addURI("com.orange.contultauorange.storelocator", "regions/#", REGION_ID);

        uriMatcher.addURI("com.orange.contultauorange.storelocator", "cities", CITIES);
        uriMatcher.addURI("com.orange.contultauorange.storelocator", "cities/#", CITY_ID);

        uriMatcher.addURI("com.orange.contultauorange.storelocator", "beacons", BEACONS);
        uriMatcher.addURI("com.orange.contultauorange.storelocator", "beacons/#", BEACON_ID);

    }

}
