package app.tracking;

/**
 * Navigation types of the fraud telemetry SDK; the lowercased name is the page of a "nav" event.
 */
public enum EventCategory {
    PRODUCT
}
