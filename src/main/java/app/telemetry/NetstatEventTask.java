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
        ConfigParam[] configParams = DeviceInfoHelper.getEventParams("app/netstat");
        // Without params for app/netstat, no event is built or submitted.
        if (configParams == null) {
            return;
        }
        try {
            JSONObject jsonConfig = DeviceInfoCollector.getJsonConfig(configParams, "lps");
            // Without an "lps" config, the event is sent with no "lps" field.
            if (jsonConfig != null) {
                netstatEvent.data.put("lps", NetstatFormatter.format(storedEvents, jsonConfig));
            }
        } catch (Throwable th) {
            ITracker iTracker = ITracker.instance;
            iTracker.trackEvent("Failed generating event app/netstat", th.toString());
        }
        // Submitted even when formatting threw.
        ITracker iTracker2 = ITracker.instance;
        iTracker2.submitEvent(netstatEvent);
    }
}
