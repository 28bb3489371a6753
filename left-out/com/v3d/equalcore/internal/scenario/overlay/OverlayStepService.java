/*
 * Hosts an invisible overlay window in which a web or video step runs, and relays the step's
 * results to bound clients. onBind reads the service type from the intent extras and adds either a
 * full-screen WebView or a 1x1 YouTubePlayerView to the WindowManager. Clients then send message 1
 * with a replyTo Messenger and a step config in obj; the handler stores that Messenger and starts
 * a runner on the overlay view, passing this service as the listener. The runner's callbacks send
 * message 200 (finished) or 300 (progress) to every stored Messenger, and message 2 removes a
 * client. Because the views are created only in onBind, message 1 must come after binding, and
 * onDestroy removes whatever view was added.
 */
package com.v3d.equalcore.internal.scenario.overlay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import video.youtube.scenario.step.runner.VideoStep;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.inpc.client.youtube.YouTubePlayerView;
import com.v3d.equalcore.internal.configuration.model.scenario.step.BaseStepConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.step.VideoStepConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.step.WebStepConfig;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.part.KpiPart;
import com.v3d.equalcore.internal.scenario.impl.web.WebStepRunner;
import com.v3d.equalcore.internal.utils.EQLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OverlayStepService extends Service implements OverlayStepContract.OverlayStepListener {

    /**
     * Clients that receive step results. ArrayList allows duplicates, so a client registered twice
     * gets each result twice, and message 2 removes only one of those entries.
     */
    private List<Messenger> messengers = new ArrayList<>();
    private EQService serviceType;
    private WindowManager windowManager;
    private WebView webView;
    private YouTubePlayerView youTubePlayerView;
    /**
     * Passed to each step runner so that its callbacks come back to onStepFinished and
     * onProgressStep below.
     */
    private final OverlayStepContract.OverlayStepListener listener = this;
    /**
     * The Handler is created during construction, on the thread that builds the service, so
     * incoming client messages are handled on that thread's looper.
     */
    private final Messenger messenger = new Messenger(new IncomingMessageHandler());
    private Point displaySize = new Point();

    @Override
    public IBinder onBind(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing key sets the type to null, while missing extras leave any type from an
            // earlier bind unchanged.
            serviceType = (EQService) extras.get("SERVICE_KEY-BINDER");
        }
        EQLogger.debug("OVERLAY-SERVICE", "Service: %s", serviceType);

        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        updateDisplaySize();

        // With no type, no overlay is created but the binder is still returned, so a later message
        // 1 only registers the client and starts nothing.
        if (serviceType == null) {
            return messenger.getBinder();
        }

        switch (serviceType) {
            case VIDEO_STREAMING:
                showVideoOverlay();
                break;
            case WEB:
                showWebOverlay();
                break;
            default:
                EQLogger.error("OVERLAY-SERVICE", "Service: %s is not available for overlay service", serviceType);
                break;
        }

        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each field is set only by its matching show method, so the null checks remove just the
        // view that was actually added to the window.
        if (webView != null) {
            windowManager.removeView(webView);
        }
        if (youTubePlayerView != null) {
            windowManager.removeView(youTubePlayerView);
        }
    }

    private void startWebStep(BaseStepConfig baseStepConfig) {
        // A config that does not match the expected class is ignored silently and no runner
        // starts.
        if (baseStepConfig instanceof WebStepConfig) {
            WebStepConfig webStepConfig = (WebStepConfig) baseStepConfig;
            new WebStepRunner(webView, webStepConfig, listener).start();
        }
    }

    private void startVideoStep(BaseStepConfig baseStepConfig) {
        if (baseStepConfig instanceof VideoStepConfig) {
            if (youTubePlayerView != null) {
                VideoStepConfig videoStepConfig = (VideoStepConfig) baseStepConfig;
                new VideoStep.Runner(youTubePlayerView, videoStepConfig, listener).start(true);
            }
        }
    }

    private void showWebOverlay() {
        int LAYOUT_FLAG;
        // TYPE_APPLICATION_OVERLAY is required for overlay windows from Android O onwards, and
        // TYPE_SYSTEM_OVERLAY is used on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }
        final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.START;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // From Android P, WebView data directories must differ between processes, so the
                // process id is used as the suffix. The call throws if WebView was already
                // initialized in this process, and that case is only logged.
                WebView.setDataDirectorySuffix(String.valueOf(Process.myPid()));
            } catch (IllegalStateException e) {
                EQLogger.debug("OVERLAY-SERVICE", "Can't set data directory suffix: WebView already initialized");
            }

        }
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The page loads and runs inside the window without being shown to the user.
        webView.setVisibility(View.INVISIBLE);
        windowManager.addView(webView, mParams);
    }

    private void showVideoOverlay() {
        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }
        final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.START;
        mParams.x = 0;
        mParams.y = 10;
        // These override the WRAP_CONTENT sizes above, making a 1x1 window placed 10 pixels down
        // from the top-left corner.
        mParams.width = 1;
        mParams.height = 1;

        youTubePlayerView = new YouTubePlayerView(this);
        youTubePlayerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        JSONObject payload = new JSONObject();

        try {
            payload.put("controls", 0);
            payload.put("playsinline", 0);
            payload.put("autohide", 1);
            payload.put("showinfo", 0);
            payload.put("modestbranding", 1);
            payload.put("rel", 0);
            payload.put("enablejsapi", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        windowManager.addView(youTubePlayerView, mParams);
    }

    @Override
    public void onStepFinished(KpiPart resultKpiPart) {
        EQLogger.verbose("OVERLAY-SERVICE", "onFinish(%s)", resultKpiPart);
        // A new Message is obtained for each client, with what 200 and the KpiPart result in obj.
        for (Messenger messenger : messengers) {
            Message message = Message.obtain(null, 200, resultKpiPart);
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                // A failed send is only logged; the client stays in the list and the loop moves on
                // to the remaining clients.
                EQLogger.warning("OVERLAY-SERVICE", e.getMessage());
            }
        }
    }

    @Override
    public void onProgressStep(int totalStepCount,
                               int currentStepCount, EQRawDataBase executedStepRawResult) {
        EQLogger.verbose("OVERLAY-SERVICE", "onProgressStep [Progress = %s, step Progress = %s]", totalStepCount, currentStepCount);
        for (Messenger messenger : messengers) {
            // what 300 carries the total step count in arg1, the current step count in arg2, and
            // the raw step result in obj.
            Message message = Message.obtain(null, 300, totalStepCount, currentStepCount, executedStepRawResult);
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                EQLogger.warning("OVERLAY-SERVICE", e.getMessage());
            }
        }
    }

    private void updateDisplaySize() {
        windowManager.getDefaultDisplay().getSize(displaySize);
    }

    private class IncomingMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // register a client and start the configured step
                case 1:
                    // The reply Messenger is stored even when no step can start, so the client
                    // still receives later broadcasts.
                    messengers.add(msg.replyTo);
                    if (serviceType != null) {
                        switch (serviceType) {
                            case WEB:
                                // msg.obj is cast directly, so a non-BaseStepConfig payload throws
                                // ClassCastException on the handler thread.
                                startWebStep((BaseStepConfig) msg.obj);
                                break;
                            case VIDEO_STREAMING:
                                startVideoStep((BaseStepConfig) msg.obj);
                                break;
                            default:
                                EQLogger.error("OVERLAY-SERVICE", "Service: %s is not available for overlay service, can't be start", serviceType);
                                break;
                        }
                    }
                    break;
                // unregister a client
                case 2:
                    messengers.remove(msg.replyTo);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

}
