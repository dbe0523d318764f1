/*
 * Shows the help bottom sheet as a tutorial over an untitled screen and records in the default
 * shared preferences that the tutorial has been shown.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.HelpBottomSheet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

public class TutorialActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tutorial);

        final HelpBottomSheet helpBottomSheet = new HelpBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putBoolean("SKIP_VISIBLITY", false);
        helpBottomSheet.setArguments(bundle);
        // Not cancelable, so back presses and outside taps do not dismiss the sheet.
        helpBottomSheet.setCancelable(false);
        helpBottomSheet.show(getSupportFragmentManager(), "tutorial_fragment");

        Context appContext = getApplicationContext();
        // Falls back to the application's own context holder when getApplicationContext() returns
        // null.
        if (null == appContext) appContext = BjsApplication.Companion.getAppContext();
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        // Set as soon as the sheet is shown, not when it is closed; apply() writes asynchronously.
        prefs.putBoolean("TUTORIAL_ALREADY_LOADED", true);
        prefs.apply();
    }
}
