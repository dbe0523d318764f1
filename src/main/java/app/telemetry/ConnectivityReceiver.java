package app.telemetry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * On each connectivity change, runs startup and session work, then records whether an
 * internet-capable cellular, Wi-Fi or Ethernet network is active.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public static final IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    public boolean registered = false;

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean connected = false;
        TelemetryClient sdkClient = TelemetryClient.instance;
        if (!sdkClient.isReady()) {
            return;
        }
        BackgroundNetworkGate gate;
        synchronized (BackgroundNetworkGate.class) {
            gate = BackgroundNetworkGate.INSTANCE;
        }
        // Startup events are skipped while background networking is reduced. The session still
        // starts.
        if (!gate.shouldReduceBackgroundNetworking()) {
            AppEvents.sendStartupEvents(context);
        }
        AppEvents.startSession(context);
        try {
            ConnectivityManager connectivityManager = ClientUtils.getConnectivityManager(context);
            if (connectivityManager != null) {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities;
                if (network != null && (networkCapabilities = connectivityManager.getNetworkCapabilities(network)) != null) {
                    // Capability 12 is NET_CAPABILITY_INTERNET. Transports 0, 1 and 3 are
                    // cellular, Wi-Fi and Ethernet.
                    connected = networkCapabilities.hasCapability(12) && (networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(3));
                } else {
                    // Fallback when there is no active network or no capabilities. Legacy types 0,
                    // 1 and 9 are mobile, Wi-Fi and Ethernet.
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    connected = activeNetworkInfo != null && activeNetworkInfo.isConnected() && (activeNetworkInfo.getType() == 0 || activeNetworkInfo.getType() == 1 || activeNetworkInfo.getType() == 9);
                }
            }
        } catch (Exception e) {
            // Any failure while reading network state counts as disconnected.
            connected = false;
        }
        if (sdkClient.isReady()) {
            // Only a change from offline to online triggers the pending-event check.
            if (!sdkClient.currentConfig.connected && connected) {
                sdkClient.hasPendingEvents();
            }
            sdkClient.currentConfig.connected = connected;
        }
    }
}
