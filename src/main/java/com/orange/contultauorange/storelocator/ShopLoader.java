package com.orange.contultauorange.storelocator;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.orange.contultauorange.util.ErrorCallback;
import com.orange.contultauorange.util.HttpRequestConf;
import com.orange.contultauorange.util.HttpRequestTask;
import com.orange.contultauorange.util.Logger;
import com.orange.contultauorange.util.SuccessCallback;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.endpoints.ApiEndpoints;

/**
 * Loads the shop list from the server into ShopStore and into the store-locator tables (placemarks, regions and
 * cities) that the search lists read.
 */
public class ShopLoader {

    public void load(String url, final Context context) {
        HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader("Authorization", "Basic " + ApiEndpoints.Endpoints.getAuthorization());
        new HttpRequestTask().execute(new HttpRequestConf(HttpRequestConf.PortEnum.HTTPS, httpGet, new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    store(context.getContentResolver(), parse(response));
                } catch (JSONException e) {
                    Logger.logTag("ShopLoader", "Unreadable shop list: " + e.getMessage());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onHttpError(int errorCode, String errorMessage) {
                Logger.logTag("ShopLoader", "Shop list failed: " + errorCode);
            }

            @Override
            public void onException(Exception exception) {
                Logger.logTag("ShopLoader", "Shop list failed: " + exception);
            }
        }));
    }

    static ArrayList<Shop> parse(String response) throws JSONException {
        JSONArray array = new JSONArray(response);
        ArrayList<Shop> shops = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Shop shop = new Shop();
            shop.setShopId(o.optString("shopId"));
            shop.setTitle(o.optString("title"));
            shop.setDescription(o.optString("description"));
            shop.setCoordinates(o.optString("coordinates"));
            shop.setOpeningHours(o.optString("openingHours"));
            shop.setLink(o.optString("link"));
            shop.setRegion(o.optString("region"));
            shop.setCity(o.optString("city"));
            shop.setAppointment(o.optBoolean("appointment"));
            shops.add(shop);
        }
        return shops;
    }

    private void store(ContentResolver resolver, ArrayList<Shop> shops) {
        resolver.delete(PlacemarksContract.CONTENT_URI, null, null);
        resolver.delete(RegionsContract.CONTENT_URI, null, null);
        resolver.delete(CitiesContract.CONTENT_URI, null, null);
        Set<String> regions = new LinkedHashSet<>();
        Set<String> cities = new LinkedHashSet<>();
        for (Shop shop : shops) {
            ContentValues values = new ContentValues();
            values.put("shopid", shop.getShopId());
            values.put("title", shop.getTitle());
            values.put("description", shop.getDescription());
            values.put("coordinates", shop.getCoordinates());
            values.put("openinghours", shop.getOpeningHours());
            values.put("link", shop.getLink());
            values.put("region", shop.getRegion());
            values.put("city", shop.getCity());
            values.put("appointment", shop.isAppointment() ? "1" : "0");
            Uri row = resolver.insert(PlacemarksContract.CONTENT_URI, values);
            if (row != null) shop.setId(Long.parseLong(row.getLastPathSegment()));
            if (regions.add(shop.getRegion())) {
                ContentValues region = new ContentValues();
                region.put("region", shop.getRegion());
                resolver.insert(RegionsContract.CONTENT_URI, region);
            }
            if (cities.add(shop.getRegion() + "\n" + shop.getCity())) {
                ContentValues city = new ContentValues();
                city.put("city", shop.getCity());
                city.put("region", shop.getRegion());
                resolver.insert(CitiesContract.CONTENT_URI, city);
            }
        }
        ShopStore.getInstance().setShops(shops);
    }
}
