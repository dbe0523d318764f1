/*
 * Prepares a saved favorite for editing. It fetches the menu items for the favorite's category and
 * site, refreshes the local database copy, and then opens the item detail screen filled in from
 * the favorite. doInBackground stores results and the failure flags unauthorized and hasError on
 * OrderDetailsFragment and returns a status string. onPostExecute dismisses the loading dialog and
 * chooses between the session-expired prompt, an error dialog and the navigation. Fields such as
 * menuItems, sizeCatName and sizeCatPlu carry data from one step to the next.
 */
package app.listeners3;

import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import app.ui.LoadingDialog;

import com.quarinix.android.baseobject.GetSizeandPluItem;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.MenuEntityContainer;
import com.quarinix.android.bjsentities.MenuEntitySuper;
import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.quarinix.android.bjsrestaurant.OrderDetailsFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;
import com.quarinix.android.bjsrestaurant.R;

public final class FavoriteItemEditTask extends AsyncTask {
    /**
     * Starts null, becomes "1" after a full 200 pass and "0" after a general exception; it stays
     * null for non-200 codes and SSL failures. onPostExecute treats null and "0" alike.
     */
    public String status;
    public LoadingDialog progressDialog;
    public final OrderDetailsFragment fragment;
    public final androidx.fragment.app.FragmentActivity activity;

