/*
 * Sends event requests over HTTP and retries failed ones on a scheduled thread pool.
 * performRequest opens either a plain or a POST connection and writes any JSON body. It then
 * reports to the request's listener through onRequestSucceeded or onRequestFailed, and closes the
 * connection in a finally block. Failures are rescheduled through RetryTask after one second until
 * the retry limit is passed. TimeoutConfigurer refreshes the shared config field before each
 * attempt, and pendingCount is decremented once a request reaches its final outcome.
 */
package app.telemetry;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.tracking.ClientConfig;

public class EventSender2 {

	public static void performRequest(EventSender2 sender2, BaseEventRequest2 request) {
		if (request == null) {
			return;
		}
		HttpClient2.ConnectionHolder conn = null;
		try {
			try {
				String url = request.url;
				TimeoutConfigurer configure = new TimeoutConfigurer(sender2, request);
				int method = request.method;
				if (method == 0) {
					throw null;
				}
				HttpClient2 httpClient = sender2.httpClient;
				// Method 2 goes through openPost. Other values open a connection with the default
				// request method and read the response at once, falling back to the error stream
				// when getInputStream throws, for example on an HTTP error status.
				if (method - 1 != 1) {
					HashMap headers = request.headers;
					HttpURLConnection connection = httpClient.connector.openConnection2(url);
					ConnectionFactory.applyHeaders(connection, headers);
					configure.configure(connection);
					InputStream inputStream;
					try {
						inputStream = connection.getInputStream();
					} catch (IOException e) {
						inputStream = connection.getErrorStream();
					}
					conn = new HttpResponse2(connection, inputStream, null);
				} else {
					conn = httpClient.openPost(url, request.headers, configure);
				}
				if (request instanceof JsonPayloadEvent) {
					String json = ((JsonPayloadEvent) request).json;
					if (json != null) {
						BufferedWriter writer = null;
						try {
							writer = new BufferedWriter(new OutputStreamWriter(conn.output, Charset.forName("UTF-8")));
							writer.write(json);
						} catch (Throwable writerWarn) {
							if (writer != null) {
								try {
									writer.close();
								} catch (IOException e) {
									// ignored
								}
							}
							throw writerWarn;
						}
						// Closing the writer rather than only flushing it also closes the
						// connection's output stream, which for a gzip stream writes the gzip
						// trailer.
						try {
							writer.close();
						} catch (IOException e) {
							// ignored
						}
					}
				}
				sender2.onRequestSucceeded(conn, request);
			} catch (IOException e) {
				sender2.onRequestFailed(request, e);
			}
		} finally {
			// Runs on every exit, including runtime exceptions that bypass onRequestFailed, so an
			// opened connection is still disconnected.
			closeQuietly(conn);
		}
	}

	public static void closeQuietly(HttpClient2.ConnectionHolder holder) {
		if (holder == null) {
			return;
		}
		try {
			holder.close();
		} catch (IOException e) {
			// ignored
		}
	}

	public final HttpClient2 httpClient;
	public final AtomicInteger pendingCount = new AtomicInteger(0);
	public ClientConfig config = null;
	public final ScheduledExecutorService scheduler;


	public EventSender2() {
		httpClient = new HttpClient2(new ConnectionFactory());
		TelemetryClient forterClient = TelemetryClient.instance;
		ClientConfig clientConfig;
		synchronized (forterClient) {
			clientConfig = forterClient.currentConfig;
		}
		config = clientConfig;
		int pool = 1;
		// A missing config, or a size of zero or less, falls back to a single thread.
		if (config != null && config.settings.getInt(ConfigKey.NETWORK_EXECUTOR_THREAD_POOL_SIZE) > 0) {
			pool = config.settings.getInt(ConfigKey.NETWORK_EXECUTOR_THREAD_POOL_SIZE);
		}
		scheduler = Executors.newScheduledThreadPool(pool);
	}

	public final void onRequestFailed(BaseEventRequest2 request, IOException ioException) {
		AtomicInteger pending = pendingCount;
		try {
			// getAndIncrement returns the count before this failure. With NETWORK_MAX_RETRIES 2,
			// failures seen as 0, 1 and 2 are retried, and the fourth attempt's failure (seen as
			// 3) goes to the listener.
			int attempts = request.attempts.getAndIncrement();
			if (attempts <= config.settings.getInt(ConfigKey.NETWORK_MAX_RETRIES)) {
				scheduler.schedule(new RetryTask(this, request), 1000, TimeUnit.MILLISECONDS);
			} else {
				HttpResponse3 response;
				if (ioException instanceof HttpClient2.HttpException) {
					HttpClient2.HttpException httpException = (HttpClient2.HttpException) ioException;
					response = new HttpResponse3(httpException.statusCode, httpException.response);
				} else {
					// Failures that are not HTTP errors are reported with the fixed code 999.
					response = new HttpResponse3(999, "IOException -> can not parse result");
				}
				EventListener listener = request.listener;
				if (listener != null) {
					listener.onEvent(request, response);
				}
				pending.decrementAndGet();
			}
		} catch (Exception ignored) {
			pending.decrementAndGet();
		}
	}

	public final void onRequestSucceeded(HttpClient2.ConnectionHolder conn, BaseEventRequest2 request) {
		HttpResponse3 response = new HttpResponse3(conn);
		EventListener listener = request.listener;
		if (listener != null) {
			listener.onEvent(request, response);
		}
		AtomicInteger pending = pendingCount;
		pending.decrementAndGet();
		Objects.toString(pending);
	}
}
