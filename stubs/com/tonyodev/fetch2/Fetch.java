// Stand-in for Fetch2 (not served): a small file downloader over OkHttp with download events.
package com.tonyodev.fetch2;

public interface Fetch {
    boolean isClosed();

    Fetch addListener(FetchListener listener);

    Fetch enqueue(Request request);

    Fetch remove(int id);

    Fetch pause(int id);

    Fetch resume(int id);

    Fetch cancelAll();

    boolean hasActiveDownloads();

    Fetch setGlobalNetworkType(NetworkType networkType);

    void close();

    final class Impl {
        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new FetchImpl(configuration);
        }
    }
}
