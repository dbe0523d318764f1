package app.telemetry;

public class RetryState {
    public int attempt;
    public int retryCount;

    public RetryState(int retryCount) {
        this.retryCount = retryCount;
        // Attempts count from 1, so the first try is attempt 1.
        this.attempt = 1;
    }
}
