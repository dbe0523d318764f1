/*
 * Handles the two rate dialog buttons, chosen by id. Id 0 closes the dialog and saves a minimum
 * rate day of 0. It then tries to open this package's store page through a market URI, falls back
 * to the web page when no app handles that URI, and finally sets pref_app_rate to false. Any other
 * id closes the dialog, saves 7 and removes the stored launch count.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import android.app.Dialog;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

import java.util.logging.Level;

/**
 * Handles the rate dialog buttons: opening the store listing, or postponing the request.
 */
public final class RateAppClickListener implements View.OnClickListener {
    public final int id;
    /**
     * Context used for the preference writes. The intents are started from AppUtils.context
     * instead.
     */
    public final ContextWrapper activity_context;

    public RateAppClickListener(ContextWrapper contextWrapper, int i) {
        this.id = i;
        this.activity_context = contextWrapper;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.activity_context, "$activity_context");
                Dialog dialog = AppUtils.rateDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                PreferenceStore.saveMinimumRateDay(this.activity_context, 0);
                AppUtils.helper.getClass();
                Context packageContext = AppUtils.context;
                Intrinsics.checkNotNull(packageContext);
                // The package name comes from AppUtils.context, which must be set, or checkNotNull
                // throws.
                Uri parse = Uri.parse("market://details?id=" + packageContext.getPackageName());
                Intent intent1 = new Intent("android.intent.action.VIEW", parse);
                try {
                    Context startContext = AppUtils.context;
                    Intrinsics.checkNotNull(startContext);
                    startContext.startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    Context fallbackContext = AppUtils.context;
                    Intrinsics.checkNotNull(fallbackContext);
                    Context fallbackPackageContext = AppUtils.context;
                    Intrinsics.checkNotNull(fallbackPackageContext);
                    fallbackContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + fallbackPackageContext.getPackageName())));
                }
                // Reached after either intent has started. The false flag is written through the
                // PreferenceStore instance's preferences.
                SharedPreferences.Editor edit = PreferenceStore.getInstance(this.activity_context).preferences.edit();
                edit.putBoolean("pref_app_rate", false);
                edit.apply();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.activity_context, "$activity_context");
                Dialog dialog = AppUtils.rateDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                PreferenceStore.saveMinimumRateDay(this.activity_context, 7);
                SharedPreferences.Editor edit2 = PreferenceStore.getInstance(this.activity_context).preferences.edit();
                // After removal, later reads of pref_launch_count find no stored value.
                edit2.remove("pref_launch_count");
                edit2.apply();
                return;
            }
        }
    }
}
