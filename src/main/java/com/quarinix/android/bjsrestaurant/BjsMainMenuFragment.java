package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.loyalty.AuthTokenTask;

import com.google.gson.Gson;
import com.quarinix.android.adapter.MainMenuGridAdapter;
import com.quarinix.android.async.GetCustomerStatusP4Task;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.ExperienceTracker;
import com.quarinix.android.bjsentities.GroupOrderList;
import com.quarinix.android.bjsentities.MainMenuItemEntity;
import com.quarinix.android.bjsentities.OrderList;
import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.interfaces.BjsMainMenuFragmentClickEventListener;
import com.quarinix.android.interfaces.OnCheckInResponse;
import com.quarinix.android.interfaces.OnGetWaitListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The home screen: a grid of the app's main sections. A tile opens its section in the main
 * activity; the experience tracker (ETWelcome screens) calls back into it.
 */
public class BjsMainMenuFragment extends Fragment implements BjsMainMenuFragmentClickEventListener,
        OnCheckInResponse, OnGetWaitListResponse {

    /**
     * Set once the one-time home prompts have been shown; sign-up resets it.
     */
    public static boolean showOnlyOnce;

    public GridView mainMenuItemsGridView;
    public MainMenuGridAdapter menuItemsGridAdapter;
    public boolean experienceTrackerShown;
    public boolean isInGeoFence;
    /**
     * True for twenty minutes after a geofence entry (GeoFencingEventReceiver).
     */
    public boolean isInGeoFenceTwentyMins;
    /**
     * Geofence entries and exits ("GEO_EVENT") while the home is shown.
     */
    private final GeoFencingEventReceiver geoFencingEventReceiver = new GeoFencingEventReceiver(this);

    public static void setShowonlyonce(boolean value) {
        showOnlyOnce = value;
    }

    /**
     * Draws view (a map marker layout; a TextView gets number as its text) into a bitmap.
     */
    public static Bitmap createDrawableFromView(View view, int number) {
        if (view instanceof TextView) {
            ((TextView) view).setText(String.valueOf(number));
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bjs_main_menu_fragment, container, false);
        mainMenuItemsGridView = root.findViewById(R.id.main_menu_grid);
        initializeMenuGridAdapter();
        mainMenuItemsGridView.setAdapter(menuItemsGridAdapter);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(geoFencingEventReceiver, new IntentFilter("GEO_EVENT"));
        return root;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(geoFencingEventReceiver);
        Fragment panel = getParentFragmentManager().findFragmentById(R.id.experience_tracker);
        if (panel != null) {
            getParentFragmentManager().beginTransaction().remove(panel).commitAllowingStateLoss();
        }
        super.onDestroyView();
    }

    /**
     * Builds the tile adapter afresh (the geofence state changes what the tiles show).
     */
    public void initializeMenuGridAdapter() {
        ArrayList<MainMenuItemEntity> items = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.main_menu_tiles);
        String[] subNames = getResources().getStringArray(R.array.main_menu_tile_notes);
        for (int i = 0; i < names.length; i++) {
            items.add(new MainMenuItemEntity(names[i], subNames[i], R.drawable.main_image));
        }
        menuItemsGridAdapter = new MainMenuGridAdapter(requireActivity(), items);
        menuItemsGridAdapter.setMainMenuFragmentClickEventListener(this);
    }

    /**
     * Keeps the name of the geofenced restaurant the user entered.
     */
    public void saveSite(String locationName) {
        BjsApplication.getInstance().geoFencingLocationName = locationName;
    }

    public boolean isCustomerStatusApiRequired() {
        return BjsApplication.getInstance().isCallGetCustomerStatusAPIIfRequired();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BjsMainActivity) {
            ((BjsMainActivity) getActivity()).callGetShoppingCartCount(true);
        }
    }

    /**
     * A tile was tapped: its name is the drawer entry that it opens.
     */
    @Override
    public void onMainMenuItemClickedEvent(String clickedEventKey) {
        BjsMainActivity activity = (BjsMainActivity) requireActivity();
        activity.openScreen(clickedEventKey.replace(" ", "").replace("\n", "").toLowerCase());
    }

    /**
     * The experience tracker's buttons: the first (or the tracker itself) opens the wait list,
     * the second the order menu.
     */
    public void onItemClick(View view, Button firstButton, Button secondButton) {
        BjsMainActivity activity = (BjsMainActivity) requireActivity();
        if (view == secondButton) {
            activity.openMenuItem(1);
        } else {
            activity.openScreen("preferredwaitlist");
        }
    }

    public void navigateToRestaurantFinderScreen() {
        ((BjsMainActivity) requireActivity()).openLocator();
    }

    public void displayRestaurantSelectionDialog() {
        navigateToRestaurantFinderScreen();
    }

    /**
     * Refreshes the auth token before the tracker's next call.
     */
    public void callAuthenticationAPI() {
        new AuthTokenTask(requireActivity(), false, null, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Folds the tracker panel away; its fragment stays, so a check-in it started still gets its answer.
     */
    public void closeET() {
        experienceTrackerShown = false;
        BjsMainActivity.collapsedState = "collapsed";
        if (getView() != null) {
            getView().findViewById(R.id.experience_tracker).setVisibility(View.GONE);
        }
    }

    /**
     * Opens (expanded) or folds the experience tracker panel; refresh asks for the customer
     * status again first.
     */
    public void getExperienceTracker(boolean expanded, boolean refresh) {
        experienceTrackerShown = true;
        BjsMainActivity.collapsedState = expanded ? "expanded" : "collapsed";
        if (refresh && getActivity() != null) {
            SharedPreferences memory = requireActivity().getSharedPreferences("Memory", Context.MODE_PRIVATE);
            GetCustomerStatusP4Task task = new GetCustomerStatusP4Task(getActivity(), false, memory.getString("customerid", ""),
                    memory.getString("loyltyid", ""), memory.getString("siteid", "0"), false, false);
            task.setCustomerStatusResponseP4InterfaceObject((ok, error, data) -> showExperienceTracker(expanded, data));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            showExperienceTracker(expanded, null);
        }
    }

    /**
     * Shows the customer status just fetched (else the last one, BjsApplication's copy) in the
     * tracker panel: its pending orders (ETWelcomeFragment), or without any the welcome panel with
     * its badges and image (ETWelcomeNonPendingFragment).
     */
    private void showExperienceTracker(boolean expanded, CustomerDataEntityP4[] fetched) {
        CustomerDataEntityP4[] status = fetched != null ? fetched : BjsApplication.getInstance().customerDataEntity;
        if (getView() == null || status == null || status.length == 0) {
            return;
        }
        ArrayList<OrderList> pending = list(tracker(status[0].getOrderList()).getOrderList());
        ArrayList<GroupOrderList> pendingGroup = list(tracker(status[0].getGroupOrderList()).getGroupOrderList());
        Fragment panel;
        if (!pending.isEmpty() || !pendingGroup.isEmpty()) {
            ETWelcomeFragment orders = ETWelcomeFragment.getInstance();
            orders.setListener(this);
            orders.setValues(pending, pendingGroup);
            panel = orders;
        } else {
            ETWelcomeNonPendingFragment welcome = ETWelcomeNonPendingFragment.getInstance();
            welcome.setListener(this);
            welcome.setValues(list(tracker(status[0].getBadgeList()).getAllBadgeList()), status[0].getETHeader(),
                    Objects.toString(status[0].getETImageURL(), ""), Objects.toString(status[0].getETImageLinkURL(), ""));
            panel = welcome;
        }
        getParentFragmentManager().beginTransaction().replace(R.id.experience_tracker, panel, "experiencetracker").commitAllowingStateLoss();
        getView().findViewById(R.id.experience_tracker).setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /**
     * A status list ({"OrderList":[...]}, {"GroupOrderList":[...]}, {"Badges":[...]}) read into the tracker's entity.
     */
    private static ExperienceTracker tracker(String json) {
        return TextUtils.isEmpty(json) ? new ExperienceTracker() : new Gson().fromJson(json, ExperienceTracker.class);
    }

    private static <T> ArrayList<T> list(List<T> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    /**
     * A check-in started from the tracker (ETWelcomeFragment) answered: a failure shows its
     * message, a success reloads the tracker with the new status.
     */
    @Override
    public void OnCheckInResponse(boolean state, String msg, String checkId, String checkNumber, String table, String partyId, String waitTime) {
        showResponse(state, msg);
    }

    @Override
    public void onGettingWaitListResponse(boolean state, String response, ArrayList<WaitListDataEntity> waitListDataEntity) {
        showResponse(state, response);
    }

    private void showResponse(boolean state, String message) {
        if (getActivity() == null) {
            return;
        }
        if (state) {
            getExperienceTracker(true, true);
        } else if (message != null) {
            new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(R.string.ok, null).show();
        }
    }
}
