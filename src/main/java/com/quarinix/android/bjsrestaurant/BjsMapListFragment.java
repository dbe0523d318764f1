/*
 * Shows restaurant sites as numbered markers on a map and, when a marker is tapped, opens a site
 * dialog whose content depends on how the screen was entered: group order, wait list, menu items,
 * or the default service-choice dialog. onCreateView reads the arguments and mode flags;
 * initialise then waits for the map, and showsLocationMap adds an optional current-location marker
 * and starts newBJMapList, which draws a numbered marker for each site that has coordinates and
 * fits the camera around them. A marker tap looks the site up in the local database by its rounded
 * coordinates. Outside group-order mode, the tap first requests wait data through
 * WaitListAsyncTask, and onGettingWaitListResponse then either shows show_Dialog or navigates,
 * depending on fromFragmentName. Dialog buttons save the chosen site to shared preferences before
 * they replace frame_container with the next fragment.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quarinix.android.async.WaitListAsyncTask;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.getdirection.BjsDirectionsFragment;
import com.quarinix.android.interfaces.OnGetWaitListResponse;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registered with each WaitListAsyncTask it starts, so wait-list results come back through
 * onGettingWaitListResponse on this fragment.
 */
public class BjsMapListFragment extends Fragment implements OnGetWaitListResponse {

    /**
     * Message logged with every exception caught in this class; the exceptions are logged at INFO
     * level and never rethrown.
     */
    public static final String MESSAGE = "Unexpected Exception in processing!";
    private final Logger logger = Logger.getLogger(BjsMapListFragment.class.getName());
    /**
     * Argument keys for the entry mode. Only their presence is tested, not their values, and they
     * are checked in this order, so a bundle holding several of them sets only the first flag
     * found.
     */
    private static final String IS_FROM_GROUP_ORDER = "IS_FROM_GROUP_ORDER";
    private static final String IS_FROM_WAIT_LIST = "IS_FROM_WAIT_LIST";
    private static final String IS_FROM_MENU_ITEM_LIST = "IS_FROM_MENU_ITEM_LIST";
    /**
     * Label prefixes for the "%s: %s" format, so a name of "Lunch" is shown as "Group Name:
     * Lunch".
     */
    private static final String GROUP_NAME = "Group Name";
    private static final String GROUP_CODE = "Group Code";
    private static final String INVALID_PHONE_NUMBER = "phone no is not valid";
    private static final String OPEN_TODAY = "Open Today ";
    private static final String EDIT_GROUP_ORDER = "edit_group_order";
    private static final String GROUP_ORDER_NAME = "GroupOrderName";
    private String mSiteAddress;
    private String mSiteId;
    /**
     * Dialog for the most recently tapped site. show_Dialog replaces it on every call, and
     * onResume dismisses it if it is still showing.
     */
    private Dialog SiteDialog;
    private TextView allOtherDay;
    private View rootView;
    /**
     * Position in groupOrderList of the group order being edited; it is read from the "pos"
     * argument and handed on unchanged to GO_CreateGroup.
     */
    private int indexPos;
    private String GroupOrderName;
    /**
     * When true, the map also shows the stored current location before the site markers are drawn.
     */
    private boolean gps;
    private boolean firstTimeGroup;
    private boolean editTextSearch;
    /**
     * Sites passed in by the caller. A marker title is the 1-based position in this list, so a
     * marker titled "3" refers to element 2.
     */
    private ArrayList<SiteEntity> arrayListMapValue;
    private Typeface typefaceBold;
    private Typeface typefaceBook;
    private Typeface typefacemedium;
    private TextView allOtherDayTimeList;
    private Typeface gerogiaItalic;
    private BJSRestaurantDB helper;
    /**
     * Assigned only in the default branch of show_Dialog. The other dialogs save whatever value it
     * last held, which is null if no default dialog has been shown yet.
     */
    private String waitListNumber;
    /**
     * 1-based marker number saved when a marker is tapped outside group-order mode, so the later
     * wait-list callback can reopen show_Dialog for the same site.
     */
    private int positionOfSiteItemCLicked;
    private boolean isFromGroupOrder;
    private boolean isFromWaitList;
    private boolean isFromMenuItemList;
    private GoogleMap googleMap;
    /**
     * Decides what onGettingWaitListResponse does. "waitStatus" navigates to a wait-list screen,
     * and any other value, such as the "site" set on marker taps, shows the site dialog instead.
     * Every path that starts a WaitListAsyncTask sets this value first.
     */
    private String fromFragmentName = "waitStatus";
    /**
     * Collects every point placed on the map, including the current location in gps mode, so the
     * camera can be fitted around all of them once the markers are added.
     */
    private LatLngBounds.Builder latLongBuilder;
    /**
     * Mode name and mode number saved by the service buttons of the default dialog, together with
     * the curbside and delivery flags of the site shown last.
     */
    private String status, position, curb, delivery;
    private ArrayList<GO_GetGroupOrderEntity> groupOrderList;
    /**
     * Full weekly hours text for the dialog's "all other days" link, with each "|" in the site's
     * open/close groups turned into a line break.
     */
    private String timeToDisplay;
    /**
     * Current location as strings read from shared preferences; they are used only when gps is
     * true, and they stay null when the fragment has no arguments.
     */
    private String curentLat;
    private String curentLng;
    /**
     * Last fragment created by a service button or by the wait-list callback before it is
     * committed to frame_container.
     */
    private Fragment fragment = null;

