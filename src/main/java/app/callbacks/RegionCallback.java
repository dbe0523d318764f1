package app.callbacks;

/**
 * Told by RegionLookupTask once the region lookup has finished (whether or not it found a region).
 */
public interface RegionCallback {
    void onRegionReady();
}
