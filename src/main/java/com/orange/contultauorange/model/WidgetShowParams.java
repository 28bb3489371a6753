/*
 * Immutable set of options for showing one app widget: its id plus flags for silent refresh, full
 * refresh and cache use. Values are collected on a mutable Builder obtained from newBuilder and
 * copied into final fields by build.
 */
package com.orange.contultauorange.model;

public class WidgetShowParams {

    private final boolean silentRefresh;
    private final boolean fullRefresh;
    private final boolean cacheEnabled;
    private final int appWidgetId;


    public int getAppWidgetId() {
        return appWidgetId;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isFullRefresh() {
        return fullRefresh;
    }

    public boolean isSilentRefresh() {
        return silentRefresh;
    }

    private WidgetShowParams(Builder builder) {
        silentRefresh = builder.silentRefresh;
        fullRefresh = builder.fullRefresh;
        cacheEnabled = builder.cacheEnabled;
        appWidgetId = builder.appWidgetId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    /**
     * Every flag defaults to false and appWidgetId to 0 unless its setter is called; each setter
     * returns the builder so calls chain.
     */
    public static final class Builder {
        private boolean silentRefresh;
        private boolean fullRefresh;
        private boolean cacheEnabled;
        private int appWidgetId;

        private Builder() {
        }

        public Builder silentRefresh(boolean val) {
            silentRefresh = val;
            return this;
        }

        public Builder fullRefresh(boolean val) {
            fullRefresh = val;
            return this;
        }

        public Builder cacheEnabled(boolean val) {
            cacheEnabled = val;
            return this;
        }

        public Builder appWidgetId(int val) {
            appWidgetId = val;
            return this;
        }

        public WidgetShowParams build() {
            // Each call makes a new instance, so one builder can produce several params objects
            // with different later settings.
            return new WidgetShowParams(this);
        }
    }
}
