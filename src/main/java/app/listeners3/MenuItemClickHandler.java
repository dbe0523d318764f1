/*
 * A Kotlin Function1 called with a MenuEntity when a menu item is chosen, which routes on the item
 * id and combo category. Id "9999" opens order history in favorites mode. A plain item either
 * shows an alcohol age popup or opens the item. A combo either checks delivery availability or
 * fetches the combo list in the background. Anything else shows an unavailable message. Every path
 * returns null.
 */
package app.listeners3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.loyalty.ComboListTask;
import app.math.ItemAddedCallback;
import app.tasks.TaskCallbackHandler;

import com.quarinix.android.bjsentities.CustomPopupVO;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;
import java.util.logging.Level;

import kotlin.jvm.functions.Function1;
import com.quarinix.android.bjsrestaurant.R;

public final class MenuItemClickHandler implements Function1 {
    public final MenuItemsFragment menuFragment;

    public MenuItemClickHandler(MenuItemsFragment menuItemsFragment) {
        this.menuFragment = menuItemsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any argument other than a MenuEntity throws ClassCastException here.
        MenuEntity entity = (MenuEntity) obj;
        boolean menuLoaded = MenuItemsFragment.isMenuLoaded;
        MenuItemsFragment menuItemsFragment = this.menuFragment;
        menuItemsFragment.getClass();
        // "9999" is a fixed id compared ignoring case. It routes to order history instead of an
        // item.
        if (entity.getItemId().equalsIgnoreCase("9999")) {
            MenuItemsFragment.isMenuActive = false;
            BjsApplication application = BjsApplication.Companion.getPendingExtras();
            // Throws if no application instance is available, before the favorites flag is set or
            // any navigation happens.
            Objects.requireNonNull(application);
            application.fromMenuFavorites = true;
            OrderHistoryFragment orderHistoryFragment = new OrderHistoryFragment();
            Bundle bundle = new Bundle();
            // The key is present with a null value.
            bundle.putString("Favorites_orderhistory", null);
            orderHistoryFragment.setArguments(bundle);
            FragmentManager fragmentManager = menuItemsFragment.getFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_container, orderHistoryFragment, menuItemsFragment.getActivity().getResources().getString(R.string.favorites_fragment));
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (!entity.getItemId().equalsIgnoreCase("") && entity.getComboCatId().equalsIgnoreCase("")) {
            // The popup appears only while the static age-check switch is on and the tax type is
            // "Alcohol" (ignoring case). The item is not opened here; the popup receives an
            // ItemAddedCallback (mode 9) holding the entity.
            if (OrderHelper.alcoholAgeCheck && entity.getItemTaxType().equalsIgnoreCase("Alcohol")) {
                // One slot, filled with the single OK label below.
                String[] buttons = new String[1];
                Context context = menuItemsFragment.fragmentContext;
                String string = menuItemsFragment.getActivity().getResources().getString(R.string.alcohol_warning_message);
                try {
                    CustomPopupVO customPopupVO = new CustomPopupVO();
                    customPopupVO.setTitle("You must be 21");
                    customPopupVO.setContentText(string);
                    buttons[0] = context.getString(R.string.ok);
                    customPopupVO.setButtons(buttons);
                    customPopupVO.setTextAlign(1);
                    AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                    ItemAddedCallback callback = new ItemAddedCallback(9, menuItemsFragment, entity, false);
                    appUtilsHelper.getClass();
                    AppUtils.AppUtilsHelper.showCustomPopup(context, customPopupVO, callback);
                } catch (Exception e) {
                    // Logged at INFO only. The item is not opened and no popup is shown.
                    MenuItemsFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
                }
            } else {
                menuItemsFragment.openMenuItem(entity);
            }
        } else if (!entity.getItemId().equalsIgnoreCase("") && entity.getComboCatId().equalsIgnoreCase("Combo")) {
            // For delivery orders with delivery unavailable, an empty deliveryMessage asks for an
            // address. Otherwise the message is shown as an alert.
            if (menuItemsFragment.orderType.equalsIgnoreCase("Delivery") && !menuItemsFragment.isDeliveryAvailable) {
                Log.d("On Menu Click", "" + menuItemsFragment.isDeliveryAvailable);
                if (menuItemsFragment.deliveryMessage.equals("")) {
                    menuItemsFragment.promptDeliveryAddress();
                } else {
                    AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                    String message = menuItemsFragment.deliveryMessage;
                    appUtilsHelper.getClass();
                    AppUtils.AppUtilsHelper.showAlert("Alert", message);
                }
            } else {
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // waiting in the default serial queue. The result goes to a TaskCallbackHandler
                // (mode 9) holding the entity.
                new ComboListTask(menuItemsFragment.requireActivity(), false, menuItemsFragment.restaurantId, entity.getItemId(), new TaskCallbackHandler(9, menuItemsFragment, entity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } else {
            // Reached for an empty item id, or for a category other than "" or "Combo", such as
            // "Side".
            AppUtils.helper.getClass();
            AppUtils.AppUtilsHelper.showMessage("Currently unavailable for this item.");
        }
        return null;
    }
}