    /**
     * Renders the marker template view to a bitmap with markerCount written in its text field, and
     * the bitmap becomes a custom map marker icon.
     */
    private Bitmap createDrawableFromView(View view, int markerCount) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A new DisplayMetrics has zero width and height, and 0 as a MeasureSpec means
        // UNSPECIFIED, so the view is measured at its own wrap-content size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);

        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);

        view.buildDrawingCache();
        TextView textView = view.findViewById(R.id.imageViewText);
        // Both branches write the decimal count, so marker 1 reads "1" and marker 12 reads "12".
        if (markerCount == 1)
            textView.setText("1");
        else {
            textView.setText(String.format("%d", markerCount));
        }
        // The bitmap takes the view's measured size, and ARGB_8888 keeps its transparent areas so
        // the marker shape shows against the map.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Inflates the layout, loads the fonts and database helper, reads the entry mode and site data
     * from the arguments, and starts the map setup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        try {
            // If inflation fails, the error is only logged and rootView stays null; the list
            // lookup below is skipped, and null is returned as the view.
            rootView = inflater.inflate(R.layout.bjs_maplist, container, false);
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        latLongBuilder = new LatLngBounds.Builder();
        // Throws NullPointerException if the fragment is not attached to an activity; the later
        // asset and preference calls depend on the same activity.
        typefaceBold = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Bold.ttf");
        typefaceBook = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf");
        typefacemedium = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
        gerogiaItalic = Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf");
        helper = new BJSRestaurantDB(getActivity());
        if (rootView != null) {
            // The layout holds a list, but this screen uses only the map, so the list is hidden.
            ListView listView1 = rootView.findViewById(R.id.lv_id);
            listView1.setVisibility(View.GONE);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The else-if chain makes the three modes exclusive, with group order taking
            // precedence over wait list and wait list over menu items. If none of the keys is
            // present, show_Dialog uses its default branch.
            if (bundle.containsKey(IS_FROM_GROUP_ORDER)) {
                isFromGroupOrder = true;
            } else if (bundle.containsKey(IS_FROM_WAIT_LIST)) {
                isFromWaitList = true;
            } else {
                if (bundle.containsKey(IS_FROM_MENU_ITEM_LIST)) {
                    isFromMenuItemList = true;
                }
            }
            firstTimeGroup = bundle.getBoolean("firsttimegroup");
            GroupOrderName = bundle.getString(GROUP_ORDER_NAME);
            // The site list comes in as a Parcelable list; a missing key leaves it null, and
            // showsLocationMap then draws no site markers.
            arrayListMapValue = bundle.getParcelableArrayList("arrayListvalue");
            gps = bundle.getBoolean("gps");
            editTextSearch = bundle.getBoolean("edittextsearch");
            GroupOrderName = bundle.getString(GROUP_ORDER_NAME);
            firstTimeGroup = bundle.getBoolean("firsttimegroup");
            indexPos = bundle.getInt("pos");
            groupOrderList = bundle.getParcelableArrayList("grouporderlist");
            // The current location is read only when arguments exist, so without a bundle both
            // values stay null and no current-location marker is added.
            curentLat = SharedPreferenceData.getLatCurrentForDirection(getActivity()).getString("DIR_LAT", null);
            curentLng = SharedPreferenceData.getLngCurrentForDirection(getActivity()).getString("DIR_LNG", null);
        }
        // Called before the view is returned, so the map request starts on every view creation;
        // onResume starts it again.
        initialise();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Finds the child map fragment in the inflated layout and asks for its map asynchronously.
     * Drawing waits for the callback because googleMap is null until then.
     */
    private void initialise() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.ll_location_map);
        supportMapFragment.setRetainInstance(false);
        // The callback stores the ready map in the field that showsLocationMap and the marker task
        // read. Because initialise runs from both onCreateView and onResume, this callback can run
        // more than once.
        supportMapFragment.getMapAsync(googleMap -> {
            BjsMapListFragment.this.googleMap = googleMap;
            showsLocationMap();
        });
    }

    /**
     * Chooses what to draw from gps and editTextSearch. Site markers are drawn by newBJMapList
     * whenever the list has entries, and only the gps path adds a current-location marker.
     */
    private void showsLocationMap() {

        // Without gps, an empty or missing list gives a toast only on the non-search path; a
        // search with no results leaves the map empty without a message.
        if (!gps) {
            if (!editTextSearch) {
                if ((arrayListMapValue != null) && (arrayListMapValue.size() > 0)) {
                    newBJMapList newBJMapList = new newBJMapList(arrayListMapValue);
                    newBJMapList.execute();
                } else {
                    // isVisible guards the toast so that nothing is shown while the fragment is
                    // hidden or not yet on screen.
                    if (isVisible())
                        Toast.makeText(getActivity(), "No address found", Toast.LENGTH_LONG).show();
                }
            } else {
                if ((arrayListMapValue != null) && (arrayListMapValue.size() > 0)) {
                    newBJMapList newBJMapList = new newBJMapList(arrayListMapValue);
                    newBJMapList.execute();
                }
            }
        } else {
            if ((curentLat != null) && (curentLng != null)) {
                // A stored value of 0 is treated as having no location, so coordinates "0" and
                // "-1.5" add no marker. A non-numeric string would make parseDouble throw here.
                if ((Double.parseDouble(curentLat) != 0) && (Double.parseDouble(curentLng) != 0)) {
                    LatLng latLng = new LatLng(Double.parseDouble(curentLat), Double.parseDouble(curentLng));
                    latLongBuilder.include(latLng);
                    if (googleMap != null) {
                        googleMap.addMarker(new MarkerOptions().position(latLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.curentmarker)));
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        // The camera jumps to the current location and then zooms to level 12. If
                        // site markers follow, their bounds animation later replaces this view.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                    }
                }
            }
            // In gps mode the site markers are drawn even when the current location is missing.
            if ((arrayListMapValue != null) && (arrayListMapValue.size() > 0)) {
                newBJMapList newBJMapList = new newBJMapList(arrayListMapValue);
                newBJMapList.execute();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses a site dialog left open, then repeats the map setup so the map callback draws
        // again.
        if (SiteDialog != null && SiteDialog.isShowing()) {
            SiteDialog.dismiss();
        }
        initialise();
    }

    @Override
    public void onDestroyView() {
        // Removes the child map fragment when the view is torn down. Any failure, including a
        // missing map fragment or a missing activity, is logged so that super.onDestroyView still
        // runs.
        try {
            SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.ll_location_map);
            supportMapFragment.setRetainInstance(false);

            FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(supportMapFragment);
            fragmentTransaction.commit();
        } catch (Throwable e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    /**
     * Shows a progress dialog while it places one numbered marker for each site that has
     * coordinates, installs the marker tap handler, and fits the camera around all the points.
     */
    @SuppressWarnings({"deprecation"})
    private class newBJMapList extends AsyncTask<Void, String, ArrayList<SiteEntity>> {

        private final ArrayList<SiteEntity> siteListMap;
        private ProgressDialog pDialog;

        newBJMapList(ArrayList<SiteEntity> siteListMapValue) {
            this.siteListMap = siteListMapValue;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the main thread before the task runs, and onPostExecute
            // dismisses it on every path.
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected ArrayList<SiteEntity> doInBackground(Void... params) {

            // No background work is done here; the list is passed straight to onPostExecute, so
            // all the map work runs on the main thread.
            return siteListMap;
        }

        @Override
        protected void onPostExecute(ArrayList<SiteEntity> list) {
            super.onPostExecute(list);
            // If the fragment was detached while the task ran, no markers are drawn and only the
            // progress dialog is dismissed.
            if (getActivity() != null) {
                try {
                    final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // One template view is inflated and then redrawn for each marker, since
                    // createDrawableFromView only changes its text before rendering.
                    View marker = inflater.inflate(R.layout.markercustom, null);
                    LatLng latLng = null;
                    if ((googleMap != null)) {
                        // latLng ends up holding the last point placed. It stays null if no site
                        // had coordinates, and that null drives the camera step and the toast
                        // below.
                        for (int index = 0; index < list.size(); index++) {

                            String latString = list.get(index).getLatitude();
                            String lngString = list.get(index).getLongitude();
                            // Sites with a null or empty coordinate are skipped, but the numbering
                            // still follows the list position. With three sites where the second
                            // has no coordinates, the markers read "1" and "3", and tapping "3"
                            // maps back to list element 2.
                            if (latString != null && lngString != null && !latString.equalsIgnoreCase("") && !lngString.equalsIgnoreCase("")) {
                                if (BjsUtility.Companion.getDEBUG())
                                    Log.e("added", "added");
                                Bitmap image = createDrawableFromView(marker, index + 1);
                                latLng = new LatLng(Double.parseDouble(latString), Double.parseDouble(lngString));
                                latLongBuilder.include(latLng);
                                // The title carries the 1-based list position as text, which is
                                // how the tap handler finds the site again.
                                googleMap.addMarker(new MarkerOptions().position(latLng).title("" + (index + 1))
                                        .icon(BitmapDescriptorFactory.fromBitmap(image)));
                                // The map keeps a single marker click listener, so every pass
                                // replaces it with the same logic over list, and the last one
                                // installed handles all the markers.
                                googleMap.setOnMarkerClickListener(marker1 -> {
                                    LatLng latLng1 = marker1.getPosition();
                                    String index1 = marker1.getTitle();
                                    // The current-location marker has no title, so tapping it
                                    // returns false and the map's default tap handling applies.
                                    if (index1 == null)
                                        return false;

                                    double lat = latLng1.latitude;

                                    String latString1 = String.valueOf(lat);
                                    // The latitude is rounded to at most six decimals in US
                                    // format, with trailing zeros dropped: 33.7456789 becomes
                                    // "33.745679", and 33.5 stays "33.5".
                                    DecimalFormat decimalFormat = new DecimalFormat("##.######", DecimalFormatSymbols.getInstance(Locale.US));
                                    String lngString1 = String.valueOf(latLng1.longitude);
                                    latString1 = decimalFormat.format(lat);
                                    // The longitude is cut to four digits after the point. For
                                    // "-97.123456" the point is at index 3, so the string is cut
                                    // at index 8, giving "-97.1234". A shorter value such as
                                    // "-97.12" makes substring throw, the error is logged, and the
                                    // string stays whole.
                                    int indexPositionLat = lngString1.indexOf(".");
                                    if (indexPositionLat > -1) {
                                        int charposition = 5;
                                        int charpositionValue = indexPositionLat + charposition;
                                        try {
                                            lngString1 = lngString1.substring(0, charpositionValue);
                                        } catch (Exception e) {
                                            logger.log(Level.INFO, MESSAGE, e);
                                        }
                                    }
                                    // When Utility's opened-date check passes for the tapped site,
                                    // the site details are looked up using the two strings built
                                    // above. Otherwise Utility's opening-soon popup is shown, but
                                    // only if the site has a non-empty event description.
                                    if (Utility.INSTANCE.checkRestaurantOpenDate(list.get(Integer.parseInt(index1) - 1).getDateOpened())) {
                                        new AsyncShowMarkerClickInfo(latString1, lngString1, index1).execute();
                                    } else {
                                        try {
                                            if (list.size() > 0)
                                                if ((list.get(Integer.parseInt(index1) - 1).getEventDesc() != null)
                                                        && !TextUtils.isEmpty(list.get(Integer.parseInt(index1) - 1).getEventDesc()))
                                                    Utility.INSTANCE.showNewRestaurantOpeningSoon(list, getActivity());
                                        } catch (Exception e) {
                                            logger.log(Level.INFO, MESSAGE, e);
                                        }

                                    }

                                    return false;
                                });
                            }
                        }
                        try {
                            if (latLongBuilder != null && latLng != null) {
                                // The bounds include every marker and, in gps mode, the current
                                // location, with 1 pixel of padding. If the map has not been laid
                                // out yet this call throws, and the catch below logs it.
                                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLongBuilder.build(), 1);
                                googleMap.animateCamera(cu);
                            }

                            // Reached when the list had entries but none had usable coordinates.
                            if (latLng == null)
                                Toast.makeText(getActivity(), "No address to display", Toast.LENGTH_SHORT).show();

                            pDialog.dismiss();
                        } catch (Exception e) {
                            logger.log(Level.INFO, MESSAGE, e);
                        }
                    }
                    pDialog.dismiss();
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            }
            // The null check covers the detached-activity path and any exception thrown before the
            // dismiss calls above.
            if (pDialog != null) {
                pDialog.dismiss();
            }
        }

        // Looks up the tapped site in the local database by its formatted coordinate strings, then
        // opens the matching site flow with the first row found.
        private class AsyncShowMarkerClickInfo extends AsyncTask<Void, String, ArrayList<SiteEntity>> {

            private final String latString;
            private final String lngString;
            String index;
            ArrayList<SiteEntity> mapListEntityData;
            private ProgressDialog pDialog;

            AsyncShowMarkerClickInfo(String latString1, String lngString1, String index1) {
                this.latString = latString1;
                this.lngString = lngString1;
                this.index = index1;
            }

            protected void onPreExecute() {
                super.onPreExecute();
                pDialog = PizzaProgressDialog.getInstance(getActivity());
                pDialog.show();
            }

            protected ArrayList<SiteEntity> doInBackground(Void... param) {
                // The database is opened and queried off the main thread. A query that returns
                // nothing, or returns null, shows no dialog.
                helper.open();
                mapListEntityData = helper.getAllSearchMarkerInfo(this.latString, this.lngString);
                return mapListEntityData;
            }

            protected void onPostExecute(ArrayList<SiteEntity> unused) {
                super.onPostExecute(unused);
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                    pDialog = null;
                }
                // Only the first row is used, and index is the marker title, which is the 1-based
                // position in the site list.
                if (unused != null && unused.size() > 0) {
                    showDialog(unused, index);
                }
            }

            /**
             * Outside group-order mode, this first fetches the user's wait-list status for the
             * site and lets the callback open the dialog. In group-order mode it opens the dialog
             * at once with the current group order's code.
             */
            private void showDialog(ArrayList<SiteEntity> mapListEntityData, String index) {
                try {
                    SiteEntity siteEntity = mapListEntityData.get(0);
                    // mSiteId becomes the site saved by every button of the dialog opened next.
                    mSiteId = siteEntity.getSiteId();

                    if (!isFromGroupOrder) {
                        String loyaltyIdString = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);
                        String customerIdString = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
                        // "site" sends the coming wait-list response to the else branch of
                        // onGettingWaitListResponse, which calls show_Dialog at
                        // positionOfSiteItemCLicked with the returned wait time.
                        fromFragmentName = "site";
                        // parseInt of the marker title; since untitled markers return earlier,
                        // only numeric titles reach this point.
                        positionOfSiteItemCLicked = Integer.parseInt(index);
                        if (pDialog != null)
                            pDialog.dismiss();
                        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                            WaitListAsyncTask waitListAsynckTask = new WaitListAsyncTask(getActivity(), true, customerIdString, mSiteId, loyaltyIdString, null);
                            waitListAsynckTask.setWaitListResponseInterfaceObject(BjsMapListFragment.this);
                            waitListAsynckTask.execute();
                        } else {
                            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                        }
                    } else {
                        // The group-order dialog opens only when the list has an entry at indexPos
                        // with a non-empty code. An indexPos outside the list throws, and the
                        // catch below logs it.
                        if (groupOrderList != null && !groupOrderList.isEmpty() && groupOrderList.get(indexPos).getGOCode() != null && !groupOrderList.get(indexPos).getGOCode().isEmpty())
                            show_Dialog(arrayListMapValue, Integer.parseInt(index), groupOrderList.get(indexPos).getGOCode(), GroupOrderName);
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            }
        }
    }

    /**
     * Fills the site dialog for group-order mode: group name and code labels, directions, hours,
     * address and phone, plus a button that moves the group order to this site.
     */
    private void showGroupOrderLocationDialog(Dialog SiteDialog, SiteEntity siteEntity, String waitListNumber1, String orderName) {
        SiteDialog.setContentView(R.layout.go_rowsite);
        Button continueGroupOrder = SiteDialog.findViewById(R.id.continuegrouporderId);
        TextView groupCodeDisply = SiteDialog.findViewById(R.id.groupcode_id);
        TextView groupNameDisplay = SiteDialog.findViewById(R.id.groupname);
        TextView directionButton = SiteDialog.findViewById(R.id.directionId);
        directionButton.setTypeface(typefaceBook);
        continueGroupOrder.setText("Continue To Group Order");
        continueGroupOrder.setTypeface(typefaceBold);
        groupNameDisplay.setVisibility(View.GONE);
        groupCodeDisply.setVisibility(View.GONE);
        // The name label stays hidden when the name is null or empty.
        if ((orderName != null) && !orderName.equalsIgnoreCase("")) {
            groupNameDisplay.setText(String.format("%s: %s", GROUP_NAME, orderName));
            groupNameDisplay.setVisibility(View.VISIBLE);
        }

        // The code label is shown only for a non-empty code, in the form "Group Code: <code>".
        if ((waitListNumber1 != null) && (waitListNumber1.length()) > 0) {
            groupCodeDisply.setText(String.format("%s: %s", GROUP_CODE, waitListNumber1));
            groupCodeDisply.setVisibility(View.VISIBLE);
        }

        directionButton.setPaintFlags(directionButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The listener reads mSiteId and mSiteAddress when it is clicked; mSiteAddress is assigned
        // further down in this method, so a click saves this dialog's site. Without a network, a
        // notice is shown and the dialog stays open.
        directionButton.setOnClickListener(v -> {
            SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, waitListNumber, getActivity());
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                BjsDirectionsFragment directionscreenFragment = new BjsDirectionsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                Objects.requireNonNull(fragmentManager)
                        .beginTransaction().replace(R.id.frame_container, directionscreenFragment).addToBackStack(null).commit();
                SiteDialog.dismiss();
            } else {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }
        });
        // The button is disabled only when both pickup and dine-in are the text "0". For example,
        // pickup "0" with dine-in "1" or empty still leaves it enabled.
        continueGroupOrder.setEnabled(
                TextUtils.isEmpty(siteEntity.getPickupAvailable()) || !siteEntity.getPickupAvailable().equalsIgnoreCase("0")
                        || TextUtils.isEmpty(siteEntity.getDineInAvailable()) || !siteEntity.getDineInAvailable().equalsIgnoreCase("0"));
        continueGroupOrder.setOnClickListener(view -> {
            Fragment fragment = new GO_CreateGroup();
            Bundle args = new Bundle();
            // The site is stored as the group's site before navigating, so GO_CreateGroup sees the
            // new choice together with changedSite set to true.
            GroupOrderSharedPreference.saveGroupSite(mSiteId, Objects.requireNonNull(getActivity()));
            // A first-time group is opened as a new order; otherwise it is marked as an edit of
            // the existing group order.
            if (firstTimeGroup) {
                args.putBoolean(EDIT_GROUP_ORDER, false);
                args.putBoolean("isNewOrder", true);
            } else {
                args.putBoolean(EDIT_GROUP_ORDER, true);
            }
            args.putParcelableArrayList("grouporderlist", groupOrderList);
            args.putInt("pos", indexPos);
            args.putString(GROUP_ORDER_NAME, GroupOrderName);
            args.putBoolean("changedSite", true);
            fragment.setArguments(args);
            FragmentManager fragmentManager = getFragmentManager();
            Objects.requireNonNull(fragmentManager).beginTransaction().replace(R.id.frame_container, fragment,
                    getActivity().getResources().getString(R.string.create_group_order_fragment)).addToBackStack(null).commit();
            SiteDialog.dismiss();
        });

        Window window = SiteDialog.getWindow();
        // A transparent window background removes the default dialog frame, so only the layout's
        // own drawn background shows.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SiteDialog.show();
        TextView timeTextView = SiteDialog.findViewById(R.id.timeones);
        ImageView imgClose = SiteDialog.findViewById(R.id.img_close);
        TextView siteName = SiteDialog.findViewById(R.id.city_name_tv);
        TextView address = SiteDialog.findViewById(R.id.address);
        TextView phoneNumber = SiteDialog.findViewById(R.id.phonenodisplay);
        TextView milesTextView = SiteDialog.findViewById(R.id.milesId);
        allOtherDay = SiteDialog.findViewById(R.id.all_other_day);
        allOtherDayTimeList = SiteDialog.findViewById(R.id.all_other_day_time_list);
        milesTextView.setVisibility(View.GONE);
        // Builds the text that the direction and service buttons save with the site: city
        // "Austin", address "1 Main St", state "TX", zip "78701" and phone "555" give "Austin.1
        // Main StTX ,78701\n555".
        mSiteAddress = siteEntity.getCity() + "." + siteEntity.getAddress() + siteEntity.getState() + " ," + siteEntity.getZipCode() + "\n" + siteEntity.getPhone();
        String groupTime = siteEntity.getOpenCloseGroups();
        // getOpenCloseGroups must not return null here; a null would throw, and the exception goes
        // up to the calling method's catch.
        timeToDisplay = groupTime.replace("|", "\n");

        // The destination coordinates are saved when the dialog opens, so the directions screen
        // can read them without further arguments.
        SharedPreferenceData.saveLatDestForDirection(String.valueOf(siteEntity.getLatitude()), getActivity());
        SharedPreferenceData.saveLngDestForDirection(String.valueOf(siteEntity.getLongitude()), getActivity());
        timeTextView.setTypeface(typefaceBook);
        allOtherDay.setTypeface(typefaceBook);
        allOtherDayTimeList.setTypeface(typefaceBook);
        String time;
        // The site's hours today must have at least four space-separated tokens. Token 0 is
        // dropped and hyphens in token 2 become "to". For example, "Mon 11am - 10pm" becomes "11am
        // to 10pm", shown as "Open Today 11am to 10pm". Fewer tokens throw
        // ArrayIndexOutOfBoundsException, and callers log it.
        String[] dummyTime = RestaurantListFragment.todayTime(siteEntity).split(" ");
        time = dummyTime[1] + " " + dummyTime[2].replace("-", "to") + " " + dummyTime[3];
        timeTextView.setText(BjsMapListFragment.OPEN_TODAY + time);
        allOtherDay.setPaintFlags(allOtherDay.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        allOtherDay.setOnClickListener(v -> {
            allOtherDayTimeList.setVisibility(View.VISIBLE);
            allOtherDayTimeList.setText(timeToDisplay);
            allOtherDay.setVisibility(View.GONE);
        });
        // The displayed address puts the street on the first line: "1 Main St.\nAustin TX 78701".
        String addressStr1 = siteEntity.getAddress() + ".\n" + siteEntity.getCity() + " " + siteEntity.getState() + " " + siteEntity.getZipCode();
        address.setText(addressStr1);
        siteName.setText(siteEntity.getSiteName());
        phoneNumber.setTypeface(typefaceBook);
        phoneNumber.setText(siteEntity.getPhone());
        phoneNumber.setPaintFlags(phoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        siteName.setTypeface(gerogiaItalic);
        address.setTypeface(typefaceBook);
        // ACTION_DIAL opens the dialer with the number filled in but places no call; only a null
        // phone gives the invalid-number toast.
        phoneNumber.setOnClickListener(v -> {
            String phoneNumber1 = siteEntity.getPhone();
            if (phoneNumber1 != null) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber1));
                startActivity(intent);
            } else
                Toast.makeText(getActivity(), INVALID_PHONE_NUMBER, Toast.LENGTH_SHORT).show();
        });
        imgClose.setOnClickListener(v -> SiteDialog.dismiss());
    }

    /**
     * Fills the site dialog for wait-list mode: the same site details as the group-order dialog,
     * with a button that checks the user's wait-list status at this site and opens the matching
     * wait-list screen.
     */
    private void showWaitListLocationDialog(Dialog SiteDialog, SiteEntity siteEntity, String waitListNumber1, String orderName) {
        SiteDialog.setContentView(R.layout.go_rowsite);
        Button continueGroupOrder = SiteDialog.findViewById(R.id.continuegrouporderId);
        TextView groupCodeDisply = SiteDialog.findViewById(R.id.groupcode_id);
        LinearLayout linearlayout = SiteDialog.findViewById(R.id.linearoverhead);
        TextView groupNameDisplay = SiteDialog.findViewById(R.id.groupname);
        TextView textGroupOrder = SiteDialog.findViewById(R.id.txt_grouporder);
        TextView directionButton = SiteDialog.findViewById(R.id.directionId);
        directionButton.setTypeface(typefaceBook);
        textGroupOrder.setTypeface(typefaceBook);
        textGroupOrder.setVisibility(View.VISIBLE);
        linearlayout.setVisibility(View.GONE);
        // Joining the wait list needs dine-in, so the button is enabled only when the dine-in flag
        // is exactly "1", compared without regard to case.
        continueGroupOrder.setEnabled(!TextUtils.isEmpty(siteEntity.getDineInAvailable()) && siteEntity.getDineInAvailable().equalsIgnoreCase("1"));
        continueGroupOrder.setText("Continue to Wait List");
        continueGroupOrder.setTypeface(typefaceBold);
        groupNameDisplay.setVisibility(View.GONE);
        groupCodeDisply.setVisibility(View.GONE);
        if ((orderName != null) && !orderName.equalsIgnoreCase("")) {
            groupNameDisplay.setText(String.format("%s: %s", GROUP_NAME, orderName));
            groupNameDisplay.setVisibility(View.VISIBLE);
        }

        if ((waitListNumber1 != null) && (waitListNumber1.length()) > 0) {
            groupCodeDisply.setText(String.format("%s: %s", GROUP_CODE, waitListNumber1));
            groupCodeDisply.setVisibility(View.VISIBLE);
        }

        directionButton.setPaintFlags(directionButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        directionButton.setOnClickListener(v -> {
            SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, waitListNumber, getActivity());
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                BjsDirectionsFragment directionscreenFragment = new BjsDirectionsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                Objects.requireNonNull(fragmentManager)
                        .beginTransaction().replace(R.id.frame_container, directionscreenFragment).addToBackStack(null).commit();
                SiteDialog.dismiss();
            } else {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }
        });
        continueGroupOrder.setOnClickListener(view -> {
            // "waitStatus" makes the coming response navigate to a wait-list screen instead of
            // reopening this dialog.
            fromFragmentName = "waitStatus";
            SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, waitListNumber, getActivity());
            // The site id is read back just after it is saved, so the request uses this dialog's
            // mSiteId.
            String siteIdString = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
            SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, waitListNumber, getActivity());
            String loyaltyIdString = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);
            String customerIdString = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
            // Resets the wait-list screen's static flag before the request, so a screen opened
            // from the response starts with it cleared.
            BjsWaitListFragment.Companion.setPutToWaitList(false);
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                WaitListAsyncTask waitListAsynckTask = new WaitListAsyncTask(getActivity(), true, customerIdString, siteIdString, loyaltyIdString, null);
                waitListAsynckTask.setWaitListResponseInterfaceObject(BjsMapListFragment.this);
                waitListAsynckTask.execute();
            } else {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }
            // The dialog closes even without a network, after the network notice has been shown.
            SiteDialog.dismiss();
        });

        Window window = SiteDialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SiteDialog.show();
        TextView timeTextView = SiteDialog.findViewById(R.id.timeones);
        ImageView imgClose = SiteDialog.findViewById(R.id.img_close);
        TextView siteName = SiteDialog.findViewById(R.id.city_name_tv);
        TextView address = SiteDialog.findViewById(R.id.address);
        TextView phoneNumber = SiteDialog.findViewById(R.id.phonenodisplay);
        TextView milesTextView = SiteDialog.findViewById(R.id.milesId);
        allOtherDay = SiteDialog.findViewById(R.id.all_other_day);
        allOtherDayTimeList = SiteDialog.findViewById(R.id.all_other_day_time_list);
        milesTextView.setVisibility(View.GONE);
        mSiteAddress = siteEntity.getCity() + "." + siteEntity.getAddress() + siteEntity.getState() + " ," + siteEntity.getZipCode() + "\n" + siteEntity.getPhone();
        String groupTime = siteEntity.getOpenCloseGroups();
        timeToDisplay = groupTime.replace("|", "\n");
        SharedPreferenceData.saveLatDestForDirection(String.valueOf(siteEntity.getLatitude()), getActivity());
        SharedPreferenceData.saveLngDestForDirection(String.valueOf(siteEntity.getLongitude()), getActivity());

        allOtherDay.setTypeface(typefaceBook);
        allOtherDayTimeList.setTypeface(typefaceBook);
        timeTextView.setTypeface(typefaceBook);
        String time;
        // Unlike the menu-items branch, the hours here are not inside a try, so a short hours
        // string throws to the caller of show_Dialog, which logs it.
        String[] dummyTime = RestaurantListFragment.todayTime(siteEntity).split(" ");
        time = dummyTime[1] + " " + dummyTime[2].replace("-", "to") + " " + dummyTime[3];
        timeTextView.setText(BjsMapListFragment.OPEN_TODAY + time);
        allOtherDay.setPaintFlags(allOtherDay.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        allOtherDay.setOnClickListener(v -> {
            allOtherDayTimeList.setVisibility(View.VISIBLE);
            allOtherDayTimeList.setText(timeToDisplay);
            allOtherDay.setVisibility(View.GONE);
        });
        String addressStr1 = siteEntity.getAddress() + ".\n" + siteEntity.getCity() + " " + siteEntity.getState() + " " + siteEntity.getZipCode();
        address.setText(addressStr1);
        siteName.setText(siteEntity.getSiteName());
        phoneNumber.setTypeface(typefaceBook);
        phoneNumber.setText(siteEntity.getPhone());
        phoneNumber.setPaintFlags(phoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        siteName.setTypeface(gerogiaItalic);
        address.setTypeface(typefaceBook);
        phoneNumber.setOnClickListener(v -> {
            String phoneNumber1 = siteEntity.getPhone();
            if (phoneNumber1 != null) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber1));
                startActivity(intent);
            } else
                Toast.makeText(getActivity(), INVALID_PHONE_NUMBER, Toast.LENGTH_SHORT).show();
        });
        imgClose.setOnClickListener(v -> SiteDialog.dismiss());
    }

    /**
     * Show dialog for entities
     */
    @SuppressWarnings({"deprecation", "RedundantSuppression"})
    private void show_Dialog(ArrayList<SiteEntity> siteList, int sitePosition, String waitListNumber, String GroupOrderName) {

        // sitePosition is 1-based, as marker titles are: position 3 reads siteList element 2, and
        // position 0 throws IndexOutOfBoundsException.
        final SiteEntity siteEntity = siteList.get(sitePosition - 1);
        // A new dialog is built for each call and kept in SiteDialog, so onResume can dismiss it.
        SiteDialog = new Dialog(Objects.requireNonNull(getActivity()));
        SiteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The four service flags are saved for every mode before the branch is chosen.
        SharedPreferenceData.saveCurbside(siteEntity.getCurbsideAvailable(), getActivity());
        SharedPreferenceData.saveDelivery(siteEntity.getDeliveryAvailable(), getActivity());
        SharedPreferenceData.saveDineIn(siteEntity.getDineInAvailable(), getActivity());
        SharedPreferenceData.saveTakeOut(siteEntity.getPickupAvailable(), getActivity());
        // The entry-mode flags set in onCreateView choose the layout and buttons; with no flag
        // set, the default branch builds the full service dialog.
        if (isFromGroupOrder) {
            showGroupOrderLocationDialog(SiteDialog, siteEntity, waitListNumber, GroupOrderName);
        } else if (isFromWaitList) {
            showWaitListLocationDialog(SiteDialog, siteEntity, waitListNumber, GroupOrderName);

        } else if (isFromMenuItemList) {
            // In menu-items mode the dialog offers directions and a button that starts an order at
            // this site from the menu screen.
            SiteDialog.setContentView(R.layout.go_rowsite);
            Button continueGroupOrder = SiteDialog.findViewById(R.id.continuegrouporderId);
            TextView groupCodeDisply = SiteDialog.findViewById(R.id.groupcode_id);
            LinearLayout linearlayout = SiteDialog.findViewById(R.id.linearoverhead);
            TextView groupNameDisplay = SiteDialog.findViewById(R.id.groupname);
            TextView directionButton = SiteDialog.findViewById(R.id.directionId);
            allOtherDay = SiteDialog.findViewById(R.id.all_other_day);
            allOtherDayTimeList = SiteDialog.findViewById(R.id.all_other_day_time_list);
            TextView timeTextView = SiteDialog.findViewById(R.id.timeones);
            timeTextView.setTypeface(typefaceBook);
            ImageView imgClose = SiteDialog.findViewById(R.id.img_close);
            directionButton.setTypeface(typefaceBook);
            continueGroupOrder.setText("Continue to order");
            continueGroupOrder.setTypeface(typefaceBold);
            linearlayout.setVisibility(View.GONE);
            groupNameDisplay.setVisibility(View.GONE);
            groupCodeDisply.setVisibility(View.GONE);
            // Same labels as the shared prefixes, written here as literal text: "Group Name:
            // <name>" and "Group Code: <code>".
            if ((GroupOrderName != null) && !GroupOrderName.equalsIgnoreCase("")) {
                groupNameDisplay.setText("Group Name: " + GroupOrderName);
                groupNameDisplay.setVisibility(View.VISIBLE);
            }

            if ((waitListNumber != null) && (waitListNumber.length()) > 0) {
                groupCodeDisply.setText("Group Code: " + waitListNumber);
                groupCodeDisply.setVisibility(View.VISIBLE);
            }

            directionButton.setPaintFlags(directionButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            directionButton.setOnClickListener(v -> {
                SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, BjsMapListFragment.this.waitListNumber, getActivity());
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    BjsDirectionsFragment directionscreenFragment = new BjsDirectionsFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    Objects.requireNonNull(fragmentManager)
                            .beginTransaction().replace(R.id.frame_container, directionscreenFragment).addToBackStack(null).commit();
                    SiteDialog.dismiss();
                } else {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }
            });
            // Saves the site before opening the menu screen, so that screen reads this site from
            // shared preferences.
            continueGroupOrder.setOnClickListener(view -> {
                SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, BjsMapListFragment.this.waitListNumber, getActivity());
                Fragment fragment = new BjsMenuItemsFragment();
                Bundle args = new Bundle();
                args.putBoolean("IS_FROM_ACTION_DRAWER", true);
                args.putBoolean("IS_FROM_ORDER_AHEAD_SCREEN", true);
                fragment.setArguments(args);
                // These static flags on BjsMenuItemsFragment are set around the transaction; the
                // commit runs later, so the new fragment sees both of them as true.
                BjsMenuItemsFragment.stageflag = true;
                FragmentManager fragmentManager = getFragmentManager();
                Objects.requireNonNull(fragmentManager).beginTransaction().replace(R.id.frame_container, fragment, "menuitemsfragment").addToBackStack(null).commit();
                BjsMenuItemsFragment.dineindialog = true;
                SiteDialog.dismiss();
            });

            Window window = SiteDialog.getWindow();
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            SiteDialog.show();
            imgClose.setOnClickListener(v -> SiteDialog.dismiss());
            TextView siteName = SiteDialog.findViewById(R.id.city_name_tv);
            TextView address = SiteDialog.findViewById(R.id.address);
            TextView phoneNumber = SiteDialog.findViewById(R.id.phonenodisplay);
            TextView milesTextView = SiteDialog.findViewById(R.id.milesId);
            milesTextView.setVisibility(View.GONE);
            String addressStr1 = siteEntity.getAddress() + ".\n" + siteEntity.getCity() + " " + siteEntity.getState() + " " + siteEntity.getZipCode();
            address.setText(addressStr1);
            siteName.setText(siteEntity.getSiteName());
            phoneNumber.setTypeface(typefaceBook);
            phoneNumber.setText(siteEntity.getPhone());
            phoneNumber.setPaintFlags(phoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            siteName.setTypeface(gerogiaItalic);
            address.setTypeface(typefaceBook);
            phoneNumber.setOnClickListener(v -> {
                String phoneNumber1 = siteEntity.getPhone();
                if (phoneNumber1 != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber1));
                    startActivity(intent);
                } else
                    Toast.makeText(getActivity(), INVALID_PHONE_NUMBER, Toast.LENGTH_SHORT).show();
            });
            // Here the hours and address setup is inside a try, so a bad hours string is only
            // logged and the dialog stays open without the today line.
            try {
                mSiteAddress = siteEntity.getCity() + "." + siteEntity.getAddress() + siteEntity.getState() + " ,"
                        + siteEntity.getZipCode() + "\n" + siteEntity.getPhone();
                String groupTime = siteEntity.getOpenCloseGroups();
                timeToDisplay = groupTime.replace("|", "\n");
                SharedPreferenceData.saveLatDestForDirection(String.valueOf(siteEntity.getLatitude()), getActivity());
                SharedPreferenceData.saveLngDestForDirection(String.valueOf(siteEntity.getLongitude()), getActivity());
                allOtherDay.setTypeface(typefaceBook);
                allOtherDayTimeList.setTypeface(typefaceBook);
                String timeToDisplay1;
                String[] dummyTime = RestaurantListFragment.todayTime(siteEntity).split(" ");
                timeToDisplay1 = dummyTime[1] + " " + dummyTime[2].replace("-", "to") + " " + dummyTime[3];
                timeTextView.setText(BjsMapListFragment.OPEN_TODAY + timeToDisplay1);
                allOtherDay.setPaintFlags(allOtherDay.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                allOtherDay.setOnClickListener(v -> {
                    allOtherDayTimeList.setVisibility(View.VISIBLE);
                    allOtherDayTimeList.setText(timeToDisplay);
                    allOtherDay.setVisibility(View.GONE);
                });
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
                Log.d("BjsMapListFragment", "" + e);
            }
        } else {
            // Default mode: shows the wait time with a wait-list button, the available service
            // modes, directions, and, for users who are not guests, a link to join a group order.
            SiteDialog.setContentView(R.layout.bjs_rowsite);

            final TextView waitTextView;
            TextView pickUpTextView;
            Button waitListButton;
            LinearLayout currentTimeLinearLayout;
            TextView dineInTextView;
            TextView dineInCurbsideTextView, dineInDeliveryTextView;
            TextView curb_text, joinByCodeTextView, groupOrderTextView;
            ImageView imgClose;
            TextView directionButton;
            TextView timeTextView, siteName, address, phoneNumber, milesTextView;


            TextView text_title, t2;
            waitTextView = SiteDialog.findViewById(R.id.waitId);
            pickUpTextView = SiteDialog.findViewById(R.id.pickupId);
            waitListButton = SiteDialog.findViewById(R.id.waitlistId);
            currentTimeLinearLayout = SiteDialog.findViewById(R.id.layoutcurrenttime);
            dineInTextView = SiteDialog.findViewById(R.id.btu_dineinId);
            dineInCurbsideTextView = SiteDialog.findViewById(R.id.curbside_id);
            dineInDeliveryTextView = SiteDialog.findViewById(R.id.delivery_id);
            imgClose = SiteDialog.findViewById(R.id.img_close);
            directionButton = SiteDialog.findViewById(R.id.directionId);

            curb_text = SiteDialog.findViewById(R.id.txt_curbside);

            directionButton = SiteDialog.findViewById(R.id.directionId);
            text_title = SiteDialog.findViewById(R.id.title);
            t2 = SiteDialog.findViewById(R.id.textView2);
            joinByCodeTextView = SiteDialog.findViewById(R.id.txt_joinbycode);

            timeTextView = SiteDialog.findViewById(R.id.timeones);
            siteName = SiteDialog.findViewById(R.id.city_name_tv);
            address = SiteDialog.findViewById(R.id.address);
            phoneNumber = SiteDialog.findViewById(R.id.phonenodisplay);
            milesTextView = SiteDialog.findViewById(R.id.milesId);

            groupOrderTextView = SiteDialog.findViewById(R.id.txt_grouporder);
            allOtherDay = SiteDialog.findViewById(R.id.all_other_day);
            allOtherDayTimeList = SiteDialog.findViewById(R.id.all_other_day_time_list);


            groupOrderTextView.setTypeface(typefaceBook);
            View dottedLineH = SiteDialog.findViewById(R.id.dotted_line);

            curb_text.setTypeface(typefacemedium);

            text_title.setTypeface(typefaceBold);
            t2.setTypeface(typefaceBold);
            directionButton.setTypeface(typefaceBook);
            waitListButton.setTypeface(typefaceBold);
            timeTextView.setTypeface(typefaceBook);
            phoneNumber.setTypeface(typefaceBook);
            siteName.setTypeface(gerogiaItalic);
            address.setTypeface(typefaceBook);
            directionButton.setTypeface(typefaceBook);
            milesTextView.setVisibility(View.GONE);
            // The parameter holds the wait time from the wait-list response, and it is copied into
            // the field that every save in this class writes as the third value.
            BjsMapListFragment.this.waitListNumber = waitListNumber;
            waitTextView.setText(waitListNumber);

            // Guest users cannot join a group order, so the link is hidden and its text cleared.
            if (BjsUtility.Companion.isGuestUser(getActivity())) {
                joinByCodeTextView.setVisibility(View.GONE);
                joinByCodeTextView.setText("");
            } else {
                joinByCodeTextView.setVisibility(View.VISIBLE);
                joinByCodeTextView.setText("or Join A Group Order");
            }

            // The join link is also hidden when both pickup and dine-in are "0", which matches the
            // rule that disables the group-order continue button.
            if (!TextUtils.isEmpty(siteEntity.getPickupAvailable()) && siteEntity.getPickupAvailable().equalsIgnoreCase("0")
                    && !TextUtils.isEmpty(siteEntity.getDineInAvailable()) && siteEntity.getDineInAvailable().equalsIgnoreCase("0"))
                joinByCodeTextView.setVisibility(View.GONE);

            joinByCodeTextView.setPaintFlags(joinByCodeTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mSiteAddress = siteEntity.getCity() + "." + siteEntity.getAddress() + siteEntity.getState() + " ,"
                    + siteEntity.getZipCode() + "\n" + siteEntity.getPhone();

            String groupTime = siteEntity.getOpenCloseGroups();
            timeToDisplay = groupTime.replace("|", "\n");
            SharedPreferenceData.saveLatDestForDirection(String.valueOf(siteEntity.getLatitude()), getActivity());
            SharedPreferenceData.saveLngDestForDirection(String.valueOf(siteEntity.getLongitude()), getActivity());
            // The site is saved as soon as the dialog is built, so later reads of "siteid", such
            // as in the wait-list button, get mSiteId.
            SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, BjsMapListFragment.this.waitListNumber, getActivity());
            allOtherDay.setTypeface(typefaceBook);
            allOtherDayTimeList.setTypeface(typefaceBook);
            String timeToDisplay1;
            String[] dummyTime = RestaurantListFragment.todayTime(siteEntity).split(" ");
            timeToDisplay1 = dummyTime[1] + " " + dummyTime[2].replace("-", "to") + " " + dummyTime[3];
            timeTextView.setText(BjsMapListFragment.OPEN_TODAY + timeToDisplay1);
            allOtherDay.setPaintFlags(allOtherDay.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            allOtherDay.setOnClickListener(v -> {
                allOtherDayTimeList.setVisibility(View.VISIBLE);
                allOtherDayTimeList.setText(timeToDisplay);
                allOtherDay.setVisibility(View.GONE);
            });
            String addressStr1 = siteEntity.getAddress() + ".\n" + siteEntity.getCity() + " " + siteEntity.getState() + " " + siteEntity.getZipCode();
            address.setText(addressStr1);
            siteName.setText(siteEntity.getSiteName());
            siteName.setTypeface(gerogiaItalic);

            timeTextView.setTypeface(typefaceBook);
            allOtherDay.setTypeface(typefaceBook);
            allOtherDayTimeList.setTypeface(typefaceBook);
            phoneNumber.setText(siteEntity.getPhone());
            phoneNumber.setPaintFlags(phoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


            Window window = SiteDialog.getWindow();
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            SiteDialog.show();
            phoneNumber.setOnClickListener(v -> {
                String phoneNumber1 = siteEntity.getPhone();
                if (phoneNumber1 != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber1));
                    startActivity(intent);
                } else
                    Toast.makeText(getActivity(), INVALID_PHONE_NUMBER, Toast.LENGTH_SHORT).show();


            });
            joinByCodeTextView.setOnClickListener(v -> {

                GO_OrderTypeFragments.setIsGroupOwnerFlag(false);
                Fragment fragment = new GO_OrderTypeFragments();
                Bundle args = new Bundle();
                args.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
                fragment.setArguments(args);
                FragmentManager fragmentManager = getFragmentManager();
                Objects.requireNonNull(fragmentManager).beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                SiteDialog.dismiss();

            });

            imgClose.setOnClickListener(v -> SiteDialog.dismiss());

            String dineInString = siteEntity.getDineInAvailable();
            String pickUpString = siteEntity.getPickupAvailable();
            curb = siteEntity.getCurbsideAvailable();
            delivery = siteEntity.getDeliveryAvailable();
            String dineInOnSiteString = siteEntity.getDineInAvailable();
            String pickUpOnSiteString = siteEntity.getPickupAvailable();

            //checking dinein service available or not
            if ((!TextUtils.isEmpty(dineInString) && dineInString.equalsIgnoreCase("1"))) {
                // Dine-in "1" shows the dine-in option and current-time row, and enables the
                // wait-list button.
                dineInTextView.setVisibility(View.VISIBLE);
                currentTimeLinearLayout.setVisibility(View.VISIBLE);
                waitListButton.setEnabled(true);


            } else {
                // Without dine-in the wait-list button, dine-in option and group-order text are
                // removed; the dotted line is made invisible rather than gone, so it keeps its
                // space in the layout.
                waitListButton.setVisibility(View.GONE);
                dottedLineH.setVisibility(View.INVISIBLE);

                dineInTextView.setVisibility(View.GONE);
                groupOrderTextView.setVisibility(View.GONE);
            }
            //checking pickup is available or not
            if ((!TextUtils.isEmpty(pickUpString) && pickUpString.equalsIgnoreCase("1"))) {
                pickUpTextView.setVisibility(View.VISIBLE);

            } else {
                pickUpTextView.setVisibility(View.GONE);
            }
            //checking delivery is available or not
            if ((!TextUtils.isEmpty(delivery) && delivery.equalsIgnoreCase("1"))) {

                dineInDeliveryTextView.setVisibility(View.VISIBLE);

            } else {
                dineInDeliveryTextView.setVisibility(View.GONE);
            }
            //checking curbside is available or not
            if ((!TextUtils.isEmpty(curb) && curb.equalsIgnoreCase("1"))) {

                curb_text.setVisibility(View.VISIBLE);
                curb_text.setText("Curbside Service Available");
                dineInCurbsideTextView.setVisibility(View.VISIBLE);
            } else {
                // The curbside text stays visible in both cases, and only its wording changes.
                curb_text.setVisibility(View.VISIBLE);
                curb_text.setText("Curbside Service Not Available");
                dineInCurbsideTextView.setVisibility(View.GONE);
            }
            // The flags are saved again here; because curb and delivery come from the same
            // siteEntity, the values match those saved at the start of show_Dialog.
            SharedPreferenceData.saveCurbside(curb, getActivity());
            SharedPreferenceData.saveDelivery(delivery, getActivity());
            SharedPreferenceData.saveDineIn(dineInOnSiteString, getActivity());
            SharedPreferenceData.saveTakeOut(pickUpOnSiteString, getActivity());
            directionButton.setPaintFlags(directionButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            directionButton.setOnClickListener(v -> {
                SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, BjsMapListFragment.this.waitListNumber, getActivity());
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    BjsDirectionsFragment directionscreenFragment = new BjsDirectionsFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    Objects.requireNonNull(fragmentManager)
                            .beginTransaction().replace(R.id.frame_container, directionscreenFragment).addToBackStack(null).commit();
                    SiteDialog.dismiss();
                } else {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }
            });
            // Each service button saves a mode name and number before opening
            // BjsSelectModeFragment: Dine In is "0", Take Out "1", Curbside "2" and Delivery "3".
            // The dialog is dismissed whether or not the service is available.
            dineInCurbsideTextView.setOnClickListener(v -> {
                if (curb != null && curb.equalsIgnoreCase("1")) {
                    fragment = new BjsSelectModeFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    status = "Curbside";
                    position = "2";
                    SharedPreferenceData.saveModeSelect(status, position, getActivity());
                    SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, BjsMapListFragment.this.waitListNumber, getActivity());
                    Objects.requireNonNull(fragmentManager).beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                } else {
                    Toast.makeText(getActivity(), "curb side facility is not available", Toast.LENGTH_SHORT).show();
                }

                SiteDialog.dismiss();

            });
            dineInDeliveryTextView.setOnClickListener(v -> {
                if (delivery != null && delivery.equalsIgnoreCase("1")) {
                    fragment = new BjsSelectModeFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    status = "Delivery";
                    position = "3";
                    SharedPreferenceData.saveModeSelect(status, position, getActivity());
                    SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, BjsMapListFragment.this.waitListNumber, getActivity());
                    Objects.requireNonNull(fragmentManager).beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();

                } else {
                    Toast.makeText(getActivity(), "delivery facility is not available", Toast.LENGTH_SHORT).show();
                }
                SiteDialog.dismiss();
            });
            // pickUpString is captured when the dialog is built, so the check uses this site's
            // value even if another dialog opens later.
            pickUpTextView.setOnClickListener(v -> {
                if (pickUpString != null && pickUpString.equalsIgnoreCase("1")) {

                    fragment = new BjsSelectModeFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    status = "Take Out";
                    position = "1";
                    SharedPreferenceData.saveModeSelect(status, position, getActivity());
                    SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, BjsMapListFragment.this.waitListNumber, getActivity());
                    Objects.requireNonNull(fragmentManager).beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                } else {
                    Toast.makeText(getActivity(), "Take Out facility is not available", Toast.LENGTH_SHORT).show();
                }
                SiteDialog.dismiss();
            });
            //checking dinein textview clicked or not
            dineInTextView.setOnClickListener(v -> {
                // An unavailable service gives a toast instead of navigating, and the dialog still
                // closes.
                if (dineInString != null && dineInString.equalsIgnoreCase("1")) {
                    fragment = new BjsSelectModeFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    status = "Dine In";
                    position = "0";
                    SharedPreferenceData.saveModeSelect(status, position, getActivity());
                    SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, BjsMapListFragment.this.waitListNumber, getActivity());
                    Objects.requireNonNull(fragmentManager).beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                } else {
                    Toast.makeText(getActivity(), "DineIn facility is not available", Toast.LENGTH_SHORT).show();
                }
                SiteDialog.dismiss();
            });
            //check wait listbutton is click or not
            waitListButton.setOnClickListener(v11 -> {
                // Same wait-list request as the wait-list dialog's continue button; "waitStatus"
                // routes the response to navigation.
                fromFragmentName = "waitStatus";
                // siteid is read before it is saved again here, and it still matches mSiteId
                // because the dialog saved the site when it was built.
                String siteIdString = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
                SharedPreferenceData.saveSiteDetails(mSiteId, mSiteAddress, BjsMapListFragment.this.waitListNumber, getActivity());
                String loyaltyIdString = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);
                String customerIdString = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
                BjsWaitListFragment.Companion.setPutToWaitList(false);
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    WaitListAsyncTask waitListAsynckTask = new WaitListAsyncTask(getActivity(), true, customerIdString, siteIdString, loyaltyIdString, null);
                    waitListAsynckTask.setWaitListResponseInterfaceObject(BjsMapListFragment.this);
                    waitListAsynckTask.execute();
                } else {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }
                SiteDialog.dismiss();
            });

            imgClose.setOnClickListener(v -> SiteDialog.dismiss());
        }
    }

    /**
     * Handles the wait-list result. It updates the app-wide waiting state, then either opens a
     * wait-list screen or shows the site dialog with the wait time, according to fromFragmentName.
     * On failure it shows the message.
     */
    @Override
    public void onGettingWaitListResponse(boolean getWaitList, String message,
                                          ArrayList<WaitListDataEntity> waitListResponseEntityList) {
        if (getWaitList) {
            // Only the first entity of the result is used.
            WaitListDataEntity waitListResponseDataEntity = waitListResponseEntityList.get(0);
            if ((waitListResponseDataEntity.getWaitListRequestId() != null)
                    && (waitListResponseDataEntity.getWaitListRequestId().length()) > 0) {

                BjsApplication.Companion.getInstance().setDineOrderCreated(waitListResponseDataEntity.getDineInOrderCreated());
                BjsApplication.Companion.getInstance().setWaitListedStatus(waitListResponseDataEntity.getCheckInDateCreated());
                String waitListedInStatus = BjsApplication.Companion.getInstance().getWaitListedStatus();
                // When the check-in date is empty, the wait-list request date takes its place as
                // the waiting status.
                if (waitListedInStatus.isEmpty() && !waitListResponseDataEntity.getWaitListRequestDateCreated().isEmpty())
                    BjsApplication.Companion.getInstance().setWaitListedStatus(waitListResponseDataEntity.getWaitListRequestDateCreated());
                BjsApplication.Companion.getInstance().setWaitListedCity(waitListResponseDataEntity.getCity());


            } else {
                // A response without a request id clears all five app-wide waiting fields, so no
                // earlier wait-list entry is still shown.
                BjsApplication.Companion.getInstance().setDineINCreatedOutside("");
                BjsApplication.Companion.getInstance().setDineOrderCreated("");
                BjsApplication.Companion.getInstance().setWaitListedCity("");
                BjsApplication.Companion.getInstance().setDineInCreatedCity("");
                BjsApplication.Companion.getInstance().setWaitListedStatus("");
            }
            // Navigation happens only for "waitStatus" and a non-empty request id; with
            // "waitStatus" and no id, nothing further is done.
            if ((fromFragmentName != null) && (fromFragmentName.length() > 0) && fromFragmentName.equalsIgnoreCase("waitStatus")) {
                if ((waitListResponseDataEntity.getWaitListRequestId() != null)
                        && (waitListResponseDataEntity.getWaitListRequestId().length()) > 0) {
                    Bundle args = new Bundle();
                    // A request id of "0" opens BjsWaitListFragment with main "check"; any other
                    // id opens BjsConfirmWaitingList with main "main". Both receive the same
                    // arguments.
                    if (waitListResponseDataEntity.getWaitListRequestId().equalsIgnoreCase("0")) {
                        fragment = new BjsWaitListFragment();

                        args.putString("main", "check");
                    } else {

                        fragment = new BjsConfirmWaitingList();
                        args.putString("main", "main");

                    }
                    args.putString("mWaitListRequestId", waitListResponseDataEntity.getWaitListRequestId());
                    args.putString("mWaitListRequestDateCreated", waitListResponseDataEntity.getWaitListRequestDateCreated());
                    args.putString("siteName", waitListResponseDataEntity.getSiteName());
                    args.putString("mWaitTimeGC2", waitListResponseDataEntity.getWaitTimeGC2());
                    args.putString("mWaitTimeGC3", waitListResponseDataEntity.getWaitTimeGC3());
                    args.putString("mWaitTimeGC4", waitListResponseDataEntity.getWaitTimeGC4());
                    args.putString("mWaitTimeGC5", waitListResponseDataEntity.getWaitTimeGC5());
                    args.putString("mWaitTimeGC6", waitListResponseDataEntity.getWaitTimeGC6());
                    args.putString("mWaitTimeGC7", waitListResponseDataEntity.getWaitTimeGC7());
                    args.putString("mWaitTimeGC8", waitListResponseDataEntity.getWaitTimeGC8());
                    args.putString("mWaitTimeGC9", waitListResponseDataEntity.getWaitTimeGC9());
                    args.putString("mWaitTimeGC10", waitListResponseDataEntity.getWaitTimeGC10());
                    args.putString("mWaitListPlus", waitListResponseDataEntity.getWaitListPlus());
                    args.putString("mWaitListPlusMinGC2", waitListResponseDataEntity.getWaitListPlusMinGC2());
                    args.putString("mWaitListPlusMaxGC2", waitListResponseDataEntity.getWaitListPlusMaxGC2());
                    args.putString("mWaitListPlusMinGC3", waitListResponseDataEntity.getWaitListPlusMinGC3());
                    args.putString("mWaitListPlusMaxGC3", waitListResponseDataEntity.getWaitListPlusMaxGC3());
                    args.putString("mWaitListPlusMinGC4", waitListResponseDataEntity.getWaitListPlusMinGC4());
                    args.putString("mWaitListPlusMaxGC4", waitListResponseDataEntity.getWaitListPlusMaxGC4());
                    args.putString("mWaitListPlusMinGC5", waitListResponseDataEntity.getWaitListPlusMinGC5());
                    args.putString("mWaitListPlusMaxGC5", waitListResponseDataEntity.getWaitListPlusMaxGC5());
                    args.putString("mWaitListPlusMinGC6", waitListResponseDataEntity.getWaitListPlusMinGC6());
                    args.putString("mWaitListPlusMaxGC6", waitListResponseDataEntity.getWaitListPlusMaxGC6());
                    args.putString("mWaitListPlusMinGC7", waitListResponseDataEntity.getWaitListPlusMinGC7());
                    args.putString("mWaitListPlusMaxGC7", waitListResponseDataEntity.getWaitListPlusMaxGC7());
                    args.putString("mWaitListPlusMinGC8", waitListResponseDataEntity.getWaitListPlusMinGC8());
                    args.putString("mWaitListPlusMaxGC8", waitListResponseDataEntity.getWaitListPlusMaxGC8());
                    args.putString("mWaitListPlusMinGC9", waitListResponseDataEntity.getWaitListPlusMinGC9());
                    args.putString("mWaitListPlusMaxGC9", waitListResponseDataEntity.getWaitListPlusMaxGC9());
                    args.putString("mWaitListPlusMinGC10", waitListResponseDataEntity.getWaitListPlusMinGC10());
                    args.putString("mWaitListPlusMaxGC10", waitListResponseDataEntity.getWaitListPlusMaxGC10());
                    args.putString("mWaitTime", waitListResponseDataEntity.getWaitTime());
                    args.putString("mPartysize", waitListResponseDataEntity.getPartySize());
                    args.putString("name", waitListResponseDataEntity.getGuestName());
                    args.putString("specialInst", waitListResponseDataEntity.getNotes());
                    args.putString("mCity", waitListResponseDataEntity.getCity());
                    args.putString("mAddress", waitListResponseDataEntity.getAddress());
                    args.putString("mState", waitListResponseDataEntity.getState());
                    args.putString("mPhone", waitListResponseDataEntity.getPhone());
                    args.putString("mZipCode", waitListResponseDataEntity.getZipCode());
                    args.putString("mArrivalTime", waitListResponseDataEntity.getArrivalTime());

                    args.putString("mDineInOrderId", waitListResponseDataEntity.getDineInOrderId());
                    args.putString("mDineInOrderCreated", waitListResponseDataEntity.getDineInOrderCreated());
                    args.putString("mCheckInId", waitListResponseDataEntity.getCheckInId());
                    // The check-in id is also stored in a static on the main activity, besides
                    // being passed as an argument.
                    BjsMainActivity.Companion.setCheckInIdIsAvailable(waitListResponseDataEntity.getCheckInId());
                    args.putString("mCheckInDateCreated", waitListResponseDataEntity.getCheckInDateCreated());
                    args.putString("mWaitListPosition", waitListResponseDataEntity.getWaitListPosition());
                    args.putString("mcheckinWaitListPosition", waitListResponseDataEntity.getWaitListPosition());
                    args.putString("mWaitListId", waitListResponseDataEntity.getWaitListRequestId());
                    String fragmentNameString = "GEO_FENCING_USER_LOCATION_NAME";
                    args.putString("mGeoFencing", fragmentNameString);
                    fragment.setArguments(args);
                    FragmentManager fragmentManager = getFragmentManager();
                    // The tag "waitinglistfragment" lets the new screen be found by tag in the
                    // fragment manager.
                    Objects.requireNonNull(fragmentManager).beginTransaction().replace(R.id.frame_container, fragment, "waitinglistfragment").addToBackStack(null).commit();
                }
            } else {
                // The marker-tap path: the returned wait time becomes the text shown in the
                // default dialog's wait field.
                String message1 = waitListResponseDataEntity.getWaitTime();

                if (arrayListMapValue != null) {
                    try {
                        // Any failure while building the dialog, such as a position outside the
                        // list, is logged instead of being thrown into the async callback.
                        show_Dialog(arrayListMapValue, positionOfSiteItemCLicked, message1, GroupOrderName);
                    } catch (Exception e) {
                        logger.log(Level.INFO, MESSAGE, e);
                    }
                }
            }
        } else {
            // One specific service-error text, compared without regard to case, shows the network
            // notice; any other message is shown as a long toast.
            String networkConnectionMessage = "Problem with the service try later.";
            if (message.equalsIgnoreCase(networkConnectionMessage))
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            else
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Callback contract for a listener to be told that the site has changed, through its single
     * no-argument method.
     */
    public interface OnSiteChangedListener {

        void callbackMain();
    }
}
