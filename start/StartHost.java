import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.ScrollAxisRange;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.messaging.RemoteMessage;
import com.orange.contultauorange.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (the host's stand-in, not part of the app): runs the app under Robolectric as a phone does and reads
 * typed commands from standard input, one a line, printing the screen after each. See the README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w411dp-h891dp")
public class StartHost {

    /** An activity on the back stack, with the activity that started it for a result. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, Activity caller, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    private Application app;
    private int toasts;
    private int notifications;
    private int widgetId = -1;
    /** The activity whose permission request the system dialog shows (Allow / Deny). */
    private Activity permissionAsker;
    /** The page each WebView shows. */
    private final Map<WebView, String> pages = new java.util.WeakHashMap<>();
    /** The last request of an outside app for a result (a file picker): `pick <file>` answers it. */
    private Entry outside;
    private InputMethodManager ime;
    /** The window under the soft keyboard, while it is shown. */
    private View keyboard;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The phone is online: its network has internet, as the app checks before it loads a web page.
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), online);
        // Frames come as the clock moves, as on a phone: an endless animation then can't hold the main looper.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // A view's animation runs as it is drawn, and ends with the view's own callbacks (a pull-to-refresh then calls its listener).
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        // A finger works the phone: it is in touch mode.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The soft keyboard comes and goes as the app asks the input method manager (and as a text field takes the focus).
        ime = (InputMethodManager) app.getSystemService(Application.INPUT_METHOD_SERVICE);
        shadowOf(ime).setSoftInputVisibilityHandler(this::keyboard);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo main = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        guard(() -> start(launcher.setClassName(app, main.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null));
        settle(3000);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("\n> " + line);
            if (line.equals("quit")) break;
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            guard(() -> command(words[0], rest));
            settle(words[0].equals("wait") ? 0 : 1500);
            guard(this::print);
        }
    }

    private interface Step {
        void run() throws Exception;
    }

    /** A fault in the app prints its stack trace, and the run goes on. */
    private static void guard(Step step) {
        try {
            step.run();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    private void command(String verb, String rest) throws Exception {
        switch (verb) {
            case "screen": break;
            case "tap": tap(rest); break;
            case "type": {
                String[] p = rest.split("\\s+", 2);
                View field;
                try {
                    field = find(p[0]);
                } catch (IllegalArgumentException e) {
                    if (typeCompose(p[0], p.length > 1 ? p[1] : "")) break;
                    throw e;
                }
                if (outside(field.getRootView())) break;
                EditText edit = field instanceof EditText ? (EditText) field : first(field, EditText.class);
                edit.requestFocus();
                edit.setText(p.length > 1 ? p[1] : "");
                break;
            }
            case "back": back(); break;
            case "swipe": swipe(rest); break;
            case "scroll": scroll(rest); break;
            case "refresh": refresh(); break;
            case "link": start(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null); break;
            case "push": push(rest); break;
            case "widget": widget(rest); break;
            case "wait": settle((long) (1000 * Double.parseDouble(rest.isEmpty() ? "3" : rest))); break;
            case "pick": pick(rest); break;
            default: System.out.println("commands: screen, tap, type, back, swipe, scroll, refresh, link, push, widget, pick, wait, quit");
        }
    }

    // ---- the phone: activities, services, the main looper ----

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** Runs the main looper with its clock in step with real time, and delivers what the app starts or finishes. */
    private void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        long quietSince = System.currentTimeMillis();
        while (true) {
            boolean busy = false;
            try {
                busy = !shadowOf(Looper.getMainLooper()).isIdle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                busy |= deliver();
                showWindow();
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
            long now = System.currentTimeMillis();
            if (busy) quietSince = now;
            if (now >= end && now - quietSince > 400) return;
            if (now > end + 15000) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private boolean deliver() throws Exception {
        boolean any = false;
        Activity top = top();
        Intent next;
        while ((next = top != null ? shadowOf(top).getNextStartedActivity() : shadowOf(app).getNextStartedActivity()) != null) {
            start(next, top);
            top = top();
            any = true;
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            startService(next);
            any = true;
        }
        for (View root : roots()) any |= browse(root);
        android.app.job.JobScheduler jobs = (android.app.job.JobScheduler) app.getSystemService(Application.JOB_SCHEDULER_SERVICE);
        for (android.app.job.JobInfo job : jobs.getAllPendingJobs()) {
            jobs.cancel(job.getId());
            runJob(job);
            any = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (!entry.activity().isFinishing() && !entry.activity().isDestroyed()) continue;
            finish(entry);
            any = true;
        }
        return any;
    }

    /** A WebView's new page: its client hears the start and finish; a page of this machine's stand-ins is fetched, and
     *  its redirect is loaded next, as a browser does. */
    private boolean browse(View v) throws Exception {
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url == null || url.equals(pages.put(web, url))) return false;
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (client != null) client.onPageStarted(web, url, null);
            Uri uri = Uri.parse(url);
            java.net.HttpURLConnection page = "localhost".equals(uri.getHost()) && uri.getPort() > 0
                    ? (java.net.HttpURLConnection) new java.net.URL(url).openConnection() : null;
            if (page != null) page.setInstanceFollowRedirects(false);
            if (page != null && page.getResponseCode() / 100 == 3) web.loadUrl(page.getHeaderField("Location"));
            else if (client != null) client.onPageFinished(web, url);
            return true;
        }
        boolean any = false;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) any |= browse(((ViewGroup) v).getChildAt(i));
        return any;
    }

    private void start(Intent intent, Activity caller) throws Exception {
        PackageManager pm = app.getPackageManager();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                component = new ComponentName(app, info.activityInfo.name);
            }
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            permissionAsker = caller;
            return;
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            System.out.println("[outside the app] " + intent.getAction() + " " + (intent.getData() != null ? intent.getData() : "")
                    + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            if (caller != null) outside = new Entry(null, caller, intent);
            return;
        }
        ActivityInfo info = pm.getActivityInfo(component, 0);
        boolean single = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
        }
        for (int i = stack.size() - 1; single && i >= 0; i--) {
            Entry entry = stack.get(i);
            if (!entry.activity().getClass().getName().equals(component.getClassName())) continue;
            while (stack.size() > i + 1) close(stack.remove(stack.size() - 1));
            entry.controller.pause().newIntent(intent).resume();
            return;
        }
        if (top() != null) stack.get(stack.size() - 1).controller.pause();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent.setComponent(component));
        stack.add(new Entry(controller, caller, intent));
        controller.setup();
    }

    private final java.util.Set<Object> shownWindows = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** The window manager shows the top window, as on a phone (Robolectric leaves it GONE: drawables stay hidden); a text
     *  field taking its focus in touch mode shows the soft keyboard, which goes when another window takes the focus. */
    private void showWindow() throws Exception {
        if (keyboard != null && (top() == null || keyboard != top().getWindow().getDecorView())) ime.hideSoftInputFromWindow(keyboard.getWindowToken(), 0);
        Object root = top() == null ? null : View.class.getMethod("getViewRootImpl").invoke(top().getWindow().getDecorView());
        if (root != null && shownWindows.add(root)) {
            root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
            top().getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((was, now) -> {
                if (now instanceof EditText && now.isInTouchMode()) ime.showSoftInput(now, 0);
            });
        }
    }

    /** The soft keyboard takes the bottom third of the screen: the top window's content is resized to the rest (adjustResize). */
    private void keyboard(boolean open) {
        if (keyboard != null) keyboard.setPadding(0, 0, 0, 0);
        keyboard = open && top() != null ? top().getWindow().getDecorView() : null;
        if (keyboard != null) keyboard.setPadding(0, 0, 0, keyboard.getResources().getDisplayMetrics().heightPixels / 3);
    }

    private void finish(Entry entry) {
        int index = stack.indexOf(entry);
        boolean wasTop = index == stack.size() - 1;
        stack.remove(entry);
        ShadowActivity shadow = shadowOf(entry.activity());
        close(entry);
        if (entry.caller != null && !entry.caller.isDestroyed()) {
            try {
                shadowOf(entry.caller).receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
            } catch (Throwable ignored) {
                // not started for a result
            }
        }
        if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).controller.resume();
        if (stack.isEmpty()) System.out.println("(no activity left: the app is closed; `link` opens it again)");
    }

    private static void close(Entry entry) {
        guard(() -> {
            ActivityController<? extends Activity> c = entry.controller;
            if (entry.activity().isDestroyed()) return;
            c.pause().stop().destroy();
        });
    }

    /** A scheduled job runs at once, as on a phone whose constraints are met. */
    private void runJob(android.app.job.JobInfo job) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends android.app.job.JobService> type = (Class<? extends android.app.job.JobService>) Class.forName(job.getService().getClassName());
        java.lang.reflect.Constructor<?> make = android.app.job.JobParameters.class.getConstructors()[0];
        Object[] args = new Object[make.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> p = make.getParameterTypes()[i];
            args[i] = p.isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(p, 1), 0) : null;
        }
        make.setAccessible(true);
        android.app.job.JobParameters params = (android.app.job.JobParameters) make.newInstance(args);
        org.robolectric.util.ReflectionHelpers.setField(params, "jobId", job.getId());
        org.robolectric.util.ReflectionHelpers.setField(params, "extras", job.getExtras());
        Robolectric.buildService(type).create().get().onStartJob(params);
    }

    private void startService(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) return;
            component = new ComponentName(app, info.serviceInfo.name);
        }
        Service service = services.get(component.getClassName());
        if (service == null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
            service = Robolectric.buildService(type, intent).create().get();
            services.put(component.getClassName(), service);
        }
        service.onStartCommand(intent, 0, services.size());
    }

    private void back() {
        Dialog dialog = topDialog();
        if (keyboard != null) {
            ime.hideSoftInputFromWindow(keyboard.getWindowToken(), 0);
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
    }

    /** The outside app (a file picker) answers with a copy of this file of the machine, through the app's FileProvider. */
    private void pick(String path) throws Exception {
        java.io.File copy = new java.io.File(app.getCacheDir(), new java.io.File(path).getName());
        java.nio.file.Files.copy(java.nio.file.Paths.get(path), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Uri uri = androidx.core.content.FileProvider.getUriForFile(app, app.getPackageName() + ".provider", copy);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new java.io.FileInputStream(copy));
        shadowOf(outside.caller).receiveResult(outside.intent, Activity.RESULT_OK, new Intent().setData(uri));
        outside = null;
    }

    // ---- finding and acting on views ----

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() != null) roots.add(top().getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (showing(d)) roots.add(d.getWindow().getDecorView());
        }
        if (widgetId >= 0) roots.add(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId));
        return roots;
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (showing(shown.get(i))) return shown.get(i);
        }
        return null;
    }

    /** A dialog is shown until it is dismissed or its activity has ended (its window goes with the activity's). */
    private static boolean showing(Dialog d) {
        android.content.Context c = d.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return d.isShowing() && d.getWindow() != null && !(c instanceof Activity && ((Activity) c).isDestroyed());
    }

    /** The windows that touches and keys reach: the topmost dialog alone while one is shown (and the widget, on the home screen). */
    private List<View> reached() {
        List<View> roots = roots();
        Dialog dialog = topDialog();
        return dialog == null ? roots : roots.subList(roots.indexOf(dialog.getWindow().getDecorView()), roots.size());
    }

    /** A touch on a window under the shown dialog reaches the dialog alone, as outside it: a cancelable dialog is cancelled. */
    private boolean outside(View root) {
        Dialog dialog = topDialog();
        if (dialog == null || reached().contains(root)) return false;
        System.out.println("(a touch outside the dialog)");
        dialog.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        return true;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** The view with this id name or shown text, topmost window first; a text inside a row taps the row. */
    private View find(String key) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), key, true);
            if (found == null) found = find(roots.get(i), key, false);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("no view \"" + key + "\" on the screen");
    }

    private View find(View v, String key, boolean byId) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (aside(v)) return null;
        if (byId ? key.equals(idName(v)) : (v instanceof TextView && key.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim()))
                || (!byId && v.getContentDescription() != null && key.equalsIgnoreCase(v.getContentDescription().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (covered(g, i)) continue;
                View found = find(g.getChildAt(i), key, byId);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Left or right of the screen (a pager's other page). */
    private static boolean aside(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return v.getWidth() > 0 && (at[0] >= v.getResources().getDisplayMetrics().widthPixels || at[0] + v.getWidth() <= 0);
    }

    /** A pager's page off the screen, or a view under a later one that is (or holds) a fragment's view over all of it: no user reaches it. */
    private static boolean covered(ViewGroup g, int i) {
        View v = g.getChildAt(i);
        if (g instanceof ViewPager) return g.getWidth() > 0 && (v.getRight() <= g.getScrollX() || v.getLeft() >= g.getScrollX() + g.getWidth());
        for (int j = i + 1; j < g.getChildCount(); j++) {
            View w = g.getChildAt(j);
            View f = w instanceof ViewGroup && !fragmentRoot(w) && ((ViewGroup) w).getChildCount() > 0 ? ((ViewGroup) w).getChildAt(((ViewGroup) w).getChildCount() - 1) : w;
            if (w.getVisibility() == View.VISIBLE && f.getVisibility() == View.VISIBLE && fragmentRoot(f) && f.getWidth() >= w.getWidth()
                    && f.getHeight() >= w.getHeight() && w.getLeft() <= v.getLeft() && w.getTop() <= v.getTop()
                    && w.getRight() >= v.getRight() && w.getBottom() >= v.getBottom()) return true;
        }
        return false;
    }

    private static boolean fragmentRoot(View v) {
        try {
            return androidx.fragment.app.FragmentManager.findFragment(v).getView() == v;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private void tap(String key) throws Exception {
        if (permissionAsker != null && (key.equalsIgnoreCase("Allow") || key.equalsIgnoreCase("Deny"))) {
            ShadowActivity.PermissionsRequest request = shadowOf(permissionAsker).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            if (key.equalsIgnoreCase("Allow")) shadowOf(app).grantPermissions(request.requestedPermissions);
            else java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            Activity asker = permissionAsker;
            permissionAsker = null;
            asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        if (tapNotification(key)) return;
        View v;
        try {
            v = find(key);
        } catch (IllegalArgumentException e) {
            if (tapCompose(key)) return;
            throw e;
        }
        if (outside(v.getRootView())) return;
        View target = v.isClickable() || readsTouches(v) ? v : clickableInside(v);
        for (View up = v; target == null && up.getParent() instanceof View; ) {
            up = (View) up.getParent();
            target = readsTouches(up) ? v : clickableInside(up);
        }
        if (target == null) target = v;
        if (target instanceof android.widget.AdapterView && target != v) {
            View row = v;
            while (row.getParent() != target) row = (View) row.getParent();
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target;
            int at = list.getPositionForView(row);
            if (!list.isEnabled() || list.getAdapter() instanceof ListAdapter && !((ListAdapter) list.getAdapter()).isEnabled(at)) {
                System.out.println("(disabled: row " + at + " of #" + idName(list) + ")");
            } else {
                list.performItemClick(row, at, list.getItemIdAtPosition(at));
            }
            return;
        }
        String name = idName(target) != null ? "#" + idName(target) : "\"" + key + "\"";
        if (!target.isEnabled()) {
            System.out.println("(disabled: " + name + ")");
        } else if (!target.isAttachedToWindow()) {
            target.performClick(); // the widget's views: the launcher's, in no window of the app
        } else if (!touch(target, 0)) {
            System.out.println("(not shown: " + name + " has no size or lies out of sight; " + (target.isClickable() ? "clicked directly)" : "not tapped)"));
            target.performClick();
        }
    }

    /** A view that reads touches itself (a touch listener, a scroll view or list, an app's own onTouchEvent): a tap on its part goes to it. */
    private static boolean readsTouches(View v) throws Exception {
        Object listeners = ReflectionHelpers.getField(v, "mListenerInfo");
        return listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null
                || v instanceof ScrollView || v instanceof androidx.core.view.ScrollingView
                || !v.getClass().getMethod("onTouchEvent", MotionEvent.class).getDeclaringClass().getName().startsWith("android");
    }

    /** A finger's tap: down, and up 50 ms later, at the centre of the target's shown part (scrolled into view first), given
     *  to its window's root view; a pull moves it down by that many pixels on the way, in ten steps. */
    private static boolean touch(View target, float pull) {
        Rect shown = new Rect();
        if (!target.getGlobalVisibleRect(shown)) target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        int y = 0;
        for (View v = target; !target.getGlobalVisibleRect(shown) && v.getParent() instanceof View; v = (View) v.getParent()) {
            y += v.getTop();
            View up = (View) v.getParent();
            if (up instanceof ScrollView || up instanceof androidx.core.widget.NestedScrollView) up.scrollTo(0, y);
        }
        if (!target.getGlobalVisibleRect(shown)) return false;
        long down = SystemClock.uptimeMillis();
        int moves = pull == 0 ? 0 : 10;
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            if (i > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(moves == 0 ? 50 : 20));
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, shown.exactCenterX(), shown.exactCenterY() + pull * Math.min(i, moves) / Math.max(moves, 1), 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            target.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        return true;
    }

    private static View clickableInside(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.isClickable()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickableInside(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void swipe(String direction) {
        List<View> roots = roots();
        View pager = roots.isEmpty() ? null : pager(roots.get(roots.size() - 1), null);
        int step = direction.startsWith("r") ? -1 : 1;
        if (pager instanceof ViewPager2) ((ViewPager2) pager).setCurrentItem(((ViewPager2) pager).getCurrentItem() + step);
        else if (pager != null) ((ViewPager) pager).setCurrentItem(((ViewPager) pager).getCurrentItem() + step);
        else System.out.println("nothing to swipe");
    }

    /** The pager that a finger on the screen moves: the innermost one shown. */
    private static View pager(View v, View found) {
        if (v.getVisibility() != View.VISIBLE || aside(v)) return found;
        if (v instanceof ViewPager || v instanceof ViewPager2) found = v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (covered((ViewGroup) v, i)) continue;
            View inner = pager(((ViewGroup) v).getChildAt(i), found);
            if (inner != found) return inner;
        }
        return found;
    }

    /** `refresh`: a finger pulls down the topmost pull-to-refresh shown (a SwipeRefreshLayout, an app's own view that reads
     *  touches and its list's nested scrolls, or a Compose view that scrolls, as the SwipeRefresh around its scroll reads
     *  the pull) by half the screen. */
    private void refresh() throws Exception {
        View puller = null;
        List<View> roots = reached();
        for (int r = roots.size() - 1; puller == null && r >= 0; r--) puller = puller(roots.get(r));
        if (puller == null || !touch(puller, puller.getResources().getDisplayMetrics().heightPixels / 2f)) System.out.println("(nothing to pull)");
    }

    private static View puller(View v) throws Exception {
        if (v.getVisibility() != View.VISIBLE || aside(v)) return null;
        if (v instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout
                || v instanceof androidx.core.view.NestedScrollingParent && !(v instanceof androidx.core.view.ScrollingView) && readsTouches(v)
                || v instanceof ViewRootForTest && scrolls(((ViewRootForTest) v).getSemanticsOwner().getRootSemanticsNode())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = covered((ViewGroup) v, i) ? null : puller(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static boolean scrolls(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getVerticalScrollAxisRange())) return true;
        for (SemanticsNode child : node.getChildren()) if (scrolls(child)) return true;
        return false;
    }

    /** `scroll [down|up|<id-name | shown text>]`: the screen's first list or scroll view that can move that way moves by its
     *  height; with a name, down until that view is shown. */
    private void scroll(String to) {
        int dir = to.equals("up") ? -1 : 1;
        boolean seek = !to.isEmpty() && dir > 0 && !to.equals("down");
        for (int i = 0; i < 30 && !(seek && shown(to)); i++) {
            Object list = null;
            List<View> roots = reached();
            for (int r = roots.size() - 1; list == null && r >= 0; r--) list = scrollable(roots.get(r), dir);
            if (list instanceof SemanticsNode) {
                @SuppressWarnings("unchecked")
                AccessibilityAction<kotlin.jvm.functions.Function2<Float, Float, Boolean>> by = (AccessibilityAction<kotlin.jvm.functions.Function2<Float, Float, Boolean>>)
                        ((SemanticsNode) list).getConfig().get(SemanticsActions.INSTANCE.getScrollBy());
                by.getAction().invoke(0f, dir * ((SemanticsNode) list).getBoundsInRoot().getHeight());
            } else if (list instanceof AbsListView) {
                ((AbsListView) list).scrollListBy(dir * ((View) list).getHeight());
            } else if (list != null) {
                ((View) list).scrollBy(0, dir * ((View) list).getHeight());
            } else {
                System.out.println(seek ? "(no \"" + to + "\" down the screen)" : "(nothing to scroll)");
                return;
            }
            if (!seek) return;
            settle(300);
        }
    }

    private Object scrollable(View v, int dir) {
        if (v.getVisibility() != View.VISIBLE || aside(v)) return null;
        if ((v instanceof ScrollView || v instanceof androidx.core.view.ScrollingView || v instanceof AbsListView) && v.canScrollVertically(dir)) return v;
        if (v instanceof ViewRootForTest) return scrollNode(((ViewRootForTest) v).getSemanticsOwner().getRootSemanticsNode(), dir);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Object found = covered((ViewGroup) v, i) ? null : scrollable(((ViewGroup) v).getChildAt(i), dir);
            if (found != null) return found;
        }
        return null;
    }

    private static SemanticsNode scrollNode(SemanticsNode node, int dir) {
        SemanticsConfiguration c = node.getConfig();
        if (c.contains(SemanticsActions.INSTANCE.getScrollBy()) && c.contains(SemanticsProperties.INSTANCE.getVerticalScrollAxisRange())) {
            ScrollAxisRange range = c.get(SemanticsProperties.INSTANCE.getVerticalScrollAxisRange());
            if (dir > 0 ? range.getValue().invoke() < range.getMaxValue().invoke() : range.getValue().invoke() > 0) return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = scrollNode(child, dir);
            if (found != null) return found;
        }
        return null;
    }

    /** The view or Compose node with this id name or text is on the screen. */
    private boolean shown(String key) {
        try {
            return find(key).getGlobalVisibleRect(new Rect());
        } catch (IllegalArgumentException e) {
            for (View root : roots()) {
                for (ViewRootForTest compose : composeViews(root, new ArrayList<>())) {
                    if (hasText(compose.getSemanticsOwner().getRootSemanticsNode(), key.toLowerCase())) return true;
                }
            }
            return false;
        }
    }

    private static boolean hasText(SemanticsNode node, String key) {
        if (nodeText(node).toLowerCase().contains(key)) return true;
        for (SemanticsNode child : node.getChildren()) if (hasText(child, key)) return true;
        return false;
    }

    private <T extends View> T first(Class<T> type) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            T found = first(roots.get(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private <T extends View> T first(View v, Class<T> type) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- Compose screens: the semantics tree ----

    private boolean tapCompose(String key) {
        for (View root : com.google.common.collect.Lists.reverse(roots())) {
            for (ViewRootForTest compose : composeViews(root, new ArrayList<>())) {
                SemanticsNode node = findNode(compose.getSemanticsOwner().getRootSemanticsNode(), key);
                if (node != null && outside(root)) return true;
                if (node != null && node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled())) {
                    System.out.println("(disabled: \"" + key + "\")");
                    return true;
                }
                if (node != null) {
                    @SuppressWarnings("unchecked")
                    AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                            (AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                    click.getAction().invoke();
                    return true;
                }
            }
        }
        return false;
    }

    /** A Compose text field whose shown text (its hint or value) holds this word takes the text, as typing sets it. */
    private boolean typeCompose(String word, String text) {
        for (View root : com.google.common.collect.Lists.reverse(roots())) {
            for (ViewRootForTest compose : composeViews(root, new ArrayList<>())) {
                SemanticsNode node = findField(compose.getSemanticsOwner().getRootSemanticsNode(), word.toLowerCase());
                if (node == null) continue;
                if (outside(root)) return true;
                @SuppressWarnings("unchecked")
                AccessibilityAction<kotlin.jvm.functions.Function1<androidx.compose.ui.text.AnnotatedString, Boolean>> set =
                        (AccessibilityAction<kotlin.jvm.functions.Function1<androidx.compose.ui.text.AnnotatedString, Boolean>>)
                                node.getConfig().get(SemanticsActions.INSTANCE.getSetText());
                set.getAction().invoke(new androidx.compose.ui.text.AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
                return true;
            }
        }
        return false;
    }

    private SemanticsNode findField(SemanticsNode node, String word) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText()) && nodeText(node).toLowerCase().contains(word)) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findField(child, word);
            if (found != null) return found;
        }
        return null;
    }

    private SemanticsNode findNode(SemanticsNode node, String key) {
        SemanticsConfiguration c = node.getConfig();
        if (c.contains(SemanticsActions.INSTANCE.getOnClick()) && key.equalsIgnoreCase(nodeText(node).trim())) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findNode(child, key);
            if (found != null) return found;
        }
        return null;
    }

    private static String nodeText(SemanticsNode node) {
        SemanticsConfiguration c = node.getConfig();
        StringBuilder text = new StringBuilder();
        if (c.contains(SemanticsProperties.INSTANCE.getText())) {
            for (Object t : c.get(SemanticsProperties.INSTANCE.getText())) text.append(t).append(' ');
        }
        if (c.contains(SemanticsProperties.INSTANCE.getEditableText())) text.append(c.get(SemanticsProperties.INSTANCE.getEditableText()));
        if (text.length() == 0 && c.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            for (Object t : c.get(SemanticsProperties.INSTANCE.getContentDescription())) text.append(t).append(' ');
        }
        return text.toString();
    }

    private static List<ViewRootForTest> composeViews(View v, List<ViewRootForTest> found) {
        if (v instanceof ViewRootForTest) found.add((ViewRootForTest) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) composeViews(((ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    // ---- push, notifications, widget ----

    /** `push key=value ...` to the Google messaging service; `push hms key=value ...` to Huawei's (title= gives its notification part). */
    private void push(String rest) throws Exception {
        Bundle data = new Bundle();
        Map<String, String> map = new HashMap<>();
        for (String pair : rest.split("\\s+")) {
            int eq = pair.indexOf('=');
            if (eq > 0) data.putString(pair.substring(0, eq), pair.substring(eq + 1));
            if (eq > 0) map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        boolean hms = rest.startsWith("hms ");
        Intent event = new Intent(hms ? "com.huawei.push.action.MESSAGING_EVENT" : "com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(event, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        Service service = Robolectric.buildService(type).create().get();
        if (hms) {
            ((com.huawei.hms.push.HmsMessageService) service).onMessageReceived(new com.huawei.hms.push.RemoteMessage(map,
                    map.containsKey("title") ? new com.huawei.hms.push.RemoteMessage.Notification(map.get("title")) : null));
        } else {
            ((com.google.firebase.messaging.FirebaseMessagingService) service).onMessageReceived(new RemoteMessage(data));
        }
    }

    private boolean tapNotification(String key) throws Exception {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications()) {
            CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (title != null && key.equalsIgnoreCase(title.toString()) && n.contentIntent != null) {
                n.contentIntent.send();
                return true;
            }
        }
        return false;
    }

    /** `widget` adds the home-screen widget as a launcher does (its configuration screen first); `widget tap <id>`. */
    private void widget(String rest) throws Exception {
        if (rest.startsWith("tap")) {
            tap(rest.substring(3).trim());
            return;
        }
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA).get(0);
        int xml = app.getPackageManager().getReceiverInfo(new ComponentName(app, receiver.activityInfo.name),
                PackageManager.GET_META_DATA).metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        XmlResourceParser parser = app.getResources().getXml(xml);
        while (parser.getEventType() != XmlResourceParser.START_TAG) parser.next();
        int layout = parser.getAttributeResourceValue(ANDROID, "initialLayout", 0);
        String configure = parser.getAttributeValue(ANDROID, "configure");
        if (widgetId < 0) {
            @SuppressWarnings("unchecked")
            Class<? extends android.appwidget.AppWidgetProvider> type =
                    (Class<? extends android.appwidget.AppWidgetProvider>) Class.forName(receiver.activityInfo.name);
            widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(type, layout);
            if (configure != null) {
                start(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, configure.startsWith(".")
                        ? app.getPackageName() + configure : configure)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
            }
        } else {
            app.sendBroadcast(new Intent(update).setClassName(app, receiver.activityInfo.name)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        }
    }

    // ---- the screen print ----

    private void print() {
        Activity top = top();
        System.out.println("== " + (top == null ? "(no activity)" : top.getClass().getName()
                + (top.getTitle() != null && top.getTitle().length() > 0 ? " \"" + top.getTitle() + "\"" : "")));
        if (top != null) printTree(top.getWindow().getDecorView(), "  ");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!showing(d)) continue;
            System.out.println("== dialog " + d.getClass().getSimpleName());
            printTree(d.getWindow().getDecorView(), "  ");
        }
        if (permissionAsker != null) {
            System.out.println("== permission dialog " + java.util.Arrays.toString(
                    shadowOf(permissionAsker).getLastRequestedPermission().requestedPermissions) + ": Allow | Deny");
        }
        List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
        if (shown.size() > toasts) System.out.println("== toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        toasts = shown.size();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications();
        for (int i = 0; i < posted.size(); i++) {
            Notification n = posted.get(i);
            System.out.println((i >= notifications ? "== new notification \"" : "== notification \"")
                    + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        notifications = posted.size();
        if (widgetId >= 0) {
            System.out.println("== widget");
            printTree(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId), "  ");
        }
    }

    private void printTree(View v, String indent) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (aside(v)) return;
        StringBuilder line = new StringBuilder();
        String id = idName(v);
        if (id != null) line.append('#').append(id).append(' ');
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) line.append('"').append(t.getText().toString().replace('\n', ' ')).append("\" ");
            else if (t.getHint() != null) line.append("hint \"").append(t.getHint()).append("\" ");
        }
        if (v instanceof WebView) line.append("loads ").append(shadowOf((WebView) v).getLastLoadedUrl()).append(' ');
        boolean shown = line.length() > 0 || v.isClickable();
        if (shown) {
            String type = v.getClass().getSimpleName();
            line.insert(0, type + " ");
            if (v instanceof Checkable) line.append(((Checkable) v).isChecked() ? "[checked] " : "[unchecked] ");
            if (!v.isEnabled()) line.append("[disabled] ");
            if (v.isSelected()) line.append("[selected] ");
            if (v.isClickable() && !(v instanceof EditText)) line.append("[tap] ");
            System.out.println(indent + line.toString().trim());
        }
        if (v instanceof ViewRootForTest) {
            printNode(((ViewRootForTest) v).getSemanticsOwner().getRootSemanticsNode(), indent + "  ");
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (!covered(g, i)) printTree(g.getChildAt(i), shown ? indent + "  " : indent);
        }
    }

    private void printNode(SemanticsNode node, String indent) {
        String text = nodeText(node).trim();
        boolean clickable = node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick());
        if (!text.isEmpty() || clickable) {
            System.out.println(indent + "compose \"" + text + "\"" + (clickable ? " [tap]" : "")
                    + (node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()) ? " [disabled]" : ""));
        }
        for (SemanticsNode child : node.getChildren()) printNode(child, indent + (text.isEmpty() && !clickable ? "" : "  "));
    }
}
