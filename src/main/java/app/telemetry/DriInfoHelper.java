package app.telemetry;

import android.media.MediaDrm;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The device's DRM identity: a SHA-256 digest of the Widevine device unique id and the security
 * level. Null where the device has no Widevine DRM.
 */
public final class DriInfoHelper {
    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private DriInfoHelper() {
    }

    public static JSONObject getDriInfo() {
        MediaDrm drm = null;
        try {
            drm = new MediaDrm(WIDEVINE);
            byte[] id = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            JSONObject info = new JSONObject();
            StringBuilder hex = new StringBuilder();
            for (byte b : id) {
                hex.append(String.format("%02x", b));
            }
            info.put("wvId", DeviceInfoHelper.digest(hex.toString(), "SHA-256"));
            info.put("securityLevel", drm.getPropertyString("securityLevel"));
            return info;
        } catch (Throwable e) {
            return null;
        } finally {
            if (drm != null) {
                drm.close();
            }
        }
    }
}
