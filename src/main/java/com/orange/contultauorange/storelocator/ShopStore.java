package com.orange.contultauorange.storelocator;

import java.util.ArrayList;

/** The shops last loaded from the server, for the map markers and the nearby list. */
public class ShopStore {

    private static final ShopStore INSTANCE = new ShopStore();

    private ArrayList<Shop> shops = new ArrayList<>();

    public static ShopStore getInstance() {
        return INSTANCE;
    }

    public ArrayList<Shop> getShops() {
        return shops;
    }

    public void setShops(ArrayList<Shop> shops) {
        this.shops = shops;
    }
}
