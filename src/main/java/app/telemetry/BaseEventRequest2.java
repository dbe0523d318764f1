package app.telemetry;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One event request: method 1 is GET and 2 is POST, with its URL, headers, the listener told of
 * its response, and the attempts made and connect timeout used so far.
 */
public class BaseEventRequest2 {
    public final int method;
    public final String url;
    public final EventListener listener;
    public HashMap headers = new HashMap();
    public final AtomicInteger attempts = new AtomicInteger(0);
    /** Connect timeout in milliseconds; 0 until the first attempt sets it. */
    public float timeout;

    public BaseEventRequest2(int method, String url, EventListener listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }
}
