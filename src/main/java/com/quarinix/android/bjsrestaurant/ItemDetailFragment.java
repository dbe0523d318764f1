package com.quarinix.android.bjsrestaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.baseobject.SelectedItem;
import com.quarinix.android.baseobject.SizeBaseSubCategory;
import com.quarinix.android.baseobject.suggestiveselling.SuggestedItemList;
import com.quarinix.android.bjsentities.AddToFavDialogEntity;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.CartItemList;
import com.quarinix.android.bjsentities.MenuAttributeForCart;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsentities.MenuSubAttributesForCart;
import com.quarinix.android.db.Category;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.listeners2.ClickDispatcher;
import app.listeners2.SeekBarListener;
import app.listeners3.ActionClickListener;
import app.listeners3.BackPressedCallback;
import app.listeners3.ExclusiveExpandListener;
import app.listeners3.GroupClickListener2;
import app.listeners3.GroupCollapseListener;
import app.listeners3.GroupExpandListener;
import app.listeners3.HolderClickListener;
import app.listeners3.RefreshRunnable;
import app.listeners3.SuggestedItemClickListener;
import app.loyalty.SuggestiveItemsTask;
import app.menu2.UpsellAdapter;

/**
 * Item detail screen: shows a menu item with its sizes and attribute groups (read from
 * the menu table that the item list filled), lets the guest choose options, quantity and special
 * instructions, prices the choice, and adds it to the cart through
 * OOS.svc/AddToShoppingCartFavoriteP5. In a combo the choice is kept for the combo screen instead.
 */
public class ItemDetailFragment extends Fragment {

    public static final String MESSAGE = "Unexpected Exception in processing!";
    /** ActionClickListener mode outside its named ones: adds the choice to the combo. */
    static final int MODE_ADD_TO_COMBO = 8;
    public static final Companion Companion = new Companion();

    /** The cart line (ScItemId) the attribute rows are stored under; 0 for a new item. */
    public static int quantity2;
    /** The cart line being edited, as it was opened. */
    public static int cartItemId;
    /** The favourite the item was opened from; 0 when none. */
    public static int favoriteId;
    public static String defaultInstructions;
    public static String defaultFavoriteName;
    public static String itemCategoryName;

    public final Logger logger = Logger.getLogger(ItemDetailFragment.class.getName());
    public final Logger LOGGER = logger;

    public MenuList menuList;
    public SharedPreferences preferences;
    public Typeface typeface;
    public Typeface boldTypeface;

    // Item being shown
    public String itemId;
    /** The site id the menu rows are stored under. */
    public String categoryId;
    /** The menu category (cat_id) of the item. */
    public String attrKey;
    /** The combo category (ComboCatid) of the item in a combo. */
    public String comboName2;
    public boolean isCombo;
    public String item;
    public String temp;
    public String itemDescription;
    public String itemCalories;
    public String mynutrition;
    public String comboLabel2;
    public String orderType = "";
    public String customerCode = "";
    public String itemNote = "1";
    public int quantity = 1;
    public boolean hasChanges;
    public String formattedPrice;
    public String favoriteDetail;
    public String attrXml;

    // Combo
    public ComboDataCategoryList comboData;
    public String comboName;
    public String comboCategoryId;
    public String comboItemId;
    public String comboImageUrl;
    public String comboCatIdName;
    public String comboUpPrice;
    public String comboNameLabel;
    public String categoryName;
    public String attributeSummary;
    public ArrayList<String> comboItemList;
    public ArrayList<String> comboCatQtys;
    public ArrayList<String> attributeOptions;
    public ArrayList<String> attributeList2;
    public ArrayList<String> attributeCategories;
    public ArrayList comboItems = new ArrayList();
    public int selectedIndex2;
    public int extraCount;
    public int replacingScItemId;
    public boolean isChooseDifferentItem;
    public boolean isMultiSelect;
    public Fragment loader;

    // Sizes
    public ArrayList<SizeBaseSubCategory> selectedAttributes = new ArrayList<>();
    public String extraNoteText;
    public String extraNoteLabel;
    public String attrRule;
    public String noteText;
    public Integer minSelections;

    // Attribute groups
    public ArrayList<String> attributeNames = new ArrayList<>();
    public HashMap<String, ArrayList<MenuAttributeForCart>> attributeMap = new HashMap<>();
    public HashMap<Integer, SelectedItem> itemOptionMap = new HashMap<>();
    public HashMap<Integer, SelectedItem> attributeViewMap = new HashMap<>();
    public HashMap<Integer, SelectedItem> comboCategories = new HashMap<>();
    public SelectedItem selectedItem = new SelectedItem();
    public ArrayList subAttributes = new ArrayList();
    public ArrayList subAttributes2 = new ArrayList();
    public ArrayList<AddToFavDialogEntity> cartItems2;
    public int attributeCount;
    public int selectedIndex = -1;

