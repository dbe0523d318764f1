package app.telemetry;

public class ReportEventTask implements Runnable {
    public final SdkEvent event;
    public final ITracker client;

    public ReportEventTask(ITracker iTracker, SdkEvent sdkEvent) {
        this.client = iTracker;
        this.event = sdkEvent;
    }

    @Override
    public final void run() {
        // Events arriving before the tracker is ready are dropped, not retried.
        if (ITracker.isReady(client)) {
            SdkClient.instance.queueEvent(this.event, true);
        }
    }

}
