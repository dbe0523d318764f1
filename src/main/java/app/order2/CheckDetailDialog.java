/*
 * Shows one open check in a dialog: its items, check and table numbers, subtotal, tax and total.
 * All setup happens in onCreateView. It reads the FROM_WHICH_SCREEN and SITE_ID arguments, chooses
 * which sections show, wires the three buttons to DialogButtonListener, fills the lists and then
 * computes the totals. The content comes from two static lists that must already be filled:
 * CartStore.items (the cart) and CheckDialogs.checkList, whose first check supplies the items and
 * amounts. With the submitted-order screen value, cart prices are added to the check subtotal and
 * an estimated tax is looked up; otherwise the check's own subtotal and tax are shown.
 */
package app.order2;

import app.dialogs.CartStore;
import app.dialogs.CheckDialogs;
import app.listeners3.BackKeyListener;
import app.menu2.MenuItemAdapter2;
import app.menu2.OpenCheckAdapter2;
import app.order.OpenCheck;
import app.order.OrderItem;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressLint({"SetTextI18n", "UseRequireInsteadOfGet"})
public final class CheckDetailDialog extends DialogFragment {
    // Empty holder object; ActionClickListener locks on it while creating an instance.
    public static final Companion Companion = new Companion(null);
    // Set in the static block to the simple class name, "CheckDetailDialog", and used as the tag
    // when the dialog is shown.
    public static final String TAG;
    // Item list of the first check in CheckDialogs.checkList; setupItemsRecycler appends it after
    // the cart items.
    public List checkItems;
    public ImageView quickServeIcon;
    public RecyclerView itemsRecycler;
    public BJSRestaurantDB db;
    public MenuList menuList;
    public Typeface bookTypeface;
    public Typeface boldTypeface;
    public Typeface mediumTypeface;
    public Bundle argumentsBundle;
    public ActionBar actionBar;
    // Items handed to the item adapter: the cart items followed by the first check's items. Its
    // size decides whether the content area is resized.
    public final ArrayList selectedItems = new ArrayList();
    // Always true, so setupItemsRecycler always appends the check items and passes true to the
    // adapter.
    public final boolean showCheckItems = true;
    public final Logger logger;
    // item count above which the dialog content is resized
    public final int itemThreshold;
    public LinearLayout openChecksHeader;
    public RecyclerView openChecksRecycler;
    public Button closeButton;
    public Button noButton;
    public LinearLayout submitItemsLayout;
    public LinearLayout contentLayout;
    public TextView headingText;
    public TextView checkTitleText;
    public TextView subTotalLabel;
    public TextView subTotalText;
    public TextView taxLabel;
    public TextView taxText;
    public TextView estimateLabel;
    public TextView totalText;

    // Running sum of the cart's item prices. It starts at 0 and is set back to 0 when the dialog
    // is not opened from the submitted-order screen.
    public Float cartSubTotal = Float.valueOf(0.0f);

    // Cart subtotal plus check subtotal, before tax; the displayed total adds the estimated tax to
    // this value.
    public Float total = Float.valueOf(0.0f);

    // The caller's FROM_WHICH_SCREEN argument, compared with "isFromQuickServeMenuScreen" and
    // "isFromSubmitSuccessfullyScreen"; any other value takes the plain check-totals path.
    public String fromWhichScreen;

    // Subtotal and tax of the first check, kept as text and parsed with Float.valueOf only when
    // shown. A non-numeric value throws into onCreateView's catch.
    public String checkSubTotal;
    public String siteId;

    public String checkTax;

    public String tableNumber;

    public String checkNumber;

    // Cart subtotal formatted with two decimals in Locale.US, for example "9.75". It stays null
    // when the cart is empty, and then the combined totals are not shown.
    public String cartSubTotalText;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public CheckDetailDialog() {
        Logger logger = Logger.getLogger(CheckDetailDialog.class.getSimpleName());
        this.logger = logger;
        this.itemThreshold = 10;
    }

