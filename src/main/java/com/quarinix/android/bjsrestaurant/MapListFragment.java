/*
 * Shows restaurant sites on a map and, for a chosen site, a bottom-sheet dialog whose layout,
 * texts and click actions depend on which of four entry flows opened the fragment: group order,
 * wait list, menu item list, or the default order-type flow. onCreateView reads the flow flags,
 * the site list and the saved direction coordinates from its arguments and shared preferences,
 * loads the typefaces, and asks the child map fragment for its map through MapReadyListener.
 * onResume repeats that map request after closing any open dialog. When a wait-list response
 * arrives, the callback either opens a wait-list screen with the response copied into a bundle, or
 * shows the dialog for the site at idx. The dialog writes the site's service flags and destination
 * coordinates to PreferenceStore and fills the public fields that the listeners built with this
 * fragment can read.
 */
package com.quarinix.android.bjsrestaurant;

import callbacks.WaitListCallback;
import app.listeners2.DialogDismissListener;
import com.google.android.gms.maps.GoogleMap;
import app.listeners3.DialogActionClickListener;
import app.listeners3.MapReadyListener;
import app.listeners3.MenuOptionClickListener;
import app.listeners3.OrderDialogClickListener;
import app.listeners3.PhoneClickListener;
import app.listeners3.ServiceTypeClickListener;
import app.menu2.DismissClickListener;
import app.menu2.UiUtils;
import app.ui.MenuPrefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements WaitListCallback, so onWaitListResponse is the entry point for wait-list results.
 * Nearly all state is public, so every listener constructed with this fragment can read or change
 * it.
 */
public class MapListFragment extends Fragment implements WaitListCallback {
    /**
     * Null when inflation fails in onCreateView, which then returns null as the fragment's view.
     */
    public View rootView;
    /**
     * Set only when the fragment has arguments, from the "Memory" preferences keys DIR_LAT and
     * DIR_LNG, and null when a key is missing. The dialog declares locals with the same names, so
     * it never changes these fields.
     */
    public String latitude;
    public String longitude;
    /**
     * Each dialog branch builds this as city + "." + address + state + " ," + zip + newline +
     * phone. For example, parts C, A, S, Z and P give "C.AS ,Z\nP". saveSelectedLocation stores it
     * as the location name.
     */
    public String addressText;
    /**
     * The site's open/close groups with every "|" turned into a line break, so "X|Y" shows as two
     * lines in the hours text view.
     */
    public String openCloseHours;
    /**
     * Holds the fragment that onWaitListResponse builds and swaps into the body container.
     */
    public Fragment currentFragment = null;
    /**
     * Loaded from asset font files in onCreateView. showSiteDetailsDialog applies them, so the
     * view must be created before a dialog is shown.
     */
    public Typeface boldTypeface, bookTypeface, mediumTypeface, semiBoldTypeface;
    /**
     * Replaced by a new, empty builder on every onCreateView.
     */
    public LatLngBounds.Builder builder;
    public String locationId;
    /**
     * Raw list from the "arrayListvalue" argument. showSiteDetailsDialog casts its elements to
     * SiteEntity and reads them with a 1-based index. It is null when the argument is absent.
     */
    public ArrayList siteList;
    /**
     * Passed as the category to the dialog, which shows it as "Group Name: ..." only when it is
     * non-empty.
     */
    public String groupOrderName;
    /**
     * Set to the dialog's waitTime argument in the default branch just before saveSelectedLocation
     * stores it.
     */
    public String groupCode;
    public boolean firstTimeGroup;
    public ArrayList groupOrderList;
    public BJSRestaurantDB database;
    /**
     * From the "pos" argument. Bundle.getInt gives 0 when the key is absent.
     */
    public int position;
    /**
     * Reassigned on every dialog, so after a call they point at the newest dialog's views.
     */
    public TextView showHoursLink, hoursText;
    /**
     * Set only by the default dialog branch. The code treats exactly "1" (case-insensitive) as
     * available.
     */
    public String deliveryAvailable;
    public String curbsideAvailable;
    /**
     * Read from the "gps" and "edittextsearch" arguments, and false when the keys are absent.
     */
    public boolean gpsEnabled, searchFromEditText;
    /**
     * Set in onCreateView by an if/else-if chain over argument keys, so at most one of the three
     * is true. When none is, the dialog uses the default order-type layout.
     */
    public boolean isFromGroupOrder;
    public boolean isFromWaitList;
    public boolean isFromMenuItemList;

    /**
     * Receives the swallowed exceptions at INFO level.
     */
    public final Logger logger = Logger.getLogger(MapListFragment.class.getName());

    /**
     * 1-based site number that onWaitListResponse passes to showSiteDetailsDialog. A value of 0
     * makes the lookup use index -1, which throws inside that call's catch.
     */
    public int idx;

    /**
     * Only the most recent sheet is kept here. Each showSiteDetailsDialog call replaces the
     * reference without closing the previous one, and onResume closes the one it holds.
     */
    public BottomSheetDialog dialog;

    /**
     * Starts as the literal "waitStatus". While it still equals that text (case-insensitive),
     * wait-list responses open a wait-list screen; any other value makes them open the site
     * dialog.
     */
    public String waitStatus = "waitStatus";
    public GoogleMap helper;

    /**
     * Writes the number into the view's R.id.toptv text, lays the view out, and draws it into a
     * new ARGB_8888 bitmap the size of the measured view. For example, index 12 gives the text
     * "12". Index 1 takes a separate branch but ends with the same text that formatting would
     * give.
     */
    public static Bitmap renderCountMarker(MapListFragment mapListFragment, View view, int index) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics.setTo(view.getResources().getDisplayMetrics());
        // Both branches below need this text view, so a view without R.id.toptv throws
        // NullPointerException.
        TextView markerText = (TextView) view.findViewById(R.id.toptv);

        if (index == 1)
            markerText.setText("1");
        else
            markerText.setText(String.format("%d", index));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // Raw pixel counts are passed as measure specs. Their mode bits are zero, which is
        // MeasureSpec.UNSPECIFIED, so together with WRAP_CONTENT the view takes its own content
        // size and not the screen size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();

