package app.telemetry;

import org.json.JSONObject;

/** An event sent as POST with its JSON text as the body. */
public class JsonPayloadEvent extends BaseEventRequest2 {
    public final String json;
    public final String body;

    public JsonPayloadEvent(String url, JSONObject payload, EventListener listener) {
        super(2, url, listener);
        this.json = payload.toString();
        this.body = this.json;
    }
}
