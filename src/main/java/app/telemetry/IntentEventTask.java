package app.telemetry;

import android.content.Intent;

import app.tracking.CartAction;

import org.json.JSONObject;

/** Reports the intent that brought the app to the front as an APP_ACTIVE track event. */
public class IntentEventTask implements Runnable {
    public final Intent intent;

    public IntentEventTask(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void run() {
        if (intent == null) {
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("action", intent.getAction() == null ? JSONObject.NULL : intent.getAction());
            info.put("data", intent.getDataString() == null ? JSONObject.NULL : intent.getDataString());
            Tracker.instance.submitEvent(new TrackEvent(System.currentTimeMillis(), CartAction.APP_ACTIVE, info));
        } catch (Exception e) {
            Tracker.instance.trackEvent("Failed generating event app/track", e.toString());
        }
    }
}
