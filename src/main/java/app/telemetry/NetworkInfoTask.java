package app.telemetry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

/**
 * Builds one network event on a worker thread and passes it to the tracker's executor.
 */
public class NetworkInfoTask implements Runnable {
    public final Context context;

    public NetworkInfoTask(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CachedResponse configCollector2Response = DeviceInfoHelper.getCachedResponse("app/network2");
        SdkEvent event;
        // The app/network event is built when no app/network2 response is cached or that response
        // is a server error. Otherwise the app/network2 event is built.
        if (configCollector2Response == null || ClientUtils.isServerErrorCode(configCollector2Response.body)) {
            JSONObject eventData = new JSONObject();
            NetworkEvent networkEvent = new NetworkEvent(System.currentTimeMillis(), eventData);
            try {
                CachedResponse networkResponse = DeviceInfoHelper.getCachedResponse("app/network");
                EventConfig config = new EventConfig(networkResponse);
                // Fields are collected only when there is no valid app/network response. Any key
                // listed in the config is skipped.
                if (networkResponse == null || !networkResponse.isValid()) {
                    if (!config.keys.contains("proxy")) {
                        String[] systemProxy = ClientUtils.getSystemProxy(this.context);
                        if (systemProxy != null) {
                            // Host and port, with the exclusion list appended when a third element
                            // exists. E.g. {h, 8080} gives h:8080, and {h, 8080, x} gives
                            // h:8080|excl:x.
                            eventData.put("proxy", systemProxy.length < 3 ? systemProxy[0] + ":" + systemProxy[1] : systemProxy[0] + ":" + systemProxy[1] + '|' + "excl" + ":" + systemProxy[2]);
                        }
                    }
                    if (!config.keys.contains("currentNetworkType")) {
                        // FAILURE is kept only when the connectivity lookup throws.
                        String type = "FAILURE";
                        try {
                            ConnectivityManager conman = ClientUtils.getConnectivityManager(this.context);
                            NetworkInfo networkInfo = conman != null ? conman.getActiveNetworkInfo() : null;
                            // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE. Any
                            // other connection state counts as OFFLINE.
                            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == 1) {
                                type = "WiFi";
                            } else {
                                ConnectivityManager dataConman = ClientUtils.getConnectivityManager(this.context);
                                NetworkInfo dataNetworkInfo = dataConman != null ? dataConman.getActiveNetworkInfo() : null;
                                type = (dataNetworkInfo != null && dataNetworkInfo.isConnected() && dataNetworkInfo.getType() == 0) ? "DATA" : "OFFLINE";
                            }
                        } catch (Exception e) {
                        }
                        eventData.put("currentNetworkType", type);
                    }
                    if (!config.keys.contains("currentSSID")) {
                        String ssidValue = "FAILURE";
                        String ssid = null;
                        try {
                            WifiManager wifiManager = (WifiManager) ClientUtils.getSystemService(this.context.getApplicationContext(), WifiManager.class, Context.WIFI_SERVICE);
                            if (wifiManager != null) {
                                ssid = wifiManager.getConnectionInfo().getSSID();
                            }
                        } catch (Exception e) {
                        }
                        // The platform returns <unknown ssid> when the SSID cannot be read, so
                        // that value is treated as missing.
                        if (ssid != null && !ssid.equals("<unknown ssid>")) {
                            ssidValue = ssid;
                        } else {
                            // Without a known SSID the mobile network type is reported instead
                            try {
                                TelephonyManager telephonyManager = (TelephonyManager) ClientUtils.getSystemService(this.context, TelephonyManager.class, Context.TELEPHONY_SERVICE);
                                if (telephonyManager != null) {
                                    ssidValue = DeviceInfoHelper.getNetworkTypeName(telephonyManager.getNetworkType());
                                }
                            } catch (Throwable th) {
                            }
                        }
                        networkEvent.data.put("currentSSID", ssidValue);
                    }
                    if (!config.keys.contains("isMetered")) {
                        // N/A remains when there is no connectivity manager or the call throws.
                        String isMetered = "N/A";
                        try {
                            ConnectivityManager meteredConman = ClientUtils.getConnectivityManager(this.context);
                            if (meteredConman != null) {
                                isMetered = String.valueOf(meteredConman.isActiveNetworkMetered());
                            }
                        } catch (Exception e) {
                        }
                        networkEvent.data.put("isMetered", isMetered);
                    }
                    if (!config.keys.contains("interfaces")) {
                        networkEvent.data.put("interfaces", ClientUtils.getInterfaceAddresses());
                    }
                }
            }  catch (Throwable th) {
                // Fields added before the failure are kept, and the partial event is still
                // dispatched.
                Tracker.instance.trackEvent("Failed generating event app/network", th.toString());
            }
            event = networkEvent;
        } else {
            JSONObject networkData = new JSONObject();
            Network2Event network2Event = new Network2Event(System.currentTimeMillis(), networkData);
            StoredEvent[] entries = DeviceInfoHelper.getConfigEntries("app/network2");
            // Without config entries, the app/network2 event is dispatched with empty data.
            if (entries != null) {
                try {
                    JSONObject interfacesConfig = ClientUtils.getJsonConfig(entries, "interfaces");
                    JSONObject networksConfig = ClientUtils.getJsonConfig(entries, "networks");
                    JSONObject wifiConfig = ClientUtils.getJsonConfig(entries, "wifi");
                    ClientUtils.findConfig(entries, "proxy");
                    StoredEvent trafficStatsConfig = ClientUtils.findConfig(entries, "trafficStats");
                    if (interfacesConfig != null) {
                        networkData.put("interfaces", ClientUtils.getInterfaceAddresses());
                    }
                    if (networksConfig != null) {
                        networkData.put("networks", ClientUtils.getActiveNetworks(this.context, networksConfig));
                    }
                    if (wifiConfig != null) {
                        networkData.put("wifi", ClientUtils.getWifiInfo(this.context, wifiConfig));
                    }

                    if (trafficStatsConfig != null) {
                        JSONObject trafficStats = new JSONObject();
                        try {
                            // TrafficStats counters since boot. TrafficStats.UNSUPPORTED (-1) is
                            // recorded as is.
                            trafficStats.put("mobileTx", TrafficStats.getMobileTxBytes());
                            trafficStats.put("mobileRx", TrafficStats.getMobileRxBytes());
                            trafficStats.put("totalTx", TrafficStats.getTotalTxBytes());
                            trafficStats.put("totalRx", TrafficStats.getTotalRxBytes());
                        } catch (Throwable th) {
                        }
                        // If the counters throw, a partial or empty object is still added.
                        network2Event.data.put("trafficStats", trafficStats);
                    }
                    network2Event.data.put("currentNetworkType", DeviceInfoHelper.getCurrentNetworkType(this.context));
                }  catch (Throwable e) {
                    Tracker.instance.trackEvent("Failed generating event app/network2", e.toString());
                }
            }
            event = network2Event;
        }
        Tracker tracker = Tracker.instance;
        // Once the tracker has finished, nothing is dispatched and the event is dropped.
        if (!tracker.isFinished()) {
            tracker.executor.execute(new DispatchTask(tracker, event, true));
        }
    }
}
