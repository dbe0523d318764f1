/*
 * Runs the settings screen. onCreateView builds the rows, hides the account-related ones for guest
 * users and makes this fragment the click listener for every row. When the stored loyalty flag is
 * set and the local DB has no account menu items for the most-visited site, it starts a fetch
 * whose callback closes the DB helper and may open the account screen. Row clicks open web pages,
 * swap fragments into frame_container on the back stack, run an address-list fetch that picks the
 * list or the no-address screen, or start a version check that may show an upgrade popup, which is
 * dismissed on pause and destroy.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.async.GetAppVersionAsyncTask;
import com.quarinix.android.async.GetBjsMenuAccountListTask;
import com.quarinix.android.baseobject.AppVersionEntity;
import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.bjsentities.Appversion;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.db.MenuAccountListDBHelper;
import com.quarinix.android.gsonParsing.GsonMenuItemList;
import com.quarinix.android.interfaces.GetMenuAccountListInterface;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the row click listener and the two callback interfaces. The account-menu task and the
 * version task hold this fragment and call back into it on completion.
 */
public class BjsSettingFragment extends Fragment implements View.OnClickListener, GetMenuAccountListInterface, Appversion {
    /**
     * Written by the address task in the background and read in its onPostExecute. If the response
     * status is not "1", it keeps its earlier contents.
     */
    private ArrayList<GetAddressList> getAddressLists = new ArrayList<>();
    /**
     * Opened in onCreateView. Exactly one path closes it, depending on whether a fetch was
     * started.
     */
    private MenuAccountListDBHelper menuAccountItemListObject;
    /**
     * Read once in onCreateView and gates only the My Account and My Address rows. The password
     * and help rows read the preference again on each click.
     */
    private boolean checkLoyalty = false;
    /**
     * Set when the arguments contain the key, whatever its value. It makes a successful menu fetch
     * go straight to the account screen.
     */
    private boolean isNavigationToMyAccount = false;
    private final Logger logger = Logger.getLogger(BjsSettingFragment.class.getName());
    /**
     * Set on a 401 from the address fetch. onPostExecute checks it before the network flag, so a
     * 401 sends the user to login.
     */
    private boolean isSecurityTokenExceptionOccurred = false;
    /**
     * Reset in each address task's onPreExecute and set when the request or parsing throws.
     */
    private boolean isNetworkAccessibilityExceptionOccurred = false;
    /**
     * Read from customer details in onCreateView. It fills the first path segment of the address
     * request and may be null when not stored.
     */
    private String customerId;
    private String loyalty;

    /**
     * Kept from onAttach and used as the context for the force-upgrade popup.
     */
    private Activity mActivity;
    /**
     * The dialog returned by the force-upgrade popup. It is held so onPause and onDestroy can
     * dismiss it.
     */
    private Dialog forceUpgradeNot;


