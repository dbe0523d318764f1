package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.utils.SharedPreferenceData;
import com.squareup.picasso.PicassoProvider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7: the menu, customising an item into the cart, the cart's quantity and remove, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MenuCartJobsTest {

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
        cart.getExpandableListAdapter().getChildView(0, 0, true, null, cart).findViewById(R.id.shopping_cart_item_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        cartLines(main, 0);
        assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.shopping_cart_empty).getVisibility());
    }

    // ─── The way there, as the user goes ────────────────────────────────────

    private static int accounts;

    /** A customer account on the stand-in, made in the run as the sign-up screen would make it. */
    static String register() throws Exception {
        String email = "guest" + System.nanoTime() + "-" + (++accounts) + "@example.com";
        HttpURLConnection post = (HttpURLConnection) new URL("https://services1.restaurant-api.example/Service/Account.svc/RegisterP3").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(new JSONObject().put("Email", email).put("Password", "Secret12").put("FirstName", "Ann").put("LastName", "Lee")
                    .put("SiteId", "101").toString().getBytes(StandardCharsets.UTF_8));
        }
        post.getInputStream().readAllBytes();
        return email;
    }

    /** Starts the app, signs in from the drawer's login entry (its welcome screen) and follows the app to its main screen again. */
    static BjsMainActivity signedIn() throws Exception {
        // A device creates the content providers that the manifest declares as the app starts; Robolectric leaves
        // Picasso's (which gives Picasso.get() its context) to the run.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.quarinix.android.bjsrestaurant.com.squareup.picasso");
        BjsMainActivity main = AppRun.startApp().get();
        String email = register();
        ExpandableListView drawer = main.findViewById(R.id.left_drawer);
        int entry = Arrays.asList(main.drawerTitles).indexOf("Login / Sign Up");
        drawer.performItemClick(drawer.getExpandableListAdapter().getGroupView(entry, false, null, drawer), entry, entry);
        AppRun.runUntil(() -> main.findViewById(R.id.login_button_layout) != null, 10000);
        main.findViewById(R.id.login_button_layout).performClick();
        AppRun.runUntil(() -> main.findViewById(R.id.loginUserName) != null, 10000);
        ((EditText) main.findViewById(R.id.loginUserName)).setText(email);
        ((EditText) main.findViewById(R.id.loginPassword)).setText("Secret12");
        main.findViewById(R.id.btnLogin).performClick();
        Intent[] next = new Intent[1];
        AppRun.runUntil(() -> (next[0] = mainStarted(main)) != null, 30000);
        assertTrue("signing in restarts the main screen", next[0] != null);
        BjsMainActivity signedIn = Robolectric.buildActivity(BjsMainActivity.class, next[0]).setup().get();
        AppRun.runUntil(() -> false, 1000);
        return signedIn;
    }

    /** The intent that starts the main screen again, passing over others (a permission request). */
    static Intent mainStarted(BjsMainActivity main) {
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && BjsMainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** A table of the stand-in's state (it runs outside the sandbox: its rows are read as text). */
    static Map<String, JSONObject> standIn(String table) throws Exception {
        Object store = ((ClassLoader) System.getProperties().get("standin.loader")).loadClass("stubs.server.StandInServer").getMethod("store").invoke(null);
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        synchronized (store) {
            for (Map.Entry<?, ?> row : ((Map<?, ?>) store.getClass().getField(table).get(store)).entrySet()) {
                rows.put(String.valueOf(row.getKey()), new JSONObject(String.valueOf(row.getValue())));
            }
        }
        return rows;
    }

    /** Signed in, with the restaurant chosen as the restaurant finder's Take Out button leaves it. */
    static BjsMainActivity signedInAtARestaurant() throws Exception {
        BjsMainActivity main = signedIn();
        SharedPreferenceData.saveDineIn("1", main);
        SharedPreferenceData.saveTakeOut("1", main);
        SharedPreferenceData.saveCurbside("1", main);
        SharedPreferenceData.saveDelivery("1", main);
        SharedPreferenceData.saveSiteDetails("101", "100 Harbor Way", "", main);
        SharedPreferenceData.saveModeSelect("Take Out", "1", main);
        return main;
    }

    static Fragment shown(BjsMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static <T extends Fragment> T waitFor(BjsMainActivity main, Class<T> type) throws InterruptedException {
        AppRun.runUntil(() -> type.isInstance(shown(main)) && shown(main).getView() != null, 20000);
        assertTrue("shows " + type.getSimpleName() + ", not " + shown(main), type.isInstance(shown(main)));
        return type.cast(shown(main));
    }

    /** A category of the order menu, then the first group of that category. */
    static BjsMenuItemlistFragment openCategory(BjsMainActivity main, String name) throws Exception {
        openTile(main, name);
        ExpandableListView groups = waitFor(main, MenuItemSubCategoriesFragment.class).getView().findViewById(R.id.expandable_list);
        AppRun.runUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0, 10000);
        groups.performItemClick(groups.getExpandableListAdapter().getGroupView(0, false, null, groups), 0, 0);
        BjsMenuItemlistFragment list = waitFor(main, BjsMenuItemlistFragment.class);
        ListView items = list.getView().findViewById(R.id.list);
        AppRun.runUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0, 20000);
        return list;
    }

    /** The order menu from the bottom bar, then the tile of its grid that bears name. */
    static void openTile(BjsMainActivity main, String name) throws Exception {
        main.findViewById(R.id.bottom_menu).performClick();
        RecyclerView grid = waitFor(main, BjsMenuItemsFragment.class).getView().findViewById(R.id.menu_recycler_view);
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
        ListView items = openCategory(main, "Starters").getView().findViewById(R.id.list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(itemName(items, i))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                break;
            }
        }
        Dialog item = ShadowDialog.getLatestDialog();
        item.findViewById(R.id.img_menuitemselect).performClick();
        return waitFor(main, BjsCustomisationFragment.class);
    }

    /** The cart screen once it shows count lines. */
    static ExpandableListView cartLines(BjsMainActivity main, int count) throws InterruptedException {
        AppRun.runUntil(() -> shown(main) instanceof BjsShoppingCartFragment && shown(main).getView() != null
                && ((ExpandableListView) shown(main).getView().findViewById(R.id.shopping_cart_list)).getExpandableListAdapter().getGroupCount() == count, 20000);
        ExpandableListView lines = waitFor(main, BjsShoppingCartFragment.class).getView().findViewById(R.id.shopping_cart_list);
        assertEquals(count, lines.getExpandableListAdapter().getGroupCount());
        return lines;
    }

    /** The first line the cart screen shows, or null while it shows none. */
    static String firstLine(BjsMainActivity main) {
        Fragment cart = shown(main);
        if (!(cart instanceof BjsShoppingCartFragment) || cart.getView() == null) {
            return null;
        }
        ExpandableListView lines = cart.getView().findViewById(R.id.shopping_cart_list);
        return lines.getExpandableListAdapter().getGroupCount() == 0 ? null : groupText(lines, 0, R.id.shopping_cart_item_name);
    }

    static String groupText(ExpandableListView list, int group, int id) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        return ((TextView) adapter.getGroupView(group, false, null, list).findViewById(id)).getText().toString();
    }
}
