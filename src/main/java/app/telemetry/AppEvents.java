/*
 * Builds the "app/active" device-profile event and queues background work for the telemetry
 * client. startSession and fetchWithCallback hand their tasks to one shared single-thread executor
 * and swallow any submission failure. sendStartupEvents instead posts to the Tracker's own
 * executor, and only while that tracker is not finished. buildAppActiveEvent reads the cached
 * config for "app/active" and adds each field that config allows: some are gated by shouldCollect,
 * some only by being named in optionalFields, and some are added whenever their helper returns
 * non-null. Any throwable during the build is reported through Tracker, and the partly filled
 * event is still returned.
 */
package app.telemetry;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.drm.DrmManagerClient;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AppEvents {
    /**
     * Because the pool has a single thread, tasks submitted through startSession and
     * fetchWithCallback run one at a time, in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new ExecutorThreadFactory());

    /**
     * Runs a NetworkInfoTask off the caller's thread. If the executor refuses the task, for
     * example with a RejectedExecutionException after shutdown, the error is dropped silently.
     */
    public static void startSession(Context paramContext) {
        try {
            executor.execute(new NetworkInfoTask(paramContext));
        } catch (Throwable localThrowable) {
            return;
        }
    }

    /**
     * Queues a CallbackTask built from the string and display info on the shared executor. As in
     * startSession, a rejected submission is swallowed, so callers never see an error.
     */
    public static void fetchWithCallback(String paramString, DisplayInfo paramDisplayInfo) {
        try {
            executor.execute(new CallbackTask(paramString, paramDisplayInfo));
        } catch (Throwable localThrowable) {
            return;
        }
    }

    /**
     * Builds the event stamped with the current wall-clock time, then fills its data in a fixed
     * order. Fields use shouldCollect, membership in optionalFields, or a non-null helper result
     * as their test. Per-field failures mostly become marker values such as "FAILURE" or "N/A". An
     * uncaught throwable stops collection at that point but still returns the event with whatever
     * fields it already holds.
     */
    public static ActiveEvent buildAppActiveEvent(Context paramContext) {
        ActiveEvent activeEvent = new ActiveEvent(System.currentTimeMillis());
        try {
            CachedResponse cachedResponse = DeviceInfoHelper.getCachedResponse("app/active");
            EventConfig eventConfig = new EventConfig(cachedResponse);
            // Only an explicit disabled flag stops collection. A missing cached response carries
            // on, and in the disabled case the event comes back with its timestamp but none of the
            // fields below.
            if ((cachedResponse != null) && (cachedResponse.isDisabled()))
            {
                return activeEvent;
            }
            if (eventConfig.shouldCollect("deviceUID")) {
                activeEvent.data.put("deviceUID", DeviceInfoHelper.getDeviceUid(paramContext));
            }
            if (eventConfig.shouldCollect("deviceAppUID")) {
                // Uses the same getDeviceUid call as deviceUID, so when both keys are collected
                // they hold the same value.
                activeEvent.data.put("deviceAppUID", DeviceInfoHelper.getDeviceUid(paramContext));
            }
            if (eventConfig.shouldCollect("installationID")) {
                activeEvent.data.put("installationID", DeviceInfoHelper.getInstallationId(paramContext));
            }
            // This block and the dri block below have no config check here; each key is added
            // whenever its helper returns a non-null object.
            JSONObject localJSONObject1 = DeviceInfoHelper.getDeviceUids(paramContext);
            if (localJSONObject1 != null) {
                activeEvent.data.put("deviceUIDs", localJSONObject1);
            }
            JSONObject localJSONObject2 = DriInfoHelper.getDriInfo();
            if (localJSONObject2 != null) {
                activeEvent.data.put("dri", localJSONObject2);
            }
            // This is an opt-in field: it is collected only when the config names it in
            // optionalFields, not through shouldCollect.
            if (eventConfig.optionalFields.contains("availableDrmEngines"))
            {
                try
                {
                    JSONArray localJSONArray = new JSONArray();
                    DrmManagerClient drmManagerClient = null;
                    // The inner try keeps any engine names already put into the array if listing
                    // fails partway through. Null and empty names are skipped.
                    try
                    {
                        drmManagerClient = new DrmManagerClient(paramContext);
                        String[] arrayOfString = drmManagerClient.getAvailableDrmEngines();
                        if (!DeviceInfoHelper.isNullOrEmpty(arrayOfString)) {
                            for (String str : arrayOfString) {
                                if (!TextUtils.isEmpty(str)) {
                                    localJSONArray.put(str);
                                }
                            }
                        }
                    }
                    catch (Throwable result)
                    {
                        // report whatever engines were collected before the failure
                    }
                    // Close runs whether or not listing threw, as long as the client was
                    // constructed.
                    if (drmManagerClient != null) {
                        drmManagerClient.close();
                    }
                    activeEvent.data.put("availableDrmEngines", localJSONArray);
                }
                catch (Throwable localThrowable)
                {
                    // A failure at this level, in close or in the put, is reported and ends the
                    // build early, so every field after availableDrmEngines is left out.
                    Tracker.instance.trackEvent("Failed generating event app/active", localThrowable.toString());
                    return activeEvent;
                }
            }
            if (eventConfig.shouldCollect("appVer")) {
                String versionName;
                try {
                    versionName = paramContext.getPackageManager()
                            .getPackageInfo(paramContext.getPackageName(), 0).versionName;
                } catch (Exception localException) {
                    // If the package lookup fails, the field is still written, with the "FAILURE"
                    // marker in place of the version.
                    versionName = "FAILURE";
                }
                activeEvent.data.put("appVer", versionName);
            }
            if (eventConfig.shouldCollect("sdkVer")) {
                Locale locale = Locale.ENGLISH;
                activeEvent.data.put("sdkVer", "2.4.13(76)");
            }
            if (eventConfig.shouldCollect("appInfo")) {
                activeEvent.data.put("appInfo", DeviceInfoHelper.getAppInfo(eventConfig, paramContext));
            }
            if (eventConfig.shouldCollect("locale")) {
                activeEvent.data.put("locale", LocaleList.getDefault().toLanguageTags());
            }
            if (eventConfig.shouldCollect("appLocale")) {
                Resources resources = paramContext.getResources();
                // Stays the empty string when resources or their configuration are null, so the
                // key is still written.
                String appLocale = "";
                if (resources != null) {
                    Configuration configuration = resources.getConfiguration();
                    if (configuration != null) {
                        appLocale = configuration.getLocales().toLanguageTags();
                    }
                }
                activeEvent.data.put("appLocale", appLocale);
            }
            // Called without any config check, between the locale fields and the currency field.
            DeviceInfoHelper.addContextProperties(paramContext, activeEvent.data);
            if (eventConfig.shouldCollect("currency")) {
                activeEvent.data.put("currency", ClientUtils.getCurrencyCode(paramContext));
            }
            if (eventConfig.shouldCollect("deviceType")) {
                // org.json removes a key when it is put with a null value, so "deviceType" never
                // appears in the output, even when it is collected.
                activeEvent.data.put("deviceType", (Object) null);
            }
            if (eventConfig.shouldCollect("deviceName")) {
                // The result stays "N/A" below API 25, when the resolver is null, when the setting
                // is blank, or when reading it throws.
                String deviceName = "N/A";
                if (Build.VERSION.SDK_INT >= 25) {
                    try {
                        ContentResolver contentResolver = paramContext.getContentResolver();
                        if (contentResolver != null) {
                            deviceName = Settings.Global.getString(contentResolver, "device_name");
                            if (DeviceInfoHelper.isBlank(deviceName)) {
                                deviceName = "N/A";
                            }
                        }
                    } catch (Throwable localThrowable) {
                        deviceName = "N/A";
                    }
                }
                activeEvent.data.put("deviceName", deviceName);
            }
            Object localObject2;
            if (eventConfig.shouldCollect("deviceUptime")) {
                // elapsedRealtime counts milliseconds since boot, including deep sleep, and is
                // stored as a decimal string.
                localObject2 = Long.toString(SystemClock.elapsedRealtime());
                activeEvent.data.put("deviceUptime", localObject2);
            }
            if (eventConfig.shouldCollect("deviceSleepTime")) {
                // Elapsed time minus uptime gives the time spent in deep sleep. For example, an
                // elapsed time of 10,000,000 and an uptime of 7,000,000 store "3000000".
                localObject2 = Long.toString(SystemClock.elapsedRealtime() - SystemClock.uptimeMillis());
                activeEvent.data.put("deviceSleepTime", localObject2);
            }
            if (eventConfig.shouldCollect("deviceFirstBoot")) {
                String firstBoot = "FAILURE";
                // On API 26 and above the property is never read, so the value stays "FAILURE".
                if (Build.VERSION.SDK_INT < 26) {
                    firstBoot = DeviceInfoHelper.getSystemProperty("ro.runtime.firstboot", "FAILURE");
                }
                activeEvent.data.put("deviceFirstBoot", firstBoot);
            }
            if (eventConfig.shouldCollect("deviceBootCount")) {
                // The -1 default is kept when the resolver is null, the setting is absent, or the
                // read throws.
                int bootCount = -1;
                try {
                    ContentResolver contentResolver = paramContext.getContentResolver();
                    if (contentResolver != null) {
                        bootCount = Settings.Global.getInt(contentResolver, "boot_count", -1);
                    }
                } catch (Throwable localThrowable) {}
                activeEvent.data.put("deviceBootCount", bootCount);
            }
            if (eventConfig.shouldCollect("userFormatLocalTime")) {
                Date time = Calendar.getInstance().getTime();
                String formattedTime;
                try {
                    // Style 0 is DateFormat.FULL for both date and time, formatted in the default
                    // locale.
                    formattedTime = DateFormat.getDateTimeInstance(0, 0).format(time);
                } catch (Exception | AssertionError localError) {
                    // The fallback is Date.toString with "(FAILURE)" appended, so the field is
                    // still written and the failure stays visible.
                    formattedTime = time.toString() + "(FAILURE)";
                }
                activeEvent.data.put("userFormatLocalTime", formattedTime);
            }
            if (eventConfig.shouldCollect("normalizedLocalTime")) {
                activeEvent.data.put("normalizedLocalTime", DeviceInfoHelper.getNormalizedLocalTime());
            }
            if (eventConfig.shouldCollect("timeZoneName")) {
                String timeZoneName;
                try {
                    timeZoneName = TimeZone.getDefault().getDisplayName();
                } catch (Exception localException) {
                    timeZoneName = "FAILURE";
                }
                activeEvent.data.put("timeZoneName", timeZoneName);
            }
            if (eventConfig.shouldCollect("displayResolution")) {
                activeEvent.data.put("displayResolution", ClientUtils.getScreenSize(paramContext));
            }
            if (eventConfig.shouldCollect("realDisplayResolution")) {
                activeEvent.data.put("realDisplayResolution", ClientUtils.getScreenResolution(paramContext));
            }
            if (eventConfig.shouldCollect("displaySize")) {
                activeEvent.data.put("displaySize", ClientUtils.getScreenDiagonal(paramContext));
            }
            // Maps UiModeManager mode types 2 to 7 to names. Normal, undefined or unknown types, a
            // null manager, or a throw all leave uiMode null, and the key is then omitted.
            if (eventConfig.optionalFields.contains("uiMode"))
            {
                String uiMode = null;
                try {
                    UiModeManager manager = (UiModeManager) ClientUtils.getSystemService(paramContext, UiModeManager.class, "uimode");
                    if (manager != null) {
                        switch (manager.getCurrentModeType()) {
                            case 2: {
                                uiMode = "desk";
                                break;
                            }
                            case 3: {
                                uiMode = "car";
                                break;
                            }
                            case 4: {
                                uiMode = "television";
                                break;
                            }
                            case 5: {
                                uiMode = "appliance";
                                break;
                            }
                            case 6: {
                                uiMode = "watch";
                                break;
                            }
                            case 7: {
                                uiMode = "vrheadset";
                                break;
                            }
                            default: {
                                uiMode = null;
                                break;
                            }
                        }
                    }
                } catch (Throwable localThrowable) {
                    uiMode = null;
                }
                if (uiMode != null) {
                    activeEvent.data.put("uiMode", uiMode);
                }
            }
            if (eventConfig.shouldCollect("availableStorageCapacity")) {
                activeEvent.data.put("availableStorageCapacity", Long.toString(ClientUtils.getAvailableStorage(Environment.getDataDirectory().getPath())));
            }
            if (eventConfig.shouldCollect("totalStorageCapacity")) {
                activeEvent.data.put("totalStorageCapacity", Long.toString(ClientUtils.getTotalStorage(Environment.getDataDirectory().getPath())));
            }

            // Both flags are read once, so the external volume is looked up only if at least one
            // of the two fields is wanted.
            boolean availableExt = eventConfig.shouldCollect("availableExtStorageCapacity");
            boolean totalExt = eventConfig.shouldCollect("totalExtStorageCapacity");
            if (availableExt || totalExt) {
                String externalDir = null;
                try
                {
                    // prefer the first non-emulated (removable) volume
                    File[] externalDirs = paramContext.getObbDirs();
                    if (!DeviceInfoHelper.isNullOrEmpty(externalDirs))
                    {
                        // Takes the first OBB directory that is not on emulated storage, which
                        // means a volume separate from internal storage.
                        for (File obbDir : externalDirs)
                        {
                            if ((obbDir != null) && (!Environment.isExternalStorageEmulated(obbDir)))
                            {
                                externalDir = obbDir.getPath();
                                break;
                            }
                        }
                    }
                    // Falls back to the primary external storage directory, but only when that
                    // storage is not emulated.
                    if ((externalDir == null) && (!Environment.isExternalStorageEmulated()))
                    {
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        if (externalStorageDirectory != null) {
                            externalDir = externalStorageDirectory.getPath();
                        }
                    }
                }
                catch (Exception localException) {}
                // If no qualifying volume was found, or the lookup threw, both external-storage
                // keys are omitted.
                if (!TextUtils.isEmpty(externalDir))
                {
                    if (availableExt) {
                        activeEvent.data.put("availableExtStorageCapacity", Long.toString(ClientUtils.getAvailableStorage(externalDir)));
                    }
                    if (totalExt) {
                        activeEvent.data.put("totalExtStorageCapacity", Long.toString(ClientUtils.getTotalStorage(externalDir)));
                    }
                }
            }
            // System capacity is measured on the root (system) partition, and only when the field
            // is opted into.
            if (eventConfig.optionalFields.contains("availableSystemCapacity")) {
                activeEvent.data.put("availableSystemCapacity", Long.toString(ClientUtils.getAvailableStorage(Environment.getRootDirectory().getPath())));
            }
            if (eventConfig.optionalFields.contains("totalSystemCapacity")) {
                activeEvent.data.put("totalSystemCapacity", Long.toString(ClientUtils.getTotalStorage(Environment.getRootDirectory().getPath())));
            }
            if (eventConfig.shouldCollect("totalMemoryCapacity")) {
                activeEvent.data.put("totalMemoryCapacity", Long.toString(ClientUtils.getTotalMemory(paramContext)));
            }
            if (eventConfig.shouldCollect("cpuCount")) {
                // Counts the entries in the CPU sysfs directory that the filter accepts for
                // cpu[0-9]+. For example, cpu0 to cpu7 give "8". The value falls back to 1 when
                // the listing is null or throws.
                int i = 1;
                try {
                    File cpuDir = new File("/sys/devices/system/cpu/");
                    Pattern cpuPattern = Pattern.compile("cpu[0-9]+");
                    PatternFileFilter cpuFilter = new PatternFileFilter(cpuPattern);
                    File[] cpuFiles = cpuDir.listFiles(cpuFilter);
                    if (cpuFiles != null) {
                        i = cpuFiles.length;
                    }
                } catch (Throwable localThrowable) {
                    i = 1;
                }
                activeEvent.data.put("cpuCount", Integer.toString(i));
            }
            // CPU info, like environ, applicationsInfo, systemFeatures, deviceSettings and
            // systemProps below, is added whenever its helper returns non-null, with no config
            // check here.
            JSONObject cpuInfo = ClientUtils.getCpuInfo();
            if (null != cpuInfo)
                activeEvent.data.put("cpuInfo", cpuInfo);

            if (eventConfig.optionalFields.contains("gpuInfo")) {
                activeEvent.data.put("gpuInfo", ClientUtils.getGlInfo());
            }
            if (eventConfig.shouldCollect("glVersion")) {
                int i = 1;
                if (paramContext.getApplicationContext() != null) {
                    ActivityManager manager = (ActivityManager)ClientUtils.getSystemService(paramContext, ActivityManager.class, "activity");
                    if (manager != null) {
                        ConfigurationInfo configInfo = manager.getDeviceConfigurationInfo();
                        if (configInfo != null) {
                            // The upper 16 bits of reqGlEsVersion hold the major version; for
                            // example, 0x00030002 gives 3. The value stays 1 when there is no
                            // application context, manager or config info.
                            i = (configInfo.reqGlEsVersion & 0xFFFF0000) >> 16;
                        }
                    }
                }
                activeEvent.data.put("glVersion", i);
            }
            if (eventConfig.shouldCollect("secondaryDisplays")) {
                activeEvent.data.put("secondaryDisplays", ClientUtils.getDisplays(paramContext));
            }
            if (eventConfig.shouldCollect("osVersion")) {
                // Produces text such as "13 (API33)", with no space between "API" and the number.
                activeEvent.data.put("osVersion", Build.VERSION.RELEASE + " (API" + Build.VERSION.SDK_INT + ")");
            }
            if (eventConfig.shouldCollect("osBuild")) {
                activeEvent.data.put("osBuild", Build.ID);
            }
            if (eventConfig.shouldCollect("vendor")) {
                activeEvent.data.put("vendor", Build.BRAND);
            }
            if (eventConfig.shouldCollect("platform")) {
                activeEvent.data.put("platform", "Android");
            }
            if (eventConfig.shouldCollect("defaultBrowser")) {
                String userAgent;
                try {
                    // If http.agent is unset, a null is put, which removes the key; only an
                    // exception produces "UNKNOWN".
                    userAgent = System.getProperty("http.agent");
                } catch (Exception localException) {
                    userAgent = "UNKNOWN";
                }
                activeEvent.data.put("defaultBrowser", userAgent);
            }
            if (eventConfig.optionalFields.contains("wvPkg")) {
                activeEvent.data.put("wvPkg", ClientUtils.getWebViewPackage());
            }
            if (eventConfig.shouldCollect("romBuildInfo")) {
                activeEvent.data.put("romBuildInfo", ClientUtils.getBuildInfo());
            }
            if (eventConfig.shouldCollect("kernelInfo")) {
                activeEvent.data.put("kernelInfo", ClientUtils.getKernelInfo());
            }

            JSONObject environ = ClientUtils.getEnvironment();
            if (null != environ)
            {
                activeEvent.data.put("environ", environ);
            }

            if (eventConfig.shouldCollect("isSimulator")) {
                activeEvent.data.put("isSimulator", DeviceInfoHelper.isSimulator());
            }

            if (eventConfig.shouldCollect("isJailbroken")) {
                // The empty block acquires and at once releases the shared lock, so this thread
                // waits for any holder of TelemetryClient.lock to leave before the root check
                // runs.
                synchronized (TelemetryClient.lock) {}
                activeEvent.data.put("isJailbroken", ClientUtils.isRooted(paramContext));
            }
            if (eventConfig.optionalFields.contains("hooks")) {
                activeEvent.data.put("hooks", ClientUtils.getHookFrameworks());
            }
            if (eventConfig.shouldCollect("isLocked")) {
                activeEvent.data.put("isLocked", ClientUtils.isDeviceSecure(paramContext));
            }
            if (eventConfig.optionalFields.contains("bat")) {
                activeEvent.data.put("bat", ClientUtils.getBatteryInfo(paramContext));
            }
            if (eventConfig.shouldCollect("isFirstRun")) {
                activeEvent.data.put("isFirstRun", DeviceInfoHelper.isFirstRun(paramContext));
            }

            if (eventConfig.shouldCollect("canInstallUnknownApps")) {
                activeEvent.data.put("canInstallUnknownApps",ClientUtils.getInstallNonMarketApps(paramContext));
            }
            if (eventConfig.shouldCollect("ringtones")) {
                activeEvent.data.put("ringtones",ClientUtils.getRingtones(paramContext));
            }
            if (eventConfig.shouldCollect("wallpapers")) {
                activeEvent.data.put("wallpapers",ClientUtils.getWallpaperInfo(paramContext));
            }
            if (eventConfig.shouldCollect("usersInfo")) {
                activeEvent.data.put("usersInfo", ClientUtils.getUserProfiles(paramContext));
            }
            if (eventConfig.shouldCollect("accounts")) {
                activeEvent.data.put("accounts", ClientUtils.getAccountTypes(paramContext));
            }
            JSONObject appsInfo = ClientUtils.getInstalledAppsInfo(paramContext);
            if (null != appsInfo)
                activeEvent.data.put("applicationsInfo", appsInfo);
            JSONObject systemFeatures = DeviceInfoHelper.getSystemFeatures(paramContext);
            if (null != systemFeatures)
                activeEvent.data.put("systemFeatures", systemFeatures);
            if (eventConfig.shouldCollect("hasManufacturerFeatures")) {
                activeEvent.data.put("hasManufacturerFeatures", ClientUtils.hasManufacturerFeature(paramContext));
            }
            if (eventConfig.shouldCollect("enabledKeyboardsLanguages")) {

                String inputMethods = ClientUtils.getInputMethods(paramContext);
                // Caps the text at 249 characters: a 300-character string keeps 249, and a
                // 249-character string is kept whole.
                int i = inputMethods.length() < 250 ? inputMethods.length() : 249;
                activeEvent.data.put("enabledKeyboardsLanguages", inputMethods.substring(0, i));
            }
            if (eventConfig.shouldCollectOptional("userCerts"))
            {
                activeEvent.data.put("userCerts", ClientUtils.getUserCertificates());
            }

            JSONObject systemSettings = DeviceInfoHelper.getDeviceSettings(paramContext);
            if (null != systemSettings)
                activeEvent.data.put("deviceSettings", systemSettings);

            JSONObject systemProps = ClientUtils.getSystemProperties();
            if (null != systemProps)
                activeEvent.data.put("systemProps", systemProps);
        }
        catch (Throwable e)
        {
            // Reports the failure, and the event is then returned with whatever fields were
            // already added.
            Tracker.instance.trackEvent("Failed generating event app/active", e.toString());
        }


        return activeEvent;
    }

    /**
     * Posts a StartupTask to the Tracker's own executor, not the shared one. Once the tracker is
     * finished, this does nothing.
     */
    public static void sendStartupEvents(Context context) {
        Tracker instance = Tracker.instance;
        if (!instance.isFinished()) {
            instance.executor.execute(new StartupTask(instance, context));
        }
    }
}
