package app.telemetry;

import org.json.JSONObject;

/**
 * One feature of the remote configuration: whether it is enabled, until when it holds, and its
 * status code ("body"), which is a server error from 500 up.
 */
public class CachedResponse {
    public final JSONObject feature;
    public final String body;

    public CachedResponse(JSONObject feature) {
        this.feature = feature;
        this.body = feature.optString("status", "200");
    }

    public boolean isDisabled() {
        return !feature.optBoolean("enabled", true);
    }

    /** Enabled and not expired. */
    public boolean isValid() {
        return !isDisabled() && !isExpired();
    }

    /** An expiration of 0 or none never expires. */
    public boolean isExpired() {
        long expiration = feature.optLong("expiration", 0L);
        return expiration > 0L && System.currentTimeMillis() > expiration;
    }
}
