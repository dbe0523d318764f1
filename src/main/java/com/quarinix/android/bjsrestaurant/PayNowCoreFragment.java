/*
 * Base fragment for a pay-now screen that takes a typed coupon code, checks it against the site's
 * coupon list and sends it to the server, either for a pending check or for an advance-payment
 * order. onCreate reads the site, order type, customer and loyalty ids and the check details from
 * the arguments and shared preferences. onActivityCreated loads the site coupon list that later
 * validation searches. A tap on the apply label runs validateAndApplyCoupon, which builds lists of
 * coupon ids, codes, quantities and reward types and starts one of two tasks. Their callbacks
 * either reload the check and pass it to the target fragment's listener, or refresh the
 * advance-pay info.
 */
package com.quarinix.android.bjsrestaurant;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinix.android.async.ApplyCouponRewardOrderTask;
import com.quarinix.android.async.ApplyCouponRewardPaymentTask;
import com.quarinix.android.async.GetAdvancePayInfoAsyncTaskP4;
import com.quarinix.android.async.GetCheckDetail;
import com.quarinix.android.async.SiteCouponListTask;
import com.quarinix.android.bjsentities.CartItem;
import com.quarinix.android.bjsentities.GetAdvancePayEntity;
import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.bjsentities.coupon.CouponData;
import com.quarinix.android.interfaces.ApplyRewardCouponOrderInterface;
import com.quarinix.android.interfaces.ApplyRewardCouponPaymentInterface;
import com.quarinix.android.interfaces.CheckDetailLoadListener;
import com.quarinix.android.interfaces.GetAdvancePayInfoResultListResponse;
import com.quarinix.android.utils.AdvancePaymentUtil;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsCouponUtils;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PayNowCoreFragment extends Fragment implements SiteCouponListTask.SiteCouponListApiListener,
    ApplyRewardCouponPaymentInterface,ApplyRewardCouponOrderInterface,CheckDetailLoadListener,GetAdvancePayInfoResultListResponse {

  /**
   * Starts as the stored site id and is overridden by the "siteID" argument; while it is null no
   * coupon list is loaded.
   */
  protected String siteId;
  private String customerId, loyaltyId;
  private boolean isFromPendingCheck;
  private String checkDate, checkSubTotal, checkNumber, tableNumber;
  private EditText payNowCouponET;
  private List<CouponData> couponsList;
  /**
   * Static, so it is shared by every instance; onCreate sets it to null when arguments exist
   * without a "cartItemList" entry, so one screen's cart does not carry over to the next.
   */
  public static List<CartItem> cartItemList;
  private List<CartItem> rewardCartItemList;
  private PayNowScreenListener payNowScreenListener;
  /**
   * Rebuilt on each apply: entry 0 is the typed coupon, followed by one entry per reward cart
   * item, kept in step with couponQuantityList and rewardTypeList.
   */
  private ArrayList<String> couponIdList;
  private ArrayList<String> couponQuantityList;
  private ArrayList<String> rewardTypeList;
  private ArrayList<String> couponCode;
  private String waitlistId;
  private String orderType;
  private boolean isFromAdvancedPayment;
  private final String TAG = PayNowCoreFragment.class.getSimpleName();


  public PayNowCoreFragment() {
    // Required empty public constructor
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // May be null if no site was saved.
    siteId = SharedPreferenceData.getSaveSiteDetails(BjsApplication.Companion.getInstance())
        .getString("siteid", null);
    // Falls back to "Take Out" when no mode was chosen.
    orderType = SharedPreferenceData.getSaveModeSelect(getActivity())
        .getString("OrderType", "Take Out");
    couponIdList = new ArrayList<>();
    couponQuantityList = new ArrayList<>();
    rewardTypeList = new ArrayList<>();
    couponCode = new ArrayList<>();

    // Check details, ids and the listener are only set when arguments exist; without them
    // customerId and loyaltyId stay null.
    Bundle extras = getArguments();
    if (extras != null) {
      isFromPendingCheck = extras.getBoolean("isFromPendingCheck", false);
      isFromAdvancedPayment = extras.getBoolean("isFromAdvancePayment", false);
      siteId = extras.getString("siteID", siteId);
      checkDate = extras.getString("checkDate", null);
      checkNumber = extras.getString("CheckNumber", null);
      checkSubTotal = extras.getString("checkSubTotal", null);
      tableNumber = extras.getString("tableNumber", null);
      waitlistId = extras.getString("WaitlistId", null);
      if (extras.containsKey("cartItemList")) {
        cartItemList = extras.getParcelableArrayList("cartItemList");
        rewardCartItemList = extras.getParcelableArrayList("rewardCartItemList");
      } else {
        cartItemList = null;
      }
      // Guest ids fall back to "0", while a registered user's ids fall back to null.
      if (BjsUtility.Companion.isGuestUser(BjsApplication.Companion.getInstance())) {
        customerId =
            SharedPreferenceData.getGuestUserCustomerId(BjsApplication.Companion.getInstance())
                .getString("customerIdGuestUser", "0");
        loyaltyId =
            SharedPreferenceData.getGuestUserLoyaltyId(BjsApplication.Companion.getInstance())
                .getString("loyaltyIdGuestUser", "0");
      } else {
        customerId =
            SharedPreferenceData.getCreateAccountDetails(BjsApplication.Companion.getInstance())
                .getString("customerid", null);
        loyaltyId = SharedPreferenceData.getCustomerDetails(BjsApplication.Companion.getInstance())
            .getString("loyltyid", null);
      }

      // If the target fragment does not implement PayNowScreenListener, the cast failure is logged
      // and the listener stays null, so applied-coupon results are not forwarded.
      if(getTargetFragment()!= null){
        try {
          payNowScreenListener = (PayNowScreenListener) getTargetFragment();
        }catch (Exception e){
          AppLog.Companion.print(TAG, e);
        }
      }
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    payNowCouponET = (EditText) view.findViewById(R.id.payNowCouponET);
    final TextView payNowApplyCouponTV =
        (TextView) view.findViewById(R.id.payNowApplyCouponTV);

    // Typed letters are turned to upper case as they are entered.
    payNowCouponET.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

    payNowApplyCouponTV.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        try {
          validateAndApplyCoupon(payNowCouponET.getText().toString().trim());
          // Hiding keyboard if it is opened
          BjsUtility.Companion.hideKeyboardFrom(getActivity(), getView());
        } catch (Exception e) {
          AppLog.Companion.print(TAG, e);
        }
      }
    });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Coupons are loaded only when a site is known
    if (siteId != null) {
      loadCouponList();
    }
  }


  /**
   * Checks run in a fixed order: empty code, auto discount, coupon validity, order type. Each
   * failure clears the field, shows an alert and returns before anything is sent.
   */
  private void validateAndApplyCoupon(String enteredCoupon) {
    AppLog.Companion.print(TAG, "applied coupon "+enteredCoupon);
    try {
      if (TextUtils.isEmpty(enteredCoupon)){
        payNowCouponET.setText("");
        BjsUtility.Companion.setCurrentContext(getActivity());
        BjsUtility.Companion.showAlert(getString(R.string.invalid_coupon_message));
        return;
      }

      // Auto discount check
      if (!isFromPendingCheck && BjsApplication.Companion.getInstance().getAutoDiscountPresent() == 1) {
        payNowCouponET.setText("");
        BjsUtility.Companion.setCurrentContext(getActivity());
        BjsUtility.Companion.showAlert(getString(R.string.auto_discount_coupon_apply_error));
        return;
      }

      CouponData couponData = BjsCouponUtils.getCouponData(couponsList, enteredCoupon);
      // For advance payment the check date is the stored order date
      if(isFromAdvancedPayment && !TextUtils.isEmpty(SharedPreferenceData.getForSubmitOrder(getActivity())
          .getString("orderdate", null))) {
        checkDate = SharedPreferenceData.getForSubmitOrder(getActivity())
            .getString("orderdate", null);
      }
      // A code not found in the coupon list gives a null coupon, which isValidCoupon treats as
      // invalid.
      if (!isValidCoupon(couponData, cartItemList, checkDate, checkSubTotal, isFromAdvancedPayment)) {
        payNowCouponET.setText("");
        BjsUtility.Companion.setCurrentContext(getActivity());
        BjsUtility.Companion.showAlert("Invalid coupon");
        return;
      }
      // Advance payment matches the coupon against the saved order type, which here falls back to
      // "Dine In".
      if (isFromAdvancedPayment && !BjsCouponUtils.checkOrderType(couponData.getOrderType(),
          SharedPreferenceData.getSaveModeSelect(getActivity())
              .getString("OrderType",
                  "Dine In"))){
        payNowCouponET.setText("");
        BjsUtility.Companion.setCurrentContext(getActivity());
        BjsUtility.Companion.showAlert(getString(R.string.not_valid_coupon_order_type));
        return;
      }
      // Every other flow matches the coupon's order type against the fixed value "11".
      if(!isFromAdvancedPayment && !BjsCouponUtils.checkOrderType(couponData.getOrderType(), "11")) {
        payNowCouponET.setText("");
        BjsUtility.Companion.setCurrentContext(getActivity());
        BjsUtility.Companion.showAlert(getString(R.string.not_valid_coupon_order_type));
        return;
      }
      AppLog.Companion.print(TAG, "valid coupon");
      // Example: typed "ABC" with two reward items of quantity 0 and 3 gives ids [coupon, item1,
      // item2], quantities ["1", "1", "3"] and reward types ["2", "2", "2"].
      couponIdList.clear();
      couponIdList.add(couponData.getCouponId());
      couponCode.clear();
      couponQuantityList.clear();
      couponQuantityList.add("1");
      rewardTypeList.clear();
      rewardTypeList.add("2");
      try{
        // A pending check passes no cart, so it has no reward items.
        if(rewardCartItemList != null && rewardCartItemList.size() > 0){
          for (int k = 0; k < rewardCartItemList.size(); k++) {
            couponIdList.add(rewardCartItemList.get(k).getItemId());
            // A reward item's own code is sent unless it is null or contains "*"; in that case the
            // typed code is added instead, at most once, compared case-insensitively.
            if(rewardCartItemList.get(k).getCouponCode() != null && !rewardCartItemList.get(k).getCouponCode().contains("*")){
              couponCode.add(rewardCartItemList.get(k).getCouponCode());
            }else{
              if(couponCode.size()>0) {
                boolean alreadyAdded = false;
                for (String tempCoupon : couponCode) {
                  if (enteredCoupon.equalsIgnoreCase(tempCoupon)) {
                    alreadyAdded = true;
                    break;
                  }
                }
                if (!alreadyAdded) {
                  couponCode.add(enteredCoupon);
                }
              }else {
                couponCode.add(enteredCoupon);
              }
            }
            // A reward item quantity of 0 is sent as "1".
            couponQuantityList.add(Integer.toString(rewardCartItemList.get(k).getItemQuantity()).equalsIgnoreCase("0")?"1":(Integer.toString(rewardCartItemList.get(k).getItemQuantity())));
            rewardTypeList.add("2");
          }
        }else{
          // With no reward items, the coupon's own code is sent unless it contains "*" or is
          // empty, in which case the typed code is sent.
          if(couponData.getCouponCode().contains("*") || TextUtils.isEmpty(couponData.getCouponCode()))
            couponCode.add(enteredCoupon);
          else
            couponCode.add(couponData.getCouponCode());
        }
      }catch (Exception e){
        AppLog.Companion.print(TAG, e);
      }
      // A pending check takes precedence when both flags are set.
      if(isFromPendingCheck) {
        ApplyCouponRewardPaymentTask applyCouponRewardPaymentTask = new ApplyCouponRewardPaymentTask(getActivity(), customerId,
            loyaltyId, siteId,
            checkNumber, checkDate, tableNumber, checkSubTotal, rewardTypeList, couponIdList, couponCode, couponQuantityList);

        applyCouponRewardPaymentTask.setApplyRewardCouponPaymentObject(this);
        applyCouponRewardPaymentTask.execute();
      }else if(isFromAdvancedPayment){
        ApplyCouponRewardOrderTask applyCouponRewardOrderTask = new ApplyCouponRewardOrderTask(getActivity(), customerId,
            loyaltyId, siteId,
            rewardTypeList, couponIdList, couponQuantityList, couponCode);
        applyCouponRewardOrderTask.setApplyRewardCouponOrderObject(this);
        applyCouponRewardOrderTask.execute();
      }else{
        // With neither flag set, this is caught by the outer catch and logged, so no request is
        // sent.
        throw new RuntimeException("Invalid input");
      }
    } catch (Exception e) {
      AppLog.Companion.print(TAG, e);
    }
  }


  /**
   * Pending checks validate against the passed cart list; advance payment uses the shopping cart
   * list instead and ignores that parameter. A check date that fails to parse throws
   * ParseException to the caller's catch.
   */
  private boolean isValidCoupon(CouponData coupon, List<CartItem> cartItemList, String checkDate, String subTotal, boolean isFromAdvancedPayment) throws ParseException {
    if(!isFromAdvancedPayment)
    return !(coupon == null
        || !BjsCouponUtils.isEnteredCouponValid(coupon, cartItemList, BjsUtility.Companion.getDateFromString(checkDate), subTotal));
    else
      return !(coupon == null
          || !BjsCouponUtils.isEnteredCouponValid(coupon, ShoppingCartFragment.Companion.getShoppingCartList(), BjsUtility.Companion.getDateFromString(checkDate), subTotal));
  }

  /**
   * Called after a coupon was applied to a pending check; reloads the check details.
   */
  @Override
  public void applyCouponRewardPaymentData(String errorMsg) {
    // The callback is dropped if the fragment is no longer attached.
    if(getActivity() != null) {
      AppLog.Companion.print(TAG, "applyCouponRewardPaymentData");
      // With no screen to rebuild it (a guest's pay screen of the table's check), the task opens the pay screen itself.
      GetCheckDetail getCheckDetail =
          new GetCheckDetail(getActivity(), false, getFragmentManager(), payNowScreenListener != null, this, checkNumber);
      getCheckDetail.execute();
    }
  }

  @Override
  public void onCheckDetailLoadSuccess(boolean isSuccess, OpenCheckEntity openCheckEntity, String checkAmount, String tax) {
    // The loaded check, amount and tax reach the target fragment only when a listener was set;
    // isSuccess is not checked.
    if (payNowScreenListener != null) {
      payNowScreenListener.onCouponApplied(openCheckEntity, checkAmount, tax);
    }
  }

  /**
   * Called after a coupon was applied to an advance payment order; "1" means success,
   * anything else is shown as an error message.
   */
  @Override
  public void applyCouponRewardData(String errorMsg) {
    try{
      if(errorMsg.equalsIgnoreCase("1")){
        advancePaymentApplyCouponSuccess();
      }else {
        payNowCouponET.setText("");
        BjsUtility.Companion.setCurrentContext(getActivity());
        BjsUtility.Companion.showAlert(errorMsg);
      }
    }catch (Exception e){
      AppLog.Companion.print(TAG, e);
    }
  }

  private void advancePaymentApplyCouponSuccess() {
    if(getActivity() != null) {
      AppLog.Companion.print(TAG, "advancePaymentApplyCouponSuccess");
      BjsUtility.Companion.getPaymentOrderTypeId(orderType);
      // After a successful order coupon, the advance-pay info is fetched again and handled in
      // onGetAdvancePayInfoListResponse.
      GetAdvancePayInfoAsyncTaskP4 task = new GetAdvancePayInfoAsyncTaskP4(getActivity(), customerId, loyaltyId,
          siteId, true);
      task.setGetAdvancePayInfoListResponse(this);
      task.execute();
    }
  }

  @Override
  public void onGetAdvancePayInfoListResponse(boolean isSuccess, String msg, GetAdvancePayEntity[] advancePayEntityResponse) {
    try {
      // A null or empty waitlist id is passed on as "".
      if (TextUtils.isEmpty(waitlistId)) {
        waitlistId = "";
      }
      AdvancePaymentUtil.INSTANCE.handleGetAdvancePayInfoListResponse(getActivity(), isSuccess, msg, advancePayEntityResponse, null, waitlistId);
    } catch (Exception e) {
      AppLog.Companion.print("SubmitOrder", e);
    }
  }

  private void loadCouponList() {
    SiteCouponListTask task = new SiteCouponListTask(getActivity(), siteId, this);
    task.execute();
  }

  @Override
  public void onCouponListLoad(boolean isSuccess, List<? extends CouponData> couponDataList) {
    // On failure couponsList keeps its earlier value, which is null if no load has succeeded.
    if (isSuccess) {
      this.couponsList = Collections.unmodifiableList(couponDataList);
    }
  }

  /**
   * The second and third arguments receive the check amount and tax from onCheckDetailLoadSuccess.
   */
  public interface PayNowScreenListener {
      void onCouponApplied(OpenCheckEntity openCheckEntity,String checkNumber, String checkSubTotal);
  }
}
