/*
 * Turns a favourite-P5 JSON reply into suggested menu items for one menu item, caches them in the
 * local menu database and shows them on the item detail screen. doInBackground parses the JSON
 * passed as its first argument with Gson. It then replaces the previously cached suggestive
 * category, whose id is kept in preferences, with a new one built from catPrefix and menuItemId.
 * Finally it removes repeated item ids and filters the items by the selected order type.
 * onPostExecute opens either a single-item detail view or a list through suggestiveListener, which
 * must be assigned before the task completes.
 */
package app.loyalty;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quarinix.android.baseobject.suggestiveselling.AddToShoppingCartFavoriteP5Result;
import com.quarinix.android.baseobject.suggestiveselling.Datum;
import com.quarinix.android.baseobject.suggestiveselling.FavouriteP5Response;
import com.quarinix.android.baseobject.suggestiveselling.SuggestedItemList;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.quarinix.android.bjsrestaurant.ScreenHolder;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;
import com.google.gson.Gson;

public final class SuggestiveItemsTask extends AsyncTask<String, Void, List<? extends SuggestedItemList>> {

    public final String menuItemId;
    public final String siteId;
    public final String selectedOrderType;
    /**
     * Builds the category id from the menu item id, e.g. menuItemId "42" gives "suggestive_42".
     */
    public final String catPrefix = "suggestive_";
    /**
     * Holds the last category id written, so the next run can delete those cached rows first.
     */
    public final String catIdPrefKey = "current_tmp_suggestive_cat_id";
    /**
     * Held weakly so a pending task does not keep the activity alive; onPostExecute checks it
     * before touching the UI.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * Not set by the constructor; the caller assigns it before execute, and onPostExecute reads
     * its fragment.
     */
    public ScreenHolder suggestiveListener;

    public SuggestiveItemsTask(String menuItemId, String siteId,
                               String selectedOrderType, Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.menuItemId = menuItemId;
        this.siteId = siteId;
        this.selectedOrderType = selectedOrderType;
    }

    @Override
    public final List<? extends SuggestedItemList> doInBackground(String... params) {
        // With no argument or a null one, the database is not touched and an empty list is
        // returned.
        if (params.length != 0 && params[0] != null) {
            try {
                String catId = catPrefix + menuItemId;
                String json = (String) params[0];
                AddToShoppingCartFavoriteP5Result result = ((FavouriteP5Response) new Gson().fromJson(json, FavouriteP5Response.class)).getAddToShoppingCartFavoriteP5Result();

                MenuList menuList;
                BjsApplication.AppHolder appHolder;
                appHolder = BjsApplication.Companion;
                menuList = new MenuList(appHolder.getAppContext());
                menuList.open();
                // The previous category is deleted before the status check, so even a failed reply
                // clears the old suggestions.
                String previousCatId = PreferenceStore.getInstance(appHolder.getAppContext()).preferences.getString(catIdPrefKey, null);
                if (previousCatId != null && previousCatId.length() != 0) {
                    menuList.deleteItemsBasedOnCatId(previousCatId);
                }

                // Status must be non-empty and equal to "1" ignoring case; otherwise control falls
                // through to the empty list.
                if (!TextUtils.isEmpty(result.getStatus()) && StringsKt.equals(result.getStatus(), "1", true)) {
                    ArrayList<SuggestedItemList> items = new ArrayList<>();
                    List<Datum> dataList = result.getData();
                    for (Datum datum : dataList) {
                        items.addAll(datum.getSuggestedItemList());
                    }

                    // Every item is tagged with the same category id before the insert, so the
                    // deletion on the next run matches all of them.
                    for (SuggestedItemList itemList : items) {
                        itemList.setCustomCatId(catId);
                    }

                    // When no items arrive, nothing is inserted and the stored category id is left
                    // as it was.
                    if (!items.isEmpty()) {
                        // Inserts the full list, including any repeated item ids; only the
                        // returned list is deduplicated.
                        menuList.insertSuggestiveMenuItems(items, siteId, catId, "0");
                        SharedPreferences prefs = PreferenceStore.getInstance(BjsApplication.Companion.getAppContext()).preferences;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(catIdPrefKey, catId);
                        editor.apply();

                        // HashSet.add returns false for an id already seen, so the first
                        // occurrence wins and order is kept, e.g. ids A, B, A give A, B. Only one
                        // item with a null id can survive.
                        Set<String> seenIds = new HashSet<>();
                        ArrayList<SuggestedItemList> uniqueItems = new ArrayList<>();

                        for (SuggestedItemList item : items) {
                            String itemId = item.getItemId();
                            if (seenIds.add(itemId)) {
                                uniqueItems.add(item);
                            }
                        }

                        return filterVisibleItems(uniqueItems);
                    }
                }
            } catch (NullPointerException e) {
                // ignored
            } catch (Exception e) {
                // ignored
            }
        }

        // Collections.emptyList is immutable, so callers must not add to the returned list.
        List<? extends SuggestedItemList> emptyList = Collections.emptyList();
        return emptyList;
    }

