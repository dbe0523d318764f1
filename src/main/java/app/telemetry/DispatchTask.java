/*
 * Forwards one event with its force flag to the TelemetryClient queue, but only when the given
 * Tracker reports ready; otherwise the event is dropped.
 */
package app.telemetry;

public class DispatchTask implements Runnable {

    public final Tracker dispatcher;
    public final SdkEvent event;
    public final boolean force;

    public DispatchTask(Tracker tracker, SdkEvent event, boolean force) {
        this.dispatcher = tracker;
        this.event = event;
        this.force = force;
    }

    @Override
    public final void run() {
        if (!Tracker.isReady(this.dispatcher)) {
            return;
        }
        TelemetryClient client = TelemetryClient.instance;
        client.queueEvent(this.event, this.force);
    }
}
