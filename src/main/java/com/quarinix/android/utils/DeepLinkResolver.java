/*
 * Routes deep-link strings to app screens. A private classifier lowercases the link and picks one
 * screen kind by keyword. handleDeepLinking then starts the main activity with a "Link" extra,
 * opens an http or https address in a browser, or replaces the fragment in R.id.frame_container
 * itself. Menu item, category and quick-serve links are parsed by splitting on "/" or by reading
 * query parameters, and the parsed ids reach the new fragment in a Bundle and partly in shared
 * preferences and application-wide setters. Several paths check restaurant selection first and may
 * show a non-cancelable dialog whose find-restaurant button passes the original link on to the
 * locator fragment; the public position getters are separate lookups into nav-drawer string
 * arrays.
 */
package com.quarinix.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.BjsMainMenuFragment;
import com.quarinix.android.bjsrestaurant.BjsMenuItemlistFragment;
import com.quarinix.android.bjsrestaurant.GO_OrderTypeFragments;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.comboOrder.ComboSpecialFragment;
import com.quarinix.android.quickserve.BjsQuickServeNoOpenCheckFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

/**
 * Class to handle the deeplink URL and navigate to corresponding screen. If
 * the requested screen needs a restaurant to be selected first, it shows a
 * popup to ask the user to select restaurant from the Restaurant Finder screen
 */

public class DeepLinkResolver {

    /**
     * The one shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static DeepLinkResolver deepLinkResolver;

    //Deep link keywords
    private static final String MOBILE_PAY = "mobilepay";
    /**
     * Each keyword below is matched with contains() against the lowercased link, so its letters
     * must be lowercase to ever match; the matching order is set by getLinkScreenFromUrl, not by
     * the order of these fields.
     */
    private static final String ORDER_AHEAD = "orderahead";
    private static final String PREMIER_REWARDS = "premierrewards";
    private static final String FPD = "forgotpassword";
    private static final String WAITLIST = "waitlist";
    private static final String RESTAURANTS = "restaurants";
    private static final String NEWS = "news";
    private static final String MENU_ITEM = "menuitem";
    private static final String CATEGORY = "category";
    private static final String WELCOME = "welcome";
    private static final String ORDER_HISTORY = "orderhistory";
    private static final String GROUP_ORGANIZER = "grouporganizer";
    private static final String GROUP_PARTICIPANT = "groupparticipant";
    private static final String JOIN_GROUP_ORDER = "joingrouporder";
    /**
     * The one keyword compared against the whole link with equalsIgnoreCase instead of contains(),
     * so only a link that is exactly this word (in any case) selects quick serve; its mixed-case
     * value is also what goes into the "Link" extra.
     */
    private static final String QUICK_SERVE = "quickServe";
    private static final String SCAN_QR_CODE = "qrcode";
    // web link keywords, opened in the browser
    private static final String WORLD_WIDE_WEB_LINK = "www";
    /**
     * Placeholder tokens that mark a web link; handleDeepLinking removes one of them, matching
     * case-sensitively against the unlowercased link, before parsing what is left as a URI.
     */
    private static final String WORLD_WIDE_WEB_COM_URL = "[weblinkurl]";
    private static final String WORLD_WIDE_WEB_COM_URL_CAPS = "[WebLinkURL]";
    private static final String WORLD_WIDE_WEB_COM = ".com";

    /**
     * Fed back into handleDeepLinking by the menu item and category paths; lowercased it contains
     * "orderahead" and none of the earlier-checked keywords, so it classifies as
     * ORDER_AHEAD_SCREEN.
     */
    private static final String ORDER_AHEAD_DEEPLINK = "http://applink/OrderAhead";
    private static final String TAG = DeepLinkResolver.class.getSimpleName();

    /**
     * Different types of deep links as enum
     */
    private enum DeepLinkScreen {
        /**
         * Screen kinds produced by getLinkScreenFromUrl; NONE is the fallback when no keyword
         * matches, and handleDeepLinking then does nothing.
         */
        MOBILE_PAY_SCREEN, QUICK_SERVE_SCREEN, FORGOT_PASSWORD_SCREEN,ORDER_AHEAD_SCREEN, PREFERRED_WAIT_LIST_SCREEN,
        PREMIER_REWARDS_SCREEN, RESTAURANTS_SCREEN, NEWS_SCREEN, MENU_ITEM_SCREEN, CATEGORY_ITEM_SCREEN,
        WELCOME_SCREEN, ORDER_HISTORY_SCREEN, GROUP_ORGANIZER_SCREEN, GROUP_PARTICIPANT_SCREEN,
        JOIN_GROUP_ORDER_SCREEN, SCAN_QSR_SCREEN , BROWSER, NONE
    }