    public FavoriteItemEditTask(OrderDetailsFragment fragment, androidx.fragment.app.FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        OrderDetailsFragment orderDetailsFragment = this.fragment;
        try {
            String format = String.format("https://services1.diner-api.example/DSVC/OOS.svc/GetMenuItemList/%1$s/%2$s", orderDetailsFragment.favorite.getCatId(), orderDetailsFragment.siteId);
            BjsHttpResponse bjsHTTPClient = BjsHTTPClient.doGet(orderDetailsFragment.getActivity(), format, true);
            if (bjsHTTPClient.getStatusCode() == 200) {
                AppUtils.INSTANCE.getClass();
                AppUtils.AppUtilsHelper.saveHeaders(orderDetailsFragment.getActivity(), bjsHTTPClient.getHeaders());
                if (bjsHTTPClient.getResponseJson() != null) {
                    // Gson maps the whole body into the container, and the list result is taken
                    // from inside it.
                    MenuEntitySuper menuEntitySuper = ((MenuEntityContainer) new com.google.gson.Gson().fromJson(bjsHTTPClient.getResponseJson(), MenuEntityContainer.class)).getGetMenuItemListResult();
                    // For any other status menuItems keeps its earlier value, and the emptiness
                    // check below runs on that older list.
                    if (menuEntitySuper.getStatus().equals("1")) {
                        orderDetailsFragment.menuItems = menuEntitySuper.getData();
                    }
                    if (!orderDetailsFragment.menuItems.isEmpty()) {
                        // Rows matching this site, this category and the "0" item id are deleted
                        // first, then the fresh list is inserted under the same "0" id.
                        orderDetailsFragment.database.deleteItemBySCItemId("0", orderDetailsFragment.siteId, orderDetailsFragment.favorite.getCatId(), "");
                        orderDetailsFragment.database.insertMenuitemsshopping_fav(orderDetailsFragment.menuItems, orderDetailsFragment.siteId, orderDetailsFragment.favorite.getCatId(), "0");
                    }
                }
                // The steps from here run on every 200 response, even when the body was null.
                orderDetailsFragment.database.resetflag(orderDetailsFragment.favorite.getItemId(), orderDetailsFragment.siteId, orderDetailsFragment.favorite.getCatId());
                orderDetailsFragment.applyAttributes(orderDetailsFragment.favorite.getAttributeXml());
                ArrayList arrayList = orderDetailsFragment.cartItems;
                if (!arrayList.isEmpty()) {
                    arrayList.clear();
                }
                // "1" is set only after every local update has finished; an exception part way
                // through leaves "0" instead.
                this.status = "1";
            } else {
                // Non-200 codes return the current status, which is null on a fresh task, so
                // onPostExecute shows the error dialog unless the code was 401.
                if (bjsHTTPClient.getStatusCode() == 401) {
                    orderDetailsFragment.unauthorized = true;
                }
                return this.status;
            }
        } catch (SSLPeerUnverifiedException th) {
            orderDetailsFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) th);
            orderDetailsFragment.hasError = true;
            return this.status;
        } catch (Exception e) {
            orderDetailsFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            this.status = "0";
            return this.status;
        }
        return this.status;
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        super.onPostExecute(str);
        LoadingDialog pDialog = this.progressDialog;
        if (pDialog != null && pDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        OrderDetailsFragment orderDetailsFragment = this.fragment;
        // The checks run in order: the 401 flag, then the error flag, then the status string.
        if (orderDetailsFragment.unauthorized) {
            AppUtils.INSTANCE.showSessionExpired(orderDetailsFragment.getActivity());
        } else if (orderDetailsFragment.hasError) {
            AppUtils.INSTANCE.getClass();
            AppUtils.AppUtilsHelper.showErrorDialog(orderDetailsFragment.getActivity());
        } else if (str == null || str.equalsIgnoreCase("0")) {
            AppUtils.INSTANCE.getClass();
            AppUtils.AppUtilsHelper.showErrorDialog(orderDetailsFragment.getActivity());
        } else {
            ArrayList<GetSizeandPluItem> sizeCatName = orderDetailsFragment.sizeRepository.getSizeCatName(orderDetailsFragment.favorite.getCatId(), orderDetailsFragment.favorite.getSubCatId(), orderDetailsFragment.favorite.getSizeCatId());
            // The loop overwrites the two fields on each pass, so the last entry's name and PLU
            // are used. An empty result leaves the previous values.
            for (int i = 0; i < sizeCatName.size(); i++) {
                orderDetailsFragment.sizeCatName = sizeCatName.get(i).getSizeCatName();
                orderDetailsFragment.sizeCatPlu = sizeCatName.get(i).getSizeCatPlu();
            }
            String catId = orderDetailsFragment.favorite.getCatId();
            PreferenceStore.saveCategoryId(orderDetailsFragment.getActivity(), catId);
            androidx.fragment.app.Fragment newInstance = new ItemDetailFragment();
            androidx.fragment.app.FragmentManager fragmentManager = orderDetailsFragment.getFragmentManager();
            Objects.requireNonNull(fragmentManager);
            androidx.fragment.app.FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_IS_FROM_FAVORITES_FRAGMENT", true);
            bundle.putString("ItemDesc", orderDetailsFragment.favorite.getItemDesc());
            bundle.putString("MENUITEMID", orderDetailsFragment.favorite.getItemId());
            // Integer.parseInt throws NumberFormatException on the UI thread if the favorite id is
            // not a plain integer.
            bundle.putInt("FAVORITEID", Integer.parseInt(orderDetailsFragment.favorite.getFavId()));
            // The shopping-cart item id is always 0, the same "0" id used for the database rows
            // above.
            bundle.putInt("SCITEMID", Integer.parseInt("0"));
            bundle.putString("ItemName", orderDetailsFragment.favorite.getItemName());
            bundle.putString("FAVORTENICKNAME", orderDetailsFragment.favorite.getFavoriteName());
            bundle.putString("ItemPrice", orderDetailsFragment.favorite.getItemPrice());
            bundle.putString("SizeCatId", orderDetailsFragment.favorite.getSizeCatId());
            bundle.putString("SizeCatName", orderDetailsFragment.sizeCatName);
            bundle.putString("ItemImage", orderDetailsFragment.favorite.getItemImage());
            bundle.putString("SIZECATPLU", orderDetailsFragment.sizeCatPlu);
            bundle.putInt("ItemQuantity", 1);
            bundle.putString("ShoppingSpecialInstructions", "");
            bundle.putString("FromEdit", "True");
            bundle.putBoolean("NotAvailMenu", orderDetailsFragment.notAvailable);
            // The two unavailability messages are added only when the item is flagged as not
            // available.
            if (orderDetailsFragment.notAvailable) {
                bundle.putString("NotAvailShortMsg", orderDetailsFragment.favorite.getOrderTypeAvailableShortMsg());
                bundle.putString("NotAvailMsg", orderDetailsFragment.favorite.getOrderTypeAvailableMsg());
            }
            bundle.putString("ItemCalories", orderDetailsFragment.favorite.getItemCalories());
            bundle.putString("SubAttrCalories", orderDetailsFragment.favorite.getSubAttrCalories());
            bundle.putString("ItemNutritionNotes", orderDetailsFragment.favorite.getItemNutritionNotes());
            bundle.putString("AttrCalories", orderDetailsFragment.favorite.getAttrCalories());
            bundle.putString("ItemDisclaimer", orderDetailsFragment.favorite.getItemDisclaimer());
            newInstance.setArguments(bundle);
            Context activity2 = orderDetailsFragment.getActivity();
            Objects.requireNonNull(activity2);
            beginTransaction.replace(R.id.frame_container, newInstance, activity2.getResources().getString(2131886477));
            // The transaction is added to the back stack, so Back returns to the order details
            // screen.
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Unlike the loading tasks that use the fragment's activity, this dialog uses the activity
        // passed to the constructor.
        LoadingDialog obtain = LoadingDialog.obtain(this.activity);
        this.progressDialog = obtain;
        obtain.show();
    }
}
