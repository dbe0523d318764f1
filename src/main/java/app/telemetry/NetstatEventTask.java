package app.telemetry;

import android.content.Context;

import org.json.JSONObject;

public class NetstatEventTask implements Runnable {
    public final Context context;

    public NetstatEventTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        NetstatEvent netstatEvent = new NetstatEvent(System.currentTimeMillis());
        Context storedEvents = this.context;
        StoredEvent[] configParams = DeviceInfoHelper.getEventParams("app/netstat");
        // Without params for app/netstat, no event is built or submitted.
        if (configParams == null) {
            return;
        }
        try {
            JSONObject jsonConfig = ClientUtils.getJsonConfig(configParams, "lps");
            // Without an "lps" config, the event is sent with no "lps" field.
            if (jsonConfig != null) {
                netstatEvent.data.put("lps", NetstatFormatter.format(storedEvents, jsonConfig));
            }
        } catch (Throwable th) {
            Tracker iTracker = Tracker.instance;
            iTracker.trackEvent("Failed generating event app/netstat", th.toString());
        }
        // Submitted even when formatting threw.
        Tracker iTracker2 = Tracker.instance;
        iTracker2.submitEvent(netstatEvent);
    }
}
