/*
 * Routes one View click to one of eight handlers, chosen by the branch value fixed at
 * construction. Branches 0 to 6 handle, in order, a locator deep link, the open-check split
 * dialog, a curbside check-in, adding a reward, cancelling an order, a gift card amount and an
 * account pick; any other value runs a table check-in. The four Object fields hold each handler's
 * collaborators. Every constructor sets both the branch and which field holds which object, and
 * onClick casts the fields back, so a branch built with the wrong types fails with
 * ClassCastException. Most handlers read and change static state on other classes, such as applied
 * rewards, banner views, gift cards, saved emails and check dialog fields, rather than state on
 * this object.
 */
package app.ui;

import app.menu2.OpenCheckAdapter;
import app.callbacks.CheckInCallback;
import app.callbacks.OnSlotSelectedListener;
import app.dialogs.CartStore;
import app.dialogs.CheckDialogs;
import com.quarinix.android.splitpayment.PayNowGroupCheck;
import app.listeners2.SplitEvenlyFragment;
import app.listeners.LocationPickerCallback;
import app.listeners3.BaseFragmentCallback;
import app.listeners3.ItemViewHolder;
import app.order.OpenCheck;
import app.loyalty.CancelOrderTask;
import app.loyalty.CurbsideCheckInTask;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.baseobject.GiftCardData;
import com.quarinix.android.bjsentities.CustomerLookUpEntity;
import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsrestaurant.BannerHolder;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;
import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.bjsrestaurant.ConfirmOrderFragment;
import com.quarinix.android.bjsrestaurant.CouponAdapterHolder;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.RewardPointAddAdapter;
import com.quarinix.android.bjsrestaurant.RewardsFragment;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import com.quarinix.android.bjsrestaurant.R;

