package com.quarinix.android.bjsrestaurant;

import static com.quarinix.android.bjsrestaurant.AppRun.shownRow;
import static com.quarinix.android.bjsrestaurant.AppRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.baseobject.ComboDataCategoryList;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import com.quarinix.android.baseobject.ShoppingCartList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the menu, customising an item into the cart, the cart's quantity and remove, combos, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MenuCartJobsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule settled = AppRun.settled();


    /** Under Take Out, the tapped item's own tax type decides: Lemonade opens, House Lager is refused. */
    @Test
    public void theMenuShowsTheCategoriesAndTheItemsOfOne() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        ListView items = openCategory(main, "Starters").getView().findViewById(R.id.list);
        assertEquals(Arrays.asList("SPINACH DIP", "WINGS"), Arrays.asList(itemName(items, 0), itemName(items, 1)));
        ListView drinks = openCategory(main, "Drinks").getView().findViewById(R.id.list);
        assertEquals(Arrays.asList("LEMONADE", "HOUSE LAGER"), Arrays.asList(itemName(drinks, 0), itemName(drinks, 1)));
        tapRow(drinks, 0);
        assertEquals("Lemonade", AppRun.words(AppRun.onTop(R.id.txt_menuitemtitle)));
        AppRun.tap(AppRun.onTop(R.id.close_img_view));
        tapRow(drinks, 1);
        assertEquals("We apologize, alcohol items are only available for Dine In.", AppRun.words(AppRun.onTop(R.id.common_message)));
        assertEquals("OK", AppRun.words(AppRun.reach(AppRun.onTop(R.id.ok_btn))));
    }

    @Test
    public void aCustomisedItemGoesToTheCart() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        BjsCustomisationFragment wings = openItem(main, "Wings");
        View root = wings.getView();
        AppRun.tap(root.findViewById(R.id.customisation_quantity_plus));
        AppRun.tap(root.findViewById(R.id.customisation_add_to_cart));
        ExpandableListView cart = cartLines(main, 1);
        assertEquals("2 x Wings", groupText(cart, 0, R.id.shopping_cart_item_name));
        assertEquals("1", AppRun.words(BjsMainActivity.Companion.getShoppingCartTextView()));
        // Edit: the line's item is loaded with its category (MenuItemLoadTask) and opened to replace the line.
        String line = ((ShoppingCartList) cart.getExpandableListAdapter().getGroup(0)).getSCItemId();
        AppRun.tap(cartLine(cart, 0).findViewById(R.id.shopping_cart_item_edit));
        Bundle edit = AppRun.waitFor(main, BjsCustomisationFragment.class).requireArguments();
        assertEquals("1002", edit.getString("MENUITEMID"));
        assertEquals(Integer.parseInt(line), edit.getInt("SCITEMID"));
        // The bottom bar's Home leaves none of these screens over the home screen.
        AppRun.tap(main.findViewById(R.id.bottom_home));
        AppRun.runUntil(() -> false, 300);
        assertNull(AppRun.shown(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BjsMainMenuFragment);
    }

    @Test
    public void theCartChangesALinesQuantityAndRemovesIt() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        AppRun.tap(openItem(main, "Spinach Dip").getView().findViewById(R.id.customisation_add_to_cart));
        ExpandableListView cart = cartLines(main, 1);
        slide(cartLine(cart, 0).findViewById(R.id.shopping_cart_item_quantity), 2);
        AppRun.runUntil(() -> "3 x Spinach Dip".equals(firstLine(main)), 20000);
        assertEquals("3 x Spinach Dip", firstLine(main));

        cart = cartLines(main, 1);
        AppRun.tap(cartLine(cart, 0).findViewById(R.id.shopping_cart_item_favorite));
        AppRun.type(AppRun.onTop(R.id.cart_favorite_name), "Dip night");
        AppRun.tap(AppRun.onTop(R.id.cart_favorite_save));
        assertTrue(AppRun.runUntil(() -> "Dip night was saved to your favorites.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000));
        AppRun.tap(cartLine(cart, 0).findViewById(R.id.shopping_cart_item_remove));
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        cartLines(main, 0);
        assertTrue(AppRun.shown(main).getView().findViewById(R.id.cart_empty).isShown());
    }

    @Test
    public void aCateringTrayAsksForTongsPlatesAndUtensilsBeforeCheckout() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        AppRun.tap(openItem(main, "Entrees", "Burger Party Tray").requireView().findViewById(R.id.customisation_add_to_cart));
        cartLines(main, 1);
        View cart = AppRun.shown(main).requireView();
        assertTrue(cart.findViewById(R.id.cart_utensil_layout).isShown());
        AppRun.tap(cart.findViewById(R.id.cart_tongs_yes));
        AppRun.tap(cart.findViewById(R.id.cart_plates_no));
        AppRun.tap(cart.findViewById(R.id.cart_checkout));
        assertEquals(main.getString(R.string.cart_choose_utensils), AppRun.words(AppRun.onTop(android.R.id.message)));
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppRun.shown(main) instanceof ShoppingCartFragment);
        AppRun.tap(cart.findViewById(R.id.cart_catering_utensils_yes));
        AppRun.tap(cart.findViewById(R.id.cart_checkout));
        AppRun.waitFor(main, CheckoutFragment.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAddedItemOffersItsSuggestedItemsAndOneGoesToTheCart() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        AppRun.tap(openItem(main, "Wings").getView().findViewById(R.id.customisation_add_to_cart));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(SuggestedDialogFragment.Companion.getTAG()) instanceof SuggestedDialogFragment
                && main.getSupportFragmentManager().findFragmentByTag(SuggestedDialogFragment.Companion.getTAG()).getView() != null, 20000);
        RecyclerView offered = main.getSupportFragmentManager().findFragmentByTag(SuggestedDialogFragment.Companion.getTAG()).getView().findViewById(R.id.suggested_list_view);
        assertEquals(main.getString(R.string.upsell_caption), AppRun.words(AppRun.onTop(R.id.suggestive_header)));
        assertEquals(2, offered.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = shownRow(offered, 0);
        assertEquals("Skillet Cookie", AppRun.words(row.itemView.findViewById(R.id.txt_itemtitle)));
        // The popup is as wide as the screen, so a name reads on one line.
        assertEquals(1, ((TextView) row.itemView.findViewById(R.id.txt_itemtitle)).getLineCount());

        AppRun.tap(row.itemView);
        // The item's back arrow reopens the suggested items, as wide as before.
        AppRun.tap(AppRun.onTop(R.id.img_menuitemselect_back));
        row = shownRow(AppRun.<RecyclerView>onTop(R.id.suggested_list_view), 0);
        assertEquals("Skillet Cookie on one line", 1, ((TextView) row.itemView.findViewById(R.id.txt_itemtitle)).getLineCount());
        AppRun.tap(row.itemView);
        AppRun.tap(AppRun.onTop(R.id.img_menuitemselect));
        AppRun.tap(AppRun.waitFor(main, BjsCustomisationFragment.class).getView().findViewById(R.id.customisation_add_to_cart));
        assertEquals("1 x Skillet Cookie", groupText(cartLines(main, 2), 1, R.id.shopping_cart_item_name));
    }

    @Test
    public void aCartLineOutOfStockAtTheChosenRestaurantIsNotOpenedForEditing() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        AppRun.tap(openItem(main, "Wings").getView().findViewById(R.id.customisation_add_to_cart));
        cartLines(main, 1);
        Fragment before = AppRun.shown(main);
        // Then the guest picks Canyon Ridge (site 102), which has run out of wings: the menu's restaurant row opens the finder.
        AppRun.tap(main.findViewById(R.id.bottom_menu));
        AppRun.tap(AppRun.waitFor(main, BjsMenuItemsFragment.class).requireView().findViewById(R.id.selected_location_layout));
        BjsLocatorFragment finder = AppRun.waitFor(main, BjsLocatorFragment.class);
        AppRun.type(finder.searchField, "85016");
        finder.searchField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertTrue("the finder lists Canyon Ridge", AppRun.runUntil(() -> FinderJobsTest.adapter(main) != null, 20000));
        tapRow(((RestaurantListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container)).listView, 0);
        AppRun.runUntil(() -> AppRun.onTop(R.id.site_action_takeout) != null, 5000);
        AppRun.tap(AppRun.onTop(R.id.site_action_takeout));
        AppRun.runUntil(() -> false, 1000);
        AppRun.tap(main.findViewById(R.id.cart_icon));
        AppRun.runUntil(() -> AppRun.shown(main) != before, 20000);
        ExpandableListView cart = cartLines(main, 1);
        AppRun.tap(cartLine(cart, 0).findViewById(R.id.shopping_cart_item_edit));
        AppRun.runUntil(() -> AppRun.onTop(android.R.id.message) != null && !"".equals(AppRun.words(AppRun.onTop(android.R.id.message))), 20000);
        assertEquals("Wings is out of stock at this restaurant.", AppRun.words(AppRun.onTop(android.R.id.message)));
        assertTrue(AppRun.shown(main) instanceof ShoppingCartFragment);
    }

    @Test
    public void theCombosTileListsTheCombosOfTheRestaurant() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        openTile(main, "Combos & Specials");
        ListView combos = AppRun.waitFor(main, com.quarinix.android.comboOrder.ComboSpecialFragment.class).getView().findViewById(R.id.combo_special_listview);
        AppRun.runUntil(() -> combos.getAdapter() != null, 20000);
        assertEquals("Lunch Pairing", AppRun.words(shownRow(combos, 0).findViewById(R.id.menuitemname)));
        assertEquals(2, combos.getAdapter().getCount());
        // Tapping a combo shows its deal, whose button starts choosing its items.
        tapRow(combos, 0);
        assertEquals("Lunch Pairing", AppRun.words(AppRun.onTop(R.id.selected_combo_title)));
        AppRun.runUntil(() -> false, 2000);
        AppRun.tap(AppRun.onTop(R.id.combo_deal_button));
        AppRun.waitFor(main, com.quarinix.android.bjsrestaurant.ComboOrderFragment.class);
        // The combo's first group lists its choices.
        assertTrue("the first group's choices show", AppRun.runUntil(() -> !shownChoices(main).isEmpty(), 20000));
        // The guest picks the first entree: its card's select opens its customisation, whose button takes it to the combo's summary.
        app.click.ComboEditFragment entreeOnly = pickFirstChoice(main);
        // The entree alone leaves the drink: the summary's button opens the combo's drinks, and the first one is confirmed on its customisation.
        assertEquals("Proceed to select \nnext item", AppRun.words(entreeOnly.requireView().findViewById(R.id.btnUpdateToCart)));
        Fragment entreeDetail = main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect");
        AppRun.tap(entreeOnly.requireView().findViewById(R.id.btnUpdateToCart));
        assertTrue("the drinks show", AppRun.runUntil(() -> !drinks(main).isEmpty(), 20000));
        AppRun.frames(main.getWindow().getDecorView(), () -> false, 800);
        View drinks = drinks(main).stream().sorted(java.util.Comparator.comparing(v -> !onScreen(v))).findFirst().get();
        showPage(drinks);
        // The drinks' page: its rows read the drinks (no wait list's arrival panel), its amounts read beside their labels
        // and its buttons lie below the choices.
        View part = main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container).requireView();
        assertEquals(((ComboDataCategoryList) ((ListView) drinks).getAdapter().getItem(0)).getItemName(),
                AppRun.words(shownRow((ListView) drinks, 0).findViewById(R.id.combo_choice_name)));
        assertTrue("no wait-list words", LoyaltyJobsTest.views(part, v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().toLowerCase().contains("wait list")).isEmpty());
        assertEquals(Arrays.asList("Combo price", "$14.95", "Upcharges", "$0.00", "Subtotal", "$14.95"), Arrays.asList(
                AppRun.words(part.findViewById(R.id.textView_quantity)), AppRun.words(part.findViewById(R.id.textview_combo_price)),
                AppRun.words(part.findViewById(R.id.textview_show)), AppRun.words(part.findViewById(R.id.textview_selected)),
                AppRun.words(part.findViewById(R.id.textView_total1)), AppRun.words(part.findViewById(R.id.textview_total_price))));
        int[] choices = new int[2];
        int[] buttons = new int[2];
        part.findViewById(R.id.viewpager).getLocationOnScreen(choices);
        AppRun.reach(part.findViewById(R.id.button_next)).getLocationOnScreen(buttons);
        assertTrue("the buttons lie below the choices", buttons[1] >= choices[1] + part.findViewById(R.id.viewpager).getHeight());
        assertEquals("Confirm", AppRun.words(AppRun.reach(part.findViewById(R.id.button_confirm))));
        tapRow((ListView) drinks, 0);
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect") != entreeDetail
                && main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect").getView() != null, 20000);
        AppRun.tap(main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect").requireView().findViewById(R.id.item_detail_add_to_cart));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof app.click.ComboEditFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) != entreeOnly, 20000);
        View summary = main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container).requireView();
        assertEquals("Add To Cart", AppRun.words(summary.findViewById(R.id.btnUpdateToCart)));
        AppRun.tap(summary.findViewById(R.id.btnUpdateToCart));
        assertTrue("the combo is added", AppRun.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.item_added_name) != null), 20000));
        // The combo's screens close and the menu shows.
        assertTrue("the menu shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) == null
                && AppRun.shown(main) == null && main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MenuItemsFragment, 20000));
        // The cart holds the combo as one line, named by the combo, at the combo's price.
        openCart(main);
        ExpandableListView cart = cartLines(main, 1);
        assertEquals("1 x Lunch Pairing", firstLine(main));
        assertEquals("$14.95", groupText(cart, 0, R.id.shopping_cart_item_price));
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
        assertEquals("Pizza Night Added To Cart", AppRun.words(ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.item_added_name) != null)
                .reduce((a, b) -> b).get().findViewById(R.id.item_added_name)));
        openCart(main);
        ExpandableListView cart = cartLines(main, 2);
        assertEquals(Arrays.asList("1 x Lunch Pairing", "$18.45", "1 x Pizza Night", "$29.95"), Arrays.asList(groupText(cart, 0, R.id.shopping_cart_item_name),
                groupText(cart, 0, R.id.shopping_cart_item_price), groupText(cart, 1, R.id.shopping_cart_item_name), groupText(cart, 1, R.id.shopping_cart_item_price)));
    }

    /** Issue 66: on a device whose locale writes a decimal comma, adding a combo confirms it instead of crashing. */
    @Test
    public void aComboIsAddedOnADeviceWithADecimalComma() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            BjsMainActivity main = atTheFinder(signedIn(), R.id.site_action_takeout);
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            addCombo(main, 1, "3", "Classic Pepperoni (large)", "4", "Wings");
            assertEquals("Pizza Night Added To Cart", AppRun.words(ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.item_added_name) != null)
                    .reduce((a, b) -> b).get().findViewById(R.id.item_added_name)));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void aComboPartsPickedOptionReachesTheOrder() throws Exception {
        BjsMainActivity main = atTheFinder(signedIn(), R.id.site_action_takeout);
        addCombo(main, 1, "3", "Classic Pepperoni (large)", "Mushrooms", "4", "Wings");
        openCart(main);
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

    /** A part's single choice changed on its screen: the order carries only the last one picked. */
    @Test
    public void aComboPartsChangedOptionReplacesTheOneFirstPicked() throws Exception {
        BjsMainActivity main = atTheFinder(signedIn(), R.id.site_action_takeout);
        addCombo(main, 1, "3", "Classic Pepperoni (large)", "Extra cheese, Mushrooms", "4", "Wings");
        openCart(main);
        cartLines(main, 1);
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
        tapRow(combos, position);
        AppRun.tap(AppRun.onTop(R.id.combo_deal_button));
        View summary = choose(main, AppRun.waitFor(main, ComboOrderFragment.class).requireView(), group, first, option);
        View shown = summary;
        assertTrue("the summary names the item picked", AppRun.runUntil(() -> !LoyaltyJobsTest.views(shown, v -> v.getId() == R.id.combo_item_name
                && first.equals(((TextView) v).getText().toString())).isEmpty(), 20000));
        assertEquals("Proceed to select \nnext item", AppRun.words(summary.findViewById(R.id.btnUpdateToCart)));
        AppRun.tap(summary.findViewById(R.id.btnUpdateToCart));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof ComboSpecialFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container).getView() != null, 20000);
        summary = choose(main, main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container).requireView(), nextGroup, next);
        TextView button = summary.findViewById(R.id.btnUpdateToCart);
        AppRun.runUntil(() -> "Add To Cart".equals(button.getText().toString()), 20000); // the summary refreshes from its rows
        assertEquals("Add To Cart", AppRun.words(button));
        AppRun.tap(summary.findViewById(R.id.btnUpdateToCart));
        assertTrue("the combo is added", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) == null
                && main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MenuItemsFragment, 20000));
    }

    /** Picks the item named name in the combo group's list under root, confirms it on its customisation and gives the summary it leads to. */
    static View choose(BjsMainActivity main, View root, String group, String name) throws InterruptedException {
        return choose(main, root, group, name, null);
    }

    /** As above, with the options named in option (if any, ", " between them) tapped in turn on the part's screen. */
    static View choose(BjsMainActivity main, View root, String group, String name, String option) throws InterruptedException {
        java.util.function.Supplier<ListView> list = () -> (ListView) LoyaltyJobsTest.views(root, v -> v instanceof ListView && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0
                && ((ListView) v).getAdapter().getItem(0) instanceof ComboDataCategoryList && group.equals(((ComboDataCategoryList) ((ListView) v).getAdapter().getItem(0)).getComboCatId()))
                .stream().sorted(java.util.Comparator.comparing(v -> !onScreen(v))).findFirst().orElse(null);
        AppRun.runUntil(() -> list.get() != null, 20000);
        AppRun.frames(root, () -> false, 800);
        ListView choices = list.get();
        int at = 0;
        while (!name.equals(((ComboDataCategoryList) choices.getAdapter().getItem(at)).getItemName())) {
            at++;
        }
        Fragment summary = main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect");
        showPage(choices);
        tapRow(choices, at);
        // The combo screen shows the item's card first; the selection screen opens its customisation at once.
        if (AppRun.onTop(R.id.img_menuitemselect) != null && AppRun.onTop(R.id.img_menuitemselect).isShown()) {
            AppRun.tap(AppRun.onTop(R.id.img_menuitemselect));
        }
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect") != detail
                && main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect").getView() != null, 20000);
        for (String each : option == null ? new String[0] : option.split(", ")) {
            ExpandableListView options = main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect").requireView().findViewById(R.id.item_detail_attributes);
            if (!options.isGroupExpanded(0)) {
                tapRow(options, options.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)));
            }
            assertNotNull("the option shows", optionRow(options, each));
            tapRow(options, options.getPositionForView(optionRow(options, each)));
        }
        AppRun.tap(main.getSupportFragmentManager().findFragmentByTag("ComboOrderSelect").requireView().findViewById(R.id.item_detail_add_to_cart));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof app.click.ComboEditFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) != summary
                && main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container).getView() != null, 20000);
        return main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container).requireView();
    }

    /** The shown row of the part's options that reads the option, or null. */
    static View optionRow(ExpandableListView options, String option) {
        AppRun.reach(options);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView label = options.getChildAt(i).findViewById(R.id.item_detail_choice_name);
            if (label != null && label.isShown() && option.equals(label.getText().toString())) {
                return options.getChildAt(i);
            }
        }
        return null;
    }

    /** Picks the first choice the combo screen lists, selects it on its card and confirms it on its customisation screen. */
    static app.click.ComboEditFragment pickFirstChoice(BjsMainActivity main) throws InterruptedException {
        ListView choices = (ListView) shownChoices(main).get(0);
        tapRow(choices, 0);
        AppRun.tap(AppRun.onTop(R.id.img_menuitemselect));
        AppRun.tap(AppRun.waitFor(main, ItemDetailFragment.class).requireView().findViewById(R.id.item_detail_add_to_cart));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof app.click.ComboEditFragment, 20000);
        return (app.click.ComboEditFragment) main.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
    }

    /** A combo group's list on a page of the combo's tabs that is not the page shown: the user taps that page's tab. */
    static void showPage(View list) throws InterruptedException {
        View page = list;
        while (page.getParent() instanceof View && !(page.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
            page = (View) page.getParent();
        }
        if (!(page.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
            return;
        }
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) page.getParent();
        int index = page.getLeft() / pager.getWidth();
        if (!onScreen(list)) {
            com.quarinix.android.utils.SlidingTabLayout tabs = (com.quarinix.android.utils.SlidingTabLayout) LoyaltyJobsTest.views((View) pager.getParent(),
                    v -> v instanceof com.quarinix.android.utils.SlidingTabLayout).get(0);
            AppRun.tap(tabs.tabStrip.getChildAt(index));
            AppRun.frames(pager, () -> false, 800);
        }
    }

    /** Some of the view lies on its window. */
    static boolean onScreen(View view) {
        return view.getGlobalVisibleRect(new android.graphics.Rect());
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
        AppRun.tap(wings.findViewById(R.id.customisation_favorite_toggle));
        assertTrue(((CompoundButton) wings.findViewById(R.id.customisation_favorite_toggle)).isChecked());
        AppRun.tap(wings.findViewById(R.id.customisation_add_to_cart));
        AppRun.type(AppRun.onTop(R.id.edtnickName), "Game night wings");
        AppRun.tap(AppRun.onTop(R.id.dialogButtonOK));
        cartLines(main, 1);

        openTile(main, "Favorites & Order History");
        BjsFavoritesOrderHistoryTabsfragment tabsFragment = AppRun.waitFor(main, BjsFavoritesOrderHistoryTabsfragment.class);
        View tabs = tabsFragment.getView();
        // The history tab opens first; its answer (no orders yet) comes before the favourites tab is chosen.
        AppRun.runUntil(() -> AppRun.onTop(R.id.common_message) instanceof TextView
                && AppRun.words(AppRun.onTop(R.id.common_message)).startsWith("Sorry, no ordered"), 20000);
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
        AppRun.tap(tabs.findViewById(R.id.btu_favorites));
        AppRun.runUntil(() -> tabsFragment.getChildFragmentManager().findFragmentById(R.id.frame_fav_orderhisory) instanceof OrderDetailsFragment
                && ((OrderDetailsFragment) tabsFragment.getChildFragmentManager().findFragmentById(R.id.frame_fav_orderhisory)).savedFavorites.size() == 1, 20000);
        OrderDetailsFragment favourites = (OrderDetailsFragment) tabsFragment.getChildFragmentManager().findFragmentById(R.id.frame_fav_orderhisory);
        assertEquals("Saved favorites (1)", AppRun.words(favourites.savedFavoritesHeader));
        RecyclerView list = (RecyclerView) favourites.savedFavoritesListView;
        RecyclerView.ViewHolder row = shownRow(list, 0);
        assertEquals("Game night wings", AppRun.words(row.itemView.findViewById(R.id.fav_item_name)));

        AppRun.tap(row.itemView.findViewById(R.id.fav_item_favorite));
        AppRun.runUntil(() -> favourites.savedFavorites.isEmpty(), 20000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(AppRun.standIn("favorites").values().stream().noneMatch(f -> "Game night wings".equals(f.optString("FavoriteName"))));
    }

    @Test
    public void withNoFavouritesTheFavouritesTabShowsEmptyLists() throws Exception {
        BjsMainActivity main = signedInAtARestaurant();
        openTile(main, "Favorites & Order History");
        BjsFavoritesOrderHistoryTabsfragment tabsFragment = AppRun.waitFor(main, BjsFavoritesOrderHistoryTabsfragment.class);
        View tabs = tabsFragment.getView();
        AppRun.runUntil(() -> AppRun.onTop(R.id.common_message) instanceof TextView
                && AppRun.words(AppRun.onTop(R.id.common_message)).startsWith("Sorry, no ordered"), 20000);
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
        AppRun.tap(tabs.findViewById(R.id.btu_favorites));
        AppRun.runUntil(() -> tabsFragment.getChildFragmentManager().findFragmentById(R.id.frame_fav_orderhisory) instanceof OrderDetailsFragment
                && ((OrderDetailsFragment) tabsFragment.getChildFragmentManager().findFragmentById(R.id.frame_fav_orderhisory)).favoritesContainer.isShown(), 20000);
        OrderDetailsFragment favourites = (OrderDetailsFragment) tabsFragment.getChildFragmentManager().findFragmentById(R.id.frame_fav_orderhisory);
        assertEquals("Recent items (0)", AppRun.words(favourites.unsavedFavoritesHeader));
        assertTrue(favourites.unsavedFavoritesEmptyView.isShown());
    }

    @Test
    public void anItemsPickedOptionsShowOnItsCartLineAndPrice() throws Exception {
        BjsMainActivity main = atTheFinder(signedIn(), R.id.site_action_takeout);
        BjsCustomisationFragment wings = openItem(main, "Wings");
        ExpandableListView groups = wings.requireView().findViewById(R.id.customisation_list);
        assertEquals(Arrays.asList("Sauce", "Extras"), Arrays.asList(groupText(groups, 0, R.id.customisation_group_title), groupText(groups, 1, R.id.customisation_group_title)));
        pick(groups, 0, "Honey garlic");
        pick(groups, 1, "Blue cheese dip +$0.95");
        AppRun.tap(wings.requireView().findViewById(R.id.customisation_add_to_cart));
        ExpandableListView cart = cartLines(main, 1);
        assertEquals("Honey garlic, Blue cheese dip", groupText(cart, 0, R.id.shopping_cart_item_options));
        assertEquals("$14.45", groupText(cart, 0, R.id.shopping_cart_item_price));
        assertEquals("Honey garlic, Blue cheese dip", orderedLine(main).getString("Options"));
    }

    @Test
    public void anItemOfTheFindersMenuOffersItsOptionsAndThePicksReachTheOrder() throws Exception {
        BjsMainActivity main = atTheFinder(signedIn(), R.id.site_action_takeout);
        RecyclerView items = AppRun.waitFor(main, MenuItemsFragment.class).requireView().findViewById(R.id.mif_items);
        AppRun.runUntil(() -> menuRow(items, "House Burger") != null, 20000);
        AppRun.tap(menuRow(items, "House Burger").itemView.findViewById(R.id.card_item));
        BjsCustomisationFragment burger = AppRun.waitFor(main, BjsCustomisationFragment.class);
        ExpandableListView groups = burger.requireView().findViewById(R.id.customisation_list);
        assertEquals(Arrays.asList("Cook", "Extras"), Arrays.asList(groupText(groups, 0, R.id.customisation_group_title), groupText(groups, 1, R.id.customisation_group_title)));
        pick(groups, 0, "Well done");
        pick(groups, 1, "Bacon +$2.00");
        AppRun.tap(burger.requireView().findViewById(R.id.customisation_add_to_cart));
        assertEquals("Well done, Bacon", groupText(cartLines(main, 1), 0, R.id.shopping_cart_item_options));
        assertEquals("Well done, Bacon", orderedLine(main).getString("Options"));
    }

    @Test
    public void aSizedItemListsEachSizeOnceAndItsToppingReachesTheOrder() throws Exception {
        BjsMainActivity main = atTheFinder(signedIn(), R.id.site_action_takeout);
        openTile(main, "Pizza");
        ExpandableListView groups = AppRun.waitFor(main, MenuItemSubCategoriesFragment.class).requireView().findViewById(R.id.expandable_list);
        AppRun.runUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0, 10000);
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
        if (!groups.isGroupExpanded(0)) {
            tapRow(groups, 0);
        }
        assertEquals("Large", AppRun.words(shownChild(groups, 0, 1).findViewById(R.id.tv_sizecat)));
        // Both sizes are offered for Take Out: neither their rows nor their screen read "Not available".
        assertFalse("the sizes' screen reads Not available", LoyaltyJobsTest.shows(AppRun.shown(main).requireView(), "Not available"));
        tapRow(groups, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)));
        ListView pizzas = AppRun.waitFor(main, BjsMenuItemlistFragment.class).requireView().findViewById(R.id.list);
        AppRun.runUntil(() -> pizzas.getAdapter() != null && pizzas.getAdapter().getCount() > 0, 20000);
        tapRow(pizzas, 0);
        // The item's card shows its own views, none that the layout keeps for other screens' lookups, and its close icon has an image.
        assertEquals(new TreeSet<>(Arrays.asList("close_img_view", "img_menuitem", "txt_menuitemtitle", "txt_menuitemdesc", "txt_menuitemprice", "calorie_count_tv",
                "img_menuitemselect")), LoyaltyJobsTest.shownIds(ShadowDialog.getLatestDialog()));
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.close_img_view)).getDrawable());
        AppRun.tap(AppRun.onTop(R.id.img_menuitemselect));
        BjsCustomisationFragment pizza = AppRun.waitFor(main, BjsCustomisationFragment.class);
        pick(pizza.requireView().findViewById(R.id.customisation_list), 0, "Mushrooms +$2.25");
        AppRun.tap(pizza.requireView().findViewById(R.id.customisation_add_to_cart));
        assertEquals("Mushrooms", groupText(cartLines(main, 1), 0, R.id.shopping_cart_item_options));
        assertEquals("Mushrooms", orderedLine(main).getString("Options"));
    }

    /** Checks the cart out as it shows and gives the first line of the order the stand-in took. */
    static org.json.JSONObject orderedLine(BjsMainActivity main) throws Exception {
        return orderedLines(main).getJSONObject(0);
    }

    /** Checks the cart out as it shows and gives the lines of the order the stand-in took. */
    static org.json.JSONArray orderedLines(BjsMainActivity main) throws Exception {
        AppRun.tap(AppRun.shown(main).requireView().findViewById(R.id.cart_checkout));
        AppRun.tap(AppRun.waitFor(main, CheckoutFragment.class).requireView().findViewById(R.id.submit_button));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("confirmorder") != null
                && main.getSupportFragmentManager().findFragmentByTag("confirmorder").getView() != null, 30000);
        String order = AppRun.words(main.getSupportFragmentManager().findFragmentByTag("confirmorder").requireView().findViewById(R.id.ordervalue));
        return AppRun.standIn("orders").get(order).getJSONArray("lines");
    }

    /** Taps the choice of the group's grid that reads text. */
    static void pick(ExpandableListView groups, int group, String text) throws InterruptedException {
        RecyclerView grid = (RecyclerView) shownChild(groups, group, 0);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder choice = shownRow(grid, i);
            if (text.equals(AppRun.words(choice.itemView))) {
                AppRun.tap(choice.itemView);
                return;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /**
     * Delivery from the menu, an address inside the area typed first (issue 47 item 4): the popup shows again with the address
     * and the date's delivery times; Continue to Menu, wings to the cart and on to checkout, its charge (GetDeliveryCharge's
     * quote) shown and in the total.
     */
    @Test
    public void deliveryChosenOnTheMenuTakesAnAddressInsideTheAreaOnlyAndCountsItsCharge() throws Exception {
        BjsMainActivity main = atTheFinder(OrderingJobsTest.guest(), R.id.site_action_takeout);
        AppRun.tap(main.findViewById(R.id.bottom_menu));
        android.widget.Spinner modes = AppRun.waitFor(main, BjsMenuItemsFragment.class).requireView().findViewById(R.id.spinnerId);
        AppRun.runUntil(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 4, 20000);
        choose(modes, 3);
        AppRun.runUntil(() -> AppRun.onTop(R.id.delivery_select_address_btn) != null, 20000);
        // The popup alone shows over the menu: no alert of a time lost waits under it, to show once the popup closes.
        assertTrue("no alert under the popup", AppRun.windows().stream().allMatch(w -> LoyaltyJobsTest.views(w, v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().startsWith("Delivery slot not available")).isEmpty()));
        AppRun.tap(AppRun.onTop(R.id.delivery_select_address_btn));
        AppRun.runUntil(() -> AppRun.onTop(R.id.state_id) != null && ((android.widget.Spinner) AppRun.onTop(R.id.state_id)).getCount() > 2, 20000);
        AppRun.type(AppRun.onTop(R.id.street_address_first), "1 Pine Ave");
        AppRun.type(AppRun.onTop(R.id.city), "Long Beach");
        choose(AppRun.onTop(R.id.state_id), 2);
        AppRun.type(AppRun.onTop(R.id.phone_guest_user), "562-555-0177");
        AppRun.type(AppRun.onTop(R.id.zip_guest_user), "90813");
        AppRun.tap(AppRun.onTop(R.id.continue_button_id));
        // The popup on screen shows the address taken.
        assertTrue("the address is taken", AppRun.runUntil(() -> AppRun.onTop(R.id.txt_zip_delivery) != null && "90813".equals(AppRun.words(AppRun.onTop(R.id.txt_zip_delivery))), 20000));
        assertEquals("1 Pine Ave", AppRun.words(AppRun.onTop(R.id.txt_getaddress_delivery)));
        // Tomorrow, through the popup's date button: its slots are there whatever the hour now.
        AppRun.tap(AppRun.onTop(R.id.btu_date));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DatePicker") != null, 5000);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DatePicker")).requireDialog();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // The calendar is turned to tomorrow as a user's swipe and tap turn it; its OK is tapped.
        AppRun.reach(picker.getDatePicker()).updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
        AppRun.tap(AppRun.onTop(android.R.id.button1));
        AppRun.runUntil(() -> false, 2000);
        assertEquals(new java.text.SimpleDateFormat("MM/dd/yy", java.util.Locale.US).format(tomorrow.getTime()), AppRun.words(AppRun.onTop(R.id.txtdate)).trim());
        AppRun.tap(AppRun.onTop(R.id.btu_continutomenu));
        assertTrue("the popup closes", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("deliveryDialogFragment") == null
                && onTop(main), 10000));
        String charge = AppRun.post("OOS.svc/GetDeliveryCharge", new org.json.JSONObject().put("SiteId", "101").put("ZipCode", "90813")).getString("DeliveryCharge");
        String total = String.format(java.util.Locale.US, "$%.2f", 14.88 + Double.parseDouble(charge));
        AppRun.tap(openItem(main, "Wings").requireView().findViewById(R.id.customisation_add_to_cart));
        cartLines(main, 1);
        View cart = AppRun.shown(main).requireView();
        assertEquals("$" + charge + " " + total, AppRun.words(cart.findViewById(R.id.cart_delivery_charge)) + " " + AppRun.words(cart.findViewById(R.id.cart_total)));
        AppRun.tap(cart.findViewById(R.id.cart_checkout));
        View form = AppRun.waitFor(main, BjsGuestUserCheckOutFragment.class).requireView();
        // The form's delivery fields come filled with the address taken on the menu.
        assertTrue("the address is filled in", AppRun.runUntil(() -> ((android.widget.Spinner) form.findViewById(R.id.state_id)).getSelectedItemPosition() > 0
                && "1 Pine Ave".equals(AppRun.words(form.findViewById(R.id.street_address_first))), 20000));
        AppRun.type(form.findViewById(R.id.first_name_edit_text), "Ann");
        AppRun.type(form.findViewById(R.id.second_name_edit_text), "Lee");
        AppRun.type(form.findViewById(R.id.email_address_edit_text), "delivery-guest@example.com");
        AppRun.type(form.findViewById(R.id.phone_edit_text), "562-555-0177");
        AppRun.tap(form.findViewById(R.id.continue_guest_check_out));
        View checkout = AppRun.waitFor(main, CheckoutFragment.class).requireView();
        assertEquals("$" + charge + " " + total, AppRun.words(checkout.findViewById(R.id.delivery_charge_view)) + " " + AppRun.words(checkout.findViewById(R.id.total_view)));
        // Place Order by card: the order is placed, and the card is charged the total shown, its delivery charge included.
        AppRun.tap(checkout.findViewById(R.id.card_prompt_layout));
        AppRun.type(checkout.findViewById(R.id.card_number_field), "4111111111111111");
        AppRun.type(checkout.findViewById(R.id.field2), "90813");
        String shown = AppRun.words(checkout.findViewById(R.id.total_view));
        AppRun.tap(checkout.findViewById(R.id.submit_button));
        assertTrue("the order is placed", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("confirmorder") != null, 30000));
        assertEquals(shown, String.format(java.util.Locale.US, "$%.2f", AppRun.standIn("payments").values().stream().filter(p -> "Card 1111".equals(p.optString("PaymentMethod")))
                .mapToDouble(p -> Double.parseDouble(p.optString("PaymentAmt")) + Double.parseDouble(p.optString("TipAmt"))).sum()));
    }

    /** The main screen is the window on top: no popup or dialog over it. */
    static boolean onTop(BjsMainActivity main) {
        List<View> shown = AppRun.windows();
        return shown.get(shown.size() - 1) == main.getWindow().getDecorView();
    }

    /** A user opens the spinner by a tap and taps the row at the position in the list it shows. */
    static void choose(android.widget.Spinner spinner, int position) throws InterruptedException {
        AppRun.tap(spinner);
        List<View> shown = AppRun.windows();
        ListView rows = (ListView) LoyaltyJobsTest.views(shown.get(shown.size() - 1), v -> v instanceof ListView && v.isShown()).get(0);
        // The spinner tells its listener once, as a device's does.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            tapRow(rows, position);
            AppRun.runUntil(() -> false, 500);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** A user drags the seek bar's thumb from where it is to the point of the progress. */
    static void slide(SeekBar bar, int progress) throws InterruptedException {
        AppRun.reach(bar);
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float from = bar.getPaddingLeft() + width * bar.getProgress() / bar.getMax();
        float to = bar.getPaddingLeft() + width * progress / bar.getMax();
        float y = bar.getHeight() / 2f;
        long at = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 50, android.view.MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 100, android.view.MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 150, android.view.MotionEvent.ACTION_UP, to, y, 0));
        AppRun.runUntil(() -> false, 200);
        assertEquals("the thumb moved", progress, bar.getProgress());
    }

    @Test
    public void theFindersTakeOutListsTheDownloadedMenuAndOpensAnItem() throws Exception {
        BjsMainActivity main = atTheFinder(OrderingJobsTest.guest(), R.id.site_action_takeout);
        RecyclerView items = AppRun.waitFor(main, MenuItemsFragment.class).requireView().findViewById(R.id.mif_items);
        // The list is in and the restaurant's out-of-stock list has come: Harbor Point has Wings, so no cover lies on them.
        AppRun.runUntil(() -> menuRow(items, "Wings") != null && AppRun.tasksDone(), 20000);
        assertTrue("Spinach Dip listed", menuRow(items, "Spinach Dip") != null);
        assertFalse("Wings not covered", menuRow(items, "Wings").itemView.findViewById(R.id.layoutOutOfStock).isShown());
        // Each row is as high as its content: Wings shows on the list's first screen, under the Starters heading, and
        // the card a user taps shows its name and price.
        View card = AppRun.reach(menuRow(items, "Wings").itemView.findViewById(R.id.card_item));
        assertEquals(0, ((androidx.recyclerview.widget.LinearLayoutManager) items.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertTrue("the card shows Wings at $13.50", LoyaltyJobsTest.shows(card, "Wings") && LoyaltyJobsTest.shows(card, "$13.50"));
        AppRun.tap(card);
        assertEquals("1002", AppRun.waitFor(main, BjsCustomisationFragment.class).requireArguments().getString("MENUITEMID"));
    }

    /** Tomorrow picked on the order menu, then the finder's Take Out: the menu screen's time opens a clock at the shown time, and 1 PM picked on it shows. */
    @Test
    public void theFindersTakeOutTimeOpensAClockAndThePickedTimeShows() throws Exception {
        BjsMainActivity main = OrderingJobsTest.guest();
        OrderingJobsTest.pickTomorrow(main, OrderingJobsTest.menuHeader(main, R.id.site_action_takeout).findViewById(R.id.date_layout));
        TextView time = AppRun.waitFor(atTheFinder(main, R.id.site_action_takeout), MenuItemsFragment.class).requireView().findViewById(R.id.mif_time);
        java.util.Calendar shown = java.util.Calendar.getInstance();
        shown.setTime(new java.text.SimpleDateFormat("hh:mma", java.util.Locale.US).parse(AppRun.words(time)));
        AppRun.tap(time);
        android.app.TimePickerDialog clock = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(shown.get(java.util.Calendar.HOUR_OF_DAY), org.robolectric.Shadows.shadowOf(clock).getHourOfDay());
        clock.updateTime(13, 0);
        AppRun.tap(clock.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("01:00PM", AppRun.words(time));
    }

    /** Canyon Ridge, picked in the finder, has run out of Wings: its Take Out list covers them. */
    @Test
    public void theFindersTakeOutListCoversAnItemOutOfStockThere() throws Exception {
        BjsMainActivity main = atTheFinder(OrderingJobsTest.guest(), "85016", R.id.site_action_takeout);
        RecyclerView items = AppRun.waitFor(main, MenuItemsFragment.class).requireView().findViewById(R.id.mif_items);
        AppRun.runUntil(() -> menuRow(items, "Wings") != null && AppRun.tasksDone(), 20000);
        assertTrue("Wings covered", menuRow(items, "Wings").itemView.findViewById(R.id.layoutOutOfStock).isShown());
        assertFalse("Spinach Dip not covered", menuRow(items, "Spinach Dip").itemView.findViewById(R.id.layoutOutOfStock).isShown());
    }

    /** The row of the menu screen's list that shows the item named name, scrolled to as a user scrolls, or null. */
    static RecyclerView.ViewHolder menuRow(RecyclerView items, String name) {
        for (int i = 0; items.isShown() && items.getAdapter() != null && i < items.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = shownRow(items, i);
            TextView label = row.itemView.findViewById(R.id.txtItemName);
            if (label != null && label.isShown() && name.equals(AppRun.words(label))) {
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

    /** The restaurant chosen as a user does: the finder from the bottom bar, its ZIP, Harbor Point's shown row, then the shown mode button of its sheet. */
    static BjsMainActivity atTheFinder(BjsMainActivity main, int modeButton) throws Exception {
        return atTheFinder(main, "90802", modeButton);
    }

    /** The same for the first restaurant listed near the ZIP. */
    static BjsMainActivity atTheFinder(BjsMainActivity main, String zip, int modeButton) throws Exception {
        RestaurantListFragment list = FinderJobsTest.search(main, zip);
        tapRow(list.listView, 0);
        AppRun.runUntil(() -> AppRun.onTop(modeButton) != null, 5000);
        AppRun.tap(AppRun.onTop(modeButton));
        AppRun.runUntil(() -> false, 1000);
        return main;
    }

    /** Signed in (an account made at the stand-in), with Harbor Point chosen in the finder by its Take Out button. */
    static BjsMainActivity signedInAtARestaurant() throws Exception {
        return atTheFinder(signedIn(), R.id.site_action_takeout);
    }

    /** A category of the order menu, then the first group of that category. */
    static BjsMenuItemlistFragment openCategory(BjsMainActivity main, String name) throws Exception {
        openTile(main, name);
        ExpandableListView groups = AppRun.waitFor(main, MenuItemSubCategoriesFragment.class).getView().findViewById(R.id.expandable_list);
        AppRun.runUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0, 10000);
        tapRow(groups, 0);
        BjsMenuItemlistFragment list = AppRun.waitFor(main, BjsMenuItemlistFragment.class);
        ListView items = list.getView().findViewById(R.id.list);
        AppRun.runUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0, 20000);
        return list;
    }

    /** The order menu from the bottom bar, then the shown tile of its grid that bears name. */
    static void openTile(BjsMainActivity main, String name) throws Exception {
        AppRun.runUntil(() -> onTop(main), 5000); // an "added" popup closes itself after 3 s
        AppRun.tap(main.findViewById(R.id.bottom_menu));
        RecyclerView grid = AppRun.waitFor(main, BjsMenuItemsFragment.class).getView().findViewById(R.id.menu_recycler_view);
        AppRun.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20000);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder tile = shownRow(grid, i);
            if (name.equals(AppRun.words(tile.itemView.findViewById(R.id.name)))) {
                AppRun.tap(tile.itemView.findViewById(R.id.img_cat));
                return;
            }
        }
        throw new AssertionError("the menu has no tile " + name);
    }

    /** The name the item list shows on its row at the position. */
    static String itemName(ListView items, int position) {
        return AppRun.words(shownRow(items, position).findViewById(R.id.item_text));
    }

    /** A starter's row, then the select button of the item's dialog. */
    static BjsCustomisationFragment openItem(BjsMainActivity main, String name) throws Exception {
        return openItem(main, "Starters", name);
    }

    /** The customisation screen of the item named name in the first group of the category's tile. */
    static BjsCustomisationFragment openItem(BjsMainActivity main, String category, String name) throws Exception {
        ListView items = openCategory(main, category).getView().findViewById(R.id.list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equalsIgnoreCase(itemName(items, i))) {
                tapRow(items, i);
                break;
            }
        }
        AppRun.tap(AppRun.onTop(R.id.img_menuitemselect));
        return AppRun.waitFor(main, BjsCustomisationFragment.class);
    }

    /** The cart screen once it shows count lines. */
    static ExpandableListView cartLines(BjsMainActivity main, int count) throws InterruptedException {
        AppRun.runUntil(() -> AppRun.shown(main) instanceof ShoppingCartFragment && AppRun.shown(main).getView() != null
                && ((ExpandableListView) AppRun.shown(main).getView().findViewById(R.id.cart_list)).getExpandableListAdapter().getGroupCount() == count, 20000);
        ExpandableListView lines = AppRun.waitFor(main, ShoppingCartFragment.class).getView().findViewById(R.id.cart_list);
        assertEquals(count, lines.getExpandableListAdapter().getGroupCount());
        // An item that has suggestions offers them over the cart once they load: the user closes them by their close icon.
        AppRun.runUntil(AppRun::tasksDone, 10000);
        if (AppRun.onTop(R.id.close_dialog) != null && AppRun.onTop(R.id.close_dialog).isShown()) {
            AppRun.tap(AppRun.onTop(R.id.close_dialog));
        }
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

    /** The words of the label of id on the group's shown row. */
    static String groupText(ExpandableListView list, int group, int id) {
        return AppRun.words(shownRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group))).findViewById(id));
    }

    /** The shown row of the child of the open group. */
    static View shownChild(ExpandableListView list, int group, int child) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        assertTrue("group " + group + " is open", flat >= 0);
        return shownRow(list, flat);
    }

    /** The cart line's panel (quantity, edit, remove, favourite), its line tapped open if it is closed. */
    static View cartLine(ExpandableListView cart, int group) throws InterruptedException {
        if (!cart.isGroupExpanded(group)) {
            tapRow(cart, cart.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
        }
        return shownChild(cart, group, 0);
    }

    /** The cart from the order menu's cart icon (the menu shows it with the cart's count). */
    static void openCart(BjsMainActivity main) throws InterruptedException {
        AppRun.runUntil(() -> onTop(main), 5000); // the "added" popup closes itself after 3 s
        AppRun.tap(main.findViewById(R.id.bottom_menu));
        AppRun.waitFor(main, BjsMenuItemsFragment.class);
        AppRun.runUntil(() -> main.findViewById(R.id.cart_icon).isShown(), 10000);
        AppRun.tap(main.findViewById(R.id.cart_icon));
    }
}
