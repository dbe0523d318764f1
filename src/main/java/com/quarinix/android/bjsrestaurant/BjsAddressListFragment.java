/*
 * Shows the customer's saved delivery addresses and lets the user pick, edit, add or delete one,
 * then hands the chosen address on to the next screen. onCreateView reads caller flags from the
 * arguments, loads the customer and loyalty ids from shared preferences and starts
 * GetAddressListAsyntask. That task fetches the list over HTTP, puts primary addresses first and
 * binds AdressListAdapter. Tapping a row marks it selected and stores it app-wide through
 * selectAddress, and the done button passes the chosen fields forward in a new Bundle. When the
 * arguments ask for it, the task instead opens the previously chosen address for editing, and
 * deletes run through RemoveAddressAsyncTask, which reports back through
 * onRemoveAddressResponseReceiver.
 */
package com.quarinix.android.bjsrestaurant;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarinix.android.async.RemoveAddressAsyncTask;
import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.gsonParsing.GsonMenuItemList;
import com.quarinix.android.interfaces.RemoveAddressListener;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RemoveAddressListener so the delete task can report its outcome back here. Most state
 * lives in fields shared by onCreateView, the click listeners and the fetch task, so the order
 * they run in matters: the caller flags are read before the task starts, and the task replaces
 * getAddressLists before the item click listener that indexes it is attached.
 */
public class BjsAddressListFragment extends Fragment implements RemoveAddressListener {

    private String customerid;
    /**
     * Backing list for the screen. It starts empty and is replaced by the parsed result when the
     * fetch returns addresses. It is then reordered in onPostExecute and shared by reference with
     * the adapter, so a removal here shows on the next notifyDataSetChanged.
     */
    private ArrayList<GetAddressList> getAddressLists = new ArrayList();
    private String loyalityid;
    private SwipeMenuListView address_listview;
    private AdressListAdapter adressListAdapter;
    private RelativeLayout myaddressHeaderLayout;
    /**
     * True keeps the title header hidden for the life of the view, including when
     * showHeaderAndDoneButton is asked to show it.
     */
    private boolean hideTitleFlag;
    /**
     * The selected fields come from the tapped row, or from the first row when done is pressed
     * with nothing tapped. They are copied into the Bundle handed to the next screen.
     */
    private String selectedState;
    private String selectedAddress1;
    private String selectedcity;
    private String zipcode;
    private String selectedphone;
    /**
     * Caller flag. Besides showing the done button, it switches the adapter's selected-row styling
     * to the red highlight with white text and icons.
     */
    private boolean fromOrderAheadDeliveryFlow;
    private static final String FROM_ORDER_AHEAD_DELIVERY_FLOW="fromOrderAheadDeliveryFlow";
    private static final String FROM_ADDRESS_LIST_FRAGMENT="fromAddressListFragment";
    /**
     * The SELECTED_* keys are written by selectAddress and read back by
     * getPreviouslySelectedAddress, so renaming one affects both the stored address and the
     * redirect match.
     */
    private static final String SELECTED_STATE = "SelectedState";
    private static final String SELECTED_ADDRESS = "SelctedAddress";
    private static final String SELECTED_CITY = "SelectedCity";
    private static final String SELECTED_PHONE = "selectedphone";
    private static final String SELECTED_ZIPCODE = "zipcode";
    private static final String FROM_SUBMIT_ORDER_FRAGMENT = "fromSubmitOrderFragment";
    private static final String FROM_ORDER_HISTORY_FRAGMENT="fromOrderHistoryFragment";
    private static final String FROM_MENU_ITEMS_FRAGMENT="frommenuItemsFragment";
    private static final String SELECTED_INDEX = "selectedIndex";
    private static final String OFFICE="Office";
    /**
     * The done handler checks these caller flags in a fixed order (menu items, order history,
     * submit order), and the first one that is true decides the next screen.
     */
    private boolean frommenuItemsFragment;
    private boolean fromSubmitOrderFragment;
    private boolean fromOrderHistoryFragment;
    /**
     * Both are set by the fetch task on its background thread and read in onPostExecute, where the
     * token failure is checked before the network failure.
     */
    private boolean isNetworkAccessibilityExceptionOccurred;
    private boolean isSecurityTokenExceptionOccurred;
    /**
     * Kept as a field so showHeaderAndDoneButton can toggle it after the fetch finishes.
     */
    private Button doneButton;

    public static BjsPendingCheckFragment getInstance() {
        return new BjsPendingCheckFragment();
    }
    /**
     * Every exception caught in this class is logged here at INFO with the same MESSAGE text and
     * is not rethrown.
     */
    private Logger logger = Logger.getLogger(BjsAddressListFragment.class.getName());

    /**
     * -1 means no row has been tapped, and the done button then falls back to the first row. Any
     * other value is a position in the reordered list.
     */
    private int mSelectedIndex = -1;

    /**
     * Read from the "fromMyAddress" argument. Its only effect is whether the edit screen is also
     * added under a fragment tag.
     */
    private boolean fromMyAddress;
    private static final String OTHERS = "Others";
    private static final String MESSAGE = "Unexpected Exception in processing!";

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment host attaches the returned view
        // itself.
        View rootView = layoutInflater.inflate(R.layout.bjs_addresslist_layout, viewGroup, false);

