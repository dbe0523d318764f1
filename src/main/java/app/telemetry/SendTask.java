/*
 * Runnable that sends one request through EventSender2.performRequest on whichever executor runs
 * it.
 */
package app.telemetry;

public class SendTask implements Runnable {

	public final EventSender2 sender;
	public final BaseEventRequest2 request;

	public SendTask(EventSender2 sender, BaseEventRequest2 request) {
		this.sender = sender;
		this.request = request;
	}

	@Override
	public final void run() {
		EventSender2.performRequest(sender, request);
	}
}
