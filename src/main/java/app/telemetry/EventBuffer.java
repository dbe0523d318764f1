/*
 * Buffers SDK events in a lock-free queue until they are flushed, and prunes stale ones. addEvent
 * drops an event when the client is not ready, the event is expired or too large, the queue is
 * full, or EventCache reports a duplicate. sendAllEvents and removeExpiredEvents take the queue
 * size and an iterator on the calling thread. They hand these to a task on the single worker
 * thread, so flushing and pruning run one at a time in submission order. Limits come from the
 * TelemetryClient config, read under the client's lock.
 */
package app.telemetry;

import app.tracking.ClientConfig;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class EventBuffer {

    public final ConcurrentLinkedQueue events;
    public final ExecutorService executor;

    public EventBuffer() {
        this.events = new ConcurrentLinkedQueue();
        this.executor = Executors.newSingleThreadExecutor(new ExecutorThreadFactory());
    }

    public static boolean isExpired(SdkEvent event) {
        TelemetryClient client = TelemetryClient.instance;
        ClientConfig config;
        synchronized (client) {
            config = client.currentConfig;
        }
        // A null event or a missing config both count as expired, so such events are never
        // buffered.
        if (event == null) {
            return true;
        }
        if (config == null) {
            return true;
        }

        // Expiry is creation time plus the maximum age in milliseconds, e.g. timestamp 1,000,000
        // with a 60 second age gives 1,060,000, and the event expires once the clock passes that.
        long age = event.getTimestamp() + (config.settings.getInt(ConfigKey.EVENT_MAX_AGE_SECONDS) * 1000);
        long now = System.currentTimeMillis();
        return age < now;
    }

    public static boolean isWithinSizeLimit(SdkEvent event) {
        try {
            if (isExpired(event)) {
                return false;
            } else {
                TelemetryClient client = TelemetryClient.instance;
                ClientConfig config;
                synchronized (client) {
                    config = client.currentConfig;
                }
                String eventJsonString = event.toWrappedJson().toString();
                if (eventJsonString == null) {
                    return false;
                }
                // Size is the UTF-8 byte length of the wrapped JSON and must be strictly below the
                // limit, so a 500-byte event with a limit of 500 is rejected, and any exception
                // also rejects.
                return eventJsonString.getBytes(Charset.forName("UTF-8")).length < config.getMaxEventSize();
            }
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    public final void removeExpiredEvents() {
        long start = System.currentTimeMillis();

        ConcurrentLinkedQueue queue = this.events;
        // The size taken now caps how many elements the remover walks.
        int size = queue.size();
        Iterator iter = queue.iterator();

        ExpiredEventRemover remover = new ExpiredEventRemover(this, iter, size, start);
        executor.execute(remover);
        long end = System.currentTimeMillis();
    }

    public final boolean sendAllEvents() {
        TelemetryClient client = TelemetryClient.instance;
        if (!(client.isReady())) {
            return false;
        }
        if (this.events.size() == 0) {
            // An empty buffer counts as success without scheduling anything.
            return true;
        } else {
            try {
                // Prune expired events if the amount of pending events for this session is greater than our maximum...
                int queuedAmount = this.events.size();
                EventSender checkoutCtrl = client.payloadBuilder;
                // Events already handed to the sender count against the same limit, e.g. 80 queued
                // plus 30 in flight exceeds a limit of 100.
                int pendingEventAmount = queuedAmount + (checkoutCtrl == null ? 0 : checkoutCtrl.sender.pendingCount.intValue());
                ClientConfig config;
                synchronized (client) {
                    config = client.currentConfig;
                }
                int eventsLeft = config.settings.getInt(ConfigKey.BUFFER_MAX_EVENTS);

                if (pendingEventAmount > eventsLeft) {
                    // Over the limit nothing is sent this round: expired events are pruned in the
                    // background and false is returned.
                    removeExpiredEvents();
                    return false;
                } else {
                    long start = System.currentTimeMillis();

                    int size = this.events.size();
                    Iterator iter = this.events.iterator();
                    executor.execute(new PendingEventsFlush(this, iter, size, start));
                    long end = System.currentTimeMillis();
                }
                // true means the flush task was scheduled, not that events were delivered.
                return true;
            } catch (RejectedExecutionException e) {
                String log = "EventsBuffer::internalSendAllEvents() Failed to execute submission, got ex: "
                        + e.getMessage();
                TelemetryClient.instance.logError(log, null);
            } catch (Exception e) {
                e.getMessage();
                TelemetryClient.instance.logError("Failed to create a thread that will process all buffered events.", null);
            }
        }
        return false;
    }

    public final void addEvent(SdkEvent event) {
        try {
            TelemetryClient client = TelemetryClient.instance;

            if (!client.isReady()) {
                return;
            } else if (!isWithinSizeLimit(event)) {
                return;
            }

            ClientConfig config;
            synchronized (client) {
                config = client.currentConfig;
            }
            // A full queue drops the new event rather than evicting older ones.
            if (this.events.size() >= config.settings.getInt(ConfigKey.BUFFER_MAX_EVENTS)) {
                return;
            }

            // Validate against our cache (if enabled)
            if ((config.settings.getBoolean(ConfigKey.CACHE_EVENTS)) && (event instanceof SdkEvent)) {
                // isDuplicate also records the event, so the first of a pair passes and later
                // identical ones are dropped until its entry expires.
                if (EventCache.isDuplicate((SdkEvent) event)) {
                    return;
                }
            }

            this.events.add(event);
        } catch (Exception e) {
        }
    }

}