        // The bitmap uses the measured size, not the screen-sized layout bounds. A zero measured
        // width or height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Stores the current locationId, addressText and groupCode through PreferenceStore and also
     * under two MenuPrefs keys. The caller must set those fields first; the default dialog branch
     * assigns addressText and groupCode just before calling this.
     */
    public final void saveSelectedLocation() {
        PreferenceStore.saveSiteDetails(getActivity(), locationId, addressText, groupCode);
        SharedPreferences.Editor editor = MenuPrefs.prefs().edit();
        editor.putString("ISSAVEDLOCATIONID", locationId);
        editor.putString("ISSAVEDLOCATIONNAME", addressText);
        // commit writes synchronously on the calling thread, so the keys are on disk before the
        // restaurant-finder save below runs. Its boolean result is not checked.
        editor.commit();
        MenuPrefs.saveRestaurantFinder(locationId, false);
        Log.d("CategoryFetcher", "setResFinderon MapList =");
    }

    /**
     * idx is 1-based. Values below 1 or above the list size throw IndexOutOfBoundsException, and
     * an element that is not a SiteEntity throws ClassCastException. waitTime is shown as the
     * "Group Code" text, and the default branch keeps it as groupCode. Only the first true flow
     * flag, in the order group order, wait list, menu item list, selects a branch; with no flag
     * set, the default layout is used.
     */
    public final void showSiteDetailsDialog(final ArrayList sites, final int idx, final String waitTime, final String category) {

        final SiteEntity entity = (SiteEntity) sites.get(idx - 1);
        Button btnContinue;
        TextView txtOr, tvGperdr, cityTv, groupOrderNameTv, groupNameTxt, phone, keySmall, valueLarge, tvHours, tvCheckInTitle;
        TextView timeSpinnerhiddenTv;
        LinearLayout lnlShowhours;
        ImageView crossImage;
        View divider;

        // A new sheet is built on every call. The service flags are saved before branching, so
        // every flow stores them for the chosen site.
        dialog = new BottomSheetDialog(requireActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PreferenceStore.saveCurbside(getActivity(), entity.getCurbsideAvailable());
        PreferenceStore.saveDelivery(getActivity(), entity.getDeliveryAvailable());
        PreferenceStore.saveDineIn(getActivity(), entity.getDineInAvailable());
        PreferenceStore.saveTakeout(getActivity(), entity.getPickupAvailable());

        // Group-order flow: shared group layout, a "Continue To Group Order" button, and
        // OrderDialogClickListener actions 0 and 1.
        if (isFromGroupOrder) {
            dialog.setContentView(R.layout.fragment_order_type_group);
            btnContinue = (Button) dialog.findViewById(R.id.viewGroupMenuBtn);
            groupNameTxt = (TextView) dialog.findViewById(R.id.id1);
            timeSpinnerhiddenTv = (TextView) dialog.findViewById(R.id.tvCheckInDescription2);
            tvHours = (TextView) dialog.findViewById(R.id.tvCheckInTitle2);
            tvCheckInTitle = (TextView) dialog.findViewById(R.id.tvCheckInTitle);
            groupOrderNameTv = (TextView) dialog.findViewById(R.id.groupOrderName);
            txtOr = (TextView) dialog.findViewById(R.id.textView96);
            txtOr.setTypeface(bookTypeface);
            btnContinue.setText("Continue To Group Order");
            btnContinue.setTypeface(boldTypeface);
            groupOrderNameTv.setVisibility(View.GONE);
            timeSpinnerhiddenTv.setVisibility(View.GONE);

            // The group name and code lines start hidden and appear only for non-empty input. For
            // example, a null category keeps the name line hidden, and waitTime "15" shows "Group
            // Code: 15".
            if (category != null && !category.equalsIgnoreCase(""))  {
                groupOrderNameTv.setText("Group Name: " + category);
                groupOrderNameTv.setVisibility(View.VISIBLE);
            }

            if (waitTime != null && waitTime.length() > 0) {
                timeSpinnerhiddenTv.setText("Group Code: " + waitTime);
                timeSpinnerhiddenTv.setVisibility(View.VISIBLE);
            }

            txtOr.setPaintFlags(txtOr.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            // The mode number tells the one listener class which action to take; 0 is the
            // underlined text and 1 (below) is the continue button.
            txtOr.setOnClickListener(new OrderDialogClickListener(this,
                    dialog, 0));

            // The button is disabled only when pickup and dine-in are both exactly "0". An empty
            // or null flag counts as available, so pickup "0" with dine-in "" leaves the button
            // enabled.
            if (!TextUtils.isEmpty(entity.getPickupAvailable())
                    && entity.getPickupAvailable().equalsIgnoreCase("0")
                    && !TextUtils.isEmpty(entity.getDineInAvailable())
                    && entity.getDineInAvailable().equalsIgnoreCase("0")) {
                btnContinue.setEnabled(false);
            } else {
                btnContinue.setEnabled(true);
            }

            btnContinue.setOnClickListener(new OrderDialogClickListener(this,
                    dialog, 1));

            Window dialogWindow = dialog.getWindow();
            // requireNonNull throws NullPointerException if the dialog has no window.
            // A fully transparent ColorDrawable (ARGB 0x00000000) means only the sheet's own
            // layout background shows.
            Objects.requireNonNull(dialogWindow).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The views looked up after this point were already inflated by setContentView, so
            // filling them after show still fills this dialog.
            dialog.show();

            keySmall = (TextView) dialog.findViewById(R.id.frnchsgbjTV);
            crossImage = (ImageView) dialog.findViewById(R.id.crosIV);
            cityTv = (TextView) dialog.findViewById(R.id.frnchsTitleTV);
            valueLarge = (TextView) dialog.findViewById(R.id.frnchsnamebjTV);
            phone = (TextView) dialog.findViewById(R.id.phone);
            divider = (TextView) dialog.findViewById(R.id.viewDivider);
            showHoursLink = (TextView) dialog.findViewById(R.id.textView10a);
            hoursText = (TextView) dialog.findViewById(R.id.tvbviewdetails);
            divider.setVisibility(View.GONE);

            addressText = entity.getCity() + "."
                    + entity.getAddress()
                    + entity.getState() + " ,"
                    + entity.getZipCode() + "\n"
                    + entity.getPhone();
            // If getOpenCloseGroups returns null, replace throws NullPointerException before the
            // hours are shown.
            openCloseHours = (entity.getOpenCloseGroups()).replace("|", "\n");

            // Only the destination coordinates in PreferenceStore change; these locals hide the
            // fields of the same names.
            String latitude = String.valueOf(entity.getLatitude());
            PreferenceStore.saveDestLatitude(getActivity(), latitude);
            String longitude = String.valueOf(entity.getLongitude());
            PreferenceStore.saveDestLongitude(getActivity(), longitude);

            keySmall.setTypeface(bookTypeface);
            showHoursLink.setTypeface(bookTypeface);
            hoursText.setTypeface(bookTypeface);
            // The site's hours today must split on single spaces into at least four tokens. Token 0 is
            // dropped, and a "-" inside token 2 becomes "to". Example: "Today 11:00AM - 10:00PM"
            // gives "11:00AM to 10:00PM". With fewer tokens this throws
            // ArrayIndexOutOfBoundsException, and nothing in this branch catches it.
            String[] mDayTitles = RestaurantListFragment.todayTime(entity).split(" ");
            String today = mDayTitles[1] + " "
                    + mDayTitles[2].replace("-", "to") + " "
                    + mDayTitles[3];
            // The "Open Today" prefix and today's hours are joined into keySmall by UiUtils.
            UiUtils.setConcatenatedText("Open Today ", today, keySmall);
            showHoursLink
                    .setPaintFlags(showHoursLink.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
            // The full weekly hours are shown directly and the link is hidden, so no tap is needed
            // to see them.
            hoursText.setVisibility(View.VISIBLE);
            hoursText.setText(openCloseHours);
            showHoursLink.setVisibility(View.GONE);

            valueLarge.setText(entity.getAddress()
                    + ".\n"
                    + entity.getCity() + " "
                    + entity.getState()
                    + " "
                    + entity.getZipCode());

            cityTv.setText(entity.getSiteName());

            phone.setTypeface(boldTypeface);
            phone.setText(entity.getPhone());
            phone.setPaintFlags(phone.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            cityTv.setTypeface(semiBoldTypeface);
            valueLarge.setTypeface(bookTypeface);

            // Each branch gives PhoneClickListener its own mode number: 1 here, 0 for wait list, 2
            // for menu item list and 3 for the default flow.
            phone.setOnClickListener(new PhoneClickListener(this, entity, 1));

            // The cross image closes the sheet through DialogDismissListener with code 13.
            crossImage.setOnClickListener(new DialogDismissListener(dialog,13));

        } else if (isFromWaitList) {
            dialog.setContentView(R.layout.fragment_order_type_group);
            btnContinue = (Button) dialog.findViewById(R.id.viewGroupMenuBtn);
            groupNameTxt = (TextView) dialog.findViewById(R.id.id1);
            timeSpinnerhiddenTv = (TextView) dialog.findViewById(R.id.tvCheckInDescription2);
            lnlShowhours = (LinearLayout) dialog.findViewById(R.id.fl);
            groupOrderNameTv = (TextView) dialog.findViewById(R.id.groupOrderName);
            tvGperdr = (TextView) dialog.findViewById(R.id.fmp);
            tvHours = (TextView) dialog.findViewById(R.id.tvCheckInTitle2);
            tvCheckInTitle = (TextView) dialog.findViewById(R.id.tvCheckInTitle);
            txtOr = (TextView) dialog.findViewById(R.id.textView96);
            txtOr.setTypeface(boldTypeface);
            tvGperdr.setTypeface(bookTypeface);
            tvGperdr.setVisibility(View.VISIBLE);
            lnlShowhours.setVisibility(View.GONE);

            // This rule is stricter than the group one: the button is enabled only when dine-in is
            // exactly "1", so an empty, null or "0" flag disables it.
            if (!TextUtils.isEmpty(entity.getDineInAvailable())
                    && entity.getDineInAvailable().equalsIgnoreCase("1")) {
                btnContinue.setEnabled(true);
            } else {
                btnContinue.setEnabled(false);
            }

            btnContinue.setText("Continue to Wait List");
            btnContinue.setTypeface(boldTypeface);

            groupOrderNameTv.setVisibility(View.GONE);
            timeSpinnerhiddenTv.setVisibility(View.GONE);
            if (category != null && !category.equalsIgnoreCase(""))  {
                groupOrderNameTv.setText("Group Name: " + category);
                groupOrderNameTv.setVisibility(View.VISIBLE);
            }

            if (waitTime != null && waitTime.length() > 0) {
                timeSpinnerhiddenTv.setText("Group Code: " + waitTime);
                timeSpinnerhiddenTv.setVisibility(View.VISIBLE);
            }

            txtOr.setPaintFlags(txtOr.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);

            // Mode 0 handles the underlined text and mode 1 the continue button, both with this
            // dialog passed in.
            txtOr.setOnClickListener(new DialogActionClickListener(this,
                    dialog, 0));

            btnContinue.setOnClickListener(new DialogActionClickListener(this,
                    dialog, 1));

            Window dialogWindow = dialog.getWindow();
            Objects.requireNonNull(dialogWindow).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            keySmall = (TextView) dialog.findViewById(R.id.frnchsgbjTV);
            crossImage = (ImageView) dialog.findViewById(R.id.crosIV);
            cityTv = (TextView) dialog.findViewById(R.id.frnchsTitleTV);
            valueLarge = (TextView) dialog.findViewById(R.id.frnchsnamebjTV);
            phone = (TextView) dialog.findViewById(R.id.phone);
            divider = (TextView) dialog.findViewById(R.id.viewDivider);
            showHoursLink = (TextView) dialog.findViewById(R.id.textView10a);
            hoursText = (TextView) dialog.findViewById(R.id.tvbviewdetails);
            divider.setVisibility(View.GONE);

            addressText = entity.getCity() + "."
                    + entity.getAddress()
                    + entity.getState() + " ,"
                    + entity.getZipCode() + "\n"
                    + entity.getPhone();
            openCloseHours = (entity.getOpenCloseGroups()).replace("|", "\n");

            String latitude = String.valueOf(entity.getLatitude());
            PreferenceStore.saveDestLatitude(getActivity(), latitude);
            String longitude = String.valueOf(entity.getLongitude());
            PreferenceStore.saveDestLongitude(getActivity(), longitude);

            showHoursLink.setTypeface(bookTypeface);
            hoursText.setTypeface(bookTypeface);
            keySmall.setTypeface(bookTypeface);
            String[] mDayTitles = RestaurantListFragment.todayTime(entity).split(" ");
            String today = mDayTitles[1] + " "
                    + mDayTitles[2].replace("-", "to") + " "
                    + mDayTitles[3];
            UiUtils.setConcatenatedText("Open Today ", today, keySmall);

            showHoursLink
                    .setPaintFlags(showHoursLink.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);
            hoursText.setVisibility(View.VISIBLE);
            hoursText.setText(openCloseHours);
            showHoursLink.setVisibility(View.GONE);

            valueLarge.setText(entity.getAddress()
                    + ".\n"
                    + entity.getCity() + " "
                    + entity.getState()
                    + " "
                    + entity.getZipCode());

            cityTv.setText(entity.getSiteName());

            phone.setTypeface(boldTypeface);
            phone.setText(entity.getPhone());
            phone.setPaintFlags(phone.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            cityTv.setTypeface(semiBoldTypeface);
            valueLarge.setTypeface(bookTypeface);
            phone.setOnClickListener(new PhoneClickListener(this, entity, 0));
            // This flow closes the sheet through DismissClickListener with code 3, not
            // DialogDismissListener.
            crossImage.setOnClickListener(new DismissClickListener(dialog,3));

        } else if (isFromMenuItemList) {
            dialog.setContentView(R.layout.fragment_order_type_group);
            groupNameTxt = (TextView) dialog.findViewById(R.id.id1);
            btnContinue = (Button) dialog.findViewById(R.id.viewGroupMenuBtn);
            timeSpinnerhiddenTv = (TextView) dialog.findViewById(R.id.tvCheckInDescription2);
            tvHours = (TextView) dialog.findViewById(R.id.tvCheckInTitle2);
            lnlShowhours = (LinearLayout) dialog.findViewById(R.id.fl);
            groupOrderNameTv = (TextView) dialog.findViewById(R.id.groupOrderName);
            tvCheckInTitle = (TextView) dialog.findViewById(R.id.tvCheckInTitle);
            txtOr = (TextView) dialog.findViewById(R.id.textView96);
            showHoursLink = (TextView) dialog.findViewById(R.id.textView10a);
            hoursText = (TextView) dialog.findViewById(R.id.tvbviewdetails);
            keySmall = (TextView) dialog.findViewById(R.id.frnchsgbjTV);
            keySmall.setTypeface(bookTypeface);
            crossImage = (ImageView) dialog.findViewById(R.id.crosIV);
            txtOr.setTypeface(boldTypeface);
            btnContinue.setText("Continue to order");
            btnContinue.setTypeface(boldTypeface);
            lnlShowhours.setVisibility(View.GONE);
            groupOrderNameTv.setVisibility(View.GONE);
            timeSpinnerhiddenTv.setVisibility(View.GONE);

            if (category != null && !category.equalsIgnoreCase(""))  {
                groupOrderNameTv.setText("Group Name: " + category);
                groupOrderNameTv.setVisibility(View.VISIBLE);
            }

            if (waitTime != null && waitTime.length() > 0) {
                timeSpinnerhiddenTv.setText("Group Code: " + waitTime);
                timeSpinnerhiddenTv.setVisibility(View.VISIBLE);
            }

            txtOr.setPaintFlags(txtOr.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);

            txtOr.setOnClickListener(new MenuOptionClickListener(this, 0));

            btnContinue.setOnClickListener(new MenuOptionClickListener(this,
                    7));

            Window dialogWindow = dialog.getWindow();
            UiUtils.setWindowBackgroundColor(0, dialogWindow);
            dialog.show();

            // The close action is attached right after show, before the address and hours are
            // filled, so the sheet can be closed even if the later steps fail.
            crossImage.setOnClickListener(new MenuOptionClickListener(this, 8));

            cityTv = (TextView) dialog.findViewById(R.id.frnchsTitleTV);
            valueLarge = (TextView) dialog.findViewById(R.id.frnchsnamebjTV);
            phone = (TextView) dialog.findViewById(R.id.phone);
            divider = (TextView) dialog.findViewById(R.id.viewDivider);
            divider.setVisibility(View.GONE);

            String address = entity.getAddress() + ".\n"
                    + entity.getCity() + " " + entity.getState()
                    + " " + entity.getZipCode();

            valueLarge.setText(address);
            cityTv.setText(entity.getSiteName());
            phone.setTypeface(boldTypeface);
            phone.setText(entity.getPhone());
            phone.setPaintFlags(phone.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            cityTv.setTypeface(semiBoldTypeface);
            valueLarge.setTypeface(bookTypeface);
            phone.setOnClickListener(new PhoneClickListener(this, entity, 2));

            // Everything from here on is guarded. A failure only logs, so the shown sheet keeps
            // the site name, address and phone set above, and the hours may be missing.
            try {
                addressText = entity.getCity() + "."
                        + entity.getAddress()
                        + entity.getState() + " ,"
                        + entity.getZipCode() + "\n"
                        + entity.getPhone();

                openCloseHours = (entity.getOpenCloseGroups()).replace("|", "\n");

                String latitude = String.valueOf(entity.getLatitude());
                PreferenceStore.saveDestLatitude(getActivity(), latitude);
                String longitude = String.valueOf(entity.getLongitude());
                PreferenceStore.saveDestLongitude(getActivity(), longitude);

                showHoursLink.setTypeface(bookTypeface);
                hoursText.setTypeface(bookTypeface);
                // Same four-token rule as the other branches. Here short or missing hours
                // land in the catch below, so the dialog, already shown, keeps
                // whatever was filled in before the failure.
                String[] mDayTitles = RestaurantListFragment.todayTime(entity).split(" ");
                String today = mDayTitles[1] + " "
                        + mDayTitles[2].replace("-", "to") + " "
                        + mDayTitles[3];
                // Plain setText here, where the other branches use UiUtils.setConcatenatedText for
                // the same text.
                keySmall.setText("Open Today " + today);
                showHoursLink
                        .setPaintFlags(showHoursLink.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);
                hoursText.setVisibility(View.VISIBLE);
                hoursText.setText(openCloseHours);
                showHoursLink.setVisibility(View.GONE);
            } catch (Exception e) {
                // Also sent to logcat; "" + e gives the exception's toString, its class name and
                // message.
                logger.log(Level.INFO,
                        "Unexpected Exception in processing!", e);
                Log.d("BjsMapListFragment", "" + e);
            }
        } else {
            dialog.setContentView(R.layout.fragment_order_type);
            TextView groupCodeTv = (TextView) dialog.findViewById(R.id.textView9);
            TextView numm = (TextView) dialog.findViewById(R.id.numm);
            ImageButton ibtakeout = (ImageButton) dialog.findViewById(R.id.takeOutIB);
            Button button = (Button) dialog.findViewById(R.id.curbsideBtn);
            LinearLayout lnl = (LinearLayout) dialog.findViewById(R.id.linearLayout2);
            ImageButton ib = (ImageButton) dialog.findViewById(R.id.dineinIB);
            ImageButton ibcurbside = (ImageButton) dialog.findViewById(R.id.curbsideIB);
            ImageButton ibdelivery = (ImageButton) dialog.findViewById(R.id.deliveryIB);
            crossImage = (ImageView) dialog.findViewById(R.id.crosIV);
            // chooseTypeText and orText both resolve to R.id.textView96, so they are the same
            // view. It gets the book typeface at one step and the bold one later, and bold is the
            // one it keeps.
            TextView chooseTypeText = (TextView) dialog.findViewById(R.id.textView96);
            TextView curbsideAvailableText = (TextView) dialog.findViewById(R.id.tv22);
            TextView orText = (TextView) dialog.findViewById(R.id.textView96);
            TextView titleText = (TextView) dialog.findViewById(R.id.textView10);
            TextView seperator = (TextView) dialog.findViewById(R.id.seperator);
            TextView right = (TextView) dialog.findViewById(R.id.choose_type);
            tvHours = (TextView) dialog.findViewById(R.id.frnchsgbjTV);
            TextView valueTv = (TextView) dialog.findViewById(R.id.frnchsTitleTV);
            TextView valueSmallTextView = (TextView) dialog.findViewById(R.id.frnchsnamebjTV);
            phone = (TextView) dialog.findViewById(R.id.phone);
            divider = (TextView) dialog.findViewById(R.id.viewDivider);
            tvGperdr = (TextView) dialog.findViewById(R.id.fmp);
            showHoursLink = (TextView) dialog.findViewById(R.id.textView10a);
            hoursText = (TextView) dialog.findViewById(R.id.tvbviewdetails);
            tvGperdr.setTypeface(bookTypeface);
            numm.setTypeface(mediumTypeface);
            curbsideAvailableText.setTypeface(mediumTypeface);
            titleText.setTypeface(boldTypeface);
            seperator.setTypeface(boldTypeface);
            orText.setTypeface(bookTypeface);
            button.setTypeface(boldTypeface);
            tvHours.setTypeface(bookTypeface);
            phone.setTypeface(boldTypeface);
            valueTv.setTypeface(semiBoldTypeface);
            valueSmallTextView.setTypeface(bookTypeface);
            chooseTypeText.setTypeface(boldTypeface);
            right.setTypeface(semiBoldTypeface);
            divider.setVisibility(View.GONE);
            // The group code comes from the waitTime argument and is stored by
            // saveSelectedLocation below.
            groupCode = waitTime;
            groupCodeTv.setText(waitTime);
            FragmentActivity activity = getActivity();
            // The "or Join A Group Order" text shows when isGroupOrderEnabled returns false and is
            // hidden when it returns true.
            boolean groupordersEnabled = AppUtils.helper.isGroupOrderEnabled(activity);
            if (!groupordersEnabled) {
                right.setVisibility(View.VISIBLE);
                right.setText("or Join A Group Order");
            } else {
                right.setVisibility(View.GONE);
                right.setText("");
            }

            // Whatever the group-order setting, the join text is hidden when pickup and dine-in
            // are both exactly "0".
            if (!TextUtils.isEmpty(entity.getPickupAvailable())
                    && entity.getPickupAvailable().equalsIgnoreCase("0")
                    && !TextUtils.isEmpty(entity.getDineInAvailable())
                    && entity.getDineInAvailable().equalsIgnoreCase("0")) {
                right.setVisibility(View.GONE);
            }

            right.setPaintFlags(right.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            addressText = entity.getCity() + "."
                    + entity.getAddress()
                    + entity.getState() + " ,"
                    + entity.getZipCode() + "\n"
                    + entity.getPhone();
            openCloseHours = (entity.getOpenCloseGroups()).replace("|", "\n");

            String latitude = String.valueOf(entity.getLatitude());
            PreferenceStore.saveDestLatitude(getActivity(), latitude);
            String longitude = String.valueOf(entity.getLongitude());
            PreferenceStore.saveDestLongitude(getActivity(), longitude);

            // This must come after addressText and groupCode are assigned above, or the previous
            // site's values would be stored.
            saveSelectedLocation();
            showHoursLink.setTypeface(bookTypeface);
            hoursText.setTypeface(bookTypeface);
            // Same four-token rule as the other branches, and nothing in this branch catches it. A
            // short hours string throws out of the method after the location is already saved, but
            // before the sheet is shown.
            String[] mDayTitles = RestaurantListFragment.todayTime(entity).split(" ");
            String today = mDayTitles[1] + " "
                    + mDayTitles[2].replace("-", "to") + " "
                    + mDayTitles[3];
            UiUtils.setConcatenatedText("Open Today ", today, tvHours);

            showHoursLink
                    .setPaintFlags(showHoursLink.getPaintFlags()
                            | Paint.UNDERLINE_TEXT_FLAG);

            hoursText.setVisibility(View.VISIBLE);
            hoursText.setText(openCloseHours);
            showHoursLink.setVisibility(View.GONE);
            String address = entity.getAddress() + ".\n"
                    + entity.getCity() + " " + entity.getState()
                    + " " + entity.getZipCode();
            valueSmallTextView.setText(address);
            valueTv.setText(entity.getSiteName());
            valueTv.setTypeface(semiBoldTypeface);
            tvHours.setTypeface(bookTypeface);
            showHoursLink.setTypeface(bookTypeface);
            hoursText.setTypeface(bookTypeface);
            phone.setText(entity.getPhone());
            phone.setPaintFlags(phone.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);

            Window window = dialog.getWindow();
            UiUtils.setWindowBackgroundColor(0, window);
            dialog.show();
            phone.setOnClickListener(new PhoneClickListener(this, entity, 3));
            // crossImage gets action 1 here, but a view keeps only its last click listener, so
            // action 6, set at the end of the method, is what runs.
            right.setOnClickListener(new MenuOptionClickListener(this, 9));
            crossImage.setOnClickListener(new MenuOptionClickListener(this, 1));
            String ibclick = entity
                    .getDineInAvailable();
            String takeoutclick = entity
                    .getPickupAvailable();
            curbsideAvailable = entity
                    .getCurbsideAvailable();
            deliveryAvailable = entity
                    .getDeliveryAvailable();
            String dineInAvailable = entity
                    .getDineInAvailable();
            String pickupAvailable = entity
                    .getPickupAvailable();

            // With dine-in exactly "1", the dine-in button and its row are shown and the curbside
            // button is enabled. Otherwise the curbside button, the dine-in button and the fmp
            // text are hidden.
            if (!TextUtils.isEmpty(ibclick)
                    && ibclick.equalsIgnoreCase("1")) {
                ib.setVisibility(View.VISIBLE);
                lnl.setVisibility(View.VISIBLE);
                button.setEnabled(true);

            } else {
                button.setVisibility(View.GONE);
                ib.setVisibility(View.GONE);
                tvGperdr.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(takeoutclick)
                    && takeoutclick.equalsIgnoreCase("1")) {
                ibtakeout.setVisibility(View.VISIBLE);
            } else {
                ibtakeout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(deliveryAvailable)
                    && deliveryAvailable.equalsIgnoreCase("1")) {
                ibdelivery.setVisibility(View.VISIBLE);
            } else {
                ibdelivery.setVisibility(View.GONE);
            }

            // The curbside text view is hidden in both cases and only its text differs. The
            // curbside image button alone follows the flag.
            if (!TextUtils.isEmpty(curbsideAvailable)
                    && curbsideAvailable.equalsIgnoreCase("1")) {
                curbsideAvailableText.setVisibility(View.GONE);
                curbsideAvailableText.setText("Curbside Service Available");
                ibcurbside.setVisibility(View.VISIBLE);
            } else {
                curbsideAvailableText.setVisibility(View.GONE);
                curbsideAvailableText.setText("Curbside Service Not Available");
                ibcurbside.setVisibility(View.GONE);
            }

            // These save the same values, read from the same entity, that the start of the method
            // already stored.
            PreferenceStore.saveCurbside(getActivity(), curbsideAvailable);
            PreferenceStore.saveDelivery(getActivity(), deliveryAvailable);
            PreferenceStore.saveDineIn(getActivity(), dineInAvailable);

            PreferenceStore.saveTakeout(getActivity(), pickupAvailable);

            chooseTypeText.setPaintFlags(chooseTypeText
                    .getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);

            chooseTypeText.setOnClickListener(new MenuOptionClickListener(this, 2));
            ibcurbside.setOnClickListener(new MenuOptionClickListener(this, 3));
            ibdelivery.setOnClickListener(new MenuOptionClickListener(this,4));
            // Takeout and dine-in pass their raw flag strings to ServiceTypeClickListener, with
            // modes 0 and 1.
            ibtakeout.setOnClickListener(new ServiceTypeClickListener(this,takeoutclick, 0));
            ib.setOnClickListener(new ServiceTypeClickListener(this, ibclick, 1));
            button.setOnClickListener(new MenuOptionClickListener(this, 5));
            crossImage.setOnClickListener(new MenuOptionClickListener(this, 6));
        }
    }


    /**
     * On success, reads only the first list entry: an empty list throws IndexOutOfBoundsException,
     * and nothing here catches it. The app-wide check-in state is updated first, then the response
     * either opens a wait-list screen or the site dialog, depending on waitStatus. On failure, the
     * message decides between the service error screen and a toast.
     */
    @Override
    public final void onWaitListResponse(boolean isSuccess, String message,
                                   ArrayList list) {

        if (isSuccess) {

            // A null list, or a first element that is not a WaitListDataEntity, also throws here.
            WaitListDataEntity tempEntity = (WaitListDataEntity) list.get(0);
            // A non-empty request id copies the order and check-in dates and the city into the
            // application instance. An empty or null id clears those values and the wait-list id.
            if (tempEntity.getWaitListRequestId() != null
                    && tempEntity.getWaitListRequestId().length() > 0) {
                Objects.requireNonNull(BjsApplication.Companion.getInstance2()).setDineInOrderCreated(tempEntity.getDineInOrderCreated());
                BjsApplication.Companion.getInstance2().setCheckInDateCreated(tempEntity.getCheckInDateCreated());
                // Falls back to the request date when the check-in date is empty. For example, a
                // check-in date of "" and a request date of "D" leave "D" as the check-in date.
                if (Objects.requireNonNull(BjsApplication.Companion.getInstance2().getCheckInDateCreated()).isEmpty() && !tempEntity.getWaitListRequestDateCreated().isEmpty()) {
                    BjsApplication.Companion.getInstance2().setCheckInDateCreated(tempEntity.getWaitListRequestDateCreated());
                }
                BjsApplication.Companion.getInstance2().setCity(tempEntity.getCity());
            } else {
                Objects.requireNonNull(BjsApplication.Companion.getInstance2()).setCheckInDateCreated("");
                BjsApplication.Companion.getInstance2().setDineInOrderCreated("");
                BjsApplication.Companion.getInstance2().setCity("");
                BjsApplication.Companion.getInstance2().setWaitListId("");
                BjsApplication.Companion.getInstance2().setCheckInDateCreated("");
            }

            // The wait-list screen opens only while waitStatus holds its initial text. An empty or
            // null request id then does nothing more.
            if (waitStatus != null && waitStatus.length() > 0
                    && waitStatus.equalsIgnoreCase("waitStatus")) {

                if (tempEntity.getWaitListRequestId() != null
                        && tempEntity.getWaitListRequestId().length() > 0) {

                    Bundle bundle = new Bundle();

                    // A request id of "0" builds one fragment type with main = "check"; any other
                    // id builds the other with main = "main".
                    if (tempEntity.getWaitListRequestId()
                            .equalsIgnoreCase("0")) {
                        currentFragment = new BjsWaitListFragment();
                        bundle.putString("main", "check");
                    } else {
                        currentFragment = new BjsConfirmWaitingList();
                        bundle.putString("main", "main");
                    }

                    // The bundle keys copied below are what the target fragment receives. Missing
                    // response values go in as null strings.
                    bundle.putString("mWaitListRequestId",
                            tempEntity.getWaitListRequestId());
                    bundle.putString("mWaitListRequestDateCreated",
                            tempEntity.getWaitListRequestDateCreated());
                    bundle.putString("siteName",
                            tempEntity.getSiteName());

                    bundle.putString("mWaitTimeGC2",
                            tempEntity.getWaitTimeGC2());
                    bundle.putString("mWaitTimeGC3",
                            tempEntity.getWaitTimeGC3());
                    bundle.putString("mWaitTimeGC4",
                            tempEntity.getWaitTimeGC4());
                    bundle.putString("mWaitTimeGC5",
                            tempEntity.getWaitTimeGC5());
                    bundle.putString("mWaitTimeGC6",
                            tempEntity.getWaitTimeGC6());
                    bundle.putString("mWaitTimeGC7",
                            tempEntity.getWaitTimeGC7());
                    bundle.putString("mWaitTimeGC8",
                            tempEntity.getWaitTimeGC8());
                    bundle.putString("mWaitTimeGC9",
                            tempEntity.getWaitTimeGC9());
                    bundle.putString("mWaitTimeGC10",
                            tempEntity.getWaitTimeGC10());

                    bundle.putString("mWaitListPlus", tempEntity.getWaitListPlus());
                    bundle.putString("mWaitListPlusMinGC2", tempEntity.getWaitListPlusMinGC2());
                    bundle.putString("mWaitListPlusMaxGC2", tempEntity.getWaitListPlusMaxGC2());
                    bundle.putString("mWaitListPlusMinGC3", tempEntity.getWaitListPlusMinGC3());
                    bundle.putString("mWaitListPlusMaxGC3", tempEntity.getWaitListPlusMaxGC3());
                    bundle.putString("mWaitListPlusMinGC4", tempEntity.getWaitListPlusMinGC4());
                    bundle.putString("mWaitListPlusMaxGC4", tempEntity.getWaitListPlusMaxGC4());
                    bundle.putString("mWaitListPlusMinGC5", tempEntity.getWaitListPlusMinGC5());
                    bundle.putString("mWaitListPlusMaxGC5", tempEntity.getWaitListPlusMaxGC5());
                    bundle.putString("mWaitListPlusMinGC6", tempEntity.getWaitListPlusMinGC6());
                    bundle.putString("mWaitListPlusMaxGC6", tempEntity.getWaitListPlusMaxGC6());
                    bundle.putString("mWaitListPlusMinGC7", tempEntity.getWaitListPlusMinGC7());
                    bundle.putString("mWaitListPlusMaxGC7", tempEntity.getWaitListPlusMaxGC7());
                    bundle.putString("mWaitListPlusMinGC8", tempEntity.getWaitListPlusMinGC8());
                    bundle.putString("mWaitListPlusMaxGC8", tempEntity.getWaitListPlusMaxGC8());
                    bundle.putString("mWaitListPlusMinGC9", tempEntity.getWaitListPlusMinGC9());
                    bundle.putString("mWaitListPlusMaxGC9", tempEntity.getWaitListPlusMaxGC9());
                    bundle.putString("mWaitListPlusMinGC10", tempEntity.getWaitListPlusMinGC10());
                    bundle.putString("mWaitListPlusMaxGC10", tempEntity.getWaitListPlusMaxGC10());

                    bundle.putString("mWaitTime",
                            tempEntity.getWaitTime());
                    bundle.putString("mPartysize",
                            tempEntity.getPartySize());
                    bundle.putString("name",
                            tempEntity.getGuestName());
                    bundle.putString("specialInst",
                            tempEntity.getNotes());
                    bundle.putString("mCity",
                            tempEntity.getCity());
                    bundle.putString("mAddress",
                            tempEntity.getAddress());
                    bundle.putString("mState",
                            tempEntity.getState());
                    bundle.putString("mPhone",
                            tempEntity.getPhone());
                    bundle.putString("mZipCode",
                            tempEntity.getZipCode());

                    bundle.putString("mArrivalTime",
                            tempEntity.getArrivalTime());

                    bundle.putString("mDineInOrderId",
                            tempEntity.getDineInOrderId());
                    bundle.putString("mDineInOrderCreated",
                            tempEntity.getDineInOrderCreated());

                    bundle.putString("mCheckInId",
                            tempEntity.getCheckInId());
                    // Besides the bundle, the check-in id is also written to the activity's shared
                    // state.
                    BjsMainActivity.sharedState.setCheckInId(tempEntity.getCheckInId());
                    bundle.putString("mCheckInDateCreated",
                            tempEntity.getCheckInDateCreated());

                    // sending waitListPosition
                    bundle.putString("mWaitListPosition",
                            tempEntity.getWaitListPosition());
                    // Both position keys get the same value.
                    bundle.putString("mcheckinWaitListPosition",
                            tempEntity.getWaitListPosition());

                    bundle.putString("mWaitListId",
                            tempEntity.getWaitListRequestId());

                    // The geofencing entry is always this literal key text, not a value from the
                    // response.
                    bundle.putString("mGeoFencing",
                            "GEO_FENCING_USER_LOCATION_NAME");

                    currentFragment.setArguments(bundle);

                    // replacing the fragment
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager
                            .beginTransaction();

                    // The new fragment goes into R.id.bodyContainer under the tag
                    // "waitinglistfragment".
                    UiUtils.replaceFragment(fragmentTransaction,
                            R.id.bodyContainer, currentFragment,
                            "waitinglistfragment", null);

                }
            } else {
                // The response's wait time becomes the dialog's waitTime, which is shown as "Group
                // Code: ..." and becomes groupCode in the default flow.
                String waitTime = tempEntity.getWaitTime();

                // With no site list from the arguments, no dialog opens. Errors from the dialog,
                // such as a bad idx or short hours text, are only logged.
                if (siteList != null) {
                    try {
                        showSiteDetailsDialog(siteList, idx, waitTime, groupOrderName);
                    } catch (Exception e) {
                        logger.log(Level.INFO,
                                "Unexpected Exception in processing!", e);
                    }
                }
            }
        } else {
            // Only this exact message text, compared case-insensitively, opens the service error
            // screen; any other text shows as a long toast. A null message throws
            // NullPointerException.
            if (message.equalsIgnoreCase("Problem with the service try later.")) {
                AppUtils.helper.showServiceError(getActivity());
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Inflates the map layout, loads typefaces and the database, reads the arguments, then starts
     * the async map load. The map fragment must be in the inflated layout; if it is not,
     * findFragmentById returns null and setRetainInstance throws.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // An inflation failure is only logged and leaves rootView null. The map lookup below then
        // finds nothing.
        try {
            rootView = inflater.inflate(R.layout.fragment_location_map,
                    container, false);
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        builder = new LatLngBounds.Builder();

        boldTypeface = Typeface.createFromAsset(requireActivity().getAssets(),
                "Metropolis-Bold.ttf");
        bookTypeface = Typeface.createFromAsset(requireActivity().getAssets(),
                "Metropolis-Book.ttf");
        mediumTypeface = Typeface.createFromAsset(requireActivity().getAssets(),
                "Metropolis-Medium.ttf");
        semiBoldTypeface = Typeface.createFromAsset(requireActivity()
                .getAssets(), "Metropolis-SemiBold.ttf");

        database = new BJSRestaurantDB(getActivity());

        // Only the map is used here; the layout's list view is hidden.
        if (rootView != null) {
            ListView selectLocationLV = (ListView) rootView
                    .findViewById(R.id.listView1);
            selectLocationLV.setVisibility(View.GONE);
        }

        Bundle bundle = getArguments();

        if (bundle != null) {

            // The key order sets precedence: a bundle with both group-order and wait-list keys
            // selects the group-order flow.
            if (bundle.containsKey("IS_FROM_GROUP_ORDER")) {
                isFromGroupOrder = true;
            } else if (bundle.containsKey("IS_FROM_WAIT_LIST")) {
                isFromWaitList = true;
            } else if (bundle.containsKey("IS_FROM_MENU_ITEM_LIST")) {
                isFromMenuItemList = true;
            }

            firstTimeGroup = bundle.getBoolean("firsttimegroup");
            groupOrderName = bundle.getString("GroupOrderName");
            // getParcelableArrayList returns null for an absent key, which makes
            // onWaitListResponse skip the dialog.
            siteList = bundle.getParcelableArrayList("arrayListvalue");
            gpsEnabled = bundle.getBoolean("gps");
            searchFromEditText = bundle.getBoolean("edittextsearch");
            groupOrderName = bundle.getString("GroupOrderName");
            firstTimeGroup = bundle.getBoolean("firsttimegroup");
            // Two of the fields above are read twice, with the same result each time.
            position = bundle.getInt("pos");
            groupOrderList = bundle.getParcelableArrayList("grouporderlist");
            // fall back to the application context when the fragment is detached
            Context activity = getActivity();
            // Without arguments, latitude and longitude stay null.
            latitude = (activity == null ? BjsApplication.Companion.getAppContext() : activity)
                    .getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("DIR_LAT", null);
            Context activity1 = getActivity();
            longitude = (activity1 == null ? BjsApplication.Companion.getAppContext() : activity1)
                    .getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("DIR_LNG", null);
        }

        // The map lives in this fragment's child manager, not the activity's.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapFragment);

        mapFragment.setRetainInstance(false);

        // The map loads asynchronously; MapReadyListener gets this fragment and so has access to
        // all its public state.
        mapFragment.getMapAsync(new MapReadyListener(this));

        return rootView;
    }

    /**
     * Removes the map fragment before the view is destroyed. Any Throwable is only logged, so
     * super.onDestroyView always runs.
     */
    @Override
    public final void onDestroyView() {
        try {
            // The map fragment is found in the child manager but removed through the activity's
            // manager. A null result throws here and is caught below.
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.mapFragment);
            fragment.setRetainInstance(false);

            // commit schedules the removal; it does not run immediately.
            FragmentManager fm = requireActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commit();
        } catch (Throwable exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!",
                    exception);
        }

        super.onDestroyView();
    }

    /**
     * Closes any sheet left open from before the pause and requests the map again with a new
     * listener, so the map-ready work repeats on every resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The null check covers a resume before any dialog has been shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapFragment);

        mapFragment.setRetainInstance(false);

        // Unlike onDestroyView, this has no try block, so a missing map fragment throws here.
        mapFragment.getMapAsync(new MapReadyListener(this));
    }

}
