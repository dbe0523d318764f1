/*
 * Shows the signed-in customer's saved delivery addresses and lets the user pick, add, edit or
 * delete one. When the view is created, an AsyncTask fetches the list from the account service
 * using the customer and loyalty ids from shared preferences. It reverses the list, moves primary
 * entries to the front, and hands the same ArrayList to an adapter, so later removals and
 * selection flags show up after notifyDataSetChanged. Tapping a row records its index and stores
 * it in the application's address bundle. The Done button passes the chosen address fields to
 * whichever screen the arguments name. Swipe Edit and the row's edit icon open BjsAddAddress with
 * the address's fields.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RemoveAddressListener so a swipe delete can report its server result back here, and
 * OnClickListener so the Done button can be wired with setOnClickListener(this).
 */
@SuppressWarnings({"FieldCanBeLocal", "ConstantConditions"})
public class BjsAddressListsFragment extends Fragment implements RemoveAddressListener, View.OnClickListener {

    // Set in onAttach. The navigation methods use its support FragmentManager to replace the
    // frame_container.
    private FragmentActivity myContext;
    private SwipeMenuListView address_listview;
    // The AsyncTask replaces this list with the parsed result. The adapter is then built over the
    // same instance, so removals and isSelected changes made here are what the ListView draws.
    private ArrayList<GetAddressList> getAddressLists = new ArrayList<>();
    // Null until a fetch returns at least one address, since onPostExecute only builds it for a
    // non-empty list.
    private AdressListAdapter adressListAdapter;
    private static final String FROM_ADDRESS_LIST_FRAGMENT = "fromAddressListFragment";
    private static final String FROM_MENU_ITEMS_FRAGMENT = "frommenuItemsFragment";
    private static final String FROM_ORDER_AHEAD_DELIVERY_FLOW = "fromOrderAheadDeliveryFlow";
    private static final String FROM_ORDER_HISTORY_FRAGMENT = "fromOrderHistoryFragment";
    private static final String FROM_SUBMIT_ORDER_FRAGMENT = "fromSubmitOrderFragment";
    // Read from the fragment arguments. Bundle.getBoolean gives false for a missing key, so absent
    // flags mean the plain account flow, where Done is hidden and the footer is shown.
    private boolean fromOrderAheadDeliveryFlow, frommenuItemsFragment, fromOrderHistoryFragment, fromSubmitOrderFragment;
    // The selected* fields and zipcode are filled by selectAddress or onClick and read by the four
    // navigate methods. loyalityid and customerid come from shared preferences and form the fetch
    // URL path.
    private String selectedcity, selectedAddress1, selectedState, selectedphone, zipcode, loyalityid, customerid;
    private boolean hideTitleFlag;
    private boolean fromMyAddress;
    private Logger logger = Logger.getLogger(BjsAddressListsFragment.class.getName());
    // Both flags are set on the background thread in doInBackground and read in onPostExecute,
    // which checks the token flag first and then the network flag.
    private boolean isSecurityTokenExceptionOccurred = false;
    private boolean isNetworkAccessibilityExceptionOccurred = false;
    // Used as the log message for every exception this class catches.
    public static final String MESSAGE = "Unexpected Exception in processing!";
    private static final String OFFICE = "Office";
    private static final String OTHERS = "Others";
    // -1 means no row has been tapped since the list was last fetched.
    private int mSelectedIndex = -1;

    // Bundle keys shared by selectAddress and the navigate methods. The receiving screens read the
    // selection under these exact strings, so renaming one breaks the hand-off.
    private static final String SELECTED_ADDRESS = "SelctedAddress";
    private static final String SELECTED_STATE = "SelectedState";
    private static final String SELECTED_CITY = "SelectedCity";
    private static final String SELECTED_PHONE = "selectedphone";
    private static final String SELECTED_ZIPCODE = "zipcode";
    private static final String SELECTED_INDEX = "selectedIndex";

