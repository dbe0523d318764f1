/*
 * Handles the action clicks on order-history rows, all of which work through one shared
 * OrderHistoryAdapter. Type 0 validates the order type, store and chosen date, and may then start
 * a ReorderTask and swap in the shopping cart. Type 1 builds a cancel-confirmation bottom sheet
 * and wires its buttons. Any other type loads the site's address rows and either processes the
 * order or shows a reorder dialog. Every branch reads and writes adapter fields and the static
 * OrderHistoryAdapter.dateView, so the adapter's context, orderType and date view must be set
 * before a click arrives.
 */
package app.menu2;


import kotlin.text.StringsKt;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsentities.OrderHistoryEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.OrderSlotValidator;
import com.quarinix.android.utils.PreferenceStore;

import app.listeners2.DialogDismissListener;
import app.loyalty.ReorderTask;

import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class OrderActionClickListener implements View.OnClickListener {

    /**
     * 0 selects reorder, 1 selects cancel, and any other value runs the default site/reorder
     * branch.
     */
    public final int type;

    public final OrderHistoryAdapter adapter;

    /**
     * In type 1 and the default branch this is the row index into the order list. In type 0 it
     * only decides whether a ReorderTask starts, which happens only at index 0.
     */
    public final int position;

    public OrderActionClickListener(OrderHistoryAdapter orderHistoryAdapter, int position, int type) {
        this.type = type;
        this.adapter = orderHistoryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        OrderHistoryAdapter adapter = this.adapter;
        switch (this.type) {
            case 0:
                // Validates the selected date and order type, then reorders and opens the cart
                OrderHistoryAdapter.Companion adapterCompanion = OrderHistoryAdapter.Companion;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Logger logger = adapter.logger;
                Context context = adapter.context;
                // An unset context makes the call throw an exception that names the "context"
                // property, so no validation runs.
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // The no-time delivery flag is saved as true before any check runs. It therefore
                // stays set even when a later check stops the click with a toast.
                PreferenceStore.saveNoTimeDeliveryFlag(context, true);
                // StringsKt.equals with ignoreCase true matches "delivery" or "DELIVERY", and a
                // null orderType simply does not match here.
                if (StringsKt.equals(adapter.orderType, "Delivery", true)) {
                    adapter.refreshDeliveryDetails();
                }
                BjsUtility.Companion helper = BjsUtility.Companion;
                helper.getInstance();
                String cityName = adapter.cityName;
                // Both cityName and curbsideAvailable must be non-null before the adapter is
                // registered as the order-type interface; otherwise checkNotNull throws at this
                // point.
                Intrinsics.checkNotNull(cityName);
                String curbsideAvailable = adapter.curbsideAvailable;
                Intrinsics.checkNotNull(curbsideAvailable);
                helper.getInstance().setOrderTypeInterface(adapter, cityName, curbsideAvailable);
                String storeNumber = adapter.getStoreNumber();
                // First gate for Delivery: if there are no pending extras, no delivery address on
                // the application instance and no saved address, the user only gets an address
                // toast and nothing else happens.
                if (StringsKt.equals(adapter.orderType, "Delivery", true) && BjsApplication.Companion.getInstance2().pendingExtras == null && BjsApplication.Companion.getInstance2().deliveryAddress == null && !AppUtils.AppUtilsHelper.isAddressSet(context)) {
                    AppUtils.appContext = context;
                    AppUtils.AppUtilsHelper.showToast("Please Select Address.");
                } else if (StringsKt.equals(adapter.orderType, "Delivery", true) && storeNumber.length() == 0) {
                    AppUtils.appContext = context;
                    TextView dateView = OrderHistoryAdapter.dateView;
                    Intrinsics.checkNotNull(dateView);
                    if (AppUtils.AppUtilsHelper.isDateUnavailable(dateView.getText().toString())) {
                        AppUtils.AppUtilsHelper.showToast("Delivery slot not available for selected date. Please select different date.");
                    } else {
                        TextView dateViewAgain = OrderHistoryAdapter.dateView;
                        Intrinsics.checkNotNull(dateViewAgain);
                        if (AppUtils.AppUtilsHelper.isSlotUnavailable(dateViewAgain.getText().toString())) {
                            AppUtils.AppUtilsHelper.showToast("Delivery slot not available for selected date. Please select different date.");
                        } else {
                            helper.noTimeAvailableForTodayPopup(context, "Delivery", UiUtils.getTextString(OrderHistoryAdapter.dateView), adapter.getStoreNumber(), false);
                        }
                    }
                    PreferenceStore.clearDeliveryTimeList(context);
                } else {
                    String dineInType = adapter.orderType;
                    Intrinsics.checkNotNull(dineInType);
                    // From here on, orderType goes through checkNotNull and equalsIgnoreCase, so a
                    // null orderType throws. A Dine In or Take Out order on a holiday-closure date
                    // is handed to handleOrderChoice(okCode), and the click stops.
                    if (dineInType.equalsIgnoreCase("Dine In") && helper.getInstance().checkHolidayClosure(context, UiUtils.getTextString(OrderHistoryAdapter.dateView), adapter.getStoreNumber())) {
                        adapter.handleOrderChoice(AppUtils.okCode);
                    } else {
                        String takeOutType = adapter.orderType;
                        Intrinsics.checkNotNull(takeOutType);
                        if (takeOutType.equalsIgnoreCase("Take Out") && helper.getInstance().checkHolidayClosure(context, UiUtils.getTextString(OrderHistoryAdapter.dateView), adapter.getStoreNumber())) {
                            adapter.handleOrderChoice(AppUtils.okCode);
                        } else {
                            String curbsideType = adapter.orderType;
                            Intrinsics.checkNotNull(curbsideType);
                            // The condition is inverted. Anything that is not Curbside, or is
                            // Curbside but not closed, continues below. A closed Curbside date
                            // goes to the else branch that calls handleOrderChoice.
                            if (!curbsideType.equalsIgnoreCase("Curbside") || !helper.getInstance().checkHolidayClosure(context, UiUtils.getTextString(OrderHistoryAdapter.dateView), adapter.getStoreNumber())) {
                                if (!TextUtils.isEmpty(storeNumber)) {
                                    String deliveryType = adapter.orderType;
                                    Intrinsics.checkNotNull(deliveryType);
                                    if (deliveryType.equalsIgnoreCase("Delivery")) {
                                        BjsUtility appUtils = helper.getInstance();
                                        TextView dateView = OrderHistoryAdapter.dateView;
                                        Intrinsics.checkNotNull(dateView);
                                        String textString = dateView.getText().toString();
                                        helper.getInstance();
                                        // Delivery with a store number checks closure twice. The
                                        // first check uses the parsed time slot, and the second
                                        // uses the trimmed text before the first "-". For example,
                                        // "123 - 4" splits into "123 " and " 4", and the second
                                        // check uses "123". If either check reports a closure, the
                                        // click ends in handleOrderChoice; otherwise it falls
                                        // through.
                                        if (appUtils.checkHolidayClosure(context, textString, AppUtils.parseTimeSlot(storeNumber)) || helper.getInstance().checkHolidayClosure(context, UiUtils.getTextString(OrderHistoryAdapter.dateView), StringsKt.trim((String) StringsKt.split(storeNumber, new String[]{"-"}, false, 0).get(0)).toString())) {
                                            adapter.handleOrderChoice(AppUtils.okCode);
                                            return;
                                        }
                                    }
                                }
                                String curbsideCheckType = adapter.orderType;
                                Intrinsics.checkNotNull(curbsideCheckType);
                                // This branch is taken only for Curbside when isCurbsideTimeValid
                                // is true. If the date view shows today's date, the Curbside
                                // no-time popup opens for the current date; any other date gets
                                // the slot-unavailable toast.
                                if (curbsideCheckType.equalsIgnoreCase("Curbside") && adapter.isCurbsideTimeValid(adapter.getStoreNumber())) {
                                    try {
                                        if (false) {
                                            throw (ParseException) null;
                                        }
                                        AppUtils.appContext = context;
                                        TextView dateView = OrderHistoryAdapter.dateView;
                                        Intrinsics.checkNotNull(dateView);
                                        if (Intrinsics.areEqual(dateView.getText().toString(), AppUtils.AppUtilsHelper.getTodayDate())) {
                                            helper.noTimeAvailableForTodayPopup(context, "Curbside", OrderHistoryAdapter.getCurrentDate(), storeNumber, false);
                                        } else {
                                            AppUtils.AppUtilsHelper.showToast("Delivery slot not available for selected date. Please select different date.");
                                        }
                                    } catch (ParseException e) {
                                        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                                    } catch (Exception e) {
                                        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                                    }
                                } else {
                                    // A non-Delivery order with a site id must pass
                                    // handleSlotRequest for the current date. On failure the cart
                                    // helper, if present, selects that date without ASAP, and the
                                    // click returns either way without reordering.
                                    if (!TextUtils.isEmpty(adapter.siteId)) {
                                        String siteOrderType = adapter.orderType;
                                        Intrinsics.checkNotNull(siteOrderType);
                                        if (!siteOrderType.equalsIgnoreCase("Delivery")) {
                                            String currentDate = OrderHistoryAdapter.getCurrentDate();
                                            String storeNumber2 = adapter.getStoreNumber();
                                            String slotOrderType = adapter.orderType;
                                            Intrinsics.checkNotNull(slotOrderType);
                                            String siteId = adapter.siteId;
                                            Intrinsics.checkNotNull(siteId);
                                            if (!OrderSlotValidator.handleSlotRequest(context, currentDate, storeNumber2, slotOrderType, siteId, "Delivery", true, false)) {
                                                BjsTimeSelectionFragment timeSelection = adapter.cartHelper;
                                                if (timeSelection != null) {
                                                    timeSelection.selectDateWithoutAsap(OrderHistoryAdapter.getCurrentDate());
                                                    return;
                                                }
                                                return;
                                            }
                                        }
                                    }
                                    String carModelType = adapter.orderType;
                                    Intrinsics.checkNotNull(carModelType);
                                    // For Curbside, the search field text is kept on the adapter
                                    // as emptyText and saved as the car model before the reorder
                                    // starts.
                                    if (carModelType.equalsIgnoreCase("Curbside")) {
                                        adapter.emptyText = UiUtils.getEditTextValue(adapter.searchInput);
                                        PreferenceStore.saveCarModel(context, adapter.emptyText);
                                    }
                                    // A reorder task starts only for row 0, and the same adapter
                                    // field isLoading picks its item string: empty when isLoading
                                    // is false, the rolled-up items when it is true. Either way
                                    // the adapter becomes the task's listener before execute.
                                    if (i == 0 && !adapter.isLoading) {
                                        OrderHistoryEntity order = adapter.currentOrder;
                                        Intrinsics.checkNotNull(order);
                                        String orderId = order.getOrderId();
                                        Intrinsics.checkNotNullExpressionValue(orderId, "getOrderId(...)");
                                        ReorderTask reorderTask = new ReorderTask(orderId, context, "");
                                        reorderTask.listener = adapter;
                                        reorderTask.execute(new Void[0]);
                                    }
                                    if (i == 0 && adapter.isLoading) {
                                        String rollupItems = adapter.rollupItems();
                                        OrderHistoryEntity order = adapter.currentOrder;
                                        Intrinsics.checkNotNull(order);
                                        String orderId = order.getOrderId();
                                        Intrinsics.checkNotNullExpressionValue(orderId, "getOrderId(...)");
                                        ReorderTask reorderTask = new ReorderTask(orderId, context, rollupItems);
                                        reorderTask.listener = adapter;
                                        reorderTask.execute(new Void[0]);
                                    }
                                    // orderFlag is cleared, and the cart replaces whatever is in
                                    // fragment_frame under the tag "shoppingcart" with no
                                    // back-stack entry. This happens for every position, including
                                    // rows where no reorder task was started.
                                    OrderHelper.orderFlag = false;
                                    ShoppingCartFragment cartFragment = new ShoppingCartFragment();
                                    FragmentManager fragmentManager = adapter.fragmentManager;
                                    if (fragmentManager != null) {
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                        transaction.replace(R.id.fragment_frame, cartFragment, "shoppingcart");
                                        transaction.commit();
                                        BottomSheetDialogFragment dateSheet = adapter.customDateSheet;
                                        // customDateSheet must be non-null here. The transaction
                                        // has already been committed by the time the sheet is
                                        // dismissed.
                                        Intrinsics.checkNotNull(dateSheet);
                                        dateSheet.dismiss();
                                        return;
                                    }
                                    // This runs only when fragmentManager is null, and it throws
                                    // instead of opening the cart.
                                    Intrinsics.throwUninitializedPropertyAccessException("fragmentManager");
                                    throw null;
                                }
                            } else {
                                adapter.handleOrderChoice(AppUtils.okCode);
                                return;
                            }
                        }
                    }
                }
                return;
            case 1:
                OrderHistoryAdapter.Companion cancelCompanion = OrderHistoryAdapter.Companion;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Context context2 = adapter.context;
                if (context2 != null) {
                    // The order id comes from the companion's static order-history list at this
                    // position, so an index outside that list throws before any dialog appears.
                    String orderId = ((OrderHistoryEntity) OrderHistoryAdapter.Companion.getOrderHistoryList().get(i)).getOrderId();
                    Intrinsics.checkNotNullExpressionValue(orderId, "getOrderId(...)");
                    // The sheet is made non-cancelable, so only its buttons close it. It is shown
                    // before the findViewById lookups below.
                    BottomSheetDialog dialog = new BottomSheetDialog(context2, R.style.Bjsdialog_theme);
                    dialog.setContentView(R.layout.order_cancel_popup);
                    boolean showWaitListNotice = false;
                    dialog.setCancelable(false);
                    dialog.show();
                    TextView infoView = (TextView) dialog.findViewById(R.id.code_dialog_info);
                    // These assignments overwrite the adapter's dateLabel and asapCheckBox fields,
                    // so later adapter code that uses them acts on this sheet's views.
                    adapter.dateLabel = (TextView) dialog.findViewById(R.id.txtCurbsideAsap);
                    adapter.asapCheckBox = (CompoundButton) dialog.findViewById(R.id.chkCurbsideAsap);
                    TextView dateLabel = adapter.dateLabel;
                    Intrinsics.checkNotNull(dateLabel);
                    dateLabel.setTypeface(Typeface.createFromAsset(context2.getAssets(), "Metropolis-Book.ttf"));
                    BjsMainActivity.sharedState.getClass();
                    String tableNo = BjsMainActivity.cachedTableNo;
                    Intrinsics.checkNotNull(tableNo);
                    // The wait-list notice appears only when the cached table number is not
                    // exactly "0" and the order type is exactly "DineIn", compared
                    // case-sensitively with no space, unlike the "Dine In" test in type 0. A null
                    // cached table number throws.
                    if (!tableNo.contentEquals("0")) {
                        String orderType = ((OrderHistoryEntity) OrderHistoryAdapter.Companion.getOrderHistoryList().get(i)).getOrderType();
                        Intrinsics.checkNotNull(orderType);
                        if (orderType.contentEquals("DineIn")) {
                            showWaitListNotice = true;
                        }
                    }
                    if (showWaitListNotice) {
                        CompoundButton checkBox = adapter.asapCheckBox;
                        Intrinsics.checkNotNull(checkBox);
                        checkBox.setVisibility(View.VISIBLE);
                        View labelView = adapter.dateLabel;
                        Intrinsics.checkNotNull(labelView);
                        labelView.setVisibility(View.VISIBLE);
                        Intrinsics.checkNotNull(infoView);
                        infoView.setText(Html.fromHtml("<font color='#000000'>Order Cancellation will remove \nyou from the wait list as well. \nAre you sure you want to cancel?</font>"));
                    } else {
                        CompoundButton uncheckBox = adapter.asapCheckBox;
                        Intrinsics.checkNotNull(uncheckBox);
                        // The checkbox is unchecked before it is hidden, so a hidden box never
                        // carries a stale checked state.
                        uncheckBox.setChecked(false);
                        CompoundButton hiddenCheckBox = adapter.asapCheckBox;
                        Intrinsics.checkNotNull(hiddenCheckBox);
                        hiddenCheckBox.setVisibility(View.GONE);
                        View hiddenLabel = adapter.dateLabel;
                        Intrinsics.checkNotNull(hiddenLabel);
                        hiddenLabel.setVisibility(View.GONE);
                        Intrinsics.checkNotNull(infoView);
                        infoView.setText(Html.fromHtml("<font color='#000000'>Are you sure you want to cancel the order ?</font>"));
                    }
                    CompoundButton listenerCheckBox = adapter.asapCheckBox;
                    Intrinsics.checkNotNull(listenerCheckBox);
                    // The adapter is attached as the change listener only after setChecked(false)
                    // above, so that programmatic uncheck does not reach the adapter.
                    listenerCheckBox.setOnCheckedChangeListener(adapter);
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.code_dialog_cancel);
                    Button okButton = (Button) dialog.findViewById(R.id.nativestorepopup_btnok);
                    Button cancelButton = (Button) dialog.findViewById(R.id.nativestorepopup_btncancel);
                    Intrinsics.checkNotNull(okButton);
                    // OK passes the order id, position and sheet to OrderClickListener. The cancel
                    // button and the close icon use DialogDismissListener types 3 and 4, which is
                    // a different class from DismissClickListener.
                    okButton.setOnClickListener(new OrderClickListener(adapter, orderId, i, dialog));
                    Intrinsics.checkNotNull(cancelButton);
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog, 3));
                    Intrinsics.checkNotNull(imageView);
                    imageView.setOnClickListener(new DialogDismissListener(dialog, 4));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            default:
                OrderHistoryAdapter.Companion siteCompanion = OrderHistoryAdapter.Companion;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // TextUtils.isEmpty treats a null siteId the same as an empty one, so without a
                // site id the click does nothing.
                if (!TextUtils.isEmpty(adapter.siteId)) {
                    BJSRestaurantDB database = adapter.database;
                    Intrinsics.checkNotNull(database);
                    // The site's address rows are reloaded from the database on every click,
                    // before cartReady decides between processOrder(i, false) and
                    // showReorderDialog2(i).
                    adapter.siteList = database.getAddressDetails(adapter.siteId);
                    if (adapter.cartReady) {
                        adapter.processOrder(i, false);
                    } else {
                        adapter.showReorderDialog2(i);
                    }
                }
                return;
        }
    }
}