    // Keeps the items that are offered for the selected order type
    public final ArrayList<SuggestedItemList> filterVisibleItems(ArrayList<SuggestedItemList> items) {
        // For the four known order types an item must pass two gates. First, that type's hidden
        // flag must contain "0" or "2". Then availableDayTimeVisibility must contain "1", or be
        // empty while the hidden flag is not "2". Example: flag "0" with empty visibility is kept;
        // flag "2" with empty visibility is dropped; flag "2" with visibility "1" is kept; flag
        // "1" is always dropped.
        ArrayList<SuggestedItemList> filteredList = new ArrayList<>();

        for (SuggestedItemList item : items) {
            boolean isVisible = false;

            // The String switch matches case-sensitively, so "dine in" takes the default branch.
            switch (selectedOrderType) {
                case "Dine In":
                    String dineInHidden = item.getDineInHidden();
                    if (!StringsKt.contains(dineInHidden, "0", false)) {
                        String dineInHidden2 = item.getDineInHidden();
                        if (!StringsKt.contains(dineInHidden2, "2", false)) {
                            // Leaving with isVisible still false drops the item.
                            break;
                        }
                    }

                    String availableVisibility = item.getAvailableDayTimeVisibility();
                    // With a non-empty visibility lacking "1", the item is dropped whatever its
                    // hidden flag says.
                    isVisible = StringsKt.contains(availableVisibility, "1", false)
                            || (TextUtils.isEmpty(item.getAvailableDayTimeVisibility()) && !isHiddenForOrderType(item, selectedOrderType));
                    break;

                // Same rule as dine-in, applied to the take-out flag.
                case "Take Out":
                    String takeoutHidden = item.getTakeoutHidden();
                    if (!StringsKt.contains(takeoutHidden, "0", false)) {
                        String takeoutHidden2 = item.getTakeoutHidden();
                        if (!StringsKt.contains(takeoutHidden2, "2", false)) {
                            break;
                        }
                    }

                    String takeoutVisibility = item.getAvailableDayTimeVisibility();
                    isVisible = StringsKt.contains(takeoutVisibility, "1", false)
                            || (TextUtils.isEmpty(item.getAvailableDayTimeVisibility()) && !isHiddenForOrderType(item, selectedOrderType));
                    break;

                // Same rule, applied to the curbside flag.
                case "Curbside":
                    String curbsideHidden = item.getCurbsideHidden();
                    if (!StringsKt.contains(curbsideHidden, "0", false)) {
                        String curbsideHidden2 = item.getCurbsideHidden();
                        if (!StringsKt.contains(curbsideHidden2, "2", false)) {
                            break;
                        }
                    }

                    String curbsideVisibility = item.getAvailableDayTimeVisibility();
                    isVisible = StringsKt.contains(curbsideVisibility, "1", false)
                            || (TextUtils.isEmpty(item.getAvailableDayTimeVisibility()) && !isHiddenForOrderType(item, selectedOrderType));
                    break;

                // Same rule, applied to the delivery flag.
                case "Delivery":
                    String deliveryHidden = item.getDeliveryHidden();
                    if (!StringsKt.contains(deliveryHidden, "0", false)) {
                        String deliveryHidden2 = item.getDeliveryHidden();
                        if (!StringsKt.contains(deliveryHidden2, "2", false)) {
                            break;
                        }
                    }

                    String deliveryVisibility = item.getAvailableDayTimeVisibility();
                    isVisible = StringsKt.contains(deliveryVisibility, "1", false)
                            || (TextUtils.isEmpty(item.getAvailableDayTimeVisibility()) && !isHiddenForOrderType(item, selectedOrderType));
                    break;


                // Any other order type keeps every item unfiltered.
                default:
                    isVisible = true;
                    break;
            }

            if (isVisible) {
                filteredList.add(item);
            }
        }

        return filteredList;
    }

    /**
     * Returns true only when the hidden flag for that order type equals "2" ignoring case; unknown
     * order types are never hidden.
     */
    public static boolean isHiddenForOrderType(SuggestedItemList item, String orderType) {
        switch (orderType) {
            case "Dine In":
                return StringsKt.equals(item.getDineInHidden(), "2", true);
            case "Take Out":
                return StringsKt.equals(item.getTakeoutHidden(), "2", true);
            case "Curbside":
                return StringsKt.equals(item.getCurbsideHidden(), "2", true);
            case "Delivery":
                return StringsKt.equals(item.getDeliveryHidden(), "2", true);
            default:
                return false;
        }
    }

    @Override
    public final void onPostExecute(List<? extends SuggestedItemList> result) {
        super.onPostExecute(result);
        Activity activityRef = this.activityRef.get();
        // If the activity has been collected, no screen is opened.
        if (activityRef == null) return;

        if (result != null) {
            try {
                // An empty result shows nothing, so failures in doInBackground are silent here.
                if (result.isEmpty()) return;

                ScreenHolder holder = this.suggestiveListener;
                // Exactly one suggestion opens its detail view directly; two or more open the
                // list.
                if (result.size() == 1) {
                    ItemDetailFragment.showItemDetails(holder.fragment, result);
                } else {
                    ItemDetailFragment.showSuggestedItems(holder.fragment, result);
                }
            } catch (NullPointerException e) {
                // ignored
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
