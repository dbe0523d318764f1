/*
 * Gathers device, network, package, user and runtime facts on Android and turns them into JSON
 * objects, JSON arrays or short strings for telemetry. Most collectors catch platform and JSON
 * failures and return what they have so far, or a marker such as "FAILURE", "UNKNOWN", -1 or -2.
 * Several collectors are driven by configuration entries (StoredEvent key/value pairs, looked up
 * by findConfig and parsed by parseConfig) that choose which permissions, package groups, keys or
 * properties to report. getInstalledAppsInfo fans out into the package helpers, getWifiInfo and
 * getActiveNetworks into the network helpers, and getSystemProperties into putChecked and
 * putValue, which nest a value one level deeper when a group name is given.
 */
package app.telemetry;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StatFs;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.system.Os;
import android.system.StructUtsname;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.InputDevice;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share no state here; configuration comes in
 * through arguments or through DeviceInfoHelper.getConfigEntries.
 */
public abstract class ClientUtils {
    /**
     * With a group, the value goes into a nested object under key, and an existing nested object
     * is reused so groups build up: putValue("a", 1, "g", out) then putValue("a", 2, "h", out)
     * gives {"a":{"g":1,"h":2}}. If key holds something that is not an object, optJSONObject
     * returns null and a fresh object replaces it. Without a group the value simply overwrites
     * key. A JSONException, for example from a NaN double, is dropped and leaves out unchanged.
     */
    public static void putValue(String key, Object value, String group, JSONObject out) {
        try {
            if (group != null) {
                JSONObject inner = out.optJSONObject(key);
                if (inner == null) {
                    inner = new JSONObject();
                }
                inner.put(group, value);
                out.put(key, inner);
            } else {
                out.put(key, value);
            }
        } catch (JSONException e) {
        }
    }

    public static void putScanResults(JSONObject target, WifiManager wifi, Context context, JSONObject config) throws JSONException {
        // Location gate: up to API 28 coarse location is enough, while fine location works at any
        // level; with neither, nothing is written. checkPermission returns 0 for a granted
        // permission.
        if ((Build.VERSION.SDK_INT <= 28 && checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) || checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            List<ScanResult> scanResults = wifi.getScanResults();
            if (!DeviceInfoHelper.isEmptyCollection(scanResults)) {
                JSONArray arr = new JSONArray();
                for (ScanResult result : scanResults) {
                    if (result != null) {
                        try {
                            JSONObject item = new JSONObject();
                            item.put("ssid", result.SSID);
                            // Frequency, channel width and signal level are opt-in: optBoolean
                            // returns false when the flag is missing.
                            if (config.optBoolean("frequency")) {
                                item.put("freq", result.frequency);
                            }
                            item.put("caps", result.capabilities);
                            if (config.optBoolean("channelWidth")) {
                                // channelWidth is used as an index into this table, so a width
                                // code of 2 yields "80MHz"; codes outside 0..4 leave the key out
                                // instead of throwing.
                                String[] WIDES = {"20MHz", "40MHz", "80MHz", "160MHz", "80+80MHz"};
                                if (result.channelWidth >= 0 && result.channelWidth < WIDES.length) {
                                    item.put("channelWidth", WIDES[result.channelWidth]);
                                }
                            }
                            CharSequence venue = result.venueName;
                            if (!TextUtils.isEmpty(venue)) {
                                item.put("venueName", venue);
                            }
                            if (config.optBoolean("signalLevel")) {
                                // calculateSignalLevel turns the RSSI into a bucket from 0 to 99,
                                // a relative strength rather than dBm.
                                item.put("signalLevel", WifiManager.calculateSignalLevel(result.level, 100));
                            }
                            arr.put(item);
                        } catch (JSONException e2) {
                        }
                    }
                }
                // Written only when the scan list was not empty, so an empty scan leaves no
                // "scanResults" key.
                target.put("scanResults", arr);
            }
        }
    }

    /**
     * Uses the HTTP proxy from the link properties first. Only when there is none, a network is
     * given and config.proxy.useRef is true does it call getProxyForNetwork by reflection; a
     * missing method, a failed call or a result that is not a ProxyInfo leaves "proxy" unset.
     */
    public static void putProxy(JSONObject target, ConnectivityManager cm, Network network, LinkProperties props, JSONObject config) throws JSONException {
        ProxyInfo proxy = props.getHttpProxy();
        if (proxy != null) {
            target.put("proxy", proxyToJson(proxy));
        } else if (network != null) {
            JSONObject proxyCfg = config.optJSONObject("proxy");
            if (proxyCfg != null && proxyCfg.optBoolean("useRef")) {
                try {
                    Method getProxyMethod = ConnectivityManager.class.getMethod("getProxyForNetwork", Network.class);
                    Object proxyResult = getProxyMethod.invoke(cm, network);
                    if (proxyResult instanceof ProxyInfo) {
                        target.put("proxy", proxyToJson((ProxyInfo) proxyResult));
                    }
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * For each config entry with a non-empty name, counts packages that have a service guarded by
     * that permission. The result is keyed by the entry's id, turned into a string (id 7 becomes
     * "7"), or by the permission name when there is no id. A Throwable, such as an array element
     * that is not an object, abandons the whole map, and "servicePerms" is not written.
     */
    public static void putServicePerms(JSONArray configs, List<PackageInfo> packages, HashSet<String> runningServices, JSONObject out) {
        try {
            JSONObject result = new JSONObject();
            for (int i = 0; i < configs.length(); i++) {
                JSONObject cfg = configs.getJSONObject(i);
                String perm = cfg.optString("name");
                if (!TextUtils.isEmpty(perm)) {
                    JSONObject stats = getServiceStats(packages, perm, runningServices, cfg.optBoolean("installTime"));
                    Object id = cfg.opt("id");
                    try {
                        result.put(id != null ? String.valueOf(id) : perm, stats);
                    } catch (JSONException e) {
                    }
                }
            }
            out.put("servicePerms", result);
        } catch (Throwable th) {
        }
    }

    /**
     * Same keying as putServicePerms, but through getPermissionStats, which reads
     * requestedPermissions. getInstalledAppsInfo asks the package manager for extra flag bits only
     * when appPerms is configured, and packages fetched without them give zero counts here.
     */
    public static void putPerms(JSONArray array, List<PackageInfo> packages, JSONObject out) {
        try {
            JSONObject result = new JSONObject();
            for (int i = 0; i < array.length(); i++) {
                JSONObject cfg = array.getJSONObject(i);
                String perm = cfg.optString("name");
                if (!TextUtils.isEmpty(perm)) {
                    JSONObject stats = getPermissionStats(perm, cfg.optBoolean("installTime"), packages);
                    Object id = cfg.opt("id");
                    try {
                        result.put(id != null ? String.valueOf(id) : perm, stats);
                    } catch (JSONException e) {
                    }
                }
            }
            out.put("perms", result);
        } catch (Throwable th) {
        }
    }

    /**
     * Each Build field is stored under its own upper-case key. A JSON failure returns the partial
     * object built so far instead of throwing.
     */
    public static JSONObject getBuildInfo() {
        String serial;
        JSONObject output = new JSONObject();
        try {
            output.put("ID", Build.ID);
            try {
                // These three fields come from API 23. On older platforms the access throws, the
                // failure is reported to the tracker, and the other fields are still collected.
                output.put("VERSION_BASE_OS", Build.VERSION.BASE_OS);
                output.put("VERSION_PREVIEW_SDK_INT", Build.VERSION.PREVIEW_SDK_INT);
                output.put("VERSION_SECURITY_PATCH", Build.VERSION.SECURITY_PATCH);
            } catch (Throwable th) {
                Tracker.instance.trackScreen("OSUtils => Failed collecting API>22 params: " + th);
            }
            output.put("VERSION_CODENAME", Build.VERSION.CODENAME);
            output.put("VERSION_INCREMENTAL", Build.VERSION.INCREMENTAL);
            output.put("VERSION_RELEASE", Build.VERSION.RELEASE);
            output.put("VERSION_SDK_INT", Build.VERSION.SDK_INT);
            // First API level of the device, read from a system property with 0 when it is absent.
            output.put("FIRST_SDK_INT", DeviceInfoHelper.getIntProp(0, "ro.product.first_api_level"));
            output.put("BOARD", Build.BOARD);
            output.put("BRAND", Build.BRAND);
            output.put("BOOTLOADER", Build.BOOTLOADER);
            output.put("DEVICE", Build.DEVICE);
            output.put("DISPLAY", Build.DISPLAY);
            output.put("FINGERPRINT", Build.FINGERPRINT);
            output.put("HARDWARE", Build.HARDWARE);
            output.put("MANUFACTURER", Build.MANUFACTURER);
            output.put("MODEL", Build.MODEL);
            output.put("PRODUCT", Build.PRODUCT);
            // serial starts as "FAILURE" so that this marker is written if reading the serial
            // below throws, for example when the permission that getSerial needs on API 26+ is
            // missing.
            serial = "FAILURE";
        } catch (JSONException e) {
            // A JSON failure in the first block returns early, without SERIAL and everything after
            // it.
            return output;
        }
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
        } catch (Exception e2) {
        }
        try {
            output.put("SERIAL", serial);
            output.put("TAGS", Build.TAGS);
            output.put("TYPE", Build.TYPE);
            output.put("TIME", Build.TIME);
            output.put("USER", Build.USER);
            output.put("HOST", Build.HOST);
            output.put("RADIO", Build.getRadioVersion());
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            // The first ABI in SUPPORTED_ABIS is the preferred one; an empty list gives an empty
            // string.
            output.put("CPU_ABI", supportedAbis.length > 0 ? supportedAbis[0] : "");
            // The sales code is added only for the manufacturer named in this literal. It reads
            // the first property, falls back to the second, and uses "unknown" when both are
            // missing.
            if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                output.put("SALES_CODE", DeviceInfoHelper.getProp("ril.sales_code", DeviceInfoHelper.getProp("ro.csc.sales_code", "unknown")));
            }
            return output;
        } catch (JSONException e3) {
            return output;
        }
    }

    /**
     * Records only account types, one entry per account, so duplicates stay. Without GET_ACCOUNTS,
     * or on any failure, the array is empty or partial.
     */
    public static JSONArray getAccountTypes(Context context) {
        JSONArray out = new JSONArray();
        try {
            if (checkPermission(context, "android.permission.GET_ACCOUNTS") == 0) {
                for (Account account : AccountManager.get(context).getAccounts()) {
                    out.put(account.type);
                }
            }
        } catch (Exception e) {
        }
        return out;
    }

    /**
     * Each input device becomes an object with its name, descriptor, optional location and source
     * bitmask. A failure at any point returns the devices added so far.
     */
    public static JSONArray getInputDevices(Context context) {
        JSONArray out = new JSONArray();
        try {
            InputManager im = (InputManager) getSystemService(context, InputManager.class, "input");
            if (im == null) {
                return out;
            }
            int[] deviceIds = im.getInputDeviceIds();
            for (int deviceId : deviceIds) {
                InputDevice device = im.getInputDevice(deviceId);
                if (device != null) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", device.getName());
                    obj.put("descriptor", device.getDescriptor());
                    Boolean external = null;
                    // isExternal is public from API 29. Earlier it is read by reflection on the
                    // declared hidden method, and any failure leaves "location" out for that
                    // device.
                    if (Build.VERSION.SDK_INT >= 29) {
                        external = Boolean.valueOf(device.isExternal());
                    } else {
                        try {
                            Method m = InputDevice.class.getDeclaredMethod("isExternal", new Class[0]);
                            m.setAccessible(true);
                            Object val = m.invoke(device, new Object[0]);
                            if (val instanceof Boolean) {
                                external = (Boolean) val;
                            }
                        } catch (Throwable th) {
                        }
                    }
                    if (external != null) {
                        obj.put("location", external.booleanValue() ? "external" : "built-in");
                    }
                    // The raw source bitmask is stored unchanged; no per-class breakdown is made.
                    obj.put("sources", device.getSources());
                    out.put(obj);
                }
            }
            return out;
        } catch (Throwable th2) {
            return out;
        }
    }

