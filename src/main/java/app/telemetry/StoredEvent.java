package app.telemetry;

/**
 * One key of a feature's "config" object in the remote configuration, with its value as text.
 */
public class StoredEvent {
    public final String key;
    public final String value;

    public StoredEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
