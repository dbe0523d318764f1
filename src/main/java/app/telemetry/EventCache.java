/*
 * Suppresses repeated identical events within a configured window, using a static map from a
 * per-type key to a CacheEntry. isDuplicate reports true only when an unexpired entry holds the
 * same wrapped JSON as the incoming event; otherwise it stores or refreshes the entry. A duplicate
 * hit does not refresh the entry. With a 60 second window, identical events at 0, 30 and 70
 * seconds therefore pass, drop and pass.
 */
package app.telemetry;

import app.tracking.ClientConfig;
import java.util.HashMap;
import org.json.JSONObject;

public abstract class EventCache {

    public static final HashMap cache = new HashMap();

    public static String cacheKeyFor(SdkEvent event) {
        JSONObject data;
        String eventType = event.getType();
        // Network events are keyed per network type, e.g. app/network with currentNetworkType wifi
        // becomes app/networkwifi, and a missing field leaves just the type.
        if (eventType.equals("app/network") || eventType.equals("app/network2")) {
            data = event.getData();
            String networkType = data.optString("currentNetworkType", "");
            return eventType + networkType;
        }
        return eventType;
    }

    public static void storeInCache(SdkEvent event, String cacheKey) {
        TelemetryClient client = TelemetryClient.instance;

        ClientConfig config;
        synchronized (client) {
            config = client.currentConfig;
        }
        // Without a config nothing is stored, so each event then passes as new.
        if (config == null) {
            return;
        }
        int cacheDuration = config.settings.getInt(ConfigKey.EVENT_CACHE_FOR_SECONDS);
        long expiration = System.currentTimeMillis() + (cacheDuration * 1000);
        cache.put(cacheKey, new CacheEntry(expiration, event.toWrappedJson().toString()));
    }

    /**
     * Synchronized on the class, so checks and stores on the shared map do not interleave between
     * callers of this method.
     */
    public static synchronized boolean isDuplicate(SdkEvent event) {
        if (event == null) {
            return false;
        }

        try {
            String cacheKey = cacheKeyFor(event);
            if (cache.containsKey(cacheKey)) {
                CacheEntry cached = (CacheEntry) cache.get(cacheKey);
                // Has item expired?
                if ((cached != null) && (cached.expiresAt < System.currentTimeMillis())) {
                    storeInCache(event, cacheKey);
                    return false;
                }
                // Do we have a cached event with data? If so is it up to date with the incoming event's data?
                if (cached != null) {
                    String evtData = event.toWrappedJson().toString();
                    if (cached.payload != null && cached.payload.equals(evtData)) {
                        return true;
                    }
                }
                storeInCache(event, cacheKey);
                event.toWrappedJson().toString();
            } else {
                storeInCache(event, cacheKey);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