    /**
     * Reads the gate singleton under the class lock and asks it under its own lock, then hands
     * StartupTask2 to the shared executor only when background networking is not being reduced.
     * Errors from scheduling, such as a rejected execution, are caught here.
     */
    public static void startCollection(Context context) {
        BackgroundNetworkGate gate;
        synchronized (BackgroundNetworkGate.class) {
            gate = BackgroundNetworkGate.INSTANCE;
        }
        boolean gateActive;
        synchronized (gate) {
            gateActive = gate.shouldReduceBackgroundNetworking();
        }
        if (!gateActive) {
            try {
                AppEvents.executor.execute(new StartupTask2(context));
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Fills "system" (count of system packages), optionally "earliestInstallTime" and, on API 26+,
     * per-category counts. The first try block covers counting; the category output runs
     * separately, so one can succeed when the other fails.
     */
    public static void putPackageCounts(JSONArray categories, List<PackageInfo> infos, boolean gie, JSONObject output) {
        HashMap<Integer, StorageCounts> stats = new HashMap<>();
        try {
            long installTime = 0;
            int sys = 0;
            for (PackageInfo info : infos) {
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    if (appInfo != null) {
                        // A package counts as system when its flags share any bit with mask 129.
                        // Only non-system packages feed earliestInstallTime.
                        boolean isSys = (appInfo.flags & 129) > 0;
                        if (isSys) {
                            sys++;
                        } else if (gie && info.firstInstallTime > 0 && (installTime == 0 || info.firstInstallTime < installTime)) {
                            installTime = info.firstInstallTime;
                        }
                        // Application categories exist from API 26. Category -1 is skipped, so
                        // uncategorized packages are not counted.
                        if (Build.VERSION.SDK_INT >= 26 && categories != null) {
                            int catId = appInfo.category;
                            if (-1 != catId) {
                                StorageCounts counts = stats.get(catId);
                                // The first package seen in a category creates its StorageCounts
                                // from isSys; later packages raise systemCount or dataCount.
                                if (counts == null) {
                                    stats.put(catId, new StorageCounts(isSys));
                                } else {
                                    if (isSys) {
                                        counts.systemCount++;
                                    } else {
                                        counts.dataCount++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            try {
                output.put("system", sys);
            } catch (JSONException e) {
            }
            if (gie) {
                try {
                    // Stays 0 when no non-system package had a positive install time.
                    output.put("earliestInstallTime", installTime);
                } catch (JSONException e2) {
                }
            }
        } catch (Throwable th) {
        }
        // Only category ids listed in the config are reported, keyed by their decimal string.
        // Requested categories with no packages, and non-integer entries (read as -1), are left
        // out.
        if (Build.VERSION.SDK_INT >= 26 && categories != null) {
            try {
                JSONObject cats = new JSONObject();
                for (int i = 0; i < categories.length(); i++) {
                    int cat = categories.optInt(i, -1);
                    if (cat != -1) {
                        StorageCounts counts2 = stats.get(cat);
                        if (counts2 != null) {
                            try {
                                cats.put(String.valueOf(cat), counts2.toJson());
                            } catch (JSONException e3) {
                            }
                        }
                    }
                }
                output.put("categories", cats);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Checks the permission for this process's own pid and uid. PackageManager.PERMISSION_GRANTED
     * is 0 and a denial is negative, which is why callers compare with 0.
     */
    public static int checkPermission(Context context, String perm) {
        return context.checkPermission(perm, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Free bytes available to the app under the path, block size times available blocks: 4096 ×
     * 250000 = 1,024,000,000. -2 marks a path StatFs cannot read.
     */
    public static long getAvailableStorage(String str) {
        try {
            StatFs fs = new StatFs(str);
            return fs.getBlockSizeLong() * fs.getAvailableBlocksLong();
        } catch (Exception e) {
            return -2L;
        }
    }

    /**
     * Total capacity of the filesystem under the path, block size times block count; -2 marks a
     * StatFs failure.
     */
    public static long getTotalStorage(String str) {
        try {
            StatFs fs = new StatFs(str);
            return fs.getBlockSizeLong() * fs.getBlockCountLong();
        } catch (Exception e) {
            return -2L;
        }
    }

    /**
     * Returns total RAM in bytes from ActivityManager.MemoryInfo.totalMem when the service is
     * available. The /proc/meminfo fallback is used only when it is not. Any exception gives -2.
     */
    public static long getTotalMemory(Context context) {
        int totalKb;
        try {
            ActivityManager am = (ActivityManager) getSystemService(context, ActivityManager.class, "activity");
            if (am != null) {
                ActivityManager.MemoryInfo mnfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mnfo);
                return mnfo.totalMem;
            }
            // The fallback reads only the first line of /proc/meminfo, e.g. "MemTotal:  3891234
            // kB". Cutting at " kB" and splitting on spaces leaves "3891234" as the last token, a
            // kilobyte count.
            String[] strArr;
            try (RandomAccessFile raf = new RandomAccessFile("/proc/meminfo", "r")) {
                strArr = raf.readLine().split(" kB")[0].split(" ");
            }
            totalKb = Integer.parseInt(strArr[strArr.length - 1]);
        } catch (Exception e) {
            return -2L;
        }
        // Multiplying by 1024L widens to long before the multiplication, so large kilobyte counts
        // do not overflow int: 3891234 gives 3984623616.
        return totalKb * 1024L;
    }

    /**
     * Looks a service up by name and returns it only if it is an instance of the expected class.
     * Otherwise, or on any throw, it returns null, so callers can cast without a
     * ClassCastException and treat null as "unavailable".
     */
    public static Object getSystemService(Context context, Class type, String serviceName) {
        try {
            Object service = context.getSystemService(serviceName);
            if (type.isInstance(service)) {
                return service;
            }
        } catch (Throwable th) {
        }
        return null;
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) getSystemService(context, ConnectivityManager.class, "connectivity");
    }

    /**
     * Builds the connected-Wi-Fi object. Most sub-fields are opt-in config flags, and any failure
     * returns the fields gathered so far.
     */
    public static JSONObject getWifiInfo(Context context, JSONObject config) {
        JSONObject out = new JSONObject();
        try {
            // WifiManager is looked up through the application context.
            WifiManager wifi = (WifiManager) getSystemService(context.getApplicationContext(), WifiManager.class, "wifi");
            if (wifi == null) {
                return out;
            }
            WifiInfo info = wifi.getConnectionInfo();
            String ssid = info.getSSID();
            // The platform returns "<unknown ssid>" when the SSID is not visible to the app, and
            // that value is skipped like an empty one. A quoted SSID such as "\"Cafe\"" is stored
            // as Cafe.
            if (!"<unknown ssid>".equals(ssid) && !TextUtils.isEmpty(ssid)) {
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                out.put("ssid", ssid);
            }
            int ip = info.getIpAddress();
            // Zero is left out.
            if (ip != 0) {
                out.put("ipAddr", DeviceInfoHelper.formatIpv4(ip));
            }
            if (config.optBoolean("frequency")) {
                int freq = info.getFrequency();
                if (freq > 0) {
                    // The unit is added to the text: 5180 becomes "5180MHz". Values of 0 or below
                    // are left out.
                    out.put("freq", freq + "MHz");
                }
            }
            if (config.optBoolean("linkSpeed")) {
                int speed = info.getLinkSpeed();
                if (speed > 0) {
                    out.put("linkSpeed", speed + "Mbps");
                }
            }
            if (config.optBoolean("signalLevel")) {
                int rssi = info.getRssi();
                // RSSI values at or below -127 are skipped before bucketing into 0..99.
                if (rssi > -127) {
                    out.put("signalLevel", WifiManager.calculateSignalLevel(rssi, 100));
                }
            }
            // DHCP details default to on (optBoolean with true), unlike the other flags here.
            if (config.optBoolean("dhcpInfo", true)) {
                putDhcpInfo(wifi, out);
            }
            if (config.optBoolean("scanResults")) {
                putScanResults(out, wifi, context, config);
            }
            // Saved networks are reported only when a "confNets" object is present. That object
            // also decides whether the reflective extras in getConfiguredNetworks are read.
            JSONObject confNetsConf = config.optJSONObject("confNets");
            if (confNetsConf != null) {
                List<WifiConfiguration> configs = wifi.getConfiguredNetworks();
                if (!DeviceInfoHelper.isEmptyCollection(configs)) {
                    JSONArray confNets = getConfiguredNetworks(configs, confNetsConf);
                    if (confNets.length() > 0) {
                        out.put("confNets", confNets);
                    }
                }
            }
        } catch (Throwable th2) {
        }
        return out;
    }

    /**
     * Writes the DHCP lease as one nested object, with every address formatted by formatIpv4 and
     * the lease duration as the raw int. When getDhcpInfo returns null, nothing is written.
     */
    public static void putDhcpInfo(WifiManager wifi, JSONObject out) throws JSONException {
        DhcpInfo dhcp = wifi.getDhcpInfo();
        if (dhcp != null) {
            JSONObject dhcpJson = new JSONObject();
            dhcpJson.put("ipAddr", DeviceInfoHelper.formatIpv4(dhcp.ipAddress));
            dhcpJson.put("gw", DeviceInfoHelper.formatIpv4(dhcp.gateway));
            dhcpJson.put("nm", DeviceInfoHelper.formatIpv4(dhcp.netmask));
            dhcpJson.put("dns1", DeviceInfoHelper.formatIpv4(dhcp.dns1));
            dhcpJson.put("dns2", DeviceInfoHelper.formatIpv4(dhcp.dns2));
            dhcpJson.put("dhcpAddr", DeviceInfoHelper.formatIpv4(dhcp.serverAddress));
            dhcpJson.put("leaseDur", dhcp.leaseDuration);
            out.put("dhcp", dhcpJson);
        }
    }

    /**
     * Null DNS entries are skipped, and "dns" is written only when at least one address remains.
     * Private DNS data needs API 28: "privateDnsActive" appears only when true, and the server
     * name only when non-empty.
     */
    public static void putDnsInfo(JSONObject target, LinkProperties lp) throws JSONException {
        List<InetAddress> dns = lp.getDnsServers();
        if (!DeviceInfoHelper.isEmptyCollection(dns)) {
            JSONArray arr = new JSONArray();
            for (InetAddress curr : dns) {
                if (curr != null) {
                    arr.put(addressToJson(curr));
                }
            }
            if (arr.length() > 0) {
                target.put("dns", arr);
            }
        }
        if (Build.VERSION.SDK_INT >= 28) {
            if (lp.isPrivateDnsActive()) {
                target.put("privateDnsActive", true);
            }
            String name = lp.getPrivateDnsServerName();
            if (!TextUtils.isEmpty(name)) {
                target.put("privateDnsName", name);
            }
        }
        // The search domains string is stored as the platform returns it, only when non-empty.
        String domains = lp.getDomains();
        if (!TextUtils.isEmpty(domains)) {
            target.put("domains", domains);
        }
    }

    /**
     * Stores only the address part of each link address; the prefix length is dropped. "addrs" is
     * written only if at least one address is non-null.
     */
    public static void putLinkAddresses(JSONObject target, LinkProperties lp) throws JSONException {
        List<LinkAddress> addrs = lp.getLinkAddresses();
        if (!DeviceInfoHelper.isEmptyCollection(addrs)) {
            JSONArray arr = new JSONArray();
            for (LinkAddress curr : addrs) {
                if (curr != null) {
                    InetAddress address = curr.getAddress();
                    if (address != null) {
                        arr.put(addressToJson(address));
                    }
                }
            }
            if (arr.length() > 0) {
                target.put("addrs", arr);
            }
        }
    }

    /**
     * The config lists transport ids to test. The output keeps the ones this network has, in
     * config order, and may be empty. Non-integer config entries read as -1 and are skipped.
     */
    public static void putTransports(JSONObject target, NetworkCapabilities caps, JSONArray config) throws JSONException {
        JSONArray enabled = new JSONArray();
        for (int i = 0; i < config.length(); i++) {
            int type = config.optInt(i, -1);
            if (type != -1 && caps.hasTransport(type)) {
                enabled.put(type);
            }
        }
        target.put("trans", enabled);
    }

    /**
     * Capability 11 in the config also yields "metered" as its inverse. With config [12, 11] on a
     * network that has only 12, the result is caps [12] and metered true. "metered" is written
     * only when 11 is in the config.
     */
    public static void putCapabilities(JSONObject target, NetworkCapabilities caps, JSONArray config) throws JSONException {
        JSONArray enabled = new JSONArray();
        Boolean metered = null;
        for (int i = 0; i < config.length(); i++) {
            int cap = config.optInt(i, -1);
            if (11 == cap) {
                metered = Boolean.valueOf(!caps.hasCapability(cap));
            }
            if (cap != -1 && caps.hasCapability(cap)) {
                enabled.put(cap);
            }
        }
        target.put("caps", enabled);
        if (metered != null) {
            target.put("metered", metered);
        }
    }

    /**
     * Without ACCESS_NETWORK_STATE the array is empty. Each network is built on its own, so a
     * JSONException drops only that network.
     */
    public static JSONArray getActiveNetworks(Context context, JSONObject config) {
        JSONArray out = new JSONArray();
        if (checkPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
            try {
                ConnectivityManager cm = getConnectivityManager(context.getApplicationContext());
                if (cm == null) {
                    return out;
                }
                Network[] networks = cm.getAllNetworks();
                if (!DeviceInfoHelper.isEmptyArray(networks)) {
                    for (Network network : networks) {
                        try {
                            JSONObject current = new JSONObject();
                            LinkProperties link = cm.getLinkProperties(network);
                            if (link != null) {
                                // String.valueOf turns a null interface name into the text "null"
                                // instead of leaving the key out.
                                current.put("iface", String.valueOf(link.getInterfaceName()));
                                putLinkAddresses(current, link);
                                // The DHCP server address needs API 30 and the opt-in "dhcpServer"
                                // flag.
                                if (Build.VERSION.SDK_INT >= 30 && config.optBoolean("dhcpServer")) {
                                    Inet4Address dhcp = link.getDhcpServerAddress();
                                    if (dhcp != null) {
                                        current.put("dhcp", addressToJson(dhcp));
                                    }
                                }
                                putProxy(current, cm, network, link, config);
                                putDnsInfo(current, link);
                            }
                            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                            if (caps != null) {
                                JSONArray transports = config.optJSONArray("trans");
                                if (transports != null) {
                                    putTransports(current, caps, transports);
                                }
                                JSONArray capsArr = config.optJSONArray("caps");
                                if (capsArr != null) {
                                    putCapabilities(current, caps, capsArr);
                                }
                            }
                            // Compares each network with the default network; getActiveNetwork is
                            // queried again for every network.
                            if (network != null && network.equals(cm.getActiveNetwork())) {
                                current.put("active", true);
                            }
                            // Networks that gave no fields, for example with no link properties
                            // and no capabilities config, are left out.
                            if (current.length() > 0) {
                                out.put(current);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
        return out;
    }

    /**
     * An entry is used only if it has an "id" and at least one of action, data or package, and its
     * type is activity, service, receiver or contentProviders; other entries are skipped. Results
     * are keyed by the stringified id.
     */
    public static void putIntents(JSONArray configs, PackageManager pm, JSONObject out) {
        try {
            JSONObject result = new JSONObject();
            for (int i = 0; i < configs.length(); i++) {
                JSONObject config = configs.getJSONObject(i);
                if (config.has("id") && (config.has("action") || config.has("data") || config.has("package"))) {
                    String type = config.optString("type");
                    if ("activity".equals(type) || "service".equals(type) || "receiver".equals(type) || "contentProviders".equals(type)) {
                        boolean cp = "contentProviders".equals(type);
                        // optString gives "" for missing fields, and queryIntents treats "" as
                        // unset. A missing "flags" reads as 0.
                        JSONObject stats = queryIntents(pm, type, config.optString("action"), config.optString("data"), config.optString("mimeType"), config.optString("package"), config.optString("cls"), config.optInt("flags"), config.optBoolean("installTime"));
                        Object id = config.opt("id");
                        if (id != null) {
                            try {
                                result.put(String.valueOf(id), stats);
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            }
            out.put("intents", result);
        } catch (Throwable th) {
        }
    }

    /**
     * Reports secondary displays grouped by name. A failure to list displays gives an empty array
     * instead of throwing.
     */
    public static JSONArray getDisplays(Context context) {
        HashMap<String, RetryState> map = null;
        JSONArray configs = new JSONArray();
        Display[] displays;
        try {
            DisplayManager dm = (DisplayManager) getSystemService(context, DisplayManager.class, "display");
            if (dm != null) {
                displays = dm.getDisplays();
            } else {
                displays = null;
            }
        } catch (Throwable th) {
            displays = null;
        }
        try {
            if (!DeviceInfoHelper.isEmptyArray(displays)) {
                for (Display display : displays) {
                    if (display != null) {
                        int id = display.getDisplayId();
                        // Display id 0, the default display, is skipped, so a phone with a single
                        // screen gives an empty array.
                        if (id != 0) {
                            String name = display.getName();
                            if (TextUtils.isEmpty(name)) {
                                name = "unknown";
                            }
                            if (map == null) {
                                map = new HashMap<>();
                            }
                            // Displays sharing a name collapse into one entry: a repeat name
                            // overwrites retryCount with the later id and increments attempt.
                            // "count" is written only when attempt exceeds 1.
                            RetryState state = map.get(name);
                            if (state == null) {
                                map.put(name, new RetryState(id));
                            } else {
                                state.retryCount = id;
                                state.attempt++;
                            }
                        }
                    }
                }
                // Output order follows HashMap iteration, not the order of the displays.
                if (map != null && map.size() != 0) {
                    for (Map.Entry<String, RetryState> entry : map.entrySet()) {
                        String name2 = entry.getKey();
                        RetryState value = entry.getValue();
                        try {
                            JSONObject info = new JSONObject();
                            info.put("id", value.retryCount);
                            info.put("name", name2);
                            if (value.attempt > 1) {
                                info.put("count", value.attempt);
                            }
                            configs.put(info);
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        } catch (Exception e2) {
        }
        return configs;
    }

    /**
     * Turns each saved Wi-Fi configuration into an object. A JSONException drops only that
     * network.
     */
    public static JSONArray getConfiguredNetworks(List<WifiConfiguration> configs, JSONObject config) {
        JSONArray out = new JSONArray();
        for (WifiConfiguration current : configs) {
            if (current != null) {
                try {
                    JSONObject wifi = new JSONObject();
                    String ssid = current.SSID;
                    // Surrounding quotes are stripped the same way as for the connected SSID.
                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                    wifi.put("ssid", ssid);
                    if (current.hiddenSSID) {
                        wifi.put("hidden", true);
                    }
                    int sdk = Build.VERSION.SDK_INT;
                    // "enterprise" is true only when an enterprise config exists and its EAP
                    // method is not -1.
                    wifi.put("enterprise", (current.enterpriseConfig == null || current.enterpriseConfig.getEapMethod() == -1) ? false : true);
                    if (sdk >= 26) {
                        ProxyInfo proxy = current.getHttpProxy();
                        if (proxy != null) {
                            wifi.put("proxy", proxyToJson(proxy));
                        }
                    }
                    JSONArray keys = new JSONArray();
                    // Walks KeyMgmt.strings by index, so each set bit in allowedKeyManagement
                    // becomes the name at that position.
                    for (int k = 0; k < WifiConfiguration.KeyMgmt.strings.length; k++) {
                        if (current.allowedKeyManagement.get(k)) {
                            keys.put(WifiConfiguration.KeyMgmt.strings[k]);
                        }
                    }
                    wifi.put("security", keys);
                    // The reflective extras default to on (optBoolean with true). Each field is
                    // read in its own try, so a field missing on a platform drops only its own
                    // key.
                    if (config.optBoolean("useRef", true)) {
                        try {
                            Field field = WifiConfiguration.class.getField("creatorName");
                            String val = (String) field.get(current);
                            // Creator and modifier names are skipped when empty, equal to the
                            // system uid marker, or the literal text "null".
                            if (!TextUtils.isEmpty(val) && !"android.uid.system:1000".equals(val) && !"null".equals(val)) {
                                wifi.put("creator", val);
                            }
                        } catch (Throwable th) {
                        }
                        try {
                            Field field2 = WifiConfiguration.class.getField("lastUpdateName");
                            String val2 = (String) field2.get(current);
                            if (!TextUtils.isEmpty(val2) && !"android.uid.system:1000".equals(val2) && !"null".equals(val2)) {
                                wifi.put("modifier", val2);
                            }
                        } catch (Throwable th2) {
                        }
                        try {
                            Field field3 = WifiConfiguration.class.getField("trusted");
                            wifi.put("trusted", field3.getBoolean(current));
                        } catch (Throwable th3) {
                        }
                        try {
                            Field field4 = WifiConfiguration.class.getField("validatedInternetAccess");
                            wifi.put("validated", field4.getBoolean(current));
                        } catch (Throwable th4) {
                        }
                        try {
                            Field field5 = WifiConfiguration.class.getField("dhcpServer");
                            String val3 = (String) field5.get(current);
                            if (!TextUtils.isEmpty(val3)) {
                                wifi.put("dhcpServer", val3);
                            }
                        } catch (Throwable th5) {
                        }
                        try {
                            Field field6 = WifiConfiguration.class.getField("numAssociation");
                            wifi.put("assocs", field6.getInt(current));
                        } catch (Throwable th6) {
                        }
                        try {
                            Field field7 = WifiConfiguration.class.getField("meteredHint");
                            wifi.put("metered", field7.getBoolean(current));
                        } catch (Throwable th7) {
                        }
                    }
                    out.put(wifi);
                } catch (JSONException e) {
                }
            }
        }
        return out;
    }

    /**
     * Builds one object per camera id. Values that cannot be read become "FAILURE" or -1 instead
     * of dropping the camera.
     */
    public static JSONArray getCameraInfo(Context context) {
        JSONArray configs = new JSONArray();
        try {
            CameraManager cm = (CameraManager) getSystemService(context.getApplicationContext(), CameraManager.class, "camera");
            if (cm == null) {
                return configs;
            }
            String[] ids = null;
            try {
                // An AssertionError from the id list is sent to the tracker and leaves ids null,
                // which gives an empty array.
                ids = cm.getCameraIdList();
            } catch (AssertionError e) {
                Tracker.instance.trackEvent("Got AssertionErr while getting camera ID list", e.getMessage());
            }
            if (ids != null) {
                for (String id : ids) {
                    try {
                        CameraCharacteristics chars = cm.getCameraCharacteristics(id);
                        Size resolution = chars.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
                        Integer lensFacing = chars.get(CameraCharacteristics.LENS_FACING);
                        float[] apertures = chars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
                        // Apertures are joined with commas, so {1.8, 2.4} gives "1.8,2.4". No
                        // values gives an empty builder, which is written as "FAILURE" below.
                        StringBuilder aperturesStr = new StringBuilder();
                        if (apertures != null && apertures.length > 0) {
                            for (int i = 0; i < apertures.length; i++) {
                                aperturesStr.append(apertures[i]);
                                if (i != apertures.length - 1) {
                                    aperturesStr.append(",");
                                }
                            }
                        }
                        float[] lengths = chars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                        StringBuilder lensLengthStr = new StringBuilder();
                        if (lengths != null && lengths.length > 0) {
                            for (int i2 = 0; i2 < lengths.length; i2++) {
                                lensLengthStr.append(lengths[i2]);
                                if (i2 != lengths.length - 1) {
                                    lensLengthStr.append(",");
                                }
                            }
                        }
                        int[] caps = chars.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                        ColorSpaceTransform transform = null;
                        // The calibration transform is read only when the CAMERA permission is
                        // granted; otherwise it is written as "FAILURE".
                        if (checkPermission(context, "android.permission.CAMERA") == 0) {
                            transform = chars.get(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM1);
                        }
                        JSONObject config = new JSONObject();
                        config.put("id", id);
                        // Only the number of capabilities is recorded, not their values.
                        config.put("caps", caps != null ? caps.length : 0);
                        config.put("lensFacing", lensFacing != null ? lensFacing.intValue() : -1);
                        config.put("resolution", resolution != null ? resolution.toString() : "FAILURE");
                        config.put("aperture", aperturesStr.length() > 0 ? aperturesStr.toString() : "FAILURE");
                        config.put("focal", lensLengthStr.length() > 0 ? lensLengthStr.toString() : "FAILURE");
                        config.put("transformation", transform != null ? transform.toString() : "FAILURE");
                        configs.put(config);
                    } catch (Exception e2) {
                    }
                }
            }
        } catch (AssertionError e3) {
            Tracker.instance.trackEvent("Got AssertionErr while generating camera info", e3.getMessage());
        } catch (Exception e4) {
            return configs;
        }
        return configs;
    }

    /**
     * Returns false when the keyguard service is missing or the call throws, so a failure looks
     * the same as "not secure".
     */
    public static boolean isDeviceSecure(Context context) {
        try {
            KeyguardManager km = (KeyguardManager) getSystemService(context, KeyguardManager.class, "keyguard");
            return km != null && km.isDeviceSecure();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * getMetrics reports the area the app can use, which can be smaller than the panel that
     * getScreenResolution reports. The result reads "width,height", e.g. "1080,2340", or
     * "FAILURE".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics;
        try {
            metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(context, WindowManager.class, "window");
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
            } else {
                metrics = null;
            }
        } catch (Exception e) {
            metrics = null;
        }
        return metrics != null ? metrics.widthPixels + "," + metrics.heightPixels : "FAILURE";
    }

    /**
     * getRealMetrics gives the full display size in pixels, e.g. "1080,2400"; "FAILURE" when
     * WindowManager is unavailable or throws.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics;
        try {
            metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(context.getApplicationContext(), WindowManager.class, "window");
            if (wm != null) {
                wm.getDefaultDisplay().getRealMetrics(metrics);
            } else {
                metrics = null;
            }
        } catch (Exception e) {
            metrics = null;
        }
        return metrics != null ? metrics.widthPixels + "," + metrics.heightPixels : "FAILURE";
    }

    /**
     * The WebView provider package name can be read only from API 26. Older platforms, a null
     * package or an error give "UNKNOWN".
     */
    public static String getWebViewPackage() {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                PackageInfo info = WebView.getCurrentWebViewPackage();
                if (info != null) {
                    return info.packageName;
                }
            }
        } catch (Throwable th) {
        }
        return "UNKNOWN";
    }

    /**
     * Builds a throwaway EGL setup (display, a chosen config, a pbuffer surface and a context),
     * makes it current only to read the three GL strings, then tears it down. The object stays
     * empty if any step fails.
     */
    public static JSONObject getGlInfo() {
        EGL10 egl = null;
        EGLDisplay display = null;
        EGLSurface surface = null;
        EGLContext context = null;
        JSONObject newConfig = new JSONObject();
        try {
            egl = (EGL10) EGLContext.getEGL();
            if (egl != null) {
                display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                if (display != null && display != EGL10.EGL_NO_DISPLAY && egl.eglInitialize(display, new int[2])) {
                    int[] configSpec = {12352, 4, EGL10.EGL_NONE};
                    int[] numConfigs = new int[1];
                    // The first call passes a null array only to learn how many configs match. The
                    // second fills an array of exactly that size.
                    if (egl.eglChooseConfig(display, configSpec, null, 0, numConfigs)) {
                        int n = numConfigs[0];
                        if (n > 0) {
                            EGLConfig[] EGLconfigs = new EGLConfig[n];
                            if (egl.eglChooseConfig(display, configSpec, EGLconfigs, n, numConfigs)) {
                                int[] value = new int[1];
                                int i = 0;
                                EGLConfig eGLConfig;
                                // Pick the first config that is not a slow config and supports pbuffer surfaces.
                                while (true) {
                                    if (i >= n) {
                                        eGLConfig = null;
                                        break;
                                    }
                                    eGLConfig = EGLconfigs[i];
                                    if (eGLConfig != null) {
                                        egl.eglGetConfigAttrib(display, eGLConfig, EGL10.EGL_CONFIG_CAVEAT, value);
                                        if (value[0] != EGL10.EGL_SLOW_CONFIG) {
                                            egl.eglGetConfigAttrib(display, eGLConfig, EGL10.EGL_SURFACE_TYPE, value);
                                            if ((value[0] & 1) != 0) {
                                                break;
                                            }
                                        }
                                    }
                                    i++;
                                }
                                // A null config means none passed the filter, and nothing more is
                                // created.
                                if (eGLConfig != null) {
                                    int[] surfaceAttribList = {12375, 1, 12374, 1, EGL10.EGL_NONE};
                                    surface = egl.eglCreatePbufferSurface(display, eGLConfig, surfaceAttribList);
                                    if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
                                        int[] contextAttrList = {12440, 2, EGL10.EGL_NONE};
                                        context = egl.eglCreateContext(display, eGLConfig, EGL10.EGL_NO_CONTEXT, contextAttrList);
                                        if (context != null && context != EGL10.EGL_NO_CONTEXT) {
                                            if (egl.eglMakeCurrent(display, surface, surface, context)) {
                                                GL10 gl = (GL10) context.getGL();
                                                newConfig.put("version", gl.glGetString(7938));
                                                newConfig.put("vendor", gl.glGetString(7936));
                                                newConfig.put("renderer", gl.glGetString(7937));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Cleanup runs after success or failure: the context is unbound before the surface is
        // destroyed, then the context and the display are released. Each step is guarded by its
        // own null check.
        try {
            if (egl != null) {
                if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
                    egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    egl.eglDestroySurface(display, surface);
                }
                if (context != null) {
                    egl.eglDestroyContext(display, context);
                }
                if (display != null) {
                    egl.eglTerminate(display);
                }
            }
        } catch (Throwable e) {
        }
        return newConfig;
    }

    /**
     * Diagonal in inches from the full pixel size and per-axis dpi, rounded to two decimals.
     * 1080×2400 px at 400 dpi on both axes gives 2.7 and 6.0 inches, and sqrt(7.29 + 36) ≈ 6.5795,
     * which becomes 6.58.
     */
    public static String getScreenDiagonal(Context context) {
        DisplayMetrics metrics;
        try {
            metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(context.getApplicationContext(), WindowManager.class, "window");
            if (wm != null) {
                wm.getDefaultDisplay().getRealMetrics(metrics);
            } else {
                metrics = null;
            }
        } catch (Exception e) {
            metrics = null;
        }
        if (metrics != null) {
            double screenWidth = (double) metrics.widthPixels / metrics.xdpi;
            double screenHeight = (double) metrics.heightPixels / metrics.ydpi;
            double screenWidth2 = Math.pow(screenWidth, 2.0d);
            double screenHeight2 = Math.pow(screenHeight, 2.0d);
            double screenDiagonal = Math.sqrt(screenHeight2 + screenWidth2);
            return Double.toString(Math.round(screenDiagonal * 100.0d) / 100.0d);
        }
        return "FAILURE";
    }

    /**
     * Joins the language tags of enabled keyboard-mode subtypes with ";", e.g. "en-US;de-DE".
     * Subtypes in other modes are ignored.
     */
    public static String getInputMethods(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(context, InputMethodManager.class, "input_method");
            if (imm == null) {
                return "FAILURE";
            }
            List<InputMethodInfo> infos = imm.getEnabledInputMethodList();
            StringBuilder enabled = new StringBuilder();
            for (InputMethodInfo info : infos) {
                // true also includes subtypes the system selected implicitly.
                List<InputMethodSubtype> subTypes = imm.getEnabledInputMethodSubtypeList(info, true);
                for (int i = 0; i < subTypes.size(); i++) {
                    InputMethodSubtype subType = subTypes.get(i);
                    if (subType.getMode().equals("keyboard")) {
                        String languageTag = subType.getLanguageTag();
                        // An empty language tag falls back to the older locale string.
                        if (TextUtils.isEmpty(languageTag)) {
                            languageTag = subType.getLocale();
                        }
                        if (enabled.length() > 0) {
                            enabled.append(";");
                        }
                        enabled.append(languageTag);
                    }
                }
            }
            // No keyboard subtypes gives an empty string, while errors give "FAILURE".
            return enabled.toString();
        } catch (Throwable th) {
            return "FAILURE";
        }
    }

    /**
     * Reports level (-1 when unknown), isCharging (only when known) and capacity (-1 when
     * unknown).
     */
    public static JSONObject getBatteryInfo(Context context) {
        int level = -1;
        Boolean charging = null;
        try {
            // A null receiver returns the last sticky battery broadcast without registering
            // anything.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryStatus == null) {
                // Without a sticky intent, BatteryManager property ids 4 and 6 are used. Status 2
                // means charging and 4 means not charging; any other status leaves charging
                // unknown.
                int apiLevel = Build.VERSION.SDK_INT;
                BatteryManager bm = (BatteryManager) getSystemService(context, BatteryManager.class, "batterymanager");
                if (bm != null) {
                    int level2 = bm.getIntProperty(4);
                    if (level2 >= 0) {
                        level = level2;
                    }
                    if (apiLevel >= 26) {
                        int p = bm.getIntProperty(6);
                        if (p == 2) {
                            charging = Boolean.TRUE;
                        } else if (p == 4) {
                            charging = Boolean.FALSE;
                        }
                    }
                }
            } else {
                int level3 = batteryStatus.getIntExtra("level", -1);
                int scale = batteryStatus.getIntExtra("scale", 0);
                int plugged = batteryStatus.getIntExtra("plugged", -1);
                // Percent is level/scale, truncated: level 3 with scale 5 gives 60. A missing
                // level or a zero scale gives -1.
                level = (level3 != -1 && scale != 0) ? (int) ((double) level3 / scale * 100.0d) : -1;
                if (plugged != -1) {
                    // plugged 0 means not charging; any non-zero plug type counts as charging.
                    charging = Boolean.valueOf(plugged != 0);
                }
            }
        } catch (Throwable th) {
        }
        JSONObject out = new JSONObject();
        try {
            out.put("level", level);
        } catch (JSONException e) {
        }
        if (charging != null) {
            try {
                out.put("isCharging", charging);
            } catch (JSONException e2) {
            }
        }
        long capacity;
        try {
            // The capacity is read from the hidden power profile class by reflection. A Double
            // result is truncated toward zero, so 4500.7 becomes 4500. Anything else gives -1.
            Class<?> powerProfileCls = Class.forName("com.android.internal.os.PowerProfile");
            Object instance = powerProfileCls.getConstructor(Context.class).newInstance(context);
            Method avgPowerMethod = powerProfileCls.getMethod("getAveragePower", String.class);
            Object result = avgPowerMethod.invoke(instance, "battery.capacity");
            if (result instanceof Double) {
                capacity = (long) ((Double) result).doubleValue();
            } else {
                capacity = -1L;
            }
        } catch (Throwable th2) {
            capacity = -1L;
        }
        try {
            out.put("capacity", Long.valueOf(capacity));
            return out;
        } catch (JSONException e3) {
            return out;
        }
    }

    /**
     * Maps the SIM country to its currency; "us" is upper-cased to "US" before the lookup. A null
     * code or a country without a currency throws and falls back to the default locale. A default
     * locale with no country gives "FAILURE".
     */
    public static String getCurrencyCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(context, TelephonyManager.class, "phone");
            if (tm == null) {
                return "FAILURE";
            }
            String code = tm.getSimCountryIso();
            Locale locale = new Locale("", code.toUpperCase(Locale.ROOT));
            return Currency.getInstance(locale).getCurrencyCode();
        } catch (Exception e) {
            try {
                Locale locale2 = Locale.getDefault();
                if (!TextUtils.isEmpty(locale2.getCountry())) {
                    Currency c = Currency.getInstance(locale2);
                    return c.getCurrencyCode();
                }
                return "FAILURE";
            } catch (Exception e2) {
                return "FAILURE";
            }
        }
    }

    /**
     * The setting is read only below API 26 and may be null when it is absent. From API 26, or on
     * error, "FAILURE" is returned.
     */
    public static String getInstallNonMarketApps(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            if (Build.VERSION.SDK_INT < 26) {
                return Settings.Secure.getString(resolver, "install_non_market_apps");
            }
        } catch (Exception e) {
        }
        return "FAILURE";
    }

    /**
     * Returns null when the cpuInfo feature has no config, and an empty object when the config
     * names no keys and getAllKeys is off. Otherwise it scans /proc/cpuinfo once.
     */
    public static JSONObject getCpuInfo() {
        JSONObject out = new JSONObject();
        try {
            StoredEvent[] config = DeviceInfoHelper.getConfigEntries("cpuInfo");
            BufferedReader reader = null;
            if (config == null) {
                return null;
            }
            JSONObject strct = getJsonConfig(config, "struct");
            if (strct != null && strct.length() != 0) {
                JSONArray keys = strct.optJSONArray("keys");
                HashSet<String> keys2 = null;
                if (!DeviceInfoHelper.isEmptyJsonArray(keys)) {
                    keys2 = new HashSet<>();
                    for (int i = 0; i < keys.length(); i++) {
                        String key = keys.optString(i);
                        if (!TextUtils.isEmpty(key)) {
                            keys2.add(key);
                        }
                    }
                }
                // With getAllKeys, every normalized key seen is collected and the whole file is
                // read.
                boolean includeAll = strct.optBoolean("getAllKeys");
                HashSet<String> rest = null;
                if (includeAll) {
                    rest = new HashSet<>();
                }
                if (DeviceInfoHelper.isEmptyCollection(keys2) && !includeAll) {
                    return out;
                }
                try {
                    reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                    // The pattern removes tabs before the colon and whitespace after it, and the
                    // split limit of 2 keeps later colons in the value. "model name\t: ARMv8
                    // Processor" gives "model name" and "ARMv8 Processor", and the key becomes
                    // "model_name".
                    Pattern pattern = Pattern.compile("\\t*:\\s*");
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        } else if (line.contains(":")) {
                            String[] parts = pattern.split(line, 2);
                            if (parts.length > 0) {
                                String key2 = parts[0];
                                StringBuilder sb = new StringBuilder();
                                int count = key2.length();
                                for (int i2 = 0; i2 < count; i2++) {
                                    if (' ' == key2.charAt(i2)) {
                                        sb.append('_');
                                    } else {
                                        sb.append(Character.toLowerCase(key2.charAt(i2)));
                                    }
                                }
                                String key3 = sb.toString();
                                if (!TextUtils.isEmpty(key3)) {
                                    if (rest != null) {
                                        rest.add(key3);
                                    }
                                    // Each requested key takes its value from its first occurrence
                                    // only, because it is removed after writing. A key line with
                                    // no value part is stored as "N/A".
                                    if (keys2 != null && keys2.contains(key3)) {
                                        String val = "N/A";
                                        if (parts.length > 1) {
                                            val = parts[1];
                                        }
                                        try {
                                            out.put(key3, val);
                                            keys2.remove(key3);
                                            // Without getAllKeys, reading stops as soon as every
                                            // requested key is found.
                                            if (!includeAll && keys2.size() <= 0) {
                                                break;
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                    }
                }
                // All distinct key names are joined with commas, in HashSet order.
                if (!DeviceInfoHelper.isEmptyCollection(rest)) {
                    out.put("keys", TextUtils.join(",", rest));
                }
            }
        } catch (Throwable th4) {
        }
        return out;
    }

    /**
     * Host and port are always written. The exclusion list keeps only non-empty entries and is
     * written only if one remains.
     */
    public static JSONObject proxyToJson(ProxyInfo proxy) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("host", proxy.getHost());
        out.put("port", proxy.getPort());
        String[] exclusionList = proxy.getExclusionList();
        if (!DeviceInfoHelper.isEmptyArray(exclusionList)) {
            JSONArray arr = new JSONArray();
            for (String exclusionListItem : exclusionList) {
                if (!TextUtils.isEmpty(exclusionListItem)) {
                    arr.put(exclusionListItem);
                }
            }
            if (arr.length() > 0) {
                out.put("exclusionList", arr);
            }
        }
        return out;
    }

    /**
     * getCanonicalHostName may do a reverse DNS lookup and block. "hostname" is written only when
     * it differs from the numeric address. For IPv6 the scope suffix is cut: "fe80::1%wlan0"
     * becomes "fe80::1", and the i > 0 check keeps the string when there is no "%".
     */
    public static JSONObject addressToJson(InetAddress address) {
        JSONObject out = new JSONObject();
        try {
            int i = 0;
            String hostAddress = address.getHostAddress();
            String hostname = address.getCanonicalHostName();
            if (!TextUtils.equals(hostname, hostAddress)) {
                out.put("hostname", hostname);
            }
            if (address instanceof Inet6Address) {
                if (hostAddress != null) {
                    i = hostAddress.indexOf("%");
                }
                if (i > 0) {
                    hostAddress = hostAddress.substring(0, i);
                }
            }
            out.put("addr", hostAddress);
            return out;
        } catch (JSONException e) {
            return out;
        }
    }

    /**
     * Keyed by interface display name. Loopback addresses are skipped, so an interface appears
     * only if it has a non-loopback address.
     */
    public static JSONObject getInterfaceAddresses() {
        JSONObject out = new JSONObject();
        try {
            Enumeration<NetworkInterface> even = NetworkInterface.getNetworkInterfaces();
            if (even.hasMoreElements()) {
                while (even.hasMoreElements()) {
                    try {
                        NetworkInterface ni = even.nextElement();
                        List<InterfaceAddress> addrs = ni.getInterfaceAddresses();
                        if (!DeviceInfoHelper.isEmptyCollection(addrs)) {
                            String name = ni.getDisplayName();
                            if (!TextUtils.isEmpty(name)) {
                                JSONObject current = new JSONObject();
                                JSONArray address = new JSONArray();
                                for (InterfaceAddress interfaceAddress : addrs) {
                                    InetAddress addr = interfaceAddress.getAddress();
                                    if (addr != null && !addr.isLoopbackAddress()) {
                                        JSONObject addrObj = addressToJson(addr);
                                        address.put(addrObj);
                                    }
                                }
                                if (address.length() > 0) {
                                    current.put("addrs", address);
                                    out.put(name, current);
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        } catch (Throwable th) {
        }
        return out;
    }

    /**
     * Unlike getInterfaceAddresses this keeps loopback addresses and stores one object per name:
     * the entry left for a name comes from its last enumerated address. Any Exception returns a
     * fresh empty object.
     */
    public static JSONObject getInterfaceHostnames() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            JSONObject out = new JSONObject();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface ni = networkInterfaces.nextElement();
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                if (addresses.hasMoreElements()) {
                    String name = ni.getDisplayName();
                    while (addresses.hasMoreElements()) {
                        InetAddress address = addresses.nextElement();
                        JSONObject current = new JSONObject();
                        current.put("hostname", address.getCanonicalHostName());
                        current.put("addr", address.getHostAddress());
                        out.put(name, current);
                    }
                }
            }
            return out;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Flags are stored as "true"/"false" strings, or "FAILURE" when a call throws, so a consumer
     * can tell an unknown value from false.
     */
    public static JSONObject getUserProfiles(Context context) {
        String bool;
        JSONObject out = new JSONObject();
        try {
            try {
                bool = String.valueOf(ActivityManager.isUserAMonkey());
            } catch (Throwable th) {
                bool = "FAILURE";
            }
            try {
                out.put("isAMonkey", bool);
            } catch (JSONException e) {
            }
            int api = Build.VERSION.SDK_INT;
            UserManager um = (UserManager) getSystemService(context, UserManager.class, "user");
            if (um != null) {
                if (api >= 25) {
                    bool = "FAILURE";
                    try {
                        bool = String.valueOf(um.isDemoUser());
                    } catch (Throwable th2) {
                    }
                    try {
                        out.put("isDemoUser", bool);
                    } catch (JSONException e2) {
                    }
                }
                try {
                    bool = String.valueOf(um.isSystemUser());
                } catch (Throwable th3) {
                    bool = "FAILURE";
                }
                try {
                    out.put("isSystemUser", bool);
                } catch (JSONException e3) {
                }
                if (api >= 30) {
                    try {
                        bool = String.valueOf(um.isManagedProfile());
                    } catch (Throwable th4) {
                        bool = "FAILURE";
                    }
                    try {
                        out.put("isManagedProfile", bool);
                    } catch (JSONException e4) {
                    }
                }
                List<UserHandle> users = null;
                try {
                    users = um.getUserProfiles();
                } catch (Throwable th5) {
                }
                // If listing profiles fails or gives nothing, this process's own user is used, so
                // userCount is at least 1.
                if (DeviceInfoHelper.isEmptyCollection(users)) {
                    users = Collections.singletonList(android.os.Process.myUserHandle());
                }
                JSONArray profiles = new JSONArray();
                for (UserHandle userHandle : users) {
                    if (userHandle != null) {
                        JSONObject jsonUser = getUserInfo(um, userHandle);
                        profiles.put(jsonUser);
                    }
                }
                try {
                    out.put("profiles", profiles);
                } catch (JSONException e5) {
                }
                try {
                    out.put("userCount", users.size());
                } catch (JSONException e6) {
                }
                return out;
            }
            // Without UserManager only "isAMonkey" is present.
            return out;
        } catch (Throwable th6) {
            return out;
        }
    }

    /**
     * uname values are preferred. If uname is null or has an empty machine or release, the JVM's
     * os.arch and os.version are used instead, with "" for any that cannot be read.
     */
    public static JSONObject getKernelInfo() {
        JSONObject out = new JSONObject();
        try {
            StructUtsname uts = Os.uname();
            if (uts == null || TextUtils.isEmpty(uts.machine) || TextUtils.isEmpty(uts.release)) {
                String arch = null;
                String version = null;
                try {
                    arch = System.getProperty("os.arch");
                } catch (SecurityException e) {
                }
                try {
                    version = System.getProperty("os.version");
                } catch (SecurityException e2) {
                }
                try {
                    out.put("architecture", arch == null ? "" : arch);
                    out.put("version", version != null ? version : "");
                } catch (JSONException e3) {
                }
            } else {
                String arch2 = uts.machine;
                String version = uts.release;
                try {
                    out.put("architecture", arch2);
                    out.put("version", version);
                    return out;
                } catch (JSONException e4) {
                    return out;
                }
            }
        } catch (Throwable th) {
        }
        return out;
    }

    /**
     * Returns null when sysEnviron has no config, and an empty object when no keys are listed.
     * Each listed, non-blank key is written, with "" when the variable is not set.
     */
    public static JSONObject getEnvironment() {
        JSONObject out = new JSONObject();
        StoredEvent[] config = DeviceInfoHelper.getConfigEntries("sysEnviron");
        if (config == null) {
            return null;
        }
        JSONArray keys = getJsonArray(config, "keys");
        if (DeviceInfoHelper.isEmptyJsonArray(keys)) {
            return out;
        }
        Map<String, String> map = null;
        try {
            map = System.getenv();
        } catch (SecurityException e) {
        }
        for (int i = 0; i < keys.length(); i++) {
            String key = keys.optString(i, null);
            if (!DeviceInfoHelper.isBlankKey(key)) {
                try {
                    String value;
                    // The full environment map is preferred. Only when it is unreadable or empty
                    // is each key looked up with Os.getenv.
                    if (map != null && map.size() != 0) {
                        value = map.get(key);
                        if (value == null) {
                            value = "";
                        }
                    } else {
                        value = Os.getenv(key);
                        if (value == null) {
                            value = "";
                        }
                    }
                    out.put(key, value);
                } catch (Throwable th) {
                }
            }
        }
        return out;
    }

    /**
     * Serial number and creation time fall back to -1 when the call throws. Quiet mode is stored
     * as a string under the key "quiteMode", and "isRunning" only from API 25.
     */
    public static JSONObject getUserInfo(UserManager um, UserHandle user) {
        Long id;
        Long time;
        JSONObject jUser = new JSONObject();
        String quiteMode;
        int api = Build.VERSION.SDK_INT;
        try {
            id = um.getSerialNumberForUser(user);
        } catch (Throwable th) {
            id = -1L;
        }
        try {
            jUser.put("id", id);
        } catch (JSONException e) {
        }
        try {
            time = um.getUserCreationTime(user);
        } catch (Throwable th2) {
            time = -1L;
        }
        try {
            jUser.put("creationTime", time);
        } catch (JSONException e2) {
        }
        try {
            quiteMode = String.valueOf(um.isQuietModeEnabled(user));
            if (quiteMode == null) {
                quiteMode = "FAILURE";
            }
        } catch (Throwable th3) {
            quiteMode = "FAILURE";
        }
        try {
            jUser.put("quiteMode", quiteMode);
        } catch (JSONException e3) {
        }
        if (api >= 25) {
            String isRunning = "FAILURE";
            try {
                String running = String.valueOf(um.isUserRunning(user));
                if (running != null) {
                    isRunning = running;
                }
            } catch (Throwable th4) {
            }
            try {
                jUser.put("isRunning", isRunning);
            } catch (JSONException e4) {
            }
        }
        return jUser;
    }

    /**
     * -1 asks for sensors of every type. A failure on one sensor ends the loop, and the sensors
     * added so far are returned.
     */
    public static JSONArray getSensors(Context context) {
        JSONArray jSONArray = new JSONArray();
        try {
            SensorManager sensorManager = (SensorManager) getSystemService(context, SensorManager.class, "sensor");
            if (sensorManager != null) {
                for (Sensor sensor : sensorManager.getSensorList(-1)) {
                    JSONObject jSensor = new JSONObject();
                    jSensor.put("name", sensor.getName());
                    jSensor.put("vendor", sensor.getVendor());
                    jSensor.put("version", sensor.getVersion());
                    jSensor.put("type", sensor.getType());
                    jSensor.put("maxRange", sensor.getMaximumRange());
                    jSensor.put("resolution", sensor.getResolution());
                    jSensor.put("power", sensor.getPower());
                    jSensor.put("minDelay", sensor.getMinDelay());
                    jSONArray.put(jSensor);
                }
            }
        } catch (Exception e) {
        }
        return jSONArray;
    }

    /**
     * Wallpaper ids for flag 1 and flag 2 are stored as sysId and lockId. "isLive" is true when
     * getWallpaperInfo returns info, which it does only for a live wallpaper.
     */
    public static JSONObject getWallpaperInfo(Context context) {
        JSONObject out = new JSONObject();
        try {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            int id = manager.getWallpaperId(1);
            int lockId = manager.getWallpaperId(2);
            out.put("sysId", id);
            out.put("lockId", lockId);
            out.put("isLive", manager.getWallpaperInfo() != null);
            return out;
        } catch (Throwable th) {
            return out;
        }
    }

    /**
     * Reads the "title" column of the first row. A null URI, an empty cursor or an error gives
     * "FAILURE". The cursor is closed after the read.
     */
    public static String getRingtoneTitle(ContentResolver resolver, Uri uri) {
        String[] projection = {"title"};
        String title = null;
        try {
            Cursor cursor = resolver.query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    title = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return title == null ? "FAILURE" : title;
    }

    /**
     * Ringtone types 1, 2 and 4 are paired with the keys default, notification and alarm. An
     * exception stops the keys not yet written.
     */
    public static JSONObject getRingtones(Context context) {
        JSONObject out = new JSONObject();
        try {
            ContentResolver resolver = context.getContentResolver();
            out.put("default", getRingtoneTitle(resolver, RingtoneManager.getActualDefaultRingtoneUri(context, 1)));
            out.put("notification", getRingtoneTitle(resolver, RingtoneManager.getActualDefaultRingtoneUri(context, 2)));
            out.put("alarm", getRingtoneTitle(resolver, RingtoneManager.getActualDefaultRingtoneUri(context, 4)));
        } catch (Exception e) {
        }
        return out;
    }

    /**
     * Returns host, port and exclusion list as three strings, or null when no proxy is found. The
     * public default proxy is tried first; the reflective getProxy path is used only if that gives
     * nothing or throws.
     */
    public static String[] getSystemProxy(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm != null) {
            try {
                ProxyInfo proxy = cm.getDefaultProxy();
                if (proxy != null) {
                    String[] arr = new String[3];
                    arr[0] = proxy.getHost();
                    arr[1] = String.valueOf(proxy.getPort());
                    // The exclusion list is joined by joinStrings, or "" when it is absent.
                    arr[2] = proxy.getExclusionList() != null ? DeviceInfoHelper.joinStrings(proxy.getExclusionList()) : "";
                    return arr;
                }
            } catch (Exception e) {
            }
            try {
                Method getProxy = ConnectivityManager.class.getMethod("getProxy", new Class[0]);
                Object result = getProxy.invoke(cm, new Object[0]);
                if (result != null) {
                    return readLegacyProxy(result);
                }
            } catch (Throwable th) {
            }
        }
        return null;
    }

    /**
     * Reads the legacy proxy object through its own getters. The exclusion list is already a
     * string there. A null host makes the result null. Reflection exceptions pass up to
     * getSystemProxy, which catches them.
     */
    public static String[] readLegacyProxy(Object result) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String[] uri = new String[3];
        Class<?> proxyProps = Class.forName("android.net.ProxyProperties");
        Method getHost = proxyProps.getMethod("getHost", new Class[0]);
        uri[0] = (String) getHost.invoke(result, new Object[0]);
        Method getPort = proxyProps.getMethod("getPort", new Class[0]);
        uri[1] = String.valueOf(getPort.invoke(result, new Object[0]));
        Method getExclusionList = proxyProps.getMethod("getExclusionList", new Class[0]);
        uri[2] = (String) getExclusionList.invoke(result, new Object[0]);
        if (uri[0] != null) {
            return uri;
        }
        return null;
    }

    /**
     * Builds one Intent from the non-empty fields, runs the query for the given component type,
     * and reports the match count. With gie it also reports the newest firstInstallTime among the
     * matching packages.
     */
    public static JSONObject queryIntents(PackageManager pm, String type, String action, String data, String mimeType, String packageName, String className, int flags, boolean gie) {
        List<ResolveInfo> result;
        JSONObject out = new JSONObject();
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(data)) {
            Uri uri = Uri.parse(data);
            if (!TextUtils.isEmpty(mimeType)) {
                // A MIME type is applied only together with data. setData alone would leave the
                // type unset.
                intent.setDataAndType(uri, mimeType);
            } else {
                intent.setData(uri);
            }
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
            if (!TextUtils.isEmpty(className)) {
                // A class name is used only together with a package; setClassName makes the intent
                // target one explicit component.
                intent.setClassName(packageName, className);
            }
        }
        try {
            switch (type) {
                case "activity":
                    result = pm.queryIntentActivities(intent, flags);
                    break;
                case "service":
                    result = pm.queryIntentServices(intent, flags);
                    break;
                case "receiver":
                    result = pm.queryBroadcastReceivers(intent, flags);
                    break;
                case "contentProviders":
                    result = pm.queryIntentContentProviders(intent, flags);
                    break;
                default:
                    // An unknown type, or a query that throws, gives an empty object without
                    // "count".
                    return out;
            }
        } catch (Throwable th) {
            return out;
        }
        // latestInstallTime is the largest firstInstallTime: matches from packages installed at
        // 100 and 250 give 250. Packages that cannot be looked up are skipped, so it can stay 0
        // while count is positive.
        int count = result != null ? result.size() : 0;
        long installTime = 0;
        if (count > 0 && gie) {
            for (ResolveInfo info : result) {
                if (info != null) {
                    String packageUri = null;
                    if (info.activityInfo != null) {
                        packageUri = info.activityInfo.packageName;
                    } else if (info.serviceInfo != null) {
                        packageUri = info.serviceInfo.packageName;
                    } else if (info.providerInfo != null) {
                        packageUri = info.providerInfo.packageName;
                    }
                    if (!TextUtils.isEmpty(packageUri)) {
                        try {
                            PackageInfo packageInfo = pm.getPackageInfo(packageUri, 0);
                            if (packageInfo != null && packageInfo.firstInstallTime > installTime) {
                                installTime = packageInfo.firstInstallTime;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                }
            }
        }
        try {
            out.put("count", count);
            if (count > 0 && gie) {
                out.put("latestInstallTime", installTime);
            }
        } catch (JSONException e2) {
        }
        return out;
    }

    /**
     * Counts packages whose mode for the op is 0, the allowed mode. The first exception ends the
     * loop, so the count covers only the packages before it.
     */
    public static JSONObject getAppOpStats(AppOpsManager aom, List<PackageInfo> infos, String opStr, boolean gie) {
        JSONObject out = new JSONObject();
        int count = 0;
        long installTime = 0;
        for (PackageInfo info : infos) {
            if (info != null) {
                ApplicationInfo ai = info.applicationInfo;
                if (ai != null) {
                    try {
                        int mode = aom.unsafeCheckOpNoThrow(opStr, ai.uid, ai.packageName);
                        if (mode == 0) {
                            count++;
                            if (gie && info.firstInstallTime > installTime) {
                                installTime = info.firstInstallTime;
                            }
                        }
                    } catch (Throwable th) {
                        break;
                    }
                }
            }
        }
        try {
            out.put("count", count);
            if (count > 0 && gie) {
                out.put("latestInstallTime", installTime);
            }
        } catch (JSONException e2) {
        }
        return out;
    }

    /**
     * The break after a match counts each package at most once, even if it lists the permission
     * more than once.
     */
    public static JSONObject getPermissionStats(String perm, boolean gie, List<PackageInfo> infos) {
        JSONObject stats = new JSONObject();
        int count = 0;
        long installTime = 0;
        for (PackageInfo packageInfo : infos) {
            if (packageInfo != null) {
                String[] permissions = packageInfo.requestedPermissions;
                if (!DeviceInfoHelper.isEmptyArray(permissions)) {
                    for (String currentPermission : permissions) {
                        if (perm.equals(currentPermission)) {
                            count++;
                            if (gie && packageInfo.firstInstallTime > installTime) {
                                installTime = packageInfo.firstInstallTime;
                            }
                            break;
                        }
                    }
                }
            }
        }
        try {
            stats.put("count", count);
            if (count > 0 && gie) {
                stats.put("latestInstallTime", installTime);
            }
        } catch (JSONException e) {
        }
        return stats;
    }

    /**
     * Only the first service in each package guarded by the permission is counted and checked.
     * isRunning becomes true if any such service's class name is in the running set, false if the
     * set was given but none matched, and is left out when services is null.
     */
    public static JSONObject getServiceStats(List<PackageInfo> infos, String permission, HashSet<String> services, boolean gie) {
        JSONObject stats = new JSONObject();
        Boolean running = null;
        int count = 0;
        long installTime = 0;
        for (PackageInfo packageInfo : infos) {
            if (packageInfo != null) {
                ServiceInfo[] serviceInfos = packageInfo.services;
                if (!DeviceInfoHelper.isEmptyArray(serviceInfos)) {
                    for (ServiceInfo serviceInfo : serviceInfos) {
                        if (serviceInfo != null && permission.equals(serviceInfo.permission)) {
                            count++;
                            if (gie && packageInfo.firstInstallTime > installTime) {
                                installTime = packageInfo.firstInstallTime;
                            }
                            if (services != null) {
                                if (services.contains(serviceInfo.name)) {
                                    running = Boolean.TRUE;
                                    break;
                                }
                                if (running == null) {
                                    running = Boolean.FALSE;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        try {
            stats.put("count", count);
            if (running != null) {
                stats.put("isRunning", running);
            }
            if (count > 0 && gie) {
                stats.put("latestInstallTime", installTime);
            }
        } catch (JSONException e) {
        }
        return stats;
    }

    /**
     * Returns null when app/applications has no config. Otherwise it lists installed packages once
     * and passes that list to each configured section; a Throwable stops the sections not yet run.
     */
    public static JSONObject getInstalledAppsInfo(Context context) {
        int flags;
        List<PackageInfo> packages;
        StoredEvent[] config = DeviceInfoHelper.getConfigEntries("app/applications");
        if (config == null) {
            return null;
        }
        JSONObject out = new JSONObject();
        try {
            JSONArray groups = getJsonArray(config, "groups");
            JSONArray permissions = getJsonArray(config, "appPerms");
            JSONArray services2 = getJsonArray(config, "serPerms");
            JSONArray appOps = getJsonArray(config, "appOps");
            JSONArray intents = getJsonArray(config, "intents");
            JSONArray categories = getJsonArray(config, "categories");
            JSONArray admins = getJsonArray(config, "admins");
            JSONArray accessibilityServices = getJsonArray(config, "accessibilityServices");
            StoredEvent gieConf = findConfig(config, "getEarliestInstallTime");
            // gie is on only when the entry's value parses as "true", case-insensitively.
            boolean gie = gieConf != null && Boolean.parseBoolean(gieConf.value);
            // Extra query flag bits are requested only for the sections that read them: 4096 when
            // appPerms is set and 4 when serPerms is set.
            if (permissions == null) {
                flags = 0;
            } else {
                flags = 4096;
            }
            if (services2 != null) {
                flags |= 4;
            }
            PackageManager pm = context.getPackageManager();
            try {
                packages = pm.getInstalledPackages(flags);
            } catch (Exception e) {
                packages = Collections.emptyList();
            }
            // total counts every returned package, system packages included.
            out.put("total", packages.size());
            putPackageCounts(categories, packages, gie, out);
            if (groups != null) {
                HashMap<String, PackageInfo> infoMap = new HashMap<>();
                try {
                    for (PackageInfo info : packages) {
                        // The map is keyed by package name. A null entry throws and stops filling,
                        // keeping the packages added before it.
                        infoMap.put(info.packageName, info);
                    }
                } catch (Throwable th) {
                }
                putGroups(groups, infoMap, out);
            }
            if (permissions != null) {
                putPerms(permissions, packages, out);
            }
            if (services2 != null) {
                HashSet<String> runningServices;
                // Running services are gathered only below API 26. From API 26 the set is null, so
                // getServiceStats leaves isRunning out.
                if (Build.VERSION.SDK_INT < 26) {
                    runningServices = new HashSet<>();
                    ActivityManager am = (ActivityManager) getSystemService(context, ActivityManager.class, "activity");
                    if (am != null) {
                        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
                        if (!DeviceInfoHelper.isEmptyCollection(list)) {
                            for (ActivityManager.RunningServiceInfo runningServiceInfo : list) {
                                if (runningServiceInfo != null) {
                                    ComponentName component = runningServiceInfo.service;
                                    if (component != null) {
                                        String s = component.getClassName();
                                        if (!TextUtils.isEmpty(s)) {
                                            runningServices.add(s);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        runningServices = null;
                    }
                } else {
                    runningServices = null;
                }
                putServicePerms(services2, packages, runningServices, out);
            }
            // App-op stats need API 29 and a non-null appOps config.
            if (appOps != null && Build.VERSION.SDK_INT >= 29) {
                putAppOps((AppOpsManager) getSystemService(context, AppOpsManager.class, "appops"), appOps, packages, out);
            }
            if (intents != null) {
                putIntents(intents, pm, out);
            }
            if (admins != null) {
                HashSet<String> adminPackages = DeviceInfoHelper.getDeviceAdmins(context);
                try {
                    out.put("admins", getMatchingCount(adminPackages, admins));
                } catch (Throwable th2) {
                }
            }
            if (accessibilityServices != null) {
                HashSet<String> accessibilityPackages = DeviceInfoHelper.getAccessibilityServices(context);
                try {
                    out.put("accessibilityServices", getMatchingCount(accessibilityPackages, accessibilityServices));
                } catch (Throwable th3) {
                }
            }
            // An order-dependent hash of version codes: start at 7, multiply by 31 and add each
            // code. Codes 1 and 2 give 7×31+1 = 218, then 218×31+2 = 6760.
            long versionHash = 7;
            for (int i = 0; i < packages.size(); i++) {
                versionHash = (versionHash * 31) + packages.get(i).versionCode;
            }
            out.put("versionHash", versionHash);
        } catch (Throwable th5) {
        }
        return out;
    }

    /**
     * Config entries may be objects {"name":…, "id":…} or plain package-name strings. Every
     * installed match raises count. Only objects with an id add a data entry, with installTime
     * when gie is set.
     */
    public static JSONObject getPackageGroup(HashMap<String, PackageInfo> infos, JSONArray packages, boolean gie) {
        JSONArray out = new JSONArray();
        int count = 0;
        long installTime = 0;
        for (int i = 0; i < packages.length(); i++) {
            String packageName = null;
            Object ref = null;
            JSONObject propJson = packages.optJSONObject(i);
            if (propJson != null) {
                packageName = propJson.optString("name");
                ref = propJson.opt("id");
            } else {
                packageName = packages.optString(i);
            }
            if (infos.containsKey(packageName)) {
                count++;
                long intallTime = 0;
                if (gie) {
                    PackageInfo info = infos.get(packageName);
                    if (info != null) {
                        intallTime = info.firstInstallTime;
                        if (intallTime > installTime) {
                            installTime = intallTime;
                        }
                    }
                }
                if (ref != null) {
                    try {
                        JSONObject current = new JSONObject();
                        current.put("id", ref);
                        if (gie) {
                            current.put("installTime", intallTime);
                        }
                        out.put(current);
                    } catch (JSONException e) {
                    }
                }
            }
        }
        JSONObject group = new JSONObject();
        try {
            group.put("count", count);
            if (out.length() > 0) {
                group.put("data", out);
            }
            if (count > 0 && gie) {
                group.put("latestInstallTime", installTime);
            }
        } catch (JSONException e2) {
        }
        return group;
    }

    /**
     * A group without "name" is keyed by its index as a string, e.g. "0". Groups without
     * "packages" are skipped. A malformed group abandons the output, and "groups" is not written.
     */
    public static void putGroups(JSONArray groups, HashMap<String, PackageInfo> infoMap, JSONObject out) {
        try {
            JSONObject pGroups = new JSONObject();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                String groupName = group.optString("name", String.valueOf(i));
                if (group.has("packages")) {
                    JSONArray packages = group.getJSONArray("packages");
                    boolean gie = group.optBoolean("installTime");
                    JSONObject groupConfig = getPackageGroup(infoMap, packages, gie);
                    pGroups.put(groupName, groupConfig);
                }
            }
            out.put("groups", pGroups);
        } catch (Throwable th) {
        }
    }

    /**
     * A null AppOpsManager still writes an empty "appOps" object. Entries are keyed by id or by op
     * name, as in putPerms.
     */
    public static void putAppOps(AppOpsManager aom, JSONArray array, List<PackageInfo> packages, JSONObject out) {
        try {
            JSONObject result = new JSONObject();
            if (aom != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject cfg = array.getJSONObject(i);
                    String key = cfg.optString("name");
                    if (!TextUtils.isEmpty(key)) {
                        boolean gie = cfg.optBoolean("installTime");
                        JSONObject opsStats = getAppOpStats(aom, packages, key, gie);
                        Object id = cfg.opt("id");
                        try {
                            result.put(id != null ? String.valueOf(id) : key, opsStats);
                        } catch (JSONException e) {
                        }
                    }
                }
            }
            out.put("appOps", result);
        } catch (Throwable th) {
        }
    }

    /**
     * Counts config entries whose name is in the installed set, and adds an {"id":…} entry for
     * each match that has an id. "data" is written only when such an entry exists.
     */
    public static JSONObject getMatchingCount(HashSet<String> devices, JSONArray features) {
        JSONArray data = new JSONArray();
        int count = 0;
        for (int i = 0; i < features.length(); i++) {
            JSONObject obj = features.optJSONObject(i);
            if (obj != null) {
                Object id = obj.opt("id");
                String name = obj.optString("name");
                if (!TextUtils.isEmpty(name) && devices.contains(name)) {
                    count++;
                    if (id != null) {
                        try {
                            JSONObject current = new JSONObject();
                            current.put("id", id);
                            data.put(current);
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }
        JSONObject jCount = new JSONObject();
        try {
            jCount.put("count", count);
            if (data.length() > 0) {
                jCount.put("data", data);
            }
        } catch (JSONException e2) {
        }
        return jCount;
    }

    /**
     * A bound of 0 or a missing bound means "no limit", and an empty manufacturer matches any
     * device. minSdk 26 with maxSdk 0 on API 30 passes; maxSdk 29 on API 30 fails.
     */
    public static boolean isSdkCompatible(JSONObject config) {
        int minSdk = config.optInt("minSdk", 0);
        int maxSdk = config.optInt("maxSdk", 0);
        String manufacturer = config.optString("manufacturer");
        return (minSdk <= 0 || Build.VERSION.SDK_INT >= minSdk) && (maxSdk <= 0 || Build.VERSION.SDK_INT <= maxSdk) && (TextUtils.isEmpty(manufacturer) || manufacturer.equalsIgnoreCase(Build.MANUFACTURER));
    }

    /**
     * Turns every key of the object into a StoredEvent. Null or empty input, or an exception while
     * reading, gives an empty array instead of null.
     */
    public static StoredEvent[] parseEntries(JSONObject config) {
        StoredEvent[] entries = new StoredEvent[0];
        if (config != null) {
            try {
                if (config.keys().hasNext()) {
                    ArrayList<StoredEvent> list = new ArrayList<>();
                    Iterator<?> keys = config.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        String value = config.getString(key);
                        if (key != null && value != null) {
                            list.add(new StoredEvent(key, value));
                        }
                    }
                    return list.toArray(entries);
                }
            } catch (Exception e) {
            }
        }
        return entries;
    }

    /**
     * Returns null when the key is missing or its value does not parse as a JSON array.
     */
    public static JSONArray getJsonArray(StoredEvent[] entries, String key) {
        return (JSONArray) parseConfig(entries, key, JSONArray.class);
    }

    /**
     * Returns null when the key is missing or its value does not parse as a JSON object.
     */
    public static JSONObject getJsonConfig(StoredEvent[] events, String key) {
        return (JSONObject) parseConfig(events, key, JSONObject.class);
    }

    /**
     * Returns null when systemProps has no config, and an empty object when "props" is missing or
     * empty.
     */
    public static JSONObject getSystemProperties() {
        JSONObject out = new JSONObject();
        try {
            StoredEvent[] config = DeviceInfoHelper.getConfigEntries("systemProps");
            if (config == null) {
                return null;
            }
            JSONArray props = getJsonArray(config, "props");
            if (DeviceInfoHelper.isEmptyJsonArray(props)) {
                return out;
            }
            putSystemProperties(props, out);
        } catch (Throwable th) {
        }
        return out;
    }

    /**
     * Each prop needs a name, one of the five types, and SDK and manufacturer bounds that match.
     * Others are skipped. A read failure turns into a null value, which putChecked ignores.
     */
    public static void putSystemProperties(JSONArray props, JSONObject out) {
        for (int i = 0; i < props.length(); i++) {
            JSONObject prop = props.optJSONObject(i);
            if (prop != null) {
                String name = prop.optString("name");
                String type = prop.optString("type");
                if (!TextUtils.isEmpty(name) && ("str".equals(type) || "bool".equals(type) || "int".equals(type)
                        || "long".equals(type) || "prop".equals(type)) && isSdkCompatible(prop)) {
                    // The default is read with the prop's own type. getTypedValue has no "prop"
                    // case, so for that type the default, equals and notEquals are all null.
                    Object def = getTypedValue(prop, "def", type);
                    Object value;
                    try {
                        switch (type) {
                            case "str":
                                value = DeviceInfoHelper.getProp(name, def instanceof String ? (String) def : null);
                                break;
                            case "bool": {
                                // A missing or non-boolean default counts as false. The reflective
                                // getBoolean result replaces the default only if it is a Boolean.
                                boolean defBool = def instanceof Boolean && (Boolean) def;
                                value = defBool;
                                try {
                                    Class<?> c = Class.forName("android.os.SystemProperties");
                                    Object result = c.getMethod("getBoolean", String.class, boolean.class).invoke(c, name, defBool);
                                    if (result instanceof Boolean) {
                                        value = result;
                                    }
                                } catch (Throwable th) {
                                }
                                break;
                            }
                            case "int":
                                // A missing or non-integer default becomes -1 through asInt.
                                value = DeviceInfoHelper.getIntProp(asInt(def), name);
                                break;
                            case "long": {
                                // A missing or non-long default becomes -1 through asLong. The
                                // reflective getLong result is used only if it is a Long.
                                long defLong = asLong(def);
                                value = defLong;
                                try {
                                    Class<?> c = Class.forName("android.os.SystemProperties");
                                    Object result = c.getMethod("getLong", String.class, long.class).invoke(c, name, defLong);
                                    if (result instanceof Long) {
                                        value = result;
                                    }
                                } catch (Throwable th) {
                                }
                                break;
                            }
                            case "prop":
                                value = System.getProperty(name, def instanceof String ? (String) def : null);
                                break;
                            default:
                                value = null;
                                break;
                        }
                    } catch (Throwable th) {
                        value = null;
                    }
                    putChecked(name, value, type, null, prop, out);
                }
            }
        }
    }

    /**
     * Reads key as the given type. "bArr" is read as a string and "lArr" as an array. A missing
     * key, a value that cannot be converted, or an unknown type gives null.
     */
    public static Object getTypedValue(JSONObject config, String key, String type) {
        try {
            switch (type) {
                case "str":
                    return config.getString(key);
                case "int":
                    return config.getInt(key);
                case "float":
                    return (float) config.getDouble(key);
                case "long":
                    return config.getLong(key);
                case "bool":
                    return config.getBoolean(key);
                case "lArr":
                    return config.getJSONArray(key);
                case "bArr":
                    return config.getString(key);
                default:
                    break;
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Only an Integer is accepted; anything else, including null, gives -1.
     */
    public static int asInt(Object value) {
        return value instanceof Integer ? ((Integer) value).intValue() : -1;
    }

    /**
     * Only a Long is accepted; an Integer or null gives -1.
     */
    public static long asLong(Object value) {
        return value instanceof Long ? ((Long) value).longValue() : -1L;
    }

    /**
     * An "equals" value of the same class must match, and a "notEquals" value of the same class
     * must differ. Filter values of another class, or missing ones, are ignored. With equals "1",
     * the value "1" is written and "0" is skipped.
     */
    public static void putChecked(String key, Object value, String type, String group, JSONObject config, JSONObject out) {
        if (value != null) {
            Object equals = getTypedValue(config, "equals", type);
            Object notEquals = getTypedValue(config, "notEquals", type);
            if (!value.getClass().isInstance(equals) || value.equals(equals)) {
                if (!value.getClass().isInstance(notEquals) || !value.equals(notEquals)) {
                    // Empty strings are dropped. With "hashType" set, the hashed string is written
                    // instead (null becomes ""), under config "key" if given.
                    if (value instanceof String) {
                        String str = (String) value;
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        String hashType = config.optString("hashType");
                        if (!TextUtils.isEmpty(hashType)) {
                            String hashedValue = DeviceInfoHelper.hashValue(str, hashType);
                            key = config.optString("key", key);
                            if (hashedValue == null) {
                                hashedValue = "";
                            }
                            putValue(key, hashedValue, group, out);
                            return;
                        }
                    }
                    // The output key is the config's "key" when present, otherwise the property
                    // name.
                    putValue(config.optString("key", key), value, group, out);
                }
            }
        }
    }

    /**
     * Asks a root check in another library by reflection. Returns null when that class or method
     * is absent or the call fails, so null means "unknown".
     */
    public static Boolean isRooted(Context context) {
        try {
            Class<?> commonUtils = Class.forName("io.fabric.sdk.android.services.common.CommonUtils");
            Method isRootedMethod = commonUtils.getMethod("isRooted", Context.class);
            return (Boolean) isRootedMethod.invoke(null, context);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Only JSONObject and JSONArray are supported, and any other class gives null. A parse failure
     * is sent to the tracker and also gives null.
     */
    public static Object parseConfig(StoredEvent[] entries, String key, Class cls) {
        StoredEvent config = findConfig(entries, key);
        if (config != null) {
            String value = config.value;
            if (JSONObject.class == cls) {
                try {
                    return cls.cast(new JSONObject(value));
                } catch (JSONException e) {
                    Tracker.instance.trackEvent("Failed parsing " + key + " config JSON", e.toString());
                }
            } else if (JSONArray.class == cls) {
                try {
                    return cls.cast(new JSONArray(value));
                } catch (JSONException e2) {
                    Tracker.instance.trackEvent("Failed parsing " + key + " config JSON", e2.toString());
                }
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose key matches, or null. A null row or null key throws and gives
     * null.
     */
    public static StoredEvent findConfig(StoredEvent[] events, String key) {
        try {
            if (!DeviceInfoHelper.isEmptyArray(events)) {
                for (StoredEvent row : events) {
                    if (row.key.equals(key)) {
                        return row;
                    }
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Returns the first feature whose "featureName" equals name. An entry without that field
     * throws and ends the search with null.
     */
    public static JSONObject findFeature(JSONArray features, String name) {
        try {
            for (int i = 0; i < features.length(); i++) {
                JSONObject feature = features.getJSONObject(i);
                if (feature.getString("featureName").equals(name)) {
                    return feature;
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Non-numeric codes, including null, count as not a server error. "503" gives true and "404"
     * gives false.
     */
    public static boolean isServerErrorCode(String code) {
        boolean serverError = false;
        try {
            if (Integer.parseInt(code) >= 500) {
                serverError = true;
            }
        } catch (NumberFormatException e) {
        }
        return serverError;
    }

    /**
     * Checks for two hooking frameworks in stages: class path, class loading, the current call
     * stack, then the process memory map. Each stage runs only while a flag is still false. The
     * result array holds one label per framework found.
     */
    public static JSONArray getHookFrameworks() {
        JSONArray array = new JSONArray();
        boolean xposed = false;
        boolean cydia = false;
        ClassLoader loader = null;
        try {
            loader = ClassLoader.getSystemClassLoader();
        } catch (Throwable th) {
        }
        // The labeled block lets an unexpected error during class loading skip all remaining
        // stages, while the flags found so far are still reported.
        detection:
        {
            try {
                // Looks for the framework jar as an exact entry on the class path.
                StringTokenizer tokenizer = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
                while (tokenizer.hasMoreTokens()) {
                    if ("/system/framework/XposedBridge.jar".equals(tokenizer.nextToken())) {
                        xposed = true;
                        break;
                    }
                }
            } catch (Throwable th) {
            }
            if (!xposed && loader != null) {
                try {
                    loader.loadClass("de.robv.android.xposed.XposedBridge");
                    xposed = true;
                } catch (ClassNotFoundException e) {
                } catch (Throwable th) {
                    break detection;
                }
            }
            // Class.forName uses this class's own loader, a second chance after the system loader.
            if (!xposed) {
                try {
                    Class.forName("de.robv.android.xposed.XposedHelpers");
                    xposed = true;
                } catch (Throwable th) {
                }
            }
            if (loader != null) {
                try {
                    loader.loadClass("com.saurik.substrate.SubstrateClassLoader");
                    cydia = true;
                } catch (ClassNotFoundException e) {
                } catch (Throwable th) {
                    break detection;
                }
            }
            if (!cydia) {
                try {
                    Class.forName("com.saurik.substrate.MS");
                    cydia = true;
                } catch (Throwable th) {
                }
            }
            // Hooking frameworks show up on the call stack (Substrate also as a second ZygoteInit frame).
            if (!xposed || !cydia) {
                try {
                    // Throwing and catching an exception captures the current call stack for
                    // inspection.
                    throw new Exception("ftr");
                } catch (Exception e) {
                    int zygoteFrames = 0;
                    for (StackTraceElement element : e.getStackTrace()) {
                        String className = element.getClassName();
                        if ("de.robv.android.xposed.XposedBridge".equals(className)) {
                            xposed = true;
                            if (cydia) {
                                break;
                            }
                        } else if (className != null && className.startsWith("com.saurik.substrate")
                                || "com.android.internal.os.ZygoteInit".equals(className) && ++zygoteFrames == 2) {
                            cydia = true;
                            if (xposed) {
                                break;
                            }
                        }
                    }
                }
            }
            // When both flags are set, the memory-map read is skipped.
            if (xposed && cydia) {
                break detection;
            }
            // Loaded framework libraries are visible in the process memory map.
            BufferedReader reader = null;
            try {
                // Each line of /proc/self/maps ends with the mapped file path, so library names
                // are matched by suffix.
                reader = new BufferedReader(new FileReader("/proc/self/maps"));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.endsWith("app_process32_xposed") || line.endsWith("app_process64_xposed")
                            || line.endsWith("libxposed_art.so") || line.endsWith("libxposed_dalvik.so")
                            || line.endsWith("XposedBridge.jar")) {
                        xposed = true;
                        if (cydia) {
                            break;
                        }
                        continue;
                    }
                    if (line.endsWith("libsubstrate.so") || line.endsWith("libsubstrate-dvm.so")
                            || line.endsWith("libDalvikLoader.cy.so") || line.endsWith("libAndroidLoader.so")
                            || line.endsWith("libAndroidCydia.cy.so")
                            || line.endsWith("libAndroidBootstrap0.so")) {
                        cydia = true;
                        if (xposed) {
                            break;
                        }
                    }
                }
            } catch (Throwable th) {
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable th) {
                }
            }
        }
        // The framework found by the first checks is listed before the second; neither gives an
        // empty array.
        if (xposed) {
            array.put("xposed");
        }
        if (cydia) {
            array.put("cydia");
        }
        return array;
    }

    /**
     * Lists user-installed CA certificates with issuer, key usages and creation time. A failure
     * keeps the certificates added so far.
     */
    public static JSONArray getUserCertificates() {
        JSONArray array = new JSONArray();
        try {
            // AndroidCAStore holds system and user CAs; only aliases with the "user:" prefix are
            // kept.
            KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
            if (keyStore != null) {
                keyStore.load(null, null);
                Enumeration<String> aliases = keyStore.aliases();
                if (aliases != null) {
                    while (aliases.hasMoreElements()) {
                        String alias = aliases.nextElement();
                        if (alias == null) {
                            continue;
                        }
                        boolean certificateEntry;
                        try {
                            certificateEntry = keyStore.isCertificateEntry(alias);
                        } catch (KeyStoreException e) {
                            continue;
                        }
                        if (certificateEntry && alias.startsWith("user:")) {
                            Certificate certificate = keyStore.getCertificate(alias);
                            JSONObject cert = new JSONObject();
                            if (certificate instanceof X509Certificate) {
                                String issuer = "n/a";
                                Principal issuerDN = ((X509Certificate) certificate).getIssuerDN();
                                if (issuerDN != null) {
                                    String name = issuerDN.getName();
                                    if (name != null) {
                                        issuer = name;
                                    }
                                }
                                cert.put("issuer", issuer);
                                JSONArray usages = new JSONArray();
                                boolean[] keyUsage = ((X509Certificate) certificate).getKeyUsage();
                                if (keyUsage != null) {
                                    // Each set key-usage bit index is mapped to its name. An index
                                    // above 8 maps to null.
                                    for (int i = 0; i < keyUsage.length; i++) {
                                        if (keyUsage[i]) {
                                            String usage;
                                            switch (i) {
                                                case 0:
                                                    usage = "digitalSignature";
                                                    break;
                                                case 1:
                                                    usage = "nonRepudiation";
                                                    break;
                                                case 2:
                                                    usage = "keyEncipherment";
                                                    break;
                                                case 3:
                                                    usage = "dataEncipherment";
                                                    break;
                                                case 4:
                                                    usage = "keyAgreement";
                                                    break;
                                                case 5:
                                                    usage = "keyCertSign";
                                                    break;
                                                case 6:
                                                    usage = "cRLSign";
                                                    break;
                                                case 7:
                                                    usage = "encipherOnly";
                                                    break;
                                                case 8:
                                                    usage = "decipherOnly";
                                                    break;
                                                default:
                                                    usage = null;
                                                    break;
                                            }
                                            usages.put(usage);
                                        }
                                    }
                                }
                                cert.put("usages", usages);
                            }
                            // The creation date is stored as epoch milliseconds.
                            Date creationDate = keyStore.getCreationDate(alias);
                            if (creationDate != null) {
                                cert.put("creationDate", creationDate.getTime());
                            }
                            array.put(cert);
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        return array;
    }

    /**
     * Returns "true" or "false" as strings, or "FAILURE" when both manufacturer and brand are
     * unknown or an exception occurs.
     */
    public static String hasManufacturerFeature(Context context) {
        try {
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;
            // An unknown manufacturer leaves the brand to match alone. When manufacturer and brand
            // are equal, the brand is dropped so the same name is not checked twice.
            if (manufacturer == null || manufacturer.length() <= 0 || "unknown".equalsIgnoreCase(manufacturer)) {
                if (brand == null || brand.length() <= 0 || "unknown".equalsIgnoreCase(brand)) {
                    return "FAILURE";
                }
                manufacturer = null;
            } else if (manufacturer.equalsIgnoreCase(brand)) {
                brand = null;
            }
            FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
            if (DeviceInfoHelper.isEmptyArray(features)) {
                return Boolean.FALSE.toString();
            }
            for (FeatureInfo info : features) {
                String name = info.name;
                // Features in the platform's own hardware and software namespaces are skipped.
                // Other names are split at dots, and each segment is compared case-insensitively:
                // "x.maker.pen" with manufacturer "Maker" gives "true".
                if (name != null && !name.startsWith("android.hardware") && !name.startsWith("android.software")) {
                    for (String part : name.split("\\.")) {
                        if (manufacturer != null && manufacturer.equalsIgnoreCase(part) || brand != null && brand.equalsIgnoreCase(part)) {
                            return Boolean.TRUE.toString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            return "FAILURE";
        }
        return Boolean.FALSE.toString();
    }
}
