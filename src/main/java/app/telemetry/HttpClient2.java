/*
 * Opens POST connections for event requests. Defines the holder that pairs a connection with its
 * streams, and the exception that carries an HTTP status and response body. openPost applies the
 * headers, enables gzip when the current config asks for it, sets timeouts, and only then opens
 * the output stream.
 */
package app.telemetry;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import app.tracking.ClientConfig;

public class HttpClient2 {

	public final ConnectionFactory connector;

	public HttpClient2(ConnectionFactory connector) {
		this.connector = connector;
	}

	public final ErrorBodyConnection openPost(String url, HashMap headers, TimeoutConfigurer configurer) throws IOException {
		HttpURLConnection connection = connector.openConnection2(url);
		ConnectionFactory.applyHeaders(connection, headers);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		TelemetryClient forterClient = TelemetryClient.instance;
		ClientConfig clientConfig;
		synchronized (forterClient) {
			clientConfig = forterClient.currentConfig;
		}
		if (clientConfig != null && clientConfig.settings.getBoolean(ConfigKey.GZIP_ENABLED)) {
			connection.setRequestProperty("Content-Encoding", "gzip");
			// A chunk length of 0 selects HttpURLConnection's default chunk size, since the
			// compressed length is not known in advance.
			connection.setChunkedStreamingMode(0);
		}
		configurer.configure(connection);
		// The check reads the request property rather than the config flag, so a gzip
		// Content-Encoding passed in the headers also turns on compression. getOutputStream
		// connects, so the timeouts must be set before this point.
		if (TextUtils.equals("gzip", connection.getRequestProperty("Content-Encoding"))) {
			return new ErrorBodyConnection(connection, null, new GZIPOutputStream(connection.getOutputStream()));
		}
		return new ErrorBodyConnection(connection, null, connection.getOutputStream());
	}

	public abstract static class ConnectionHolder implements Closeable {
		public final HttpURLConnection connection;

		public final InputStream input;

		public final OutputStream output;

		public ConnectionHolder(HttpURLConnection connection, InputStream in, OutputStream out) {
			if (connection == null) {
				throw new IllegalArgumentException("connection == null");
			} else {
				this.connection = connection;
				input = in;
				output = out;
				return;
			}
		}
	}

	public static class HttpException extends IOException {
		public final String response;
		public final int statusCode;

		public HttpException(int code, String message, String response) {
			// For example, code 500, message "Server Error" and response "{}" give "HTTP 500:
			// Server Error. Response: {}".
			super((new StringBuilder("HTTP ")).append(code).append(": ").append(message).append(". Response: ").append(response).toString());
			statusCode = code;
			this.response = response;
		}
	}
}
