package app.tracking;

import app.telemetry.ConfigKey;

import java.util.EnumMap;
import java.util.Map;

/**
 * Configuration of the fraud telemetry SDK: the site id and device uid it reports under, and the
 * settings by ConfigKey, which start at the defaults below and which the server's
 * "globalConfiguration" keysOverride may replace.
 */
public class ClientConfig {
    public String siteId;
    public String mobileUid;
    public String s2sToken;
    public String userAgent;
    /** Whether the SDK fetches its configuration from the server before it starts. */
    public boolean remoteEnabled = true;
    /** Last connectivity seen by the connectivity receiver. */
    public boolean connected = true;
    public int sessionTimeoutSeconds = 1800;
    /** Whether buffered events are sent. */
    public boolean enabled = true;
    /** The merchant's account id for the user, when one is known. */
    public String accountId;
    public final Settings settings;

    public ClientConfig(String siteId, String mobileUid) {
        this.siteId = siteId;
        this.mobileUid = mobileUid;
        this.settings = new Settings();
        Map<ConfigKey, String> v = settings.values;
        v.put(ConfigKey.EXPLICIT_BUFFER_FLUSHING, "false");
        v.put(ConfigKey.IS_INTERNET_AVAILABLE, "true");
        v.put(ConfigKey.SHOULD_REGISTER_FOR_LOCATION_UPDATES, "false");
        v.put(ConfigKey.CACHE_EVENTS, "true");
        v.put(ConfigKey.REDUCE_BACKGROUND_NETWORKING, "false");
        v.put(ConfigKey.COMPRESS_EVENTS, "false");
        v.put(ConfigKey.GZIP_ENABLED, "false");
        v.put(ConfigKey.FORCE_GET_REQUESTS, "false");
        v.put(ConfigKey.FETCH_CONFIGURATION, "true");
        v.put(ConfigKey.NETWORK_SUBMIT_INTERVAL_SECONDS, "30");
        v.put(ConfigKey.EVENT_MAX_AGE_SECONDS, "86400");
        v.put(ConfigKey.EVENT_CACHE_FOR_SECONDS, "60");
        v.put(ConfigKey.BUFFER_MAX_EVENTS, "50");
        v.put(ConfigKey.NETWORK_MAX_RETRIES, "3");
        v.put(ConfigKey.NETWORK_EXECUTOR_THREAD_POOL_SIZE, "1");
        v.put(ConfigKey.NETWORK_INITIAL_SOCKET_TIMEOUT, "15000");
        v.put(ConfigKey.LOCATION_REFRESH_RATIO_METERS, "100");
        v.put(ConfigKey.LOCATION_REFRESH_RATIO_SECONDS, "600");
        v.put(ConfigKey.LOG_LEVEL, "0");
        v.put(ConfigKey.MAX_EVENT_SIZE, "100000");
        v.put(ConfigKey.NETWORK_TIMEOUT_BACKOFF_MULTIPLIER, "1.5");
        v.put(ConfigKey.BASE_API_URL, "https://api.telemetry.example/mob/v3");
        v.put(ConfigKey.ERROR_REPORTING_API_URL, "https://api.telemetry.example/errors");
    }

    /** A copy whose settings can change without changing the original's. */
    public ClientConfig(ClientConfig other) {
        this.siteId = other.siteId;
        this.mobileUid = other.mobileUid;
        this.s2sToken = other.s2sToken;
        this.userAgent = other.userAgent;
        this.remoteEnabled = other.remoteEnabled;
        this.connected = other.connected;
        this.sessionTimeoutSeconds = other.sessionTimeoutSeconds;
        this.enabled = other.enabled;
        this.accountId = other.accountId;
        this.settings = new Settings();
        this.settings.values.putAll(other.settings.values);
    }

    public int getSessionTimeout() {
        return sessionTimeoutSeconds;
    }

    public int getMaxEventSize() {
        return settings.getInt(ConfigKey.MAX_EVENT_SIZE);
    }

    /** Setting values as text, read as the type each key has. */
    public static class Settings {
        public final Map<ConfigKey, String> values = new EnumMap<>(ConfigKey.class);

        public String getValue(ConfigKey key) {
            return values.get(key);
        }

        /** A missing or non-numeric value reads as -1, which the config check rejects. */
        public int getInt(ConfigKey key) {
            try {
                return Integer.parseInt(values.get(key).trim());
            } catch (RuntimeException e) {
                return -1;
            }
        }

        public boolean getBoolean(ConfigKey key) {
            return Boolean.parseBoolean(values.get(key));
        }
    }
}
