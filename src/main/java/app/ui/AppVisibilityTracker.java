/*
 * Tracks whether any activity of the app is started by counting start and stop callbacks, and on
 * entering the foreground checks whether the stored auth-call time is old enough to need a new
 * auth call. Entering the foreground also replaces the shared pendingTask with a new kind-0
 * DelayedTask posted on handler, which rechecks and reposts itself; going to the background
 * removes and clears it. All state is static and shared with DelayedTask, and posting or
 * cancelling happens only while handler is non-null.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loyalty.AuthTokenTask;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class AppVisibilityTracker implements Application.ActivityLifecycleCallbacks {

    public static final AppVisibilityTracker INSTANCE = new AppVisibilityTracker();
    public static final PreferenceStore prefs = PreferenceStore.getInstance(BjsApplication.Companion.getInstance2());
    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 means no activity is
     * visible.
     */
    public static int activeCount = 0;
    /**
     * Flag of the most recently stopped activity; it stays set until the next stop, so it also
     * suppresses the foreground branch of the following start.
     */
    public static boolean changingConfig = false;
    public static Handler handler;
    /**
     * The repeating token check currently scheduled, or null after the app went to the background.
     */
    public static DelayedTask pendingTask;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // noinspection AssignedValue
        activeCount++;
        // Acts only on the 0 to 1 transition that is not a recreation: on rotation the stop sets
        // changingConfig, the count goes 1, 0, 1, and neither branch fires.
        if (activeCount == 1 && !changingConfig) {
            Log.d("AppVisibilityTracker", "App entered foreground");
            checkTokenExpiry();
            // Removes the previous chain first so only one repeating check runs at a time.
            DelayedTask pTask = pendingTask;
            if (pTask != null) {
                Handler currentHandler = handler;
                if (currentHandler != null) {
                    currentHandler.removeCallbacks(pTask);
                }
            }

            // Kind 0 selects the token-check branch of DelayedTask.
            pTask = new DelayedTask(0);
            pendingTask = pTask;
            pTask = pendingTask;
            Handler postHandler = handler;
            if (postHandler != null) {
                postHandler.post(pTask);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Read before the decrement, so the background test below and the next start both see it.
        changingConfig = activity.isChangingConfigurations();

        // noinspection AssignedValue
        activeCount--;
        // Only a non-configuration stop of the last activity counts as background; the chain is
        // cancelled and cleared so the next foreground entry starts a new one.
        if (activeCount == 0 && !changingConfig) {
            Log.d("AppVisibilityTracker", "App in Background");
            DelayedTask pTask = pendingTask;
            if (pTask != null) {
                Handler currentHandler = handler;
                if (currentHandler != null) {
                    currentHandler.removeCallbacks(pTask);
                }
            }

            pendingTask = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    /**
     * With no stored time the default 0 makes diff huge, so the first check always calls auth.
     * With TokenExpiryMin 14, validFor is 840000 ms and auth is called once diff reaches 830000
     * ms.
     */
    public static void checkTokenExpiry() {
        PreferenceStore store = PreferenceStore.getInstance(BjsApplication.Companion.getInstance2());
        long lastAuthTokenCallTime = store.preferences.getLong("status_api_authentication_call_time", 0L);
        long authTokenExpiryMin = store.preferences.getInt("TokenExpiryMin", 14);
        long now = System.currentTimeMillis();
        long diffInMilis = now - lastAuthTokenCallTime;
        long validForInMilis = authTokenExpiryMin * 60 * 1000L;
        Log.d("AppVisibilityTracker", "TokenExpMin=" + authTokenExpiryMin + " | Token check: diff=" + diffInMilis + ", validFor=" + validForInMilis);
        // The 10000 ms margin triggers the call ten seconds before the window ends.
        if (diffInMilis + 10000L >= validForInMilis) {
            Log.d("AppVisibilityTracker", "Token expired. Calling auth API");
            AsyncTask task = (new AuthTokenTask(BjsApplication.Companion.getAppContext(), true, null, false));
            if (task.getStatus() != AsyncTask.Status.RUNNING && task.getStatus() != AsyncTask.Status.FINISHED) {
                task.execute(new Void[0]);
            }

            // The call time is stored when the call starts, whatever its outcome. This also makes
            // the check run by the posted task right after foreground entry see a small diff.
            SharedPreferences.Editor editor = store.preferences.edit();
            editor.putLong("status_api_authentication_call_time", now);
            editor.apply();
        }
    }
}