    // Views
    public View containerView;
    public View detailsSection;
    public View attributeContainer;
    /** The quantity label, which the quantity slider writes. */
    public TextView nameView;
    public TextView priceLabel;
    /** The header with the item's name, and its size once one is chosen. */
    TextView headerView;
    public SeekBar quantityBar;
    public EditText specialInstructionsField;
    public EditText attributesContainer;
    public EditText instructionsField;
    public TextView favoriteMessageView;
    public TextView favoriteDetailView;
    public CompoundButton favoriteToggle;
    public Button confirmButton;
    public ExpandableListView expandableList;
    public ExpandableListView comboExpandList;
    public RecyclerView sizeList;
    public MenuExpandableAdapter sideName;
    public AttributeAdapter attributeAdapter;
    public SizeAdapter sizeAdapter;
    public UpsellAdapter adapter;

    private double basePrice;
    private String serviceMessage;
    private String cartCount;

    public static final class Companion {
        Companion() {
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_detail_fragment, container, false);
        FragmentActivity activity = requireActivity();
        typeface = Typeface.DEFAULT;
        boldTypeface = Typeface.DEFAULT_BOLD;
        preferences = activity.getSharedPreferences("Memory", Context.MODE_PRIVATE);
        categoryId = SharedPreferenceData.getSaveSiteDetails(activity).getString("siteid", "");
        orderType = SharedPreferenceData.getSaveModeSelect(activity).getString("OrderType", "Dine In");
        readArguments(getArguments() != null ? getArguments() : new Bundle());

        containerView = view;
        detailsSection = view.findViewById(R.id.item_detail_section);
        attributeContainer = view.findViewById(R.id.item_detail_attribute_container);
        nameView = view.findViewById(R.id.item_detail_quantity);
        priceLabel = view.findViewById(R.id.item_detail_price);
        quantityBar = view.findViewById(R.id.item_detail_quantity_bar);
        specialInstructionsField = view.findViewById(R.id.item_detail_instructions);
        attributesContainer = specialInstructionsField;
        favoriteToggle = view.findViewById(R.id.item_detail_favorite_toggle);
        confirmButton = view.findViewById(R.id.item_detail_add_to_cart);
        expandableList = view.findViewById(R.id.item_detail_attributes);
        comboExpandList = view.findViewById(R.id.item_detail_combo_list);
        sizeList = view.findViewById(R.id.item_detail_sizes);
        ((TextView) view.findViewById(R.id.item_detail_description)).setText(itemDescription);
        headerView = view.findViewById(R.id.item_detail_name);
        headerView.setText(item);
        nameView.setText(itemNote);
        quantityBar.setProgress(quantity - 1);
        quantityBar.setOnSeekBarChangeListener(new SeekBarListener(2, this));
        if (!TextUtils.isEmpty(defaultInstructions) && !isCombo) {
            specialInstructionsField.setText(defaultInstructions);
        }
        boolean editing = cartItemId > 0 || (getArguments() != null && "EDIT_COMBO".equals(getArguments().getString("EDIT_COMBO")));
        confirmButton.setText(editing ? R.string.update : R.string.item_detail_add_to_cart);

        favoriteToggle.setOnClickListener(new ActionClickListener(this, ActionClickListener.MODE_COMBO_CHANGE));
        // In a combo the confirm button takes the choice to the combo summary (the listener's
        // default branch); the edit button goes back to the combo's part lists.
        confirmButton.setOnClickListener(new ActionClickListener(this, isCombo ? MODE_ADD_TO_COMBO : ActionClickListener.MODE_SAVE));
        View comboEdit = view.findViewById(R.id.item_detail_combo_edit);
        comboEdit.setVisibility(isCombo ? View.VISIBLE : View.GONE);
        comboEdit.setOnClickListener(new ActionClickListener(this, ActionClickListener.MODE_COMBO_EDIT));
        view.findViewById(R.id.item_detail_quantity_plus).setOnClickListener(new ActionClickListener(this, ActionClickListener.MODE_QUANTITY_INCREMENT));
        view.findViewById(R.id.item_detail_quantity_minus).setOnClickListener(new ActionClickListener(this, ActionClickListener.MODE_QUANTITY_DECREMENT));
        view.findViewById(R.id.item_detail_nutrition).setOnClickListener(new ActionClickListener(this, ActionClickListener.MODE_COPY_NUTRITION));

