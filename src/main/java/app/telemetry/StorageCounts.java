/*
 * Counts storage entries by location. Each instance starts with a count of 1 for either the system
 * or the data location, and toJson writes only the counts above zero.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageCounts {
    public int dataCount = 0;

    public int systemCount = 0;

    /**
     * true sets systemCount to 1 and false sets dataCount to 1. A fresh instance's toJson
     * therefore holds exactly one key, for example {"system":1}.
     */
    public StorageCounts(boolean paramBoolean)
    {
        if (paramBoolean) {
            this.systemCount = 1;
            return;
        }
        this.dataCount = 1;
    }

    public final JSONObject toJson() throws JSONException
    {
        JSONObject localJSONObject = new JSONObject();
        if (this.systemCount > 0) {
            localJSONObject.put("system", this.systemCount);
        }
        if (this.dataCount > 0) {
            localJSONObject.put("data", this.dataCount);
        }
        return localJSONObject;
    }
}
