/*
 * Walks at most limit events from a queue iterator and removes each expired one in place through
 * that iterator.
 */
package app.telemetry;

import java.util.Iterator;

public class ExpiredEventRemover implements Runnable {

    public final EventBuffer buffer;
    public final Iterator iterator;
    public final int limit;

    public ExpiredEventRemover(EventBuffer buffer, Iterator iter, int limit, long start) {
        this.buffer = buffer;
        this.iterator = iter;
        this.limit = limit;
    }

    @Override
    public final void run() {
        // Iterate through our pending events and remove expired ones from the queue.
        int i = 1;
        // i starts at 1, so exactly limit events are examined when enough remain, and a limit of 0
        // examines none.
        while (iterator.hasNext() && i <= limit) {
            i++;
            SdkEvent event = (SdkEvent) iterator.next();
            if (EventBuffer.isExpired(event)) {
                iterator.remove();
            }
        }
        long end = System.currentTimeMillis();
    }
}
