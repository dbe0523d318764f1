package app.telemetry;

import android.content.Context;

import org.json.JSONObject;

/** Sends the start-up "app/display" event with the device's displays, once the tracker is ready. */
public class StartupTask implements Runnable {
    public final Tracker tracker;
    public final Context context;

    public StartupTask(Tracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        if (!Tracker.isReady(tracker)) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("displays", ClientUtils.getDisplays(context));
            tracker.submitEvent(new DisplayEvent(System.currentTimeMillis(), data));
        } catch (Exception e) {
            tracker.trackEvent("Failed generating event app/display", e.toString());
        }
    }
}
