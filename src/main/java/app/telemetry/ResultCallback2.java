package app.telemetry;

/**
 * Callback taking a client status and an untyped, possibly null argument.
 */
public interface ResultCallback2 {
    void onResult(ClientStatus clientStatus, Object obj);
}
