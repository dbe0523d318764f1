package app.telemetry;

public class TrackEventTask implements Runnable {
    public final String name;
    public final String value;
    public final Tracker client;

    public TrackEventTask(Tracker iTracker, String str, String str2) {
        this.client = iTracker;
        this.name = str;
        this.value = str2;
    }

    @Override
    public final void run() {
        // Name and value are passed to logError. Calls made before the tracker is ready are
        // dropped.
        if (Tracker.isReady(this.client)) {
            TelemetryClient.instance.logError(this.name, this.value);
        }
    }

}
