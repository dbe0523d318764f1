/*
 * Sets a request's connect timeout before each attempt, growing it by a backoff multiplier on
 * retries. It also refreshes the sender's shared config from the telemetry client along the way.
 */
package app.telemetry;

import java.net.HttpURLConnection;

import app.tracking.ClientConfig;

public class TimeoutConfigurer {

	public final EventSender2 sender;
	public final BaseEventRequest2 request;

	public TimeoutConfigurer(EventSender2 sender, BaseEventRequest2 request) {
		this.sender = sender;
		this.request = request;
	}

	public final void configure(HttpURLConnection connection) {
		EventSender2 sender2 = sender;
		TelemetryClient forterClient = TelemetryClient.instance;

		ClientConfig clientConfig;
		synchronized (forterClient) {
			clientConfig = forterClient.currentConfig;
		}

		sender2.config = clientConfig;
		float multiplier = 0.0f;
		// The multiplier is read as a raw string; when it is absent it stays 0 and retries keep
		// the previous timeout.
		String multiplierValue = (String) sender2.config.settings.values.get(ConfigKey.NETWORK_TIMEOUT_BACKOFF_MULTIPLIER);
		if (multiplierValue != null) {
			multiplier = Float.valueOf(multiplierValue).floatValue();
		}
		int initialTimeout = sender2.config.settings.getInt(ConfigKey.NETWORK_INITIAL_SOCKET_TIMEOUT);
		BaseEventRequest2 request = this.request;
		int attempts = request.attempts.get();
		float timeout = request.timeout;
		// first attempt uses the initial timeout, retries grow it by the backoff multiplier
		if (attempts == 0) {
			timeout = (float) initialTimeout;
		} else if (attempts > 0) {
			// For example, an initial timeout of 5000 and a multiplier of 0.5 give 5000, then
			// 7500, then 11250 ms, because onRequestFailed increments attempts before each retry.
			timeout = timeout + timeout * multiplier;
		}

		request.timeout = timeout;
		connection.setConnectTimeout(Math.round(request.timeout));
		sender2.config.settings.getInt(ConfigKey.NETWORK_MAX_RETRIES);
	}
}
