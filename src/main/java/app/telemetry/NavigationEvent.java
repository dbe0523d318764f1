/*
 * Represents a page-navigation event whose reported type is "nav/" followed by pageName. getData
 * looks up the cached config for that type and writes the page fields it does not exclude into the
 * event's own data object. It returns that live object, not a copy. toWrappedJson pairs that data
 * with the page-specific type.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationEvent implements SdkEvent {
    public final JSONObject data;
    public final long timestamp;
    /**
     * Forms the suffix of both the config key and the wrapped type; if it is left null, both
     * become "nav/null".
     */
    public String pageName = null;
    public String pageTitle;
    public String other;

    public NavigationEvent() {
        this(System.currentTimeMillis());
    }

    public NavigationEvent(long paramLong) {
        this(paramLong, new JSONObject());
    }

    public NavigationEvent(long paramLong, JSONObject paramJSONObject) {

        this.timestamp = paramLong;
        this.data = paramJSONObject;
    }

    @Override
    public final String getType() {
        return "nav/";
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final JSONObject getData() {
        try
        {
            CachedResponse cachedResponse = DeviceInfoHelper.getCachedResponse("nav/" + this.pageName);
            EventConfig eventConfig = new EventConfig(cachedResponse);
            // A disabled config returns the data without page fields, and a missing config still
            // fills them.
            if ((cachedResponse != null) && (cachedResponse.isDisabled()))
            {
                return this.data;
            }

            if (!eventConfig.excludedFields.contains("pageTitle")) {
                // A null pageTitle or other removes that key, because org.json drops keys put with
                // a null value.
                this.data.put("pageTitle", this.pageTitle);
            }
            if (!eventConfig.excludedFields.contains("pageID")) {
                // pageID and pageCategory are always put as null, so they never appear in the
                // output.
                this.data.put("pageID", null);
            }
            if (!eventConfig.excludedFields.contains("pageCategory")) {
                this.data.put("pageCategory", null);
            }
            if (!eventConfig.excludedFields.contains("other")) {
                this.data.put("other", this.other);
            }
        } catch (Exception e) {
        }

        // Each call re-applies the fields to the same object, so changes to pageTitle or other
        // show up on the next call.
        return this.data;
    }

    @Override
    public final JSONObject toWrappedJson() {
        JSONObject localJSONObject1 = new JSONObject();
        try {
            // The wrapped type includes pageName, unlike getType, which returns only "nav/".
            localJSONObject1.put("type", "nav/" + this.pageName);
            localJSONObject1.put("data", getData());
        } catch (JSONException localJSONException) {
            NavigationEvent.class.toString();
        }

        return localJSONObject1;
    }
}
