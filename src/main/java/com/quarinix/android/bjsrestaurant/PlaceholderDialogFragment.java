/*
 * Dialog fragment that inflates a placeholder layout, resets its pending and selected item lists
 * each time the view is built, and drops the dialog's title bar once the view exists. onCreateView
 * reads group-order or default preferences depending on OrderHelper.showPlaceholder before
 * returning the layout root.
 */
package com.quarinix.android.bjsrestaurant;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import binding.PlaceholderBinding;
import app.ui.GroupOrderPrefs;

import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;

@SuppressLint("UseRequireInsteadOfGet")
public final class PlaceholderDialogFragment extends DialogFragment {

    public static final Companion companion = new Companion();
    public static final String TAG = PlaceholderDialogFragment.class.getSimpleName();
    public final ArrayList loadedItems = new ArrayList<>();
    public final ArrayList selectedItems = new ArrayList<>();
    public final ArrayList pendingItems = new ArrayList<>();

    /**
     * Assumes the fragment is attached: getActivity() is dereferenced straight away, so a detached
     * call throws NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PlaceholderBinding binding = PlaceholderBinding.inflate(inflater, container);
        Context activity = getActivity();
        Typeface boldFont = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Bold.ttf");
        activity = getActivity();
        Typeface normalMediumFont = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Medium.ttf");
        activity = getActivity();
        Typeface normalFont = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Book.ttf");

        // Cleared on every view creation, so a reopened dialog starts with no pending or selected
        // entries; loadedItems is left as is.
        pendingItems.clear();
        selectedItems.clear();

        // Both branches return the inflated layout's root.
        if (OrderHelper.showPlaceholder) {
            GroupOrderPrefs.getPrefs(activity);
            return binding.getRoot();
        }
        PreferenceStore.getDefaultPrefs(activity);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = this.getDialog();
        // Feature 1 is Window.FEATURE_NO_TITLE, requested on the dialog the fragment created.
        dialog.requestWindowFeature(1);
        dialog = getDialog();
        Window window = dialog.getWindow();
        com.urbanairship.job.b_2.v(0, window);
    }

    public static final class Companion {

        public Companion() {
        }
    }
}