        // The static button on the account screen is re-enabled each time this view is built. The
        // null check covers the case where that static reference has not been set.
        if (BjsAccountScreen.updateAccountBtn != null) {
            BjsAccountScreen.updateAccountBtn.setEnabled(true);
            BjsAccountScreen.updateAccountBtn.setBackgroundResource(R.drawable.myseetingeditbutton);
        }
        this.address_listview = rootView.findViewById(R.id.address_list);
        TextView address_title = rootView.findViewById(R.id.txt_address_title);
        myaddressHeaderLayout = rootView.findViewById(R.id.myaddress_header);
        doneButton = rootView.findViewById(R.id.done_button);
        Button addNewAddressButton = rootView.findViewById(R.id.add_new_address_button);

        // With no arguments every flag stays false, which hides the done button and leaves the
        // screen in plain address-management mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            hideTitleFlag = bundle.getBoolean("hide_title_flag");
            fromOrderAheadDeliveryFlow = bundle.getBoolean(FROM_ORDER_AHEAD_DELIVERY_FLOW);
            frommenuItemsFragment = bundle.getBoolean(FROM_MENU_ITEMS_FRAGMENT);
            fromOrderHistoryFragment = bundle.getBoolean(FROM_ORDER_HISTORY_FRAGMENT);
            fromSubmitOrderFragment = bundle.getBoolean(FROM_SUBMIT_ORDER_FRAGMENT);
            fromMyAddress = bundle.getBoolean("fromMyAddress");
            // Retrieve navigation parameters
            navigateToSpecificAddress = bundle.getBoolean("navigateToSpecificAddress", false);
            // 1 and 2 choose the fragment tag used by editAddressItem for the redirect. Any other
            // value, including the default 0, gives no tag.
            targetScreenRedirection = bundle.getInt("targetScreenRedirection", 0);
            // Reset the flag once it has been read
            bundle.putBoolean("navigateToSpecificAddress", false);
        }

        // Show the done button only when opened from one of the ordering flows
        if (!fromOrderAheadDeliveryFlow && !frommenuItemsFragment &&
                !fromOrderHistoryFragment && !fromSubmitOrderFragment) {
            // Only the four ordering-flow flags make the done button visible. The order-ahead
            // delivery flow reaches the default branch of the done handler.
            doneButton.setVisibility(View.GONE);
        } else {
            doneButton.setVisibility(View.VISIBLE);
        }

        // With a redirect pending, the header and done button stay hidden while the list loads.
        // onPostExecute then either replaces this screen with the edit screen or shows them again.
        if (navigateToSpecificAddress) {
            showHeaderAndDoneButton(false);
        }

        if (hideTitleFlag) {
            myaddressHeaderLayout.setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(Objects.requireNonNull(getActivity()));
            // The title font is loaded from the app's assets, and only when the header is going to
            // be shown.
            Typeface typeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Bold.ttf");
            address_title.setTypeface(typeface);
        }
        // Both ids come from the customer-details preferences with a null default. They are
        // formatted into the fetch URL and passed to the delete task, and String.format writes a
        // null id as the text "null".
        loyalityid = SharedPreferenceData.getCustomerDetails(getActivity()).getString("loyltyid", null);
        customerid = SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", null);

        // Reset so a rebuilt view never reuses a position from an earlier list, which the fetch
        // below may replace and reorder.
        mSelectedIndex = -1;
        // The task keeps the host activity as its context for the progress dialog and for the
        // dialogs it shows on failure.
        GetAddressListAsyntask addressListTask = new GetAddressListAsyntask(getActivity());
        addressListTask.execute();

        addNewAddressButton.setOnClickListener(view -> {
            // Clears the app-wide edit flag, which editAddressItem sets, before opening the
            // add-address screen.
            BjsApplication.Companion.getInstance().setEditFlag(false);
            navigateToBjsAddAddressFragment();
        });

        doneButton.setOnClickListener(v -> {
                    // With nothing tapped the first row is used, which after the reordering in
                    // onPostExecute is a primary address if one exists. With an empty list the
                    // selected fields keep their earlier values, which are null if nothing was
                    // ever selected.
                    if (mSelectedIndex == -1) {
                        if (getAddressLists.size() > 0) {
                            GetAddressList myaddressdetails = getAddressLists.get(0);
                            selectedState = myaddressdetails.getState();
                            selectedAddress1 = myaddressdetails.getAddress1();
                            selectedcity = myaddressdetails.getCity();
                            selectedphone = myaddressdetails.getPhone();
                            zipcode = myaddressdetails.getZip();
                        }
                    } else {
                        // Reads the row the user tapped, using the index recorded by the item
                        // click listener attached in onPostExecute.
                        GetAddressList myaddressdetails = getAddressLists.get(mSelectedIndex);
                        selectedState = myaddressdetails.getState();
                        selectedAddress1 = myaddressdetails.getAddress1();
                        selectedcity = myaddressdetails.getCity();
                        selectedphone = myaddressdetails.getPhone();
                        zipcode = myaddressdetails.getZip();
                        // Only an explicit pick resets the stored delivery charge to "0.00". The
                        // first-row fallback above leaves it unchanged.
                        SharedPreferenceData.saveDeliveryCharge("0.00", getActivity());
                    }
                    // Each target screen gets FROM_ADDRESS_LIST_FRAGMENT set to true plus the five
                    // selected fields. If several caller flags are set, the first match in this
                    // chain wins.
                    if (frommenuItemsFragment) {
                        BjsMenuItemsFragment fragment = new BjsMenuItemsFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean(FROM_ADDRESS_LIST_FRAGMENT, true);
                        bundle1.putString(SELECTED_STATE, selectedState);
                        bundle1.putString(SELECTED_ADDRESS, selectedAddress1);
                        bundle1.putString(SELECTED_CITY, selectedcity);
                        bundle1.putString(SELECTED_PHONE, selectedphone);
                        bundle1.putString(SELECTED_ZIPCODE, zipcode);
                        fragment.setArguments(bundle1);
                        // commitAllowingStateLoss lets the transaction run even after the activity
                        // has saved its state. The cost is that the transaction can be lost if
                        // that state is later restored.
                        Objects.requireNonNull(getFragmentManager()).beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commitAllowingStateLoss();
                    } else if (fromOrderHistoryFragment) {
                        BjsOrderHistoryFragment fragment = new BjsOrderHistoryFragment();
                        Bundle bundle1 = new Bundle();
                        // The caller's selectedIndex is passed back unchanged, and only when the
                        // caller supplied one.
                        if (getArguments() != null) {
                            if (getArguments().containsKey(SELECTED_INDEX)) {
                                bundle1.putInt(SELECTED_INDEX, getArguments().getInt(SELECTED_INDEX));
                            }
                        }
                        bundle1.putBoolean(FROM_ADDRESS_LIST_FRAGMENT, true);
                        bundle1.putString(SELECTED_STATE, selectedState);
                        bundle1.putString(SELECTED_ADDRESS, selectedAddress1);
                        bundle1.putString(SELECTED_CITY, selectedcity);
                        bundle1.putString(SELECTED_PHONE, selectedphone);
                        bundle1.putString(SELECTED_ZIPCODE, zipcode);
                        fragment.setArguments(bundle1);
                        Objects.requireNonNull(getFragmentManager()).beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commitAllowingStateLoss();
                    } else if (fromSubmitOrderFragment) {
                        CheckoutFragment fragment = new CheckoutFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean(FROM_ADDRESS_LIST_FRAGMENT, true);
                        bundle1.putString(SELECTED_STATE, selectedState);
                        bundle1.putString(SELECTED_ADDRESS, selectedAddress1);
                        bundle1.putString(SELECTED_CITY, selectedcity);
                        bundle1.putString(SELECTED_PHONE, selectedphone);
                        bundle1.putString(SELECTED_ZIPCODE, zipcode);
                        @SuppressLint("CommitTransaction") FragmentTransaction transaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                        fragment.setArguments(bundle1);
                        transaction.replace(R.id.frame_container, fragment).addToBackStack(null).commitAllowingStateLoss();
                    } else {
                        // Reached from the order-ahead delivery flow. A non-empty stored site id
                        // leads to the mode-selection screen with the address; otherwise the main
                        // menu opens with no arguments.
                        String storedId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", "");
                        if (!TextUtils.isEmpty(storedId)) {
                            BjsSelectModeFragment selectModeFragment = new BjsSelectModeFragment();
                            Bundle bundle1 = new Bundle();
                            bundle1.putBoolean(FROM_ADDRESS_LIST_FRAGMENT, true);
                            bundle1.putString(SELECTED_STATE, selectedState);
                            bundle1.putString(SELECTED_ADDRESS, selectedAddress1);
                            bundle1.putString(SELECTED_CITY, selectedcity);
                            bundle1.putString(SELECTED_PHONE, selectedphone);
                            bundle1.putString(SELECTED_ZIPCODE, zipcode);
                            selectModeFragment.setArguments(bundle1);
                            @SuppressLint("CommitTransaction") FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                            // The "navigate_home_screen" tag lets this fragment be found later
                            // through findFragmentByTag.
                            fragmentTransaction.replace(R.id.frame_container, selectModeFragment, "navigate_home_screen").addToBackStack(null).commitAllowingStateLoss();

                        } else {
                            BjsMainMenuFragment bjsMainMenuFragment = new BjsMainMenuFragment();
                            @SuppressLint("CommitTransaction") FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                            fragmentTransaction.replace(R.id.frame_container, bjsMainMenuFragment, "home").addToBackStack(null).commitAllowingStateLoss();
                        }
                    }
                }
        );
        // The swipe menu and its listeners are attached before any data arrives. They act on
        // whatever getAddressLists holds when a row is swiped.
        swipelListners();
        return rootView;
    }

    /**
     * Does nothing until both views are bound in onCreateView. Showing keeps the header hidden
     * under hideTitleFlag and the done button hidden outside the ordering flows.
     */
    private void showHeaderAndDoneButton(boolean show) {
        if (myaddressHeaderLayout != null && doneButton != null) {
            myaddressHeaderLayout.setVisibility(show && !hideTitleFlag ? View.VISIBLE : View.GONE);
            doneButton.setVisibility(show && (fromOrderAheadDeliveryFlow || frommenuItemsFragment
                    || fromOrderHistoryFragment || fromSubmitOrderFragment) ? View.VISIBLE : View.GONE);
        }
    }

    private void swipelListners() {

        // Items are added in a fixed order, and that order defines the index the click listener
        // receives: 0 for Edit, 1 for Delete.
        SwipeMenuCreator creator = menu -> {
            SwipeMenuItem swipeMenuItem = new SwipeMenuItem(getActivity());
            // set item background
            swipeMenuItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
            swipeMenuItem.setBackground(new ColorDrawable(Color.parseColor("#FF8C00")));
            // set item width
            swipeMenuItem.setWidth(dp2px());
            // set item title
            swipeMenuItem.setTitle("Edit");
            // set item title fontsize
            swipeMenuItem.setTitleSize(18);
            // set item title font color
            swipeMenuItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(swipeMenuItem);
            // the remove item, index 1
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            deleteItem.setWidth(dp2px());
            deleteItem.setTitle("Delete");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(deleteItem);
        };

        address_listview.setMenuCreator(creator);

        // position indexes getAddressLists in its current, reordered state, which is the same list
        // the adapter draws.
        address_listview.setOnMenuItemClickListener((position, menu, index) -> {
            GetAddressList myaddress = getAddressLists.get(position);
            switch (index) {
                case 0:
                    editAddressItem(myaddress, false); // Normal edit, no redirection
                    break;
                case 1:
                    // The delete request carries the row's address id plus the customer and
                    // loyalty ids. Its result arrives through onRemoveAddressResponseReceiver
                    // because this fragment is registered as the listener.
                    RemoveAddressAsyncTask removeAddressAsyncTask = new RemoveAddressAsyncTask(Objects.requireNonNull(getActivity()), getAddressLists.get(position).getAddId(), customerid, loyalityid);
                    removeAddressAsyncTask.setRemoveAddressListener(BjsAddressListFragment.this);
                    removeAddressAsyncTask.execute();
                    // The row is removed locally right after the request starts, so the list
                    // updates before the server answers.
                    getAddressLists.remove(position);
                    adressListAdapter.notifyDataSetChanged();
                    break;
            }
            return false;
        });

        address_listview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
    }

    /**
     * Opens the add-address screen with the four caller flags, but without fromMyAddress, redirect
     * data or a fragment tag.
     */
    private void navigateToBjsAddAddressFragment() {
        Fragment addAddress = new BjsAddAddress();
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_ORDER_AHEAD_DELIVERY_FLOW, fromOrderAheadDeliveryFlow);
        bundle.putBoolean(FROM_SUBMIT_ORDER_FRAGMENT, fromSubmitOrderFragment);
        bundle.putBoolean(FROM_MENU_ITEMS_FRAGMENT, frommenuItemsFragment);
        bundle.putBoolean(FROM_ORDER_HISTORY_FRAGMENT, fromOrderHistoryFragment);
        addAddress.setArguments(bundle);
        Objects.requireNonNull(getFragmentManager()).beginTransaction().replace(R.id.frame_container, addAddress).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Opens the add-address screen prefilled with this address, as an edit: the app-wide edit flag
     * is set, whichever path opens it. The caller flags are passed on so it can return to the same
     * flow.
     */
    private void editAddressItem(GetAddressList myAddress, boolean forSpecificNavigation) {
        BjsApplication.Companion.getInstance().setEditFlag(true);
        Fragment editaddressdata = new BjsAddAddress();
        Bundle bundle = new Bundle();
        // Every field the edit screen needs is copied as a string, including IS_PRIMARY_FLAG and
        // ADDRESS_ID taken directly from the row.
        bundle.putString("USER_NAME", myAddress.getAddName());
        bundle.putString("ADDRESS_TYPE", myAddress.getAddType());
        bundle.putString("STREET_ADDRESS1", myAddress.getAddress1());
        bundle.putString("STREET_ADDRESS2", myAddress.getAddress2());
        bundle.putString("CITY", myAddress.getCity());
        bundle.putString("STATE", myAddress.getState());
        bundle.putString("ZIPCODE", myAddress.getZip());
        bundle.putString("PHONE", myAddress.getPhone());
        bundle.putString("INSTRUCTION", myAddress.getComments());
        bundle.putString("IS_PRIMARY_FLAG", myAddress.getIsPrimary());
        bundle.putString("ADDRESS_ID", myAddress.getAddId());
        bundle.putBoolean(FROM_ORDER_HISTORY_FRAGMENT, fromOrderHistoryFragment);
        bundle.putBoolean(FROM_ORDER_AHEAD_DELIVERY_FLOW, fromOrderAheadDeliveryFlow);
        bundle.putBoolean(FROM_SUBMIT_ORDER_FRAGMENT, fromSubmitOrderFragment);
        bundle.putBoolean(FROM_MENU_ITEMS_FRAGMENT, frommenuItemsFragment);

        // Add redirection parameters if needed
        String fragmentTag = null;
        // A tag and redirect data are added only on the redirect path. forSpecificNavigation is
        // true only from onPostExecute, and navigateToSpecificAddress must still be set there,
        // which is why onPostExecute clears it only after this call returns.
        if (forSpecificNavigation && navigateToSpecificAddress &&
                previouslySelectedAddress != null) {
            bundle.putBoolean("navigateToSpecificAddress", true);
            bundle.putInt("targetScreenRedirection", targetScreenRedirection);
            // For example, targetScreenRedirection 1 gives "editSpecificAddressFromOrderAhead", 2
            // gives "editSpecificAddressFromSubmitOrder", and 0 leaves the tag null, so
            // addToBackStack(null) records an unnamed entry.
            if (targetScreenRedirection == 1) {
                fragmentTag = "editSpecificAddressFromOrderAhead";
            } else if (targetScreenRedirection == 2) {
                fragmentTag = "editSpecificAddressFromSubmitOrder";
            }
        }

        editaddressdata.setArguments(bundle);
        // With fromMyAddress the tag also names the added fragment, so it can be found by tag as
        // well as by back-stack name. Otherwise only the back-stack entry carries the tag.
        if (fromMyAddress) {
            Objects.requireNonNull(getFragmentManager()).beginTransaction().replace(R.id.frame_container, editaddressdata, fragmentTag).addToBackStack(fragmentTag).commitAllowingStateLoss();
        } else {
            Objects.requireNonNull(getFragmentManager()).beginTransaction().replace(R.id.frame_container, editaddressdata).addToBackStack(fragmentTag).commitAllowingStateLoss();
        }
    }

    /**
     * Keeps the chosen address in this fragment's fields and in an app-wide Bundle.
     * getPreviouslySelectedAddress later matches against that Bundle using the same SELECTED_*
     * keys; "name" and "type" are stored too but are not used in the match.
     */
    private void selectAddress(GetAddressList myAddress) {
        selectedState = myAddress.getState();
        selectedAddress1 = myAddress.getAddress1();
        selectedcity = myAddress.getCity();
        selectedphone = myAddress.getPhone();
        zipcode = myAddress.getZip();
        Bundle bundle = new Bundle();
        bundle.putString(SELECTED_STATE, myAddress.getState());
        bundle.putString(SELECTED_ADDRESS, myAddress.getAddress1());
        bundle.putString(SELECTED_CITY, myAddress.getCity());
        bundle.putString(SELECTED_PHONE, myAddress.getPhone());
        bundle.putString(SELECTED_ZIPCODE, myAddress.getZip());
        bundle.putString("name", myAddress.getAddName());
        bundle.putString("type", myAddress.getAddType());

        BjsApplication.Companion.getInstance().setAddress(bundle);
    }

    /**
     * Binds one row per address and reuses row views through an AddressListViewHolder kept in each
     * view's tag.
     */
    private class AdressListAdapter extends BaseAdapter {

        ArrayList<GetAddressList> getAddressLists;
        Context context;

        /**
         * Keeps the passed list by reference, under a field that shadows the fragment's list of
         * the same name. onPostExecute builds a new adapter after each fetch.
         */
        AdressListAdapter(Context context, ArrayList<GetAddressList> getAddressLists) {

            this.context = context;
            this.getAddressLists = getAddressLists;
        }

        @Override
        public int getCount() {
            return getAddressLists.size();
        }

        @Override
        public GetAddressList getItem(int position) {
            return getAddressLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and nothing in this class looks rows up by id.
            return 0;
        }

        @SuppressLint({"ResourceAsColor", "SetTextI18n"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AddressListViewHolder viewHolder = null;
            String formattedTelephone = null;
            // Inflation, view lookups and typeface loading happen only for a new row. Recycled
            // rows reuse the holder from the tag, so every text, colour and visibility below has
            // to be set on each bind.
            if (convertView == null) {
                viewHolder = new AddressListViewHolder();
                LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With a null parent, the layout parameters declared on the row's root in XML are
                // not resolved against the list.
                convertView = inflater.inflate(R.layout.bjs_addresses_list_items, null);

                Objects.requireNonNull(getActivity());
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf");
                viewHolder.user_name = convertView.findViewById(R.id.user_name);
                viewHolder.address1 = convertView.findViewById(R.id.address1);
                viewHolder.cityname = convertView.findViewById(R.id.city_name);
                viewHolder.phonenumber = convertView.findViewById(R.id.phone_no);
                viewHolder.addressImage = convertView.findViewById(R.id.address_image);
                viewHolder.editAddress = convertView.findViewById(R.id.edit_address);
                viewHolder.primaryAddress = convertView.findViewById(R.id.primary_address);
                viewHolder.total_layout = convertView.findViewById(R.id.address_layout);

                viewHolder.address1.setTypeface(typeface);
                viewHolder.cityname.setTypeface(typeface);
                viewHolder.phonenumber.setTypeface(typeface);

                viewHolder.user_name.setTypeface(Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Bold.ttf"));
                viewHolder.primaryAddress.setTypeface(Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Medium.ttf"));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AddressListViewHolder) convertView.getTag();
            }

            viewHolder.user_name.setText(getAddressLists.get(position).getAddName());
            // Address2 is appended after a comma only when it is non-empty; for example, "12 Main
            // St" and "Apt 4" give "12 Main St, Apt 4".
            if (!TextUtils.isEmpty(getAddressLists.get(position).getAddress2())) {
                viewHolder.address1.setText(getAddressLists.get(position).getAddress1() + ", " + getAddressLists.get(position).getAddress2());
            } else {
                viewHolder.address1.setText(getAddressLists.get(position).getAddress1());
            }
            // The city line always joins three parts, for example "Springfield, IL, 62701", and a
            // null part appears as "null".
            viewHolder.cityname.setText(getAddressLists.get(position).getCity() + ", " + getAddressLists.get(position).getState() + ", " + getAddressLists.get(position).getZip());

            // Clear any number left over from a recycled row
            viewHolder.phonenumber.setText("");
            // Every non-digit is stripped, and only exactly ten digits are shown, split 3-3-4. For
            // example, "(123) 456.7890" becomes "1234567890" and then "123-456-7890". Any other
            // digit count, such as eleven digits with a leading 1, leaves the field blank.
            String phonenumber = getAddressLists.get(position).getPhone();
            if (phonenumber != null) {
                int phonenumberlength = phonenumber.length();
                if (phonenumberlength > 0) {
                    String expectedPattern = "\\D+";
                    String replaceString = phonenumber.replaceAll(expectedPattern, "");
                    StringBuilder normalizedphonenumber = new StringBuilder(replaceString);
                    if (normalizedphonenumber.length() == 10) {
                        formattedTelephone = String.format("%s-%s-%s",
                                normalizedphonenumber.substring(0, 3),
                                normalizedphonenumber.substring(3, 6),
                                normalizedphonenumber.substring(6, 10));
                    }
                    if (formattedTelephone != null && formattedTelephone.trim().length() != 0) {
                        viewHolder.phonenumber.setText(formattedTelephone);
                    } else {
                        viewHolder.phonenumber.setText("");
                    }
                }
            }

            // The first pass picks the icon by address type, ignoring case. The selection branches
            // below then set the icon again along with the colours.
            if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Home")) {
                viewHolder.addressImage.setBackgroundResource(R.drawable.home_newimg);
            } else if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Business")) {
                viewHolder.addressImage.setBackgroundResource(R.drawable.office_newimg);
            } else if (getAddressLists.get(position).getAddType().equalsIgnoreCase(OTHERS)) {
                viewHolder.addressImage.setBackgroundResource(R.drawable.other_newimg);
            }

            // "1" marks the primary address, and the primary badge is shown only for that value.
            if (getAddressLists.get(position).getIsPrimary().equalsIgnoreCase("1")) {
                viewHolder.primaryAddress.setVisibility(View.VISIBLE);
            } else {
                viewHolder.primaryAddress.setVisibility(View.GONE);
            }
            // Selected-row styling depends on the flow. Outside the order-ahead delivery flow a
            // selected row gets the same colours as an unselected one; only inside that flow is it
            // drawn red with white text and white icons. Each branch sets every colour again,
            // which recycled rows rely on.
            if (getAddressLists.get(position).getIsSelected()) {
                if (!fromOrderAheadDeliveryFlow) {
                    viewHolder.user_name.setTextColor(ContextCompat.getColor(context, R.color.address_heading_color));
                    viewHolder.address1.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                    viewHolder.cityname.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                    viewHolder.phonenumber.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                    viewHolder.primaryAddress.setTextColor(ContextCompat.getColor(context, R.color.address_heading_color));
                    viewHolder.total_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Home")) {
                        viewHolder.addressImage.setBackgroundResource(R.drawable.home_newimg);
                    } else if (getAddressLists.get(position).getAddType().equalsIgnoreCase(OFFICE)) {
                        viewHolder.addressImage.setBackgroundResource(R.drawable.office_newimg);
                    } else if (getAddressLists.get(position).getAddType().equalsIgnoreCase(OTHERS)) {
                        viewHolder.addressImage.setBackgroundResource(R.drawable.other_newimg);
                    }

                    if (getAddressLists.get(position).getIsPrimary().equalsIgnoreCase("1")) {
                        viewHolder.primaryAddress.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.primaryAddress.setVisibility(View.GONE);
                    }


                } else {
                    // The red background is given as a literal colour here, while the other
                    // colours come from resources.
                    viewHolder.total_layout.setBackgroundColor(Color.parseColor("#b02c30"));
                    viewHolder.user_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.address1.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.cityname.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.phonenumber.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.primaryAddress.setTextColor(ContextCompat.getColor(context, R.color.white));
                    if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Home")) {
                        viewHolder.addressImage.setBackgroundResource(R.drawable.home_white);
                    } else if (getAddressLists.get(position).getAddType().equalsIgnoreCase(OFFICE)) {
                        viewHolder.addressImage.setBackgroundResource(R.drawable.office_white);
                    } else if (getAddressLists.get(position).getAddType().equalsIgnoreCase(OTHERS)) {
                        viewHolder.addressImage.setBackgroundResource(R.drawable.other_white);
                    }
                    // On the highlighted row the primary badge keeps white text to match the other
                    // labels.
                    if (getAddressLists.get(position).getIsPrimary().equalsIgnoreCase("1")) {
                        viewHolder.primaryAddress.setVisibility(View.VISIBLE);
                        viewHolder.primaryAddress.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        viewHolder.primaryAddress.setVisibility(View.GONE);
                    }
                }

            } else {
                viewHolder.user_name.setTextColor(ContextCompat.getColor(context, R.color.address_heading_color));
                viewHolder.address1.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                viewHolder.cityname.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                viewHolder.phonenumber.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                viewHolder.primaryAddress.setTextColor(ContextCompat.getColor(context, R.color.address_heading_color));
                viewHolder.total_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Home")) {
                    viewHolder.addressImage.setBackgroundResource(R.drawable.home_newimg);
                } else if (getAddressLists.get(position).getAddType().equalsIgnoreCase(OFFICE)) {
                    viewHolder.addressImage.setBackgroundResource(R.drawable.office_newimg);
                } else if (getAddressLists.get(position).getAddType().equalsIgnoreCase(OTHERS)) {
                    viewHolder.addressImage.setBackgroundResource(R.drawable.other_newimg);
                }
                if (getAddressLists.get(position).getIsPrimary().equalsIgnoreCase("1")) {
                    viewHolder.primaryAddress.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.primaryAddress.setVisibility(View.GONE);
                }
            }

            // The pencil opens the edit screen for the row at this bind's position. The listener
            // is replaced on every bind, so a recycled row never edits its former address, and any
            // exception is logged and ignored.
            View.OnClickListener onClickListener = view -> {
                try {
                    BjsApplication.Companion.getInstance().setEditFlag(true);
                    GetAddressList myAddress = getAddressLists.get(position);
                    editAddressItem(myAddress, false); // Normal edit
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);

                }
            };
            viewHolder.editAddress.setOnClickListener(onClickListener);

            return convertView;
        }

        /**
         * Caches a row's view lookups. One is created per inflated row and stored with setTag.
         */
        class AddressListViewHolder {
            private TextView user_name;
            private TextView address1;
            private TextView cityname;
            private TextView phonenumber;
            private ImageView addressImage;
            private ImageView editAddress;
            private TextView primaryAddress;
            private RelativeLayout total_layout;
        }
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, and doInBackground calls the address
     * service and fills the fragment's list and previouslySelectedAddress. onPostExecute dismisses
     * the dialog and then sends the user to the login screen, shows a network dialog, redirects to
     * the edit screen, or binds the list.
     */
    private class GetAddressListAsyntask extends AsyncTask<Void, Void, Boolean> {
        JSONArray bjsAddresssJSONArray;
        private boolean combolistresult;
        private Context context;
        private ProgressDialog pDialog;

        GetAddressListAsyntask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before the request starts and is released in
            // onPostExecute.
            pDialog = PizzaProgressDialog.getInstance(context);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {
                // The customer and loyalty ids go into the path in that order through the
                // positional format specifiers.
                BjsHttpResponse response = BjsHTTPClient.doGet(getActivity(), String.format("https://services1.diner-api.example/Service/Account.svc/GetAddressList/%1$s/%2$s", customerid, loyalityid), true);
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    // The headers are handed to BjsUtility to save the security token before the
                    // body is parsed, so the save still happens if parsing then throws.
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), response.getHeaders());
                    JSONObject jsonObject = new JSONObject(response.getResponseJson());
                    jsonObject = jsonObject.getJSONObject("GetAddressListResult");
                    // The expected body is {"GetAddressListResult": {"Status": "1", "Data":
                    // [...]}}. Any other Status, or an empty Data array, leaves getAddressLists
                    // unchanged, and a missing key throws a JSONException that the generic catch
                    // logs.
                    if (jsonObject.getString("Status").equals("1")) {
                        bjsAddresssJSONArray = jsonObject.getJSONArray("Data");
                        if (bjsAddresssJSONArray.length() > 0) {
                            // Runs off the UI thread and replaces the fragment's list reference.
                            // The adapter is built from the new list only in onPostExecute.
                            getAddressLists = GsonMenuItemList.GetAddressListParsing(bjsAddresssJSONArray, getActivity());

                            // Find the previously selected address for redirection
                            if (getAddressLists != null && !getAddressLists.isEmpty() && navigateToSpecificAddress) {
                                // The match is found here in the background so onPostExecute can
                                // go straight to the edit screen.
                                previouslySelectedAddress = getPreviouslySelectedAddress(getAddressLists);
                            }

                        }
                    }
                } else if (response.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // A 401 leads to the login screen in onPostExecute. Other non-200 codes set no
                    // flag and leave the list as it was, so no dialog is shown.
                    isSecurityTokenExceptionOccurred = true;
                    combolistresult = false;
                }
            } catch (SSLPeerUnverifiedException sslException) {
                logger.log(Level.INFO, MESSAGE, sslException);
                // A certificate verification failure is reported to the user as a network problem,
                // not as a token problem.
                isNetworkAccessibilityExceptionOccurred = true;
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
                combolistresult = false;
            }
            return combolistresult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // Dismissal is wrapped so that a failure while closing the dialog is only logged
                // and the result is still handled.
                if (null != pDialog && pDialog.isShowing()) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);

            }
            // Token failure is checked first, then network failure, then data. An empty list falls
            // through every branch and nothing more happens.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(context);
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(context);
            } else if (!getAddressLists.isEmpty()) {

                // The redirect path returns before the list is sorted and bound, so the rows are
                // never shown. The flag is cleared after editAddressItem, because that method
                // reads it.
                if (navigateToSpecificAddress && previouslySelectedAddress != null) {
                    editAddressItem(previouslySelectedAddress, true);
                    // Reset the flag
                    navigateToSpecificAddress = false;
                    return;
                }
                // This shows the header and done button again as hideTitleFlag and the caller
                // flags allow.
                showHeaderAndDoneButton(true);
                // The server order is reversed, then each primary row is moved to the front. For
                // example, [A, P, B] reversed is [B, P, A]; at i=1, P is removed and inserted at
                // 0, giving [P, B, A], and the loop continues at i=2 with A, so no row is skipped.
                // With several primaries, the last one met ends up first.
                Collections.reverse(getAddressLists);
                for (int i = 0; i < getAddressLists.size(); i++) {
                    GetAddressList myaddressdetails = getAddressLists.get(i);
                    if (myaddressdetails.getIsPrimary().equalsIgnoreCase("1")) {
                        getAddressLists.remove(myaddressdetails);
                        getAddressLists.add(0, myaddressdetails);
                    }
                }

                // A new adapter is built for each fetch and shares this list object, so later
                // removals and selection changes show after notifyDataSetChanged.
                adressListAdapter = new AdressListAdapter(getActivity(), getAddressLists);

                address_listview.setAdapter(adressListAdapter);
                adressListAdapter.notifyDataSetChanged();
                address_listview.setOnItemClickListener((adapterView, view, i, l) -> {
                    // mSelectedIndex is a position in the reordered list, which the done button
                    // indexes later. It is -1 again each time the list is fetched.
                    mSelectedIndex = i;
                    // Only one row is selected at a time: every flag is cleared before the tapped
                    // row is marked. selectAddress stores the row app-wide before the list
                    // redraws.
                    for(int j=0;j < getAddressLists.size();j++){
                        if(getAddressLists.get(j).getIsSelected()){
                            getAddressLists.get(j).setIsSelected(false);
                        }
                    }
                    selectAddress(getAddressLists.get(i));
                    getAddressLists.get(i).setIsSelected(true);
                    adressListAdapter.notifyDataSetChanged();
                });
            }
        }

        // Find previously selected address for redirection
        private GetAddressList getPreviouslySelectedAddress(List<GetAddressList> addresses) {
            // Returns the first fetched row whose address line, state, city, phone and zip all
            // equal the Bundle saved by selectAddress, ignoring case. An empty saved field
            // prevents any match, and a null Bundle or no match gives null. An exception, such as
            // a row with a null field, is logged and also gives null.
            try {
                Bundle savedBundle = BjsApplication.Companion.getInstance().getAddress();
                if (savedBundle != null) {
                    String savedState = savedBundle.getString(SELECTED_STATE, null);
                    String savedAddress = savedBundle.getString(SELECTED_ADDRESS, null);
                    String savedCity = savedBundle.getString(SELECTED_CITY, null);
                    String savedPhone = savedBundle.getString(SELECTED_PHONE, null);
                    String savedZip = savedBundle.getString(SELECTED_ZIPCODE, null);
                    for (int i = 0; i < addresses.size(); i++) {
                        GetAddressList address = addresses.get(i);

                        if (!TextUtils.isEmpty(savedAddress)) {
                            if (address.getAddress1().equalsIgnoreCase(savedAddress) &&
                                    !TextUtils.isEmpty(savedState) && address.getState().equalsIgnoreCase(savedState) &&
                                    !TextUtils.isEmpty(savedCity) && address.getCity().equalsIgnoreCase(savedCity) &&
                                    !TextUtils.isEmpty(savedPhone) && address.getPhone().equalsIgnoreCase(savedPhone) &&
                                    !TextUtils.isEmpty(savedZip) && address.getZip().equalsIgnoreCase(savedZip)) {
                                return address;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
            return null;
        }
    }

    /**
     * Converts a fixed 90dp to pixels for the current display, for example 180 px at density 2.0.
     * It reads getResources, so the fragment must be attached.
     */
    private int dp2px() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
    }

    @Override
    public void onRemoveAddressResponseReceiver(boolean status, String message) {

        if (status) {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
            BjsUtility.Companion.showAlert(message);
            adressListAdapter.notifyDataSetChanged();
        } else if (message.equalsIgnoreCase("Problem with the service try later.")) {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        } else {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
            BjsUtility.Companion.showAlert(message);
        }

    }
    /**
     * Read from the arguments in onCreateView and cleared after the redirect. While it is true,
     * the fetch task looks for the previously selected address and onPostExecute opens it for
     * editing.
     */
    private boolean navigateToSpecificAddress;
    /**
     * Read with a default of 0. The values 1 and 2 choose the fragment tag for the redirected edit
     * screen.
     */
    private int targetScreenRedirection;
    /**
     * Filled in the background by getPreviouslySelectedAddress. When it is null, no redirect
     * happens and the list is shown.
     */
    private GetAddressList previouslySelectedAddress;
}