        menuList = new MenuList(activity);
        menuList.open();

        sideName = new MenuExpandableAdapter(this);
        expandableList.setAdapter(sideName);
        expandableList.setOnGroupExpandListener(new GroupExpandListener(this, 0));
        expandableList.setOnGroupCollapseListener(new GroupCollapseListener(this, 0));
        expandableList.setOnChildClickListener(new ExclusiveExpandListener(this, 0));
        expandableList.setOnGroupClickListener(new GroupClickListener2(this, 0));

        if (isCombo) {
            attributeAdapter = new AttributeAdapter(this);
            comboExpandList.setAdapter(attributeAdapter);
            comboExpandList.setOnGroupExpandListener(new GroupExpandListener(this, 1));
            comboExpandList.setOnGroupCollapseListener(new GroupCollapseListener(this, 1));
            comboExpandList.setOnChildClickListener(new ExclusiveExpandListener(this, 1));
            comboExpandList.setOnGroupClickListener(new GroupClickListener2(this, 1));
        } else {
            comboExpandList.setVisibility(View.GONE);
        }

        loadSizes();
        sizeAdapter = new SizeAdapter(this);
        sizeList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        sizeList.setAdapter(sizeAdapter);
        sizeList.setVisibility(selectedAttributes.isEmpty() ? View.GONE : View.VISIBLE);

        loadAttributeCategories();
        refreshPrice();
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressedCallback(0, this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        menuList.close();
    }

    private void readArguments(Bundle args) {
        itemId = args.getString("MENUITEMID");
        item = args.getString("ItemName", "");
        temp = item;
        itemDescription = args.getString("ItemDesc", "");
        itemCalories = args.getString("ItemCalories", "");
        mynutrition = args.getString("ItemNutritionNotes", "");
        comboLabel2 = args.getString("ItemDisclaimer", "");
        basePrice = parsePrice(args.getString("ItemPrice"));
        cartItemId = args.getInt("SCITEMID", 0);
        quantity2 = cartItemId;
        favoriteId = args.getInt("FAVORITEID", 0);
        defaultFavoriteName = args.getString("FAVORTENICKNAME", item);
        defaultInstructions = args.getString("ShoppingSpecialInstructions", "");
        quantity = Math.max(1, args.getInt("ItemQuantity", 1));
        itemNote = String.valueOf(quantity);
        attrKey = args.getString("CatId", args.getString("SizeCatId", ""));
        isCombo = args.getBoolean("isCombo", false);
        comboName2 = args.getString("Combocatid", "");
        comboData = (ComboDataCategoryList) args.getSerializable("combo_detail");
        comboName = args.getString("ComboName", "");
        comboCategoryId = args.getString("Comboid", "");
        comboItemId = args.getString("ComboItemid", "");
        comboImageUrl = args.getString("COMBOIMAGEURL", "");
        comboCatIdName = args.getString("ComboCatIdName", "");
        comboUpPrice = args.getString("combo_up_price", "");
        attributeSummary = args.getString("combo_cat_pick_type", "");
        itemCategoryName = args.getString("itemCatName", "");
        categoryName = comboName;
        comboItemList = args.getStringArrayList("combo_list");
        comboCatQtys = args.getStringArrayList("ComboCatQty");
        attributeOptions = args.getStringArrayList("ComboPriceType");
        attributeList2 = args.getStringArrayList("Selectedids");
        attributeCategories = args.getStringArrayList("ComboCatPick");
        selectedIndex2 = args.getInt("Showpage", args.getInt("position", 0));
        extraCount = args.getInt("position", selectedIndex2);
        replacingScItemId = args.getInt("replacing_combo_scitemid", 0);
        isChooseDifferentItem = args.getBoolean("combo_is_choose_different_item", false);
        isMultiSelect = args.getBoolean("fromSelectDifferentItem", false);
        extraNoteText = args.getString("SIZECATPLU", "");
        extraNoteLabel = args.getString("SizeCatName", "");
        noteText = args.getString("SizeCatId", "");
        if (attributeCategories != null) {
            comboItems = attributeCategories;
        }
        if (isCombo && comboCatIdName.isEmpty()) {
            comboCatIdName = args.getString("selected_parent", "");
        }
    }

    /** The sizes of the item's sub category; the one it was opened with is selected. */
    private void loadSizes() {
        Bundle args = getArguments();
        String subCatId = args == null ? null : args.getString("SizeSubCatId");
        if (TextUtils.isEmpty(subCatId) || TextUtils.isEmpty(noteText)) {
            return;
        }
        Category categoryDb = new Category(requireActivity());
        categoryDb.open();
        selectedAttributes = categoryDb.getAllSizeSubCategories(subCatId, noteText);
        categoryDb.close();
    }

