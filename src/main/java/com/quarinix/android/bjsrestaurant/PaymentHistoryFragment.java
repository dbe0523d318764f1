/*
 * Shows the payment history of a member or a guest. onCreateView inflates the layout and sets up a
 * swipe layout that cannot trigger. It resolves the loyalty ID from preferences, and when that ID
 * is "0" it shows a login prompt with loyalty HTML in a web view. When the device is online and
 * the ID allows it, it starts LoadHistoryTask on the thread pool. loyaltyId, historyList and
 * historyAdapter are static, so they outlive any one instance, and onDestroyView clears
 * historyList only when it still points at this view's list.
 */
package com.quarinix.android.bjsrestaurant;

import listeners.LoadHistoryTask;
import app.menu2.PaymentHistoryAdapter;
import app.tasks2.ActionRunnable;
import app.ui.AsapClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.LinkedList;
import java.util.logging.Logger;

@SuppressLint("UseRequireInsteadOfGet")
public class PaymentHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public boolean isLoading = false;
    /**
     * A member without a stored "loyltyid" leaves this null. A guest without stored IDs ends with
     * "0".
     */
    public static String loyaltyId;

    public static ListView historyList;
    /**
     * Replaced with a new empty raw list on every onCreateView.
     */
    public LinkedList historyItems;
    public static PaymentHistoryAdapter historyAdapter;
    public SwipeRefreshLayout refreshLayout;

    public final Logger logger = Logger.getLogger(PaymentHistoryFragment.class.getName());
    public TextView loginMessage;
    public TextView emptyText;
    public WebView webView;

    @Override
    public final void onRefresh() {
        // Posts ActionRunnable with code 9 to run one second (1000 ms) later on the refresh
        // layout's queue.
        refreshLayout.postDelayed(new ActionRunnable(9, this), 1000);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = inflater.inflate(2131558519, viewGroup, false);
        refreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(Color.GRAY, Color.RED);
        // A trigger distance of 9999999 pixels, together with setEnabled(false), means the pull
        // gesture cannot start a refresh.
        refreshLayout.setDistanceToTriggerSync(9999999);
        refreshLayout.setEnabled(false);
        // 1 is SwipeRefreshLayout.DEFAULT, the normal spinner size.
        refreshLayout.setSize(1);
        AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
        FragmentActivity activity = PaymentHistoryFragment.this.getActivity();
        appUtilsHelper.getClass();

        if (!AppUtils.AppUtilsHelper.isGuestMode(activity)) {
            loyaltyId = PreferenceStore.getMemoryPrefsForBeerClub(getActivity()).getString("loyltyid", null);
        } else {
            loyaltyId = PreferenceStore.getGuestLoyaltyPrefs(getActivity()).getString("loyaltyIdGuestUser", "0");
            // For a guest, "0" means there is no loyalty ID, so the guest customer ID is used
            // instead, again defaulting to "0". For example, a stored customer ID "123" gives
            // loyaltyId "123", and if neither is stored it stays "0".
            if (!TextUtils.isEmpty(loyaltyId) && loyaltyId.equalsIgnoreCase("0")) {
                loyaltyId = PreferenceStore.getGuestCustomerPrefs(getActivity()).getString("customerIdGuestUser", "0");
            }
        }

        historyItems = new LinkedList();

        historyList = root.findViewById(R.id.payment_history_listview);
        loginMessage = root.findViewById(R.id.member_already_logged_in_text_view);
        LinearLayout loginLayout = root.findViewById(R.id.login_layout);
        emptyText = root.findViewById(R.id.order_detail_content);

        // The literal is the receiver, so a null member ID does not throw here and simply skips
        // the login prompt.
        if ("0".equalsIgnoreCase(loyaltyId)) {
            loginLayout.setVisibility(View.VISIBLE);
            Context context = getActivity();
            try {
                webView = root.findViewById(R.id.lp_webview);
                // Loading the font asset or setting up the views can throw. Any failure is logged
                // at info and the rest of onCreateView still runs.
                loginMessage.setTypeface(Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf"));
                loginMessage.setText(Html.fromHtml("<font color='#b02c30'>To Use All The Features Of The Acme App, Log In With Your Premier Rewards <i>PLUS </i>  Account.</font>"), TextView.BufferType.SPANNABLE);
                Button premierGreenCircleButton = root.findViewById(R.id.premier_green_circled_button);
                premierGreenCircleButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf"));
                premierGreenCircleButton.setOnClickListener(new AsapClickListener(24, this));
                premierGreenCircleButton.setVisibility(View.VISIBLE);
                // OrderHelper.cachedHtml takes priority over the application's loyaltyHtml, and if
                // both are empty the web view stays blank.
                if (!TextUtils.isEmpty(OrderHelper.cachedHtml)) {
                    webView.loadDataWithBaseURL("", OrderHelper.cachedHtml, "text/html; charset=utf-8", "utf-8", "");
                } else {
                    BjsApplication app = BjsApplication.Companion.getInstance2();
                    app.getClass();
                    if (!TextUtils.isEmpty(app.loyaltyHtml)) {
                        webView.loadDataWithBaseURL("", BjsApplication.Companion.getInstance2().loyaltyHtml, "text/html; charset=utf-8", "utf-8", "");
                    }
                }
            } catch (Exception e) {
                Log.i("AcmePaymentHistory", String.valueOf(e.getMessage()));
            }
        }
        AppUtils.AppUtilsHelper appUtilsHelper1 = AppUtils.helper;
        FragmentActivity activity2 = PaymentHistoryFragment.this.getActivity();
        appUtilsHelper1.getClass();

        // When offline, only a no-network dialog is shown and no history load starts.
        if (AppUtils.AppUtilsHelper.isOnline(activity2)) {
            PaymentHistoryFragment.this.isLoading = false;
            // Members always start a load, even with a null ID. Guests start one only when the ID
            // is non-empty and not "0".
            if (!AppUtils.AppUtilsHelper.isGuestMode(getActivity())) {
                new LoadHistoryTask(PaymentHistoryFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            } else if (!TextUtils.isEmpty(loyaltyId)) {
                if (!loyaltyId.equalsIgnoreCase("0")) {
                    new LoadHistoryTask(PaymentHistoryFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                }
            }
        } else {
            AppUtils.AppUtilsHelper.showNoNetworkDialog(PaymentHistoryFragment.this.getActivity());
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // The static list is cleared only when it is this view's list, so a list set by a view
        // created later stays in place.
        if (getView() != null && historyList == getView().findViewById(R.id.payment_history_listview)) {
            historyList = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // webView is set only in the "0" login path, so here and in the pause and resume overrides
        // it may be null.
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }
}
