/*
 * Loads the menu items of one category for the current site on a background thread, stores the
 * upsell items, and then opens the edit screen for the requested item. onPreExecute always shows
 * the progress dialog. doInBackground fills menuItems and sets the unauthorized, connectionError
 * and success flags. onPostExecute closes the dialog and checks those flags in a fixed order to
 * pick one outcome. The site id comes from the memory preferences each time it is needed.
 */
package app.loyalty;

import com.google.gson.Gson;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import app.network.ServiceException;
import app.ui.FunFactDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsentities.MenuEntityContainer;
import com.quarinix.android.bjsentities.MenuEntitySuper;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Objects;

public final class MenuItemLoadTask extends AsyncTask<Void, Void, ArrayList<MenuEntity>> {
    /**
     * Set on the IO thread and read by onPostExecute, which gives a 401 priority over every other
     * outcome.
     */
    public boolean unauthorized;
    public boolean connectionError;
    public final Context context;
    public final String itemId;
    public final String categoryId;
    public final ShoppingCartFragment shoppingCart;
    /**
     * True once a 200 reply reports Status "1", whether or not upsell items came back.
     */
    public boolean success;
    public final MenuList menuList;
    public FunFactDialog progressDialog;
    /**
     * Starts as an empty list and is replaced by the reply's Data only when Status is "1".
     */
    public ArrayList<MenuEntity> menuItems;

    public MenuItemLoadTask(
            @NonNull Context context,
            @NonNull String itemId,
            @NonNull String categoryId,
            @NonNull ShoppingCartFragment shoppingCartObj,
            @NonNull MenuList menuList) {
        this.context = context;
        shoppingCart = shoppingCartObj;
        this.categoryId = categoryId;
        this.itemId = itemId;
        this.menuList = menuList;
        menuItems = new ArrayList<>();
    }

    @Override
    public ArrayList<MenuEntity> doInBackground(final Void... arg0) {
        final MenuList menuList = this.menuList;
        try {
            BjsHttpResponse response =
                    BjsHTTPClient.doGet(
                            context,
                            String.format(
                                    "https://services1.restaurant.example/RestSvc/OOS.svc/GetMenuItemList/%1$s/%2$s",
                                    categoryId,
                                    PreferenceStore.getMemoryPrefsForTable(context).getString("siteid", null)),
                            true);
            // A status other than 200 or 401 leaves every flag false and the list empty, which
            // onPostExecute shows as a network error.
            if (response.getStatusCode() == 200) {
                AppUtils.helper.saveResponseHeaders(
                        context, response.getHeaders());
                if (response.getResponseJson() != null) {
                    String jsonRespStr = response.getResponseJson();
                    // Gson maps the body into a container whose GetMenuItemListResult holds
                    // Status, Data and UpsellData; malformed JSON throws and, not being a
                    // ServiceException, sets no flag.
                    MenuEntitySuper menuEntitySuper =
                            ((MenuEntityContainer) new Gson().fromJson(jsonRespStr, MenuEntityContainer.class))
                                    .getGetMenuItemListResult();

                    if (Objects.equals(menuEntitySuper.getStatus(), "1")) {
                        menuItems = menuEntitySuper.getData();

                        ArrayList<MenuEntity> upsellData = menuEntitySuper.getUpsellData();
                        // The upsell list is published through a static field before it is written
                        // to the database.
                        OrderHelper.menuItems = upsellData;
                        if (!upsellData.isEmpty()) {
                            // Delete and insert run only when upsell items came back, so an empty
                            // upsell list leaves the stored rows as they were.
                            menuList.deleteItemByUpsellSCItemId("0", PreferenceStore.getMemoryPrefsForTable(context).getString("siteid", null), "10001", "");
                            menuList.insertUpsellMenuItems(
                                    OrderHelper.menuItems,
                                    PreferenceStore.getMemoryPrefsForTable(context).getString("siteid", null),
                                    "10001", "0");
                            this.success = true;
                        }
                        this.success = true;
                    } else {
                        this.success = false;
                    }
                }
            } else
                if (response.getStatusCode() == 401) {
                    unauthorized = true;
                }
        }
        catch (Exception e) {
            // Only a ServiceException counts as a connection error; other exceptions fall through
            // to the success and list checks.
            if (e instanceof ServiceException) {
                connectionError = true;
            }
        }
        // onPostExecute ignores this return value and reads the field instead.
        return menuItems;
    }

    @Override
    public void onPostExecute(ArrayList<MenuEntity> result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Because menuItems is filled only when success is set, the last branch runs only after a
        // successful load.
        if (unauthorized) {
            AppUtils.helper.showErrorDialog(
                    context);
        }
        else if (connectionError) {
            AppUtils.helper.showNetworkError(context);
        }
        else if (!success && menuItems.size() == 0) {
            AppUtils.helper.showNetworkError(context);
        }
        else {
            try {
                // The last item with the requested id is opened.
                MenuEntity selectedItem = null;
                int size = menuItems.size();
                for (int i = 0; i < size; i++) {
                    if (Objects.equals(menuItems.get(i).getItemId(), itemId)) {
                        selectedItem = menuItems.get(i);
                    }
                }
                // When no item matches, including a success with an empty list, this throws and
                // the catch shows the network error, so nothing opens.
                shoppingCart.openEditFragment(Objects.requireNonNull(selectedItem));
            }
            catch (Exception e) {
                AppUtils.helper.showNetworkError(context);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Shown on every run; onPostExecute dismisses it only while it is still showing.
        progressDialog = FunFactDialog.getInstance(context);
        progressDialog.show();
    }
}
