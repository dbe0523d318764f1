package app.telemetry;

public class OperationTask implements Runnable {
    public final ITracker client;
    public final ClientStatus operation;
    public final Object argument;

    public OperationTask(ITracker iTracker, ClientStatus operation, Object argument) {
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
            SdkClient.instance.onResult(this.operation, this.argument);
        } catch (Throwable unused) {
        }
    }
}
