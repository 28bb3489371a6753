package com.orange.contultauorange.util;

import android.content.Context;

import com.orange.contultauorange.R;

/** Error side of a legacy request: shows the general error and tells the request's owner that it failed. */
public class ErrorHandler implements ErrorCallback {

    public interface FailureListener {
        void onRequestFailed();
    }

    private final Context context;
    private final FailureListener listener;

    public ErrorHandler(Context context, FailureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onHttpError(int errorCode, String errorMessage) {
        fail();
    }

    @Override
    public void onException(Exception exception) {
        fail();
    }

    private void fail() {
        new ErrorToast(context).show(context.getString(R.string.error_dialog_general_service_unavailable_message));
        listener.onRequestFailed();
    }
}
