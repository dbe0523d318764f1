package com.quarinix.android.bjsrestaurant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the app the way its host does: the stand-in server, the launcher activity, the app's own intents. */
public final class AppRun {
    private static HostnameVerifier telemetryHost;

    private AppRun() {
    }

    /**
     * Starts the stand-in server once per JVM, outside Robolectric's sandbox: there org.json is
     * Android's, and the stand-in needs the real library.
     */
    public static void startServer() throws Exception {
        // The certificate can't name the telemetry SDK's config host (a name with "_"): that one host is let through.
        // Robolectric sets its own default verifier for each test, so it is wrapped again when it is not this one.
        if (HttpsURLConnection.getDefaultHostnameVerifier() != telemetryHost) {
            HostnameVerifier names = HttpsURLConnection.getDefaultHostnameVerifier();
            telemetryHost = (host, session) -> "your_site_id.cdn4.forter.com".equalsIgnoreCase(host) || names.verify(host, session);
            HttpsURLConnection.setDefaultHostnameVerifier(telemetryHost);
        }
        synchronized (System.class) {
            if (System.getProperties().get("standin.loader") != null) {
                device();
                return;
            }
            ClassLoader system = ClassLoader.getSystemClassLoader();
            List<URL> urls = new ArrayList<>();
            urls.add(location(system.getResource("stubs/server/StandInServer.class"), "stubs/server/StandInServer.class"));
            for (URL json : Collections.list(system.getResources("org/json/JSONArray.class"))) {
                if (!json.toString().contains("android-all")) {
                    urls.add(location(json, "org/json/JSONArray.class"));
                }
            }
            ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
            loader.loadClass("stubs.server.StandInServer").getMethod("start").invoke(null);
            System.getProperties().put("standin.loader", loader);
        }
        // After the stand-in is up: a lazily made app (one test's) starts and fetches its telemetry config here.
        device();
    }

