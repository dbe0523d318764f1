package app.telemetry;

/** Told each response; a refused one (401 or 403) is reported to the client's error log. */
public class DefaultEventListener implements EventListener {
    @Override
    public void onEvent(BaseEventRequest2 request, HttpResponse3 response) {
        if (response.statusCode == 401 || response.statusCode == 403) {
            TelemetryClient.instance.logError("Event request refused: " + response.statusCode, null);
        }
    }
}
