package com.orange.contultauorange.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.orange.contultauorange.storelocator.IconLoadListener;

import java.io.InputStream;
import java.net.URL;

/** Downloads a shop's icon (base URL followed by the shop id) on its own thread; a cancelled load reports nothing. */
public class IconLoader extends Thread {

    private final String url;
    private final IconLoadListener listener;
    private volatile boolean cancelled;

    public IconLoader(String shopId, String baseUrl, IconLoadListener listener) {
        this.url = baseUrl + shopId;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.logTag("IconLoader", "Icon failed for " + url);
        }
        if (!cancelled) listener.onIconLoaded(url, bitmap);
    }
}
