/*
 * When the client is ready, calls hasPendingEvents and then clears flushScheduled under the
 * client's lock; otherwise the flag is left set.
 */
package app.telemetry;

public class FlushTask implements Runnable {
    public final TelemetryClient analytics;

    public FlushTask(TelemetryClient client) {
        this.analytics = client;
    }

    @Override
    public final void run() {
        if (!analytics.isReady()) {
            return;
        }
        analytics.hasPendingEvents();
        synchronized (analytics) {
            analytics.flushScheduled = false;
        }
    }
}
