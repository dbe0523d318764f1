/*
 * Records the chosen item, size, menu and comments on this object, reads the customer id from
 * preferences and the item's attribute XML from the local cart database, then starts an
 * AddToCartTask2 that is given this object. Every field is assigned before the task is created, so
 * the task is built with an object that already holds this call's values.
 */
package app.listeners3;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.db.ShoppingCart;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;

public class CartSaver {

    public final Context context;
    public String itemId;
    public String sizeId;
    public String menuId;
    public String customerId;
    public String attributeXml;
    public String comments;

    public CartSaver(Context context) {
        this.context = context;
    }

    public final void saveCartItem(String itemId, String attributeId, String menuId, String sizeId, String comments) {
        this.itemId = itemId;
        this.sizeId = sizeId;
        this.menuId = menuId;
        this.comments = comments;

        android.content.Context ctx = this.context;
        ShoppingCart cart = new ShoppingCart(ctx);
        // The cart is opened here and closed once the attribute data has been read.
        cart.open();

        SharedPreferences preferences = PreferenceStore.getMemoryPrefsForBeerClub(ctx);
        // Null when no customer id has been stored.
        customerId = preferences.getString("customerid", null);

        ArrayList<ShoppingCartList> attributes;
        try {
            attributes = cart.getAttributeXmlData(itemId, attributeId, menuId);
        } finally {
            cart.close();
        }
        // Only the last row's XML is kept; with no rows, attributeXml keeps whatever an earlier
        // call left in it.
        if (!attributes.isEmpty()) {
            for (int i = 0; i < attributes.size(); i++) {
                attributeXml = attributes.get(i).getAttributeXml();
            }
        }

        AddToCartTask2 task = new AddToCartTask2(this, ctx);
        task.execute(new String[0]);
    }
}
