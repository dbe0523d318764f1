package app.telemetry;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The fields a feature's config leaves out of its event ("excludedFields", also read as keys and
 * fields) and the optional fields it asks for ("optionalFields"). No feature leaves nothing out
 * and asks for nothing optional.
 */
public class EventConfig {
    public final ArrayList<String> excludedFields = new ArrayList<>();
    public final ArrayList<String> optionalFields = new ArrayList<>();
    public final ArrayList<String> keys = excludedFields;
    public final ArrayList<String> fields = excludedFields;

    public EventConfig(CachedResponse response) {
        if (response != null) {
            read(response.feature.optJSONArray("excludedFields"), excludedFields);
            read(response.feature.optJSONArray("optionalFields"), optionalFields);
        }
    }

    private static void read(JSONArray array, ArrayList<String> into) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                into.add(array.optString(i));
            }
        }
    }

    public boolean shouldCollect(String field) {
        return !excludedFields.contains(field);
    }

    public boolean shouldCollectOptional(String field) {
        return optionalFields.contains(field);
    }
}
