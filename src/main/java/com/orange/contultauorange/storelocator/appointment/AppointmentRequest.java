package com.orange.contultauorange.storelocator.appointment;

import com.orange.contultauorange.R;
import com.orange.contultauorange.activity.ShopLocatorActivity;
import com.orange.contultauorange.util.ErrorHandler;

/** The booking request's failure side: the pending view gives way to the confirmation again. */
public class AppointmentRequest implements ErrorHandler.FailureListener {

    private final ShopLocatorActivity activity;

    public AppointmentRequest(ShopLocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailed() {
        activity.togglePendingView(activity.findViewById(R.id.appointment_confirmation_layout), false);
    }
}
