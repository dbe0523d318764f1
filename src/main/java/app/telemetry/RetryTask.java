/*
 * Scheduled by EventSender2 after a failed request; it runs performRequest again with the same
 * request object, which keeps its attempt count.
 */
package app.telemetry;

public class RetryTask implements Runnable {
	public final EventSender2 sender;
	public final BaseEventRequest2 request;

	public RetryTask(EventSender2 sender, BaseEventRequest2 request) {
		this.sender = sender;
		this.request = request;
	}

	@Override
	public final void run() {
		EventSender2.performRequest(sender, request);
	}
}
