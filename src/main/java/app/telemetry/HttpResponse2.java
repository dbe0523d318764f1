/*
 * Connection holder for responses read without a request body: it keeps the connection and input
 * stream but does not store the output stream argument. close disconnects, then closes the input
 * if there is one.
 */
package app.telemetry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpResponse2 extends HttpClient2.ConnectionHolder {

	public HttpResponse2(HttpURLConnection connection, InputStream inputStream, OutputStream outputStream) {
		super(connection, inputStream, null);
	}

	@Override
	public final void close() {
		connection.disconnect();
		if (input == null) {
			return;
		}
		try {
			input.close();
		} catch (IOException e) {
			// ignored
		}
	}
}
