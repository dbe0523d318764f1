/*
 * Hosts the account screen. Three tab buttons swap a child fragment into frame_account, and the
 * chosen tab is kept on the application object as the text "1", "2" or "3", so reopening the
 * screen restores it. The profile and rewards tabs build their fragment at once. The address tab
 * first fetches the customer's addresses on a background task, then shows either a list or an
 * empty-address fragment. The customer and loyalty ids read in onCreateView go into the fetch URL,
 * and the fetched list also decides whether the add-address screen is told it is the first
 * address.
 */
package com.quarinix.android.bjsrestaurant;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.gsonParsing.GsonMenuItemList;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public class BjsAccountScreen extends Fragment {
    private Fragment fragment = null;
    private Button rewardsOffer, profileInfo, myAddress;
    private String loyalityId;
    private String customerId;
    private String fragmentName;
    /**
     * Static, so the reference outlives any one instance of this fragment; onDestroyView nulls it
     * only when it still points at that view's button.
     */
    static ImageButton updateAccountBtn;
    /**
     * Starts empty rather than null, so pressing add-address before any fetch treats the customer
     * as having no address yet.
     */
    private ArrayList<GetAddressList> getAddressLists = new ArrayList<GetAddressList>();
    public static final String MESSAGE = "Unexpected Exception in processing!";
    private Button addAddressBtn;
    /**
     * Read from the "IsFRomReward" argument and false when there are no arguments; its negation is
     * passed to child fragments under the from-settings key.
     */
    private boolean navigatedScreen;
    /**
     * Set on a 401 response and reset in onPreExecute, so each fetch starts with both failure
     * flags false.
     */
    private boolean isSecurityTokenExceptionOccurred;
    /**
     * Set when the fetch throws; onPostExecute checks it only after the security-token flag.
     */
    private boolean isNetworkAccessibilityExceptionOccurred;
    /**
     * Used as a Bundle key, not shown as a message: the profile fragment gets its boolean under
     * this exact text, and navigateToAddressList repeats the same literal.
     */
    private static final String IS_FROM_SETTING_SCREEN   = "User navigated from Settings Screen";
    private final Logger logger = Logger.getLogger(BjsAccountScreen.class.getName());

    public BjsAccountScreen(){
        //nothing implemented here
    }
    /**
     * Returns a new instance with no arguments, so navigatedScreen stays false and child fragments
     * get true for the from-settings key.
     */
    public static BjsAccountScreen getInstance() {
        return new BjsAccountScreen();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview;
        rootview = inflater.inflate(R.layout.myaccountframe, container, false);
        // Either id is null if it was never stored, and String.format then puts the text "null"
        // into the request URL.
        loyalityId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("loyltyid", null);
        customerId=SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", null);
        // requireNonNull checks only the activity; a null action bar still throws on show().
        Objects.requireNonNull((AppCompatActivity) getActivity()).getSupportActionBar().show();
        Bundle args = getArguments();
        if(args != null) {
            navigatedScreen = args.getBoolean("IsFRomReward");
        }
        profileInfo = (Button) rootview.findViewById(R.id.profile_info);
        myAddress = (Button) rootview.findViewById(R.id.my_address);
        rewardsOffer = (Button) rootview.findViewById(R.id.rewards_offers);
        addAddressBtn = (Button) rootview.findViewById(R.id.add_new_address_button);
        TextView heading = (TextView) rootview.findViewById(R.id.my_account_heading);
        updateAccountBtn=(ImageButton)rootview.findViewById(R.id.btn_updateAccount);
        Typeface font = Typeface.createFromAsset(this.getActivity().getAssets(), "Gotham-Bold.ttf");
        heading.setTypeface(font);
        updateAccountBtn.setBackgroundResource(R.drawable.myseetingeditbutton);
        // Disabled here and not re-enabled anywhere in this class; later steps change only its
        // visibility and background.
        updateAccountBtn.setEnabled(false);
        profileInfo.setOnClickListener(v -> {
            displayView(0);
            updateAccountBtn.setVisibility(View.VISIBLE);
            updateAccountBtn.setBackgroundResource(R.drawable.myseetingeditbutton);
            addAddressBtn.setVisibility(View.GONE);
        });
        myAddress.setOnClickListener(v -> displayView(1));
        rewardsOffer.setOnClickListener(v -> displayView(2));
        addAddressBtn.setOnClickListener(v -> {
            BjsApplication.Companion.getInstance().setMyAccountFlag(true);
            BjsApplication.Companion.getInstance().setEditFlag(Boolean.FALSE);
            navigateToAddAdressFragment();
        });
        // Restores the last tab, compared case-insensitively: "1" profile, "2" addresses, "3"
        // rewards. A null value falls back to profile, but any other stored text calls displayView
        // not at all, so no child fragment is shown.
        if(BjsApplication.Companion.getInstance().getAddressPosition()!=null)
        {
            if(BjsApplication.Companion.getInstance().getAddressPosition().equalsIgnoreCase("1"))
            {
                displayView(0);
            }
            else if(BjsApplication.Companion.getInstance().getAddressPosition().equalsIgnoreCase("2"))
            {
                displayView(1);
            }
            else if(BjsApplication.Companion.getInstance().getAddressPosition().equalsIgnoreCase("3"))
            {
                displayView(2);
            }
        }
        else
        {
            displayView(0);
        }

        return rootview;
    }

    @Override
    public void onDestroyView() {
        // Clears the static field only if it still refers to this view's button, so a button set
        // by a newer instance is left in place.
        if (getView() != null && getView().findViewById(R.id.btn_updateAccount) == updateAccountBtn) {
            updateAccountBtn = null;
        }
        super.onDestroyView();
    }


    /**
     * Switches tabs by zero-based position: 0 profile, 1 addresses, 2 rewards. Cases 0 and 2 set
     * fragment and commit at the end. Case 1 only starts the fetch, and the trailing commit
     * re-shows the fragment an earlier tab left in place until the fetch result replaces it.
     */
    private void displayView(int position) {
        switch (position) {
            case 0:
                updateAccountBtn.setVisibility(View.VISIBLE);
                addAddressBtn.setVisibility(View.GONE);
                // The stored position is one-based text while the argument is zero-based: position
                // 0 stores "1", matching the restore in onCreateView.
                BjsApplication.Companion.getInstance().setAddressPosition("1");
                fragment = new BjsProfileFragment();
                Bundle b = new Bundle();
                // True unless the screen was opened from rewards.
                b.putBoolean(IS_FROM_SETTING_SCREEN,!navigatedScreen);
                fragment.setArguments(b);
                fragmentName = this.getActivity().getResources().getString(
                        R.string.profile_info);
                profileInfo.setBackgroundResource(R.drawable.profile_info_red);
                myAddress.setBackgroundResource(R.drawable.myaddress_white);
                rewardsOffer.setBackgroundResource(R.drawable.rewards_offers_white);
                break;
            case 1:
                BjsApplication.Companion.getInstance().setAddressPosition("2");
                // The tab is marked before the fetch, so leaving the screen while it runs still
                // restores the address tab next time.
                new GetAddressListAsyncTask(getActivity()).execute();
                break;
            case 2:
                BjsApplication.Companion.getInstance().setAddressPosition("3");
                updateAccountBtn.setVisibility(View.GONE);
                addAddressBtn.setVisibility(View.GONE);
                fragment = new BjsRewardOfferFragment();
                Bundle b2 = new Bundle();
                b2.putBoolean("removeTitleflag", true);
                b2.putBoolean("removeTitleflag", true);
                fragmentName = this.getActivity().getResources().getString(
                        R.string.reward_offer);
                rewardsOffer.setBackgroundResource(R.drawable.reward_offers_red);
                profileInfo.setBackgroundResource(R.drawable.profile_info_white);
                myAddress.setBackgroundResource(R.drawable.myaddress_white);
                fragment.setArguments(b2);
                break;
            default:
                break;
        }

        // no fragment has been chosen yet when the address list is opened first
        if (fragment != null) {
            // Plain commit here; the address paths commit from the task's callback with
            // commitAllowingStateLoss instead.
            getFragmentManager().beginTransaction().replace(R.id.frame_account, fragment).commit();
        }
    }

    /**
     * Replaces frame_container, not this screen's frame_account, and adds to the back stack so
     * back returns to this screen.
     */
    private void navigateToAddAdressFragment() {
        Fragment fragmentAddAddress = new BjsAddAddress();
        Bundle b = new Bundle();
        b.putBoolean("from_my_address_add", true);
        // An empty list, whether never fetched or fetched with no entries, marks the new address
        // as the first one.
        if(getAddressLists != null) {
            if (getAddressLists.size() == 0)
                b.putString("IS_FIRST_ADDRESS", "FIRST_ADDRESS");
        }
        fragmentAddAddress.setArguments(b);
        getFragmentManager().beginTransaction().replace(R.id.frame_container,fragmentAddAddress,"Add_Address").addToBackStack(null).commit();
    }



    /**
     * Runs the address fetch. onPreExecute resets both failure flags and shows the dialog,
     * doInBackground does the GET and parses into getAddressLists, and onPostExecute routes to
     * login, to the network dialog, to the list or to the empty-address screen.
     */
    class GetAddressListAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private boolean comboListResult;
        private final Context context;
        private ProgressDialog pDialog;
        JSONArray bisAddressesJSONArray;

        GetAddressListAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isSecurityTokenExceptionOccurred = false;
            isNetworkAccessibilityExceptionOccurred = false;
            // Created and shown on the UI thread before the request starts, and dismissed first
            // thing in onPostExecute.
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {

            try {

                BjsHttpResponse response = BjsHTTPClient.doGet(getActivity(),
                        String.format("https://services1.restaurant.example/Services/Account.svc/GetAddressList/%1$s/%2$s", customerId, loyalityId), true);
                // Codes other than 200 and 401 set no flag and leave the list as it was, so
                // onPostExecute routes on whatever list is already held.
                if (response.getStatusCode() == 200) {
                    // The token from the headers is saved before parsing, so a later JSON failure
                    // still keeps it.
                    BjsUtility.Companion_2.saveSecurityTokenByResolvingHeaders(context,response.getHeaders());

                    final String responseString = response.getResponseJson();
                    JSONObject responseJson = new JSONObject(responseString);
                    JSONObject GetAddressListResult = responseJson.getJSONObject("GetAddressListResult");
                    // With any other Status no flag is set and the list keeps its earlier
                    // contents, which then decide the route.
                    String status = GetAddressListResult.getString("Status");
                    // Status "1" is the only success value. An empty Data array clears
                    // getAddressLists.
                    if (status.equals("1")) {
                        // A missing "Data" key throws JSONException, which the generic catch turns
                        // into the network-failure path.
                        bisAddressesJSONArray = GetAddressListResult.getJSONArray("Data");
                        if(bisAddressesJSONArray.length()>0) {
                            getAddressLists = GsonMenuItemList.GetAddressListParsing(bisAddressesJSONArray,context);
                        } else {
                            getAddressLists = new ArrayList<GetAddressList>();
                        }
                    }
                }else if(response.getStatusCode() == 401){
                    isSecurityTokenExceptionOccurred = true;
                    comboListResult = false;
                }

            }catch (final SSLPeerUnverifiedException sslExe){
                isNetworkAccessibilityExceptionOccurred = true;
                logger.log(Level.INFO, MESSAGE, sslExe);
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
                isNetworkAccessibilityExceptionOccurred = true;
                comboListResult = false;
            }
            return comboListResult;
        }

        @SuppressLint("CommitTransaction")
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // Dismissed before the lifecycle check, so the dialog does not stay up after the
                // screen is gone; an error while dismissing is only logged.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                    pDialog = null;
                }

            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
            // Nothing is shown while the host activity is finishing or this screen's view is gone.
            if(getActivity() == null || getActivity().isFinishing() || getView() == null) {
                return;
            }

            // A 401 wins over a network failure and sends the user to login instead of the dialog.
            if(isSecurityTokenExceptionOccurred){
                BjsUtility.Companion_2.navigateToLoginScreenOnSecurityExceptionOccurrence(context);
            }else if(isNetworkAccessibilityExceptionOccurred){
                BjsUtility.Companion_2.displayNetworkAccessibleDialog(context);
            }else {
                // For example, a Data array with three entries shows the list fragment, and an
                // empty Data array shows the no-address fragment.
                if(getAddressLists.size()>0) {
                    navigateToAddressList();
                }else {
                    navigateToNoAddress();
                }
            }
        }

    }

    /**
     * Shows the add button and hides edit. The fragment tag depends on navigatedScreen:
     * "PremierAddressList" when opened from rewards, otherwise "MyAccountAddressList".
     */
    private void navigateToAddressList(){

        updateAccountBtn.setVisibility(View.GONE);
        addAddressBtn.setVisibility(View.VISIBLE);
        BjsApplication.Companion.getInstance().setMyAccountFlag(true);
        fragment = new BjsAddressListsFragment();
        Bundle b = new Bundle();
        b.putBoolean("hide_title_flag", true);
        b.putBoolean("fromOrderAheadDeliveryFlow",false);
        // The same key as IS_FROM_SETTING_SCREEN, written out as a literal.
        b.putBoolean("User navigated from Settings Screen",!navigatedScreen);
        fragment.setArguments(b);
        fragmentName = this.getActivity().getResources().getString(
                R.string.my_addres);
        myAddress.setBackgroundResource(R.drawable.my_address_red);
        profileInfo.setBackgroundResource(R.drawable.profile_info_white);
        rewardsOffer.setBackgroundResource(R.drawable.rewards_offers_white);
        if(navigatedScreen){
            getFragmentManager().beginTransaction().replace(R.id.frame_account, fragment,"PremierAddressList").commitAllowingStateLoss();

        }else {
            getFragmentManager().beginTransaction().replace(R.id.frame_account, fragment,"MyAccountAddressList").commitAllowingStateLoss();

        }
    }

    /**
     * Styles the tabs as navigateToAddressList does, but passes no from-settings flag and does not
     * set the my-account flag.
     */
    private void navigateToNoAddress(){
        updateAccountBtn.setVisibility(View.GONE);
        addAddressBtn.setVisibility(View.VISIBLE);
        fragment = new BjsNoAddressFragment();
        Bundle b = new Bundle();
        b.putBoolean("hide_title_flag", true);
        b.putBoolean("fromOrderAheadDeliveryFlow",false);
        fragment.setArguments(b);
        fragmentName = this.getActivity().getResources().getString(
                R.string.my_addres);
        myAddress.setBackgroundResource(R.drawable.my_address_red);
        profileInfo.setBackgroundResource(R.drawable.profile_info_white);
        rewardsOffer.setBackgroundResource(R.drawable.rewards_offers_white);
        // Tagged with fragmentName, the text of the my_addres resource, so the tag follows the
        // app's current language.
        getFragmentManager().beginTransaction().replace(R.id.frame_account, fragment,fragmentName).commitAllowingStateLoss();
    }

}
