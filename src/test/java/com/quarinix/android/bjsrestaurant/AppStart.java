package com.quarinix.android.bjsrestaurant;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command, not a test: does the host's part. Starts the stand-in server, launches
 * the splash, lets it run, follows the app's intent to the main activity and saves each screen
 * it reaches as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        AppRun.startServer();
        ActivityController<BjsSplashScreen> splash = Robolectric.buildActivity(BjsSplashScreen.class).setup();
        AppRun.saveScreen(splash.get(), new File(screens, "1-splash.png"));
        Intent[] next = new Intent[1];
        AppRun.runUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 30000);
        if (next[0] == null) {
            System.out.println("The splash started no activity.");
            return;
        }
        ActivityController<BjsMainActivity> main = Robolectric.buildActivity(BjsMainActivity.class, next[0]).setup();
        AppRun.runUntil(() -> false, 3000);
        AppRun.saveScreen(main.get(), new File(screens, "2-main.png"));
        // The drawer, as its menu icon opens it.
        AppRun.tap(main.get().findViewById(R.id.menu_icon));
        AppRun.frames(main.get().findViewById(R.id.menu_icon), () -> false, 1000);
        AppRun.saveScreen(main.get(), new File(screens, "3-drawer.png"));
        System.out.println("Screens saved in " + screens.getAbsolutePath());
    }
}
