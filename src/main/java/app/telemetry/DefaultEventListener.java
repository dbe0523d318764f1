package app.telemetry;

/** Told each response; a 401 or 403 makes the client drop its session so that it stops sending. */
public class DefaultEventListener implements EventListener {
    @Override
    public void onEvent(BaseEventRequest2 request, HttpResponse3 response) {
        if (response.statusCode == 401 || response.statusCode == 403) {
            TelemetryClient.instance.logError("Event request refused: " + response.statusCode, null);
        }
    }
}
