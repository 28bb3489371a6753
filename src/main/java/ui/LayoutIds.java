package ui;

import com.orange.contultauorange.R;

/**
 * Layout resource ids read by CustomToast.
 */
public final class LayoutIds {

    public static final int toast_layout = R.layout.toast_layout;

    private LayoutIds() {
    }
}
