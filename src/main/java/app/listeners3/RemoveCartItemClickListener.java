/*
 * Confirms removal of one shopping-cart line from a ShoppingCartFragment's alert dialog. A click
 * closes the dialog; with a network, it marks the cart as changed and starts a removal task on the
 * thread pool, and without one it shows a network error. The order mode picks the task: a mode
 * matching a fixed string resource removes the item, or the combo when isCombo is set, through one
 * endpoint, and any other mode uses a second endpoint.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.view.View;

import android.app.Dialog;
import androidx.fragment.app.FragmentActivity;
import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveCartItemClickListener implements View.OnClickListener {
    public final boolean isCombo;
    public final ShoppingCartList cartItem;
    public final ShoppingCartFragment fragment;

    public RemoveCartItemClickListener(ShoppingCartFragment shoppingCartFragment, boolean isCombo, ShoppingCartList shoppingCartList) {
        this.fragment = shoppingCartFragment;
        this.isCombo = isCombo;
        this.cartItem = shoppingCartList;
    }

    @Override /* android.view.View.OnClickListener */
    public final void onClick(View view) {
        ShoppingCartFragment shoppingCartFragment = this.fragment;
        Intrinsics.checkNotNullParameter(shoppingCartFragment, "this$0");
        ShoppingCartList shoppingCartList = this.cartItem;
        // The dialog is dismissed first, on both the online and the offline path.
        Dialog appDialog = shoppingCartFragment.alertDialog;
        Intrinsics.checkNotNull(appDialog);
        appDialog.dismiss();
        AppUtils.helper.getClass();
        FragmentActivity activity = shoppingCartFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        if (AppUtilsHelper.isNetworkAvailable(activity)) {
            // cartDirty is static, so it is set for the class as a whole, and it is set before the
            // task is started.
            ShoppingCartFragment.cartDirty = true;
            String str = shoppingCartFragment.orderMode;
            Intrinsics.checkNotNull(str);
            // The comparison ignores case; a null orderMode throws at the check above.
            if (str.equalsIgnoreCase(shoppingCartFragment.getResources().getString(2131887054))) {
                if (this.isCombo) {
                    // For a combo, the group and combo ids come from this cart line and go to
                    // RemoveComboItemTask; the plain RemoveItemTask gets only the endpoint and a
                    // flag.
                    String comboGroupId = shoppingCartList.getComboGroupId();
                    Intrinsics.checkNotNullExpressionValue(comboGroupId, "getComboGroupId(...)");
                    String comboId = shoppingCartList.getComboId();
                    Intrinsics.checkNotNullExpressionValue(comboId, "getComboId(...)");
                    // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                    // queuing on the default serial executor.
                    shoppingCartFragment.new RemoveComboItemTask("https://services1.diner.example/DS/OOS.svc/RemoveShoppingCartItem", comboGroupId, comboId, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
                shoppingCartFragment.new RemoveItemTask("https://services1.diner.example/DS/OOS.svc/RemoveShoppingCartItem", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            shoppingCartFragment.new RemoveItemTask("https://services1.diner.example/DS/GroupOrder.svc/RemoveGOShoppingCartItem", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            return;
        }
        FragmentActivity activity2 = shoppingCartFragment.getActivity();
        Intrinsics.checkNotNull(activity2);
        AppUtilsHelper.showNetworkError(activity2);
    }
}
