package com.quarinix.android.bjsrestaurant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/** Runs the app the way its host does: the stand-in server, the launcher activity, the app's own intents. */
final class AppRun {
    private AppRun() {
    }

    /** Lets the main looper and the app's background tasks run until the condition holds. */
    static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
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
    static ActivityController<BjsMainActivity> startApp() throws Exception {
        StandInServer.start();
        ActivityController<BjsSplashScreen> splash = Robolectric.buildActivity(BjsSplashScreen.class).setup();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 30000);
        if (next[0] == null) {
            throw new AssertionError("the splash started no activity");
        }
        return Robolectric.buildActivity(BjsMainActivity.class, next[0]).setup();
    }

    /** Saves what the activity shows as a PNG (needs native graphics). */
    static void saveScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
