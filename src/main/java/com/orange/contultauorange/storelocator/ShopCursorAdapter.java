package com.orange.contultauorange.storelocator;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/** Binds rows of the store-locator tables (regions, cities, shops) to a list entry layout. */
public class ShopCursorAdapter extends SimpleCursorAdapter {

    public ShopCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor, from, to, 0);
    }
}
