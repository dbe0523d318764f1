package app.telemetry;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device facts and small checks the telemetry events use, and the look-up of a feature's settings
 * in the remote configuration the client holds.
 */
public final class DeviceInfoHelper {
    private static final String PREFS = "telemetry_device";

    private DeviceInfoHelper() {
    }

    // ---- remote configuration ----

    private static JSONObject findFeature(String name) {
        RemoteConfig config = TelemetryClient.instance.remoteConfig;
        if (config == null || config.rawConfig == null) {
            return null;
        }
        return ClientUtils.findFeature(config.rawConfig, name);
    }

    public static CachedResponse getCachedResponse(String featureName) {
        JSONObject feature = findFeature(featureName);
        return feature == null ? null : new CachedResponse(feature);
    }

    public static CachedResponse getStoredEvents(String featureName) {
        return getCachedResponse(featureName);
    }

    /** The rows of the feature's "config" object, or null when the feature is not configured. */
    public static StoredEvent[] getConfigEntries(String featureName) {
        JSONObject feature = findFeature(featureName);
        return feature == null ? null : ClientUtils.parseEntries(feature.optJSONObject("config"));
    }

    public static StoredEvent[] getEventParams(String featureName) {
        return getConfigEntries(featureName);
    }

    // ---- checks ----

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isBlankKey(String key) {
        return isBlank(key);
    }

    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyArray(Object[] array) {
        return isNullOrEmpty(array);
    }

    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isListEmpty(List list) {
        return isEmptyCollection(list);
    }

    public static boolean isEmptyJsonArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isJsonArrayEmpty(JSONArray array) {
        return isEmptyJsonArray(array);
    }

    // ---- identifiers ----

    public static String getDeviceUid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static JSONObject getDeviceUids(Context context) {
        JSONObject uids = new JSONObject();
        try {
            uids.put("androidId", getDeviceUid(context));
            uids.put("installationId", getInstallationId(context));
        } catch (Exception e) {
            return null;
        }
        return uids;
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static synchronized String getInstallationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("installationId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installationId", id).apply();
        }
        return id;
    }

    /** The token the payment request carries: the device uid the client reports under. */
    public static String getForterTokenId(Context context) {
        app.tracking.ClientConfig config = TelemetryClient.instance.currentConfig;
        return config != null && !isBlank(config.mobileUid) ? config.mobileUid : getDeviceUid(context);
    }

    /** True on the first call after install, false afterwards. */
    public static synchronized boolean isFirstRun(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean first = !prefs.getBoolean("ran", false);
        if (first) {
            prefs.edit().putBoolean("ran", true).apply();
        }
        return first;
    }

    // ---- system ----

    public static String getSystemProperty(String name, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, name, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static String getProp(String name, String defaultValue) {
        return getSystemProperty(name, defaultValue);
    }

    public static int getIntProp(int defaultValue, String name) {
        try {
            return Integer.parseInt(getSystemProperty(name, String.valueOf(defaultValue)).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static boolean isSimulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    public static JSONObject getAppInfo(EventConfig eventConfig, Context context) {
        JSONObject info = new JSONObject();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("packageName", packageInfo.packageName);
            info.put("versionName", packageInfo.versionName);
            info.put("firstInstallTime", packageInfo.firstInstallTime);
            info.put("lastUpdateTime", packageInfo.lastUpdateTime);
        } catch (Exception e) {
            return null;
        }
        return info;
    }

    public static void addContextProperties(Context context, JSONObject data) {
        try {
            data.put("packageName", context.getPackageName());
            data.put("targetSdk", context.getApplicationInfo().targetSdkVersion);
        } catch (Exception ignored) {
        }
    }

    public static JSONObject getSystemFeatures(Context context) {
        JSONObject features = new JSONObject();
        try {
            JSONArray names = new JSONArray();
            FeatureInfo[] available = context.getPackageManager().getSystemAvailableFeatures();
            if (available != null) {
                for (FeatureInfo feature : available) {
                    if (feature.name != null) {
                        names.put(feature.name);
                    }
                }
            }
            features.put("features", names);
        } catch (Exception e) {
            return null;
        }
        return features;
    }

    public static JSONObject getDeviceSettings(Context context) {
        JSONObject settings = new JSONObject();
        try {
            settings.put("adbEnabled", Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0));
            settings.put("devSettings", Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0));
            settings.put("autoTime", Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1));
        } catch (Exception e) {
            return null;
        }
        return settings;
    }

    public static HashSet<String> getDeviceAdmins(Context context) {
        HashSet<String> packages = new HashSet<>();
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> admins = manager == null ? null : manager.getActiveAdmins();
        if (admins != null) {
            for (ComponentName admin : admins) {
                packages.add(admin.getPackageName());
            }
        }
        return packages;
    }

    public static HashSet<String> getAccessibilityServices(Context context) {
        HashSet<String> packages = new HashSet<>();
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager != null) {
            for (AccessibilityServiceInfo info : manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
                if (info.getResolveInfo() != null && info.getResolveInfo().serviceInfo != null) {
                    packages.add(info.getResolveInfo().serviceInfo.packageName);
                }
            }
        }
        return packages;
    }

    /** Installed packages that ask for the mock-location permission. */
    public static int getMockLocationAppsCount(Context context) {
        int count = 0;
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                if (info.requestedPermissions == null) {
                    continue;
                }
                for (String permission : info.requestedPermissions) {
                    if ("android.permission.ACCESS_MOCK_LOCATION".equals(permission)
                            && !info.packageName.equals(context.getPackageName())) {
                        count++;
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return count;
    }

    // ---- network ----

    public static String getNetworkTypeName(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS: return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE: return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS: return "UMTS";
            case TelephonyManager.NETWORK_TYPE_HSDPA: return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSPA: return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSPAP: return "HSPAP";
            case TelephonyManager.NETWORK_TYPE_LTE: return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR: return "NR";
            default: return "UNKNOWN";
        }
    }

    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return "none";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        return "other";
    }

    /** An int address in network order, lowest byte first, as dotted IPv4 text. */
    public static String formatIpv4(int address) {
        return (address & 0xFF) + "." + ((address >> 8) & 0xFF) + "." + ((address >> 16) & 0xFF) + "." + ((address >>> 24) & 0xFF);
    }

    public static String joinStrings(String[] parts) {
        return parts == null ? "" : String.join(",", parts);
    }

    // ---- time and hashing ----

    public static String getLocalTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US).format(new Date());
    }

    public static String getNormalizedLocalTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** Lowercase hex of the text's digest with the named algorithm, or null if it is unknown. */
    public static String digest(String text, String algorithm) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String hashValue(String text, String algorithm) {
        return digest(text, algorithm);
    }
}