    /**
     * private constructor of the class for creating singleton objects
     */
    private DeepLinkResolver() {
    }

    /**
     * Method to create singleton object of {@link DeepLinkResolver} class
     *
     * @return DeepLinkResolver
     */
    public static DeepLinkResolver getInstance() {
        // Creates the instance on the first call only; every later call returns that same object.
        if (deepLinkResolver == null) {
            deepLinkResolver = new DeepLinkResolver();
        }
        return deepLinkResolver;
    }

    /**
     * Method to get the screen type from the given deep link string url
     *
     * @param deepLinkStringURL - String deep link url
     * @return DeepLinkScreen
     */
    private DeepLinkScreen getLinkScreenFromUrl(String deepLinkStringURL) {
        // The link must not be null, since toLowerCase is called on it directly; lowercasing makes
        // each contains() test case-insensitive.
        deepLinkStringURL = deepLinkStringURL.toLowerCase();

        // Stays NONE unless a branch below matches; the first matching branch wins, so the order
        // of the tests decides links that contain several keywords.
        DeepLinkScreen deepLinkScreen = DeepLinkScreen.NONE;
        if (deepLinkStringURL.contains(MOBILE_PAY)) {
            deepLinkScreen = DeepLinkScreen.MOBILE_PAY_SCREEN;
        }else if(deepLinkStringURL.equalsIgnoreCase(QUICK_SERVE)){
            deepLinkScreen = DeepLinkScreen.QUICK_SERVE_SCREEN;
        } else if (deepLinkStringURL.contains(FPD)) {
            deepLinkScreen = DeepLinkScreen.FORGOT_PASSWORD_SCREEN;
        } else if (deepLinkStringURL.contains(MENU_ITEM)) {
            deepLinkScreen = DeepLinkScreen.MENU_ITEM_SCREEN;
        } else if (deepLinkStringURL.contains(CATEGORY)) {
            deepLinkScreen = DeepLinkScreen.CATEGORY_ITEM_SCREEN;
        } else if (deepLinkStringURL.contains(ORDER_AHEAD)) {
            deepLinkScreen = DeepLinkScreen.ORDER_AHEAD_SCREEN;
        } else if (deepLinkStringURL.contains(WAITLIST)) {
            deepLinkScreen = DeepLinkScreen.PREFERRED_WAIT_LIST_SCREEN;
        } else if (deepLinkStringURL.contains(WELCOME)) {
            deepLinkScreen = DeepLinkScreen.WELCOME_SCREEN;
        } else if (deepLinkStringURL.contains(ORDER_HISTORY)) {
            deepLinkScreen = DeepLinkScreen.ORDER_HISTORY_SCREEN;
        } else if (deepLinkStringURL.contains(PREMIER_REWARDS)) {
            deepLinkScreen = DeepLinkScreen.PREMIER_REWARDS_SCREEN;
        }else if (deepLinkStringURL.contains(SCAN_QR_CODE)) {
            deepLinkScreen = DeepLinkScreen.SCAN_QSR_SCREEN;
        } else if (deepLinkStringURL.contains(NEWS)) {
            deepLinkScreen = DeepLinkScreen.NEWS_SCREEN;
        } else if (deepLinkStringURL.contains(WORLD_WIDE_WEB_COM_URL)
                || deepLinkStringURL.contains(WORLD_WIDE_WEB_COM_URL_CAPS)
                || deepLinkStringURL.contains(WORLD_WIDE_WEB_LINK)
                || deepLinkStringURL.contains(WORLD_WIDE_WEB_COM)) {
            deepLinkScreen = DeepLinkScreen.BROWSER;
        } else if (deepLinkStringURL.contains(GROUP_ORGANIZER)) {
            deepLinkScreen = DeepLinkScreen.GROUP_ORGANIZER_SCREEN;
        } else if (deepLinkStringURL.contains(GROUP_PARTICIPANT)) {
            deepLinkScreen = DeepLinkScreen.GROUP_PARTICIPANT_SCREEN;
        } else if (deepLinkStringURL.contains(JOIN_GROUP_ORDER)) {
            deepLinkScreen = DeepLinkScreen.JOIN_GROUP_ORDER_SCREEN;
        }  else if (deepLinkStringURL.contains(RESTAURANTS)) {
            deepLinkScreen = DeepLinkScreen.RESTAURANTS_SCREEN;
        }

        return deepLinkScreen;
    }

