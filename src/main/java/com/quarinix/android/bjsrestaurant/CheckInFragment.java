package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.PreferenceStore;

import java.util.List;

import app.listeners.CheckInListener;
import app.listeners3.FragmentClickListener;

/**
 * Status of a guest's wait-list entry and dine-in order at a restaurant: position and wait time,
 * check-in once inside the site's geofence (WaitListCheckInTask), the menu, directions, and
 * cancelling the order (RemoveOrderTask, optionally keeping the wait-list place). Written from its
 * callers (FragmentClickListener, GeoFenceEnterExitReceiver, RemoveOrderTask, LocationStateReceiver).
 */
public class CheckInFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, CheckInListener {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    public String siteId;
    public String loyaltyId;
    public String geoFencing;
    public String city;
    public String guestName;
    public String phoneNumber;
    public String partySize;
    public String specialInstructions;
    public String waitTime;
    public String passedArrivalTime;
    public String waitListPosition;
    public String waitListRequestId;
    public String waitListRequestIdAlt;
    public String checkInId;
    public String dineInOrderId;
    public String checkInButtonAvailable;
    public boolean cancelEnabled;
    public Fragment fragment;
    public BottomSheetDialog popDialog;
    public CompoundButton toggleButton;
    public TextView toggleStatusText;
    public View dineInLayout;

    private String letsEatAvailable;
    private View checkInBtnLayout;
    private TextView checkInText;
    private TextView pleaseEnableText1;
    private TextView pleaseEnableText2;
    private TextView textDesc1;
    private TextView textDesc2;
    private TextView locationDisableText;
    private TextView statusText;
    private GeoFenceEnterExitReceiver geoFenceReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_in, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        guestName = args.getString("name", "");
        phoneNumber = args.getString("phonnum", args.getString("mPhone", ""));
        partySize = args.getString("mPartysize", "");
        specialInstructions = args.getString("specialInst", "");
        waitTime = args.getString("mWaitTime", "");
        passedArrivalTime = args.getString("mpass_arrivalTime_fromwaitlist", args.getString("mArrivalTime", ""));
        waitListRequestId = args.getString("mWaitListRequestId", "0");
        waitListRequestIdAlt = args.getString("mWaitListId", waitListRequestId);
        waitListPosition = args.getString("mcheckinWaitListPosition", args.getString("mWaitListPosition", ""));
        checkInId = args.getString("mCheckInId", "0");
        dineInOrderId = args.getString("mDineInOrderId", "0");
        city = args.getString("mCity", "");
        if (TextUtils.isEmpty(waitListRequestId)) {
            waitListRequestId = "0";
        }
        if (TextUtils.isEmpty(checkInId)) {
            checkInId = "0";
        }
        cancelEnabled = !TextUtils.isEmpty(dineInOrderId) && !"0".equals(dineInOrderId);

        siteId = PreferenceStore.getMemoryPrefsForTable(getActivity()).getString("siteid", "0");
        geoFencing = siteId;
        loyaltyId = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("loyltyid", "0");
        checkInButtonAvailable = "1";
        letsEatAvailable = "1";
        BJSRestaurantDB database = new BJSRestaurantDB(requireContext());
        database.open();
        List<SiteEntity> sites = database.getAddressDetails(siteId);
        database.close();
        if (sites != null && !sites.isEmpty()) {
            SiteEntity site = sites.get(0);
            checkInButtonAvailable = site.getCheckInButtonAvailable();
            letsEatAvailable = site.getLetsEatAvailable();
            if (TextUtils.isEmpty(city)) {
                city = site.getCity();
            }
            ((TextView) view.findViewById(R.id.check_in_site_name)).setText(site.getSiteName());
        }

        statusText = view.findViewById(R.id.check_in_status);
        ((TextView) view.findViewById(R.id.check_in_guest)).setText(getString(R.string.b3_check_in_guest, guestName, partySize));
        checkInBtnLayout = view.findViewById(R.id.check_in_button_layout);
        checkInText = view.findViewById(R.id.check_in_button_text);
        pleaseEnableText1 = view.findViewById(R.id.check_in_please_enable1);
        pleaseEnableText2 = view.findViewById(R.id.check_in_please_enable2);
        textDesc1 = view.findViewById(R.id.check_in_desc1);
        textDesc2 = view.findViewById(R.id.check_in_desc2);
        locationDisableText = view.findViewById(R.id.check_in_location_disabled);
        dineInLayout = view.findViewById(R.id.check_in_dinein_layout);

