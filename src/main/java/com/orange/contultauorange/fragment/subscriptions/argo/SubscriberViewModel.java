/*
 * A Parcelable row model for one subscriber: it wraps a Subscriber with its product type, display
 * name, formatted address, image, row type and coordinates. Three predicates sort the product type
 * string, case-insensitively, into broadband, fixed TV or fixed VoIP. setSubscriber also fills in
 * the address. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.orange.contultauorange.util.KeyboardUtils;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

public class SubscriberViewModel implements Parcelable {

	/**
	 * Parceling stores the ordinal, not value, so reordering these constants changes what existing
	 * parcels decode to.
	 */
	public enum ViewType {
		HEADER(0),
		SUBSCRIPTION(1);

		private final int value;

		ViewType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	Subscriber subscriber;
	String productType;
	String displayName;
	String address;
	Uri imageUri;
	ViewType viewType;

	/**
	 * Both stay 0.0 unless a setter is called.
	 */
	double latitude;
	double longitude;

	public String getAddress() {
		return address;
	}

	public Subscriber getSubscriber() {
		return subscriber;
	}

	public Uri getImageUri() {
		return imageUri;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getProductType() {
		return productType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public ViewType getViewType() {
		return viewType;
	}

	/**
	 * A null product type gives false; matching ignores case, so "broadband" also counts.
	 */
	public boolean isBroadband() {
		if (productType != null
				&& (productType.equalsIgnoreCase("Broadband") || productType.equalsIgnoreCase("ORO_Broadband"))) {

			return true;
		} else {
			return false;
		}
	}

	/**
	 * The names here do not overlap the broadband or VoIP lists, so any product type satisfies at
	 * most one of the three checks.
	 */
	public boolean isFixedTvLine() {
		if (productType != null
				&& (productType.equalsIgnoreCase("Fixed_TV_Line") || productType.equalsIgnoreCase("ORO_Fixed_TV_STB")
				|| productType.equalsIgnoreCase("ORO_Fixed_TV_Line") || productType.equalsIgnoreCase("DTH_LINE"))) {

			return true;
		} else {
			return false;
		}
	}

	public boolean isFixedVoip() {
		if (productType != null
				&& (productType.equalsIgnoreCase("Fixed_VoIP") || productType.equalsIgnoreCase("ORO_Fixed_VoIP")
				|| productType.equalsIgnoreCase("ORO_Fixed_Line"))) {

			return true;
		} else {
			return false;
		}
	}

	public SubscriberViewModel() {
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The subscriber must not be null; when it has no address, any address set earlier is kept.
	 */
	public void setSubscriber(Subscriber subscriber) {
		this.subscriber = subscriber;
		if (subscriber.getAddress() != null)
			setAddress(KeyboardUtils.formatAddress(subscriber.getAddress().getPrettyAddress()));
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public static final Creator<SubscriberViewModel> CREATOR = new Creator<SubscriberViewModel>() {
		@Override
		public SubscriberViewModel createFromParcel(Parcel in) {
			return new SubscriberViewModel(in);
		}

		@Override
		public SubscriberViewModel[] newArray(int size) {
			return new SubscriberViewModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(subscriber, flags);
		dest.writeString(productType);
		dest.writeString(displayName);
		dest.writeString(address);
		dest.writeParcelable(imageUri, flags);
		// A null view type is written as -1, which the reading constructor turns back into null.
		dest.writeInt(viewType == null ? -1 : viewType.ordinal());
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}

	public void setViewType(ViewType viewType) {
		this.viewType = viewType;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: subscriber, product type, display name,
	 * address, image, view type index, latitude, longitude.
	 */
	protected SubscriberViewModel(Parcel in) {
		subscriber = in.readParcelable(Subscriber.class.getClassLoader());
		productType = in.readString();
		displayName = in.readString();
		address = in.readString();
		imageUri = in.readParcelable(Uri.class.getClassLoader());
		int viewTypeIndex = in.readInt();
		// Any other index goes straight into values(); for example, 1 gives SUBSCRIPTION.
		this.viewType = viewTypeIndex == -1 ? null : ViewType.values()[viewTypeIndex];
		latitude = in.readDouble();
		longitude = in.readDouble();
	}
}
