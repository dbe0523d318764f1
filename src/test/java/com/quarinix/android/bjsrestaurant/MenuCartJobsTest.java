package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.baseobject.ComboDataList;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import com.quarinix.android.baseobject.ShoppingCartList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the menu, customising an item into the cart, the cart's quantity and remove, combos, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MenuCartJobsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule settled = AppRun.settled();


    @Test
    public void theMenuShowsTheCategoriesAndTheItemsOfOne() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        ListView items = openCategory(main, "Starters").getView().findViewById(R.id.list);
        assertEquals(Arrays.asList("Spinach Dip", "Wings"), Arrays.asList(itemName(items, 0), itemName(items, 1)));
    }

    @Test
    public void aCustomisedItemGoesToTheCart() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        BjsCustomisationFragment wings = openItem(main, "Wings");
        View root = wings.getView();
        root.findViewById(R.id.customisation_quantity_plus).performClick();
        root.findViewById(R.id.customisation_add_to_cart).performClick();
        ExpandableListView cart = cartLines(main, 1);
        assertEquals("2 x Wings", groupText(cart, 0, R.id.shopping_cart_item_name));
        assertEquals("1", BjsMainActivity.Companion.getShoppingCartTextView().getText().toString());
        // Edit: the line's item is loaded with its category (MenuItemLoadTask) and opened to replace the line.
        String line = ((ShoppingCartList) cart.getExpandableListAdapter().getGroup(0)).getSCItemId();
        cart.getExpandableListAdapter().getChildView(0, 0, true, null, cart).findViewById(R.id.shopping_cart_item_edit).performClick();
        Bundle edit = AppRun.waitFor(main, BjsCustomisationFragment.class).requireArguments();
        assertEquals("1002", edit.getString("MENUITEMID"));
        assertEquals(Integer.parseInt(line), edit.getInt("SCITEMID"));
        // The bottom bar's Home leaves none of these screens over the home screen.
        main.findViewById(R.id.bottom_home).performClick();
        AppRun.runUntil(() -> false, 300);
        assertNull(AppRun.shown(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BjsMainMenuFragment);
    }

    @Test
    public void theCartChangesALinesQuantityAndRemovesIt() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        openItem(main, "Spinach Dip").getView().findViewById(R.id.customisation_add_to_cart).performClick();
        ExpandableListView cart = cartLines(main, 1);
        View child = cart.getExpandableListAdapter().getChildView(0, 0, true, null, cart);
        SeekBar quantity = child.findViewById(R.id.shopping_cart_item_quantity);
        quantity.setProgress(2);
        shadowOf(quantity).getOnSeekBarChangeListener().onStopTrackingTouch(quantity);
        AppRun.runUntil(() -> "3 x Spinach Dip".equals(firstLine(main)), 20000);
        assertEquals("3 x Spinach Dip", firstLine(main));

        cart = cartLines(main, 1);
        cart.getExpandableListAdapter().getChildView(0, 0, true, null, cart).findViewById(R.id.shopping_cart_item_favorite).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.cart_favorite_name)).setText("Dip night");
        sheet.findViewById(R.id.cart_favorite_save).performClick();
        assertTrue(AppRun.runUntil(() -> "Dip night was saved to your favorites.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000));
        cart.getExpandableListAdapter().getChildView(0, 0, true, null, cart).findViewById(R.id.shopping_cart_item_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        cartLines(main, 0);
        assertEquals(View.VISIBLE, AppRun.shown(main).getView().findViewById(R.id.cart_empty).getVisibility());
    }

    @Test
    public void aCateringTrayAsksForTongsPlatesAndUtensilsBeforeCheckout() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        openItem(main, "Entrees", "Burger Party Tray").requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        cartLines(main, 1);
        View cart = AppRun.shown(main).requireView();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_utensil_layout).getVisibility());
        cart.findViewById(R.id.cart_tongs_yes).performClick();
        cart.findViewById(R.id.cart_plates_no).performClick();
        cart.findViewById(R.id.cart_checkout).performClick();
        assertEquals(main.getString(R.string.cart_choose_utensils), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(AppRun.shown(main) instanceof ShoppingCartFragment);
        cart.findViewById(R.id.cart_catering_utensils_yes).performClick();
        cart.findViewById(R.id.cart_checkout).performClick();
        AppRun.waitFor(main, CheckoutFragment.class);
    }

    @Test
    public void anAddedItemOffersItsSuggestedItemsAndOneGoesToTheCart() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        openItem(main, "Wings").getView().findViewById(R.id.customisation_add_to_cart).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(SuggestedDialogFragment.Companion.getTAG()) instanceof SuggestedDialogFragment
                && main.getSupportFragmentManager().findFragmentByTag(SuggestedDialogFragment.Companion.getTAG()).getView() != null, 20000);
        RecyclerView offered = main.getSupportFragmentManager().findFragmentByTag(SuggestedDialogFragment.Companion.getTAG()).getView().findViewById(R.id.suggested_list_view);
        assertEquals(2, offered.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = offered.getAdapter().createViewHolder(offered, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) offered.getAdapter()).bindViewHolder(row, 0);
        assertEquals("Skillet Cookie", ((TextView) row.itemView.findViewById(R.id.txt_itemtitle)).getText().toString());

        row.itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_menuitemselect).performClick();
        AppRun.waitFor(main, BjsCustomisationFragment.class).getView().findViewById(R.id.customisation_add_to_cart).performClick();
        assertEquals("1 x Skillet Cookie", groupText(cartLines(main, 2), 1, R.id.shopping_cart_item_name));
    }

    @Test
    public void aCartLineOutOfStockAtTheChosenRestaurantIsNotOpenedForEditing() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        openItem(main, "Wings").getView().findViewById(R.id.customisation_add_to_cart).performClick();
        Fragment before = AppRun.waitFor(main, ShoppingCartFragment.class);
        // Then the guest picks Canyon Ridge (site 102), which has run out of wings, and opens the cart.
        SharedPreferenceData.saveSiteDetails("102", "2500 Ridge Road", "", main);
        main.findViewById(R.id.cart_icon).performClick();
        AppRun.runUntil(() -> AppRun.shown(main) != before, 20000);
        ExpandableListView cart = cartLines(main, 1);
        cart.getExpandableListAdapter().getChildView(0, 0, true, null, cart).findViewById(R.id.shopping_cart_item_edit).performClick();
        AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !"".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 20000);
        assertEquals("Wings is out of stock at this restaurant.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(AppRun.shown(main) instanceof ShoppingCartFragment);
    }

    @Test
    public void theCombosTileListsTheCombosOfTheRestaurant() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        openTile(main, "Combos & Specials");
        ListView combos = AppRun.waitFor(main, com.quarinix.android.comboOrder.ComboSpecialFragment.class).getView().findViewById(R.id.combo_special_listview);
        AppRun.runUntil(() -> combos.getAdapter() != null, 20000);
        assertEquals("Lunch Pairing", ((ComboDataList) combos.getAdapter().getItem(0)).getComboName());
        assertEquals(2, combos.getAdapter().getCount());
        // Tapping a combo shows its deal, whose button starts choosing its items.
        combos.performItemClick(combos.getAdapter().getView(0, null, combos), 0, 0);
        Dialog deal = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.selected_combo_title) != null).reduce((first, last) -> last).get();
        assertEquals("Lunch Pairing", ((TextView) deal.findViewById(R.id.selected_combo_title)).getText().toString());
        AppRun.runUntil(() -> false, 2000);
        deal.findViewById(R.id.combo_deal_button).performClick();
        AppRun.waitFor(main, com.quarinix.android.bjsrestaurant.ComboOrderFragment.class);
        // The combo's first group lists its choices.
        assertTrue("the first group's choices show", AppRun.runUntil(() -> !shownChoices(main).isEmpty(), 20000));
        // The guest picks the first entree: its card's select opens its customisation, whose button takes it to the combo's summary.
        app.click.ComboEditFragment entreeOnly = pickFirstChoice(main);
        // The entree alone leaves the drink: the summary's button opens the combo's drinks, and the first one is confirmed on its customisation.
        assertEquals("Proceed to select \nnext item", ((TextView) entreeOnly.requireView().findViewById(R.id.btnUpdateToCart)).getText().toString());
        Fragment entreeDetail = main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect");
        entreeOnly.requireView().findViewById(R.id.btnUpdateToCart).performClick();
        assertTrue("the drinks show", AppRun.runUntil(() -> !drinks(main).isEmpty(), 20000));
        ListView drinks = (ListView) drinks(main).get(0);
        drinks.performItemClick(drinks.getAdapter().getView(0, null, drinks), 0, 0);
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect") != entreeDetail
                && main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect").getView() != null, 20000);
        main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect").requireView().findViewById(R.id.item_detail_add_to_cart).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof app.click.ComboEditFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) != entreeOnly, 20000);
        View summary = main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container).requireView();
        assertEquals("Add To Cart", ((TextView) summary.findViewById(R.id.btnUpdateToCart)).getText().toString());
        summary.findViewById(R.id.btnUpdateToCart).performClick();
        assertTrue("the combo is added", AppRun.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.item_added_name) != null), 20000));
        // The combo's screens close and the menu shows.
        assertTrue("the menu shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) == null
                && AppRun.shown(main) == null && main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MenuItemsFragment, 20000));
        // The cart holds the combo as one line, named by the combo, at the combo's price.
        main.findViewById(R.id.cart_icon).performClick();
        ExpandableListView cart = cartLines(main, 1);
        assertEquals("1 x Lunch Pairing", firstLine(main));
        View line = cart.getExpandableListAdapter().getGroupView(0, true, null, cart);
        assertEquals(1, LoyaltyJobsTest.views(line, v -> v instanceof TextView && "$14.95".equals(((TextView) v).getText().toString())).size());
    }

    @Test
    public void twoCombosInOneSessionReachTheCartAsALineEachAtTheirPrice() throws Exception {
        BjsMainActivity main = atTheFinder(signedIn(), R.id.site_action_takeout);
        // Lunch Pairing (group 1 the entrees, 2 the drinks): the pasta (+$1.50) and the lager (+$2.00).
        addCombo(main, 0, "1", "Chicken Alfredo", "2", "House Lager");
        // Pizza Night: its pizza (group 3) and its dessert are one-item groups, which the combo fills as it opens;
        // the pizza picked takes the place of the one put in, then the wings of the starters (group 4).
        addCombo(main, 1, "3", "Classic Pepperoni (large)", "4", "Wings");
        // The popup that confirms the combo names it.
        assertEquals("Pizza Night Added To Cart", ((TextView) ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.item_added_name) != null)
                .reduce((a, b) -> b).get().findViewById(R.id.item_added_name)).getText().toString());
        main.findViewById(R.id.cart_icon).performClick();
        ExpandableListView cart = cartLines(main, 2);
        assertEquals(Arrays.asList("1 x Lunch Pairing", "$18.45", "1 x Pizza Night", "$29.95"), Arrays.asList(groupText(cart, 0, R.id.shopping_cart_item_name),
                groupText(cart, 0, R.id.shopping_cart_item_price), groupText(cart, 1, R.id.shopping_cart_item_name), groupText(cart, 1, R.id.shopping_cart_item_price)));
    }

    @Test
    public void aComboPartsPickedOptionReachesTheOrder() throws Exception {
        BjsMainActivity main = atTheFinder(signedIn(), R.id.site_action_takeout);
        addCombo(main, 1, "3", "Classic Pepperoni (large)", "Mushrooms", "4", "Wings");
        main.findViewById(R.id.cart_icon).performClick();
        cartLines(main, 1);
        // The combo's parts are the order's lines: the pizza's carries its option.
        org.json.JSONArray lines = orderedLines(main);
        String options = null;
        for (int i = 0; i < lines.length(); i++) {
            if ("Classic Pepperoni (large)".equals(lines.getJSONObject(i).getString("ItemName"))) {
                options = lines.getJSONObject(i).getString("Options");
            }
        }
        assertEquals("Mushrooms", options);
    }

    /** The combo at position of the combos tile: first picked in group on the combo screen (the summary then names it), next in nextGroup through the summary's button, then added. */
    static void addCombo(BjsMainActivity main, int position, String group, String first, String nextGroup, String next) throws Exception {
        addCombo(main, position, group, first, null, nextGroup, next);
    }

    /** As above, with the option named option (if any) picked on the first part's screen. */
    static void addCombo(BjsMainActivity main, int position, String group, String first, String option, String nextGroup, String next) throws Exception {
        openTile(main, "Combos & Specials");
        ListView combos = AppRun.waitFor(main, com.quarinix.android.comboOrder.ComboSpecialFragment.class).requireView().findViewById(R.id.combo_special_listview);
        AppRun.runUntil(() -> combos.getAdapter() != null, 20000);
        combos.performItemClick(combos.getAdapter().getView(position, null, combos), position, position);
        ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.combo_deal_button) != null).reduce((a, b) -> b).get()
                .findViewById(R.id.combo_deal_button).performClick();
        View summary = choose(main, AppRun.waitFor(main, ComboOrderFragment.class).requireView(), group, first, option);
        View shown = summary;
        assertTrue("the summary names the item picked", AppRun.runUntil(() -> !LoyaltyJobsTest.views(shown, v -> v.getId() == R.id.combo_item_name
                && first.equals(((TextView) v).getText().toString())).isEmpty(), 20000));
        assertEquals("Proceed to select \nnext item", ((TextView) summary.findViewById(R.id.btnUpdateToCart)).getText().toString());
        summary.findViewById(R.id.btnUpdateToCart).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof ComboSpecialFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container).getView() != null, 20000);
        summary = choose(main, main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container).requireView(), nextGroup, next);
        TextView button = summary.findViewById(R.id.btnUpdateToCart);
        AppRun.runUntil(() -> "Add To Cart".equals(button.getText().toString()), 20000); // the summary refreshes from its rows
        assertEquals("Add To Cart", button.getText().toString());
        summary.findViewById(R.id.btnUpdateToCart).performClick();
        assertTrue("the combo is added", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) == null
                && main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MenuItemsFragment, 20000));
    }

    /** Picks the item named name in the combo group's list under root, confirms it on its customisation and gives the summary it leads to. */
    static View choose(BjsMainActivity main, View root, String group, String name) throws InterruptedException {
        return choose(main, root, group, name, null);
    }

    /** As above, with the option named option (if any) tapped on the part's screen, where it then reads as picked. */
    static View choose(BjsMainActivity main, View root, String group, String name, String option) throws InterruptedException {
        java.util.function.Supplier<ListView> list = () -> (ListView) LoyaltyJobsTest.views(root, v -> v instanceof ListView && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0
                && ((ListView) v).getAdapter().getItem(0) instanceof ComboDataCategoryList && group.equals(((ComboDataCategoryList) ((ListView) v).getAdapter().getItem(0)).getComboCatId())).stream().findFirst().orElse(null);
        AppRun.runUntil(() -> list.get() != null, 20000);
        ListView choices = list.get();
        int at = 0;
        while (!name.equals(((ComboDataCategoryList) choices.getAdapter().getItem(at)).getItemName())) {
            at++;
        }
        Fragment summary = main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect");
        choices.performItemClick(choices.getAdapter().getView(at, null, choices), at, at);
        // The combo screen shows the item's card first; the selection screen opens its customisation at once.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.img_menuitemselect) != null).reduce((a, b) -> b)
                .ifPresent(card -> card.findViewById(R.id.img_menuitemselect).performClick());
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect") != detail
                && main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect").getView() != null, 20000);
        if (option != null) {
            ExpandableListView options = main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect").requireView().findViewById(R.id.item_detail_attributes);
            View row = options.getExpandableListAdapter().getChildView(0, 1, true, null, options);
            assertEquals(option, ((TextView) row.findViewById(R.id.item_detail_choice_name)).getText().toString());
            row.performClick();
            assertTrue("the option reads as picked", options.getExpandableListAdapter().getChildView(0, 1, true, null, options).isSelected());
        }
        main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect").requireView().findViewById(R.id.item_detail_add_to_cart).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof app.click.ComboEditFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) != summary
                && main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container).getView() != null, 20000);
        return main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container).requireView();
    }

    /** Picks the first choice the combo screen lists, selects it on its card and confirms it on its customisation screen. */
    static app.click.ComboEditFragment pickFirstChoice(BjsMainActivity main) throws InterruptedException {
        ListView choices = (ListView) shownChoices(main).get(0);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        Dialog card = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.img_menuitemselect) != null).reduce((first, last) -> last).get();
        card.findViewById(R.id.img_menuitemselect).performClick();
        AppRun.waitFor(main, ItemDetailFragment.class).requireView().findViewById(R.id.item_detail_add_to_cart).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof app.click.ComboEditFragment, 20000);
        return (app.click.ComboEditFragment) main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
    }

    /** The drinks listed by the combo's selection screen (the drink group's id is 2 in the stand-in's data). */
    static List<View> drinks(BjsMainActivity main) {
        Fragment chooser = main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
        if (!(chooser instanceof com.quarinix.android.bjsrestaurant.ComboSpecialFragment) || chooser.getView() == null) {
            return Arrays.asList();
        }
        return LoyaltyJobsTest.views(chooser.getView(), v -> v instanceof ListView && v.isShown() && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0
                && ((ListView) v).getAdapter().getItem(0) instanceof ComboDataCategoryList && "2".equals(((ComboDataCategoryList) ((ListView) v).getAdapter().getItem(0)).getComboCatId()));
    }

    /** The list of a combo group's choices that the combo screen shows now. */
    static List<View> shownChoices(BjsMainActivity main) {
        return LoyaltyJobsTest.views(main.getWindow().getDecorView(), v -> v.isShown()
                && (v instanceof ExpandableListView ? ((ExpandableListView) v).getExpandableListAdapter() != null
                    : v instanceof ListView && ((ListView) v).getAdapter() != null)
                && (v.getId() == R.id.combo_category_listview || v.getId() == R.id.group_expandableListView));
    }

    @Test
    public void anItemSavedAsAFavouriteIsListedUnderFavouritesAndRemovedThere() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        View wings = openItem(main, "Wings").getView();
        ((CompoundButton) wings.findViewById(R.id.customisation_favorite_toggle)).setChecked(true);
        wings.findViewById(R.id.customisation_add_to_cart).performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.edtnickName)).setText("Game night wings");
        naming.findViewById(R.id.dialogButtonOK).performClick();
        cartLines(main, 1);

        openTile(main, "Favorites & Order History");
        View tabs = AppRun.waitFor(main, BjsFavoritesOrderHistoryTabsfragment.class).getView();
        // The history tab opens first; its answer (no orders yet) comes before the favourites tab is chosen.
        AppRun.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.common_message) instanceof TextView
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_message)).getText().toString().startsWith("Sorry, no ordered"), 20000);
        tabs.findViewById(R.id.btu_favorites).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_fav_orderhisory) instanceof OrderDetailsFragment
                && ((OrderDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_fav_orderhisory)).savedFavorites.size() == 1, 20000);
        OrderDetailsFragment favourites = (OrderDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_fav_orderhisory);
        assertEquals("Saved favorites (1)", favourites.savedFavoritesHeader.getText().toString());
        RecyclerView list = (RecyclerView) favourites.savedFavoritesListView;
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, 0);
        assertEquals("Game night wings", ((TextView) row.itemView.findViewById(R.id.fav_item_name)).getText().toString());

        row.itemView.findViewById(R.id.fav_item_favorite).performClick();
        AppRun.runUntil(() -> favourites.savedFavorites.isEmpty(), 20000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(AppRun.standIn("favorites").values().stream().noneMatch(f -> "Game night wings".equals(f.optString("FavoriteName"))));
    }

    @Test
    public void anItemsPickedOptionsShowOnItsCartLineAndPrice() throws Exception {
        BjsMainActivity main = atTheFinder(signedIn(), R.id.site_action_takeout);
        BjsCustomisationFragment wings = openItem(main, "Wings");
        ExpandableListView groups = wings.requireView().findViewById(R.id.customisation_list);
        assertEquals(Arrays.asList("Sauce", "Extras"), Arrays.asList(groups.getExpandableListAdapter().getGroup(0), groups.getExpandableListAdapter().getGroup(1)));
        pick(groups, 0, "Honey garlic");
        pick(groups, 1, "Blue cheese dip +$0.95");
        wings.requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        ExpandableListView cart = cartLines(main, 1);
        assertEquals("Honey garlic, Blue cheese dip", groupText(cart, 0, R.id.shopping_cart_item_options));
        assertEquals("$14.45", groupText(cart, 0, R.id.shopping_cart_item_price));
        AppRun.shown(main).requireView().findViewById(R.id.cart_checkout).performClick();
        AppRun.waitFor(main, CheckoutFragment.class).requireView().findViewById(R.id.submit_button).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("confirmorder") != null
                && main.getSupportFragmentManager().findFragmentByTag("confirmorder").getView() != null, 30000);
        String order = ((TextView) main.getSupportFragmentManager().findFragmentByTag("confirmorder").requireView().findViewById(R.id.ordervalue)).getText().toString();
        assertEquals("Honey garlic, Blue cheese dip", AppRun.standIn("orders").get(order).getJSONArray("lines").getJSONObject(0).getString("Options"));
    }

    @Test
    public void anItemOfTheFindersMenuOffersItsOptionsAndThePicksReachTheOrder() throws Exception {
        BjsMainActivity main = atTheFinder(signedIn(), R.id.site_action_takeout);
        RecyclerView items = AppRun.waitFor(main, MenuItemsFragment.class).requireView().findViewById(R.id.mif_items);
        AppRun.runUntil(() -> menuRow(items, "House Burger") != null, 20000);
        menuRow(items, "House Burger").itemView.findViewById(R.id.card_item).performClick();
        BjsCustomisationFragment burger = AppRun.waitFor(main, BjsCustomisationFragment.class);
        ExpandableListView groups = burger.requireView().findViewById(R.id.customisation_list);
        assertEquals(Arrays.asList("Cook", "Extras"), Arrays.asList(groups.getExpandableListAdapter().getGroup(0), groups.getExpandableListAdapter().getGroup(1)));
        pick(groups, 0, "Well done");
        pick(groups, 1, "Bacon +$2.00");
        burger.requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        assertEquals("Well done, Bacon", groupText(cartLines(main, 1), 0, R.id.shopping_cart_item_options));
        assertEquals("Well done, Bacon", orderedLine(main).getString("Options"));
    }

    @Test
    public void aSizedItemListsEachSizeOnceAndItsToppingReachesTheOrder() throws Exception {
        BjsMainActivity main = atTheFinder(signedIn(), R.id.site_action_takeout);
        openTile(main, "Pizza");
        ExpandableListView groups = AppRun.waitFor(main, MenuItemSubCategoriesFragment.class).requireView().findViewById(R.id.expandable_list);
        AppRun.runUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0, 10000);
        ExpandableListAdapter sizes = groups.getExpandableListAdapter();
        assertEquals(2, sizes.getChildrenCount(0));
        View large = sizes.getChildView(0, 1, true, null, groups);
        assertEquals("Large", ((TextView) large.findViewById(R.id.tv_sizecat)).getText().toString());
        groups.expandGroup(0);
        groups.performItemClick(large, 2, 1);
        ListView pizzas = AppRun.waitFor(main, BjsMenuItemlistFragment.class).requireView().findViewById(R.id.list);
        AppRun.runUntil(() -> pizzas.getAdapter() != null && pizzas.getAdapter().getCount() > 0, 20000);
        pizzas.performItemClick(pizzas.getAdapter().getView(0, null, pizzas), 0, 0);
        // The item's card shows its own views, none that the layout keeps for other screens' lookups, and its close icon has an image.
        assertEquals(new TreeSet<>(Arrays.asList("close_img_view", "img_menuitem", "txt_menuitemtitle", "txt_menuitemdesc", "txt_menuitemprice", "calorie_count_tv",
                "img_menuitemselect")), LoyaltyJobsTest.shownIds(ShadowDialog.getLatestDialog()));
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.close_img_view)).getDrawable());
        ShadowDialog.getLatestDialog().findViewById(R.id.img_menuitemselect).performClick();
        BjsCustomisationFragment pizza = AppRun.waitFor(main, BjsCustomisationFragment.class);
        pick(pizza.requireView().findViewById(R.id.customisation_list), 0, "Mushrooms +$2.25");
        pizza.requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        assertEquals("Mushrooms", groupText(cartLines(main, 1), 0, R.id.shopping_cart_item_options));
        assertEquals("Mushrooms", orderedLine(main).getString("Options"));
    }

    /** Checks the cart out as it shows and gives the first line of the order the stand-in took. */
    static org.json.JSONObject orderedLine(BjsMainActivity main) throws Exception {
        return orderedLines(main).getJSONObject(0);
    }

    /** Checks the cart out as it shows and gives the lines of the order the stand-in took. */
    static org.json.JSONArray orderedLines(BjsMainActivity main) throws Exception {
        AppRun.shown(main).requireView().findViewById(R.id.cart_checkout).performClick();
        AppRun.waitFor(main, CheckoutFragment.class).requireView().findViewById(R.id.submit_button).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("confirmorder") != null
                && main.getSupportFragmentManager().findFragmentByTag("confirmorder").getView() != null, 30000);
        String order = ((TextView) main.getSupportFragmentManager().findFragmentByTag("confirmorder").requireView().findViewById(R.id.ordervalue)).getText().toString();
        return AppRun.standIn("orders").get(order).getJSONArray("lines");
    }

    /** Taps the choice of the group's grid that reads text. */
    static void pick(ExpandableListView groups, int group, String text) {
        RecyclerView grid = (RecyclerView) groups.getExpandableListAdapter().getChildView(group, 0, true, null, groups);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder choice = grid.getAdapter().createViewHolder(grid, 0);
            ((RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter()).bindViewHolder(choice, i);
            if (text.equals(((TextView) choice.itemView).getText().toString())) {
                choice.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /** Delivery from the menu: an address inside the area only; Continue to Menu, wings to the cart and on to checkout, its charge (GetDeliveryCharge's quote) shown and in the total. */
    @Test
    public void deliveryChosenOnTheMenuTakesAnAddressInsideTheAreaOnlyAndCountsItsCharge() throws Exception {
        BjsMainActivity main = atTheFinder(OrderingJobsTest.guest(), R.id.site_action_takeout);
        main.findViewById(R.id.bottom_menu).performClick();
        android.widget.Spinner modes = AppRun.waitFor(main, BjsMenuItemsFragment.class).requireView().findViewById(R.id.spinnerId);
        AppRun.runUntil(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 4, 20000);
        // The spinner picks as a device's does: it tells its listener once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            modes.setSelection(3);
            AppRun.runUntil(() -> false, 500);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("deliveryDialogFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("deliveryDialogFragment").getView() != null, 20000);
        View popup = main.getSupportFragmentManager().findFragmentByTag("deliveryDialogFragment").requireView();
        assertEquals("10 PEOPLE MAXIMUM. CALL FOR DETAILS.", ((TextView) popup.findViewById(R.id.txt_maxpepole)).getText().toString());
        tap(R.id.delivery_select_address_btn);
        AppRun.runUntil(() -> ((android.widget.Spinner) shown(R.id.state_id)).getCount() > 2, 20000);
        ((EditText) shown(R.id.street_address_first)).setText("1 Pine Ave");
        ((EditText) shown(R.id.city)).setText("Long Beach");
        ((android.widget.Spinner) shown(R.id.state_id)).setSelection(2);
        ((EditText) shown(R.id.phone_guest_user)).setText("562-555-0177");
        ((EditText) shown(R.id.zip_guest_user)).setText("78701");
        tap(R.id.continue_button_id);
        AppRun.runUntil(() -> "This address is outside the delivery area of Harbor Point."
                .equals(OrderingJobsTest.message(ShadowDialog.getLatestDialog(), R.id.common_message)), 20000);
        assertEquals("This address is outside the delivery area of Harbor Point.", OrderingJobsTest.message(ShadowDialog.getLatestDialog(), R.id.common_message));
        tap(R.id.ok_btn);
        ((EditText) shown(R.id.zip_guest_user)).setText("90802");
        tap(R.id.continue_button_id);
        // The popup on screen shows the address taken.
        assertTrue("the address is taken", AppRun.runUntil(() -> shown(R.id.txt_zip_delivery) != null && "90802".equals(((TextView) shown(R.id.txt_zip_delivery)).getText().toString()), 20000));
        assertEquals("1 Pine Ave", ((TextView) shown(R.id.txt_getaddress_delivery)).getText().toString());
        // Tomorrow, through the popup's date button: its slots are there whatever the hour now.
        tap(R.id.btu_date);
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DatePicker") != null, 5000);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DatePicker")).requireDialog();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
        tap(android.R.id.button1);
        AppRun.runUntil(() -> false, 2000);
        assertEquals(new java.text.SimpleDateFormat("MM/dd/yy", java.util.Locale.US).format(tomorrow.getTime()), ((TextView) shown(R.id.txtdate)).getText().toString().trim());
        tap(R.id.btu_continutomenu);
        assertTrue("the popup closes", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("deliveryDialogFragment") == null && shown(R.id.btu_continutomenu) == null, 10000));
        String charge = AppRun.post("OOS.svc/GetDeliveryCharge", new org.json.JSONObject().put("SiteId", "101").put("ZipCode", "90802")).getString("DeliveryCharge");
        String total = String.format(java.util.Locale.US, "$%.2f", 14.88 + Double.parseDouble(charge));
        openItem(main, "Wings").requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        cartLines(main, 1);
        View cart = AppRun.shown(main).requireView();
        assertTrue(cart.findViewById(R.id.cart_delivery_charge).isShown());
        assertEquals("$" + charge + " " + total, ((TextView) cart.findViewById(R.id.cart_delivery_charge)).getText() + " " + ((TextView) cart.findViewById(R.id.cart_total)).getText());
        cart.findViewById(R.id.cart_checkout).performClick();
        View form = AppRun.waitFor(main, BjsGuestUserCheckOutFragment.class).requireView();
        // The form's delivery fields come filled with the address taken on the menu.
        assertTrue("the address is filled in", AppRun.runUntil(() -> ((android.widget.Spinner) form.findViewById(R.id.state_id)).getSelectedItemPosition() > 0
                && "1 Pine Ave".equals(((EditText) form.findViewById(R.id.street_address_first)).getText().toString()), 20000));
        ((EditText) form.findViewById(R.id.first_name_edit_text)).setText("Ann");
        ((EditText) form.findViewById(R.id.second_name_edit_text)).setText("Lee");
        ((EditText) form.findViewById(R.id.email_address_edit_text)).setText("delivery-guest@example.com");
        ((EditText) form.findViewById(R.id.phone_edit_text)).setText("562-555-0177");
        form.findViewById(R.id.continue_guest_check_out).performClick();
        View checkout = AppRun.waitFor(main, CheckoutFragment.class).requireView();
        assertEquals("$" + charge + " " + total, ((TextView) checkout.findViewById(R.id.delivery_charge_view)).getText() + " " + ((TextView) checkout.findViewById(R.id.total_view)).getText());
        // Place Order by card: the order is placed, and the card is charged the total shown, its delivery charge included.
        checkout.findViewById(R.id.card_prompt_layout).performClick();
        ((EditText) checkout.findViewById(R.id.card_number_field)).setText("4111111111111111");
        ((EditText) checkout.findViewById(R.id.field2)).setText("90802");
        String shown = ((TextView) checkout.findViewById(R.id.total_view)).getText().toString();
        checkout.findViewById(R.id.submit_button).performClick();
        assertTrue("the order is placed", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("confirmorder") != null, 30000));
        assertEquals(shown, String.format(java.util.Locale.US, "$%.2f", AppRun.standIn("payments").values().stream().filter(p -> "Card 1111".equals(p.optString("PaymentMethod")))
                .mapToDouble(p -> Double.parseDouble(p.optString("PaymentAmt")) + Double.parseDouble(p.optString("TipAmt"))).sum()));
    }

    /** The view id of the dialog on screen that shows it (the last shown), or null. */
    private static View shown(int id) {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).<View>map(d -> d.findViewById(id))
                .filter(v -> v != null && v.isShown()).reduce((first, last) -> last).orElse(null);
    }

    /** Taps the view id of the dialog on screen, as shown. */
    private static void tap(int id) {
        View view = shown(id);
        assertNotNull("shown: " + id, view);
        assertTrue(view.isShown());
        view.performClick();
    }

    @Test
    public void theFindersTakeOutListsTheDownloadedMenuAndOpensAnItem() throws Exception {
        BjsMainActivity main = atTheFinder(OrderingJobsTest.guest(), R.id.site_action_takeout);
        RecyclerView items = AppRun.waitFor(main, MenuItemsFragment.class).requireView().findViewById(R.id.mif_items);
        AppRun.runUntil(() -> menuRow(items, "Wings") != null, 20000);
        assertTrue("Spinach Dip listed", menuRow(items, "Spinach Dip") != null);
        menuRow(items, "Wings").itemView.findViewById(R.id.card_item).performClick();
        assertEquals("1002", AppRun.waitFor(main, BjsCustomisationFragment.class).requireArguments().getString("MENUITEMID"));
    }

    /** The row of the menu screen's list that shows the item named name, bound, or null. */
    static RecyclerView.ViewHolder menuRow(RecyclerView items, String name) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) items.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(items, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView label = row.itemView.findViewById(R.id.txtItemName);
            if (label != null && name.equals(label.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static int accounts;

    /** Signed in, an account made at the stand-in. */
    static BjsMainActivity signedIn() throws Exception {
        String email = "menu" + System.nanoTime() + "-" + (++accounts) + "@example.com";
        AppRun.register(email, "Secret12");
        return AppRun.signedIn(email, "Secret12");
    }

    /** The restaurant chosen as a user does: the finder from the bottom bar, its ZIP, Harbor Point's row, then a mode of its sheet. */
    static BjsMainActivity atTheFinder(BjsMainActivity main, int modeButton) throws Exception {
        RestaurantListFragment list = FinderJobsTest.search(main, "90802");
        list.listView.getAdapter().getView(0, null, list.listView).performClick();
        ShadowDialog.getLatestDialog().findViewById(modeButton).performClick();
        AppRun.runUntil(() -> false, 1000);
        return main;
    }

    /** Signed in (an account made at the stand-in), with the restaurant chosen as the finder's Take Out button leaves it. */
    static BjsMainActivity signedInAtARestaurant() throws Exception {
        String email = "menu" + System.nanoTime() + "-" + (++accounts) + "@example.com";
        AppRun.register(email, "Secret12");
        return AppRun.atARestaurant(AppRun.signedIn(email, "Secret12"));
    }

    /** A category of the order menu, then the first group of that category. */
    static BjsMenuItemlistFragment openCategory(BjsMainActivity main, String name) throws Exception {
        openTile(main, name);
        ExpandableListView groups = AppRun.waitFor(main, MenuItemSubCategoriesFragment.class).getView().findViewById(R.id.expandable_list);
        AppRun.runUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0, 10000);
        groups.performItemClick(groups.getExpandableListAdapter().getGroupView(0, false, null, groups), 0, 0);
        BjsMenuItemlistFragment list = AppRun.waitFor(main, BjsMenuItemlistFragment.class);
        ListView items = list.getView().findViewById(R.id.list);
        AppRun.runUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0, 20000);
        return list;
    }

    /** The order menu from the bottom bar, then the tile of its grid that bears name. */
    static void openTile(BjsMainActivity main, String name) throws Exception {
        main.findViewById(R.id.bottom_menu).performClick();
        RecyclerView grid = AppRun.waitFor(main, BjsMenuItemsFragment.class).getView().findViewById(R.id.menu_recycler_view);
        AppRun.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20000);
        RecyclerView.Adapter<RecyclerView.ViewHolder> tiles = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        for (int i = 0; i < tiles.getItemCount(); i++) {
            RecyclerView.ViewHolder tile = tiles.createViewHolder(grid, tiles.getItemViewType(i));
            tiles.bindViewHolder(tile, i);
            if (name.equals(((TextView) tile.itemView.findViewById(R.id.name)).getText().toString())) {
                tile.itemView.findViewById(R.id.img_cat).performClick();
                return;
            }
        }
        throw new AssertionError("the menu has no tile " + name);
    }

    static String itemName(ListView items, int position) {
        return ((MenuEntity) items.getAdapter().getItem(position)).getItemName();
    }

    /** A starter's row, then the select button of the item's dialog. */
    static BjsCustomisationFragment openItem(BjsMainActivity main, String name) throws Exception {
        return openItem(main, "Starters", name);
    }

    /** The customisation screen of the item named name in the first group of the category's tile. */
    static BjsCustomisationFragment openItem(BjsMainActivity main, String category, String name) throws Exception {
        ListView items = openCategory(main, category).getView().findViewById(R.id.list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(itemName(items, i))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                break;
            }
        }
        Dialog item = ShadowDialog.getLatestDialog();
        item.findViewById(R.id.img_menuitemselect).performClick();
        return AppRun.waitFor(main, BjsCustomisationFragment.class);
    }

    /** The cart screen once it shows count lines. */
    static ExpandableListView cartLines(BjsMainActivity main, int count) throws InterruptedException {
        AppRun.runUntil(() -> AppRun.shown(main) instanceof ShoppingCartFragment && AppRun.shown(main).getView() != null
                && ((ExpandableListView) AppRun.shown(main).getView().findViewById(R.id.cart_list)).getExpandableListAdapter().getGroupCount() == count, 20000);
        ExpandableListView lines = AppRun.waitFor(main, ShoppingCartFragment.class).getView().findViewById(R.id.cart_list);
        assertEquals(count, lines.getExpandableListAdapter().getGroupCount());
        return lines;
    }

    /** The first line the cart screen shows, or null while it shows none. */
    static String firstLine(BjsMainActivity main) {
        Fragment cart = AppRun.shown(main);
        if (!(cart instanceof ShoppingCartFragment) || cart.getView() == null) {
            return null;
        }
        ExpandableListView lines = cart.getView().findViewById(R.id.cart_list);
        return lines.getExpandableListAdapter().getGroupCount() == 0 ? null : groupText(lines, 0, R.id.shopping_cart_item_name);
    }

    static String groupText(ExpandableListView list, int group, int id) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        return ((TextView) adapter.getGroupView(group, false, null, list).findViewById(id)).getText().toString();
    }
}
