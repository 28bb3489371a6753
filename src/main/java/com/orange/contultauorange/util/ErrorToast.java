package com.orange.contultauorange.util;

import android.content.Context;
import android.widget.Toast;

/** Shows an error message as a long toast. */
public class ErrorToast {

    private final Context context;

    public ErrorToast(Context context) {
        this.context = context;
    }

    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
