/*
 * Turns a deep-link path into in-app navigation. handleDeepLink classifies the lowercased path by
 * the first keyword it contains. Depending on the type, it replaces the fragment in the main
 * container, restarts BjsMainActivity with a "Link" extra, or opens an external browser. For
 * guests on gated links it shows the login bottom sheet from showBottomSheet instead. Menu item
 * and category links read their slash-separated segments into a fragment Bundle and keep the
 * category and subcategory ids in preferences and on the application object. findStoreIndex and
 * indexOfIgnoreCase are standalone lookups that return 0 when nothing matches.
 */
package com.quarinix.android.utils;

import app.click.ComboFragment;
import app.menu2.UiUtils;
import app.order2.TableEntryFragment;
import app.ui.ClickDispatcher;
import app.ui.DialogClickListener;
import app.listeners2.DialogDismissListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.AccountTabsFragment;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.MenuItemListFragment;
import com.quarinix.android.bjsrestaurant.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

public final class DeepLinkRouter {
    public static DeepLinkRouter instance;

    /**
     * Creates the shared router on the first call and returns that same object on later calls.
     */
    public static DeepLinkRouter getInstance() {
        if (instance == null) {
            instance = new DeepLinkRouter();
        }
        return instance;
    }

    /**
     * Compares with spaces and newlines removed and case ignored, against the logged-in or guest
     * store list; for example "Main Street" matches an entry "main\nstreet". No match returns 0,
     * the same as a match on the first entry, and a null storeName throws NullPointerException.
     */
    public static int findStoreIndex(BjsMainActivity activity, String storeName) {
        boolean isLoggedIn = AppUtilsHelper.isLoggedIn(activity);
        String[] storeNames = isLoggedIn
                ? activity.getResources().getStringArray(R.array.LoginStoreList_NoCoverage)
                : activity.getResources().getStringArray(R.array.GuestStoreList_NoCoverage);

        int index = 0;
        for (int i = 0; i < storeNames.length; i++) {
            String cleaned = storeNames[i].replace(" ", "").replaceAll("\n", "");
            if (storeName.replace(" ", "").replaceAll("\n", "").equalsIgnoreCase(cleaned)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the position of the first case-insensitive match; as in findStoreIndex, 0 means
     * either no match or a match at position 0.
     */
    public static int indexOfIgnoreCase(String key, String[] items) {
        int index = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equalsIgnoreCase(key)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Replaces the main container with a fresh HomeFragment and adds no back-stack entry, so Back
     * does not return to the replaced screen.
     */
    public static void navigateHome(FragmentManager fragmentManager) {
        Fragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        homeFragment.setArguments(args);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, homeFragment, "navigate_home_screen");
        transaction.commit();
    }

    /**
     * Shows the login prompt used when a guest opens a gated link. The original path goes to the
     * start button's ClickDispatcher together with this router and the fragment manager.
     */
    public final void showBottomSheet(Context context, FragmentManager fragmentManager, String deepLink) {
        Typeface metropolisBook = Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf");
        Typeface metropolisBold = Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf");

        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_login);

        Window window = dialog.getWindow();
        // Throws NullPointerException here if the dialog has no window, before the transparent
        // background is applied.
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Because the dialog is non-cancelable, Back and outside taps do not dismiss it; only the
        // button listeners below can close it.
        dialog.setCancelable(false);

        Button setUp = dialog.findViewById(R.id.btnSignUp);
        ((TextView) dialog.findViewById(R.id.loginDialogDescription))
                .setTypeface(Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf"));
        Button startOrdering = dialog.findViewById(R.id.btnStart);
        TextView seeContentForStore = dialog.findViewById(R.id.seeContentForStore);
        TextView txtLogin = dialog.findViewById(R.id.textLogin);
        txtLogin.setText(R.string.txtAlreadyHaveAccount);
        txtLogin.setTypeface(metropolisBook);

        setUp.setTypeface(metropolisBold);
        startOrdering.setTypeface(metropolisBold);
        seeContentForStore.setTypeface(metropolisBook);

        // Both branches hide this link; they differ only in the text placed in it.
        if (!AppUtilsHelper.isLoggedIn(context)) {
            seeContentForStore.setVisibility(View.GONE);
            seeContentForStore.setText(context.getString(R.string.ask_for_login));
        } else {
            seeContentForStore.setVisibility(View.GONE);
            seeContentForStore.setText("");
        }

        seeContentForStore.setPaintFlags(seeContentForStore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        seeContentForStore.setOnClickListener(new DialogClickListener(context, dialog));
        // The close and sign-up buttons share DialogDismissListener with different codes; only the
        // start button receives the pending deep link.
        dialog.findViewById(R.id.ivClose).setOnClickListener(new DialogDismissListener(dialog,1));
        setUp.setOnClickListener(new DialogDismissListener(dialog, 2));
        startOrdering.setOnClickListener(new ClickDispatcher(this,dialog,fragmentManager,deepLink,0));
    }

    /**
     * Gated links (order ahead, waitlist, category and the three group links) check guest status,
     * and menu item links also need a stored order type. isFromETBanner is used only as an extra
     * when the main activity is restarted. The switch sets link and shouldNavigate, and the block
     * after it acts on them.
     */
    public final void handleDeepLink(boolean isFromETBanner, String path, Context context, FragmentManager fragmentManager) {
        boolean shouldNavigate = false;
        String link = "";

        String lowered = path.toLowerCase();
        // Link type by keyword; the first match in this order wins
        int deepLinkType =
                lowered.contains("mobilepay") ? 1 :
                        lowered.contains("home") ? 20 :
                                lowered.contains("quickserve") ? 2 :
                                        lowered.contains("loyalty") ? 18 :
                                                lowered.contains("beer_club") ? 19 :
                                                        lowered.contains("forgotpassword") ? 3 :
                                                                lowered.contains("menuitem") ? 9 :
                                                                        lowered.contains("category") ? 10 :
                                                                                lowered.contains("orderahead") ? 4 :
                                                                                        lowered.contains("waitlist") ? 5 :
                                                                                                lowered.contains("welcome") ? 11 :
                                                                                                        lowered.contains("orderhistory") ? 12 :
                                                                                                                lowered.contains("premierrewards") ? 6 :
                                                                                                                        lowered.contains("qrcode") ? 16 :
                                                                                                                                lowered.contains("news") ? 8 :
                                                                                                                                        lowered.contains("[weblinkurl]") || lowered.contains("[WebLinkURL]") || lowered.contains("www") || lowered.contains(".com") ? 17 :
                                                                                                                                                lowered.contains("grouporganizer") ? 13 :
                                                                                                                                                        lowered.contains("groupparticipant") ? 14 :
                                                                                                                                                                lowered.contains("joingrouporder") ? 15 :
                                                                                                                                                                        lowered.contains("restaurants") ? 7 : 21;

        // Because of the keyword order, "…/HomeNews" becomes 20 (home), not 8. A path containing
        // ".com" and "restaurants" becomes 17, and so does a group link containing "www". A path
        // matching no keyword gives 21, which falls to the default case and does nothing.
        switch (deepLinkType) {
            case 1: // mobilepay
                link = "mobilepay";
                shouldNavigate = true;
                break;
            case 2: // quickServe
                link = "quickServe";
                shouldNavigate = true;
                break;
            case 3: // forgotpassword
                link = "forgotpassword";
                shouldNavigate = true;
                break;
            case 4: // orderahead
                // Guests get the login sheet with the original path; signed-in users restart the
                // main activity with "orderahead". Waitlist and the three group cases follow the
                // same pattern.
                if (AppUtilsHelper.isGuest(context)) {
                    showBottomSheet(context, fragmentManager, path);
                } else {
                    link = "orderahead";
                    shouldNavigate = true;
                }
                break;
            case 5: // waitlist
                if (AppUtilsHelper.isGuest(context)) {
                    showBottomSheet(context, fragmentManager, path);
                } else {
                    link = "waitlist";
                    shouldNavigate = true;
                }
                break;
            case 6: { // premierrewards
                // Opens the rewards offers tab directly in the container, without restarting the
                // activity and without a back-stack entry.
                Fragment och_fragment = new AccountTabsFragment();
                Bundle och_bundle = new Bundle();
                och_bundle.putBoolean("IS_FROM_ACTION_DRAWER_PREMIER_REWARDS_OFFERS", true);
                och_bundle.putBoolean("IS_FROM_PREMIER_REWARDS_PROFILE_ADDRESSES", false);
                och_fragment.setArguments(och_bundle);
                androidx.fragment.app.FragmentTransaction och_ft = fragmentManager.beginTransaction();
                och_ft.replace(R.id.frame_container, och_fragment, "loyalityfragment");
                och_ft.commit();
                break;
            }
            case 7: // restaurants
                link = "restaurants";
                shouldNavigate = true;
                break;
            case 8: // news
                link = "news";
                shouldNavigate = true;
                break;
            // Expected segments after split("/"): 2 is the URL-encoded category name, 3 is
            // "name:id", 4 is "0" or a subcategory id, and 5 is the item id. For example,
            // "x/menuitem/Burgers%20Bar/combo:12/0/34" gives the name "Burgers Bar",
            // ComboFragment, category 12, ITEMID 34 and the "catog" marker. Segment 3 must exist
            // and contain ':' followed by an id. Otherwise the link is logged and nothing opens.
            case 9: { // menuitem
                // The link opens only for non-guests who have a non-empty order type in the order
                // preferences; anyone else, signed in or not, gets the login sheet.
                String orderType = PreferenceStore.getOrderPrefs(context).getString("OrderType", null);

                if (!AppUtilsHelper.isGuest(context) && !TextUtils.isEmpty(orderType)) {
                    String preOrderTypeValue = context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("OrderType", "Dine In");
                    if (preOrderTypeValue != null) {
                        PreferenceStore.saveOrderType(context, orderType, "0");
                        String[] outerPath = path.split("/");
                        // The break leaves the switch, so only the order type saved above has
                        // changed and shouldNavigate stays false.
                        if (outerPath.length < 4 || outerPath[3].split(":").length < 2) {
                            Log.e("j", "Unexpected menu item link format: " + path);
                            break;
                        }
                        String baseCatName = "";
                        try {
                            // Only UnsupportedEncodingException is caught here; an illegal escape
                            // such as "%zz" makes decode throw IllegalArgumentException out of
                            // handleDeepLink.
                            baseCatName = URLDecoder.decode(outerPath[2], "UTF-8");
                        } catch (UnsupportedEncodingException uee) {
                            Log.e("j", "Unexpected Exception in processing!", uee);
                        }
                        String[] innerPath = outerPath[3].split(":");
                        Fragment f;
                        String queryCatId = innerPath[1];
                        if (innerPath[0].toLowerCase().contains("combo")) {
                            f = new ComboFragment();
                        } else {
                            f = new MenuItemListFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("CATEGORYNAME", baseCatName);
                        bundle.putString("CATEGORYID", queryCatId);
                        bundle.putString("CATEGORYIDFORINSERTION", queryCatId);
                        bundle.putString("SUBCATNAME", baseCatName);
                        try {
                            // With fewer than six segments the index access throws and the catch
                            // uses the category id as ITEMID. For example
                            // "x/menuitem/Burgers/combo:12" opens with ITEMID "12" and no vaiueid
                            // marker.
                            if (outerPath[4].equalsIgnoreCase("0")) {
                                bundle.putString("ITEMID", outerPath[5]);
                                bundle.putString("vaiueid", "catog");
                            } else {
                                bundle.putString("ITEMID", outerPath[5]);
                                bundle.putString("SUBCATID", outerPath[4]);
                                // The subcategory id is kept on the application object as well as
                                // in the Bundle.
                                BjsApplication.Companion.getInstance2().selectedSubcatId = outerPath[4];
                                bundle.putString("vaiueid", "subcat");
                            }
                        } catch (Exception e) {
                            bundle.putString("ITEMID", queryCatId);
                            Log.e("j", "Unexpected Exception in processing!", e);
                        }
                        bundle.putBoolean("deepLinking", true);
                        bundle.putBoolean("KEY_IS_FROM_MENU_FRAGMENT", true);
                        bundle.putBoolean("KEY_IS_FROM_WHATSNEW_FRAGMENT", true);
                        f.setArguments(bundle);
                        // The category id is persisted before the fragment replaces the container.
                        PreferenceStore.saveCategoryId(context, queryCatId);

                        UiUtils.replaceFragment(fragmentManager.beginTransaction(), R.id.frame_container, f, "MenuItemDeepLinkScreen", "MenuItemDeepLinkScreen");
                    } else {
                        // Re-enters with a fixed order-ahead path, which classifies as type 4; for
                        // a signed-in user this restarts the main activity with "orderahead".
                        handleDeepLink(false, "http://applink/OrderAhead", context, fragmentManager);
                    }
                } else {
                    showBottomSheet(context, fragmentManager, path);
                }
                break;
            }
            case 10: // category
                if (AppUtilsHelper.isGuest(context)) {
                    showBottomSheet(context, fragmentManager, path);
                } else {
                    // Unlike the menu item case, only guest status is checked, and the stored
                    // order type is saved back even when it is null.
                    String preOrderTypeValue = context.getSharedPreferences(
                            "Memory", Context.MODE_PRIVATE).
                            getString("OrderType", "Dine In");
                    if (preOrderTypeValue != null) {
                        PreferenceStore.saveOrderType(context, context.getSharedPreferences(
                                "Memory", Context.MODE_PRIVATE).getString("OrderType", null), "0");
                        String[] outerPath = path.split("/");

                        String baseCatName = "";
                        try {
                            baseCatName = URLDecoder.decode(outerPath[2], "UTF-8");
                        } catch (UnsupportedEncodingException uee) {
                            Log.e("j", "Unexpected Exception in processing!", uee);
                        }

                        Bundle b = new Bundle();

                        try {
                            Fragment mFragment;
                            // Any ':' in the path selects the name:id form, including one in a URL
                            // scheme. In that form segment 4 serves as both ITEMID and SUBCATID,
                            // and "0" marks a category-level link. Otherwise segments 3 and 4 are
                            // the category and subcategory ids: "x/category/Pizza/7/3" gives
                            // CATEGORYID "7", SUBCATID "3" and the name "Pizza".
                            if (path.contains(":")) {
                                String[] path2 = outerPath[3].split(":");
                                String catId = path2[1];
                                String catName = path2[0];
                                b.putString("CATEGORYID", catId);
                                b.putString("CATEGORYIDFORINSERTION", catId);

                                if (outerPath[4].equalsIgnoreCase("0")) {
                                    b.putString("ITEMID", outerPath[4]);
                                    b.putString("vaiueid", "catog");
                                } else {
                                    b.putString("ITEMID", outerPath[4]);
                                    b.putString("SUBCATID", outerPath[4]);

                                    BjsApplication.Companion.getInstance2().selectedSubcatId = outerPath[4];
                                    b.putString("vaiueid", "subcat");
                                }

                                if (catName != null && catName.toLowerCase().contains("combo")) {
                                    mFragment = new ComboFragment();
                                } else {
                                    mFragment = new MenuItemListFragment();
                                }
                            } else {
                                String catId = outerPath[3];
                                String subCatId = outerPath[4];

                                b.putString("CATEGORYID", catId);
                                b.putString("CATEGORYIDFORINSERTION", catId);
                                // Only the plain-id form saves the category id to preferences.
                                PreferenceStore.saveCategoryId(context, catId);
                                b.putString("ITEMID", catId);
                                b.putString("SUBCATID", subCatId);
                                BjsApplication.Companion.getInstance2().selectedSubcatId = outerPath[4];
                                b.putString("vaiueid", "subcat");
                                mFragment = new MenuItemListFragment();
                            }
                            b.putString("CATEGORYNAME", baseCatName);
                            b.putString("SUBCATNAME", baseCatName);
                            b.putBoolean("deepLinking", true);
                            b.putBoolean("KEY_IS_FROM_MENU_FRAGMENT", true);
                            b.putBoolean("KEY_IS_FROM_WHATSNEW_FRAGMENT", true);
                            mFragment.setArguments(b);

                            // The entry is added to the back stack, so Back returns to the screen
                            // that was showing.
                            androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                            ft.replace(R.id.frame_container, mFragment, "MenuItemDeepLinkScreen");
                            ft.addToBackStack("MenuItemDeepLinkScreen");
                            ft.commit();
                        } catch (Exception e) {
                            Log.e("j", "Unexpected Exception in processing!", e);
                        }
                    } else {
                        handleDeepLink(false, "http://applink/OrderAhead", context, fragmentManager);
                    }
                }
                break;
            case 11: // welcome
                link = "welcome";
                shouldNavigate = true;
                break;
            case 12: // orderhistory
                link = "orderhistory";
                shouldNavigate = true;
                break;
            case 13: // grouporganizer
                if (AppUtilsHelper.isGuest(context)) {
                    showBottomSheet(context, fragmentManager, path);
                } else {
                    link = "grouporganizer";
                    shouldNavigate = true;
                }
                break;
            case 14: // groupparticipant
                if (AppUtilsHelper.isGuest(context)) {
                    showBottomSheet(context, fragmentManager, path);
                } else {
                    link = "groupparticipant";
                    shouldNavigate = true;
                }
                break;
            case 15: // joingrouporder
                if (AppUtilsHelper.isGuest(context)) {
                    showBottomSheet(context, fragmentManager, path);
                } else {
                    link = "joingrouporder";
                    shouldNavigate = true;
                }
                break;
            case 16: // qrcode
                // Without a selected store it only requests location and opens nothing. The table
                // screen opens when no site id is stored or the stored one equals the link's
                // siteid ignoring case. For example, stored "105" with "?siteid=105&tableno=7"
                // opens table "7", while siteid=200 goes home.
                if (AppUtilsHelper.isStoreSelected(context)) {
                    SharedPreferences pref = PreferenceStore.getMemoryPrefsForTable(context);
                    String oldStoreId = pref.getString("siteid", null);
                    Uri uri = Uri.parse(path);
                    if (TextUtils.isEmpty(oldStoreId) || oldStoreId.equalsIgnoreCase(uri.getQueryParameter("siteid"))) {
                        Fragment tableEntryFragment = new TableEntryFragment();
                        Bundle dlBundle = new Bundle();
                        dlBundle.putBoolean("IS_FROM_DEEPLINK", true);
                        dlBundle.putString("siteId", uri.getQueryParameter("siteid"));
                        dlBundle.putString("tableNo", uri.getQueryParameter("tableno"));
                        tableEntryFragment.setArguments(dlBundle);
                        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.frame_container, tableEntryFragment, "QSRLoading");
                        ft.commit();
                    } else {
                        navigateHome(fragmentManager);
                    }

                } else {
                    AppUtilsHelper.requestLocation(context);
                }
                break;
            case 17: { // web link
                // The marker is stripped and the rest trimmed. Only http and https schemes start a
                // view intent, so a bare "www…" path (whose scheme is null) or any other scheme
                // does nothing.
                String url = path.contains("[weblinkurl]") ? path.replace("[weblinkurl]", "") : path.replace("[WebLinkURL]", "");
                Uri webUri = Uri.parse(url.trim());
                String scheme = webUri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, webUri));
                }
                break;
            }
            case 18: // loyalty
                link = "loyalty";
                shouldNavigate = true;
                break;
            case 19: // beer_club
                link = "beer_club";
                shouldNavigate = true;
                break;
            case 20: // home
                // Home is shown in place without restarting the activity.
                navigateHome(fragmentManager);
                break;
            default:
                break;
        }

        // The flags bring an existing main activity to the top instead of stacking a new one, and
        // then the current activity is finished. That last call needs context to be an Activity,
        // and any failure in this block is only logged.
        if (shouldNavigate) {
            try {
                Intent intent = new Intent(context, BjsMainActivity.class);
                intent.putExtra("Link", link);
                intent.putExtra("isFromETBanner", isFromETBanner);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                AppUtilsHelper.finishWithTransition((Activity) context);
            } catch (Exception e) {
                Log.e("j", "Unexpected Exception in processing!", e);
            }
        }
    }
}