    // Resizes contentLayout to a fraction of the screen, chosen by the diagonal that
    // OrderHelper.getScreenDiagonal returns as a numeric string. Width is always screen width /
    // 1.3. Height is screen height / 1.5 at 5.75 or more, / 1.8 at 4.59 or less, and / 1.6 in
    // between. Example: a 1080 x 1920 screen with diagonal 5.0 takes the middle case and gets 830
    // x 1200, because the int cast truncates 830.77.
    public final void adjustContentSize() {
        AppUtils.AppUtilsHelper helper = AppUtils.HELPER;
        Context context = getContext();
        helper.getClass();
        LinearLayout.LayoutParams mediumParams = new LinearLayout.LayoutParams((int) ((double) AppUtils.AppUtilsHelper.getScreenWidth(context) / 1.3d), (int) ((double) AppUtils.AppUtilsHelper.getScreenHeight(getContext()) / 1.6d));
        LinearLayout.LayoutParams largeParams = new LinearLayout.LayoutParams((int) ((double) AppUtils.AppUtilsHelper.getScreenWidth(getContext()) / 1.3d), (int) ((double) AppUtils.AppUtilsHelper.getScreenHeight(getContext()) / 1.5d));
        LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams((int) ((double) AppUtils.AppUtilsHelper.getScreenWidth(getContext()) / 1.3d), (int) ((double) AppUtils.AppUtilsHelper.getScreenHeight(getContext()) / 1.8d));

        String tag = OrderHelper.TAG;
        FragmentActivity activity = getActivity();

        Intrinsics.checkNotNull(activity);

        // Boundary values go to the outer bands: exactly 5.75 gets the large height and exactly
        // 4.59 the small one.
        if (Double.parseDouble(OrderHelper.getScreenDiagonal(activity)) >= 5.75d) {
            LinearLayout linearLayout = this.contentLayout;

            Intrinsics.checkNotNull(linearLayout);

            linearLayout.setLayoutParams(largeParams);
        } else {
            FragmentActivity activity2 = getActivity();

            Intrinsics.checkNotNull(activity2);

            if (Double.parseDouble(OrderHelper.getScreenDiagonal(activity2)) <= 4.59d) {
                LinearLayout linearLayout2 = this.contentLayout;

                Intrinsics.checkNotNull(linearLayout2);

                linearLayout2.setLayoutParams(smallParams);
            } else {
                LinearLayout linearLayout3 = this.contentLayout;

                Intrinsics.checkNotNull(linearLayout3);

                linearLayout3.setLayoutParams(mediumParams);
            }
        }
    }

    // Attaches a vertical OpenCheckAdapter2 to openChecksRecycler over the whole
    // CheckDialogs.checkList, which must be non-null. onCreateView calls it after
    // setupItemsRecycler has filled selectedItems, so the size test below sees the merged count.
    public final void setupMenuRecycler(FragmentActivity activity) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView recyclerView = this.openChecksRecycler;

        Intrinsics.checkNotNull(recyclerView);

        recyclerView.setLayoutManager(linearLayoutManager);

        FragmentActivity mActivity = getActivity();

        Intrinsics.checkNotNull(mActivity);

        List list = CheckDialogs.checkList;

        Intrinsics.checkNotNull(list);

        OpenCheckAdapter2 adapter = new OpenCheckAdapter2(mActivity, list);
        ArrayList arrayList = this.selectedItems;

        if (arrayList.size() > this.itemThreshold) {
            if (!Intrinsics.areEqual(this.fromWhichScreen, "isFromQuickServeMenuScreen")) {
                adjustContentSize();
            }
        }
        RecyclerView recyclerView2 = this.openChecksRecycler;

        Intrinsics.checkNotNull(recyclerView2);

