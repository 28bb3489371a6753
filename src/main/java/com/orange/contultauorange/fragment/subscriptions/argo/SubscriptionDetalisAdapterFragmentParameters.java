/*
 * Carries a position, a list of SubscriberViewModel items and two flags as one Parcelable, written
 * and read in the same fixed order.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SubscriptionDetalisAdapterFragmentParameters implements Parcelable {

	private final int position;
	private final ArrayList<SubscriberViewModel> subscribers;
	private final boolean firstFlag;
	private final boolean secondFlag;

	public SubscriptionDetalisAdapterFragmentParameters(int position, ArrayList<SubscriberViewModel> subscribers, boolean firstFlag, boolean secondFlag) {
		this.position = position;
		// The list is stored by reference, so later changes made through the caller's list show up
		// in getSubscribers.
		this.subscribers = subscribers;
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
	}

	public int getPosition() {
		return position;
	}

	public ArrayList<SubscriberViewModel> getSubscribers() {
		return subscribers;
	}

	public boolean isFirstFlag() {
		return firstFlag;
	}

	public boolean isSecondFlag() {
		return secondFlag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.position);
		dest.writeList(this.subscribers);
		// Each boolean is written as one byte, 1 or 0; reading treats any nonzero byte as true.
		dest.writeByte(this.firstFlag ? (byte) 1 : (byte) 0);
		dest.writeByte(this.secondFlag ? (byte) 1 : (byte) 0);
	}

	protected SubscriptionDetalisAdapterFragmentParameters(Parcel in) {
		this.position = in.readInt();
		// Reading always fills a new list.
		this.subscribers = new ArrayList<SubscriberViewModel>();
		// The class loader lets readList rebuild each item through the SubscriberViewModel
		// CREATOR.
		in.readList(this.subscribers, SubscriberViewModel.class.getClassLoader());
		this.firstFlag = in.readByte() != 0;
		this.secondFlag = in.readByte() != 0;
	}

	public static final Parcelable.Creator<SubscriptionDetalisAdapterFragmentParameters> CREATOR = new Parcelable.Creator<SubscriptionDetalisAdapterFragmentParameters>() {
		@Override
		public SubscriptionDetalisAdapterFragmentParameters createFromParcel(Parcel source) {
			return new SubscriptionDetalisAdapterFragmentParameters(source);
		}

		@Override
		public SubscriptionDetalisAdapterFragmentParameters[] newArray(int size) {
			return new SubscriptionDetalisAdapterFragmentParameters[size];
		}
	};
}
