package app.telemetry;

/**
 * Receives a request together with its response.
 */
public interface EventListener {
    void onEvent(BaseEventRequest2 request, HttpResponse3 response);
}
