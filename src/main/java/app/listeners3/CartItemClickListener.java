/*
 * Handles a tap on a shopping-cart row, where mode picks between editing the row and confirming
 * its deletion. Mode 0 first needs an order type. It then copies the row's ids into fields on the
 * fragment, and either starts a combo details task or builds a service path and starts a cart item
 * task in edit mode. Any other mode builds a bottom-sheet dialog whose delete button hands the row
 * to RemoveCartItemClickListener. The fragment owns all shared state, and this class reads and
 * writes its fields directly.
 */
package app.listeners3;

import android.view.Gravity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.menu2.UiUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;

public final class CartItemClickListener implements View.OnClickListener {
    /**
     * 0 runs the edit branch; every other value opens the delete confirmation.
     */
    public final int mode;
    public final ShoppingCartFragment fragment;
    /**
     * Indexes fragment.cartItems4, so it must still be in range when the click arrives, or get
     * throws.
     */
    public final int position;

    public CartItemClickListener(ShoppingCartFragment fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0: {
                int viewType = ShoppingCartFragment.Companion.defaultViewType;
                // With no order type chosen, only a toast appears and no fragment field is
                // changed.
                if (fragment.orderType2 == null) {
                    FragmentActivity activity = fragment.getActivity();
                    Objects.requireNonNull(activity);
                    Toast.makeText(activity, "Please select the Mode Type", Toast.LENGTH_SHORT).show();
                } else {
                    // All eight values come from the same row, so the fragment holds one edit
                    // target, and getEditItemId() is read from it when the path is built below.
                    fragment.editItemId = ((ShoppingCartList) fragment.cartItems4.get(position)).getItemId();
                    fragment.customerId = ((ShoppingCartList) fragment.cartItems4.get(position)).getItemName();
                    fragment.comboName = ((ShoppingCartList) fragment.cartItems4.get(position)).getCatId();
                    fragment.scItemIdOld = ((ShoppingCartList) fragment.cartItems4.get(position)).getSiteId();
                    fragment.scItemId2 = ((ShoppingCartList) fragment.cartItems4.get(position)).getSCItemId();
                    fragment.sizeCatId = ((ShoppingCartList) fragment.cartItems4.get(position)).getSizeCatId();
                    fragment.attrIdOld = ((ShoppingCartList) fragment.cartItems4.get(position)).getSubCatId();
                    fragment.attrCatDineInOnly = ((ShoppingCartList) fragment.cartItems4.get(position)).getAttrCatDineInOnly();
                    // A complete combo row goes to the combo details task, while any other row is
                    // fetched from the service for editing.
                    if (ShoppingCartFragment.isItemComboComplete(fragment, position)) {
                        if (fragment.bottomLayout != null) {
                            fragment.bottomLayout.getVisibility();
                        }

                        // A complete row with no combo name starts no task, so the click only
                        // leaves the copied fields behind.
                        if (((ShoppingCartList) fragment.cartItems4.get(position)).getComboName() != null) {
                            FragmentActivity ctx = fragment.getActivity();
                            Objects.requireNonNull(ctx);

                            ShoppingCartFragment.ComboDetailsTask itemClick = fragment.new ComboDetailsTask(ctx, this.position, true);
                            // THREAD_POOL_EXECUTOR lets this task run in parallel instead of
                            // waiting in AsyncTask's default serial queue.
                            itemClick.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }

                    } else {
                        String url;
                        // The order mode is compared case-insensitively with the delivery string
                        // resource. Delivery uses the customer-keyed validation endpoint, and any
                        // other mode uses the group-order endpoint.
                        if (fragment.orderMode.equalsIgnoreCase(fragment.getResources().getString(R.string.order_online_mode_delivery))) {
                            FragmentActivity activity = fragment.getActivity();
                            Objects.requireNonNull(activity);
                            String _storage;
                            String key;
                            String defaultValue;
                            // guest users keep their customer id in a separate preferences file
                            if (AppUtils.AppUtilsHelper.isGuestUser(activity)) {
                                _storage = "guestUserCustomerId";
                                key = "customerIdGuestUser";
                                defaultValue = "0";
                            } else {
                                _storage = "Memory";
                                key = "customerid";
                                defaultValue = null;
                            }
                            // The fallback handed to the lookup is "0" for guests and null
                            // otherwise, and a null id concatenates as the text null in the path.
                            String customerId = UiUtils.getPreference(fragment, _storage, 0, key, defaultValue);
                            // The path ends in customer id, site id and edit item id joined by
                            // slashes, so customer 42, site 7 and item 15 give .../42/7/15.
                            url = "https://services.restaurant.example/Services/OOS.svc/GetShoppingCartItemWValidation/" + customerId + "/";
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(url);
                            stringBuilder.append(fragment.siteId);
                            stringBuilder.append('/');
                            stringBuilder.append(fragment.getEditItemId());
                            url = stringBuilder.toString();
                            boolean isEditCartItem = true;
                            // The task takes no execute arguments because the URL is passed
                            // through its constructor.
                            String[] params = new String[0];
                            ShoppingCartFragment.CartItemTask task = fragment.new CartItemTask(url, isEditCartItem);
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                        } else {
                            // Group-order paths put the product id where the customer id would go,
                            // then add the same site and item suffix.
                            url = "https://services.restaurant.example/Services/GroupOrder.svc/GetGOShoppingCartItem/" + fragment.getProductId() + "/";
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(url);
                            stringBuilder.append(fragment.siteId);
                            stringBuilder.append('/');
                            stringBuilder.append(fragment.getEditItemId());
                            url = stringBuilder.toString();
                            boolean isEditCartItem = true;
                            String[] params = new String[0];
                            ShoppingCartFragment.CartItemTask task = fragment.new CartItemTask(url, isEditCartItem);
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                        }
                    }
                }
                break;
            }
            default: {
                int viewType = ShoppingCartFragment.Companion.defaultViewType;
                // Combo completeness is worked out before the dialog exists and handed to the
                // delete listener along with the row object, not its position.
                boolean result = ShoppingCartFragment.isItemComboComplete(fragment, position);
                Object item = fragment.cartItems4.get(position);
                ShoppingCartList cartItem = (ShoppingCartList) item;
                // These fields are separate from the ones mode 0 fills, so opening a delete prompt
                // does not overwrite the edit target.
                fragment.scItemId = cartItem.getSCItemId();
                fragment.itemOption = cartItem.getItemId();
                fragment.itemSize = cartItem.getCatId();
                fragment.itemType = cartItem.getSiteId();

                FragmentActivity activity = fragment.getActivity();
                Objects.requireNonNull(activity);
                // A fresh dialog replaces fragment.alertDialog on each tap, and it is kept on the
                // fragment so the listeners built with the fragment can reach it.
                fragment.alertDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
                // The content view must be set before any findViewById call, or those lookups
                // return null and requireNonNull throws.
                fragment.alertDialog.setContentView(2131558565);
                BottomSheetDialog dialog = fragment.alertDialog;

                View found = dialog.findViewById(2131362612);
                Objects.requireNonNull(found);
                TextView msg = (TextView) found;
                msg.setText("Do you want to delete this item?");
                msg.setGravity(Gravity.CENTER);


                dialog = fragment.alertDialog;

                found = dialog.findViewById(R.id.loginDialogDescription);
                Objects.requireNonNull(found);
                TextView deleteMsg = (TextView) found;
                deleteMsg.setText("Delete item");
                deleteMsg.setTypeface(fragment.boldFont2);

                dialog = fragment.alertDialog;

                found = dialog.findViewById(R.id.message_close);
                ImageView cancelImg = (ImageView) found;
                fragment.alertDialog.show();
                // After this, back presses and outside taps no longer dismiss the sheet, which
                // leaves its own close icon and buttons as the way out.
                fragment.alertDialog.setCancelable(false);

                Objects.requireNonNull(cancelImg);
                cancelImg.setOnClickListener(new CheckoutClickListener2(fragment, 10));

                dialog = fragment.alertDialog;

                found = dialog.findViewById(R.id.message_ok);
                Objects.requireNonNull(found);
                Button btnDelete = (Button) found;
                btnDelete.setText("Delete Item");
                btnDelete.setTypeface(fragment.boldFont2);
                btnDelete.setOnClickListener(new RemoveCartItemClickListener(fragment, result, cartItem));
                dialog = fragment.alertDialog;

                found = dialog.findViewById(2131362360);
                Objects.requireNonNull(found);
                Button btnCancel = (Button) found;
                btnCancel.setTypeface(fragment.regularFont);
                // Codes 10 and 11 tell CheckoutClickListener2 whether the close icon or the cancel
                // button was used.
                btnCancel.setOnClickListener(new CheckoutClickListener2(fragment, 11));
                break;
            }
        }

    }


}
