package app.telemetry;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tracking.ClientConfig;

/**
 * Loads the config, applies server key overrides, installs the config in TelemetryClient and sets the
 * tracker state. The state is 5 when loading fails, 2 on success and 4 when setup fails.
 */
public class ConfigInitTask implements Runnable {
    public final ClientConfig config;
    public final Context context;
    public final Tracker client;


    public ConfigInitTask(Tracker iTracker, ClientConfig config, Context c) {
        this.client = iTracker;
        this.config = config;
        this.context = c;
    }

    @Override
    public final void run() {
        RemoteConfig remoteConfig;
        if (config.remoteEnabled) {
            new ConfigFactory();
            // A blank site id or mobile uid is replaced with a fixed fallback string before
            // fetching.
            remoteConfig = ConfigFactory.fetchProperties(
                    DeviceInfoHelper.isBlank(config.siteId) ? "deadbeefcafe" : config.siteId,
                    DeviceInfoHelper.isBlank(config.mobileUid) ? "null" : config.mobileUid,
                    new HttpClient2(
                            new ConnectionFactory()),
                    3);
        } else {
            // Local mode is marked as status 1 and local, so it takes the success path with no
            // overrides applied.
            remoteConfig = new RemoteConfig();
            remoteConfig.configStatus = 1;
            remoteConfig.config = this.config;
            remoteConfig.isLocal = true;
        }
        // Any status other than 1 is a failure. The state is set to 5 under the tracker lock
        // before failure is reported.
        if (remoteConfig.configStatus != 1) {
            Tracker iTracker = this.client;
            iTracker.lock.lock();
            iTracker.state = 5;
            iTracker.lock.unlock();
            this.client.onResult(ClientStatus.INIT_FAILURE, null);
        } else {
            // The fetched config is replaced with a copy of the local one. Clearing
            // processedConfig makes the overrides get applied to that copy.
            ClientConfig configCopy = new ClientConfig(this.config);
            synchronized (remoteConfig) {
                remoteConfig.processedConfig = null;
                remoteConfig.config = configCopy;
            }
            TelemetryClient sdkClient = TelemetryClient.instance;
            Context context = this.context;
            int updatedValue;
            // Setup needs an application context. Without one, init fails with state 4.
            if (context != null && context.getApplicationContext() != null) {
                boolean configured = false;
                synchronized (sdkClient) {
                    ClientConfig activeConfig;
                    synchronized (remoteConfig) {
                        if (remoteConfig.isLocal) {
                            activeConfig = remoteConfig.config;
                        } else {
                            ClientConfig pendingConfig = remoteConfig.config;
                            // Overrides are applied once. Afterwards config is null and
                            // processedConfig is set, so a later pass reuses processedConfig.
                            if (pendingConfig != null && remoteConfig.processedConfig == null) {
                                JSONArray configurations = remoteConfig.configurations;
                                try {
                                    // Apply server-side key overrides to a copy of the config.
                                    JSONObject globalConfiguration = ClientUtils.findFeature(configurations, "globalConfiguration");
                                    // getJSONObject throws when "keysOverride" is missing. The
                                    // catch then keeps the config unchanged.
                                    if (globalConfiguration != null) {
                                        JSONObject keysOverride = globalConfiguration.getJSONObject("keysOverride");
                                        if (keysOverride != null && keysOverride.keys().hasNext()) {
                                            // Overrides go into a copy, so the unmodified config
                                            // survives a failure partway through.
                                            ClientConfig overriddenConfig = new ClientConfig(pendingConfig);
                                            Iterator iterator = keysOverride.keys();
                                            while (iterator.hasNext()) {
                                                String key = (String) iterator.next();
                                                String value = keysOverride.getString(key);
                                                if (key != null && value != null) {
                                                    // valueOf throws for an unknown key name. The catch
                                                    // then keeps the original config, which drops every
                                                    // override in the object.
                                                    ConfigKey configKey = ConfigKey.valueOf(key);
                                                    overriddenConfig.settings.values.put(configKey, value);
                                                }
                                            }
                                            pendingConfig = overriddenConfig;
                                        }
                                    }
                                } catch (Throwable e) {
                                    Tracker.instance.trackEvent("RTConfigurationUtils::processSDKConfigurationArray got exception",
                                            e.getMessage());
                                }
                                // Also reached after an exception, so processedConfig falls back
                                // to the unmodified config.
                                remoteConfig.processedConfig = pendingConfig;
                                remoteConfig.config = null;
                            }
                            activeConfig = remoteConfig.processedConfig;
                        }
                    }
                    if (activeConfig != null) {
                        sdkClient.remoteConfig = remoteConfig;
                        sdkClient.currentConfig = activeConfig;
                        ClientConfig currentConfig;
                        synchronized (sdkClient) {
                            currentConfig = sdkClient.currentConfig;
                        }
                        // API URLs are copied into the EventSender statics only for a valid
                        // config. An invalid one leaves configured false, which gives state 4.
                        if (TelemetryClient.isConfigValid(currentConfig)) {
                            ClientConfig loadedConfig = sdkClient.currentConfig;
                            EventSender.baseApiUrl = (String) loadedConfig.settings.values.get(ConfigKey.BASE_API_URL);
                            EventSender.errorReportingApiUrl = (String) loadedConfig.settings.values.get(ConfigKey.ERROR_REPORTING_API_URL);
                            sdkClient.currentConfig.settings.getValue(ConfigKey.LOG_LEVEL);
                            synchronized (ClientUtils.class) {
                            }
                            configured = true;
                        }
                    }
                }
                if (configured) {
                    Context applicationContext = context.getApplicationContext();
                    synchronized (sdkClient) {
                        sdkClient.contextRef = new WeakReference<>(applicationContext);
                        // Created after currentConfig is set, because the EventSender constructor
                        // reads the current config to build its headers.
                        sdkClient.payloadBuilder = new EventSender(new EventSender2());
                    }
                    // A running client only restarts its helper. Otherwise helpers, the handler
                    // thread and the init time are set up before start.
                    if (sdkClient.isReady()) {
                        sdkClient.sessionTracker.sendAllEvents();
                    } else {
                        sdkClient.contextRef = new WeakReference<>(context.getApplicationContext());
                        sdkClient.payloadBuilder = new EventSender(new EventSender2());
                        try {
                            sdkClient.sessionTracker = new EventBuffer();
                        } catch (Throwable e) {
                            e.getMessage();
                        }
                        // If the handler thread fails, only a log entry is written, and start
                        // still runs.
                        try {
                            (sdkClient.workerThread = new HandlerThread("ForterClient")).start();
                            Looper looper = sdkClient.workerThread.getLooper();
                            sdkClient.handler = new Handler(looper);
                        } catch (Throwable e) {
                            sdkClient.logError("ForterClient::initHelpers() -> got exception while creating new handlerThread!! : "
                                    + e.getMessage(), null);
                        }
                        sdkClient.sessionStart = System.currentTimeMillis();
                        sdkClient.isReady();
                    }
                    updatedValue = 2;
                } else {
                    sdkClient.onResult(ClientStatus.INIT_FAILURE, null);
                    updatedValue = 4;
                }
            } else {
                sdkClient.onResult(ClientStatus.INIT_FAILURE, null);
                updatedValue = 4;
            }
            // The final state is written under the tracker lock once the outcome is known.
            Tracker iTracker3 = this.client;
            iTracker3.lock.lock();
            iTracker3.state = updatedValue;
            iTracker3.lock.unlock();
        }
    }

}
