package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarinix.android.bjsrestaurant.BjsApplication;

/**
 * Static helpers that write menu and restaurant-finder values to the "Memory1" preferences of the
 * application context. Writes go through apply, so they finish in the background.
 */
public abstract class MenuPrefs {
    public static SharedPreferences prefs(){
        return  BjsApplication.Companion.getContext()
                .getApplicationContext()
                .getSharedPreferences("Memory1",Context.MODE_PRIVATE);
    }

    /**
     * Stores the expiration string as given, together with the current wall-clock time in
     * milliseconds as the moment of the last menu call.
     */
    public static final void saveMenuExpiration(String date) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString("MENU_EXPIRATION_DATE", date);
        editor.putLong("LAST_MENU_API_CALL_TIME", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * The finder flag is always written. The site id is written only when it is non-null, so a
     * null leaves any stored id unchanged.
     */
    public static final void saveRestaurantFinder(String shopId, boolean isResFinder){
        SharedPreferences.Editor editor = prefs().edit();
        editor.putBoolean("ISRESFINDER", isResFinder);
        if (shopId != null){
            editor.putString("SITEID", shopId);
        }
        editor.apply();
    }

}
