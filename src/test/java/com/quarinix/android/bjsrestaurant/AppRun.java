package com.quarinix.android.bjsrestaurant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the app the way its host does: the stand-in server, the launcher activity, the app's own intents. */
public final class AppRun {
    private AppRun() {
    }

    /**
     * Starts the stand-in server once per JVM, outside Robolectric's sandbox: there org.json is
     * Android's, and the stand-in needs the real library.
     */
    public static void startServer() throws Exception {
        synchronized (System.class) {
            if (System.getProperties().get("standin.loader") != null) {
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
    }

    /** The device's own settings: it has an id, which the app sends with each request. */
    public static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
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

    /** Lets the main looper and the app's background tasks run until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Starts the splash, lets it run its tasks, and follows its intent to the main activity. */
    public static ActivityController<BjsMainActivity> startApp() throws Exception {
        startServer();
        device();
        ActivityController<BjsSplashScreen> splash = Robolectric.buildActivity(BjsSplashScreen.class).setup();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 30000);
        if (next[0] == null) {
            throw new AssertionError("the splash started no activity");
        }
        return Robolectric.buildActivity(BjsMainActivity.class, next[0]).setup();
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