    /**
     * Stores the host activity before any view is created.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.bjs_setting, container, false);
        // The helper is opened here and closed in onGetMenuAccountList, or right away when no
        // fetch is started.
        menuAccountItemListObject = new MenuAccountListDBHelper(getActivity());
        menuAccountItemListObject.open();

        // Only the key's presence matters; a false value still sets the flag.
        if (getArguments() != null && getArguments().containsKey("IS_NAVIGATION_TO_MY_ACCOUNT_FRAGMENT")) {
            isNavigationToMyAccount = true;
        }

        Typeface typeFace;

        loyalty = SharedPreferenceData.getCustomerDetails(getActivity()).getString("loyltyid", null);
        customerId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", null);
        LinearLayout ll = BjsMainActivity.Companion.getCopyrigths();
        Objects.requireNonNull(ll);
        ll.setVisibility(View.GONE);


       // The book face is used only for the version text; every row label gets the bold face.
       typeFace = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Book.ttf");
        Typeface typeFace1 = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Bold.ttf");

        final TextView txbjsparthark = (TextView) view.findViewById(R.id.location);
        final TextView txtcontactus = (TextView) view.findViewById(R.id.textView2);
        final TextView textView4 = (TextView) view.findViewById(R.id.textView4);
        final TextView txtversion = (TextView) view.findViewById(R.id.txt_version);

        final TextView txtmyaccount = (TextView) view.findViewById(R.id.txt_myaccount);
        final TextView txtprivacy = (TextView) view.findViewById(R.id.txt_privacy);
        final TextView txtchangepassword = (TextView) view.findViewById(R.id.txt_changepassword);
        final TextView txtterm = (TextView) view.findViewById(R.id.txt_term);
        final TextView txtHelp = (TextView) view.findViewById(R.id.txt_help);
        final TextView txtUpgrade = (TextView) view.findViewById(R.id.txt_upgrade);
        TextView txtMyAddress = (TextView) view.findViewById(R.id.txt_myAddress);

        txtmyaccount.setTypeface(typeFace1);
        txtprivacy.setTypeface(typeFace1);
        txtchangepassword.setTypeface(typeFace1);
        txtterm.setTypeface(typeFace1);
        txtHelp.setTypeface(typeFace1);
        txtUpgrade.setTypeface(typeFace1);
        txtMyAddress.setTypeface(typeFace1);

        txbjsparthark.setTypeface(typeFace1);
        txtcontactus.setTypeface(typeFace1);
        textView4.setTypeface(typeFace1);

        txtversion.setTypeface(typeFace);
        // versionName is set from the same string resource below, so the shown version and the
        // compared version match.
        txtversion.setText("Dining Mobile App Version " + getResources().getString(R.string.version));


        final RelativeLayout myaccountlayout, privacylayout, upgradelayout, passwordChange, tandc, helplayout, myaddresslayout;

        myaddresslayout = (RelativeLayout) view.findViewById(R.id.myAddressLayout);
        myaccountlayout = (RelativeLayout) view.findViewById(R.id.myAccount);
        privacylayout = (RelativeLayout) view.findViewById(R.id.privacy);
        upgradelayout = (RelativeLayout) view.findViewById(R.id.upgrade);
        passwordChange = (RelativeLayout) view.findViewById(R.id.passwordChange);
        tandc = (RelativeLayout) view.findViewById(R.id.termAndCondition);
        helplayout = (RelativeLayout) view.findViewById(R.id.help);

        // Guests lose the account, password and address rows and the contact texts. The help row's
        // top margin is reset to 4 pixels so it does not float below the removed rows.
        if (BjsUtility.Companion.isGuestUser(getActivity())) {
            myaccountlayout.setVisibility(View.GONE);
            passwordChange.setVisibility(View.GONE);
            myaddresslayout.setVisibility(View.GONE);
            txtcontactus.setVisibility(View.INVISIBLE);
            textView4.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) helplayout.getLayoutParams();
            lp.setMargins(0, 4, 0, 0);
            helplayout.setLayoutParams(lp);
        } else {
            // Registered users get every row set visible explicitly.
            myaccountlayout.setVisibility(View.VISIBLE);
            passwordChange.setVisibility(View.VISIBLE);
            myaddresslayout.setVisibility(View.VISIBLE);
            txtcontactus.setVisibility(View.VISIBLE);
            textView4.setVisibility(View.VISIBLE);
        }

        // Every row shares this listener, and onClick tells them apart by view id.
        myaccountlayout.setOnClickListener(this);
        upgradelayout.setOnClickListener(this);
        privacylayout.setOnClickListener(this);
        passwordChange.setOnClickListener(this);
        tandc.setOnClickListener(this);
        helplayout.setOnClickListener(this);
        // Used by checkforceupgrade for the string comparison and passed to the version task.
        versionName = getResources().getString(R.string.version);
        myaddresslayout.setOnClickListener(this);


        checkLoyalty = SharedPreferenceData.getcheckLoality(getActivity()).getBoolean("checkLoayality", false);

        SharedPreferences createAccountDetails = SharedPreferenceData.getCreateAccountDetails(getActivity());
        // Starts as "0" and is replaced by the stored site only when that value is not "" or a
        // single space. For example, a stored "42" gives site id "42", while "" keeps "0".
        String desiredSiteId = "0";

        String storeUserId = createAccountDetails.getString("mostvisited_bj_location", "0");

        if (storeUserId != null && !storeUserId.equalsIgnoreCase("") && !storeUserId.equalsIgnoreCase(" "))
            desiredSiteId = storeUserId;

        // The fetch runs only for loyalty users with no cached items for this site. The task gets
        // the open helper, and onGetMenuAccountList closes it. Every other branch closes the
        // helper here, so it never stays open without a pending fetch.
        if (checkLoyalty && !menuAccountItemListObject.isAccountsMenuItemsAvailableForDesiredSite(desiredSiteId)) {
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                GetBjsMenuAccountListTask getBjsMenuListObject = new GetBjsMenuAccountListTask(getActivity(), menuAccountItemListObject, desiredSiteId);
                getBjsMenuListObject.setAccountMenuListInterfaceObject(this);
                getBjsMenuListObject.execute();
            } else {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                menuAccountItemListObject.close();
            }
        } else {
            menuAccountItemListObject.close();
        }
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myAccount:
                // Uses the flag cached at view creation, then requires a network before opening
                // the account screen.
                if(!checkLoyalty) {
                        Toast.makeText(getActivity(), (Objects.requireNonNull(getActivity())).getResources().getString(R.string.account_access_restricted),
                                Toast.LENGTH_LONG).show();
                    break;
                }
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    navigateToMyAccountFragment();
                } else {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }
                break;
            case R.id.myAddressLayout:
                // The settings flag is set before the loyalty check, so it stays set even when the
                // toast blocks the action.
                BjsApplication.Companion.getInstance().setFromSettings(true);
                if(!checkLoyalty){
                    Toast.makeText(getActivity(),(Objects.requireNonNull(getActivity())).getResources().getString(R.string.account_access_restricted),Toast.LENGTH_LONG).show();
                    break;
                }
                    // A new task per click, since an AsyncTask instance can execute only once.
                    GetAddressListAsyntask getAddressListAsyntask = new GetAddressListAsyntask(getActivity());
                    getAddressListAsyntask.execute();
                break;
            case R.id.privacy:
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    // Privacy needs a network. Terms, below, opens without that check.
                    Utility.INSTANCE.openWebPage("https://www.dining-app.example/privacy-policy");
                } else {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }
                break;
            case R.id.passwordChange:
                // Reads the preference afresh instead of the checkLoyalty field.
                if (!SharedPreferenceData.getcheckLoality(getActivity()).getBoolean("checkLoayality", false)) {
                    Toast.makeText(getActivity(), "Please register your loyalty account to access this feature.",
                            Toast.LENGTH_LONG).show();
                } else {
                    BjsChangePassword terms = new BjsChangePassword();
                    FragmentManager fragmentManager;
                    // Replaces the content frame and adds the transaction to the back stack, so
                    // Back returns to settings.
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, terms)
                            .addToBackStack(null)
                            .commit();
                }
                break;
            case R.id.termAndCondition:
                Utility.INSTANCE.openWebPage("https://www.dining-app.example/terms-and-conditions");
                break;
            case R.id.upgrade:
                // Clears the popup-showing flag so the version task is free to show its popup for
                // this manual check.
                BjsApplication.Companion.getInstance().setUpgradePopUpShowing(false);
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    // The cast requires the host activity to be BjsMainActivity. The version task
                    // reports back through onAppGetVersion.
                    GetAppVersionAsyncTask getAppVersionSettingsAsyncTask = new GetAppVersionAsyncTask((BjsMainActivity) Objects.requireNonNull(getActivity()), true, versionName, true);
                    getAppVersionSettingsAsyncTask.setAppversion(this);
                    getAppVersionSettingsAsyncTask.execute();
                } else {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }
                break;
            case R.id.help:
                // Blocks only registered users without loyalty. Guests and loyalty members both
                // reach the help screen.
                if (!SharedPreferenceData.getcheckLoality(getActivity()).getBoolean("checkLoayality", false) && !BjsUtility.Companion.isGuestUser(getActivity())) {
                    Toast.makeText(getActivity(), "Please register your loyalty account to access this feature.",
                            Toast.LENGTH_LONG).show();
                } else {
                    BjsHelpFragment item = new BjsHelpFragment();
                    FragmentManager fragmentManager;
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, item)
                            .addToBackStack(null)
                            .commit();
                }
                break;

        }
    }


    private void navigateToNoAddressFoundFragment() {
        BjsNoAddressFragment item = new BjsNoAddressFragment();
        FragmentManager fragmentManager;
        fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, item)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Clears the my-account and premier-rewards flags. It also passes fromMyAddress so the list
     * knows it came from settings and not the delivery flow.
     */
    private void navigateToAddressListFragment() {

        BjsAddressListFragment item = new BjsAddressListFragment();
        BjsApplication.Companion.getInstance().setMyAccountFlag(false);
        BjsApplication.Companion.getInstance().setIsPremierRewards(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromOrderAheadDeliveryFlow", false);
        // true marks that the address list was opened from My Address in settings
        bundle.putBoolean("fromMyAddress", true);
        item.setArguments(bundle);
        FragmentManager fragmentManager;
        fragmentManager = getFragmentManager();
        // Used as both the fragment tag and the back-stack name, so the entry can be found or
        // popped by that name.
        String BACK_STACK = "SettingsAddressList";
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, item, BACK_STACK)
                .addToBackStack(BACK_STACK)
                .commit();
    }


