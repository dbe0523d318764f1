package app.telemetry;

/** An event sent as GET, its fields in the query. */
public class GetEventRequest extends BaseEventRequest2 {
    public GetEventRequest(String url, EventListener listener) {
        super(1, url, listener);
    }
}
