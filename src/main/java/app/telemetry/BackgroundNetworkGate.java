package app.telemetry;

import app.tracking.ClientConfig;

public class BackgroundNetworkGate {
    public static final BackgroundNetworkGate INSTANCE = new BackgroundNetworkGate();
    public boolean manuallyEnabledOverride = false;
    /**
     * -1 means never set. The override is active while enabled, and also for 10 s after any
     * setOverride call, including one that disables it.
     */
    public long manuallyEnabledOverrideTimeMillis = -1;
    private static final long OVERRIDE_VALIDITY_TIME_MILLIS = 10000;

    // Sets the manual override and records when it was set.
    public final synchronized void setOverride(boolean enabled) {
        this.manuallyEnabledOverride = enabled;
        manuallyEnabledOverrideTimeMillis = System.currentTimeMillis();
    }

    public final synchronized boolean isOverrideActive() {
        return this.manuallyEnabledOverride || manuallyEnabledOverrideTimeMillis + OVERRIDE_VALIDITY_TIME_MILLIS >= System.currentTimeMillis();
    }

    /**
     * Reduces networking only when the client is ready, the config flag is on and no override is
     * active.
     */
    public final synchronized boolean shouldReduceBackgroundNetworking() {
        TelemetryClient sdkClient = TelemetryClient.instance;
        if (!sdkClient.isReady()) {
            return false;
        }
        ClientConfig currentConfig;
        synchronized (sdkClient) {
            currentConfig = sdkClient.currentConfig;
        }
        if (currentConfig.settings.getBoolean(ConfigKey.REDUCE_BACKGROUND_NETWORKING) && !isOverrideActive()) {
            return true;
        }
        return false;
    }
}
