package app.telemetry;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tracking.ClientConfig;

public class RemoteConfig {
    public ClientConfig config= null;
    public ClientConfig fallbackConfig= null;
    /**
     * Stays 4 until parsing finishes. It becomes 3 with no global configuration entry, 2 when that
     * entry's status is a server error, and 1 (usable) otherwise.
     */
    public int configStatus= 4;
    public JSONArray rawConfig= null;
    /** The same feature array, read by the config task for key overrides. */
    public JSONArray configurations= null;
    public boolean loaded= false;
    /** Set for a config given locally, which takes no overrides. */
    public boolean isLocal= false;
    /** The config with the server's overrides applied, once that is done. */
    public ClientConfig processedConfig= null;

    public RemoteConfig() {
    }

    public RemoteConfig(String rawConfig) {
        // On invalid JSON, configStatus stays 4 and rawConfig stays null.
        try {
            JSONArray configArray = new JSONArray(rawConfig);
            this.rawConfig = configArray;
            this.configurations = configArray;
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
            if (ClientUtils.isServerErrorCode(response.body)) {
                status= 2;
            }
            else {
                status= 1;
            }
            this.configStatus= status;
        }
        catch (Throwable th) {
        }
    }
}
