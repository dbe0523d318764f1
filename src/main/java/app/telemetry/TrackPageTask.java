package app.telemetry;

public class TrackPageTask implements Runnable {
    public final String pageName;
    public final Tracker client;

    public TrackPageTask(Tracker iTracker, String str) {
        this.client = iTracker;
        this.pageName = str;
    }

    @Override
    public final void run() {
        // The page name goes to logError with a null value. Nothing happens if the tracker is not
        // ready.
        if (Tracker.isReady(this.client)) {
            TelemetryClient.instance.logError(this.pageName, null);
        }
    }

}
