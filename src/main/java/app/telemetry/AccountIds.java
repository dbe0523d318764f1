package app.telemetry;

import org.json.JSONArray;

/** The account ids the client reports for the user: the current config's account id, if any. */
public final class AccountIds {
    private AccountIds() {
    }

    public static JSONArray getAllIds() {
        JSONArray ids = new JSONArray();
        app.tracking.ClientConfig config = TelemetryClient.instance.currentConfig;
        if (config != null && config.accountId != null && !config.accountId.isEmpty()) {
            ids.put(config.accountId);
        }
        return ids;
    }
}
