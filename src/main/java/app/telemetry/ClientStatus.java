package app.telemetry;

/**
 * Passed to listeners through onResult: start succeeded, start failed, or an event entered the
 * buffer.
 */
public enum ClientStatus {
    INIT_SUCCESS,
    INIT_FAILURE,
    EVENT_QUEUED;

    ClientStatus() {
    }
}
