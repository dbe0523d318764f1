/*
 * Handles the group-order button. It reads the saved group-order site id and the dine-in, takeout
 * and curbside flags, then looks up the site in the local database. If the site offers none of the
 * three services, a message is shown and the click ends. Otherwise, a saved site id opens a
 * confirmation bottom sheet whose four buttons get GroupOrderDialogListener with indexes 0 to 3.
 * Without a site id, the locator fragment opens in group-order mode. The database, dialog and
 * logger are shared with the owning fragment.
 */
package com.quarinix.android.bjsrestaurant;

import handlers.GroupOrderDialogListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public final class GroupOrderClickListener implements View.OnClickListener {
    /**
     * Filled from the database lookup; if the lookup finds nothing, it keeps the previous click's
     * value (null at first).
     */
    public String siteName;
    public final GroupOrderFragment fragment;
    public GroupOrderClickListener(GroupOrderFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context activity = this.fragment.getActivity();
        Objects.requireNonNull(activity);
        // Null when no group-order site is saved, which leads to the locator branch below.
        final String groupOrderSiteId = activity.getSharedPreferences("grouporder", 0).getString("SITE_ID_FOR_GROUP_ORDER", null);
        SharedPreferences prefs = PreferenceStore.getMemoryPrefsSafe(GroupOrderClickListener.this.fragment.getActivity());
        // Each flag defaults to "0" when its key is missing, so missing keys count as no service.
        final String dineIn = prefs.getString("dinein", "0");
        SharedPreferences prefs1 = PreferenceStore.getMemoryPrefsForOrder(GroupOrderClickListener.this.fragment.getActivity());
        final String takeout = prefs1.getString("takeout", "0");
        SharedPreferences prefs2 = PreferenceStore.getMemoryPrefsForOrder(GroupOrderClickListener.this.fragment.getActivity());
        final String isCurbside = prefs2.getString("curbside", "0");

        try {
            // The database is created on first use, kept on the fragment for later clicks, and
            // opened on each click.
            if (this.fragment.database == null) {
                this.fragment.database = new BJSRestaurantDB(this.fragment.getActivity());
            }

            this.fragment.database.open();
            List<SiteEntity> addressDetails = this.fragment.database.getAddressDetails(groupOrderSiteId);
            if (addressDetails != null && addressDetails.size() > 0) {
                SiteEntity addressDetailsEntity = addressDetails.get(0);
                this.siteName = addressDetailsEntity.getSiteName();
                // All three flags must be "0" (ignoring case) to block the order. For example,
                // dinein "1" with takeout and curbside "0" goes on to the dialog.
                if (!TextUtils.isEmpty(dineIn) && dineIn.equalsIgnoreCase("0") && !TextUtils.isEmpty(takeout) && takeout.equalsIgnoreCase("0") && !TextUtils.isEmpty(isCurbside) && isCurbside.equalsIgnoreCase("0")) {
                    Context context = this.fragment.getContext();
                    Objects.requireNonNull(context);
                    AppUtils.context = context;
                    String noService = String.format(this.fragment.getContext().getResources().getString(2131886788), "BJ's " + this.siteName);
                    AppUtils.AppUtilsHelper.showMessage(noService);

                    return;
                }
            }
        } catch (Exception ex) {
            // Errors are logged only, and the click goes on to the dialog or locator step.
            this.fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }

        if (groupOrderSiteId != null && groupOrderSiteId.length() > 0) {
            // orderFlag is set to "0" even when the check below returns because a dialog is
            // already open.
            OrderFragment.orderFlag = "0";
            // Stops a second dialog from opening while one is visible.
            if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
                return;
            }

            this.fragment.dialog = new BottomSheetDialog(this.fragment.getActivity(), 2131951913);
            this.fragment.dialog.requestWindowFeature(1);
            this.fragment.dialog.setContentView(2131558476);
            this.fragment.dialog.show();
            // Not cancelable, so Back and outside touches do not close it; only the listeners
            // below can.
            this.fragment.dialog.setCancelable(false);
            Button orderNowButton = (Button)this.fragment.dialog.findViewById(2131362304);
            Button cancelButton = (Button)this.fragment.dialog.findViewById(2131362277);
            ImageView cancelImage = (ImageView)this.fragment.dialog.findViewById(2131363493);
            TextView getMessage = (TextView)this.fragment.dialog.findViewById(2131365590);
            TextView getTitle = (TextView)this.fragment.dialog.findViewById(2131363537);
            getMessage.setText(Html.fromHtml("Your current restaurant is <b>" + this.siteName + "</b>.  Do you wish to order from this restaurant?"));
            orderNowButton.setText("Yes, Order Now");
            TextView changeText = (TextView)this.fragment.dialog.findViewById(2131365548);
            changeText.setText(this.fragment.getActivity().getResources().getString(2131886865));
            // Underline the text
            byte underlineFlag = 8;
            // The bitwise OR adds the flag and keeps the paint flags already set.
            changeText.setPaintFlags(changeText.getPaintFlags() | underlineFlag);
            changeText.setText(this.fragment.getActivity().getResources().getString(2131886865));
            // The index tells each GroupOrderDialogListener which control it handles: change text,
            // close icon, cancel button or order-now button.
            changeText.setOnClickListener(new GroupOrderDialogListener(this, 0));
            cancelImage.setOnClickListener(new GroupOrderDialogListener(this, 1));
            cancelButton.setOnClickListener(new GroupOrderDialogListener(this, 2));
            orderNowButton.setOnClickListener(new GroupOrderDialogListener(this, 3));
        } else {
            BjsLocatorFragment locatorFragment = new BjsLocatorFragment();
            Bundle args = new Bundle();
            // All three arguments are true, so the locator opens in first-time group-order editing
            // mode.
            args.putBoolean("edit_group_order", true);
            args.putBoolean("firsttimegroup", true);
            args.putBoolean("IS_FROM_GROUP_ORDER", true);
            locatorFragment.setArguments(args);

            FragmentManager fragmentManager = this.fragment.getFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(2131363237, locatorFragment, "locatorfragment");
            // Adding the transaction to the back stack lets Back return to the group-order screen.
            transaction.addToBackStack((String)null);
            transaction.commit();

        }

    }
}
