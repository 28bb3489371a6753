// Stand-in for Fetch2 (not served): runs each download on a worker thread and reports its state on the main thread.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

class FetchImpl implements Fetch {
    private final FetchConfiguration configuration;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Item> items = new ConcurrentHashMap<>();
    private NetworkType globalNetworkType = NetworkType.ALL;
    private volatile boolean closed;

    FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
        this.executor = Executors.newFixedThreadPool(configuration.concurrentLimit);
    }

    private static final class Item implements Download {
        final Request request;
        volatile Status status = Status.QUEUED;
        volatile long downloaded;
        volatile long total = -1;
        volatile Error error;
        volatile Future<?> future;
        volatile Call call;

        Item(Request request) {
            this.request = request;
        }

        @Override public int getId() { return request.getId(); }
        @Override public String getUrl() { return request.getUrl(); }
        @Override public String getFile() { return request.getFile(); }
        @Override public Status getStatus() { return status; }
        @Override public long getDownloaded() { return downloaded; }
        @Override public long getTotal() { return total; }
        @Override public Error getError() { return error; }

        @Override
        public int getProgress() {
            if (status == Status.COMPLETED) return 100;
            return total > 0 ? (int) (downloaded * 100 / total) : -1;
        }
    }

    private interface Event {
        void send(FetchListener listener);
    }

    private void post(final Event event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.send(listener);
            }
        });
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Fetch instance " + configuration.namespace + " is closed");
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        checkOpen();
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch setGlobalNetworkType(NetworkType networkType) {
        globalNetworkType = networkType;
        return this;
    }

    @Override
    public Fetch enqueue(Request request) {
        checkOpen();
        final Item item = new Item(request);
        items.put(item.getId(), item);
        post(listener -> listener.onAdded(item));
        start(item);
        return this;
    }

    private void start(final Item item) {
        item.status = Status.QUEUED;
        post(listener -> listener.onQueued(item, false));
        item.future = executor.submit(() -> run(item));
    }

    private void run(final Item item) {
        if (item.status != Status.QUEUED) {
            return;
        }
        item.status = Status.DOWNLOADING;
        post(listener -> listener.onStarted(item, Collections.<DownloadBlock>emptyList(), 1));
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(item.request.getUrl());
        for (Map.Entry<String, String> header : item.request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        item.call = client.newCall(builder.build());
        try (Response response = item.call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            item.total = body.contentLength();
            File file = new File(item.request.getFile());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            long started = System.currentTimeMillis();
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (item.status != Status.DOWNLOADING) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    item.downloaded += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= configuration.progressReportingIntervalMillis) {
                        lastReport = now;
                        final long elapsed = Math.max(1, now - started);
                        final long bytesPerSecond = item.downloaded * 1000 / elapsed;
                        final long eta = item.total > 0 && bytesPerSecond > 0
                                ? (item.total - item.downloaded) * 1000 / bytesPerSecond : -1;
                        post(listener -> listener.onProgress(item, eta, bytesPerSecond));
                    }
                }
            }
            item.status = Status.COMPLETED;
            post(listener -> listener.onCompleted(item));
        } catch (IOException e) {
            if (item.status == Status.DOWNLOADING) {
                item.status = Status.FAILED;
                final Error error = new Error(1, e);
                item.error = error;
                post(listener -> listener.onError(item, error, e));
            }
        }
    }

    private void stop(Item item, Status status) {
        item.status = status;
        if (item.call != null) {
            item.call.cancel();
        }
        if (item.future != null) {
            item.future.cancel(true);
        }
    }

    @Override
    public Fetch pause(int id) {
        final Item item = items.get(id);
        if (item != null && (item.status == Status.QUEUED || item.status == Status.DOWNLOADING)) {
            stop(item, Status.PAUSED);
            post(listener -> listener.onPaused(item));
        }
        return this;
    }

    @Override
    public Fetch resume(int id) {
        final Item item = items.get(id);
        if (item != null && item.status == Status.PAUSED) {
            item.downloaded = 0;
            post(listener -> listener.onResumed(item));
            start(item);
        }
        return this;
    }

    @Override
    public Fetch remove(int id) {
        final Item item = items.remove(id);
        if (item != null) {
            stop(item, Status.REMOVED);
            post(listener -> listener.onRemoved(item));
        }
        return this;
    }

    @Override
    public Fetch cancelAll() {
        for (final Item item : items.values()) {
            if (item.status == Status.QUEUED || item.status == Status.DOWNLOADING || item.status == Status.PAUSED) {
                stop(item, Status.CANCELLED);
                post(listener -> listener.onCancelled(item));
            }
        }
        return this;
    }

    @Override
    public boolean hasActiveDownloads() {
        for (Item item : items.values()) {
            if (item.status == Status.QUEUED || item.status == Status.DOWNLOADING) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            listeners.clear();
            executor.shutdownNow();
        }
    }
}
