package app.ui;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * The gzip exchange of the app's HTTP client, run by its request and response interceptors:
 * requests ask for gzip, and a gzip response body is read through GzipResponseEntity.
 */
public final class BaseFragment {

    public static void processRequest(HttpRequest request) {
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
    }

    public static void processResponse(HttpResponse response) {
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return;
        }
        Header encoding = entity.getContentEncoding();
        if (encoding != null) {
            for (HeaderElement codec : encoding.getElements()) {
                if (codec.getName().equalsIgnoreCase("gzip")) {
                    response.setEntity(new GzipResponseEntity(entity));
                    return;
                }
            }
        }
    }
}