/** Click listener shared by several screens; {@code branch} selects which screen's handler runs. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Set once by a constructor. The four typed constructors fix it to 1, 4, 5 or 6; only the
     * five-argument constructor can produce 0, 2, 3 or a value that falls through to the default
     * handler.
     */
    public final int branch;

    /**
     * Cases 1 to 5 cast this to the adapter or screen that owns the click, case 6 to a Context and
     * the default case to the list of open checks. Case 0 does not read it.
     */
    public final Object host;

    /**
     * The type depends on branch: a FragmentManager in cases 0 and 1, the second EditText in case
     * 2, the add ImageView in case 3, an activity in case 4 and the default case, a numeric string
     * parsed as the current amount in case 5, and the account list in case 6.
     */
    public final Object second;

    /**
     * Holds the sheet to dismiss in cases 0, 4 and 6. It holds the item details list in case 1,
     * the first EditText in case 2, the list passed to isRewardAvailable in case 3, the added
     * amount string in case 5 and the CheckInCallback in the default case.
     */
    public final Object third;

    /**
     * Holds the deep link URL (0), the open-check list (1), the order number (2), the remove
     * ImageView (3), the date (4), the new amount input (5), the LocationPickerCallback (6), or an
     * optional MenuList that may be null (default).
     */
    public final Object fourth;

    @Override
    public final void onClick(final View view) {
        // The fields are read into locals once. Every case ends in a return, so at most one
        // handler runs per click.
        final Object fourthValue = fourth;
        final Object secondValue = second;
        final Object thirdValue = third;
        final Object hostValue = host;
        switch (branch) {
            case 0: {
                // Opens the locator screen for a deep link.
                ((BottomSheetDialog) thirdValue).dismiss();
                // The sheet is dismissed before the transaction starts. The new fragment replaces
                // whatever is in frame_container and goes on the back stack under the same tag, so
                // Back returns to the previous screen. fourth must be a String or null, or the
                // cast throws ClassCastException.
                final Fragment locatorFragment = new BjsLocatorFragment();
                final Bundle arguments = new Bundle();
                arguments.putBoolean("IS_FROM_DEEPLINK", true);
                arguments.putString("DeepLinkURL", (String) fourthValue);
                locatorFragment.setArguments(arguments);
                final FragmentManager fragmentManager = (FragmentManager) secondValue;
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.frame_container, locatorFragment, "locatorfragment");
                transaction.addToBackStack("locatorfragment");
                transaction.commit();
                return;
            }
            case 1: {
                // The clicked view's id picks the action. third is the item details list and
                // fourth the open-check list, as the four-argument adapter constructor stores
                // them. An id that matches none of the four branches leaves the dialog open and
                // changes nothing.
                final OpenCheckAdapter iOpenCheckAdapter = (OpenCheckAdapter) hostValue;
                final FragmentManager fragmentManager = (FragmentManager) secondValue;
                final List list = (List) thirdValue;
                final List list2 = (List) fourthValue;
                final int id = view.getId();
                if (id == R.id.mcClose) {
                    // mcClose only cancels the dialog.
                    iOpenCheckAdapter.getDialog().cancel();
                } else if (id == R.id.lEvenSplit) {
                    // lEvenSplit builds the payment fragment's arguments from the adapter's check
                    // entity. It then shows the fragment in frame_container under the tag
                    // SpiltByItem, with a back-stack entry, and cancels the dialog last.
                    iOpenCheckAdapter.setFragment(new PayNowGroupCheck());
                    final Bundle iNewBundle2 = new Bundle();
                    iNewBundle2.putString("GroupName", iOpenCheckAdapter.getCheckEntity().getGOName());
                    iNewBundle2.putString("TipPer", iOpenCheckAdapter.getCheckEntity().getTipPerc());
                    iNewBundle2.putString("TipPerList", iOpenCheckAdapter.getCheckEntity().getTipPercList());
                    // GoId, PId and RemainingAmount are always passed as zero from this branch.
                    iNewBundle2.putInt("GoId", 0);
                    iNewBundle2.putInt("PId", 0);
                    iNewBundle2.putFloat("RemainingAmount", 0.0f);
                    final TextView totalView = iOpenCheckAdapter.getHolder().getTotal();
                    // Removes every dollar sign from the shown total, so "$42.10" becomes "42.10".
                    iNewBundle2.putString("YouPay", StringsKt.replace(totalView.getText().toString(), "$", "", false));
                    iNewBundle2.putString("OrderAmount", iOpenCheckAdapter.getCheckEntity().getCheckSubTotal());
                    // Float.parseFloat throws NumberFormatException on a non-numeric tax string
                    // and NullPointerException on null, before any transaction starts. The
                    // checkTax entry below parses the same value again.
                    iNewBundle2.putFloat("MyTax", Float.parseFloat(iOpenCheckAdapter.getCheckEntity().getCheckTax()));
                    iNewBundle2.putString("addressWithstate", iOpenCheckAdapter.getCheckEntity().getAddressWithState());
                    iNewBundle2.putString("SiteName", iOpenCheckAdapter.getCheckEntity().getSiteName());
                    iNewBundle2.putString("siteID", iOpenCheckAdapter.getCheckEntity().getSiteId());
                    iNewBundle2.putString("checkDate", iOpenCheckAdapter.getCheckEntity().getCheckDate());
                    iNewBundle2.putString("transDate", iOpenCheckAdapter.getCheckEntity().getTransDate());
                    iNewBundle2.putString("CheckNumber", iOpenCheckAdapter.getCheckEntity().getCheckNumber());
                    iNewBundle2.putString("itemName", iOpenCheckAdapter.getStringBuilderItemName().toString());
                    iNewBundle2.putString("itemPrice", iOpenCheckAdapter.getStringBuilderItemPrice().toString());
                    iNewBundle2.putString("checkSubTotal", iOpenCheckAdapter.getCheckEntity().getCheckSubTotal());
                    iNewBundle2.putFloat("checkTax", Float.parseFloat(iOpenCheckAdapter.getCheckEntity().getCheckTax()));
                    iNewBundle2.putString("DiscountAmt", iOpenCheckAdapter.getCheckEntity().getDiscountAmt());
                    iNewBundle2.putString("CCNumber", iOpenCheckAdapter.getCheckEntity().getCCNumber());
                    iNewBundle2.putString("CCMonth", iOpenCheckAdapter.getCheckEntity().getCCMonth());
                    iNewBundle2.putString("CCYear", iOpenCheckAdapter.getCheckEntity().getCCYear());
                    iNewBundle2.putString("CCCVV", iOpenCheckAdapter.getCheckEntity().getCCCVV());
                    iNewBundle2.putString("CvvZipCode", iOpenCheckAdapter.getCheckEntity().getCvvZipCode());
                    iNewBundle2.putString("SiteName", iOpenCheckAdapter.getCheckEntity().getSiteName());
                    iNewBundle2.putString("CvvRequired", iOpenCheckAdapter.getCheckEntity().getCVVRequired());
                    iNewBundle2.putString("ZipRequired", iOpenCheckAdapter.getCheckEntity().getZipRequired());
                    iNewBundle2.putString("PayPalFP", iOpenCheckAdapter.getCheckEntity().getPayPalFP());
                    iNewBundle2.putString("AcceptPayPal", iOpenCheckAdapter.getCheckEntity().getAcceptPayPal());
                    iNewBundle2.putString("AcceptGooglePay", iOpenCheckAdapter.getCheckEntity().getAcceptGooglePay());
                    iNewBundle2.putString("BJsPrivacyPolicy", iOpenCheckAdapter.getCheckEntity().getBJsPrivacyPolicyURL());
                    iNewBundle2.putString("BJsUserAgreement", iOpenCheckAdapter.getCheckEntity().getBJsUserAgreementURL());
                    iNewBundle2.putString("BJsPPClientId", iOpenCheckAdapter.getCheckEntity().getBJsPPClientId());
                    iNewBundle2.putString("PaymentMessage", iOpenCheckAdapter.getCheckEntity().getPaymentMessage());
                    // getFragment returns the PayNowGroupCheck stored by setFragment at the top of
                    // this branch, so the arguments must be attached after that call.
                    iOpenCheckAdapter.getFragment().setArguments(iNewBundle2);
                    final FragmentTransaction iBeginTransaction2 = fragmentManager.beginTransaction();
                    iBeginTransaction2.replace(R.id.frame_container, iOpenCheckAdapter.getFragment(), "SpiltByItem");
                    iBeginTransaction2.addToBackStack("SpiltByItem");
                    iBeginTransaction2.commit();
                    // The dialog is cancelled only after the commit, so a parse failure above
                    // leaves it open.
                    iOpenCheckAdapter.getDialog().cancel();
                } else if (id == R.id.lEvenSplitText) {
                    // lEvenSplitText first resets the adapter's split state: the split type, a
                    // check total and participant count of "0", and a fresh bundle. No values from
                    // an earlier split carry into the new fragment's arguments.
                    final int splitByItemType = iOpenCheckAdapter.getSplitByItem();
                    iOpenCheckAdapter.setSplitType(splitByItemType);
                    iOpenCheckAdapter.setCheckTotal("0");
                    iOpenCheckAdapter.setSelectedParticipantCount("0");
                    iOpenCheckAdapter.setBundleData(new Bundle());
                    iOpenCheckAdapter.getBundleData().putInt("Split_Check_Items", splitByItemType);
                    // The cast needs the runtime list to be Serializable, or ClassCastException is
                    // thrown.
                    iOpenCheckAdapter.getBundleData().putSerializable("ItemDetails", (Serializable) list);
                    final Context context = iOpenCheckAdapter.getContextRef();
                    final OpenCheckEntity openCheck = iOpenCheckAdapter.getCheckEntity();
                    final ArrayList list4 = iOpenCheckAdapter.getSplitPaymentList();
                    final StringBuilder itemNameBuilder = iOpenCheckAdapter.getStringBuilderItemName();
                    final StringBuilder itemPriceBuilder = iOpenCheckAdapter.getStringBuilderItemPrice();
                    final Context context2 = iOpenCheckAdapter.getContextRef();
                    // A second adapter is built over the same FragmentManager with fourth's
                    // open-check list and third's item list, in that argument order, and null as
                    // the last argument. The split fragment receives it together with the current
                    // adapter's check entity, split payment list and name and price builders.
                    final OpenCheckAdapter splitAdapter = new OpenCheckAdapter(context2, fragmentManager, list2, list, null);
                    iOpenCheckAdapter.setFragment(new SplitEvenlyFragment(context, openCheck, list4, itemNameBuilder, itemPriceBuilder, splitAdapter));
                    // The fragment is only stored on the adapter with its arguments. This branch
                    // commits no fragment transaction itself.
                    iOpenCheckAdapter.getFragment().setArguments(iOpenCheckAdapter.getBundleData());
                    final Context context3 = iOpenCheckAdapter.getContextRef();
                    if (AppUtils.Companion.isNetworkAvailable(context3)) {
                        // FinalizeSplitTask is created as an inner instance bound to this adapter.
                        // It runs only when the network is available; offline, a network error is
                        // shown instead. The dialog is cancelled in both cases.
                        iOpenCheckAdapter.new FinalizeSplitTask().execute(new Void[0]);
                    } else {
                        AppUtils.Companion.showNetworkError(iOpenCheckAdapter.getContextRef());
                    }
                    iOpenCheckAdapter.getDialog().cancel();
                } else if (id == R.id.split_option_button) {
                    // Toggles the split buttons and the background of the "split by" row.
                    if (iOpenCheckAdapter.getSplitOptionsLayout().getVisibility() == 0) {
                        // A getVisibility() result of 0 is View.VISIBLE. A shown options layout is
                        // hidden, and a hidden or gone one is shown, each with its own button
                        // background.
                        iOpenCheckAdapter.getOptionButton().setBackgroundResource(2131231476);
                        iOpenCheckAdapter.getSplitOptionsLayout().setVisibility(View.GONE);
                    } else {
                        iOpenCheckAdapter.getOptionButton().setBackgroundResource(2131231475);
                        iOpenCheckAdapter.getSplitOptionsLayout().setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 2: {
                // These objects come from the five-argument constructor, so the EditText in third
                // was its second argument and the one in second was its third. fourth is the order
                // number string.
                final HomeFragment iHomeFragment = (HomeFragment) hostValue;
                final EditText editText = (EditText) thirdValue;
                final EditText editText2 = (EditText) secondValue;
                // The sheet is dismissed first, so it closes even when the network check below
                // fails.
                iHomeFragment.bottomSheet.dismiss();
                final FragmentActivity activity = iHomeFragment.getActivity();
                // Throws NullPointerException when the fragment is no longer attached to an
                // activity.
                Objects.requireNonNull(activity);
                if (AppUtils.Companion.isNetworkAvailable(activity)) {
                    String value;
                    // Joins the two notes as "first | second" when both are filled, so "Red car"
                    // and "Space 4" give "Red car | Space 4". With only one filled, its text alone
                    // is used; with none, the value is an empty string.
                    if (!TextUtils.isEmpty(editText.getText()) && !TextUtils.isEmpty(editText2.getText())) {
                        final Editable text = editText.getText();
                        value = text + " | " + editText2.getText();
                    } else {
                        value = !TextUtils.isEmpty(editText.getText()) ? editText.getText().toString() : !TextUtils.isEmpty(editText2.getText()) ? editText2.getText().toString() : "";
                    }
                    final String orderNumber = (String) fourthValue;
                    // An empty order number shows the toast and returns, so no task is sent.
                    if (TextUtils.isEmpty(orderNumber)) {
                        final FragmentActivity iActivity = iHomeFragment.getActivity();
                        Objects.requireNonNull(iActivity);
                        AppUtils.currentActivity = iActivity;
                        AppUtils.Companion.showToast("We apologize, order is not found. Please contact your server.");
                        return;
                    }
                    final CurbsideCheckInTask curbsideCheckInTask;
                    if (orderNumber != null) {
                        // The order number goes through normalizeDigits before it is sent with the
                        // application's deviceId and the combined notes.
                        final String normalizedOrder = OrderHelper.INSTANCE.normalizeDigits(orderNumber);
                        final FragmentActivity taskActivity = iHomeFragment.getActivity();
                        Objects.requireNonNull(taskActivity);
                        final BjsApplication application = BjsApplication.Companion.getApplication();
                        // Throws NullPointerException if getApplication returns null, before the
                        // task is built.
                        Objects.requireNonNull(application);
                        curbsideCheckInTask = new CurbsideCheckInTask(taskActivity, application.deviceId, normalizedOrder, value);
                    } else {
                        curbsideCheckInTask = null;
                    }
                    if (curbsideCheckInTask != null) {
                        // The callback wraps the home fragment and is attached before execute is
                        // called.
                        curbsideCheckInTask.callback = new BaseFragmentCallback(iHomeFragment);
                    }
                    if (curbsideCheckInTask != null) {
                        curbsideCheckInTask.execute(new Void[0]);
                    }
                } else {
                    AppUtils.Companion.showNetworkError(iHomeFragment.getActivity());
                }
                return;
            }
            case 3: {
                // Adds one unit of a reward when its plus button is tapped. The view's tag is the
                // reward's index into RewardsFragment.rewardDetails and is parsed again at each
                // use. The case reads and changes static lists on RewardsFragment and static views
                // on BannerHolder.
                final RewardsFragment iRewardsFragment = (RewardsFragment) hostValue;
                // When isRewardAvailable returns false, only the error message at the end of this
                // case runs.
                if (iRewardsFragment.isRewardAvailable((ArrayList) thirdValue, view.getTag().toString())) {
                    // The tapped plus sits in its row's controls row, inside the row's text column.
                    final View rewardRow = ((LinearLayout) view.getParent().getParent().getParent()).getChildAt(0);
                    final Context fragmentActivity = iRewardsFragment.getActivity();
                    Objects.requireNonNull(fragmentActivity);
                    // The animation starts before any points or subtotal check, so it plays even
                    // when the reward is refused below.
                    rewardRow.startAnimation(AnimationUtils.loadAnimation(fragmentActivity.getApplicationContext(), 2130772021));
                    float rewardApplied = 0.0f;
                    // Sums the amounts of the rewards already applied, so two entries of "5.00"
                    // and "3.50" give 8.5.
                    for (int i = 0; i < RewardsFragment.appliedRewards.size(); i++) {
                        rewardApplied += Float.parseFloat(((RewardEntity) RewardsFragment.appliedRewards.get(i)).getRewardAmount());
                    }
                    // arrayList refers to the static appliedRewards list itself, so every add, set
                    // and remove below changes it for the whole screen.
                    final ArrayList arrayList = RewardsFragment.appliedRewards;
                    // Adds the tapped reward's catalogue amount to that sum, so 8.5 plus a "10.00"
                    // reward gives 18.5.
                    final float totalWithReward = Float.parseFloat(((RewardEntity) RewardsFragment.rewardDetails.get(Integer.parseInt(view.getTag().toString()))).getRewardAmount()) + rewardApplied;
                    // && binds tighter than ||. The test passes when the points are not "0" and
                    // the subtotal stays above the total, or when the subtotal equals the total
                    // whatever the points. With a subtotal of 20, a total of 18.5 passes if the
                    // points are non-zero, and a total of 21 ends in the exceeds-subtotal toast.
                    if (!iRewardsFragment.currentPoints.equalsIgnoreCase("0") && Float.parseFloat(iRewardsFragment.subTotal) - totalWithReward > 0.0f
                            || Float.parseFloat(iRewardsFragment.subTotal) == totalWithReward) {
                        final String rewardIndex = view.getTag().toString();
                        // This value is what gets deducted from the balance further down when the
                        // customer has enough points.
                        final int rewardAccumulatedPoints = iRewardsFragment.getRewardPointsAt(rewardIndex);
                        final String str = TextUtils.isEmpty(rewardIndex) ? "" : ((RewardEntity) RewardsFragment.rewardDetails.get(Integer.parseInt(rewardIndex))).getRewardId();
                        final Context activity2 = iRewardsFragment.getActivity();
                        // Falls back to the application context when the fragment is detached,
                        // then saves the tapped reward's id under reward_id in the Memoryversion
                        // preferences.
                        final SharedPreferences.Editor edit = (activity2 == null ? BjsApplication.Companion.getAppContext() : activity2)
                                .getSharedPreferences("Memoryversion", 0).edit();
                        edit.putString("reward_id", str);
                        edit.apply();
                        // currentPoints and the reward's point cost must both be integer strings;
                        // Integer.parseInt throws NumberFormatException otherwise.
                        final int parseInt = Integer.parseInt(iRewardsFragment.currentPoints);
                        final int requiredPoints = Integer.parseInt(((RewardEntity) RewardsFragment.rewardDetails.get(Integer.parseInt(rewardIndex))).getRewardPoints());
                        final ImageView addButton = (ImageView) secondValue;
                        // With enough points the reward is applied. Otherwise the add button is
                        // disabled, given a different image, and a "Not enough points." toast is
                        // shown.
                        if (parseInt >= requiredPoints) {
                            addButton.setEnabled(true);
                            addButton.setImageResource(2131231342);
                            // couponDiscount grows by the reward's catalogue amount on every
                            // accepted tap.
                            iRewardsFragment.couponDiscount += Double.parseDouble(((RewardEntity) RewardsFragment.rewardDetails.get(Integer.parseInt(rewardIndex))).getRewardAmount());
                            final ArrayList rewardId = new ArrayList<>();
                            // The ids are collected in list order, so indexOf on rewardId gives
                            // the matching position in arrayList.
                            for (int i = 0; i < arrayList.size(); i++) {
                                rewardId.add(((RewardEntity) arrayList.get(i)).getRewardId());
                            }
                            if (rewardId.contains(((RewardEntity) RewardsFragment.rewardDetails.get(Integer.parseInt(rewardIndex))).getRewardId())) {
                                // The reward is already applied: raise its quantity.
                                final RewardEntity rewardEntity = (RewardEntity) arrayList.get(rewardId.indexOf(((RewardEntity) RewardsFragment.rewardDetails.get(Integer.parseInt(rewardIndex))).getRewardId()));
                                // Resets the type, coupon percentage and minimum check on the
                                // applied entry. Its quantity goes up by one when present, so "2"
                                // becomes "3", and stays null when null.
                                rewardEntity.setRewardType("1");
                                rewardEntity.setCouponPercentage("0");
                                rewardEntity.setMin_check_total("0");
                                final int appliedIndex = rewardId.indexOf(rewardEntity.getRewardId());
                                if (((RewardEntity) arrayList.get(appliedIndex)).getRewardQuantity() != null) {
                                    rewardEntity.setRewardQuantity(String.valueOf(Integer.parseInt(((RewardEntity) arrayList.get(appliedIndex)).getRewardQuantity()) + 1));
                                }
                                // Each repeat tap records the entry in pendingRewards and its
                                // point cost in unusedRewards.
                                RewardsFragment.pendingRewards.add(rewardEntity);
                                RewardsFragment.unusedRewards.add(((RewardEntity) RewardsFragment.rewardDetails.get(Integer.parseInt(rewardIndex))).getRewardPoints());
                                final RewardEntity rewardDetail = (RewardEntity) RewardsFragment.rewardDetails.get(Integer.parseInt(view.getTag().toString()));
                                final String rewardQuantity = rewardEntity.getRewardQuantity();
                                // The displayed amount is recomputed from the catalogue entry and
                                // the new quantity. It is written with two decimals under
                                // Locale.US, along with the quantity, to the first adapter row
                                // with the same id. An exception here is logged and does not stop
                                // the rest of the case.
                                final double calculateRewardAmount = ShoppingCartFragment.Companion.calculateRewardAmount(rewardDetail, rewardQuantity);
                                final RewardPointAddAdapter adapter = iRewardsFragment.adapter;
                                final String quantity = rewardEntity.getRewardQuantity();
                                final List rewards = adapter.getRewards();
                                try {
                                    for (int i = 0; i < rewards.size(); i++) {
                                        if (Objects.equals(rewardEntity.getRewardId(), ((RewardEntity) rewards.get(i)).getRewardId())) {
                                            ((RewardEntity) rewards.get(i)).setRewardAmount(String.format(Locale.US, "%.2f", calculateRewardAmount));
                                            ((RewardEntity) rewards.get(i)).setRewardQuantity(quantity);
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    adapter.getLogger().log(Level.INFO, "Unexpected Exception in processing!", e);
                                }
                                // A coupon of type "2" at the end of the list is applied again
                                // after the quantity change.
                                if (arrayList.size() > 0 && ((RewardEntity) arrayList.get(arrayList.size() - 1)).getRewardType().contentEquals("2")) {
                                    iRewardsFragment.applyCouponDiscount((RewardEntity) arrayList.get(arrayList.size() - 1));
                                }
                                BannerHolder.bannerList.setAdapter(iRewardsFragment.adapter);
                                iRewardsFragment.adapter.notifyDataSetChanged();
                            } else {
                                // First selection of this reward: add it to the applied list.
                                final RewardEntity rewardEntity2 = (RewardEntity) RewardsFragment.rewardDetails.get(Integer.parseInt(rewardIndex));
                                // rewardEntity2 is the catalogue object itself, so the type,
                                // quantity "1" and computed amount set here also change the entry
                                // in rewardDetails.
                                rewardEntity2.setRewardType("1");
                                rewardEntity2.setRewardQuantity("1");
                                rewardEntity2.setCouponPercentage("0");
                                rewardEntity2.setMin_check_total("0");
                                final String rewardQuantity2 = rewardEntity2.getRewardQuantity();
                                rewardEntity2.setRewardAmount(String.valueOf(ShoppingCartFragment.Companion.calculateRewardAmount(rewardEntity2, rewardQuantity2)));
                                // With more than one entry the reward goes to the front. With a
                                // single coupon entry it goes before that coupon, and the coupon
                                // is applied again. Otherwise it is appended. In each case a lone
                                // coupon stays last, and the coupon checks below look only at the
                                // last entry.
                                if (arrayList.size() > 1) {
                                    arrayList.add(0, rewardEntity2);
                                } else if (arrayList.size() == 1 && ((RewardEntity) arrayList.get(arrayList.size() - 1)).getRewardType().contentEquals("2")) {
                                    arrayList.add(arrayList.size() - 1, rewardEntity2);
                                    iRewardsFragment.applyCouponDiscount((RewardEntity) arrayList.get(arrayList.size() - 1));
                                } else {
                                    arrayList.add(rewardEntity2);
                                }
                                BannerHolder.bannerList.setAdapter(iRewardsFragment.adapter);
                                final FragmentActivity activity3 = iRewardsFragment.getActivity();
                                final ListView bannerList = BannerHolder.bannerList;
                                final RewardPointAddAdapter iRewardPointAddAdapter = iRewardsFragment.adapter;
                                // attachAdapter must return a non-null ListView, or requireNonNull
                                // throws; the adapter is then set on that list as well.
                                final ListView attachedList = AppUtils.Companion.attachAdapter(activity3, bannerList, iRewardPointAddAdapter);
                                Objects.requireNonNull(attachedList);
                                attachedList.setAdapter(iRewardsFragment.adapter);
                            }
                            // The banner container and its list are made visible after either
                            // path.
                            BannerHolder.bannerContainer.setVisibility(View.VISIBLE);
                            BannerHolder.bannerList.setVisibility(View.VISIBLE);
                            iRewardsFragment.adapter.notifyDataSetChanged();
                        } else {
                            addButton.setEnabled(false);
                            addButton.setImageResource(2131231340);
                            AppUtils.Companion.prepareAlert(iRewardsFragment.getActivity());
                            AppUtils.Companion.showToast("Not enough points.");
                        }
                        iRewardsFragment.adapter.notifyDataSetChanged();
                        // Repeats the points test, so the deduction and counters below run only
                        // when the reward was accepted above.
                        if (parseInt >= Integer.parseInt(((RewardEntity) RewardsFragment.rewardDetails.get(Integer.parseInt(rewardIndex))).getRewardPoints())) {
                            // Deducts getRewardPointsAt's value from the balance and adds it to
                            // both the progress and the redeemed totals, saving each. With 500
                            // points and 150 for this reward, the balance becomes "350" and
                            // redeemedPoints rises by 150.
                            final String currentPoints = iRewardsFragment.currentPoints = String.valueOf(parseInt - rewardAccumulatedPoints);
                            iRewardsFragment.progressPoints += rewardAccumulatedPoints;
                            PreferenceStore.saveCurrentPoints(iRewardsFragment.getActivity(), currentPoints);
                            iRewardsFragment.redeemedPoints += rewardAccumulatedPoints;
                            final TextView textView = iRewardsFragment.redeemedPointsText;
                            // Produces text such as "Redeemed Points: 150".
                            final Object[] args = { "Redeemed Points: ", iRewardsFragment.redeemedPoints };
                            textView.setText(String.format("%s%d", args));
                            final String s2 = new StringBuilder().append(iRewardsFragment.redeemedPoints).append("").toString();
                            PreferenceStore.saveRedeemPoints(iRewardsFragment.getActivity(), s2);
                            iRewardsFragment.updateProgress(iRewardsFragment.progressPoints);
                            iRewardsFragment.pointsSeekBar.setThumb(new BitmapDrawable(iRewardsFragment.createThumbBitmap(RewardsFragment.rewardDetails)));
                            final String s3 = new StringBuilder().append(iRewardsFragment.progressPoints).append("").toString();
                            PreferenceStore.savePoints(iRewardsFragment.getActivity(), s3);
                            // rowHolders is keyed by the tag string. The row's counter goes up by
                            // one, so the label reads "1 Selected" after the first tap, and the
                            // remove button held in fourth is enabled.
                            final ItemViewHolder itemViewHolder = (ItemViewHolder) RewardsFragment.rowHolders.get(rewardIndex);
                            final int selectedCount = itemViewHolder.index + 1;
                            itemViewHolder.label.setText(String.format("%d%s", selectedCount, " Selected"));
                            itemViewHolder.index = selectedCount;
                            if (selectedCount > 0) {
                                final ImageView removeButton = (ImageView) fourthValue;
                                removeButton.setEnabled(true);
                                removeButton.setImageResource(2131231233);
                            }
                        }
                        // The apply button is clickable, with one colour and background, while
                        // anything is applied, and not clickable otherwise. An exception, such as
                        // the one getResources throws when the activity is null, is logged.
                        if (arrayList.size() > 0) {
                            try {
                                BannerHolder.applyButton.setClickable(true);
                                BannerHolder.applyButton.setTextColor(iRewardsFragment.getActivity().getResources().getColor(2131099709));
                                BannerHolder.applyButton.setBackgroundResource(2131230911);
                            } catch (Exception e) {
                                iRewardsFragment.log.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }
                        } else {
                            try {
                                BannerHolder.applyButton.setClickable(false);
                                BannerHolder.applyButton.setTextColor(iRewardsFragment.getActivity().getResources().getColor(2131099742));
                                BannerHolder.applyButton.setBackgroundResource(2131230908);
                            } catch (Exception e2) {
                                iRewardsFragment.log.log(Level.INFO, "Unexpected Exception in processing!", e2);
                            }
                        }
                        // Row buttons are refreshed before the coupon minimum check below.
                        iRewardsFragment.updateRowButtons();
                        final String rewardId2 = view.getTag().toString();
                        if (arrayList.size() > 0 && ((RewardEntity) arrayList.get(arrayList.size() - 1)).getRewardType().contentEquals("2")) {
                            // The last entry is a coupon: drop it when the check no longer reaches its minimum.
                            final String minCheckTotal = ((RewardEntity) arrayList.get(arrayList.size() - 1)).getMin_check_total();
                            // Sums type "1" entries only. When an entry's quantity is above 1, that
                            // entry's own unit amount is multiplied by it, so 5.00 times 3
                            // gives 15.00. A null quantity throws NumberFormatException.
                            double n2;
                            if (arrayList.size() > 0) {
                                n2 = 0.0;
                                for (int i = 0; i < arrayList.size(); i++) {
                                    if (((RewardEntity) arrayList.get(i)).getRewardType().contentEquals("1")) {
                                        if (Integer.parseInt(((RewardEntity) arrayList.get(i)).getRewardQuantity()) > 1) {
                                            n2 += Double.parseDouble(unitAmountFor((RewardEntity) arrayList.get(i))) * Integer.parseInt(((RewardEntity) arrayList.get(i)).getRewardQuantity());
                                        } else {
                                            n2 += Double.parseDouble(((RewardEntity) arrayList.get(i)).getRewardAmount());
                                        }
                                    }
                                }
                            } else {
                                n2 = 0.0;
                            }
                            double n3;
                            // n3 is the stored sub_total from the memory preferences, or 0.0 when
                            // none is stored. A stored non-numeric value throws
                            // NumberFormatException. sortCartItems runs on cartItems2 here after
                            // the parse, so it does not change n3.
                            if (PreferenceStore.getMemoryPrefsForFragment(iRewardsFragment.getActivity()).getString("sub_total", null) != null) {
                                final String storedSubTotal = PreferenceStore.getMemoryPrefsForFragment(iRewardsFragment.getActivity()).getString("sub_total", "");
                                Objects.requireNonNull(storedSubTotal);
                                final double parsedSubTotal = Double.parseDouble(storedSubTotal);
                                AppUtils.Companion.sortCartItems(ShoppingCartFragment.cartItems2);
                                n3 = parsedSubTotal - 0.0;
                            } else {
                                n3 = 0.0;
                            }
                            final double min_check_total = Double.parseDouble(minCheckTotal);
                            // n4 is what remains of the check after the type "1" rewards, so 30.00
                            // minus 10.00 gives 20.00. A positive compare means the coupon's
                            // minimum is above n4: a minimum of 25 gives 1, and a minimum of 15
                            // gives -1.
                            final double n4 = n3 - n2;
                            final int compare = Double.compare(min_check_total, n4);
                            // Walks the list for the first entry with coupon type "8". If none is
                            // found, the coupon is kept when compare is at most 0 and removed
                            // otherwise. Every exit from the loop is a break, taken either to keep
                            // the coupon or after removing the last entry.
                            int i = 0;
                            while (true) {
                                if (i < arrayList.size()) {
                                    if (TextUtils.isEmpty(((RewardEntity) arrayList.get(i)).getCouponType())
                                            || !((RewardEntity) arrayList.get(i)).getCouponType().equalsIgnoreCase("8")) {
                                        i++;
                                        continue;
                                    }
                                    // For the type "8" entry, takes the first value in
                                    // couponValues that still leaves at least the entry's own
                                    // minimum. With n4 at 20 and a minimum of 10, values [12, 8]
                                    // pick 8. A copy of the entry with that value as its amount
                                    // replaces it, and the adapter is rebuilt around arrayList.
                                    final String min_check_total2 = ((RewardEntity) arrayList.get(i)).getMin_check_total();
                                    final ArrayList couponValues = CouponAdapterHolder.couponValues;
                                    double rewardAmount = 0.0;
                                    if (couponValues != null) {
                                        final RewardEntity rewardEntity3 = new RewardEntity();
                                        for (int j = 0; j < couponValues.size(); j++) {
                                            if (n4 - (Double) couponValues.get(j) >= Double.parseDouble(min_check_total2)) {
                                                if (!TextUtils.isEmpty(((RewardEntity) arrayList.get(i)).getCouponType()) && ((RewardEntity) arrayList.get(i)).getCouponType().equalsIgnoreCase("8")) {
                                                    rewardEntity3.setRewardId(((RewardEntity) arrayList.get(i)).getRewardId());
                                                    rewardEntity3.setCouponType(((RewardEntity) arrayList.get(i)).getCouponType());
                                                    rewardEntity3.setCouponCode(((RewardEntity) arrayList.get(i)).getCouponCode());
                                                    rewardEntity3.setRewardDesc(((RewardEntity) arrayList.get(i)).getRewardDesc());
                                                    rewardEntity3.setRewardPoints(((RewardEntity) arrayList.get(i)).getRewardPoints());
                                                    rewardEntity3.setRewardType(((RewardEntity) arrayList.get(i)).getRewardType());
                                                    rewardEntity3.setRewardQuantity(((RewardEntity) arrayList.get(i)).getRewardQuantity());
                                                    rewardEntity3.setMin_check_total(((RewardEntity) arrayList.get(i)).getMin_check_total());
                                                    rewardEntity3.setCouponPercentage(((RewardEntity) arrayList.get(i)).getCouponPercentage());
                                                    rewardEntity3.setRewardCoupon(((RewardEntity) arrayList.get(i)).getRewardCoupon());
                                                    rewardEntity3.setRewardAmount(String.valueOf(couponValues.get(j)));
                                                    arrayList.set(i, rewardEntity3);
                                                    final FragmentActivity activity8 = iRewardsFragment.getActivity();
                                                    Objects.requireNonNull(activity8);
                                                    final RelativeLayout couponLayout = CouponAdapterHolder.couponLayout;
                                                    iRewardsFragment.adapter = new RewardPointAddAdapter(activity8, arrayList, couponLayout);
                                                    iRewardsFragment.adapter.notifyDataSetChanged();
                                                    rewardAmount = (Double) couponValues.get(j);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // The coupon is kept when no value fitted, since rewardAmount
                                    // stays 0.0, or when the last entry's minimum is at most n4
                                    // minus this entry's amount. Otherwise control falls through
                                    // to the removal below.
                                    if (rewardAmount == 0.0 || Double.compare(Double.parseDouble(minCheckTotal), n4 - Double.parseDouble(((RewardEntity) arrayList.get(i)).getRewardAmount())) <= 0) {
                                        break;
                                    }
                                } else if (compare <= 0) {
                                    break;
                                }
                                // On the removal path a toast is shown, the last entry is dropped,
                                // and the banner list is refreshed from arrayList.
                                final FragmentActivity activity9 = iRewardsFragment.getActivity();
                                Objects.requireNonNull(activity9);
                                AppUtils.currentActivity = activity9;
                                AppUtils.Companion.showToast("Minimum check for coupon is less hence removed.");
                                arrayList.remove(arrayList.size() - 1);
                                BannerHolder.bannerList.setAdapter(iRewardsFragment.adapter);
                                AppUtils.Companion.refreshList(BannerHolder.bannerList, iRewardsFragment.adapter, arrayList);
                                break;
                            }
                        }
                    } else {
                        AppUtils.Companion.prepareAlert(iRewardsFragment.getActivity());
                        AppUtils.Companion.showToast("Selected Reward or Coupon amount exceeds check subtotal.");
                        BannerHolder.bannerList.setAdapter(iRewardsFragment.adapter);
                        AppUtils.Companion.refreshList(BannerHolder.bannerList, iRewardsFragment.adapter, arrayList);
                    }
                    // Runs after both the accepted and the exceeds-subtotal outcomes.
                    iRewardsFragment.updateRowButtons();
                    iRewardsFragment.adapter.updateLayoutHeight();
                    return;
                }
                // Reached only when isRewardAvailable returns false; no list or points change.
                final FragmentActivity activity10 = iRewardsFragment.getActivity();
                Objects.requireNonNull(activity10);
                AppUtils.currentActivity = activity10;
                AppUtils.Companion.showError("Applicable discount item is not present in the cart.");
                return;
            }
            case 4: {
                // host must be both a ConfirmOrderFragment and an OnSlotSelectedListener, or one
                // of the casts throws ClassCastException. second must be a FragmentActivity, and
                // fourth a String or null.
                final ConfirmOrderFragment iConfirmOrderFragment = (ConfirmOrderFragment) hostValue;
                final FragmentActivity activity = (FragmentActivity) secondValue;
                final String date = (String) fourthValue;
                // The cancel task starts before the sheet is dismissed. fourthValue is the date
                // string. The host is also the task's OnSlotSelectedListener, which it must be.
                new CancelOrderTask(activity, date, -999, false, (OnSlotSelectedListener) hostValue).execute(new Void[0]);
                ((BottomSheetDialog) thirdValue).dismiss();
                return;
            }
            case 5: {
                // The checkout constructor stores its totalAmount argument in third, addAmount in
                // fourth and cardNumber in second. Here third is used as the added amount, fourth
                // as the new amount input and second as the current amount.
                final String addedAmount = (String) thirdValue;
                final CheckoutFragment checkoutFragment = (CheckoutFragment) hostValue;
                checkoutFragment.setAmountInput((String) fourthValue);
                // The submit button is disabled before any parsing, so it stays disabled even if a
                // parse below throws.
                checkoutFragment.submitButton.setEnabled(false);
                try {
                    // giftCardList must be non-null and hold at least one card. get(0) on an empty
                    // list throws IndexOutOfBoundsException, which this catch does not handle.
                    Objects.requireNonNull(OrderHelper.giftCardList);
                    final GiftCardData giftCard = (GiftCardData) OrderHelper.giftCardList.get(0);
                    final double redeemedAmount = Double.parseDouble(((GiftCardData) OrderHelper.giftCardList.get(0)).getGiftCardRedeemedAmount()) + Double.parseDouble(addedAmount);
                    // Previous plus added, so "10.00" and "5" give "15.00". This format uses
                    // Locale.US, like the format below.
                    giftCard.setGiftCardRedeemedAmount(String.format(Locale.US, "%.2f", redeemedAmount));
                    OrderHelper.giftCardList.set(0, OrderHelper.giftCardList.get(0));
                    checkoutFragment.updateGiftCards(OrderHelper.giftCardList);
                } catch (NumberFormatException ex) {
                    // an unparsable amount leaves the gift card unchanged
                }
                final EditText amountText = checkoutFragment.amountText;
                final Locale us = Locale.US;
                // These parses are outside the try, so a non-numeric second or third throws
                // NumberFormatException out of onClick.
                final float currentAmount = Float.parseFloat((String) secondValue);
                // Shows the sum of second and third with a dollar sign and two decimals, after
                // passing it through formatAmount twice. With second "20" and third "5", the raw
                // sum is 25.0.
                final Object[] args3 = { CheckoutFragment.formatAmount(CheckoutFragment.formatAmount(Float.parseFloat(addedAmount) + currentAmount)) };
                amountText.setText("$" + String.format(us, "%.2f", args3));
                return;
            }
            case 6: {
                final BottomSheetDialog iBottomSheetDialog = (BottomSheetDialog) thirdValue;
                final Context context = (Context) hostValue;
                final List list5 = (List) secondValue;
                final LocationPickerCallback listListener = (LocationPickerCallback) fourthValue;
                // The sheet is dismissed and the toggle status saved as "true" before the accounts
                // are read.
                iBottomSheetDialog.dismiss();
                PreferenceStore.saveToggleStatus(context, "true");
                // With a non-empty list, takes both emails of the account at
                // OrderHelper.accountIndex, which must be a valid index. With an empty list, the
                // static emails stored earlier are used as they are.
                if (!list5.isEmpty()) {
                    OrderHelper.savedEmail = ((CustomerLookUpEntity) list5.get(OrderHelper.accountIndex)).getEmail();
                    OrderHelper.savedEmailAlt = ((CustomerLookUpEntity) list5.get(OrderHelper.accountIndex)).getEmail1();
                }
                // The listener is called with "knowPassword" only when a primary email is set. The
                // alternate email must then be non-null, or requireNonNull throws.
                if (!TextUtils.isEmpty(OrderHelper.savedEmail)) {
                    final String savedEmail = OrderHelper.savedEmail;
                    final String savedEmailAlt = OrderHelper.savedEmailAlt;
                    Objects.requireNonNull(savedEmailAlt);
                    listListener.onLocationChosen("knowPassword", savedEmail, savedEmailAlt);
                }
                return;
            }
            default: {
                // Handles any branch outside 0 to 6, built through the five-argument constructor.
                // host is the list of open checks, third the CheckInCallback, second the activity
                // and fourth an optional MenuList.
                final List list6 = (List) hostValue;
                final CheckInCallback checkInCallback = (CheckInCallback) thirdValue;
                final Activity activity11 = (Activity) secondValue;
                // Publishes the list and makes the check dialog cancelable through static fields
                // on CheckDialogs.
                CheckDialogs.checkList = list6;
                CheckDialogs.dialogCancelable = true;
                final Iterator iterator2 = list6.iterator();
                // Only the first check's table number is taken. With an empty list, checkTime
                // keeps its earlier static value, and requireNonNull throws if that is null.
                if (iterator2.hasNext()) {
                    CheckDialogs.checkTime = ((OpenCheck) iterator2.next()).getTableNumber();
                }
                final String checkTime = CheckDialogs.checkTime;
                Objects.requireNonNull(checkTime);
                // The callback receives the table number and the static checkId before the data
                // refresh and before the table number is saved with the current date.
                checkInCallback.onCheckIn(checkTime, CheckDialogs.checkId);
                AppUtils.helper.refreshData();
                PreferenceStore.saveTableNo(activity11, AppUtils.getCurrentDate(), CheckDialogs.checkTime, true);
                // Clears the shared cart items when there are any.
                if (CartStore.items.size() > 0) {
                    CartStore.items.clear();
                }
                try {
                    // Menu sync runs only with a non-empty check list and a non-null fourth, which
                    // must then be a MenuList.
                    if (!CheckDialogs.checkList.isEmpty() && fourthValue != null) {
                        CheckDialogs.syncQuickServeItems((MenuList) fourthValue);
                    }
                } catch (Exception ex2) {
                    // the dialog is closed even if the menu could not be synced
                }
                // Dismisses the static check dialog last, after the check-in, save and cart clear.
                CheckDialogs.checkDialog.dismiss();
                return;
            }
        }
    }

    /**
     * Returns the amount of the first rewardDetails entry whose id equals the entry's id, compared
     * with Objects.equals so two null ids also match. When none matches, it returns the entry's
     * own amount. The caller multiplies the result by the entry's quantity.
     */
    private static String unitAmountFor(RewardEntity entry) {
        for (Object detail : RewardsFragment.rewardDetails) {
            if (Objects.equals(((RewardEntity) detail).getRewardId(), entry.getRewardId())) {
                return ((RewardEntity) detail).getRewardAmount();
            }
        }
        return entry.getRewardAmount();
    }

    /**
     * Account-picker handler (branch 6). The sheet goes to third, the context to host, the account
     * list to second and the callback to fourth, matching the casts in case 6.
     */
    public ClickDispatcher(BottomSheetDialog dialog, Context context, List accountList, LocationPickerCallback registerSiteListInterface) {
        super();
        this.branch = 6;
        this.third = dialog;
        this.host = context;
        this.second = accountList;
        this.fourth = registerSiteListInterface;
    }

    /**
     * Split-check handler (branch 1); the arguments are stored in host, second, third and fourth
     * in order.
     */
    public ClickDispatcher(OpenCheckAdapter adapter, FragmentManager fragmentManager, List itemDetailsList, List openCheckList) {
        super();
        this.branch = 1;
        this.host = adapter;
        this.second = fragmentManager;
        this.third = itemDetailsList;
        this.fourth = openCheckList;
    }

    /**
     * Cancel-order handler (branch 4). The date is stored in fourth and the sheet in third.
     */
    public ClickDispatcher(ConfirmOrderFragment fragment, FragmentActivity context, String date, BottomSheetDialog dialog) {
        super();
        this.branch = 4;
        this.host = fragment;
        this.second = context;
        this.fourth = date;
        this.third = dialog;
    }

    /**
     * General form, and the only way to get branch 0, 2, 3 or the default handler. The second
     * argument is stored in field third and the third argument in field second, so callers must
     * pass objects in that order to match the casts in onClick.
     */
    public ClickDispatcher(Object first, Object second, Object third, Object fourth, int branch) {
        super();
        this.branch = branch;
        this.host = first;
        this.third = second;
        this.second = third;
        this.fourth = fourth;
    }

    /**
     * Gift card handler (branch 5). addAmount goes to fourth, totalAmount to third and cardNumber
     * to second; case 5 reads them by field, not by these names.
     */
    public ClickDispatcher(CheckoutFragment fragment, String addAmount, String totalAmount, String cardNumber) {
        super();
        this.branch = 5;
        this.host = fragment;
        this.fourth = addAmount;
        this.third = totalAmount;
        this.second = cardNumber;
    }
}
