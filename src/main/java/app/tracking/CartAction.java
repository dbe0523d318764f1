package app.tracking;

/**
 * Track types of the fraud telemetry SDK's "app/track" events. TelemetryClient.queueEvent compares
 * them by ordinal: types 1 and 2 don't start the app state collection.
 */
public enum CartAction {
    APP_ACTIVE,
    ADD_TO_CART,
    ACCOUNT_ID_ADDED
}
