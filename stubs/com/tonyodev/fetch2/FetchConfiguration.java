// Stand-in for Fetch2 (not served): settings of a Fetch instance.
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {
    final Context context;
    final int concurrentLimit;
    final long progressReportingIntervalMillis;
    final String namespace;

    private FetchConfiguration(Builder builder) {
        context = builder.context;
        concurrentLimit = builder.concurrentLimit;
        progressReportingIntervalMillis = builder.progressReportingIntervalMillis;
        namespace = builder.namespace;
    }

    public static class Builder {
        private final Context context;
        private int concurrentLimit = 1;
        private long progressReportingIntervalMillis = 2000;
        private String namespace = "LibGlobalFetchLib";

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = Math.max(1, limit);
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            return this;
        }

        public Builder setProgressReportingInterval(long millis) {
            progressReportingIntervalMillis = millis;
            return this;
        }

        public Builder enableRetryOnNetworkGain(boolean enabled) {
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
