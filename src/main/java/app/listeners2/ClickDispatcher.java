/*
 * Routes clicks from many screens through one View.OnClickListener. The action code chosen at
 * construction picks one case in onClick, and the three Object slots hold that case's
 * collaborators, which are cast there to the types the case expects. Because every field is final,
 * each instance runs the same handler for its whole life. Cases dismiss dialogs, flip customise
 * modes and their icons, start background tasks, open the dialer or replace fragments. A slot
 * holding a non-null object of the wrong type makes the matching cast throw ClassCastException,
 * unless that cast sits inside one of the try blocks that log and swallow errors.
 */
package app.listeners2;
import app.payment.PaymentRequest;
import app.listeners.LocationPickerCallback;
import com.quarinix.android.bjsrestaurant.GO_JoinGroupOrderFragments;
import com.quarinix.android.bjsrestaurant.GroupOrder_ParticipantOrderFragments;
import app.listeners3.PayPalResultListener;
import app.loyalty.OrderCallbacks;
import app.loyalty.WaitTimeTask;
import app.menu2.MainMenuAdapter2;
import app.menu2.MenuItemClickListener;
import app.menu2.UiUtils;
import app.click.ComboEditFragment;
import app.order2.MenuItemDialog;
import app.banner.BannerHelper;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.bjsentities.CustomerLookUpEntity;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.MainMenuItemEntity;
import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.CheckInFragment;
import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.WaitListFragment;
import com.quarinix.android.bjsrestaurant.WaitListFragment2;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AppUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import com.quarinix.android.bjsrestaurant.R;
/**
 * The class keeps no mutable state, so the listener it makes is fixed by its constructor
 * arguments. Each call site builds one instance per view and action.
 */
