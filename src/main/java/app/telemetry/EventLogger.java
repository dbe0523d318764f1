/*
 * Stamps events with the current time and submits them through the shared Tracker, returning the
 * result of its submitEvent.
 */
package app.telemetry;

import app.tracking.CartAction;
import app.tracking.EventCategory;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class EventLogger {

    public static final EventLogger INSTANCE = new EventLogger();
    public static final Tracker logger = Tracker.instance;
    public static final EventSupport sharedHelper = new EventSupport();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps a cart action and its value in a TrackEvent.
     */
    public static boolean submitEvent(CartAction event, String value) {
        return logger.submitEvent(new TrackEvent(System.currentTimeMillis(), event, value));
    }

    public static boolean submitTypedEvent(EventCategory type, String name) {
        return submitTypedEventWithData(type, name, null);
    }

    public static boolean submitTypedEventWithData(EventCategory type, String name, String other) {
        // Ensures the shared executor is initialised
        ExecutorService executor = AppEvents.executor;
        NavigationEvent event = new NavigationEvent(System.currentTimeMillis());
        // Locale.ROOT keeps the lowercase page name the same under any device locale, e.g. a
        // category printing as CHECKOUT gives checkout.
        event.pageName = type.toString().toLowerCase(Locale.ROOT);
        event.pageTitle = name;
        event.other = other;
        return logger.submitEvent(event);
    }
}
