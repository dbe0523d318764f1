package app.telemetry;

public class ReportEventTask implements Runnable {
    public final SdkEvent event;
    public final Tracker client;

    public ReportEventTask(Tracker iTracker, SdkEvent sdkEvent) {
        this.client = iTracker;
        this.event = sdkEvent;
    }

    @Override
    public final void run() {
        // Events arriving before the tracker is ready are dropped, not retried.
        if (Tracker.isReady(client)) {
            TelemetryClient.instance.queueEvent(this.event, true);
        }
    }

}