public final class ClickDispatcher implements View.OnClickListener {
    // Selects which click handler this instance runs
    public final int action;
    /**
     * The meaning of first, second and third depends on action. For example, in case 3 they hold
     * the main activity, a check-in id and a dialog, and in case 13 a fragment, a Bundle and a
     * wait-list entity.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * The arguments go into the slots out of order: the dialog goes to third, the account list to
     * first and the callback to second. Case 12 reads them from exactly those slots, so both
     * places must change together.
     */
    public ClickDispatcher(BottomSheetDialog dialog, List accountList, LocationPickerCallback registerSiteListInterface) {
        this.action = 12;
        this.third = dialog;
        this.first = accountList;
        this.second = registerSiteListInterface;
    }
    /**
     * The clicked view is used only by cases 1, 2, 7, 9 and default. Cases 2, 7 and default pass
     * it through Objects.requireNonNull before forwarding it, so a null view there throws inside
     * their try blocks and is logged.
     */
    @Override
    public final void onClick(View view) {
        // Values 1 to 16 have their own cases. Any other value runs default, which expects a
        // MenuItemDialog, an OptionAdapter and an OptionViewHolder.
        switch (this.action) {
            // On every click this rebinds the title and message views to fresh
            // MenuItemClickListeners, with index 0 for the title and 1 for the message, before
            // starting the animations. The clicked view gets one animation resource, and the
            // container and address text share another.
            case 1:
                ((MainMenuAdapter2.MenuViewHolder) this.first).getTitleTxt().setOnClickListener(new MenuItemClickListener((MainMenuAdapter2) this.second, (MainMenuItemEntity) this.third, 0));
                ((MainMenuAdapter2.MenuViewHolder) this.first).getMessageTxt().setOnClickListener(new MenuItemClickListener((MainMenuAdapter2) this.second, (MainMenuItemEntity) this.third, 1));
                Context context = view.getContext();
                view.startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), 2130772021));
                ((MainMenuAdapter2.MenuViewHolder) this.first).getContainer().startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), 2130772022));
                ((MainMenuAdapter2.MenuViewHolder) this.first).getAddressTxt().startAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), 2130772022));
                // A null bannerHelper ends the case after the animations have already started, so
                // no item-name notification is sent.
                BannerHelper bannerHelper = ((MainMenuAdapter2) this.second).bannerHelper;
                if (bannerHelper == null) {
                    return;
                }
                String itemName = ((MainMenuItemEntity) this.third).getItemName();
                ((HomeFragment) bannerHelper).onMenuItemClicked(itemName);
                return;
            case 2:
                // The fragment cast sits outside the try, so a wrong type in first still throws.
                // Only the adapter and holder casts, the null check and onAttributeClicked are
                // caught and logged at INFO.
                ItemDetailFragment itemDetailFragment = (ItemDetailFragment) this.first;
                try {
                    int position = ((ItemDetailFragment.AttributeAdapter) this.second).position;
                    Objects.requireNonNull(view);
                    itemDetailFragment.onAttributeClicked(position, view, ((ItemDetailFragment.AttributeViewHolder) this.third).valueView, ((ItemDetailFragment.AttributeViewHolder) this.third).iconView);
                } catch (Exception e) {
                    itemDetailFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                return;
            case 3:
                BjsMainActivity mainActivity = (BjsMainActivity) this.first;
                String checkInId = (String) this.second;
                Dialog checkInDialog = (Dialog) this.third;
                // The site id comes from the "Memory" preferences on each click rather than from a
                // cached field. If it is absent, every step up to the dismiss is skipped.
                mainActivity.siteId2 = mainActivity.getSharedPreferences("Memory", 0).getString("siteid", null);
                if (mainActivity.siteId2 != null) {
                    WaitListFragment2.flagLoaded = false;
                    // The loyalty id is copied into cartTag and the stored phone into menuTag.
                    // Both are refreshed here even when the device is offline.
                    mainActivity.cartTag = mainActivity.getSharedPreferences("Memory", 0).getString("loyltyid", null);
                    mainActivity.menuTag = mainActivity.getSharedPreferences("Memory", 0).getString("Phone", null);
                    // The check-in id and flag are recorded only when online. Offline shows the
                    // no-connection dialog and leaves checkInId and isCheckedIn as they were.
                    if (AppUtils.Companion.isOnline(mainActivity)) {
                        mainActivity.checkInId = checkInId;
                        mainActivity.isCheckedIn = Boolean.TRUE;
                        String customerId = mainActivity.customerId;
                        // The null checks run after checkInId and isCheckedIn are set. A missing
                        // customer id or loyalty id throws NullPointerException at this point, so
                        // the task is never started and the dismiss below is not reached.
                        Objects.requireNonNull(customerId);
                        String siteId = mainActivity.siteId2;
                        Objects.requireNonNull(siteId);
                        String loyaltyId = mainActivity.cartTag;
                        Objects.requireNonNull(loyaltyId);
                        WaitTimeTask waitTimeTask = new WaitTimeTask(mainActivity, true, customerId, siteId, loyaltyId, null);
                        // The activity is registered as waitListListener before execute, so it is
                        // in place before the task starts.
                        waitTimeTask.waitListListener = mainActivity;
                        waitTimeTask.execute(new Void[0]);
                    } else {
                        AppUtils.Companion.showNoConnectionDialog(mainActivity);
                    }
                }
                // The dismiss runs on every path that does not throw: missing site id, offline, or
                // the task has started.
                checkInDialog.dismiss();
                return;
            case 4:
                ((ArrayList) this.first).clear();
                ((ArrayList) this.second).clear();
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.third;
                if (bottomSheetDialog == null) {
                    return;
                }
                bottomSheetDialog.dismiss();
                return;
            // The third slot must be the ImageView whose background shows the current mode. The
            // customise branch reloads through loadCategories, passing the dialog itself, and the
            // other branch calls prepareNonCustomiseCategories.
            case 5:
                // The flag and the adapter mode flip in opposite senses. A true isCustomised()
                // becomes false while the mode becomes "customise", and the next click reverses
                // both. Keep the two assignments paired.
                if (((ItemOptionsDialog) this.first).isCustomised()) {
                    ((ItemOptionsDialog) this.first).setCustomised(false);
                    ((ItemOptionsDialog.AttributeExpandableAdapter) this.second).setStr("customise");
                    ((ImageView) this.third).setBackgroundResource(2131231581);
                    ((ItemOptionsDialog) this.first).loadCategories((ItemOptionsDialog) this.first);
                } else {
                    ((ItemOptionsDialog.AttributeExpandableAdapter) this.second).setStr("NonCustomise");
                    ((ItemOptionsDialog) this.first).setCustomised(true);
                    ((ImageView) this.third).setBackgroundResource(2131231007);
                    ((ItemOptionsDialog) this.first).prepareNonCustomiseCategories();
                }
                return;
            case 6:
                // Same mode flip as case 5, but first the list height is recalculated while the
                // old mode is still set. The icon comes from the group view holder instead of a
                // plain ImageView.
                ExpandableListView expandableListView = ((ItemOptionsDialog) this.first).getAttributeListView();
                Objects.requireNonNull(expandableListView);
                // The adapter used for the height calculation comes from the dialog's getAdapter,
                // while the mode string is written to the adapter held in second.
                ItemOptionsDialog.AttributeExpandableAdapter adapter = ((ItemOptionsDialog) this.first).getAdapter();
                FragmentActivity optionsActivity = ((ItemOptionsDialog) this.first).getActivity();
                // getActivity returns null once the dialog is detached, and then this check throws
                // before any mode change.
                Objects.requireNonNull(optionsActivity);
                ((ItemOptionsDialog) this.first).setListViewHeight(expandableListView, adapter, optionsActivity);
                if (((ItemOptionsDialog) this.first).isCustomised()) {
                    ((ItemOptionsDialog) this.first).setCustomised(false);
                    ((ItemOptionsDialog.AttributeExpandableAdapter) this.second).setStr("customise");
                    // The add icon must exist in the holder, because a null icon throws after the
                    // customised flag has already been cleared.
                    View checkIcon = ((ItemOptionsDialog.GroupViewHolder) this.third).getAddIcon();
                    Objects.requireNonNull(checkIcon);
                    checkIcon.setBackgroundResource(2131231435);
                    ((ItemOptionsDialog) this.first).loadCategories((ItemOptionsDialog) this.first);
                } else {
                    ((ItemOptionsDialog.AttributeExpandableAdapter) this.second).setStr("NonCustomise");
                    ((ItemOptionsDialog) this.first).setCustomised(true);
                    View checkIcon = ((ItemOptionsDialog.GroupViewHolder) this.third).getAddIcon();
                    Objects.requireNonNull(checkIcon);
                    checkIcon.setBackgroundResource(2131231437);
                    ((ItemOptionsDialog) this.first).prepareNonCustomiseCategories();
                }
                return;
            case 7:
                try {
                    // Unlike case 2, the dialog cast is inside the try, so any failure here,
                    // including a wrong slot type, is logged to AppUtils.logger at INFO instead of
                    // propagating.
                    ItemOptionsDialog itemOptionsDialog = (ItemOptionsDialog) this.first;
                    int categoryIndex = ((ItemOptionsDialog.SubAttributeRecyclerAdapter) this.second).getCategoryIndex();
                    Objects.requireNonNull(view);
                    itemOptionsDialog.onChildItemClicked(categoryIndex, view, ((ItemOptionsDialog.SubAttributeViewHolder) this.third).getPriceText(), ((ItemOptionsDialog.SubAttributeViewHolder) this.third).getInfoIcon());
                } catch (Exception e) {
                    AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                return;
            case 8:
                GO_JoinGroupOrderFragments inviteFragment = (GO_JoinGroupOrderFragments) this.first;
                if (AppUtils.Companion.isOnline(inviteFragment.getActivity())) {
                    // The comparison ignores case, so "Accept" or "ACCEPT" also run
                    // GetJoinGroupOrder(1). Any other non-null string runs GetJoinGroupOrder(2),
                    // and a null second throws NullPointerException.
                    if (((String) this.second).equalsIgnoreCase("accept")) {
                        inviteFragment.new GetJoinGroupOrder(1).execute(new Void[0]);
                    } else {
                        inviteFragment.new GetJoinGroupOrder(2).execute(new Void[0]);
                    }
                    // The trimmed message is stored only on the online path, and only after
                    // execute has been called on the task.
                    inviteFragment.messages = UiUtils.getTrimmedText((EditText) this.third);
                } else {
                    AppUtils.Companion.showNoConnectionDialog(inviteFragment.getActivity());
                }
                return;
            case 9:
                GroupOrder_ParticipantOrderFragments participantFragment = (GroupOrder_ParticipantOrderFragments) this.first;
                try {
                    // Any exception from hiding the keyboard is dropped, so the online check and
                    // the request still run.
                    AppUtils.Companion.hideKeyboard(view, participantFragment.getActivity());
                } catch (Exception e) {
                    // hiding the keyboard is best effort
                }
                if (AppUtils.Companion.isOnline(participantFragment.getActivity())) {
                    // The messages field is overwritten only when the box has text. An empty box
                    // keeps whatever value the fragment already held.
                    if (!TextUtils.isEmpty(((EditText) this.second).getText().toString())) {
                        participantFragment.messages = ((EditText) this.second).getText().toString();
                    }
                    // The group order entity in third is handed to the status-update task, which
                    // is a new inner instance bound to this fragment.
                    participantFragment.new GetUpdateGOInvitationStatus((GO_GetGroupOrderEntity) this.third).execute(new Void[0]);
                } else {
                    AppUtils.Companion.showNoConnectionDialog(participantFragment.getActivity());
                }
                return;
            case 10:
                CheckoutFragment checkoutFragment = (CheckoutFragment) this.first;
                // The toggle's checked state at click time picks the branch. Checked builds a
                // payment request and starts the payment flow, and unchecked calls
                // onPaypalUnchecked.
                if (((ToggleButton) this.second).isChecked()) {
                    checkoutFragment.paypalSelected = true;
                    PaymentRequest paymentRequest = new PaymentRequest(false);
                    paymentRequest.termsEnabled = true;
                    // Java string concatenation turns a null termsUrl into the text "null". For
                    // example, a null URL gives "Please visit the url for terms and conditions
                    // null".
                    paymentRequest.termsText = "Please visit the url for terms and conditions " + checkoutFragment.termsUrl;
                    paymentRequest.paymentInfo = checkoutFragment.paymentInfo;
                    Log.d("Onpaypal", "Payment Completed Successfully!" + checkoutFragment.paymentInfo);
                    paymentRequest.cancelable = false;
                    // The result listener is built with this fragment and code 2, so the payment
                    // result returns to this checkout screen.
                    checkoutFragment.paymentClient.startPayment(checkoutFragment.requireContext(), paymentRequest, new PayPalResultListener(checkoutFragment, 2));
                } else {
                    checkoutFragment.onPaypalUnchecked();
                }
                ((BottomSheetDialog) this.third).cancel();
                return;
            case 11:
                Dialog dialog = (Dialog) this.first;
                String phoneNo = (String) this.second;
                Context dialContext = (Context) this.third;
                // The dialog is closed before the dialer opens. ACTION_DIAL only fills in the
                // number and waits for the user, so no call is placed.
                dialog.dismiss();
                // For example, phoneNo "123" becomes the URI "tel:123". A null phoneNo makes
                // concat throw NullPointerException after the dialog is already gone.
                dialContext.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:".concat(phoneNo))));
                return;
            case 12:
                BottomSheetDialog accountDialog = (BottomSheetDialog) this.third;
                accountDialog.dismiss();
                // The content layout is a static field of the main activity. It must be set before
                // this runs, or the null check throws after the sheet is dismissed.
                View contentLayout = BjsMainActivity.contentLayout;
                Objects.requireNonNull(contentLayout);
                contentLayout.setVisibility(View.GONE);
                // The emails are read from the entry at OrderHelper.accountIndex. For example,
                // with two accounts and an index of 1, the second account's email and email1 are
                // used. An empty list keeps the previous static values, and an index past the end
                // throws IndexOutOfBoundsException.
                if (!((Collection) this.first).isEmpty()) {
                    OrderHelper.email = ((CustomerLookUpEntity) ((List) this.first).get(OrderHelper.accountIndex)).getEmail();
                    OrderHelper.altEmail = ((CustomerLookUpEntity) ((List) this.first).get(OrderHelper.accountIndex)).getEmail1();
                }
                // The callback fires only with a non-empty email. altEmail must also be non-null,
                // or the check below throws before onLocationChosen is called.
                if (!TextUtils.isEmpty(OrderHelper.email)) {
                    LocationPickerCallback registerSiteListInterface = (LocationPickerCallback) this.second;
                    String email = OrderHelper.email;
                    Objects.requireNonNull(email);
                    String altEmail = OrderHelper.altEmail;
                    Objects.requireNonNull(altEmail);
                    registerSiteListInterface.onLocationChosen("dontKnowPassword", email, altEmail);
                    return;
                }
                return;
            case 13:
                WaitListFragment waitListFragment = (WaitListFragment) this.first;
                // The dialog is dismissed first, and a new CheckInFragment replaces any earlier
                // instance stored in the field before the arguments are filled.
                waitListFragment.dialog.dismiss();
                waitListFragment.waitListFragment = new CheckInFragment();
                // The Bundle in second is changed in place and then becomes the new fragment's
                // arguments. Every earlier click handled by this instance therefore writes into
                // the same Bundle object.
                Bundle bundle = (Bundle) this.second;
                bundle.putString("main", "main");
                WaitListDataEntity waitListDataEntity = (WaitListDataEntity) this.third;
                bundle.putString("mWaitListRequestId", waitListDataEntity.getWaitListRequestId());
                bundle.putString("mWaitListRequestDateCreated", waitListDataEntity.getWaitListRequestDateCreated());
                bundle.putString("siteName", waitListDataEntity.getSiteName());
                bundle.putString("mWaitTimeGC2", waitListDataEntity.getWaitTimeGC2());
                bundle.putString("mWaitTimeGC3", waitListDataEntity.getWaitTimeGC3());
                bundle.putString("mWaitTimeGC4", waitListDataEntity.getWaitTimeGC4());
                bundle.putString("mWaitTimeGC5", waitListDataEntity.getWaitTimeGC5());
                bundle.putString("mWaitTimeGC6", waitListDataEntity.getWaitTimeGC6());
                bundle.putString("mWaitTimeGC7", waitListDataEntity.getWaitTimeGC7());
                bundle.putString("mWaitTimeGC8", waitListDataEntity.getWaitTimeGC8());
                bundle.putString("mWaitTimeGC9", waitListDataEntity.getWaitTimeGC9());
                bundle.putString("mWaitTimeGC10", waitListDataEntity.getWaitTimeGC10());
                bundle.putString("mWaitListPlus", waitListDataEntity.getWaitListPlus());
                bundle.putString("mWaitListPlusMinGC2", waitListDataEntity.getWaitListPlusMinGC2());
                bundle.putString("mWaitListPlusMaxGC2", waitListDataEntity.getWaitListPlusMaxGC2());
                bundle.putString("mWaitListPlusMinGC3", waitListDataEntity.getWaitListPlusMinGC3());
                bundle.putString("mWaitListPlusMaxGC3", waitListDataEntity.getWaitListPlusMaxGC3());
                bundle.putString("mWaitListPlusMinGC4", waitListDataEntity.getWaitListPlusMinGC4());
                bundle.putString("mWaitListPlusMaxGC4", waitListDataEntity.getWaitListPlusMaxGC4());
                bundle.putString("mWaitListPlusMinGC5", waitListDataEntity.getWaitListPlusMinGC5());
                bundle.putString("mWaitListPlusMaxGC5", waitListDataEntity.getWaitListPlusMaxGC5());
                bundle.putString("mWaitListPlusMinGC6", waitListDataEntity.getWaitListPlusMinGC6());
                bundle.putString("mWaitListPlusMaxGC6", waitListDataEntity.getWaitListPlusMaxGC6());
                bundle.putString("mWaitListPlusMinGC7", waitListDataEntity.getWaitListPlusMinGC7());
                bundle.putString("mWaitListPlusMaxGC7", waitListDataEntity.getWaitListPlusMaxGC7());
                bundle.putString("mWaitListPlusMinGC8", waitListDataEntity.getWaitListPlusMinGC8());
                bundle.putString("mWaitListPlusMaxGC8", waitListDataEntity.getWaitListPlusMaxGC8());
                bundle.putString("mWaitListPlusMinGC9", waitListDataEntity.getWaitListPlusMinGC9());
                bundle.putString("mWaitListPlusMaxGC9", waitListDataEntity.getWaitListPlusMaxGC9());
                bundle.putString("mWaitListPlusMinGC10", waitListDataEntity.getWaitListPlusMinGC10());
                bundle.putString("mWaitListPlusMaxGC10", waitListDataEntity.getWaitListPlusMaxGC10());
                // mWaitTime is picked by the party size string. "1" uses getWaitTime, and "2"
                // through "10" use the matching GC getter, so "4" stores getWaitTimeGC4. Any other
                // size, such as "12", leaves mWaitTime as the Bundle already had it, and a null
                // size throws NullPointerException.
                if (waitListDataEntity.getPartySize().equalsIgnoreCase("1")) {
                    bundle.putString("mWaitTime", waitListDataEntity.getWaitTime());
                } else if (waitListDataEntity.getPartySize().equalsIgnoreCase("2")) {
                    bundle.putString("mWaitTime", waitListDataEntity.getWaitTimeGC2());
                } else if (waitListDataEntity.getPartySize().equalsIgnoreCase("3")) {
                    bundle.putString("mWaitTime", waitListDataEntity.getWaitTimeGC3());
                } else if (waitListDataEntity.getPartySize().equalsIgnoreCase("4")) {
                    bundle.putString("mWaitTime", waitListDataEntity.getWaitTimeGC4());
                } else if (waitListDataEntity.getPartySize().equalsIgnoreCase("5")) {
                    bundle.putString("mWaitTime", waitListDataEntity.getWaitTimeGC5());
                } else if (waitListDataEntity.getPartySize().equalsIgnoreCase("6")) {
                    bundle.putString("mWaitTime", waitListDataEntity.getWaitTimeGC6());
                } else if (waitListDataEntity.getPartySize().equalsIgnoreCase("7")) {
                    bundle.putString("mWaitTime", waitListDataEntity.getWaitTimeGC7());
                } else if (waitListDataEntity.getPartySize().equalsIgnoreCase("8")) {
                    bundle.putString("mWaitTime", waitListDataEntity.getWaitTimeGC8());
                } else if (waitListDataEntity.getPartySize().equalsIgnoreCase("9")) {
                    bundle.putString("mWaitTime", waitListDataEntity.getWaitTimeGC9());
                } else if (waitListDataEntity.getPartySize().equalsIgnoreCase("10")) {
                    bundle.putString("mWaitTime", waitListDataEntity.getWaitTimeGC10());
                }
                bundle.putString("mPartysize", waitListDataEntity.getPartySize());
                bundle.putString("name", waitListDataEntity.getGuestName());
                bundle.putString("specialInst", waitListDataEntity.getNotes());
                bundle.putString("mCity", waitListDataEntity.getCity());
                bundle.putString("mAddress", waitListDataEntity.getAddress());
                bundle.putString("mState", waitListDataEntity.getState());
                bundle.putString("mPhone", waitListDataEntity.getPhone());
                bundle.putString("mZipCode", waitListDataEntity.getZipCode());
                bundle.putString("mArrivalTime", waitListDataEntity.getArrivalTime());
                bundle.putString("mDineInOrderId", waitListDataEntity.getDineInOrderId());
                bundle.putString("mDineInOrderCreated", waitListDataEntity.getDineInOrderCreated());
                bundle.putString("mCheckInId", waitListDataEntity.getCheckInId());
                bundle.putString("mCheckInDateCreated", waitListDataEntity.getCheckInDateCreated());
                bundle.putString("mWaitListPosition", waitListDataEntity.getWaitListPosition());
                // The wait-list position is stored under two keys, and the request id under both
                // mWaitListRequestId and mWaitListId, so either key can be read on the next
                // screen.
                bundle.putString("mcheckinWaitListPosition", waitListDataEntity.getWaitListPosition());
                bundle.putString("mWaitListId", waitListDataEntity.getWaitListRequestId());
                bundle.getString("mGeoFencing", "GEO_FENCING_USER_LOCATION_NAME");
                bundle.putBoolean("WaitListEntry", true);
                // The arguments must be attached before the transaction, because the fragment
                // reads them only after it is added.
                waitListFragment.waitListFragment.setArguments(bundle);
                // getFragmentManager returns null when the fragment is detached, and then this
                // check throws before the replace.
                FragmentManager fragmentManager = waitListFragment.getFragmentManager();
                Objects.requireNonNull(fragmentManager);
                UiUtils.replaceFragment(fragmentManager.beginTransaction(), R.id.frame_container, waitListFragment.waitListFragment, "waitinglistfragment", null);
                return;
            case 14:
                Dialog dialog2 = (Dialog) this.first;
                ComboEditFragment comboEditFragment = (ComboEditFragment) this.second;
                ComboDataCategoryList comboDataCategoryList = (ComboDataCategoryList) this.third;
                // The dialog closes on every path. The rest runs only when the combo entry has a
                // non-empty item id and the fragment's menuList exists.
                dialog2.dismiss();
                String sCItemId = comboDataCategoryList.getSCItemId();
                if (!TextUtils.isEmpty(sCItemId)) {
                    MenuList menuList = comboEditFragment.menuList;
                    if (!(menuList == null)) {
                        menuList.deleteEditComboDetailItemByScItemId(sCItemId);
                        // The price and buttons are refreshed only after a delete has run, so a
                        // missing id or list leaves them unchanged.
                        comboEditFragment.refreshPriceAndButtons();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 15:
                // Mirrors action 5 for MenuItemDialog. isCustomised and groupType flip in
                // opposite senses and must stay paired.
                if (((MenuItemDialog) this.first).isCustomised()) {
                    ((MenuItemDialog) this.first).setCustomised(false);
                    ((MenuItemDialog.CustomiseAdapter) this.second).setGroupType("customise");
                    ((ImageView) this.third).setBackgroundResource(2131231581);
                    // The customise branch rebuilds categories through the companion's
                    // initCategories, passing the dialog, and the non-customise branch calls
                    // loadCategoryList on the instance.
                    MenuItemDialog.Companion.initCategories((MenuItemDialog) this.first);
                } else {
                    ((MenuItemDialog.CustomiseAdapter) this.second).setGroupType("NonCustomise");
                    ((MenuItemDialog) this.first).setCustomised(true);
                    ((ImageView) this.third).setBackgroundResource(2131231007);
                    ((MenuItemDialog) this.first).loadCategoryList();
                }
                return;
            case 16:
                // Mirrors case 6 for MenuItemDialog. The height is adjusted with the dialog's own
                // groupAdapter before the flip, and the icon comes from the GroupHolder in third.
                ExpandableListView optionsList = ((MenuItemDialog) this.first).getOptionsList();
                Objects.requireNonNull(optionsList);
                MenuItemDialog.CustomiseAdapter customiseAdapter = ((MenuItemDialog) this.first).groupAdapter;
                FragmentActivity menuActivity = ((MenuItemDialog) this.first).getActivity();
                // A detached dialog has no activity, so this check throws before the height or the
                // mode changes.
                Objects.requireNonNull(menuActivity);
                MenuItemDialog.Companion.adjustListHeight(optionsList, customiseAdapter, menuActivity);
                if (((MenuItemDialog) this.first).isCustomised()) {
                    ((MenuItemDialog) this.first).setCustomised(false);
                    ((MenuItemDialog.CustomiseAdapter) this.second).setGroupType("customise");
                    View expandIcon = ((MenuItemDialog.GroupHolder) this.third).getCustomiseIcon();
                    Objects.requireNonNull(expandIcon);
                    expandIcon.setBackgroundResource(2131231435);
                    MenuItemDialog.Companion.initCategories((MenuItemDialog) this.first);
                } else {
                    ((MenuItemDialog.CustomiseAdapter) this.second).setGroupType("NonCustomise");
                    ((MenuItemDialog) this.first).setCustomised(true);
                    // The customise icon must be present, because a null icon throws after the
                    // customised flag has already been set to true.
                    View expandIcon = ((MenuItemDialog.GroupHolder) this.third).getCustomiseIcon();
                    Objects.requireNonNull(expandIcon);
                    expandIcon.setBackgroundResource(2131231437);
                    ((MenuItemDialog) this.first).loadCategoryList();
                }
                return;
            // Every action code that is not 1 to 16, including 0 and negative values, ends here.
            // All casts and the click call are inside the try, so any failure is logged at INFO to
            // AppUtils.logger and then dropped.
            default:
                try {
                    MenuItemDialog menuItemDialog = (MenuItemDialog) this.first;
                    int groupIndex = ((MenuItemDialog.OptionAdapter) this.second).getGroupIndex();
                    Objects.requireNonNull(view);
                    menuItemDialog.onOptionClicked(groupIndex, view, ((MenuItemDialog.OptionViewHolder) this.third).getPriceTextView(), ((MenuItemDialog.OptionViewHolder) this.third).getSubAttrSelectedView());
                } catch (Exception e) {
                    AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                return;
        }
    }
    /**
     * The action value is stored unchecked, so a value outside 1 to 16 silently selects the
     * default option handler.
     */
    public ClickDispatcher(Object first, Object second, Object third, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
