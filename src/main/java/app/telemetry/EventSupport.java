package app.telemetry;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Hands each activity lifecycle step to the tracker, numbered from 1 in lifecycle order: created
 * 1, started 2, resumed 3, paused 4, stopped 5, state saved 6, destroyed 7.
 */
public class EventSupport implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Tracker.instance.onActivityEvent(1, activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Tracker.instance.onActivityEvent(2, activity, null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Tracker.instance.onActivityEvent(3, activity, null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Tracker.instance.onActivityEvent(4, activity, null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Tracker.instance.onActivityEvent(5, activity, null);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Tracker.instance.onActivityEvent(6, activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Tracker.instance.onActivityEvent(7, activity, null);
    }
}
