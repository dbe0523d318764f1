package app.telemetry;

import org.json.JSONObject;

/** Reports a display change ("ADDED", "CHANGED", "REMOVED") as an "app/display" event. */
public class CallbackTask implements Runnable {
    public final String action;
    public final DisplayInfo display;

    public CallbackTask(String action, DisplayInfo display) {
        this.action = action;
        this.display = display;
    }

    @Override
    public void run() {
        try {
            JSONObject data = new JSONObject();
            data.put("action", action);
            if (display != null) {
                data.put("displayId", display.displayId);
                data.put("displayName", display.displayName);
                data.put("ownerPackage", display.ownerPackage);
            }
            Tracker.instance.submitEvent(new DisplayEvent(System.currentTimeMillis(), data));
        } catch (Exception e) {
            Tracker.instance.trackEvent("Failed generating event app/display", e.toString());
        }
    }
}
