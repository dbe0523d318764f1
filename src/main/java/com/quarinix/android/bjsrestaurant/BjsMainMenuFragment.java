package com.quarinix.android.bjsrestaurant;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.loyalty.AuthTokenTask;

import com.quarinix.android.adapter.MainMenuGridAdapter;
import com.quarinix.android.bjsentities.MainMenuItemEntity;
import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.interfaces.BjsMainMenuFragmentClickEventListener;
import com.quarinix.android.interfaces.OnCheckInResponse;
import com.quarinix.android.interfaces.OnGetWaitListResponse;

import java.util.ArrayList;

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
        return root;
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

    public void closeET() {
        experienceTrackerShown = false;
        BjsMainActivity.collapsedState = "collapsed";
    }

    /**
     * Opens (expanded) or folds the experience tracker panel; refresh asks for the customer
     * status again.
     */
    public void getExperienceTracker(boolean expanded, boolean refresh) {
        experienceTrackerShown = true;
        BjsMainActivity.collapsedState = expanded ? "expanded" : "collapsed";
        if (refresh && getActivity() instanceof BjsMainActivity) {
            ((BjsMainActivity) getActivity()).checkCustomerStatus(false);
        }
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
