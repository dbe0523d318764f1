/*
 * Builds the home screen, resetting shared session and navigation state each time its view is
 * created and routing each tile's click to a FragmentNavigationClickListener with its own code.
 * onCreate starts a customer status request when the network is up, and the response copies
 * beer-club texts and charges into OrderHelper's static fields. After the activity is created, the
 * fragment asks for coarse location; a grant under request code 113 starts the application's
 * location service. logout turns the session into a guest session and restarts the main activity
 * in a fresh task.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.FragmentNavigationClickListener;
import app.listeners3.ResumableFragment;
import app.listeners3.ViewClickRunnable;
import app.loyalty.CustomerStatusTask;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.DataCipherUtil;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.utils.TimeUtils;
import com.urbanairship.UAirship;

import java.util.logging.Level;
import java.util.logging.Logger;

public class HomeFragment3 extends ResumableFragment implements View.OnClickListener, OnGetCustomerStatusP4Response {

    public final Logger logger3;

    public TextView signInText;
    public LinearLayout reservationsLayout;
    public LinearLayout ordersLayout;
    public LinearLayout rewardsLayout;
    public LinearLayout locationLayout;
    public CardView beerClubCard;

    public HomeFragment3() {
        super();
        this.logger3 = Logger.getLogger(HomeFragment3.class.getName());
    }

    /**
     * Switches the app to guest mode and restarts the main activity.
     */
    public void logout() {
        // All steps share one catch, so a failure midway is only logged and leaves the session
        // partly reset.
        try {
            if (getActivity() != null) {
                AppUtils.helper.clearUserSession(getActivity());
                PreferenceStore.saveGuestDetails(getActivity(), "", "0", "0");
                try {
                    // A missing guest-tag resource only skips tagging the push channel; the rest
                    // of the logout still runs.
                    UAirship.shared().getChannel().editTags().addTag(getActivity().getResources().getString(R.string.guest_tag))
                            .apply();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                // Loyalty id "0" is the guest marker, the same value SendFeedbackTask sends for
                // guest users.
                PreferenceStore.getInstance(getContext()).saveLoyaltyId("0");
                PreferenceStore.getInstance(getActivity()).saveBoolean("is_guest_user", true);
                Intent intent = new Intent(getActivity(), BjsMainActivity.class);
                AppUtils.helper.resetAppState(getActivity());
                BjsApplication.Companion.getInstance2().customerData = null;
                // NEW_TASK with CLEAR_TASK discards the whole back stack, so after logout, back
                // cannot return to screens of the signed-in session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                AppUtils.helper.closeActivity(getActivity());
            }
        } catch (Exception e) {
            this.logger3.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * The request is made only when location services are on, permission is not yet granted and no
     * rationale is due. shouldShowRequestPermissionRationale is also false before the first
     * request, so a first-time user is asked; after an earlier denial that needs a rationale,
     * nothing is shown or requested.
     */
    public void requestLocationPermission() {
        if (AppUtils.helper.isLocationEnabled(requireActivity())) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // permission already granted, nothing to request
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // rationale case: no request is made
                } else {
                    // Code 113 must match the check in onRequestPermissionsResult, or a grant
                    // would not start the location service.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 113);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /* Request Location Permission to the user */
        try {
            // Any failure here, such as the activity being gone, is logged so fragment creation
            // can continue.
            this.requestLocationPermission();
        } catch (Exception e) {
            this.logger3.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.locationLayout) {
                // Dimming the location tile gives immediate feedback before the posted runnable
                // handles the click.
                locationLayout.setAlpha(0.5f);
            }
        } catch (Exception e) {
            this.logger3.log(Level.ALL, "Unexpected Exception in processing!", e);
        }
        // Posting defers the click handling to a later pass of the main looper, after the alpha
        // change; this runs for every clicked view, not just the location tile.
        locationLayout.post(new ViewClickRunnable(this, view, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a network, a notice is shown and no status request is made, so OrderHelper's
        // beer-club fields keep whatever values they held.
        if (!AppUtils.helper.isNetworkAvailable(getContext())) {
            AppUtils.helper.showNoNetwork(getContext());
        } else {
            CustomerStatusTask customerStatusTask = new CustomerStatusTask(getActivity(), true, "0", "0",
                    "-1", false, false);
            // The listener must be set before execute() so the response reaches
            // onGettingCustomerStatusP4Response.
            customerStatusTask.statusListener = this;
            customerStatusTask.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        BjsApplication.Companion.getInstance2();
        DataCipherUtil.encryptToBase64String("YOUR_API_KEY", "\\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0CQVbCEQevyZzhboVtvM\\nZJ3UXZ0+o7JoZPXT8O5u5ozcULcZ2wO91rkNSL0Hk5+r1PJCII5CzBfdUN+dXgk5\\n9AnwFyRx1JAfUf43rBC/+JMQu+Lbytm3DHAllWsren5ufX0zWSHmqWYDIaelkv1U\\ngxFvuUY7bteu5xj58hTNqxFq3Qdu6JGTiG3qUbmJ+tcaMVlq93nF2QX6STna/p2Q\\n4XP+CqwGkQf/UkWZv6dwgIQGAIk1VQryBQHZ9fr4lEaK4NaxaHcai0j/P/Sm+/G2\\nCd8cg+pPlVOkOPM5KNChkqYMM9YoK+Qc5VzLnnHDXpJnIjgh2wg7ES/9g+zq22uM\\ndQIDAQAB\\n");

        // 1 is DrawerLayout's LOCK_MODE_LOCKED_CLOSED, so the navigation drawer cannot be opened
        // from the home screen.
        BjsMainActivity.drawerLayout.setDrawerLockMode(1);

        PreferenceStore.resetRestaurantDetails(getActivity(), "0");

        PreferenceStore.updateGuestPreference(getActivity());

        // The view is being created, so the application-wide paused flag is reset.
        BjsApplication.Companion.getInstance2().paused = false;

        // clear the cached list if it has entries
        if ((OrderHelper.cachedList != null) && (OrderHelper.cachedList.size() > 0)) {
            OrderHelper.cachedList.clear();
        }

        View contentView = layoutInflater.inflate(R.layout.support_layout, viewGroup, false);

        ActionBar supportActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(false);

        supportActionBar.show();
        // Showing and then hiding leaves the action bar hidden on the home screen.
        supportActionBar.hide();

        // The stored session id is cleared on every return to the home screen.
        PreferenceStore.clearSessionId(getActivity());

        // show layout buttons by making the layout visible
        BjsMainActivity.contentLayout.setVisibility(View.VISIBLE);

        // hide menu icon and badge
        if (BjsMainActivity.menuIcon != null) {
            BjsMainActivity.menuIcon.setVisibility(View.GONE);
            BjsMainActivity.badgeTextView.setVisibility(View.GONE);
        }

        // hide back navigation icon and footer text
        if (BjsMainActivity.backIcon != null) {
            BjsMainActivity.backIcon.setVisibility(View.GONE);
            BjsMainActivity.footerTextView.setVisibility(View.GONE);
        }

        Typeface boldFont = Typeface.createFromAsset(requireActivity().getAssets(), "Metropolis-Bold.ttf");
        Typeface mediumFont = Typeface.createFromAsset(requireActivity().getAssets(), "Metropolis-Medium.ttf");
        Typeface semiBoldFont = Typeface.createFromAsset(requireActivity().getAssets(), "Metropolis-SemiBold.ttf");
        Typeface metropolisRegular = Typeface.createFromAsset(requireActivity().getAssets(), "Metropolis-Book.ttf");

        reservationsLayout = contentView.findViewById(R.id.reservationsLayout);
        ordersLayout = contentView.findViewById(R.id.ordersLayout);
        rewardsLayout = contentView.findViewById(R.id.rewardsLayout);
        beerClubCard = contentView.findViewById(R.id.beer_club_card_top);

        // The beer club card is hidden unless the app preferences flag it as available; a missing
        // flag counts as unavailable.
        boolean isBeerClubAvailable = PreferenceStore.getAppPreferences(getActivity()).getBoolean("BEER_CLUB_AVAILABLE", false);

        if (!isBeerClubAvailable) {
            beerClubCard.setVisibility(View.GONE);
        }

        TextView beerClubTopText = contentView.findViewById(R.id.beer_club_top);
        TextView beerClubBottomText = contentView.findViewById(R.id.beer_club_below);
        TextView ordersText = contentView.findViewById(R.id.orders_txt);
        TextView reservationsText = contentView.findViewById(R.id.reservations_txt);
        TextView rewardsText = contentView.findViewById(R.id.rewards_txt);
        TextView locationText = contentView.findViewById(R.id.location_txt);
        TextView signInTextView = contentView.findViewById(R.id.signin_txt);
        beerClubTopText.setTypeface(mediumFont);
        beerClubBottomText.setTypeface(boldFont);

        ordersText.setTypeface(boldFont);
        rewardsText.setTypeface(boldFont);
        locationText.setTypeface(boldFont);
        signInTextView.setTypeface(boldFont);

        locationLayout = contentView.findViewById(R.id.locationLayout);
        signInText = contentView.findViewById(R.id.signInText);
        signInText.setTypeface(semiBoldFont);
        reservationsText.setTypeface(metropolisRegular);

        // Codes 0 to 5 tell the shared listener class which tile was tapped: beer club, location,
        // reservations, orders, rewards and sign-in.
        beerClubCard.setOnClickListener(new FragmentNavigationClickListener(this, 0));
        locationLayout.setOnClickListener(new FragmentNavigationClickListener(this, 1));
        reservationsLayout.setOnClickListener(new FragmentNavigationClickListener(this, 2));
        ordersLayout.setOnClickListener(new FragmentNavigationClickListener(this, 3));
        rewardsLayout.setOnClickListener(new FragmentNavigationClickListener(this, 4));
        signInText.setOnClickListener(new FragmentNavigationClickListener(this, 5));

        TimeUtils.activateAsap(3);

        // Each time the view is created, the stored flag marks the user as a guest.
        PreferenceStore.getInstance(getActivity()).saveBoolean("is_guest_user", true);

        return contentView;
    }

    @Override
    public void onGettingCustomerStatusP4Response(boolean statusSuccessfully, String message, CustomerDataEntityP4[] result) {
        // if status retrieval is successful
        if (statusSuccessfully && result != null) {
            // Each entity overwrites the same static fields, so with several entities the last
            // one's values remain; a failed call or null result leaves earlier values unchanged.
            if (result.length > 0) {
                for (CustomerDataEntityP4 entity : result) {
                    OrderHelper.beerClubText = entity.getBeerClubText();
                    OrderHelper.beerClubCycleCharge = entity.getBeerClubCycleCharge();
                    OrderHelper.beerClubAnnualCharge = entity.getBeerClubAnnualCharge();
                    OrderHelper.beerClubHelp1 = entity.getBeerClubHelp1();
                    OrderHelper.beerClubHelp2 = entity.getBeerClubHelp2();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was cancelled, hence the length check
        // before reading the first entry.
        if ((requestCode == 113) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            this.logger3.log(Level.INFO, "user granted permission");

            BjsApplication.Companion.getInstance2().startLocationService();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((BjsMainActivity) requireActivity()).hideHeaderViews();
    }
}
