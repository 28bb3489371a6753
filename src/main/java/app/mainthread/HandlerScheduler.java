/*
 * Adapts an Android Handler into an RxJava Scheduler. Each task, whether scheduled directly or
 * through a worker, passes the RxJavaPlugins schedule hook, is wrapped in a HandlerRunnable and is
 * posted as a delayed Message, so it runs on the handler's looper thread. A worker tags its
 * messages with itself, so one dispose call drops all of its pending tasks. When async is set,
 * messages are marked asynchronous so looper sync barriers do not hold them back.
 */
package app.mainthread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends Scheduler {

    private final Handler handler;
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Objects.requireNonNull(run, "run == null");
        Objects.requireNonNull(unit, "unit == null");

        run = RxJavaPlugins.onSchedule(run);
        final HandlerRunnable runnable = new HandlerRunnable(handler, run);
        // Message.obtain with a Runnable makes it the message callback, so the handler runs it
        // directly and removeCallbacks can find it later.
        Message message = Message.obtain(handler, runnable);

        if (async) {
            message.setAsynchronous(true);
        }

        // toMillis truncates, so a delay of 500 microseconds becomes 0 ms.
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        // The HandlerRunnable is itself the Disposable; disposing it removes its message if that
        // message is still pending.
        return runnable;
    }

    private static final class HandlerRunnable implements Runnable, Disposable {

        private final Handler handler;
        private final Runnable runnable;
        private volatile boolean disposed;


        HandlerRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            // Failures go to RxJavaPlugins.onError instead of propagating out of the looper's dispatch.
            try {
                runnable.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }

    }

    private static final class HandlerWorker extends Scheduler.Worker {

        private final Handler handler;
        private final boolean async;
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable sourceRunnable, long delay, TimeUnit unit) {
            Objects.requireNonNull(sourceRunnable, "run == null");
            Objects.requireNonNull(unit, "unit == null");

            // A disposed worker accepts no new tasks and hands back an already-disposed
            // Disposable.
            if (disposed) {
                return Disposable.disposed();
            }

            sourceRunnable = RxJavaPlugins.onSchedule(sourceRunnable);
            final HandlerRunnable runnable = new HandlerRunnable(handler, sourceRunnable);
            final Message message = Message.obtain(handler, runnable);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // This second check covers a dispose on another thread between the first check and the
            // send. Its removeCallbacksAndMessages could have run before this message was queued,
            // so the message is removed here instead.
            if (disposed) {
                handler.removeCallbacks(runnable);
                return Disposable.disposed();
            }

            return runnable;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message whose obj is this worker, whatever its callback.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

    }

}
