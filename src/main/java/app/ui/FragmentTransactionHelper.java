package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.quarinix.android.bjsentities.RewardCouponListItem;
import com.quarinix.android.utils.AppExtensionsKt;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * The secure preferences and the keys of the authorization token, and the fragment transaction
 * animation step as it is called with its defaults spelled out.
 *
 * The keys ("XXTEA", the token key, and "SECKEY", the auth key) come from remote config through
 * {@link #setKeys}; they are kept in the secure preferences, never in the code.
 */
public final class FragmentTransactionHelper {
    private static final String SECURE_PREFS = "secure_prefs";
    private static final String KEY_XXTEA = "XXTEA";
    private static final String KEY_SEC = "SECKEY";
    private static final String KEY_VERSION = "XXTEAVER";
    private static final String APP_VERSION = "4.1.5";

    /** Set by the application once the encrypted preferences open (or their fallback). */
    public static SharedPreferences securePreferences;

    /** The secure preferences, whichever file the application ended up with. */
    public static final SharedPreferences prefs = new SecurePrefs();

    /** Standard Base64 alphabet as a decode table: the value of each character, -1 for others. */
    public static final byte[] base64DecodeTable = new byte[256];

    static {
        Arrays.fill(base64DecodeTable, (byte) -1);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for (int i = 0; i < alphabet.length(); i++) {
            base64DecodeTable[alphabet.charAt(i)] = (byte) i;
        }
    }

    private FragmentTransactionHelper() {
    }

    /** Opens the AES-encrypted preferences file "secure_prefs" under the Android keystore master key. */
    public static SharedPreferences createSecurePrefs(Context context) throws GeneralSecurityException, IOException {
        MasterKey masterKey = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
        return EncryptedSharedPreferences.create(context, SECURE_PREFS, masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    /** Stores the two keys from remote config, marked with the app version they were fetched for. */
    public static void setKeys(String xxteaKey, String authKey) {
        prefs.edit().putString(KEY_XXTEA, xxteaKey).putString(KEY_SEC, authKey).putString(KEY_VERSION, APP_VERSION).apply();
    }

    public static String getXxteaKey() {
        return prefs.getString(KEY_XXTEA, "");
    }

    public static String getAuthKey() {
        return prefs.getString(KEY_SEC, "");
    }

    /** The key the stored authorization token is decrypted with. */
    public static String getTokenKey() {
        return getXxteaKey();
    }

    /**
     * The transaction animation with the Kotlin defaults bridge's arguments: bit 1 of mask leaves
     * enterOnly at false, bit 2 leaves reverseAnim at false.
     */
    public static FragmentTransaction configure(FragmentTransaction transaction, boolean enterOnly, boolean reverseAnim, int mask) {
        return AppExtensionsKt.setFragmentTransAnimation(transaction, (mask & 1) == 0 && enterOnly, (mask & 2) == 0 && reverseAnim);
    }

    public static FragmentTransaction configureTransaction(FragmentTransaction transaction, boolean enterOnly, boolean reverseAnim, int mask) {
        return configure(transaction, enterOnly, reverseAnim, mask);
    }

    public static FragmentTransaction setupTransaction(FragmentTransaction transaction, boolean enterOnly, boolean reverseAnim, int mask) {
        return configure(transaction, enterOnly, reverseAnim, mask);
    }

    public static FragmentTransaction setup(FragmentTransaction transaction, boolean enterOnly, boolean reverseAnim, int mask) {
        return configure(transaction, enterOnly, reverseAnim, mask);
    }

    /** The coupon's reward amount times the quantity, to four significant digits. */
    public static BigDecimal calculateItemReward(RewardCouponListItem item, String quantity) {
        return new BigDecimal(item.getRewardAmount()).multiply(new BigDecimal(quantity), new MathContext(4));
    }

    /** Passes every call to {@link #securePreferences}, or to the fallback file before it is set. */
    private static final class SecurePrefs implements SharedPreferences {
        private SharedPreferences target() {
            if (securePreferences != null) {
                return securePreferences;
            }
            Context context = com.quarinix.android.bjsrestaurant.BjsApplication.Companion.getAppContext();
            return context.getSharedPreferences("secure_prefs_fallback", Context.MODE_PRIVATE);
        }

        @Override public Map<String, ?> getAll() { return target().getAll(); }
        @Nullable @Override public String getString(String key, @Nullable String defValue) { return target().getString(key, defValue); }
        @Nullable @Override public Set<String> getStringSet(String key, @Nullable Set<String> defValues) { return target().getStringSet(key, defValues); }
        @Override public int getInt(String key, int defValue) { return target().getInt(key, defValue); }
        @Override public long getLong(String key, long defValue) { return target().getLong(key, defValue); }
        @Override public float getFloat(String key, float defValue) { return target().getFloat(key, defValue); }
        @Override public boolean getBoolean(String key, boolean defValue) { return target().getBoolean(key, defValue); }
        @Override public boolean contains(String key) { return target().contains(key); }
        @Override public Editor edit() { return target().edit(); }
        @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { target().registerOnSharedPreferenceChangeListener(listener); }
        @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { target().unregisterOnSharedPreferenceChangeListener(listener); }
    }
}
