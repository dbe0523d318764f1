/*
 * Looks up a cart entry's stored attribute XML in the local shopping cart database, keeps it with
 * the item's identifiers in public fields, and starts an AddToCartTask that reads those fields on
 * a background thread to build its request. submit has to set every field before the task starts,
 * because the task reads them from this object rather than taking arguments.
 */
package app.listeners3;

import android.content.Context;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.db.ShoppingCart;

import java.util.ArrayList;
import java.util.logging.Logger;

public class AddToCart {
    public String attributeXml;
    public final Context context;
    public String itemId;
    public final Logger logger = Logger.getLogger(AddToCart.class.getName());
    public String quantity;
    public String restaurantId;
    public String subCategoryItemId;

    public AddToCart(Context context) {
        this.context = context;
    }

    public final void submit(String itemId, String cartEntryId, String subCategoryItemId, String quantity, String restaurantId) {
        this.itemId = itemId;
        this.quantity = quantity;
        this.subCategoryItemId = subCategoryItemId;
        this.restaurantId = restaurantId;
        Context context = this.context;
        ShoppingCart shoppingCart = new ShoppingCart(context);
        shoppingCart.open();
        ArrayList<ShoppingCartList> attributeXmlData = shoppingCart.getAttributeXmlData(this.itemId, cartEntryId, this.subCategoryItemId);
        shoppingCart.close();
        if (!attributeXmlData.isEmpty()) {
            // Only the last entry's attribute XML is kept. With no entries, attributeXml keeps its
            // earlier value, which is null on a new instance, and that value is sent as is.
            for (int i = 0; i < attributeXmlData.size(); i++) {
                this.attributeXml = attributeXmlData.get(i).getAttributeXml();
            }
        }
        new AddToCartTask(this, context).execute(new String[0]);
    }
}
