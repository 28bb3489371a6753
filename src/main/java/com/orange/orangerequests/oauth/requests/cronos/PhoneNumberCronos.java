/*
 * Serializable record for one phone number: its type, an extra-cost amount with its label, and a
 * mixed list of ChronosItemBase rows.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneNumberCronos implements Serializable {
	Double costSuplimentar;

	public Double getCostSuplimentar() {
		return costSuplimentar;
	}

	public String getCostSuplimentarLabel() {
		return costSuplimentarLabel;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show up here; rows may be any
	 * ChronosItemBase subtype, told apart by getType.
	 */
	public ArrayList<ChronosItemBase> getCronosItems() {
		return cronosItems;
	}

	String phoneNumber;
	String type;
	String costSuplimentarLabel;

	ArrayList<ChronosItemBase> cronosItems;

	/**
	 * The label comes before the amount in the parameter order; the list is kept by reference, not
	 * copied.
	 */
	public PhoneNumberCronos(String phoneNumber, String type, String costSupLabel, Double costSup, ArrayList<ChronosItemBase> cronosItems) {
		this.phoneNumber = phoneNumber;
		this.type = type;
		this.cronosItems = cronosItems;
		this.costSuplimentarLabel = costSupLabel;
		this.costSuplimentar = costSup;
	}

	public void setCronosItems(ArrayList<ChronosItemBase> cronosItems) {
		this.cronosItems = cronosItems;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
