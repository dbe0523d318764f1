/*
 * Creates configured HttpURLConnection objects and copies header maps onto them. The connect
 * timeout is fixed when the factory is built: 15 seconds by default, or the
 * NETWORK_INITIAL_SOCKET_TIMEOUT setting when TelemetryClient already holds a config.
 * openConnection2 applies that timeout, a 20 second read timeout and a JSON content type, and
 * rethrows any failure unchecked.
 */
package app.telemetry;

import app.tracking.ClientConfig;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConnectionFactory {

    public int connectTimeout = 15000; // milliseconds

    public ConnectionFactory() {
        TelemetryClient client = TelemetryClient.instance;
        ClientConfig config;
        // currentConfig is read under the client's own lock, the monitor the other readers of that
        // field also use.
        synchronized (client) {
            config = client.currentConfig;
        }
        if (config != null) {
            connectTimeout = config.settings.getInt(ConfigKey.NETWORK_INITIAL_SOCKET_TIMEOUT);
        }
    }

    public static void applyHeaders(HttpURLConnection connection, HashMap<String, String> headers) {
        if (headers == null) {
            return;
        }

        // A failure part way leaves the headers already set in place and skips the rest silently.
        try {
            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            while (it.hasNext()) {
                HashMap.Entry<String, String> pair = (HashMap.Entry<String, String>) it.next();
                connection.setRequestProperty(pair.getKey(), pair.getValue());
            }
        } catch (Exception e) {
            // Do nothing
        }
    }

    public final HttpURLConnection openConnection2(String str) {
        URL url = null;
        HttpURLConnection connection = null;
        try {
            url = new URL(str);
            // openConnection only prepares the connection, and no network traffic happens until a
            // caller reads from it.
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoInput(true);
            return connection;
        } catch (Throwable th2) {
            throw rethrowUnchecked(th2);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions escape without
        // a throws clause, and the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
