package com.orange.contultauorange.storelocator;

import java.util.Comparator;

/**
 * A shop of the store locator. Its coordinates are kept as the server's "longitude,latitude" text and parsed on
 * each read, so a malformed value throws NumberFormatException there.
 */
public class Shop {

    private long id;
    private String shopId;
    private String title;
    private String description;
    private String coordinates;
    private String openingHours;
    private String link;
    private String region;
    private String city;
    private boolean appointment;
    private float distance;

    public Shop() {
    }

    public Shop(Shop other) {
        id = other.id;
        shopId = other.shopId;
        title = other.title;
        description = other.description;
        coordinates = other.coordinates;
        openingHours = other.openingHours;
        link = other.link;
        region = other.region;
        city = other.city;
        appointment = other.appointment;
        distance = other.distance;
    }

    /** Orders shops from the nearest to the farthest. */
    public class DistanceComparator implements Comparator<Shop> {
        @Override
        public int compare(Shop a, Shop b) {
            return Float.compare(a.getDistance(), b.getDistance());
        }
    }

    public double getLatitude() {
        return Double.parseDouble(coordinatePart(1));
    }

    public double getLongitude() {
        return Double.parseDouble(coordinatePart(0));
    }

    private String coordinatePart(int index) {
        String[] parts = coordinates == null ? new String[0] : coordinates.split(",");
        if (parts.length <= index) throw new NumberFormatException("coordinates: " + coordinates);
        return parts[index].trim();
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCoordinates() { return coordinates; }
    public void setCoordinates(String coordinates) { this.coordinates = coordinates; }
    public String getOpeningHours() { return openingHours; }
    public void setOpeningHours(String openingHours) { this.openingHours = openingHours; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public boolean isAppointment() { return appointment; }
    public void setAppointment(boolean appointment) { this.appointment = appointment; }
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
}
