package app.resources;

import ro.fenroren.chatasyncorange.R;

/**
 * Chat color resources by name.
 */
public final class ColorIds {
    public static final int status_connecting = R.color.status_connecting;
    public static final int status_offline = R.color.status_offline;
    public static final int status_online = R.color.status_online;

    private ColorIds() {
    }
}
