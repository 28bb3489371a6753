/*
 * Describes a test server: id, name, sponsor, URL, a base URL derived from it, and a map location.
 * The Location is transient because android.location.Location is not Serializable, so writeObject
 * and readObject store just a presence flag, its provider, latitude and longitude, in that order.
 * The latitude and longitude accessors read and write the held Location directly.
 */
package com.orange.qualimeter.models.servers;

import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Server implements Serializable{

    private static final long serialVersionUID = 1L;
    private String mBaseUrl;
    private int mId;		
    private transient Location mLocation;
    private String mName;
    private String mSponsor;
    private String mUrl;

    /**
     * Starts with an empty network-provider location so setLatitude and setLongitude work before
     * any setLocation call; passing null to setLocation makes those accessors throw
     * NullPointerException.
     */
    public Server() {
        mLocation = new Location(LocationManager.NETWORK_PROVIDER);
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public int getId() {
        return mId;
    }

    public double getLatitude() {
        return mLocation.getLatitude();
    }

    public Location getLocation() {
        return mLocation;
    }

    public double getLongitude() {
        return mLocation.getLongitude();
    }
    
    public String getName() {
        return mName;
    }

    public String getSponsor() {
        return mSponsor;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setLatitude(double latitude) {
        mLocation.setLatitude(latitude);
    }

    public void setLocation(Location mLocation) {
        this.mLocation = mLocation;
    }

    public void setLongitude(double longitude) {
        mLocation.setLongitude(longitude);
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setSponsor(String mSponsor) {
        this.mSponsor = mSponsor;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;

        if (this.mUrl != null) {
            int index = this.mUrl.lastIndexOf("/");
          if(index>0)  {
            mBaseUrl =this.mUrl.substring(0, index);
            }
        }
    }

    /**
     * Goes through setUrl so the base URL is derived here too; the float coordinates are widened
     * to double.
     */
    public Server(int id, String url, float latitude, float longitude, String name, String sponsor) {
		mId = id; 
		setUrl(url);
		mLocation = new Location(LocationManager.NETWORK_PROVIDER);	
		mLocation.setLatitude(latitude);
		mLocation.setLongitude(longitude);
		mName = name;
		mSponsor = sponsor;
    }

    /**
     * The write order must match readObject exactly. Only provider, latitude and longitude
     * survive; other Location data such as accuracy or time are lost.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(mLocation != null);
        if (mLocation != null) {
            out.writeObject(mLocation.getProvider());
            out.writeDouble(mLocation.getLatitude());
            out.writeDouble(mLocation.getLongitude());
        }
    }

    /**
     * Constructors don't run during deserialization, so when the flag is false mLocation stays
     * null and the latitude and longitude accessors throw NullPointerException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (in.readBoolean()) {
            mLocation = new Location((String) in.readObject());
            mLocation.setLatitude(in.readDouble());
            mLocation.setLongitude(in.readDouble());
        }
    }

}