    /** Reads the item's attribute groups and their choices from the menu table. */
    public void loadAttributeCategories() {
        String scItemId = String.valueOf(quantity2);
        attributeNames = isCombo
                ? menuList.getAttributeComboCategory(itemId, scItemId, categoryId, comboName2)
                : menuList.getAttributeCategory(itemId, scItemId, categoryId, attrKey);
        attributeMap.clear();
        itemOptionMap.clear();
        for (String category : attributeNames) {
            attributeMap.put(category, isCombo
                    ? menuList.getAttributeComboName(category, itemId, scItemId, categoryId, comboName2)
                    : menuList.getAttributeName(category, itemId, scItemId, categoryId, attrKey));
        }
        if (attributeContainer != null) {
            attributeContainer.setVisibility(attributeNames.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (sideName != null) {
            sideName.notifyDataSetChanged();
        }
        refreshPrice();
    }

    /** Price of the item: its price plus the chosen options, times the quantity. */
    public void refreshPrice() {
        double price = basePrice;
        for (ArrayList<MenuAttributeForCart> choices : attributeMap.values()) {
            for (MenuAttributeForCart choice : choices) {
                if ("True".equalsIgnoreCase(choice.getAttrIsPreSelected())) {
                    price += parsePrice(choice.getAttrPrice());
                }
            }
        }
        if (isCombo) {
            price += parsePrice(comboUpPrice);
        }
        formattedPrice = String.format(Locale.US, "$%.2f", price * quantity);
        if (priceLabel != null) {
            priceLabel.setText(formattedPrice);
        }
        itemNote = String.valueOf(quantity);
        if (nameView != null) {
            nameView.setText(itemNote);
        }
        if (quantityBar != null) {
            quantityBar.setProgress(quantity - 1);
        }
    }

    static double parsePrice(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Re-reads one group's choices from the menu table and redraws it. */
    public void updateGroup(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= attributeNames.size()) {
            return;
        }
        String category = attributeNames.get(groupPosition);
        String scItemId = String.valueOf(quantity2);
        attributeMap.put(category, isCombo
                ? menuList.getAttributeComboName(category, itemId, scItemId, categoryId, comboName2)
                : menuList.getAttributeName(category, itemId, scItemId, categoryId, attrKey));
        sideName.notifyDataSetChanged();
    }

    /**
     * After a choice in group groupIndex: refreshes that group (or all groups) and the price, and
     * when openNext is set opens the following group.
     */
    public void expandGroups(int groupIndex, boolean singleGroup, boolean openNext) {
        if (expandableList == null) {
            return;
        }
        expandableList.post(new RefreshRunnable(singleGroup, groupIndex, this, 0));
        if (openNext && groupIndex + 1 < attributeNames.size()) {
            expandableList.expandGroup(groupIndex + 1);
        }
    }

    /** Stores whether an attribute is chosen, in the item's or the combo's menu rows. */
    public void updateAttributeCombo(boolean combo, String attrName, String isPreselected, String itemId, int groupIndex,
                                     String scItemId, String attrId, String siteId, String comboCatId, String catId) {
        String category = attributeNames.get(groupIndex);
        if (combo) {
            menuList.update_byAttrComboName(attrName, isPreselected, itemId, category, scItemId, attrId, siteId, comboCatId);
        } else {
            menuList.update_byAttrName(attrName, isPreselected, itemId, category, scItemId, attrId, siteId, catId);
        }
    }

    /** Stores whether a sub attribute is chosen. */
    public void updateSubAttribute(String subAttrName, String isPreselected, String attrCategory, String subAttrId) {
        String scItemId = String.valueOf(quantity2);
        if (isCombo) {
            menuList.update_subattributeCombo(subAttrName, isPreselected, itemId, attrCategory, scItemId, categoryId, comboName2, subAttrId);
        } else {
            menuList.update_subattribute(subAttrName, isPreselected, itemId, attrCategory, scItemId, categoryId, attrKey, subAttrId);
        }
    }

    /** The sub attributes of an attribute. */
    public ArrayList<MenuSubAttributesForCart> findSubAttributes(String attrName, String attrCategory, String attrId) {
        String scItemId = String.valueOf(quantity2);
        return isCombo
                ? menuList.getSubAttributeComboName(attrName, attrCategory, itemId, scItemId, attrId, categoryId, comboName2)
                : menuList.getSubAttributeName(attrName, attrCategory, itemId, scItemId, attrId, categoryId, attrKey);
    }

    /** A tap on a combo part: that part is the one being chosen, and its row shows so. */
    public void onAttributeClicked(int position, View view, TextView valueView, ImageView iconView) {
        selectedIndex2 = position;
        if (comboCatQtys != null && position < comboCatQtys.size()) {
            extraCount = position;
        }
        view.setSelected(true);
        if (valueView != null) {
            valueView.setTypeface(boldTypeface);
        }
        if (iconView != null) {
            iconView.setVisibility(View.VISIBLE);
        }
        if (attributeAdapter != null) {
            attributeAdapter.notifyDataSetChanged();
        }
        refreshPrice();
    }

    /** Keeps the chosen combo part (instructions and size) with the combo's data. */
    public void saveComboItems() {
        if (comboData == null) {
            return;
        }
        comboData.setSpecialInstruction(specialInstructionsField.getText().toString());
        attrXml = buildAttrXml();
        BjsApplication app = BjsApplication.Companion.getInstance();
        Bundle extras = app.comboExtras != null ? app.comboExtras : new Bundle();
        extras.putString("COMBOPRICE", formattedPrice);
        extras.putString("WRITEXML", attrXml);
        extras.putString("ComboItemid", comboItemId);
        app.comboExtras = extras;
    }

    /** The attribute XML of the chosen size and every chosen attribute, grouped per category. */
    public String buildAttrXml() {
        try {
            StringWriter writer = new StringWriter();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            serializer.startTag("", "Attributes");
            if (!TextUtils.isEmpty(noteText) && !TextUtils.isEmpty(extraNoteLabel)) {
                serializer.startTag("", "ProductVariantAttribute");
                serializer.attribute("", "ID", noteText);
                serializer.attribute("", "name", "Size");
                writeValue(serializer, extraNoteLabel, "", extraNoteText == null ? "" : extraNoteText);
                serializer.endTag("", "ProductVariantAttribute");
            }
            for (String category : attributeNames) {
                ArrayList<MenuAttributeForCart> choices = attributeMap.get(category);
                if (choices == null) {
                    continue;
                }
                ArrayList<MenuAttributeForCart> chosen = new ArrayList<>();
                for (MenuAttributeForCart choice : choices) {
                    if ("True".equalsIgnoreCase(choice.getAttrIsPreSelected())) {
                        chosen.add(choice);
                    }
                }
                if (chosen.isEmpty()) {
                    continue;
                }
                serializer.startTag("", "ProductVariantAttribute");
                serializer.attribute("", "ID", nonNull(chosen.get(0).getAttrId()));
                serializer.attribute("", "name", category);
                serializer.attribute("", "type", "Attribute");
                for (MenuAttributeForCart choice : chosen) {
                    writeValue(serializer, nonNull(choice.getAttrName()), nonNull(choice.getAttrId()), nonNull(choice.getAttrPLU()));
                }
                serializer.endTag("", "ProductVariantAttribute");
            }
            serializer.endTag("", "Attributes");
            serializer.endDocument();
            return writer.toString();
        } catch (java.io.IOException e) {
            logger.log(Level.INFO, MESSAGE, e);
            return "";
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private static void writeValue(XmlSerializer serializer, String name, String id, String plu) throws java.io.IOException {
        serializer.startTag("", "ProductVariantAttributeValue");
        serializer.startTag("", "Value");
        serializer.attribute("", "name", name);
        serializer.attribute("", "note", "");
        serializer.attribute("", "position", "whole");
        serializer.attribute("", "volume", "normal");
        serializer.attribute("", "id", id);
        serializer.text(plu);
        serializer.endTag("", "Value");
        serializer.endTag("", "ProductVariantAttributeValue");
    }

    /** Asks for the favourite's name before the item is saved as a favourite. */
    public void showFavoritesDialog() {
        BottomSheetDialog sheet = new BottomSheetDialog(requireActivity());
        sheet.setContentView(R.layout.item_detail_favorite_sheet);
        instructionsField = sheet.findViewById(R.id.item_favorites_name);
        instructionsField.setText(favoriteId > 0 ? defaultFavoriteName : item);
        sheet.findViewById(R.id.item_detail_favorite_save).setOnClickListener(new app.listeners3.BottomSheetClickListener2(0, this, sheet));
        sheet.show();
    }

    /** Opens the detail screen of the one suggested item. */
    public static void showItemDetails(ItemDetailFragment target, List<? extends SuggestedItemList> result) {
        Dialog dialog = new Dialog(target.requireActivity());
        new SuggestedItemClickListener(result.get(0), target, dialog, 0).onClick(target.getView());
    }

    /** Lists the suggested items; a tap opens that item's detail screen. */
    public static void showSuggestedItems(ItemDetailFragment target, List<? extends SuggestedItemList> result) {
        FragmentActivity activity = target.requireActivity();
        Dialog dialog = new Dialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (SuggestedItemList suggestion : result) {
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_detail_suggestion, list, false);
            row.setText(suggestion.getItemName());
            row.setOnClickListener(new SuggestedItemClickListener(suggestion, target, dialog, 0));
            list.addView(row);
        }
        dialog.setContentView(list);
        dialog.show();
    }

    /** The cart line as the add-to-cart service takes it. */
    private JSONObject cartItemJson(boolean asFavorite) throws Exception {
        Context context = requireActivity();
        JSONObject json = new JSONObject();
        String customerId = BjsUtility.Companion.isGuestUser(context)
                ? SharedPreferenceData.getGuestUserCustomerId(context).getString("customerIdGuestUser", "0")
                : SharedPreferenceData.getCustomerDetails(context).getString("customerid", "0");
        json.put("CustomerId", Integer.parseInt(customerId == null ? "0" : customerId));
        json.put("SiteId", categoryId);
        json.put("ItemId", Integer.parseInt(itemId));
        json.put("SCItemId", cartItemId);
        json.put("FavId", asFavorite ? favoriteId : 0);
        json.put("ItemQty", quantity);
        json.put("AttrXml", buildAttrXml());
        json.put("SpecialInstructions", specialInstructionsField == null ? "" : specialInstructionsField.getText().toString());
        json.put("FavoriteName", asFavorite && instructionsField != null ? instructionsField.getText().toString() : "");
        json.put("ComboItemId", isCombo && !TextUtils.isEmpty(comboItemId) ? Integer.parseInt(comboItemId) : 0);
        return json;
    }

    private String lastResponse;

    /** Posts the item to the cart; 0 on success, 2 on a service error, 903 when logged out, else 1. */
    private int postToCart(boolean asFavorite) {
        try {
            return postToCart(cartItemJson(asFavorite));
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
            return 1;
        }
    }

    /** Posts one cart line; the result codes of postToCart(boolean). */
    private int postToCart(JSONObject line) {
        Context context = requireActivity().getApplicationContext();
        try {
            BjsPOSTRequest request = new BjsPOSTRequest();
            request.setRequestUrl("https://services1.restaurant-orders.example/OrderSvc/OOS.svc/AddToShoppingCartFavoriteP5");
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            request.setRequestJson(new JSONArray().put(line).toString());
            BjsHttpResponse response = BjsHTTPClient.doPost(context, request);
            if (response.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                return 903;
            }
            if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                return 1;
            }
            BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(context, response.getHeaders());
            lastResponse = response.getResponseJson();
            JSONObject result = new JSONObject(lastResponse).getJSONObject("AddToShoppingCartFavoriteP5Result");
            if (!"1".equals(result.optString("Status"))) {
                JSONObject error = result.optJSONObject("Error");
                serviceMessage = error != null ? error.optString("ErrorDesc", MESSAGE) : MESSAGE;
                return 2;
            }
            Object data = result.opt("Data");
            JSONObject row = data instanceof JSONArray ? ((JSONArray) data).optJSONObject(0) : (data instanceof JSONObject ? (JSONObject) data : null);
            cartCount = row != null && row.has("SCItemCount") ? row.optString("SCItemCount") : null;
            lastCartLineId = row != null ? row.optString("SCItemId", "") : "";
            return 0;
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
            return 1;
        }
    }

    /** The upsell row whose customise sheet is open; the sheet reads it back as "Position". */
    private int itemTotal;
    /** The cart line the last post made. */
    private String lastCartLineId;
    /** Cart lines of the upsell items added from this screen, so that a deselect can remove them. */
    private final ArrayList<CartItemList> cartItems = new ArrayList<>();

    public int getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(int position) {
        itemTotal = position;
    }

    public ArrayList<CartItemList> getCartItems() {
        return cartItems;
    }

    /** Adds an upsell item that needs no choice straight to the cart, one of it, and keeps its cart line. */
    public void loadItemDetails(MenuEntity entity) {
        new AddUpsellTask(entity).execute();
    }

    private class AddUpsellTask extends AsyncTask<Void, Void, Integer> {
        private final MenuEntity entity;

        AddUpsellTask(MenuEntity entity) {
            this.entity = entity;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                JSONObject line = cartItemJson(false);
                line.put("ItemId", Integer.parseInt(entity.getItemId())).put("SCItemId", 0).put("ItemQty", 1)
                        .put("AttrXml", "").put("SpecialInstructions", "").put("ComboItemId", 0);
                return postToCart(line);
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
                return 1;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            FragmentActivity activity = getActivity();
            if (result != 0 || activity == null) {
                onCartPosted(result, false);
                return;
            }
            cartItems.removeIf(line -> line.getItemId().equals(entity.getItemId()));
            cartItems.add(new CartItemList("", "", entity.getItemId(), "1", "", lastCartLineId));
            if (cartCount != null) {
                SharedPreferenceData.saveSCItemCount(cartCount, activity);
                if (activity instanceof BjsMainActivity) {
                    ((BjsMainActivity) activity).updateShoppingCartIcon(cartCount, false, true);
                }
            }
        }
    }

    private void onCartPosted(int result, boolean showCart) {
        FragmentActivity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
        if (result == 903) {
            BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(activity);
            return;
        }
        if (result != 0) {
            new AlertDialog.Builder(activity).setMessage(result == 2 ? serviceMessage : MESSAGE)
                    .setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        if (cartCount != null) {
            SharedPreferenceData.saveSCItemCount(cartCount, activity);
            if (activity instanceof BjsMainActivity) {
                ((BjsMainActivity) activity).updateShoppingCartIcon(cartCount, false, true);
            }
        }
        if (showCart) {
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new ShoppingCartFragment()).addToBackStack(null).commit();
        } else {
            SuggestiveItemsTask suggestions = new SuggestiveItemsTask(itemId, categoryId, orderType, activity);
            suggestions.suggestiveListener = new ScreenHolder(this);
            suggestions.execute(lastResponse);
        }
    }

    /** Adds the item to the cart. */
    public class SaveItemTask extends AsyncTask<Void, Void, Integer> {
        private final boolean showCart;

        public SaveItemTask(boolean showCart) {
            this.showCart = showCart;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return postToCart(false);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onCartPosted(result, showCart);
        }
    }

    /** Adds the item (params[0] is its id) to the cart. */
    public class SaveComboTask extends AsyncTask<String, Void, Integer> {
        private final boolean showCart;

        public SaveComboTask(boolean showCart) {
            this.showCart = showCart;
        }

        @Override
        protected Integer doInBackground(String... params) {
            if (params.length > 0 && params[0] != null) {
                itemId = params[0];
            }
            return postToCart(false);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onCartPosted(result, showCart);
        }
    }

    /** Adds the item to the cart and saves it as a favourite under the entered name. */
    public class LoadTask extends AsyncTask<Void, Void, Integer> {
        private final boolean showCart;

        public LoadTask(boolean showCart) {
            this.showCart = showCart;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return postToCart(true);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onCartPosted(result, showCart);
        }
    }

    /** Adds the item (params[0] is its id) to the cart and saves it as a favourite. */
    public class UpdateTask extends AsyncTask<String, Void, Integer> {
        private final boolean showCart;

        public UpdateTask(boolean showCart) {
            this.showCart = showCart;
        }

        @Override
        protected Integer doInBackground(String... params) {
            if (params.length > 0 && params[0] != null) {
                itemId = params[0];
            }
            return postToCart(true);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onCartPosted(result, showCart);
        }
    }

    /** The attribute groups: a group per category, a row per choice. */
    public static class MenuExpandableAdapter extends BaseExpandableListAdapter {
        public final ItemDetailFragment fragment;

        public MenuExpandableAdapter(ItemDetailFragment fragment) {
            this.fragment = fragment;
        }

        private ArrayList<MenuAttributeForCart> choices(int groupPosition) {
            ArrayList<MenuAttributeForCart> list = fragment.attributeMap.get(fragment.attributeNames.get(groupPosition));
            return list == null ? new ArrayList<>() : list;
        }

        @Override
        public int getGroupCount() {
            return fragment.attributeNames.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return choices(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return fragment.attributeNames.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return choices(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_group, parent, false);
            TextView title = view.findViewById(R.id.item_detail_group_title);
            TextView summary = view.findViewById(R.id.item_detail_group_summary);
            title.setText((String) getGroup(groupPosition));
            title.setTypeface(fragment.boldTypeface);
            StringBuilder chosen = new StringBuilder();
            for (MenuAttributeForCart choice : choices(groupPosition)) {
                if ("True".equalsIgnoreCase(choice.getAttrIsPreSelected())) {
                    chosen.append(chosen.length() == 0 ? "" : ", ").append(choice.getAttrName());
                }
            }
            summary.setText(chosen);
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_choice, parent, false);
            MenuAttributeForCart choice = choices(groupPosition).get(childPosition);
            TextView name = view.findViewById(R.id.item_detail_choice_name);
            TextView price = view.findViewById(R.id.item_detail_choice_price);
            ImageView check = view.findViewById(R.id.item_detail_choice_check);
            name.setText(choice.getAttrName());
            name.setTypeface(fragment.typeface);
            price.setText(parsePrice(choice.getAttrPrice()) > 0 ? "+$" + choice.getAttrPrice() : "");
            boolean chosen = "True".equalsIgnoreCase(choice.getAttrIsPreSelected());
            view.setSelected(chosen);
            check.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
            view.setOnClickListener(v -> new SubAttributeClickListener(fragment).bindSummary(
                    nonNull(choice.getAttrName()), nonNull(fragment.itemId), "whole", "normal",
                    nonNull(choice.getAttrCatBehaviour()), name, groupPosition, childPosition,
                    nonNull(choice.getAttrId()), price, check));
            return view;
        }
    }

    /** The parts of a combo: a group per part, with the quantity to pick. */
    public static class AttributeAdapter extends BaseExpandableListAdapter {
        public final ItemDetailFragment fragment;
        /** The part this adapter last bound. */
        public int position;

        public AttributeAdapter(ItemDetailFragment fragment) {
            this.fragment = fragment;
        }

        private ArrayList<String> parts() {
            return fragment.attributeCategories == null ? new ArrayList<>() : fragment.attributeCategories;
        }

        @Override
        public int getGroupCount() {
            return parts().size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parts().get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_choice, parent, false);
            AttributeViewHolder holder = new AttributeViewHolder(view);
            position = groupPosition;
            String quantityText = fragment.comboCatQtys != null && groupPosition < fragment.comboCatQtys.size()
                    ? fragment.comboCatQtys.get(groupPosition) : "";
            holder.nameView.setText((String) getGroup(groupPosition));
            holder.valueView.setText(quantityText);
            boolean current = groupPosition == fragment.selectedIndex2;
            holder.iconView.setVisibility(current ? View.VISIBLE : View.INVISIBLE);
            view.setSelected(current);
            view.setOnClickListener(new ClickDispatcher(fragment, this, holder, 2));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return new View(parent.getContext());
        }
    }

    public static class AttributeViewHolder {
        public final TextView nameView;
        public final TextView valueView;
        public final ImageView iconView;

        public AttributeViewHolder(View view) {
            nameView = view.findViewById(R.id.item_detail_choice_name);
            valueView = view.findViewById(R.id.item_detail_choice_price);
            iconView = view.findViewById(R.id.item_detail_choice_check);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView priceView;

        public ItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.item_detail_size_name);
            priceView = view.findViewById(R.id.item_detail_size_price);
        }
    }

