/*
 * Callback contract for a popup's list. bindItem gets an AttributePopup, list maps, views, a
 * position and a SubAttributeAdapter for one item; bindSummary gets names, price strings, counts,
 * a currency and views for a summary.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public interface ItemBinder {
    void bindItem(AttributePopup attributePopup, int itemType, ArrayList<HashMap<String, Object>> subItems, String mapName, TextView fixedText, String fixedValue, HashMap<String, Object> subMap, int position, TextView quantityText, int quantity, AttributePopup.SubAttributeAdapter subAdapter);
    void bindSummary(String name, String priceName, String price, String priceLabel, String priceName2, TextView finalText, int totalCount, int quantity, String currency, TextView text2, ImageView textView2);
}
