package app.telemetry;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

/**
 * The input stream passed to the constructor is discarded. The body is read from the connection
 * only when closing a rejected response.
 */
public class ErrorBodyConnection extends HttpClient2.ConnectionHolder {
    public ErrorBodyConnection(HttpURLConnection httpURLConnection, InputStream inputStream, OutputStream outputStream) {
        super(httpURLConnection, null, outputStream);
    }

    // Rejected responses are turned into an exception carrying the response body.
    @Override
    public final void close() throws IOException {
        OutputStream outputStream = this.output;
        HttpURLConnection httpURLConnection = this.connection;
        try {
            int responseCode = httpURLConnection.getResponseCode();
            // Any status of 300 or above, redirects included, is treated as rejected.
            if (responseCode >= 300) {
                InputStream inputStream = null;
                String str;
                try {
                    try {
                        // For error statuses getInputStream throws, so the error stream is read
                        // instead.
                        inputStream = httpURLConnection.getInputStream();
                    } catch (IOException unused) {
                        inputStream = httpURLConnection.getErrorStream();
                        if (inputStream == null) {
                            inputStream = new ByteArrayInputStream(new byte[0]);
                        }
                    }
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                    StringBuilder stringBuilder = new StringBuilder();
                    // Lines are joined without separators, so "a\nb" becomes "ab".
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuilder.append(readLine);
                    }
                    str = stringBuilder.toString();
                } catch (IOException e) {
                    str = "Could not read response body for rejected message: " + e.toString();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused2) {
                        }
                    }
                }
                // Thrown after the inner finally has closed the body stream. The outer finally
                // still disconnects and closes the output.
                throw new HttpClient2.HttpException(responseCode, httpURLConnection.getResponseMessage(), str);
            }
        } finally {
            // Runs both on success and when the exception above is thrown.
            httpURLConnection.disconnect();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused3) {
                }
            }
        }
    }
}
