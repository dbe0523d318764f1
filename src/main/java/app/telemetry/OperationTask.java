package app.telemetry;

public class OperationTask implements Runnable {
    public final Tracker client;
    public final ClientStatus operation;
    public final Object argument;

    public OperationTask(Tracker iTracker, ClientStatus operation, Object argument) {
        this.client = iTracker;
        this.operation = operation;
        this.argument = argument;
    }

    /**
     * Forwards to the shared SdkClient, not the stored client. Any throwable is swallowed.
     */
    @Override
    public final void run() {
        try {
            TelemetryClient.instance.onResult(this.operation, this.argument);
        } catch (Throwable unused) {
        }
    }
}
