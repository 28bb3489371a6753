/*
 * Holds one account profile: id, name, ocn, customer type, admin flag and status. It can be passed
 * between Android components as a Parcelable or written with Java serialization. writeToParcel and
 * the Parcel constructor read and write the fields in the same order, which the round trip depends
 * on.
 */
package com.orange.contultauorange.profiles;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Profile implements Serializable, Parcelable {

	private String id;
	private String name;
	private String ocn;
	private String customerType;
	private boolean admin;
	private String status;

	/**
	 * The clientType argument is stored as customerType.
	 */
	public Profile(String id, String name, String ocn, String clientType, boolean admin, String status) {
		this.id = id;
		this.name = name;
		this.ocn = ocn;
		this.customerType = clientType;
		this.admin = admin;
		this.status = status;
	}

	public String getCustomerType() {
		return customerType;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOcn() {
		return ocn;
	}

	public String getStatus() {
		return status;
	}

	public boolean isAdmin() {
		return admin;
	}

	/**
	 * True when customerType equals "explorer" ignoring case, for example "Explorer". customerType
	 * must not be null.
	 */
	public boolean isYoxoSubscriber() {
		return customerType.equalsIgnoreCase("explorer");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Order is id, name, ocn, status, customerType, then admin as one byte. Changing it here
		// requires the same change in Profile(Parcel).
		parcel.writeString(this.id);
		parcel.writeString(this.name);
		parcel.writeString(this.ocn);
		parcel.writeString(this.status);
		parcel.writeString(this.customerType);
		parcel.writeByte(this.admin ? (byte) 1 : (byte) 0);
	}

	public static final Creator<Profile> CREATOR = new Creator<Profile>() {
		@Override
		public Profile createFromParcel(Parcel parcel) {
			return new Profile(parcel);
		}

		@Override
		public Profile[] newArray(int size) {
			return new Profile[size];
		}
	};

	protected Profile(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.ocn = in.readString();
		this.status = in.readString();
		this.customerType = in.readString();
		// Any nonzero byte reads as admin, matching the 1 and 0 written above.
		this.admin = in.readByte() != 0;
	}
}
