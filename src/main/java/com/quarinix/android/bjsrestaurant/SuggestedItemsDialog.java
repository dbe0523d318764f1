/*
 * Bottom sheet for suggested menu items that implements ApiRequest with an empty onItemSelected.
 * setSuggestedItems replaces the contents of suggestedItems with the given MenuEntity list.
 * onCreateView builds the view through LayoutHelper.setup and creates four typefaces without using
 * them. It clears the cached and recent lists, then either reads the group-order preferences or
 * resets PreferenceStore, depending on OrderHelper.useGroupPrefs.
 */
package com.quarinix.android.bjsrestaurant;

import app.callbacks.ApiRequest;
import dispatch.LayoutHelper;
import app.ui.GroupOrderPrefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

@SuppressLint("UseRequireInsteadOfGet")
public final class SuggestedItemsDialog extends BottomSheetDialogFragment implements ApiRequest {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = SuggestedItemsDialog.class.getSimpleName();

    /**
     * Final, so it is filled in place by setSuggestedItems and never reassigned.
     */
    public final ArrayList suggestedItems = new ArrayList();
    public final ArrayList recentItems = new ArrayList();
    public final ArrayList cachedItems = new ArrayList();

    @Override
    public final void onItemSelected(int groupIndex, boolean isUpdated) {
    }

    /**
     * Clears the list, then copies elements one by one. The cast is unchecked, so an element that
     * is not a MenuEntity throws ClassCastException partway through. That exception is logged at
     * debug, and only the elements before it are kept. A null argument leaves the list empty.
     */
    public final void setSuggestedItems(String catId, String site, ArrayList suggestedItemLists) {
        ArrayList arrayList1 = suggestedItems;
        try {
            if (arrayList1.size() > 0) {
                arrayList1.clear();
            }
            for (MenuEntity value : (ArrayList<MenuEntity>) suggestedItemLists) {
                arrayList1.add(value);
            }
        } catch (Exception e) {
            Log.d(TAG, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutHelper.setup(inflater, container);
        Context context = getActivity();
        Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf");
        context = getActivity();
        Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
        context = getActivity();
        Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf");
        context = getActivity();
        Typeface.createFromAsset(context.getAssets(), "Metropolis-SemiBold.ttf");
        // Both lists are emptied each time the view is created. suggestedItems is not cleared
        // here, so it keeps whatever setSuggestedItems last filled.
        cachedItems.clear();
        recentItems.clear();
        // both branches return the inflated view
        if (OrderHelper.useGroupPrefs) {
            // context here is the activity from the last getActivity call, and the returned
            // preferences are not used.
            GroupOrderPrefs.getPrefs(context);
            return view;
        }
        PreferenceStore.resetPrefs(null);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final int getTheme() {
        // Resource id of the bottom-sheet theme applied to this dialog.
        return 2131951913;
    }

    /**
     * Has no members. Its constructor ignores the marker argument, and the single instance sits in
     * the static Companion field.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
