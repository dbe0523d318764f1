/*
 * Pairs an expiry time in epoch milliseconds with cached JSON text.
 */
package app.telemetry;

public class CacheEntry {
    public final Long expiresAt;
    public final String payload;

    public CacheEntry(Long date, String str) {
        this.expiresAt = date;
        this.payload = str;
    }
}
