/*
 * Shows the account screen as a row of tab buttons, swapping a child screen into `frame_account`
 * for profile info, addresses or rewards offers. The chosen tab is recorded in the application
 * singleton as "1", "2" or "3" so it can be restored later. The argument flag
 * `myAddressTabHighlightedInAccountScreen` then decides the tab finally shown. The address tab
 * starts an AsyncTask that fetches the address list from a web service, using the customer and
 * loyalty ids kept in shared preferences. That task shows either the address list, an
 * empty-address screen, a login redirect or a network dialog. The add-address button opens the add
 * screen over `frame_container`, flagging it as the first address when the loaded list is empty.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.gsonParsing.GsonMenuItemList;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public class BjsProfileAddress extends Fragment {

    /**
     * Shared log message for every exception this screen catches.
     */
    public static final String MESSAGE = "Unexpected Exception in processing!";
    /**
     * Used as a bundle key for child screens; its value is always the inverse of
     * `navigatedFromWhichScreen`.
     */
    public static final String IS_FROM_SETTING_SCREEN = "User navigated from Settings Screen";
    /**
     * The last child screen built, which `displayUI` commits into `frame_account`.
     */
    private Fragment fragment = null;
    private String fragmentName = "";
    private String loyaltyId;
    private String customerId;
    private Button profileInfoBtn;
    private Button myAddressBtn;
    private Button rewardsOfferBtn;
    /**
     * Read from the "IsFRomReward" argument; it also selects the fragment tag used when the
     * address list is shown.
     */
    private boolean navigatedFromWhichScreen = false;
    private Button mAddAddressBtn;
    /**
     * Replaced wholesale by the address task; it starts empty, so adding an address before any
     * load counts as the first address.
     */
    private ArrayList<GetAddressList> getAddressLists = new ArrayList<>();
    /**
     * Set in `onAttach`; `displayUI` commits through this activity's support fragment manager,
     * while the other navigation methods use `getFragmentManager()`.
     */
    private FragmentActivity myContext;
    private Button btnUpdateAccount;
    private boolean myAddressTabHighlighted = false;
    /**
     * Reset in `onPreExecute`, set in `doInBackground`, and read in `navigateToScreenByAddress`.
     */
    private boolean isNetworkAccessibilityExceptionOccurred;
    private boolean isSecurityTokenExceptionOccurred;
    private final Logger logger = Logger.getLogger(BjsProfileAddress.class.getName());

    public static BjsPendingCheckFragment getInstance() {
        BjsPendingCheckFragment fragment = new BjsPendingCheckFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View rootView = inflater.inflate(R.layout.profile_address_layout, container, false);
        // Both ids default to null when absent, and `String.format` would then put the text "null"
        // into the request path.
        loyaltyId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("loyltyid", null);
        customerId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // Without arguments, both flags keep their default of false.
        Bundle bundle = getArguments();
        if (null != bundle) {
            navigatedFromWhichScreen = bundle.getBoolean("IsFRomReward");
            myAddressTabHighlighted = bundle.getBoolean("myAddressTabHighlightedInAccountScreen");
        }
        profileInfoBtn = (Button) rootView.findViewById(R.id.profile_info);
        myAddressBtn = (Button) rootView.findViewById(R.id.my_address);
        rewardsOfferBtn = (Button) rootView.findViewById(R.id.rewards_offers);
        // With this button hidden, the rewards tab can only be reached through a stored position
        // of "3".
        rewardsOfferBtn.setVisibility(View.GONE);
        mAddAddressBtn = (Button) rootView.findViewById(R.id.add_new_address_button);
        TextView myAccountHeading = (TextView) rootView.findViewById(R.id.my_account_heading);
        btnUpdateAccount = rootView.findViewById(R.id.btn_updateAccount);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        myAccountHeading.setTypeface(tf);
        btnUpdateAccount.setBackgroundResource(R.drawable.myseetingeditbutton);
        btnUpdateAccount.setEnabled(false);
        // Besides what `displayUI(0)` already sets, this listener reapplies the update button's
        // visibility and background.
        profileInfoBtn.setOnClickListener(v -> {
            displayUI(0);
            btnUpdateAccount.setVisibility(View.VISIBLE);
            btnUpdateAccount.setBackgroundResource(R.drawable.myseetingeditbutton);
            mAddAddressBtn.setVisibility(View.GONE);
        });
        myAddressBtn.setOnClickListener(v -> displayUI(1));
        rewardsOfferBtn.setOnClickListener(v -> displayUI(2));
        // Sets the my-account flag and clears the edit flag in the application singleton before
        // navigating, marking the next screen as a new address.
        mAddAddressBtn.setOnClickListener(v -> {
            BjsApplication.Companion.getInstance().setMyAccountFlag(true);
            BjsApplication.Companion.getInstance().setEditFlag(false);
            navigateToAddAdressFragment();
        });
        // Maps stored positions "1", "2" and "3" to tabs 0, 1 and 2; any other non-null value
        // selects nothing in this block.
        if (BjsApplication.Companion.getInstance().getAddressPosition() != null) {
            if (BjsApplication.Companion.getInstance().getAddressPosition().equalsIgnoreCase("1"))
                displayUI(0);
            else if (BjsApplication.Companion.getInstance().getAddressPosition().equalsIgnoreCase("2"))
                displayUI(1);
            else if (BjsApplication.Companion.getInstance().getAddressPosition().equalsIgnoreCase("3"))
                displayUI(2);
        } else {
            displayUI(0);
        }

        // This selection runs regardless of the block above, so the tab shown last depends only on
        // the argument. For example, a stored "3" with a false flag calls `displayUI(2)` and then
        // `displayUI(0)`, ending on profile info.
        if (myAddressTabHighlighted)
            displayUI(1);
        else
            displayUI(0);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a `FragmentActivity`, since `displayUI` needs its
        // support fragment manager.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Case 1 builds no fragment here. The final replace reuses whatever the field already holds,
     * if anything, and the address screen is swapped in later by the task.
     */
    private void displayUI(int val) {
        switch (val) {
            case 0:
                profileInfoBtn.setVisibility(View.VISIBLE);
                myAddressBtn.setVisibility(View.VISIBLE);
                btnUpdateAccount.setVisibility(View.VISIBLE);
                mAddAddressBtn.setVisibility(View.GONE);
                // Records the tab so a later `onCreateView` can restore it through the position
                // check.
                BjsApplication.Companion.getInstance().setAddressPosition("1");
                fragment = new BjsProfileFragment();
                Bundle bundle = new Bundle();
                // The profile screen receives true when this screen was not opened with
                // "IsFRomReward".
                bundle.putBoolean(IS_FROM_SETTING_SCREEN, !navigatedFromWhichScreen);
                fragment.setArguments(bundle);
                fragmentName = getActivity().getResources().getString(R.string.profile_info);
                profileInfoBtn.setBackgroundResource(R.drawable.profile_new_selected);
                myAddressBtn.setBackgroundResource(R.drawable.addresses_new);
                rewardsOfferBtn.setBackgroundResource(R.drawable.rewards_offers_white);
                break;
            case 1:
                profileInfoBtn.setVisibility(View.VISIBLE);
                myAddressBtn.setVisibility(View.VISIBLE);
                BjsApplication.Companion.getInstance().setAddressPosition("2");
                // The fetch is asynchronous; the address or empty screen is committed later, from
                // the task's `onPostExecute`.
                new GetAddressListAsynctask(getActivity()).execute();
                break;
            case 2:
                BjsApplication.Companion.getInstance().setAddressPosition("3");
                btnUpdateAccount.setVisibility(View.GONE);
                mAddAddressBtn.setVisibility(View.GONE);
                // The rewards screen is given "removeTitleflag" as true before it is committed
                // below.
                fragment = new BjsRewardOfferFragment();
                Bundle offerArgs = new Bundle();
                offerArgs.putBoolean("removeTitleflag", true);
                offerArgs.putBoolean("removeTitleflag", true);
                fragmentName = getActivity().getResources().getString(R.string.reward_offer);
                rewardsOfferBtn.setBackgroundResource(R.drawable.reward_offers_red);
                profileInfoBtn.setBackgroundResource(R.drawable.profile_info_white);
                myAddressBtn.setBackgroundResource(R.drawable.myaddress_white);
                fragment.setArguments(offerArgs);
                break;
            default:
                break;
        }
        if (fragment != null) {
            // The replace is not added to the back stack, so switching tabs is not undone by Back.
            myContext.getSupportFragmentManager().beginTransaction().replace(R.id.frame_account, fragment).commit();
        }
    }

    private void navigateToAddAdressFragment() {
        Fragment addAddress = new BjsAddAddress();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_my_address_add", true);
        // When no address exists yet, mark this one as the first address.
        if (getAddressLists != null && getAddressLists.size() > 0) {
            // Only a log line; the bundle keeps just `from_my_address_add`.
            AppLog.Companion.print("BjsProfileAddress", "Address are already added");
        } else
            bundle.putString("IS_FIRST_ADDRESS", "FIRST_ADDRESS");
        addAddress.setArguments(bundle);
        // Covers the whole `frame_container` rather than the tab area and adds to the back stack,
        // so Back returns to this account screen.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, addAddress, "Add_Address").addToBackStack(null).commit();
    }

    private void navigateToAddressList() {
        try {
            btnUpdateAccount.setVisibility(View.GONE);
            mAddAddressBtn.setVisibility(View.VISIBLE);
            BjsApplication.Companion.getInstance().setMyAccountFlag(true);
            fragment = new BjsAddressListsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("hide_title_flag", true);
            bundle.putBoolean("fromOrderAheadDeliveryFlow", false);
            bundle.putBoolean(IS_FROM_SETTING_SCREEN, !navigatedFromWhichScreen);
            fragment.setArguments(bundle);
            fragmentName = "My Address Screen";
            myAddressBtn.setBackgroundResource(R.drawable.addresses_new_selected);
            profileInfoBtn.setBackgroundResource(R.drawable.profile_new);
            rewardsOfferBtn.setBackgroundResource(R.drawable.rewards_offers_white);
            // The tag records whether the list was reached from rewards ("PremierAddressList") or
            // from the account screen ("MyAccountAddressList").
            if (navigatedFromWhichScreen) {
                getFragmentManager().beginTransaction().replace(R.id.frame_account, fragment, "PremierAddressList").commit();
            } else {
                getFragmentManager().beginTransaction().replace(R.id.frame_account, fragment, "MyAccountAddressList").commit();
            }
        } catch (NullPointerException exp) {
            // A null pointer anywhere in this method is logged, and the remaining steps are
            // skipped.
            logger.log(Level.ALL, MESSAGE, exp);
        }
    }

    private void navigateToNoAddress() {
        btnUpdateAccount.setVisibility(View.GONE);
        mAddAddressBtn.setVisibility(View.VISIBLE);
        fragment = new BjsNoAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide_title_flag", true);
        bundle.putBoolean("fromOrderAheadDeliveryFlow", false);
        fragment.setArguments(bundle);
        // This name doubles as the fragment tag in the commit below.
        fragmentName = "My Address Screen";
        myAddressBtn.setBackgroundResource(R.drawable.addresses_new_selected);
        profileInfoBtn.setBackgroundResource(R.drawable.profile_new);
        rewardsOfferBtn.setBackgroundResource(R.drawable.rewards_offers_white);
        getFragmentManager().beginTransaction().replace(R.id.frame_account, fragment, fragmentName).commit();
    }

    /**
     * Checks run in a fixed order: a 401 redirects to login, any caught exception shows the
     * network dialog, and otherwise the list size picks the screen. A response other than 200 or
     * 401 sets no flag and leaves the list untouched, so the previously loaded list decides.
     */
    private void navigateToScreenByAddress(Context context) {
        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.Companion_2.navigateToLoginScreenOnSecurityExceptionOccurrence(context);
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.Companion_2.displayNetworkAccessibleDialog(context);
        } else if (getAddressLists.size() > 0) {
            navigateToAddressList();
        } else {
            navigateToNoAddress();
        }
    }

    private class GetAddressListAsynctask extends AsyncTask<Void, Void, Boolean> {
        private final Context context;
        JSONArray bjsAddresssJSONArray;
        private ProgressDialog mPregressDialog;
        private boolean addressList;

        GetAddressListAsynctask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing both flags here keeps a failure from an earlier run from redirecting this
            // one.
            isSecurityTokenExceptionOccurred = false;
            isNetworkAccessibilityExceptionOccurred = false;
            mPregressDialog = PizzaProgressDialog.getInstance((getActivity()));
            mPregressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The path carries the customer id first and the loyalty id second.
                BjsHttpResponse response = BjsHTTPClient.doGet(getActivity(), String.format("https://services1.restaurant-host.example/BJSS/Account.svc/GetAddressList/%1$s/%2$s", customerId, loyaltyId), true);
                if (response.getStatusCode() == 200) {
                    // Save the security token from the response headers
                    BjsUtility.Companion_2.saveSecurityTokenByResolvingHeaders(getActivity(), response.getHeaders());
                    JSONObject jsonObject = new JSONObject(response.getResponseJson()).
                            getJSONObject("GetAddressListResult");
                    // Only a "Status" of "1" updates the list; any other status leaves
                    // `getAddressLists` as it was.
                    if (jsonObject.getString("Status").equals("1")) {
                        bjsAddresssJSONArray = jsonObject.getJSONArray("Data");
                        // An empty Data array clears the previously loaded list.
                        if (bjsAddresssJSONArray.length() > 0) {
                            // The parsing helper turns each element of the Data array into a
                            // `GetAddressList` entry.
                            getAddressLists = GsonMenuItemList.GetAddressListParsing(bjsAddresssJSONArray, getActivity());
                        } else {
                            getAddressLists = new ArrayList<>();
                        }
                    }
                } else if (response.getStatusCode() == 401) {
                    // Marks the token as rejected, so `navigateToScreenByAddress` sends the user
                    // to login.
                    isSecurityTokenExceptionOccurred = true;
                    addressList = false;
                }
            } catch (SSLPeerUnverifiedException exception) {
                logger.log(Level.INFO, MESSAGE, exception);
                isNetworkAccessibilityExceptionOccurred = true;
            } catch (Exception exception) {
                // Any other failure is logged and the network dialog is shown.
                logger.log(Level.INFO, MESSAGE, exception);
                isNetworkAccessibilityExceptionOccurred = true;
                addressList = false;
            }
            // `onPostExecute` does not read this return value; navigation depends only on the
            // fields set above.
            return addressList;
        }

        @Override
        protected void onPostExecute(Boolean response) {
            super.onPostExecute(response);
            /*Checking if progresdialog is showing and then dissmissing it*/
            if (mPregressDialog != null && mPregressDialog.isShowing()) {
                mPregressDialog.dismiss();
                mPregressDialog = null;
            }
            // Once the host is finishing there is no screen left to update, so the navigation
            // does not run.
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }
            // `context` is the activity captured when the task was created in `displayUI`.
            navigateToScreenByAddress(context);
        }
    }
}