        view.findViewById(R.id.check_in_view_menu).setOnClickListener(new FragmentClickListener(this, 0));
        view.findViewById(R.id.check_in_directions).setOnClickListener(new FragmentClickListener(this, 4));
        view.findViewById(R.id.check_in_home).setOnClickListener(new FragmentClickListener(this, 6));
        checkInBtnLayout.setOnClickListener(new FragmentClickListener(this, 7));
        View cancel = view.findViewById(R.id.check_in_cancel);
        cancel.setOnClickListener(new FragmentClickListener(this, 8));
        cancel.setVisibility(cancelEnabled ? View.VISIBLE : View.GONE);

        LocationManager locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        updateCheckInState(locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        geoFenceReceiver = new GeoFenceEnterExitReceiver(this);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(geoFenceReceiver, new IntentFilter("GEO_EVENT"));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (geoFenceReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(geoFenceReceiver);
            geoFenceReceiver = null;
        }
    }

    public View getCheckInBtnLayout() {
        return checkInBtnLayout;
    }

    public TextView getCheckInText() {
        return checkInText;
    }

    public TextView getPleaseEnableText1() {
        return pleaseEnableText1;
    }

    public TextView getPleaseEnableText2() {
        return pleaseEnableText2;
    }

    public TextView getTextDesc1() {
        return textDesc1;
    }

    public TextView getTextDesc2() {
        return textDesc2;
    }

    public TextView getLocationDisableText() {
        return locationDisableText;
    }

    public String getLetsEatAvailable2() {
        return letsEatAvailable;
    }

    public BottomSheetDialog getPopDialog() {
        return popDialog;
    }

    /** Position, wait time and whether check-in is open: done, inside the geofence, or not yet. */
    public void refreshCheckInViews() {
        StringBuilder status = new StringBuilder();
        if (!TextUtils.isEmpty(waitListPosition)) {
            status.append(getString(R.string.b3_wait_list_position, waitListPosition));
        }
        if (!TextUtils.isEmpty(waitTime)) {
            if (status.length() > 0) {
                status.append('\n');
            }
            status.append(getString(R.string.b3_wait_time, waitTime));
        }
        statusText.setText(status);
        dineInLayout.setVisibility("1".equals(letsEatAvailable) ? View.VISIBLE : View.GONE);
        BjsApplication application = BjsApplication.Companion.getInstance();
        boolean inside = application != null && application.insideGeoFencing;
        if (!"0".equals(checkInId)) {
            checkInBtnLayout.setVisibility(View.GONE);
            textDesc1.setText(R.string.b3_checked_in);
            textDesc2.setVisibility(View.GONE);
        } else if (!"1".equals(checkInButtonAvailable)) {
            checkInBtnLayout.setVisibility(View.GONE);
            textDesc1.setText(R.string.b3_check_in_unavailable);
        } else {
            checkInBtnLayout.setVisibility(View.VISIBLE);
            checkInBtnLayout.setEnabled(inside);
            checkInBtnLayout.setClickable(inside);
            checkInText.setEnabled(inside);
            textDesc1.setText(inside ? R.string.b3_check_in_now : R.string.b3_check_in_when_near);
        }
    }

    /** Location on or off: check-in needs the location to tell when the guest arrives. */
    public void updateCheckInState(boolean locationEnabled) {
        int hint = locationEnabled ? View.GONE : View.VISIBLE;
        locationDisableText.setVisibility(hint);
        pleaseEnableText1.setVisibility(hint);
        pleaseEnableText2.setVisibility(hint);
        refreshCheckInViews();
    }

    /** The dine-in menu of this restaurant. */
    public void openMenuFragment() {
        MenuItemsFragment menuFragment = new MenuItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_ACTION_DRAWER", true);
        menuFragment.setArguments(bundle);
        PreferenceStore.saveOrderType(getActivity(), "Dine In", "0");
        getParentFragmentManager().beginTransaction()
                .replace(R.id.content_frame, menuFragment, "menuitemsfragment")
                .addToBackStack(null)
                .commit();
    }

    /** The wait-list toggle of the cancel popup: keep the place or leave the list too. */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (toggleStatusText != null) {
            toggleStatusText.setText(isChecked ? R.string.b3_keep_wait_list : R.string.b3_leave_wait_list);
        }
    }

    @Override
    public void onWaitListCheckInResult(String errorMessage, String newCheckInId, String resultCode,
                                        String resultMessage, String position, String newWaitTime) {
        if (!isAdded()) {
            return;
        }
        if (!TextUtils.isEmpty(newCheckInId) && !"0".equals(newCheckInId)) {
            checkInId = newCheckInId;
            if (!TextUtils.isEmpty(position)) {
                waitListPosition = position;
            }
            if (!TextUtils.isEmpty(newWaitTime)) {
                waitTime = newWaitTime;
            }
            PreferenceStore.setCheckInStatus(getActivity(), true);
            refreshCheckInViews();
        }
        String message = !TextUtils.isEmpty(errorMessage) ? errorMessage : resultMessage;
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
