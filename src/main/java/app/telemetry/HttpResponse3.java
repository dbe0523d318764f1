/*
 * Captures an HTTP status code and the full response body as text. The holder constructor prefers
 * the holder's already opened stream. It turns any IOException, including one from
 * getResponseCode, into status -1 with a descriptive body.
 */
package app.telemetry;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class HttpResponse3 {

    public final int statusCode;
    public final String body;

    public HttpResponse3(int i, String text) {
        this.statusCode = i;
        this.body = text;
    }

    public HttpResponse3(HttpClient2.ConnectionHolder httpResponse) {
        int code;
        String text;
        InputStream is = null;
        try {
            code = httpResponse.connection.getResponseCode();
            // A stream supplied by the holder is read but not closed here, so its owner stays
            // responsible for it.
            InputStream source = httpResponse.input;
            if (source == null) {
                // Only a stream opened here gets closed here
                try {
                    is = httpResponse.connection.getInputStream();
                } catch (IOException e) {
                    is = httpResponse.connection.getErrorStream();
                }
                source = is;
                if (source == null) {
                    // With neither an input nor an error stream, an empty stream yields an empty
                    // body rather than null.
                    source = new ByteArrayInputStream(new byte[0]);
                }
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(source, Charset.forName("UTF-8")));
            StringBuilder respStr = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with nothing between them,
                // e.g. a body of a, newline, b becomes ab.
                respStr.append(line);
            }
            text = respStr.toString();
        } catch (IOException e2) {
            code = -1;
            text = "Could not read response body for rejected message: " + e2.toString();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) { }
            }
        }
        this.statusCode = code;
        this.body = text;
    }
}
