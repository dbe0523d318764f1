/*
 * Hosts two payment tabs, open checks and payment history, and swaps the matching child fragment
 * into paymentsContainer. onAttach stores the host activity. onCreateView reads the arguments to
 * learn where the screen was opened from: the QSR flow, the open-check flow, or a check number,
 * table number or loyalty ID. It then hides the main content layout, picks the starting tab from
 * "FRAGMENT_TO_BE_OPENED" and calls showTab. The tabs and the FAB get TabClickListeners built with
 * ids 0, 1 and 2. paymentFab and slideInAnimation are static and shared across instances.
 */
package com.quarinix.android.bjsrestaurant;

import app.dialogs.CartStore;
import app.listeners3.ResumableFragment;
import app.listeners3.TabClickListener;
import app.ui.DialogDismissClickListener;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public class PaymentTabsFragment extends ResumableFragment {
    public TextView openCheckTab;
    public View openCheckHighlight;
    public View openCheckIndicator;
    public TextView paymentHistoryTab;
    public View paymentHistoryHighlight;
    public View paymentHistoryIndicator;
    public String loyaltyId;
    public static ImageView paymentFab;
    public FragmentActivity hostActivity;
    public static Animation slideInAnimation;
    public String siteId;
    public String checkNumber;
    public String tableNumber;
    /**
     * True when the arguments carried a checkNumber, a tableNumber or a loyaltyId.
     */
    public boolean hasCheckArgs;
    public boolean fromOpenCheck;
    public boolean isFromQsr;
    public String qsrTableNumber;

    /**
     * Id 0 opens BjsPendingCheckFragment and id 1 opens PaymentHistoryFragment. Any other id still clears
     * the cart and resets the geofence flag, but swaps nothing. This needs onCreateView to have
     * set paymentFab and onAttach to have set hostActivity.
     */
    public final void showTab(int id, boolean showPaymentPopup) {
        // GeoFenceReceiver refreshes the open checks only while this flag is false, so every tab
        // switch turns that refresh back on.
        OrderHelper.skipGeoFenceRefresh = false;
        // Every call empties the shared cart, including calls with an id that matches no tab.
        if (CartStore.items.size() > 0) CartStore.items.clear();

        Fragment fragment = null;
        switch (id) {
            case 0:
                fragment = new BjsPendingCheckFragment();
                Bundle args = new Bundle();
                args.putBoolean("TablePopupUp", showPaymentPopup);
                args.putString("opencheck_payment_success", "");
                // Precedence is QSR, then check arguments, then the open-check flag. With none of
                // them set, only the popup flag and the empty payment-success string are passed.
                if (isFromQsr) {
                    args.putBoolean("isFromQSR", true);
                    args.putString("tableNumber", qsrTableNumber);
                    args.putBoolean("isFromOpenCheckFragment", true);
                    args.putBoolean("showPaymentContent", true);
                } else if (hasCheckArgs) {
                    // A loyalty ID replaces the site, check and table values. For example,
                    // arguments {checkNumber "12", siteId "5"} pass siteId "5" and checkNumber
                    // "12".
                    if (!TextUtils.isEmpty(loyaltyId)) {
                        args.putString("loyaltyId", loyaltyId);
                    } else {
                        args.putString("siteId", siteId);
                        if (!TextUtils.isEmpty(checkNumber)) {
                            args.putString("checkNumber", checkNumber);
                        }
                        if (!TextUtils.isEmpty(tableNumber)) {
                            args.putString("tableNumber", tableNumber);
                        }
                    }
                    args.putBoolean("isFromOpenCheckFragment", true);
                    args.putBoolean("showPaymentContent", true);
                } else if (fromOpenCheck) {
                    args.putBoolean("isFromOpenCheckFragment", true);
                    args.putBoolean("showPaymentContent", true);
                }
                fragment.setArguments(args);
                // The FAB is hidden on both tabs, but it stays enabled only on the open-check tab.
                paymentFab.setVisibility(View.GONE);
                paymentFab.setEnabled(true);
                break;
            case 1:
                fragment = new PaymentHistoryFragment();
                paymentFab.setVisibility(View.GONE);
                paymentFab.setEnabled(false);
                break;
        }
        // Ids other than 0 and 1 stop here, after the cart and the geofence flag have already been
        // reset.
        if (fragment == null) return;
        FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.paymentsContainer, fragment, null);
        // Each switch adds a back-stack entry, so pressing Back returns to the previously shown
        // tab.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public final void onAttach(Activity activity) {
        // Stored before super.onAttach, and showTab later uses it to reach the support fragment
        // manager.
        hostActivity = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = inflater.inflate(2131558520, viewGroup, false);

        ActionBar ab = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        BjsMainActivity.sharedState.getClass();
        // The static content layout must already exist. If it is null, requireNonNull throws and
        // view creation fails.
        View view = BjsMainActivity.contentLayout;
        Objects.requireNonNull(view);
        view.setVisibility(View.GONE);
        // The returned Typeface is discarded, and no view uses it.
        Typeface.createFromAsset(requireActivity().getAssets(), "Metropolis-Bold.ttf");
        openCheckTab = root.findViewById(R.id.openCheckTab);
        openCheckIndicator = root.findViewById(R.id.openCheckIndicator);
        paymentHistoryIndicator = root.findViewById(R.id.paymentHistoryIndicator);
        paymentHistoryTab = root.findViewById(R.id.paymentHistoryTab);
        openCheckHighlight = root.findViewById(R.id.openCheckHighlight);
        paymentHistoryHighlight = root.findViewById(R.id.paymentHistoryHighlight);
        TextView login = root.findViewById(R.id.btnGoBack);
        paymentFab = root.findViewById(R.id.paymentFab);


        Bundle args = getArguments();

        // A key that is missing, or missing arguments, leaves the flag false.
        if (!(args == null || !args.containsKey("isFromOpenCheckFragment"))) {
            fromOpenCheck = args.getBoolean("isFromOpenCheckFragment", false);
        } else fromOpenCheck = false;
        if (!(args == null || !args.containsKey("isFromQSR"))) {
            isFromQsr = args.getBoolean("isFromQSR", false);
            qsrTableNumber = args.getString("tableNumber");
        } else isFromQsr = false;

        // Only one source is read, in the order checkNumber, then tableNumber, then loyaltyId.
        // siteId is read alongside a check or table number but not alongside a loyalty ID.
        if (args == null || !args.containsKey("checkNumber")) {
            if (args == null || !args.containsKey("tableNumber")) {
                if (args == null || !args.containsKey("loyaltyId")) {
                    hasCheckArgs = false;
                } else {
                    hasCheckArgs = true;
                    loyaltyId = args.getString("loyaltyId");
                }
            } else {
                hasCheckArgs = true;
                tableNumber = args.getString("tableNumber");
                siteId = args.getString("siteId");
            }
        } else {
            hasCheckArgs = true;
            checkNumber = args.getString("checkNumber");
            siteId = args.getString("siteId");
        }

        // The open-check tab gets the accent color and the history tab the inactive color. This is
        // set before the starting tab is chosen, and showTab does not change it.
        ColorStateList normalColor = getResources().getColorStateList(R.color.theme_accent);
        ColorStateList highlightedColor = getResources().getColorStateList(R.color.tab_text_inactive);

        openCheckTab.setTextColor(normalColor);
        paymentHistoryTab.setTextColor(highlightedColor);

        slideInAnimation = AnimationUtils.loadAnimation(getActivity(), 2130772019);
        // The default is tab 0. Only "NOTIFICATION_MOBILEPAY_PAYMENT_HISTORY", matched ignoring
        // case, selects tab 1.
        int tabId = 0;
        if (getArguments() != null) {
            String fragmentToOpen = getArguments().getString("FRAGMENT_TO_BE_OPENED", "");
            if (!TextUtils.isEmpty(fragmentToOpen) && fragmentToOpen.equalsIgnoreCase("NOTIFICATION_MOBILEPAY_OPENCHECK")) {
                tabId = 0;
            } else if (!TextUtils.isEmpty(fragmentToOpen) && fragmentToOpen.equalsIgnoreCase("NOTIFICATION_MOBILEPAY_PAYMENT_HISTORY")) {
                tabId = 1;
            }
        }
        // Called after paymentFab has been found, because showTab dereferences it.
        showTab(tabId, false);
        openCheckTab.setOnClickListener(new TabClickListener(this, 0));
        paymentHistoryTab.setOnClickListener(new TabClickListener(this, 1));
        paymentFab.setOnClickListener(new TabClickListener(this, 2));
        login.setOnClickListener(new DialogDismissClickListener(20));

        return root;
    }


}
