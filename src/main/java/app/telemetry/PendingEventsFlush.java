/*
 * Drains up to limit buffered events from a shared iterator. Expired events are removed. Other
 * events are sent through the telemetry client and removed only while the current config is
 * enabled; otherwise they stay buffered.
 */
package app.telemetry;

import java.util.Iterator;

import app.tracking.ClientConfig;

public class PendingEventsFlush implements Runnable {
	public final EventBuffer owner;
	public final Iterator events;
	public final int limit;

	public PendingEventsFlush(EventBuffer owner, Iterator it, int limit, long timeoutMillis) {
		this.owner = owner;
		events = it;
		this.limit = limit;
	}

	@Override
	public final void run() {
		try {
			// i starts at 1, so with limit 3 exactly three events are examined, whether they are
			// removed or kept.
			int i = 1;
			while (events.hasNext() && i <= limit) {
				i++;
				SdkEvent sdkEvent = (SdkEvent) events.next();
				if (EventBuffer.isExpired(sdkEvent)) {
					events.remove();
				} else {
					TelemetryClient forterClient = TelemetryClient.instance;
					ClientConfig clientConfig;

					synchronized (forterClient) {
						clientConfig = forterClient.currentConfig;
					}

					if (clientConfig.enabled) {
						forterClient.sendEvent(sdkEvent);
						events.remove();
					}
				}
			}
			System.currentTimeMillis();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