    public BjsAddressListsFragment() {
        // Mandatory empty constructor.
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the FragmentManager attaches the returned view
        // itself.
        View rootView = layoutInflater.inflate(R.layout.bjs_newaddresslist_layout, container, false);

        // updateAccountBtn is a static on BjsAccountScreen and may be null when that screen has
        // not created it, so it is only touched when present.
        if (BjsAccountScreen.updateAccountBtn != null) {
            BjsAccountScreen.updateAccountBtn.setEnabled(true);
            BjsAccountScreen.updateAccountBtn.setBackgroundResource(R.drawable.myseetingeditbutton);
        }
        address_listview = rootView.findViewById(R.id.address_list);
        TextView txtAddressTitle = rootView.findViewById(R.id.txt_address_title);
        RelativeLayout myAddressHeader = rootView.findViewById(R.id.myaddress_header);
        Button doneBtn = rootView.findViewById(R.id.done_button);
        RelativeLayout footer = rootView.findViewById(R.id.footer);
        Button addNewAddressButton = rootView.findViewById(R.id.add_new_address_button);
        Bundle bundle = getArguments();

        // With no arguments, every flow flag and hideTitleFlag keeps its default of false.
        if (bundle != null) {
            hideTitleFlag = bundle.getBoolean("hide_title_flag");
            fromOrderAheadDeliveryFlow = bundle.getBoolean(BjsAddressListsFragment.FROM_ORDER_AHEAD_DELIVERY_FLOW);
            frommenuItemsFragment = bundle.getBoolean(BjsAddressListsFragment.FROM_MENU_ITEMS_FRAGMENT);
            fromOrderHistoryFragment = bundle.getBoolean(BjsAddressListsFragment.FROM_ORDER_HISTORY_FRAGMENT);
            fromSubmitOrderFragment = bundle.getBoolean(BjsAddressListsFragment.FROM_SUBMIT_ORDER_FRAGMENT);
            fromMyAddress = bundle.getBoolean("fromMyAddress");
        }

        // Done is shown only when one of the four flow flags is set. onClick then uses those same
        // flags to choose where to go, and the footer with the add button is hidden in that case.
        if ((fromOrderAheadDeliveryFlow || frommenuItemsFragment || fromOrderHistoryFragment || fromSubmitOrderFragment)) {
            doneBtn.setVisibility(View.VISIBLE);
            doneBtn.setOnClickListener(this);
            footer.setVisibility(View.GONE);
        } else {
            doneBtn.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        }

        // The typeface is loaded from assets only when the header stays visible.
        if (hideTitleFlag) {
            myAddressHeader.setVisibility(View.GONE);
        } else {
            txtAddressTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
        }
        // The ids must be read before the task starts, because doInBackground puts both into the
        // request URL. A missing preference leaves the value null.
        loyalityid = SharedPreferenceData.getCustomerDetails(getActivity()).getString("loyltyid", null);
        customerid = SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", null);
        // A new fetch rebuilds the list, so any earlier row index would no longer point at the
        // same address.
        mSelectedIndex = -1;
        new GetAddressListAsyntask(getActivity()).execute();
        addNewAddressButton.setOnClickListener(view -> {
            BjsApplication.Companion.getInstance().setEditFlag(false);
            navigateToBjsAddAddressFragment();
        });
        // Registers the swipe menu and its click handler before the list has an adapter. The
        // handler reads the list only when an item is clicked, so the order is fine.
        swipelListners();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a FragmentActivity. It runs before
        // super.onAttach, so the field is set by the time onCreateView runs.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * creating the swip related methods
     */
    private void swipelListners() {

        // The creator builds each row's menu. The order of addMenuItem calls fixes the index the
        // click handler receives.
        SwipeMenuCreator swipeMenuCreator = menu -> {
            SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
            // set item background
            openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
            openItem.setBackground(new ColorDrawable(Color.parseColor("#FF8C00")));
            // set item width
            openItem.setWidth(dp2px());
            // set item title
            openItem.setTitle("Edit");
            // set item title fontsize
            openItem.setTitleSize(18);
            // set item title font color
            openItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(openItem);
            // the remove item, index 1
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            deleteItem.setWidth(dp2px());
            deleteItem.setTitle("Delete");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(deleteItem);
        };
        // set creator
        address_listview.setMenuCreator(swipeMenuCreator);

        // position indexes getAddressLists directly. This holds because the adapter shows that
        // same list in the same order.
        address_listview.setOnMenuItemClickListener((position, menu, index) -> {
            GetAddressList getAddressList = getAddressLists.get(position);
            // index is the item's place in the swipe menu. Edit is the first item the creator
            // adds, so it is index 0, and Delete is index 1.
            switch (index) {
                case 0:
                    EditItem(getAddressList);
                    break;
                case 1:
                    // The delete request is sent with the address id and both account ids. Its
                    // outcome comes back later through onRemoveAddressResponseReceiver.
                    RemoveAddressAsyncTask removeAddressAsyncTask = new RemoveAddressAsyncTask(getActivity(), getAddressLists.get(position).getAddId(), customerid, loyalityid);
                    removeAddressAsyncTask.setRemoveAddressListener(this);
                    removeAddressAsyncTask.execute();
                    // The row is removed locally right away, without waiting for the server
                    // response, so the list shrinks at once.
                    getAddressLists.remove(position);
                    adressListAdapter.notifyDataSetChanged();
                    break;
            }
            return false;
        });
        // set SwipeListener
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
     * Navigate to Bjs add address fragment
     */

    private void navigateToBjsAddAddressFragment() {
        // Opens BjsAddAddress in add mode. The onClick lambda in onCreateView sets the application
        // edit flag to false before calling this.
        Fragment fragment = new BjsAddAddress();
        Bundle bundle = new Bundle();
        // The four flow flags are forwarded so the add screen knows which flow the user came from.
        bundle.putBoolean("from_my_address_add", true);
        bundle.putBoolean(FROM_ORDER_AHEAD_DELIVERY_FLOW, fromOrderAheadDeliveryFlow);
        bundle.putBoolean(FROM_SUBMIT_ORDER_FRAGMENT, fromSubmitOrderFragment);
        bundle.putBoolean(FROM_MENU_ITEMS_FRAGMENT, frommenuItemsFragment);
        bundle.putBoolean(FROM_ORDER_HISTORY_FRAGMENT, fromOrderHistoryFragment);
        fragment.setArguments(bundle);
        // The same string is the fragment tag and the back-stack name, so the entry can be found
        // by tag or popped by name.
        myContext.getSupportFragmentManager()
                .beginTransaction().replace(R.id.frame_container, fragment, "fromAddAddress").addToBackStack("fromAddAddress").commit();

    }

    /**
     * Method to navigate to edit the fragment
     *
     * @param getAddressList
     */
    private void EditItem(GetAddressList getAddressList) {
        // Set to true here and in the edit-icon listener, and to false by the add button, so the
        // application-wide flag always matches the last path taken into BjsAddAddress.
        BjsApplication.Companion.getInstance().setEditFlag(true);
        Fragment bjsAddAddress = new BjsAddAddress();
        Bundle bundle = new Bundle();
        // Every stored field of the address goes into the arguments, including its id, so the edit
        // screen can prefill the form and identify the record.
        bundle.putString("USER_NAME", getAddressList.getAddName());
        bundle.putString("ADDRESS_TYPE", getAddressList.getAddType());
        bundle.putString("STREET_ADDRESS1", getAddressList.getAddress1());
        bundle.putString("STREET_ADDRESS2", getAddressList.getAddress2());
        bundle.putString("CITY", getAddressList.getCity());
        bundle.putString("STATE", getAddressList.getState());
        bundle.putString("ZIPCODE", getAddressList.getZip());
        bundle.putString("PHONE", getAddressList.getPhone());
        bundle.putString("INSTRUCTION", getAddressList.getComments());
        bundle.putString("IS_PRIMARY_FLAG", getAddressList.getIsPrimary());
        bundle.putString("ADDRESS_ID", getAddressList.getAddId());
        bundle.putBoolean(FROM_ORDER_HISTORY_FRAGMENT, fromOrderHistoryFragment);
        bundle.putBoolean(FROM_ORDER_AHEAD_DELIVERY_FLOW, fromOrderAheadDeliveryFlow);
        bundle.putBoolean(FROM_SUBMIT_ORDER_FRAGMENT, fromSubmitOrderFragment);
        bundle.putBoolean(FROM_MENU_ITEMS_FRAGMENT, frommenuItemsFragment);
        bjsAddAddress.setArguments(bundle);
        // Unlike the add path, this transaction has no tag and no back-stack name.
        myContext.getSupportFragmentManager()
                .beginTransaction().replace(R.id.frame_container, bjsAddAddress).addToBackStack(null).commit();
    }

    /**
     * Method to get the value of the selected address
     *
     * @param getAddressList
     */
    private void selectAddress(GetAddressList getAddressList) {
        // Keeps the choice in fields for the Done button, and also publishes it app-wide so other
        // screens can read it without a bundle hand-off.
        selectedState = getAddressList.getState();
        selectedAddress1 = getAddressList.getAddress1();
        selectedcity = getAddressList.getCity();
        selectedphone = getAddressList.getPhone();
        zipcode = getAddressList.getZip();
        // Holds the same five fields under the SELECTED_* keys plus the address name and type.
        Bundle bundle = new Bundle();
        bundle.putString(SELECTED_STATE, getAddressList.getState());
        bundle.putString(SELECTED_ADDRESS, getAddressList.getAddress1());
        bundle.putString(SELECTED_CITY, getAddressList.getCity());
        bundle.putString(SELECTED_PHONE, getAddressList.getPhone());
        bundle.putString(SELECTED_ZIPCODE, getAddressList.getZip());
        bundle.putString("name", getAddressList.getAddName());
        bundle.putString("type", getAddressList.getAddType());
        // Replaces whatever address the application held before.
        BjsApplication.Companion.getInstance().setAddress(bundle);
    }

    /**
     * Method to convert 90 density pixels to pixels
     */
    private int dp2px() {
        // applyDimension scales dp by the display density. For example, 90dp at density 2.0 gives
        // 180.0, cast to 180 px. The cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90.0F, getResources().getDisplayMetrics());
    }

    // Inner AsyncTask that fetches the list off the main thread. It writes the fragment's
    // getAddressLists and error flags, then builds the adapter on the main thread in
    // onPostExecute.
    private class GetAddressListAsyntask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Never assigned true in this class, and onPostExecute decides by the fragment's flags and
         * list, not by the result it is passed.
         */
        private boolean combolistresult;
        private Context context;
        private ProgressDialog pDialog;

        JSONArray bjsAddresssJSONArray;

        GetAddressListAsyntask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the request starts and dismissed in onPostExecute
            // whatever the outcome.
            pDialog = PizzaProgressDialog.getInstance(context);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The customer id and loyalty id fill the two path placeholders in that order. The
                // final true is passed through to BjsHTTPClient.doGet.
                BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doGet(getActivity(), String.format("https://api.restaurant.example/Services/Account.svc/GetAddressList/%1$s/%2$s", customerid, loyalityid), true);
                if (bjsHttpResponse.getStatusCode() == 200) {
                    // On success the response headers are handed to
                    // saveSecurityTokenByResolvingHeaders before the body is parsed.
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), bjsHttpResponse.getHeaders());
                    JSONObject getAddrestResponse = new JSONObject(bjsHttpResponse.getResponseJson());
                    JSONObject getAddreslistRes = getAddrestResponse.getJSONObject("GetAddressListResult");
                    // Only Status "1" with a non-empty Data array replaces the list. Any other
                    // status, or an empty array, leaves the list as it was, so nothing is rebound.
                    if (getAddreslistRes.getString("Status").equals("1")) {
                        bjsAddresssJSONArray = getAddreslistRes.getJSONArray("Data");
                        if (bjsAddresssJSONArray.length() > 0) {
                            // A JSON parse failure anywhere above lands in the generic catch,
                            // which logs it and sets no flag, so onPostExecute falls through to
                            // the list branch.
                            getAddressLists = GsonMenuItemList.GetAddressListParsing(bjsAddresssJSONArray, getActivity());
                        }
                    }
                } else if (bjsHttpResponse.getStatusCode() == 401) {
                    // A 401 routes onPostExecute to the login screen. Other status codes set no
                    // flag.
                    isSecurityTokenExceptionOccurred = true;
                    combolistresult = false;
                }
            } catch (SSLPeerUnverifiedException sslPeerUnverifiedException) {
                logger.log(Level.INFO, BjsAddressListsFragment.MESSAGE, sslPeerUnverifiedException);
                // An SSL peer verification failure is reported to the user as a network problem
                // rather than only logged.
                isNetworkAccessibilityExceptionOccurred = true;
            } catch (Exception e) {
                logger.log(Level.INFO, BjsAddressListsFragment.MESSAGE, e);
                combolistresult = false;
            }
            return combolistresult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // Dismissal sits in its own try so a failure there is logged and the error and
                // list handling below still run.
                if ((null != pDialog) && pDialog.isShowing()) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                logger.log(Level.INFO, BjsAddressListsFragment.MESSAGE, e);
            }
            // The token flag is checked first, so a 401 leads to login even if the network flag is
            // also set.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(context);
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(context);
            } else {
                // An empty list skips both the adapter and the row click listener, so Done falls
                // back to whatever the selected fields already hold.
                if (!getAddressLists.isEmpty()) {
                    // Reverses the order the server sent before the primary entries are moved to
                    // the front.
                    Collections.reverse(getAddressLists);
                    // A primary entry at i is moved to index 0 and the ones before it shift to
                    // 1..i, so i+1 still points at the next unchecked entry. For example, [A, B*,
                    // C] becomes [B*, A, C]. With two primaries [P1, x, P2], the result is [P2,
                    // P1, x].
                    for (int i = 0; i < getAddressLists.size(); i++) {
                        GetAddressList primaryAddress = getAddressLists.get(i);
                        if (primaryAddress.getIsPrimary().equalsIgnoreCase("1")) {
                            getAddressLists.remove(primaryAddress);
                            getAddressLists.add(0, primaryAddress);
                        }
                    }
                    // getActivity() is passed as the adapter's context, and the adapter wraps the
                    // fragment's own list instance.
                    adressListAdapter = new AdressListAdapter(getActivity(), getAddressLists);
                    address_listview.setAdapter(adressListAdapter);
                    adressListAdapter.notifyDataSetChanged();

                    // The click listener is registered only after a non-empty fetch, so rows
                    // cannot be selected before data arrives.
                    address_listview.setOnItemClickListener((parent, itemView, position, id) -> {
                        mSelectedIndex = position;
                        // Clears every isSelected flag first so exactly one row is selected after
                        // the tap.
                        for (int i = 0; i < getAddressLists.size(); i++) {
                            if (getAddressLists.get(i).getIsSelected()) {
                                getAddressLists.get(i).setIsSelected(false);
                            }
                        }
                        // The tapped row is published through selectAddress before its flag is set
                        // and the list redrawn.
                        selectAddress(getAddressLists.get(position));
                        getAddressLists.get(position).setIsSelected(true);
                        adressListAdapter.notifyDataSetChanged();
                    });
                }
            }
        }
    }

    /**
     * Adapter to bind the address list
     */
    private class AdressListAdapter extends BaseAdapter {
        Context context;
        /**
         * This field shadows the fragment's field of the same name, but it is given that same list
         * object, so changes made by the fragment show here.
         */
        ArrayList<GetAddressList> getAddressLists;

        AdressListAdapter(Context context, ArrayList<GetAddressList> getAddressLists) {
            this.context = context;
            this.getAddressLists = getAddressLists;
        }

        @Override
        public int getCount() {
            // The count follows the shared list, so a swipe delete followed by
            // notifyDataSetChanged shrinks the list at once.
            return getAddressLists.size();
        }

        @Override
        public GetAddressList getItem(int position) {
            return getAddressLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final AddressListViewHolder holder;
            // View holder pattern. A new row is inflated and its child views are cached in the
            // tag, and a recycled row reuses its holder, so findViewById and font loading happen
            // once per inflated view.
            if (convertView == null) {
                holder = new AddressListViewHolder();
                LayoutInflater li = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

                view = li.inflate(R.layout.bjs_addresses_list_items, null);
                Typeface Gothambook = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf");
                holder.user_name = view.findViewById(R.id.user_name);
                holder.address1 = view.findViewById(R.id.address1);
                holder.cityname = view.findViewById(R.id.city_name);
                holder.phonenumber = view.findViewById(R.id.phone_no);
                holder.addressImage = view.findViewById(R.id.address_image);
                holder.editAddress = view.findViewById(R.id.edit_address);
                holder.primaryAddress = view.findViewById(R.id.primary_address);
                holder.total_layout = view.findViewById(R.id.address_layout);
                holder.address1.setTypeface(Gothambook);
                holder.cityname.setTypeface(Gothambook);
                holder.phonenumber.setTypeface(Gothambook);
                holder.user_name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
                holder.primaryAddress.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf"));
                view.setTag(holder);
            } else
                holder = (AddressListViewHolder) view.getTag();

            // Setting all values in listview
            holder.user_name.setText(getAddressLists.get(position).getAddName());
            if (!TextUtils.isEmpty(getAddressLists.get(position).getAddress2())) {
                holder.address1.setText(getAddressLists.get(position).getAddress1() + ", " + getAddressLists.get(position).getAddress2());
            } else {
                holder.address1.setText(getAddressLists.get(position).getAddress1());
            }
            // City, state and zip are always joined with ", ", even when one of them is null or
            // empty.
            holder.cityname.setText(getAddressLists.get(position).getCity() + ", " + getAddressLists.get(position).getState() + ", " + getAddressLists.get(position).getZip());
            String phoneData = getAddressLists.get(position).getPhone();
            if ((null != phoneData) && (phoneData.length() > 0)) {
                // All non-digit characters are stripped before formatting, so the formatting
                // depends only on the digit count.
                String changeNumber = phoneData.replaceAll("\\D+", "");
                StringBuilder mobNumber = new StringBuilder(changeNumber);
                // only ten-digit numbers are shown, formatted as xxx-xxx-xxxx
                String formattedNumber = null;
                if (mobNumber.length() == 10) {
                    formattedNumber = String.format("%s-%s-%s", new Object[]{mobNumber.substring(0, 3), mobNumber.substring(3, 6), mobNumber.substring(6, 10)});
                }
                // A number that does not have exactly ten digits, for example 12 digits, leaves
                // formattedNumber null, and the phone line is cleared.
                if ((formattedNumber != null) && (formattedNumber.trim().length() != 0)) {
                    holder.phonenumber.setText(formattedNumber);
                } else {
                    holder.phonenumber.setText("");
                }
            } else {
                holder.phonenumber.setText("");
            }
            // Picks the type icon before the selection styling below, which picks it again by type
            // in each branch.
            if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Home"))
                holder.addressImage.setBackgroundResource(R.drawable.home_img);
            else if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Business"))
                holder.addressImage.setBackgroundResource(R.drawable.office_img);
            else if (getAddressLists.get(position).getAddType().equalsIgnoreCase(OTHERS))
                holder.addressImage.setBackgroundResource(R.drawable.other_img);

            // The primary label is visible only for an isPrimary value of "1", ignoring case.
            if (getAddressLists.get(position).getIsPrimary().equalsIgnoreCase("1"))
                holder.primaryAddress.setVisibility(View.VISIBLE);
            else
                holder.primaryAddress.setVisibility(View.GONE);

            // Every branch sets all colours and the background, because a recycled view may still
            // carry the styling of the row it showed before.
            if (getAddressLists.get(position).getIsSelected()) {
                // A selected row changes appearance only in the order-ahead flow. In every other
                // flow it is drawn just like an unselected row.
                if (!fromOrderAheadDeliveryFlow) {

                    holder.user_name.setTextColor(ContextCompat.getColor(context, R.color.address_heading_color));
                    holder.address1.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                    holder.cityname.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                    holder.phonenumber.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                    holder.primaryAddress.setTextColor(ContextCompat.getColor(context, R.color.address_heading_color));
                    holder.total_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                    if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Home"))
                        holder.addressImage.setBackgroundResource(R.drawable.home_img);
                    else if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Office"))
                        holder.addressImage.setBackgroundResource(R.drawable.office_img);
                    else if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Others"))
                        holder.addressImage.setBackgroundResource(R.drawable.other_img);

                    if (getAddressLists.get(position).getIsPrimary().equalsIgnoreCase("1"))
                        holder.primaryAddress.setVisibility(View.VISIBLE);
                    else
                        holder.primaryAddress.setVisibility(View.GONE);
                } else {
                    // Selected style in the order-ahead flow: red background with white text and
                    // white icons.
                    holder.total_layout.setBackgroundColor(Color.parseColor("#b02c30"));
                    holder.user_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.address1.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.cityname.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.phonenumber.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.primaryAddress.setTextColor(ContextCompat.getColor(context, R.color.white));
                    if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Home"))
                        holder.addressImage.setBackgroundResource(R.drawable.home_white);
                    else if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Office"))
                        holder.addressImage.setBackgroundResource(R.drawable.office_white);
                    else if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Others"))
                        holder.addressImage.setBackgroundResource(R.drawable.other_white);

                    if (getAddressLists.get(position).getIsPrimary().equalsIgnoreCase("1")) {
                        holder.primaryAddress.setVisibility(View.VISIBLE);
                        holder.primaryAddress.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else
                        holder.primaryAddress.setVisibility(View.GONE);
                }
            } else {
                // Default style: white background, heading and field colours, and the regular type
                // icons.
                holder.user_name.setTextColor(ContextCompat.getColor(context, R.color.address_heading_color));
                holder.address1.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                holder.cityname.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                holder.phonenumber.setTextColor(ContextCompat.getColor(context, R.color.addresslist_fields_color));
                holder.primaryAddress.setTextColor(ContextCompat.getColor(context, R.color.address_heading_color));
                holder.total_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Home"))
                    holder.addressImage.setBackgroundResource(R.drawable.home_img);
                else if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Office"))
                    holder.addressImage.setBackgroundResource(R.drawable.office_img);
                else if (getAddressLists.get(position).getAddType().equalsIgnoreCase("Others"))
                    holder.addressImage.setBackgroundResource(R.drawable.other_img);

                if (getAddressLists.get(position).getIsPrimary().equalsIgnoreCase("1"))
                    holder.primaryAddress.setVisibility(View.VISIBLE);
                else
                    holder.primaryAddress.setVisibility(View.GONE);
            }
            // The listener is built on every getView so it captures this row's position. Like the
            // swipe Edit path in EditItem, this one sets the edit flag to true before opening
            // BjsAddAddress.
            View.OnClickListener addressOnclick = clickedView -> {
                BjsApplication.Companion.getInstance().setEditFlag(true);
                Fragment fragment = new BjsAddAddress();
                Bundle bundle = new Bundle();
                bundle.putString("USER_NAME", getAddressLists.get(position).getAddName());
                bundle.putString("ADDRESS_TYPE", getAddressLists.get(position).getAddType());
                bundle.putString("STREET_ADDRESS1", getAddressLists.get(position).getAddress1());
                bundle.putString("STREET_ADDRESS2", getAddressLists.get(position).getAddress2());
                bundle.putString("CITY", getAddressLists.get(position).getCity());
                bundle.putString("STATE", getAddressLists.get(position).getState());
                bundle.putString("ZIPCODE", getAddressLists.get(position).getZip());
                bundle.putString("PHONE", getAddressLists.get(position).getPhone());
                bundle.putString("INSTRUCTION", getAddressLists.get(position).getComments());
                bundle.putString("IS_PRIMARY_FLAG", getAddressLists.get(position).getIsPrimary());
                bundle.putString("ADDRESS_ID", getAddressLists.get(position).getAddId());
                bundle.putBoolean(FROM_ORDER_HISTORY_FRAGMENT, fromOrderHistoryFragment);
                bundle.putBoolean(FROM_ORDER_AHEAD_DELIVERY_FLOW, fromOrderAheadDeliveryFlow);
                bundle.putBoolean(FROM_SUBMIT_ORDER_FRAGMENT, fromSubmitOrderFragment);
                bundle.putBoolean(FROM_MENU_ITEMS_FRAGMENT, frommenuItemsFragment);
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = myContext.getSupportFragmentManager();
                // From the My Address screen the edit screen is pushed untagged. Otherwise it is
                // tagged and named "fromEditAddress" so that entry can be found or popped by name.
                if (fromMyAddress) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment, "fromEditAddress").addToBackStack("fromEditAddress").commit();
                }
            };
            // The listener is replaced on every bind, so a recycled edit icon never opens a stale
            // address.
            holder.editAddress.setOnClickListener(addressOnclick);
            return view;
        }

        class AddressListViewHolder {
            private TextView address1, cityname, user_name, phonenumber, primaryAddress;
            private ImageView editAddress, addressImage;
            private RelativeLayout total_layout;

        }
    }

    @Override
    public void onRemoveAddressResponseReceiver(boolean isSucess, String result) {
        // The row was already removed in the swipe handler, so a success only shows the server
        // message and redraws the list.
        if (isSucess) {
            BjsUtility.Companion.setCurrentContext(getActivity());
            BjsUtility.Companion.showAlert(result);
            adressListAdapter.notifyDataSetChanged();
        } else {
            // This exact message from the remove task is shown as the network dialog. Any other
            // failure text is shown as a plain alert.
            if (result.equalsIgnoreCase("Problem with the service try later.")) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else {
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert(result);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done_button) {
            // With no row tapped, the first entry is used, which after the sort is a primary
            // address when one exists. If the list is empty, the selected fields keep their
            // previous values, which are null before any selection, and navigation still happens.
            if (mSelectedIndex == -1) {
                if (getAddressLists.size() > 0) {
                    GetAddressList getAddressList = getAddressLists.get(0);
                    selectedState = getAddressList.getState();
                    selectedAddress1 = getAddressList.getAddress1();
                    selectedcity = getAddressList.getCity();
                    selectedphone = getAddressList.getPhone();
                    zipcode = getAddressList.getZip();
                }
            } else {
                // mSelectedIndex is the position from the last row tap since the list was fetched.
                GetAddressList getAddressList = getAddressLists.get(mSelectedIndex);
                selectedState = getAddressList.getState();
                selectedAddress1 = getAddressList.getAddress1();
                selectedcity = getAddressList.getCity();
                selectedphone = getAddressList.getPhone();
                zipcode = getAddressList.getZip();
            }

            // Destinations are checked in a fixed order, so if several flags are set, the menu
            // items screen takes precedence.
            if (frommenuItemsFragment) {
                naviagteToBjsMenuItemScreen();
            } else if (fromOrderHistoryFragment) {
                navigateToOrderHistoryScreen();
            } else if (fromSubmitOrderFragment) {
                navigateToSubmitOrderScreen();
            } else {
                // Done is only visible when a flow flag is set, so this fallback covers the
                // order-ahead delivery flow.
                navigateToSelectModeScreen();
            }
        }
    }

    /**
     * Navigate to Bjs Menu items screen
     */
    private void naviagteToBjsMenuItemScreen() {
        Fragment fragment = new BjsMenuItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_ADDRESS_LIST_FRAGMENT, true);
        bundle.putString(SELECTED_STATE, selectedState);
        bundle.putString(SELECTED_ADDRESS, selectedAddress1);
        bundle.putString(SELECTED_CITY, selectedcity);
        bundle.putString(SELECTED_PHONE, selectedphone);
        bundle.putString(SELECTED_ZIPCODE, zipcode);
        fragment.setArguments(bundle);
        myContext.getSupportFragmentManager()
                .beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Navigate to order history screen
     */
    private void navigateToOrderHistoryScreen() {
        Fragment fragment = new BjsOrderHistoryFragment();
        Bundle bundle = new Bundle();
        // Passes SELECTED_INDEX back to order history only if this fragment itself received it in
        // its arguments.
        if (getArguments() != null) {
            if (getArguments().containsKey(SELECTED_INDEX)) {
                bundle.putInt(SELECTED_INDEX, getArguments().getInt(SELECTED_INDEX));
            }
        }
        // Each navigate method sets FROM_ADDRESS_LIST_FRAGMENT to true so the target screen can
        // tell the five address fields came from here.
        bundle.putBoolean(FROM_ADDRESS_LIST_FRAGMENT, true);
        bundle.putString(SELECTED_STATE, selectedState);
        bundle.putString(SELECTED_ADDRESS, selectedAddress1);
        bundle.putString(SELECTED_CITY, selectedcity);
        bundle.putString(SELECTED_PHONE, selectedphone);
        bundle.putString(SELECTED_ZIPCODE, zipcode);
        fragment.setArguments(bundle);
        myContext.getSupportFragmentManager()
                .beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Navigate to submit order screen
     */
    private void navigateToSubmitOrderScreen() {
        Fragment fragment = new CheckoutFragment();
        Bundle bundle = new Bundle();
        // Checkout gets the same five selected-address fields under the shared keys.
        bundle.putBoolean(FROM_ADDRESS_LIST_FRAGMENT, true);
        bundle.putString(SELECTED_STATE, selectedState);
        bundle.putString(SELECTED_ADDRESS, selectedAddress1);
        bundle.putString(SELECTED_CITY, selectedcity);
        bundle.putString(SELECTED_PHONE, selectedphone);
        bundle.putString(SELECTED_ZIPCODE, zipcode);
        fragment.setArguments(bundle);
        myContext.getSupportFragmentManager()
                .beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Navigate to select mode screen
     */
    private void navigateToSelectModeScreen() {
        Fragment fragment = new BjsSelectModeFragment();
        Bundle bundle = new Bundle();
        // The select mode screen gets the same five fields under the shared keys.
        bundle.putBoolean(FROM_ADDRESS_LIST_FRAGMENT, true);
        bundle.putString(SELECTED_STATE, selectedState);
        bundle.putString(SELECTED_ADDRESS, selectedAddress1);
        bundle.putString(SELECTED_CITY, selectedcity);
        bundle.putString(SELECTED_PHONE, selectedphone);
        bundle.putString(SELECTED_ZIPCODE, zipcode);
        fragment.setArguments(bundle);
        myContext.getSupportFragmentManager()
                .beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }

}
