/*
 * Apache HTTP response interceptor that passes every response it receives to
 * BaseFragment.processResponse.
 */
package app.ui;

import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

public final class ResponseHeaderInterceptor implements HttpResponseInterceptor {
    public final void process(HttpResponse response, HttpContext context) {
        BaseFragment.processResponse(response);
    }
}
