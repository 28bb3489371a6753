/*
 * Two label strings behind getters; with no setters, the fields stay null unless same-package code
 * assigns them.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

public class SubscriberLabelPair {
	String secondLabel;
	String firstLabel;

	public String getSecondLabel() {
		return secondLabel;
	}

	public String getFirstLabel() {
		return firstLabel;
	}
}
