package app.telemetry;

/** An event sent as GET, its fields in the query: the first commit's BaseEventRequest. */
public class GetEventRequest extends BaseEventRequest {
    public GetEventRequest(String url, EventListener listener) {
        super(url, listener);
    }
}
