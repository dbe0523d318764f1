/*
 * Downloads the remote configuration for a site and user, retrying on failure. fetchProperties
 * fills in the URL placeholders and opens the URL through the client's ConnectionFactory. It reads
 * the status and body with HttpResponse3, decompresses the body with PayloadEncoder and parses it
 * into a RemoteConfig. A failure status, an empty body, a parse error or a thrown exception leads
 * to a recursive call with one fewer try. The first level that succeeds passes its result back up
 * unchanged.
 */
package app.telemetry;

import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.UUID;

public class ConfigFactory {

    public static final DecimalFormat minuteFormat = new DecimalFormat("#");

    public ConfigFactory() {
        minuteFormat.setRoundingMode(RoundingMode.UP);
    }

    /**
     * Each failed try recurses with tries - 1, so at most tries requests are made. A tries value
     * of zero or less returns an empty RemoteConfig without sending any request.
     */
    public static RemoteConfig fetchProperties(String siteId, String userId, HttpClient2 client, int tries) {

        RemoteConfig configResult;

        if (tries <= 0) {
            return new RemoteConfig();
        }

        HttpResponse2 httpResp = null;
        try {
            // Timestamp in whole minutes
            String timestamp = minuteFormat.format(System.currentTimeMillis() / 60000L);
            // A new random seed per attempt makes each request URL distinct even within the same
            // minute.
            String seed = UUID.randomUUID().toString();

            // String.replace substitutes every occurrence, so both #SID# spots get the site id,
            // and r carries the remaining tries, e.g. 3, then 2, then 1 on retries.
            String url = "https://#SID#.cdn4.forter.com/mob/v3/#SID#/prop.json?t=#TS#&s=#BS#&u=#UID#&r=#RT#&seed=#SEED#&bn=#BNUMBER#"
                    .replace("#SID#", siteId)
                    .replace("#UID#", userId)
                    .replace("#TS#", timestamp)
                    .replace("#RT#", String.valueOf(tries))
                    .replace("#BS#", "de844806cd013126370e6440aa3c2eb9")
                    .replace("#BNUMBER#", String.valueOf(76))
                    .replace("#BNAME#", "2.4.13")
                    .replace("#SEED#", seed);

            HttpURLConnection connection = client.connector.openConnection2(url);

            InputStream inputStream;
            try {
                // Error statuses make getInputStream throw IOException, so the error stream is
                // used instead and the body can still be read.
                inputStream = connection.getInputStream();
            } catch (IOException e) {
                inputStream = connection.getErrorStream();
            }

            httpResp = new HttpResponse2(connection, inputStream, null);
            HttpResponse3 resp = new HttpResponse3(httpResp);
            // A status of 300 or more, or the -1 that HttpResponse3 sets when reading failed,
            // triggers a retry.
            if (resp.statusCode >= 300 || resp.statusCode == -1) {
                configResult = fetchProperties(siteId, userId, client, tries - 1);
            } else {
                try {
                    String json = PayloadEncoder.decompress(resp.body);
                    // A null or empty decompressed body is treated like a failed request.
                    if (json != null && json.length() > 0) {
                        configResult = new RemoteConfig(json);
                    } else {
                        configResult = fetchProperties(siteId, userId, client, tries - 1);
                    }
                } catch (Throwable e) {
                    // Decompression or parse failures, Errors included since Throwable is caught,
                    // retry instead of propagating.
                    configResult = fetchProperties(siteId, userId, client, tries - 1);
                }
            }

        } catch (Throwable e) {
            // Release the response before retrying
            EventSender2.closeQuietly(httpResp);
            // Failures from building the URL, connecting or reading land here, and the response is
            // closed before retrying, so the close below is not reached.
            return fetchProperties(siteId, userId, client, tries - 1);
        }
        // On the paths that reach this line, this level's response is released only after any
        // nested retry has returned.
        EventSender2.closeQuietly(httpResp);
        return configResult;
    }
}