    /**
     * Sets global flags on the application, main activity and rewards fragment before opening it.
     * The tag "loyalityfragment" names the fragment, while the back-stack entry stays unnamed.
     */
    private void navigateToMyAccountFragment() {
        BjsPremierRewardsFragment item = new BjsPremierRewardsFragment();
        BjsApplication.Companion.getInstance().setIsPremierRewards(false);
        BjsApplication.Companion.getInstance().setAddressPosition("1");
        Bundle bundle = new Bundle();
        BjsMainActivity.Companion.setFromSettingScreen(true);
        BjsPremierRewardsFragment.Companion.setFromSettingDrawer_MYACCOUNT(true);
        bundle.putBoolean("IS_FROM_ACTION_DRAWER__PREMIER_REWARDS_PROFILE_ADDRESSES", true);
        bundle.putInt("notFromSettingNavigation", 1);
        bundle.putBoolean("IsFRomReward", false);
        bundle.putBoolean("myAddressTabHighlightedInAccountScreen", false);
        item.setArguments(bundle);
        String fragmentTag = "loyalityfragment";
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, item, fragmentTag)
                .addToBackStack(null)
                .commit();
    }


    @Override
    public void onGetMenuAccountList(boolean isStatusSuccess, String errorMessage) {
        // Closes the helper opened in onCreateView before any navigation or toast. It is called
        // once per fetch started there.
        menuAccountItemListObject.close();

        if (isStatusSuccess) {
            // On success, the screen changes only when the arguments asked for account navigation;
            // otherwise settings stays visible.
            if (isNavigationToMyAccount) {
                navigateToMyAccountFragment();
            }
        } else {
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * An inner class so it can read customerId and loyalty and write getAddressLists and the
     * fragment's error flags.
     */
    private class GetAddressListAsyntask extends AsyncTask<Void, Void, Boolean> {
        private final Context context;
        /**
         * Never set to true here. onPostExecute ignores the returned value and decides from the
         * flags and the list.
         */
        private boolean combolistresult;
        private ProgressDialog pDialog;
        JSONArray bjsAddresssJSONArray;

        GetAddressListAsyntask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before each run so an earlier failure does not block a later one.
            isNetworkAccessibilityExceptionOccurred = false;
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // GET request with the customer id and loyalty id as the two path segments.
                BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doGet(getActivity(), String.format("https://services.dining-app.example/Service/Account.svc/GetAddressList/%1$s/%2$s", customerId, loyalty), true);

                // On 200, the security token is saved from the response headers before the body is
                // parsed.
                if (bjsHttpResponse.getStatusCode() == 200) {
                    (BjsUtility.Companion).saveSecurityTokenByResolvingHeaders(getActivity(), bjsHttpResponse.getHeaders());
                    String result = null;
                    if (bjsHttpResponse.getResponseJson() != null) {
                        result = bjsHttpResponse.getResponseJson();
                    } else {
                        combolistresult = false;
                    }

                    // Expects an object holding GetAddressListResult with Status and Data keys. A
                    // parse failure falls to the general catch below.
                    JSONObject json = new JSONObject(result);
                    JSONObject jSonResult = json.getJSONObject("GetAddressListResult");
                    // A Status of "1" marks success. An empty Data array clears the list.
                    if (jSonResult.getString("Status").equals("1")) {
                        bjsAddresssJSONArray = jSonResult.getJSONArray("Data");

                        if (bjsAddresssJSONArray.length() > 0) {
                            getAddressLists = GsonMenuItemList.GetAddressListParsing(bjsAddresssJSONArray, getActivity());
                        } else {
                            getAddressLists = new ArrayList<>();
                        }
                    }
                } else if (bjsHttpResponse.getStatusCode() == 401) {
                    isSecurityTokenExceptionOccurred = true;
                    combolistresult = false;
                }
            } catch (SSLPeerUnverifiedException e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                isNetworkAccessibilityExceptionOccurred = true;
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                isNetworkAccessibilityExceptionOccurred = true;
                combolistresult = false;
            }

            return combolistresult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Dismissed first so the progress dialog never stays over the next screen.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }

            // The checks run in a fixed order: security token, then network, then the list. For
            // example, a 401 leaves the network flag false and opens login.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(context);
            } else {

                if (isNetworkAccessibilityExceptionOccurred) {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(context);
                } else {

                    // An empty list, including one emptied by an empty Data array, opens the
                    // no-address screen.
                    if (!getAddressLists.isEmpty()) {
                        navigateToAddressListFragment();
                    } else {
                        navigateToNoAddressFoundFragment();
                    }

                }
            }
        }
    }

    @Override
    public void onAppGetVersion(boolean isResultSucess, String errorMsg, List<AppVersionEntity> appVersion) {
        // Only the list is used. A null list shows nothing.
        if (appVersion != null) {
            checkforceupgrade(appVersion);
        }
    }

    /**
     * Holds the version of the last Android entry checked and is logged in debug builds.
     */
    private String version;
    private String versionName;


    /**
     * An empty list shows the success message. For each Android entry, a version equal to
     * versionName (ignoring case) shows success. A different one shows the popup only when
     * ForceUpdate is "0". For example, with versionName "5.2", an entry "5.3" with ForceUpdate "0"
     * opens the popup, while "5.3" with "1" shows nothing here. With several Android entries, the
     * last popup shown replaces the stored reference.
     */
    private void checkforceupgrade(List<AppVersionEntity> appVersionEntity) {

        ForceUpgradepop fupo = new ForceUpgradepop();
        if (appVersionEntity.size() == 0) {
            fupo.showSuccessMessage(Objects.requireNonNull(getActivity()), "Version Update: " + versionName);
        } else {
            for (int i = 0; i < appVersionEntity.size(); i++) {
                if (appVersionEntity.get(i).getoSType().equalsIgnoreCase("Android")) {
                    version = appVersionEntity.get(i).getVersionNumber();
                    String msg = appVersionEntity.get(i).getUpdateMessage();
                    if (!version.equalsIgnoreCase(versionName)) {
                        if (appVersionEntity.get(i).getForceUpdate().equalsIgnoreCase("0"))
                            forceUpgradeNot = fupo.showForceUpgradePopUp(mActivity, msg, version);
                    } else {
                        fupo.showSuccessMessage(Objects.requireNonNull(getActivity()), "Version Update: " + versionName);
                    }
                }
            }
        }
        // Logging runs only when the utility's debug flag is on.
        if (BjsUtility.Companion.getDEBUG()) {
            Log.d("Current Appversion", "Current AppVersion" + versionName);
            Log.d("New Appversion", "New AppVersion" + version);
        }


    }

    /**
     * Dismisses the upgrade popup so it does not stay on screen after the fragment leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (forceUpgradeNot != null) {
            forceUpgradeNot.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (forceUpgradeNot != null) {
            forceUpgradeNot.dismiss();
        }
    }
}