    /** The item's sizes; a tap selects that size and reloads its attribute groups. */
    public static class SizeAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public final ItemDetailFragment fragment;
        public final ExpandableListView comboExpandList;
        public int selectedIndex;
        /** The size the item was opened with. */
        public int initialIndex;

        public SizeAdapter(ItemDetailFragment fragment) {
            this.fragment = fragment;
            this.comboExpandList = fragment.comboExpandList;
            for (int i = 0; i < fragment.selectedAttributes.size(); i++) {
                if (TextUtils.equals(fragment.selectedAttributes.get(i).getSizeName(), fragment.extraNoteLabel)) {
                    initialIndex = i;
                }
            }
            selectedIndex = initialIndex;
        }

        /** The screen's header for the size at position: item name and size. */
        public String buildHeaderText(int position) {
            SizeBaseSubCategory size = fragment.selectedAttributes.get(position);
            return fragment.item + " (" + size.getSizeCatDisplaySize() + ")";
        }

        public void bindPriceText(int position, ItemViewHolder holder) {
            holder.priceView.setText(fragment.selectedAttributes.get(position).getSizeCatDisplaySize());
            fragment.refreshPrice();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_size, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            SizeBaseSubCategory size = fragment.selectedAttributes.get(position);
            holder.nameView.setText(size.getSizeName());
            holder.priceView.setText(size.getSizeCatDisplaySize());
            holder.itemView.setSelected(position == selectedIndex);
            kotlin.jvm.internal.Ref.ObjectRef<TextView> header = new kotlin.jvm.internal.Ref.ObjectRef<>();
            header.element = fragment.headerView;
            holder.itemView.setOnClickListener(new HolderClickListener(position, this, holder, fragment, header));
        }

        @Override
        public int getItemCount() {
            return fragment.selectedAttributes.size();
        }
    }
}
