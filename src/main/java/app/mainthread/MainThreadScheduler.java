/*
 * Exposes one HandlerScheduler on the main looper that marks its messages asynchronous. It is
 * created lazily through Holder and routed through both RxAndroidPlugins hooks, so a plugin can
 * substitute the scheduler.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Provides main thread Scheduler
 */
public final class MainThreadScheduler {

    private static final Scheduler mainScheduler = RxAndroidPlugins.initMainThreadScheduler(MainThreadScheduler::createMainScheduler);

    private static Scheduler createMainScheduler() throws Exception {
        return Holder.scheduler;
    }

    public static Scheduler getMainScheduler() {
        // Applies the hook on each call, so a handler installed after startup still takes effect.
        return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }


    private static final class Holder {
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), true);
    }

}
