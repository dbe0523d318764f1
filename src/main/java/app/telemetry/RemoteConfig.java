package app.telemetry;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tracking.ClientConfig;

public class RemoteConfig {
    public ClientConfig config= null;
    public ClientConfig fallbackConfig= null;
    /**
     * Stays 4 until parsing finishes. It becomes 3 with no global configuration entry, 1 when that
     * entry's body is a server error, and 2 otherwise.
     */
    public int configStatus= 4;
    public JSONArray rawConfig= null;
    public boolean loaded= false;

    public RemoteConfig() {
    }

    public RemoteConfig(String rawConfig) {
        // On invalid JSON, configStatus stays 4 and rawConfig stays null.
        try {
            JSONArray configArray = new JSONArray(rawConfig);
            this.rawConfig = configArray;
            JSONObject settings= ClientUtils.findFeature(configArray, "globalConfiguration");
            CachedResponse response= null;
            if (settings != null) {
                response = new CachedResponse(settings);
            }
            if (response == null) {
                this.configStatus= 3;
                return;
            }
            int status;
            if (ClientUtils.isServerError(response.body)) {
                status= 1;
            }
            else {
                status= 2;
            }
            this.configStatus= status;
        }
        catch (Throwable th) {
        }
    }
}