        recyclerView2.setAdapter(adapter);
    }

    // Fills selectedItems and attaches a vertical MenuItemAdapter2 to itemsRecycler. Cart items
    // come first, then the item list of the first open check. On a new instance checkItems is null
    // unless CheckDialogs.checkList holds at least one check, and in that case the not-null check
    // throws into onCreateView's catch.
    public final void setupItemsRecycler(FragmentActivity activity) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView recyclerView = this.itemsRecycler;

        Intrinsics.checkNotNull(recyclerView);

        recyclerView.setLayoutManager(layoutManager);

        ArrayList selectedItems = this.selectedItems;
        ArrayList arrayList = CartStore.items;

        selectedItems.addAll(arrayList);

        boolean showCheckItems = this.showCheckItems;
        if (showCheckItems) {
            List it = CheckDialogs.checkList;

            Intrinsics.checkNotNull(it);

            Iterator iterator = it.iterator();
            // Only the first check is read; any later checks in the list are ignored here.
            if (iterator.hasNext()) {
                this.checkItems = ((OpenCheck) iterator.next()).getItemList();
            }
            List list = this.checkItems;

            Intrinsics.checkNotNull(list);

            selectedItems.addAll(list);
        }
        FragmentActivity mActivity = getActivity();

        Intrinsics.checkNotNull(mActivity);

        // Uses siteId and the menuList that onCreateView has opened, so this must run after those
        // fields are assigned.
        MenuItemAdapter2 itemAdapter2 = new MenuItemAdapter2(mActivity, this.siteId, selectedItems, this.menuList, Boolean.valueOf(showCheckItems), Boolean.FALSE);
        // Example: 4 cart items plus 8 check items make 12, which is above 10, so
        // adjustContentSize enlarges the content on any screen other than quick serve.
        if (selectedItems.size() > this.itemThreshold) {
            if (!Intrinsics.areEqual(this.fromWhichScreen, "isFromQuickServeMenuScreen")) {
                adjustContentSize();
            }
        }
        RecyclerView recyclerView2 = this.itemsRecycler;

        Intrinsics.checkNotNull(recyclerView2);

        recyclerView2.setAdapter(itemAdapter2);
    }

    // Applies STYLE_NO_TITLE with a theme given by its numeric resource id; setStyle has to run
    // before the dialog is created, which is why it is in onCreate.
    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        int dialogStyle = 2131951920;
        setStyle(DialogFragment.STYLE_NO_TITLE, dialogStyle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        Dialog dialog = getDialog();

        Intrinsics.checkNotNull(dialog);

        Window window = dialog.getWindow();

        Intrinsics.checkNotNull(window);

        // FEATURE_NO_TITLE must be requested before the window gets its content, hence
        // before inflation.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // Inflated without attaching to container; the dialog adds the returned view itself.
        View inflate = inflater.inflate(R.layout.dialog_table_notes, container, false);
        // All setup sits in one try. Any exception is logged and stops the remaining steps, and
        // the view is returned partly filled.
        try {
            // Every view lookup is stored in a field, because the later steps and both helper
            // methods reach the views only through these fields.
            this.openChecksRecycler = (RecyclerView) inflate.findViewById(R.id.dialogOpenChecks);
            this.openChecksHeader = (LinearLayout) inflate.findViewById(R.id.openChecksHeader);
            this.itemsRecycler = (RecyclerView) inflate.findViewById(R.id.dialogRecyclerViewEditTextResponses);
            this.headingText = (TextView) inflate.findViewById(R.id.dialogOpenChecksHeading);
            this.checkTitleText = (TextView) inflate.findViewById(R.id.checkTiteMessage);
            this.subTotalLabel = (TextView) inflate.findViewById(R.id.subTotalMessage);
            this.subTotalText = (TextView) inflate.findViewById(R.id.totalMessage);
            this.taxLabel = (TextView) inflate.findViewById(R.id.textExcludingTax);
            this.taxText = (TextView) inflate.findViewById(R.id.taxMessage);
            this.estimateLabel = (TextView) inflate.findViewById(R.id.estimate_message);
            this.totalText = (TextView) inflate.findViewById(R.id.textIncludingTax);
            this.closeButton = (Button) inflate.findViewById(R.id.btnClose);
            this.noButton = (Button) inflate.findViewById(R.id.btnNo);
            this.quickServeIcon = (ImageView) inflate.findViewById(R.id.ivQuickServeIcon);
            this.submitItemsLayout = (LinearLayout) inflate.findViewById(R.id.linSubmitRecyclerViewEditText);
            this.contentLayout = (LinearLayout) inflate.findViewById(R.id.loutContent);
            FragmentActivity activity = getActivity();

            Intrinsics.checkNotNull(activity);

            // Three faces are kept: bold for the heading and both buttons, medium for the estimate
            // label and the total, and book for the remaining labels and amounts.
            Typeface createFromAsset = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Book.ttf");

            this.bookTypeface = createFromAsset;
            FragmentActivity mActivity2 = getActivity();

            Intrinsics.checkNotNull(mActivity2);

            Typeface createFromAsset2 = Typeface.createFromAsset(mActivity2.getAssets(), "Metropolis-Bold.ttf");

            this.boldTypeface = createFromAsset2;
            FragmentActivity activity2 = getActivity();

            Intrinsics.checkNotNull(activity2);

            Typeface.createFromAsset(activity2.getAssets(), "Metropolis-Light.ttf");
            FragmentActivity activity3 = getActivity();

            Intrinsics.checkNotNull(activity3);

            Typeface createFromAsset3 = Typeface.createFromAsset(activity3.getAssets(), "Metropolis-Medium.ttf");

            this.mediumTypeface = createFromAsset3;

            TextView textView = this.headingText;

            Intrinsics.checkNotNull(textView);

            textView.setTypeface(this.boldTypeface);

            TextView subTotalLabel = this.subTotalLabel;

            Intrinsics.checkNotNull(subTotalLabel);

            subTotalLabel.setTypeface(this.bookTypeface);

            TextView subTotalText = this.subTotalText;

            Intrinsics.checkNotNull(subTotalText);

            subTotalText.setTypeface(this.bookTypeface);

            TextView taxLabel = this.taxLabel;

            Intrinsics.checkNotNull(taxLabel);

            taxLabel.setTypeface(this.bookTypeface);

            TextView taxText = this.taxText;

            Intrinsics.checkNotNull(taxText);

            taxText.setTypeface(this.bookTypeface);

            TextView estimateLabel = this.estimateLabel;

            Intrinsics.checkNotNull(estimateLabel);

            estimateLabel.setTypeface(this.mediumTypeface);

            TextView totalText = this.totalText;

            Intrinsics.checkNotNull(totalText);

            totalText.setTypeface(this.mediumTypeface);

            TextView checkTitleText = this.checkTitleText;

            Intrinsics.checkNotNull(checkTitleText);

            checkTitleText.setTypeface(this.bookTypeface);

            TextView noButton = this.noButton;

            Intrinsics.checkNotNull(noButton);

            noButton.setTypeface(this.boldTypeface);

            TextView closeButton = this.closeButton;

            Intrinsics.checkNotNull(closeButton);

            closeButton.setTypeface(this.boldTypeface);

            FragmentActivity activity4 = getActivity();

            Intrinsics.checkNotNull(activity4);

            this.db = new BJSRestaurantDB(activity4);

            FragmentActivity activity5 = getActivity();

            Intrinsics.checkNotNull(activity5);

            // The menu list is opened here and later passed to MenuItemAdapter2 in
            // setupItemsRecycler.
            MenuList menuList = new MenuList(activity5);

            this.menuList = menuList;

            menuList.open();

            // Arguments are required: a dialog shown without them fails this not-null check, and
            // the catch skips all remaining setup.
            Bundle arguments = getArguments();

            this.argumentsBundle = arguments;

            Intrinsics.checkNotNull(arguments);

            this.fromWhichScreen = arguments.getString("FROM_WHICH_SCREEN");

            Bundle argsBundle = this.argumentsBundle;

            Intrinsics.checkNotNull(argsBundle);

            this.siteId = argsBundle.getString("SITE_ID");
            // An empty or missing screen value changes no visibility, so the layout defaults stay.
            // Quick serve hides the item list, its header and the submit section; any other value
            // hides only the header and shows the other two.
            if (!TextUtils.isEmpty(this.fromWhichScreen)) {
                if (Intrinsics.areEqual(this.fromWhichScreen, "isFromQuickServeMenuScreen")) {
                    RecyclerView recyclerView = this.itemsRecycler;

                    Intrinsics.checkNotNull(recyclerView);

                    recyclerView.setVisibility(View.GONE);

                    LinearLayout headerLayout = this.openChecksHeader;

                    Intrinsics.checkNotNull(headerLayout);

                    headerLayout.setVisibility(View.GONE);

                    LinearLayout submitLayout = this.submitItemsLayout;

                    Intrinsics.checkNotNull(submitLayout);

                    submitLayout.setVisibility(View.GONE);
                } else {
                    LinearLayout headerLayout = this.openChecksHeader;

                    Intrinsics.checkNotNull(headerLayout);

                    headerLayout.setVisibility(View.GONE);

                    RecyclerView recyclerView = this.itemsRecycler;

                    Intrinsics.checkNotNull(recyclerView);

                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayout submitLayout = this.submitItemsLayout;

                    Intrinsics.checkNotNull(submitLayout);

                    submitLayout.setVisibility(View.VISIBLE);
                }
            }

            Button button = this.noButton;

            Intrinsics.checkNotNull(button);

            // Button ids for DialogButtonListener: 0 for noButton opens the payment tabs and
            // dismisses the dialog; 1 for closeButton and 2 for the quick-serve icon only dismiss
            // it.
            button.setOnClickListener(new DialogButtonListener(this, 0));

            Button button2 = this.closeButton;

            Intrinsics.checkNotNull(button2);

            button2.setOnClickListener(new DialogButtonListener(this, 1));

            ImageView quickServeIcon = this.quickServeIcon;

            Intrinsics.checkNotNull(quickServeIcon);

            quickServeIcon.setOnClickListener(new DialogButtonListener(this, 2));

            FragmentActivity activity6 = getActivity();

            Intrinsics.checkNotNull(activity6);

            // The item list is always built, even on the quick-serve screen where it is hidden;
            // the open-checks list is built only for quick serve.
            setupItemsRecycler(activity6);

            if (Intrinsics.areEqual(this.fromWhichScreen, "isFromQuickServeMenuScreen")) {
                FragmentActivity activity7 = getActivity();

                Intrinsics.checkNotNull(activity7);

                setupMenuRecycler(activity7);
            }
            List list = CheckDialogs.checkList;

            Intrinsics.checkNotNull(list);

            Iterator iterator = list.iterator();
            // Check number, table number, subtotal and tax come from the first check only. With an
            // empty list they stay null, and the views that use them are not set.
            if (iterator.hasNext()) {
                OpenCheck openCheck = (OpenCheck) iterator.next();
                this.checkSubTotal = openCheck.getCheckSubTotal();
                this.checkTax = openCheck.getCheckTax();
                this.checkNumber = openCheck.getCheckNumber();
                this.tableNumber = openCheck.getTableNumber();
            }
            if (Intrinsics.areEqual(this.fromWhichScreen, "isFromSubmitSuccessfullyScreen")) {
                ArrayList arrayList = CartStore.items;
                int size = arrayList.size();
                // Sums every cart item's price. A price that is not a number is logged and
                // skipped, and the sum continues; a null price fails the not-null check, which
                // only the outer catch handles. Example: prices "5.50", "abc" and "4.25" give 9.75
                // and the text "9.75".
                for (int i2 = 0; i2 < size; i2++) {
                    try {
                        Float f = this.cartSubTotal;

                        Intrinsics.checkNotNull(f);

                        float floatValue = f.floatValue();
                        String itemPrice = ((OrderItem) CartStore.items.get(i2)).getItemPrice();

                        Intrinsics.checkNotNullExpressionValue(itemPrice, "getItemPrice(...)");

                        float inputPrice = Float.parseFloat(itemPrice);
                        Float newSubTotal = Float.valueOf(floatValue + inputPrice);

                        this.cartSubTotal = newSubTotal;

                        Object[] formatArgs = new Object[1];

                        formatArgs[0] = newSubTotal;

                        // The text is rebuilt on each pass, so after the loop it holds the
                        // formatted final sum; with an empty cart it stays null.
                        this.cartSubTotalText = String.format(Locale.US, "%.2f", Arrays.copyOf(formatArgs, 1));
                    } catch (NumberFormatException e) {
                        this.logger.log(Level.WARNING, "Unexpected Exception in processing!", e);
                    }
                }
            } else {
                // Other screens show only the check's own amounts, so the cart sum is cleared.
                this.cartSubTotal = 0.0f;
                this.cartSubTotalText = "";
            }
            // Shown only when both numbers are present, for example "Check #12 | Table #7".
            if (!TextUtils.isEmpty(this.checkNumber) && !TextUtils.isEmpty(this.tableNumber)) {
                TextView titleView = this.checkTitleText;
                Intrinsics.checkNotNull(titleView);
                titleView.setText("Check #" + this.checkNumber + " | Table #" + this.tableNumber);
            }
            boolean isValid = Intrinsics.areEqual(this.fromWhichScreen, "isFromSubmitSuccessfullyScreen");
            if (isValid) {
                // The combined totals need both a cart sum and a check subtotal; if either one is
                // empty, the amount views are left unset.
                if (!TextUtils.isEmpty(this.cartSubTotalText) && !TextUtils.isEmpty(this.checkSubTotal)) {
                    String cartValue = this.cartSubTotalText;
                    Intrinsics.checkNotNull(cartValue);
                    // The cart sum is parsed again from its two-decimal text, so it is rounded
                    // before the addition: a raw 9.749 becomes 9.75. Example: 9.75 plus a check
                    // subtotal of "20.00" shows "$29.75".
                    Float subTotal = Float.valueOf(cartValue);
                    float floatValue2 = subTotal.floatValue();
                    String checkValue = this.checkSubTotal;
                    Intrinsics.checkNotNull(checkValue);
                    Number subTotalFloat = Float.valueOf(checkValue);

                    Intrinsics.checkNotNullExpressionValue(subTotalFloat, "valueOf(...)");
                    Float combinedSubTotal = Float.valueOf(floatValue2 + subTotalFloat.floatValue());
                    this.total = combinedSubTotal;
                    TextView subTotalView = this.subTotalText;

                    Intrinsics.checkNotNull(subTotalView);

                    Locale locale = Locale.US;
                    subTotalView.setText("$" + String.format(locale, "%.2f", Arrays.copyOf(new Object[]{combinedSubTotal}, 1)));

                    TextView taxLabelView = this.taxLabel;

                    Intrinsics.checkNotNull(taxLabelView);

                    taxLabelView.setText("Estimated Tax: ");
                    ArrayList arrayList2 = CartStore.items;
                    BJSRestaurantDB bJSRestaurantDB = this.db;

                    Intrinsics.checkNotNull(bJSRestaurantDB);

                    String siteIdValue = this.siteId;

                    Intrinsics.checkNotNull(siteIdValue);

                    // Looked up with the database and siteId, both of which must be non-null. An
                    // empty result leaves the tax view unchanged and counts as 0 in the total.
                    String estimatedTax = CartStore.getEstimatedTax(bJSRestaurantDB, siteIdValue);
                    if (!TextUtils.isEmpty(estimatedTax)) {
                        TextView taxView = this.taxText;

                        Intrinsics.checkNotNull(taxView);

                        taxView.setText("$" + String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(estimatedTax)}, 1)));
                    }
                    Object[] totalArgs = new Object[1];
                    Float currentTotal = this.total;
                    Intrinsics.checkNotNull(currentTotal);
                    float totalValue = currentTotal.floatValue();
                    Number taxFloat = TextUtils.isEmpty(estimatedTax) ? Float.valueOf(0.0f) : Float.valueOf(estimatedTax);
                    Intrinsics.checkNotNullExpressionValue(taxFloat, "valueOf(...)");
                    // Example: a total of 29.75 plus a tax of "2.38" gives 32.13, shown as
                    // "$32.13".
                    float totalWithTax = totalValue + taxFloat.floatValue();
                    TextView totalView = this.totalText;

                    Intrinsics.checkNotNull(totalView);

                    totalArgs[0] = Float.valueOf(totalWithTax);
                    totalView.setText("$" + String.format(locale, "%.2f", Arrays.copyOf(totalArgs, 1)));
                }
            } else {
                // Subtotal and tax are each shown when present, and the total only when both are
                // present.
                if (!TextUtils.isEmpty(this.checkSubTotal)) {
                    TextView subTotalView = this.subTotalText;

                    Intrinsics.checkNotNull(subTotalView);

                    String subTotalValue = this.checkSubTotal;
                    Intrinsics.checkNotNull(subTotalValue);
                    subTotalView.setText("$" + String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(subTotalValue)}, 1)));
                }
                if (!TextUtils.isEmpty(this.checkTax)) {
                    TextView taxView = this.taxText;

                    Intrinsics.checkNotNull(taxView);

                    String taxValue = this.checkTax;
                    Intrinsics.checkNotNull(taxValue);
                    taxView.setText("$" + String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(taxValue)}, 1)));
                }
                if (!TextUtils.isEmpty(this.checkSubTotal) && !TextUtils.isEmpty(this.checkTax)) {
                    String subTotalValue2 = this.checkSubTotal;
                    Intrinsics.checkNotNull(subTotalValue2);
                    float subTotalVal = Float.valueOf(subTotalValue2).floatValue();
                    String taxValue2 = this.checkTax;
                    Intrinsics.checkNotNull(taxValue2);
                    Number taxNumber = Float.valueOf(taxValue2);

                    Intrinsics.checkNotNullExpressionValue(taxNumber, "valueOf(...)");
                    // The float sum is widened to double only for formatting; for example, "20.00"
                    // and "1.60" show "$21.60".
                    double totalSum = subTotalVal + taxNumber.floatValue();
                    TextView totalView = this.totalText;

                    Intrinsics.checkNotNull(totalView);

                    totalView.setText("$" + String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(totalSum)}, 1)));
                }
            }
            // Focus in touch mode lets the view receive key events, so BackKeyListener sees the
            // Back key; any earlier exception skips this step.
            inflate.setFocusableInTouchMode(true);
            inflate.requestFocus();
            inflate.setOnKeyListener(new BackKeyListener(6));
        } catch (Exception e) {
            this.logger.log(Level.WARNING, "Unexpected Exception in processing!", e);
        }
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        // getDialog and its window must exist here, which they do once the dialog has been
        // created; the background drawable is set by its numeric resource id.
        Dialog dialog = getDialog();

        Intrinsics.checkNotNull(dialog);

        Window window = dialog.getWindow();

        Intrinsics.checkNotNull(window);

        // The gravity is applied before super.onResume.
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setBackgroundDrawableResource(2131230996);
        super.onResume();
    }

    static {
        Class cls = CheckDetailDialog.class;
        String simpleName = cls.getSimpleName();
        TAG = simpleName;
    }
}