    /** The device's own settings: it has an id, which the app sends with each request, and has shown the first start's tutorial unless a test says otherwise. */
    public static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        if (!prefs.contains("TUTORIAL_ALREADY_LOADED")) {
            prefs.edit().putBoolean("TUTORIAL_ALREADY_LOADED", true).commit();
        }
    }

    /** What the stand-in has sent out (e-mails and texts: reset links, passcodes, receipts), as JSON text. */
    public static String outbox() throws Exception {
        ClassLoader loader = (ClassLoader) System.getProperties().get("standin.loader");
        Object store = loader.loadClass("stubs.server.StandInServer").getMethod("store").invoke(null);
        return String.valueOf(store.getClass().getField("outbox").get(store));
    }

    private static URL location(URL resource, String name) throws Exception {
        String url = resource.toString();
        url = url.substring(0, url.length() - name.length());
        return new URL(url.startsWith("jar:") ? url.substring(4, url.length() - 2) : url);
    }

    /**
     * Lets the main looper and the app's background tasks run until the condition holds. The time a loading popup
     * shows on top is not counted (up to the requests' 30 s timeout more): a user waits while the app shows it is busy.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long start = System.currentTimeMillis();
        long end = start + timeoutMillis;
        for (long now = start; now < end; now = System.currentTimeMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
            List<View> windows = windows();
            if (!windows.isEmpty() && loading(windows.get(windows.size() - 1))) {
                end = Math.min(end + System.currentTimeMillis() - now, start + timeoutMillis + 35000);
            }
        }
        return false;
    }

    /**
     * A test's rule: after it, its background tasks (AsyncTask's pool) finish and hand their results on while its
     * activities still live, so that none lands in the next test's start. Then the app's LocalBroadcastManager, a
     * static that outlives the test's app, is dropped: the activities a test leaves would otherwise receive the next
     * test's broadcasts (each GEO_EVENT made every earlier Mobile Pay screen queue its own status task). The club's
     * membership and availability, which Utility keeps for the process, start again as in a new process: a member who
     * cancelled in one test left the next test's profile offering "Join the Beer Club".
     */
    public static org.junit.rules.TestRule settled() {
        return new org.junit.rules.ExternalResource() {
            @Override
            protected void after() {
                try {
                    runUntil(AppRun::tasksDone, 30000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                try {
                    java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
                    instance.setAccessible(true);
                    instance.set(null, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                Utility.INSTANCE.putBeerClubMember(null);
                Utility.INSTANCE.putBeerClubAvailability(false);
            }
        };
    }

    /** The app's background tasks (AsyncTask's pool) are all done. */
    public static boolean tasksDone() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /** Posts a JSON body to one of the stand-in's services (it routes by Service.svc/Method) and returns its first Data row (null when it answers none, e.g. an e-mail already signed up). */
    public static JSONObject post(String service, JSONObject body) throws Exception {
        startServer();
        HttpURLConnection http = (HttpURLConnection) new URL("https://services1.restaurant-api.example/Service/" + service).openConnection();
        http.setRequestMethod("POST");
        http.setConnectTimeout(20000);
        http.setReadTimeout(30000);
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return answer.getJSONObject(answer.keys().next()).getJSONArray("Data").optJSONObject(0);
        }
    }

    /** A customer who signed up earlier, straight at the stand-in: its account row (CustomerId, LoyaltyId, ...). */
    public static JSONObject register(String email, String password) throws Exception {
        return post("Account.svc/RegisterP3", new JSONObject().put("Email", email).put("Password", password)
                .put("FirstName", "Ann").put("LastName", "Lee").put("Phone", "").put("SiteId", "101"));
    }

    /** A table of the stand-in's state (it runs outside the sandbox: its rows are read as text). */
    public static Map<String, JSONObject> standIn(String table) throws Exception {
        Object store = ((ClassLoader) System.getProperties().get("standin.loader")).loadClass("stubs.server.StandInServer").getMethod("store").invoke(null);
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        synchronized (store) {
            for (Map.Entry<?, ?> row : ((Map<?, ?>) store.getClass().getField(table).get(store)).entrySet()) {
                rows.put(String.valueOf(row.getKey()), new JSONObject(String.valueOf(row.getValue())));
            }
        }
        return rows;
    }

    /** The screen the main activity shows in its frame_container. */
    public static Fragment shown(BjsMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Waits until frame_container shows a screen of the type, with its view. */
    public static <T extends Fragment> T waitFor(BjsMainActivity main, Class<T> type) throws InterruptedException {
        runUntil(() -> type.isInstance(shown(main)) && shown(main).getView() != null, 20000);
        if (!type.isInstance(shown(main))) {
            throw new AssertionError("shows " + shown(main) + ", not " + type.getSimpleName());
        }
        return type.cast(shown(main));
    }

    /** Opens the drawer by its shown menu icon and taps its shown entry that bears the title. */
    public static void openDrawerEntry(BjsMainActivity main, String title) throws InterruptedException {
        tap(main.findViewById(R.id.menu_icon));
        // The drawer slides open as the screen draws its frames.
        androidx.drawerlayout.widget.DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        frames(drawer, () -> drawer.isDrawerOpen(androidx.core.view.GravityCompat.START), 5000);
        tapRow(main.findViewById(R.id.left_drawer), Arrays.asList(main.drawerTitles).indexOf(title));
        // and slides closed over the screen the entry opens.
        frames(drawer, () -> !drawer.isDrawerVisible(androidx.core.view.GravityCompat.START), 3000);
        runUntil(() -> false, 300);
    }

    /** The view's screen draws its frames, as a device does (a drawer slides, a pager turns to its page as it draws), until the condition holds. */
    public static boolean frames(View view, BooleanSupplier until, long timeoutMillis) throws InterruptedException {
        View root = view.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        return runUntil(() -> {
            root.draw(frame);
            return until.getAsBoolean();
        }, timeoutMillis);
    }

    /** The windows on the screen, bottom to top (activities, dialogs, popups): the roots that WindowManagerGlobal holds and shows. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View root : new ArrayList<>((List<View>) views.get(global))) {
                if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE) {
                    shown.add(root);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view of the id in the window on top (the popup shown, else the screen, once a loading popup has closed), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T onTop(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        waitWhile(() -> !windows().isEmpty() && loading(windows().get(windows().size() - 1)));
        List<View> windows = windows();
        return windows.isEmpty() ? null : (T) windows.get(windows.size() - 1).findViewById(id);
    }

    /**
     * What a finger can reach: fails unless the view is shown, enabled, has room, lies inside its window (scrolled
     * to, as a user scrolls a screen that is longer than the window) and its window is the one on top.
     */
    public static <T extends View> T reach(T view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (view == null) {
            throw new AssertionError("no such view on the screen");
        }
        // A user waits for a loading popup above the view's window to close.
        waitWhile(() -> {
            List<View> shown = windows();
            int at = shown.indexOf(view.getRootView());
            return at >= 0 && shown.subList(at + 1, shown.size()).stream().anyMatch(AppRun::loading);
        });
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        if (!view.isShown()) {
            throw new AssertionError(name + " is not shown");
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(seen) || seen.height() < view.getHeight()) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError(name + " has no room: " + view.getWidth() + "x" + view.getHeight());
        }
        if (!view.getGlobalVisibleRect(seen) || seen.isEmpty()) {
            throw new AssertionError(name + " lies outside its window");
        }
        if (!view.isEnabled()) {
            throw new AssertionError(name + " is disabled");
        }
        List<View> windows = windows();
        int own = windows.indexOf(view.getRootView());
        if (own < 0) {
            throw new AssertionError(name + " is in no window shown");
        }
        // A window above takes the touch when it takes all touches (a dialog: focusable and touch-modal) or covers the view's
        // middle, where a finger taps (a popup such as a field's error message takes only touches on itself).
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        for (View above : windows.subList(own + 1, windows.size())) {
            int flags = ((android.view.WindowManager.LayoutParams) above.getLayoutParams()).flags;
            int[] corner = new int[2];
            above.getLocationOnScreen(corner);
            boolean modal = (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if (modal || new android.graphics.Rect(corner[0], corner[1], corner[0] + above.getWidth(), corner[1] + above.getHeight()).contains(x, y)) {
                throw new AssertionError(name + " lies under another window: " + above);
            }
        }
        return view;
    }

    /**
     * The view of the window that takes a finger's touch at the point on the screen: the window hands it down, topmost
     * view first, to the first that takes it, as a device does (a finger put down there, then the touch cancelled). The
     * window draws its frame first, as a device has drawn what the user sees (a drawer that slid closed ends its scrim).
     */
    public static View takesTouch(View window, int x, int y) throws InterruptedException {
        frames(window, () -> true, 1000);
        int[] corner = new int[2];
        window.getLocationOnScreen(corner);
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x - corner[0], y - corner[1], 0);
        View taker = window.dispatchTouchEvent(down) ? window : null;
        try {
            java.lang.reflect.Field first = android.view.ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            for (Object target; taker instanceof android.view.ViewGroup && (target = first.get(taker)) != null; ) {
                java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                taker = (View) child.get(target);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        down.setAction(android.view.MotionEvent.ACTION_CANCEL);
        window.dispatchTouchEvent(down);
        down.recycle();
        return taker;
    }

    /**
     * A loading popup: the window of a progress dialog shown (the app's spinners, LoadingDialog and PizzaProgressDialog, with
     * no words, and their kin). It closes by itself once the app's request is answered.
     */
    static boolean loading(View window) {
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown instanceof android.app.ProgressDialog && shown.isShowing() && shown.getWindow().getDecorView() == window) {
                return true;
            }
        }
        return false;
    }

    /** A user waits while the app is busy (a loading popup shows), as long as the app's requests may take (their 30 s timeout). */
    private static void waitWhile(BooleanSupplier busy) {
        try {
            if (busy.getAsBoolean()) {
                runUntil(() -> !busy.getAsBoolean(), 35000);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's tap on the view (see reach), then the app runs a moment. */
    public static void tap(View view) throws InterruptedException {
        reach(view).performClick();
        runUntil(() -> false, 200);
    }

    /**
     * A user types the text into the field (see reach), which takes the focus. Its window has the focus, as a device
     * gives it to the window on top that takes input (Robolectric gives it to activities only, not to dialogs).
     */
    public static void type(View field, CharSequence text) {
        EditText edit = (EditText) reach(field);
        if (!edit.hasWindowFocus()) {
            ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(edit.getRootView().getParent())).callWindowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        edit.requestFocus();
        edit.setText(text);
    }

    /** The words of a label that shows. */
    public static String words(View label) {
        shadowOf(Looper.getMainLooper()).idle();
        if (label == null || !label.isShown()) {
            throw new AssertionError((label == null ? "no label" : label) + " is not shown");
        }
        return ((android.widget.TextView) label).getText().toString();
    }

    /** The row at the position, once the list has its rows, scrolled to as a user scrolls the list (see reach). */
    public static View shownRow(android.widget.AdapterView<?> list, int position) {
        try {
            if (list.getChildCount() == 0 || list.getCount() <= position) {
                runUntil(() -> list.getChildCount() > 0 && list.getCount() > position, 20000);
            }
            reach(list);
            if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
                list.setSelection(position);
                // The list lays its rows out again on the next frame.
                runUntil(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition() && !list.isLayoutRequested(), 2000);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        return reach(row);
    }

    /** The same for a RecyclerView's row at the adapter position. */
    public static androidx.recyclerview.widget.RecyclerView.ViewHolder shownRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        reach(list);
        list.scrollToPosition(position);
        for (int i = 0; i < 30 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        reach(row.itemView);
        return row;
    }

    /** A user scrolls the list to the row at the position and taps the row shown there (see shownRow). */
    public static void tapRow(android.widget.AdapterView<?> list, int position) throws InterruptedException {
        View row = shownRow(list, position);
        if (row.hasOnClickListeners()) {
            tap(row);
        } else {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            runUntil(() -> false, 200);
        }
    }

    /** Starts the app, signs in from the drawer's Login / Sign Up (welcome and login screens) and follows the app to its signed-in main screen. */
    public static BjsMainActivity signedIn(String email, String password) throws Exception {
        return signedIn(startApp().get(), email, password);
    }

    /** The same from a guest's main screen already shown. */
    public static BjsMainActivity signedIn(BjsMainActivity guest, String email, String password) throws Exception {
        openDrawerEntry(guest, "Login / Sign Up");
        runUntil(() -> guest.findViewById(R.id.login_button_layout) != null, 10000);
        tap(guest.findViewById(R.id.login_button_layout));
        runUntil(() -> guest.findViewById(R.id.loginUserName) != null, 10000);
        type(guest.findViewById(R.id.loginUserName), email);
        type(guest.findViewById(R.id.loginPassword), password);
        tap(guest.findViewById(R.id.btnLogin));
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = started(guest, BjsMainActivity.class)) != null, 30000);
        if (next[0] == null) {
            throw new AssertionError("signing in started no main screen");
        }
        BjsMainActivity main = Robolectric.buildActivity(BjsMainActivity.class, next[0]).setup().get();
        runUntil(() -> false, 1000);
        runUntil(AppRun::tasksDone, 20000);
        return main;
    }

    /** Signs out (the drawer's Logout, then the signed-out home's location tile) and follows the app to its guest main screen. */
    public static BjsMainActivity signedOut(BjsMainActivity main) throws Exception {
        openDrawerEntry(main, "Logout");
        tap(waitFor(main, HomeFragment3.class).requireView().findViewById(R.id.locationLayout));
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = started(main, BjsMainActivity.class)) != null, 20000);
        if (next[0] == null) {
            throw new AssertionError("signing out started no main screen");
        }
        BjsMainActivity guest = Robolectric.buildActivity(BjsMainActivity.class, next[0]).setup().get();
        runUntil(AppRun::tasksDone, 20000);
        return guest;
    }

    /** The intent by which the activity started the given one, passing over others (a permission request). */
    public static Intent started(Activity from, Class<? extends Activity> activity) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Starts the splash, lets it run its tasks, and follows its intent to the main activity. */
    public static ActivityController<BjsMainActivity> startApp() throws Exception {
        startServer();
        device();
        // A device creates the providers the manifest declares as the app starts; Robolectric leaves
        // Picasso's (which gives Picasso.get() its context) to the run.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.quarinix.android.bjsrestaurant.com.squareup.picasso");
        ActivityController<BjsSplashScreen> splash = Robolectric.buildActivity(BjsSplashScreen.class).setup();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 30000);
        if (next[0] == null) {
            throw new AssertionError("the splash started no activity");
        }
        ActivityController<BjsMainActivity> main = Robolectric.buildActivity(BjsMainActivity.class, next[0]).setup();
        // The main screen's start stores the restaurant list it downloads (a user looks at the screen meanwhile);
        // a search made while it replaces the stored rows would read none.
        runUntil(AppRun::tasksDone, 20000);
        return main;
    }

    /** Saves what the activity shows as a PNG (needs native graphics). */
    public static void saveScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