    /**
     * Method to handle the deep links and navigate to corresponding screen
     *
     * @param isETBanner        - true or false
     * @param deepLinkURL       - deep link URL
     * @param mContext          - current context
     * @param supportFragmentManager - fragment manager
     */
    public void handleDeepLinking(boolean isETBanner, String deepLinkURL,
                                  Context mContext, FragmentManager supportFragmentManager) {
        // Cases that navigate on their own or do nothing set this false; only the remaining cases
        // reach the activity start at the end, carrying the keyword stored in link.
        boolean isHaveToStart = true;
        String link = "";

        switch (getLinkScreenFromUrl(deepLinkURL)) {
            case MOBILE_PAY_SCREEN:
                link = MOBILE_PAY;
                break;
            case QUICK_SERVE_SCREEN:
                link = QUICK_SERVE;
                break;
            case FORGOT_PASSWORD_SCREEN:
                link = FPD;
                break;
            case MENU_ITEM_SCREEN:
                isHaveToStart = false;
                navigateToMenuItemFragment(mContext, deepLinkURL, supportFragmentManager);
                break;
            case CATEGORY_ITEM_SCREEN:
                isHaveToStart = false;
                navigateToCategoryItemFragment(mContext, deepLinkURL, supportFragmentManager);
                break;
            case ORDER_AHEAD_SCREEN:
                // For ORDER_AHEAD, PREFERRED_WAIT_LIST and the three group cases, the same rule
                // holds: when this check returns true the restaurant dialog is shown and the
                // activity is not started, otherwise the keyword is passed to the main activity.
                if (BjsUtility.Companion.isRestaurantSelectedForOrdering(mContext)) {
                    isHaveToStart = false;
                    displayRestaurantSelectionDialog(mContext, supportFragmentManager, deepLinkURL);
                } else {
                    link = ORDER_AHEAD;
                }
                break;
            case PREFERRED_WAIT_LIST_SCREEN:
                if (BjsUtility.Companion.isRestaurantSelectedForOrdering(mContext)) {
                    isHaveToStart = false;
                    displayRestaurantSelectionDialog(mContext, supportFragmentManager, deepLinkURL);
                } else {
                    link = WAITLIST;
                }
                break;
            case WELCOME_SCREEN:
                link = WELCOME;
                break;
            case ORDER_HISTORY_SCREEN:
                link = ORDER_HISTORY;
                break;
            case PREMIER_REWARDS_SCREEN:
                link = PREMIER_REWARDS;
                break;
            case RESTAURANTS_SCREEN:
                link = RESTAURANTS;
                break;
            case SCAN_QSR_SCREEN:
                // Quick serve by QR code never starts the activity; without network only the
                // network dialog is shown.
                isHaveToStart = false;
                if (BjsUtility.Companion.isNetworkAviable(mContext)) {
                    navigateToQSRMenuLoadingScreen(mContext,deepLinkURL, supportFragmentManager);
                } else {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(mContext);
                }
                break;
            case NEWS_SCREEN:
                link = NEWS;
                break;
            case GROUP_ORGANIZER_SCREEN:
                if (BjsUtility.Companion.isRestaurantSelectedForOrdering(mContext)) {
                    isHaveToStart = false;
                    displayRestaurantSelectionDialog(mContext, supportFragmentManager, deepLinkURL);
                } else {
                    link = GROUP_ORGANIZER;
                }
                break;
            case GROUP_PARTICIPANT_SCREEN:
                if (BjsUtility.Companion.isRestaurantSelectedForOrdering(mContext)) {
                    isHaveToStart = false;
                    displayRestaurantSelectionDialog(mContext, supportFragmentManager, deepLinkURL);
                } else {
                    link = GROUP_PARTICIPANT;
                }
                break;
            case JOIN_GROUP_ORDER_SCREEN:
                if (BjsUtility.Companion.isRestaurantSelectedForOrdering(mContext)) {
                    isHaveToStart = false;
                    displayRestaurantSelectionDialog(mContext, supportFragmentManager, deepLinkURL);
                } else {
                    link = JOIN_GROUP_ORDER;
                }
                break;
            case BROWSER:
                isHaveToStart = false;

                // Only one token is removed: the lowercase one if present, otherwise the
                // mixed-case one. For example, the lowercase token followed by an https address
                // leaves just that address.
                if (deepLinkURL.contains(WORLD_WIDE_WEB_COM_URL)) {
                    deepLinkURL = deepLinkURL.replace(WORLD_WIDE_WEB_COM_URL, "");
                } else {
                    deepLinkURL = deepLinkURL.replace(WORLD_WIDE_WEB_COM_URL_CAPS, "");
                }
    
                Uri webUri = Uri.parse(deepLinkURL);
                String webScheme = webUri.getScheme();
                if ("http".equalsIgnoreCase(webScheme) || "https".equalsIgnoreCase(webScheme)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, webUri);
                    // CATEGORY_BROWSABLE limits the intent to activities that declare they can be
                    // opened from a browser link.
                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    mContext.startActivity(browserIntent);
                } else {
                    Log.w(TAG, "Web link without http or https scheme is not opened");
                }
                break;
            case NONE:
            default:
                isHaveToStart = false;
        }
        if (isHaveToStart) {
            try {
                // The keyword goes in the "Link" extra and the banner flag in "isFromETBanner",
                // both for the main activity to read.
                Intent intent = new Intent(mContext, BjsMainActivity.class);
                intent.putExtra("Link", link);
                intent.putExtra("isFromETBanner", isETBanner);
                mContext.startActivity(intent);
                // The cast runs after startActivity, so with a non-Activity context the activity
                // is already started and the resulting ClassCastException is only logged by the
                // catch below.
                BjsUtility.Companion.applyActivityTransitionAnimation((Activity) mContext);
            } catch (Exception e) {
                Log.e(TAG, "Unexpected Exception in processing!",e);
            }
        }
    }

    /**
     * Method to navigate to Quick serve menu loading screen
     *
     * @param context            - current activity context
     * @param deepLinkURL        - deep link url
     * @param supportFragmentManager - fragment manager
     */
    private void navigateToQSRMenuLoadingScreen(Context context, String deepLinkURL, FragmentManager supportFragmentManager) {
        // Site ids are compared case-insensitively between the saved "siteid" preference and the
        // link's "siteid" query parameter.
        Bundle bundle;
        //get the site id saved in shared preference
        String mSetToSiteId = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null);
        //Parse the deep link string url
        Uri parsedURL = Uri.parse(deepLinkURL);
        //navigate to home screen if site ids are not same
        if(!TextUtils.isEmpty(mSetToSiteId) && !mSetToSiteId.equalsIgnoreCase(parsedURL.getQueryParameter("siteid"))){
            // A saved site differs from the link's site, so the QR target is dropped and the home
            // menu opens with its table popup flag set.
            navigateToHomeScreen(supportFragmentManager);
        }else{
            // Reached when no site is saved or the ids match. A missing "siteid" or "tableno"
            // query parameter yields null in the bundle, and query names are case-sensitive.
            Fragment quickServeFragment = new BjsQuickServeNoOpenCheckFragment();
            bundle = new Bundle();
            bundle.putBoolean("IS_FROM_DEEPLINK", true);
            bundle.putString("siteId", parsedURL.getQueryParameter("siteid"));
            bundle.putString("tableNo", parsedURL.getQueryParameter("tableno"));
            quickServeFragment.setArguments(bundle);
            FragmentTransaction menuTransaction = supportFragmentManager.beginTransaction();
            // This replace is not added to the back stack, so back does not return to the screen
            // it replaced.
            menuTransaction.replace(R.id.frame_container, quickServeFragment, "QSRLoading");
            menuTransaction.commit();
        }
    }

    /**
     * Method of {@link DeepLinkResolver} to navigate to Home screen
     *
     * @param supportFragmentManager - fragment manager
     */
    private void navigateToHomeScreen(FragmentManager supportFragmentManager) {
        // Shows the main menu with "showTablePopup" set; like the quick-serve path, this replace
        // is not added to the back stack.
        Bundle bundle;
        Fragment mainMenuFragment = new BjsMainMenuFragment();
        bundle = new Bundle();
        bundle.putBoolean("showTablePopup", true);
        mainMenuFragment.setArguments(bundle);
        FragmentTransaction menuTransaction = supportFragmentManager.beginTransaction();
        menuTransaction.replace(R.id.frame_container, mainMenuFragment, "navigate_home_screen");
        menuTransaction.commit();
    }

    /**
     * Method to get the postion of the nav drawer to highlight
     *
     * @param context      - current activity Context
     * @param linkToSearch - string to search in drawer item array
     * @return int position
     */
    private int getNavDrawerPosition(Context context, String linkToSearch) {
        String[] listElements;
        // Guest users get the guest drawer array, so the same label can resolve to a different
        // index than for signed-in users.
        if (BjsUtility.Companion.isGuestUser(context)) {
            listElements = context.getResources().getStringArray(R.array.nav_drawer_items_guest_user);
        }
        else{
            listElements = context.getResources().getStringArray(R.array.nav_drawer_items);
        }
        // Stays 0 when no item matches, which cannot be told apart from a match on the first item.
        int position = 0;
        for (int index = 0; index < listElements.length; index++) {
            String listItem = listElements[index];
            // Spaces and newlines are stripped from both sides and the compare ignores case. For
            // example, "Preferred Waitlist" and an array entry "Preferred\nWaitlist" both become
            // "PreferredWaitlist" and match.
            listItem = listItem.replace(" ", "");
            listItem = listItem.replaceAll("\n", "");
            linkToSearch = linkToSearch.replace(" ", "");
            linkToSearch = linkToSearch.replaceAll("\n", "");
            if (linkToSearch.equalsIgnoreCase(listItem)) {
                position = index;
                break;
            }
        }
        return position;
    }

    /**
     * Method to get position of wait list item from the nav drawer
     *
     * @param context - current activity context
     * @return int position
     */
    public int getWaitListPosition(Context context) {
        // Each getter below passes a fixed label to getNavDrawerPosition, so it finds an item only
        // if that label, once normalized, is spelled the same in the drawer array.
        return getNavDrawerPosition(context, "Preferred Waitlist");
    }

    /**
     * Method to get position of premier rewards item from the nav drawer
     *
     * @param context - current activity context
     * @return int position
     */
    public int getPremierRewardsPosition(Context context) {
        return getNavDrawerPosition(context, "Premier Rewards");
    }

    /**
     * Method to get position of restaurant finder item from the nav drawer
     *
     * @param context - current activity context
     * @return int position
     */

    public int getRestaurantFinderPosition(Context context) {
        return getNavDrawerPosition(context, "Restaurant Finder");
    }

    /**
     * Method to get position of deals and news item from the nav drawer
     *
     * @param context - current activity context
     * @return int position
     */
    public int getDealsNewsPosition(Context context) {
        return getNavDrawerPosition(context, "Deals and News");
    }

    /**
     * Method to get position of mobile pay item from the nav drawer
     *
     * @param context - current activity context
     * @return int position
     */
    public int getMobilePayPosition(Context context) {
        return getNavDrawerPosition(context, "Mobile Pay");
    }

    /**
     * Method to get position of forgot password item from the nav drawer
     *
     * @param context - current activity context
     * @return int position
     */
    public int getForgotPasswordPosition(Context context) {
        return getNavDrawerPosition(context, "Forgot Password");
    }

    /**
     * Method to navigate to {@link BjsMenuItemlistFragment} screen based on the deep link
     * @param context - current activity context
     * @param deepLinkURL - deep link url
     * @param supportFragmentManager - fragment manager
     */
    private void navigateToMenuItemFragment(Context context, String deepLinkURL, FragmentManager supportFragmentManager) {
        // Proceeds only when the selection check is false and a non-empty "OrderType" is stored;
        // otherwise, including when no order type is saved, the restaurant dialog is shown.
        if ((!BjsUtility.Companion.isRestaurantSelectedForOrdering(context)) && !TextUtils.isEmpty(SharedPreferenceData.getSaveModeSelect(context).getString("OrderType", null))) {
            if(SharedPreferenceData.getSaveModeSelect(context).getString("OrderType", "Dine In")==null){
                handleDeepLinking(false,ORDER_AHEAD_DEEPLINK, context, supportFragmentManager);
            }else {
                Bundle bundle;
                // Writes the currently stored order type back with "0" before the link is parsed,
                // so this happens even for links that are rejected just below.
                SharedPreferenceData.saveModeSelect(SharedPreferenceData.getSaveModeSelect(
                        context).getString("OrderType", null),
                        "0", context);
                String[] splitedString;
                Fragment menuItemListScreen;
                String CategoryID;
                String categoryVAlue;
                String categoryName = "";

                String deeplinkurl = deepLinkURL;
                splitedString = (deeplinkurl.split("/"));
                // Fewer than four segments, or no ":" followed by an id in segment 3, is logged
                // and the link is ignored.
                if (splitedString.length < 4 || splitedString[3].split(":").length < 2) {
                    Log.e(TAG, "Menu item deep link has no category segment");
                    return;
                }
                try {
                    // URLDecoder turns "%20" and "+" into spaces, so "Wings%20Plates" becomes
                    // "Wings Plates"; on failure the name stays empty.
                    categoryName = java.net.URLDecoder.decode(splitedString[2], "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "Unexpected Exception in processing!",e);
                }

                // Text before the first ":" is the category value and text after it is the id;
                // with pieces "combo:12", the value is "combo" and the id is "12".
                String[] catid_catvalue = splitedString[3].split(":");
                CategoryID = catid_catvalue[1];
                categoryVAlue = catid_catvalue[0];

                // A value containing "combo" in any case selects the combo fragment; every other
                // value gets the menu item list fragment with the same bundle.
                if(categoryVAlue!=null && categoryVAlue.toLowerCase().contains("combo")){
                    menuItemListScreen = new ComboSpecialFragment();
                }else{
                    menuItemListScreen = new BjsMenuItemlistFragment();
                }
                bundle = new Bundle();
                bundle.putString("CATEGORYNAME",categoryName);
                bundle.putString("CATEGORYID", CategoryID);
                bundle.putString("CATEGORYIDFORINSERTION",CategoryID);
                bundle.putString("SUBCATNAME",categoryName);

                try {
                    // Subcategory "0" means none: for pieces 0 and 45, ITEMID is "45" and vaiueid
                    // is "catog". Any other subcategory is also stored as SUBCATID and as the
                    // application-wide category, and vaiueid is "subcat".
                    if (splitedString[4].equalsIgnoreCase("0")) {
                        bundle.putString("ITEMID", splitedString[5]);
                        bundle.putString("vaiueid", "catog");
                    } else {
                        bundle.putString("ITEMID", splitedString[5]);
                        bundle.putString("SUBCATID", splitedString[4]);
                        BjsApplication.Companion.getInstance().setSetcategory(splitedString[4]);
                        bundle.putString("vaiueid", "subcat");
                    }

                } catch (Exception e) {
                    // With fewer than six pieces, reading piece 4 or 5 throws before any key in
                    // the try is set, so ITEMID falls back to the category id and no vaiueid or
                    // SUBCATID is added.
                    bundle.putString("ITEMID", CategoryID);
                    Log.e(TAG, "Unexpected Exception in processing!",e);
                }

                bundle.putBoolean("deepLinking",true);
                bundle.putBoolean("KEY_IS_FROM_MENU_FRAGMENT", true);
                bundle.putBoolean("KEY_IS_FROM_WHATSNEW_FRAGMENT", true);
                menuItemListScreen.setArguments(bundle);
                // This static flag on the menu item list fragment is set even when the combo
                // fragment is chosen.
                BjsMenuItemlistFragment.Companion.setStageflagformenulist(true);

                // The category id is persisted before the transaction, so it is saved even if the
                // commit later fails.
                SharedPreferenceData.saveCategoryIdDetails(CategoryID, context);

                FragmentTransaction menuTransaction = supportFragmentManager.beginTransaction();
                menuTransaction.replace(R.id.frame_container, menuItemListScreen,
                        "MenuItemDeepLinkScreen");
                // Added to the back stack, so back returns to the screen the link replaced.
                menuTransaction.addToBackStack("MenuItemDeepLinkScreen");
                menuTransaction.commit();
            }
        } else {
            // Reached when the selection check is true or no order type is stored; the link is
            // kept so the dialog can pass it on.
            displayRestaurantSelectionDialog(context,supportFragmentManager, deepLinkURL);
        }
    }

    /**
     * Method to navigate to {@link BjsMenuItemlistFragment} screen based on the deep link
     *
     * @param context   - current activity context
     * @param deepLinkURL   - deep link url
     * @param supportFragmentManager - fragment manager
     */
    private void navigateToCategoryItemFragment(Context context, String deepLinkURL, FragmentManager supportFragmentManager) {
        // The condition here has no order-type test, unlike the menu item path: the check alone
        // decides between the dialog and parsing.
        if (BjsUtility.Companion.isRestaurantSelectedForOrdering(context)) {
            displayRestaurantSelectionDialog(context,supportFragmentManager, deepLinkURL);
        } else {
            if(SharedPreferenceData.getSaveModeSelect(context).getString("OrderType", "Dine In")==null) {
                handleDeepLinking(false, ORDER_AHEAD_DEEPLINK, context, supportFragmentManager);
            }else {
                Bundle bundle;
                // Writes the stored order type back with "0", as the menu item path does, before
                // any parsing.
                SharedPreferenceData.saveModeSelect(SharedPreferenceData.getSaveModeSelect(
                        context).getString("OrderType", null),
                        "0", context);
                String[] splitedString;
                String CategoryID;
                String[] catid_catvalue;

                String categoryName="";
                Fragment menuItemListScreen;

                String deeplinkurl = deepLinkURL;
                splitedString = (deeplinkurl.split("/"));
                try {
                    // A link with fewer than three segments or a bad escape in segment 2 is
                    // caught and only logged.
                    categoryName = java.net.URLDecoder.decode(splitedString[2], "UTF-8");
                } catch (Exception e) {
                    Log.e(TAG, "Unexpected Exception in processing!", e);
                }

                bundle = new Bundle();
                String categoryValue;
                try{
                    // The test is on the whole link, so a colon anywhere, including the one after
                    // a scheme, selects this branch; if piece 3 then has no colon, reading index 1
                    // throws, the catch below logs it, and no screen opens.
                    if (deepLinkURL.contains(":")) {
                        catid_catvalue = splitedString[3].split(":");
                        CategoryID = catid_catvalue[1];
                        categoryValue = catid_catvalue[0];

                        bundle.putString("CATEGORYID", CategoryID);
                        bundle.putString("CATEGORYIDFORINSERTION",CategoryID);
                        // Here piece 4 is the item itself: "0" gives ITEMID "0" with vaiueid
                        // "catog", and any other value is used as both ITEMID and SUBCATID.
                        if (splitedString[4].equalsIgnoreCase("0")) {
                            String ITEMID = splitedString[4];
                            bundle.putString("ITEMID", ITEMID);
                            bundle.putString("vaiueid", "catog");
                        } else {
                            bundle.putString("ITEMID", splitedString[4]);
                            bundle.putString("SUBCATID", splitedString[4]);
                            BjsApplication.Companion.getInstance().setSetcategory(splitedString[4]);
                            bundle.putString("vaiueid", "subcat");
                        }
                        if (categoryValue != null && categoryValue.toLowerCase().contains("combo")) {
                            menuItemListScreen = new ComboSpecialFragment();
                        } else {
                            menuItemListScreen = new BjsMenuItemlistFragment();
                        }
                    } else {
                        // Without any colon, piece 3 is the category id and piece 4 the
                        // subcategory; only this branch persists the category id, and it always
                        // uses the non-combo fragment.
                        CategoryID = splitedString[3];
                        categoryValue = splitedString[4];

                        bundle.putString("CATEGORYID", CategoryID);
                        bundle.putString("CATEGORYIDFORINSERTION",CategoryID);

                        SharedPreferenceData.saveCategoryIdDetails(CategoryID, context);

                        // ITEMID reuses the category id here, so for pieces 7 and 3 the bundle has
                        // CATEGORYID, ITEMID "7" and SUBCATID "3".
                        bundle.putString("ITEMID", CategoryID);
                        bundle.putString("SUBCATID", categoryValue);
                        BjsApplication.Companion.getInstance().setSetcategory(splitedString[4]);
                        bundle.putString("vaiueid", "subcat");
                        menuItemListScreen = new BjsMenuItemlistFragment();
                    }

                    bundle.putString("CATEGORYNAME",categoryName);
                    bundle.putString("SUBCATNAME",categoryName);
                    bundle.putBoolean("deepLinking",true);
                    bundle.putBoolean("KEY_IS_FROM_MENU_FRAGMENT", true);
                    bundle.putBoolean("KEY_IS_FROM_WHATSNEW_FRAGMENT", true);
                    menuItemListScreen.setArguments(bundle);
                    BjsMenuItemlistFragment.Companion.setStageflagformenulist(true);

                    FragmentTransaction menuTransaction = supportFragmentManager.beginTransaction();
                    menuTransaction.replace(R.id.frame_container, menuItemListScreen,
                            "MenuItemDeepLinkScreen");
                    menuTransaction.addToBackStack("MenuItemDeepLinkScreen");
                    menuTransaction.commit();
                }catch (Exception e){
                    Log.e(TAG, "Unexpected Exception in processing!",e);
                }
            }
        }
    }

    /**
     * Method ro display restaurant selection dialog
     *
     * @param context - current activity context
     * @param supportFragmentManager - fragment manager
     * @param deeplinkurl - deep link url
     */
    private void displayRestaurantSelectionDialog(Context context, FragmentManager supportFragmentManager, String deeplinkurl) {
        // The typefaces are loaded from asset font files on each call, so every dialog shown
        // reloads them.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Gotham-Book.ttf");
        final Typeface typefaceGothamBold = Typeface.createFromAsset(context.getAssets(), "Gotham-Bold.ttf");

        final Dialog orderaheaddialog = new Dialog(context);
        orderaheaddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        orderaheaddialog.setContentView(R.layout.bjs_orderaheaddialog);
        // A transparent window background lets the layout's own shapes show without the default
        // dialog frame.
        Objects.requireNonNull(orderaheaddialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        orderaheaddialog.show();
        // Non-cancelable, so back and outside taps do nothing; only the close icon, the cancel
        // button or the find-restaurant button dismiss the dialog.
        orderaheaddialog.setCancelable(false);
        Button btu_cancle = orderaheaddialog.findViewById(R.id.btu_cancle);

        TextView textview = orderaheaddialog.findViewById(R.id.info_title);
        Typeface typeface_title = Typeface.createFromAsset(context.getAssets(), "georgiaz.ttf");

        textview.setTypeface(typeface_title);
        Button btu_findrestaur = orderaheaddialog.findViewById(R.id.btu_findrestaur);
        TextView txt_findaddress = orderaheaddialog.findViewById(R.id.txt_findaddress);
        txt_findaddress.setText(R.string.findaddressmessage);
        txt_findaddress.setTypeface(typeface);
        btu_findrestaur.setTypeface(typefaceGothamBold);
        btu_cancle.setTypeface(typefaceGothamBold);

        //second button
        TextView txt_joinbycode = orderaheaddialog
                .findViewById(R.id.txt_joinbycode);
        txt_joinbycode.setTypeface(typeface);

        if (!BjsUtility.Companion.isGuestUser(context)) {
            txt_joinbycode.setVisibility(View.GONE);
            txt_joinbycode.setText(context.getString(R.string.join_a_group_order));
        } else {
            txt_joinbycode.setVisibility(View.GONE);
            txt_joinbycode.setText("");
        }
        // UNDERLINE_TEXT_FLAG is ORed into the existing paint flags, so other flags stay set.
        txt_joinbycode.setPaintFlags(txt_joinbycode.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        // Click on join a group order navigates directly to the group order owner screen
        txt_joinbycode.setOnClickListener(view -> {
            GO_OrderTypeFragments.setIsGroupOwnerFlag(false);
            Bundle bundle;
            Fragment fragment;

            fragment = new GO_OrderTypeFragments();
            bundle = new Bundle();
            bundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
            fragment.setArguments(bundle);
            ((FragmentActivity)context).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, fragment).addToBackStack(null).commit();
            orderaheaddialog.dismiss();

        });
        ImageView img_close = orderaheaddialog.findViewById(R.id.img_close);
        // The close icon and the cancel button only dismiss the dialog; the deep link is then
        // dropped.
        img_close.setOnClickListener(view -> orderaheaddialog.dismiss());
        btu_cancle.setOnClickListener(view -> orderaheaddialog.dismiss());

        btu_findrestaur.setOnClickListener(view -> {
            // Dismisses before navigating, so the dialog is gone before the locator fragment
            // replaces the screen.
            orderaheaddialog.dismiss();
            navigateToRestaurantFinderScreen(supportFragmentManager, deeplinkurl);
        });
    }

    /**
     * Method to navigate to Restaurant finder screen from the dialog
     *
     * @param fragmentManager - fragment manager
     * @param deeplinkurl - deep link url
     */
    private void navigateToRestaurantFinderScreen(FragmentManager fragmentManager, String deeplinkurl) {
        //Action for Restaurant Finder button
        Fragment fragment;
        Bundle bundle;
        fragment = new BjsLocatorFragment();
        bundle = new Bundle();
        // The flag and the untouched original link go to the locator fragment so it can tell this
        // entry apart from normal navigation.
        bundle.putBoolean("IS_FROM_DEEPLINK",true);
        bundle.putString("DeepLinkURL", deeplinkurl);
        fragment.setArguments(bundle);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, fragment,
                "locatorfragment");
        // Added to the back stack, so back leaves the locator and returns to the screen it
        // replaced.
        ft.addToBackStack("locatorfragment");
        ft.commit();
    }
}
