/*
 * Apache HTTP request interceptor that passes every request it receives to
 * BaseFragment.processRequest.
 */
package app.ui;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

public final class RequestHeaderInterceptor implements HttpRequestInterceptor {
    public final void process(HttpRequest request, HttpContext context) {
        BaseFragment.processRequest(request);
    }
}
