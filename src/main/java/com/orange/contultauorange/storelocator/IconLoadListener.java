package com.orange.contultauorange.storelocator;

import android.graphics.Bitmap;

public interface IconLoadListener {
    /** Called on the loader's thread; the bitmap is null when the icon could not be had. */
    void onIconLoaded(String url, Bitmap bitmap);
}
