/*
 * A CoordinatorLayout behavior for CustomerInfoView that overrides one inherited method only to
 * hand the call straight to the superclass, adding no behavior of its own.
 */
package com.orange.contultauorange.view;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.orange.contultauorange.view.home.CustomerInfoView;

@SuppressWarnings("unused")
public class CustomerInfoLayoutBehaviour extends CoordinatorLayout.Behavior<CustomerInfoView> {

	@SuppressWarnings("deprecation")
	@Override
	public boolean b(CoordinatorLayout parent, CustomerInfoView child, View dependency) {
		return super.b(parent, child, dependency);
	}
}
