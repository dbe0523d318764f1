package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.quarinix.android.async.GetDeliveryTimeList;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo;
import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CategoryItem;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GetTokenAuthInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.interfaces.TimerViewICreatedInterface;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsDateTimeUtils;
import com.quarinix.android.utils.BjsTimeValidator;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;
import com.quarinix.android.utils.WaitListUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Menu screen header for the order flow: it switches the order type, keeps the date and time
 * selection in step with it, and shows either the delivery address or the car description in the
 * label area.
 */
public class BjsMenuItemsFragment extends Fragment implements CategoryItem, OnGetStateListNamesResponse, OnGetCustomerStatusP4Response, BjsCustomDateFragment.CustomDateSelectListener, BjsTimeListener, OrderTypeInterface, DeliveryTimeListener, TimerViewICreatedInterface, GetTokenAuthInterface {

    private final Logger logger;
    private Dialog carDescriptionDialog;
    private Button carDescription_accept;
    private EditText edt_carmodel;
    /**
     * Static, so the value is shared by every instance of this fragment and survives recreating
     * it.
     */
    static boolean dineindialog = true;
    private String carModelValue, msiteid, deliveryavailable, mode;
    private ImageView btu_date;
    private boolean mdatebutton,frommenuItemsFragment,mTimeutton;
    private LinearLayout time_layout, button_layout;
    private ViewGroup date_layout, timerHolderLayout;
    private boolean popupFlag;
    private BjsTimeSelectionFragment bjsTimeSelectionFragment;
    private SeekBar seekBar;
    /**
     * Static, so a holiday list loaded once is seen by later instances; holiday handling is
     * skipped while it is null.
     */
    private static List<? extends HolidayEntity> holidayEntityList;
    private String msheardate,typeofmode,posi;
    private FragmentActivity myContext;
    private Spinner ordertypeSpiner;
    private TextView txt_date, txt_date_menu,txtgroupordername,text_label,text_description;
    private DeliveryDialogFragment deliveryDialogFragment;
    /**
     * Returns the index of the first case-insensitive match. A null list or no match also gives 0,
     * so callers cannot tell "not found" from "first entry".
     */
    private int getOrderTypePosition(ArrayList<String> orderTypeList, String ModeOrder) {
        int mPosOrderTypeInArray = 0;
        if (orderTypeList != null)
            for (int i = 0; i < orderTypeList.size(); i++) {
                String orderType = orderTypeList.get(i);
                if (orderType.equalsIgnoreCase(ModeOrder)) {
                    mPosOrderTypeInArray = i;
                    break;
                }
            }
        return mPosOrderTypeInArray;
    }

    /**
     * set the weight for the Date ,Time label , button UI based on ordertype
     */
    private void handleDateTimeUI(String orderType) {
        try {
            // Sizes are reset before the switch, so an unknown order type still leaves the text at
            // 10/9 while the weights stay as they were.
            text_label.setTextSize(10);
            text_description.setTextSize(9);
            // A null order type throws here and an unknown one throws in default. The catch below
            // logs both, so the layout is simply left unchanged.
            switch (orderType) {
                case "Dine In":
                case "Curbside":
                    // Weights are relative: 0.80 + 1.55 + 0.65 = 3.0, so the time area gets about
                    // half the row.
                    setWeightForDateTimeUI(0.80f, 1.55f, 0.65f);
                    break;
                case "Take Out":
                    // A zero button weight with zero width hides the button area; date and time
                    // share the row 0.80 : 1.20.
                    setWeightForDateTimeUI(0.80f, 1.20f, 0f);
                    break;
                case "Delivery":
                    // Weights add up to 3.0 as for Dine In, but the button area is wider. Delivery
                    // also uses larger label text.
                    setWeightForDateTimeUI(0.79f, 1.21f, 1f);
                    text_label.setTextSize(12);
                    text_description.setTextSize(10);
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + orderType);
            }
        } catch (Exception e) {
            AppLog.Companion.print("Menu", e);
        }
    }

    /**
     * Throws if any of the three layouts is not bound yet; handleDateTimeUI catches that.
     */
    private void setWeightForDateTimeUI(float dateWeight, float timeWeight, float buttonWeight) throws NullPointerException {
        // Width 0 with a weight lets the parent LinearLayout split the row purely by weight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = dateWeight;
        params.rightMargin = BjsUtility.Companion.dpToPx(date_layout.getContext(), 8);
        date_layout.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = timeWeight;
        // The time area gets a gap on its right only when a button follows it, so Take Out's time
        // area runs to the edge.
        if (buttonWeight > 0) params.rightMargin = BjsUtility.Companion.dpToPx(date_layout.getContext(), 8);
        time_layout.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = buttonWeight;
        button_layout.setLayoutParams(params);
    }

    private void showDatePickerDialog() {
        BjsCustomDateFragment newCustomDialogDialog = BjsCustomDateFragment.getInstance(getCurrentlySelectedDate());
        // Request code 123 lets the picker report its result back to this fragment as its target.
        newCustomDialogDialog.setTargetFragment(this, 123);
        // Throws if the fragment is no longer attached to an activity.
        newCustomDialogDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "DatePicker");
    }

    private void initializeTimerLayout(boolean isReset) {
        BjsTimeSelectionInfo.Builder builder = new BjsTimeSelectionInfo.Builder();
        builder.setSelectedSiteId(BjsUtility.Companion.getSelectedRestaurantForOrdering((Context) Objects.requireNonNull(BjsApplication.Companion.getInstance())));
        // Main header timer: ASAP button shown, red border, bold 12. Delivery gets no ASAP suffix.
        builder.asapButtonRequired(true).asapSuffixRequired(true).setBorderColor(R.color.red).setIconBackgroundColor(R.color.red).setOrderType(this.getMode()).setSelectedDate(BjsDateTimeUtils.getCurrentSelectedDate(this.getActivity())).setTimerFontFamily("Gotham-Bold.ttf").setTimerFontColor(R.color.black).setTimerFontSize(12).resetSelectedTime(isReset).setAvoidASAPSuffixForOrderType("Delivery");
        this.bjsTimeSelectionFragment = BjsTimeSelectionFragment.getInstance(builder.build());
        this.bjsTimeSelectionFragment.setTimeListener(this);
        this.bjsTimeSelectionFragment.setViewCreatedListener((TimerViewICreatedInterface)this);
        // Replace keeps at most one timer fragment in the holder. A plain commit throws if the
        // activity state was already saved.
        this.myContext.getSupportFragmentManager().beginTransaction().replace(this.timerHolderLayout.getId(), this.bjsTimeSelectionFragment, BjsTimeSelectionFragment.getTAG()).commit();
    }

    private void handleOrderTypeChange(String orderTypeSelected) {
        // Stores the current time and date before the timer is switched, so the submit step sees
        // the values chosen under the previous order type.
        SharedPreferenceData.noTimeAvailableForDelivery(true, this.getActivity());
        SharedPreferenceData.saveForSubmitOrder(this.getCurrentlySelectedTime(), this.txt_date_menu.getText().toString(), this.getActivity());
        // Delivery times are fetched only when the restaurant flag is "1".
        if (this.deliveryavailable != null && this.deliveryavailable.equalsIgnoreCase("1")) {
            String customerId;
            SharedPreferences prefs;
            if (!BjsUtility.Companion.isGuestUser(this.getActivity())) {
                prefs = SharedPreferenceData.getCreateAccountDetails(this.getActivity());
                // A registered user without a stored id passes null; a guest without one passes
                // "0".
                customerId = prefs.getString("customerid", null);
            } else {
                prefs = SharedPreferenceData.getGuestUserCustomerId(this.getActivity());
                customerId = prefs.getString("customerIdGuestUser", "0");
            }

            Context context = this.getContext();
            // Every "/" in the selected date becomes "-" before the request, for example "a/b/c"
            // becomes "a-b-c".
            GetDeliveryTimeList getDeliveryTimeList = new GetDeliveryTimeList((Context)Objects.requireNonNull(context), customerId, this.msiteid, this.getCurrentlySelectedDate().replace("/", "-"), true, false);
            getDeliveryTimeList.deliveryTimeListerner = (DeliveryTimeListener)this;
            // Runs asynchronously. The result arrives later through DeliveryTimeListener, after
            // the validation below has already run.
            getDeliveryTimeList.execute(new Void[0]);
        }

        // The timer fragment is created on first use; a new one takes its order type from
        // getMode().
        if (this.bjsTimeSelectionFragment != null) {
            this.bjsTimeSelectionFragment.handleOrderTypeChange(orderTypeSelected);
        } else {
            this.initializeTimerLayout(false);
        }

        // If the stored date and time are not valid for the new order type, the timer is refreshed
        // and the holiday rules are applied. popupFlag records the outcome.
        if (!BjsTimeValidator.isSelectedDateTimeValid((Context) Objects.requireNonNull(this.getActivity()), this.getCurrentlySelectedDate(), this.getCurrentlySelectedTime(), orderTypeSelected, this.msiteid, "Delivery", true, 0, false)) {
            this.popupFlag = false;
            if (this.bjsTimeSelectionFragment != null) {
                this.bjsTimeSelectionFragment.refreshTime(this.getCurrentlySelectedDate());
            }

            if (holidayEntityList != null) {
                this.handleHolidayDateTime(holidayEntityList, this.getCurrentlySelectedDate(), this.getCurrentlySelectedTime(), true);
            }
        } else {
            this.popupFlag = true;
        }

        // Layout weights are applied last, whether or not validation passed.
        this.handleDateTimeUI(orderTypeSelected);
    }

    private void notifyTimerOnDateChange() {
        if (this.bjsTimeSelectionFragment != null) {
            Context appContext = (Context)BjsApplication.Companion.getInstance();
            this.bjsTimeSelectionFragment.handleDateChange(BjsDateTimeUtils.getCurrentSelectedDate(appContext));
        } else {
            this.initializeTimerLayout(false);
        }
    }

    private void refreshTimerTime() {
        if (this.bjsTimeSelectionFragment != null) {
            this.bjsTimeSelectionFragment.refreshTime(this.getCurrentlySelectedDate());
        }
    }


    /**
     * Variant for a dialog: no ASAP button, grey border, Book font at 10, and the order type read
     * from the saved preference, with "Dine In" as the default.
     */
    private void initializeTimerLayoutForDialog(FragmentManager fragmentManager) {
        try {
            BjsTimeSelectionInfo.Builder builder = new BjsTimeSelectionInfo.Builder();
            builder.setSelectedSiteId(BjsUtility.Companion.getSelectedRestaurantForOrdering((Context) Objects.requireNonNull(BjsApplication.Companion.getInstance())));
            builder.asapButtonRequired(false);
            builder.asapSuffixRequired(true);
            builder.setBorderColor(R.color.grey);
            builder.setIconBackgroundColor(R.color.red);
            builder.setOrderType(SharedPreferenceData.getSaveModeSelect((Context)BjsApplication.Companion.getInstance()).getString("OrderType", "Dine In"));
            builder.setSelectedDate(BjsDateTimeUtils.getCurrentSelectedDate(this.getActivity()));
            builder.setTimerFontFamily("Gotham-Book.ttf");
            builder.setTimerFontColor(R.color.textcolor);
            builder.setTimerFontSize(10);
            builder.setAvoidASAPSuffixForOrderType("Delivery");
            BjsTimeSelectionFragment bjsSpinnerTimeSelectionFragment = BjsTimeSelectionFragment.getInstance(builder.build());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Adds rather than replaces, and tolerates a state that has already been saved; in
            // that case the transaction may not survive a restore.
            transaction.add(2131297971, (Fragment)bjsSpinnerTimeSelectionFragment, BjsTimeSelectionFragment.getTAG()).commitAllowingStateLoss();
        } catch (Exception e) {
            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
        }

    }

    private void handleDineInPartySizeButton() {
        try {
            // While a group order name is shown, the party-size button is left as it is.
            if (txtgroupordername.getVisibility() == View.VISIBLE) {
                return;
            }
            // A null mode throws here and is only logged. A wait-listed Dine In guest gets the
            // alternate background and the seek bar is not re-enabled.
            if (mode.equals("Dine In") && WaitListUtil.isInWaitList(getActivity(), msiteid)) {
                text_label.setBackgroundResource(R.drawable.menubutton);
            } else {
                text_label.setBackgroundResource(R.drawable.buttoncurve);
                if (seekBar != null) {
                    seekBar.setEnabled(true);
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    private void deliveryMenuChange()
    {
        // A null flag skips both branches, but the date button is still re-enabled below.
        if(deliveryavailable != null) {
            if(deliveryavailable.equalsIgnoreCase("1"))
            {

                typeofmode="Delivery" ;
                posi="3";
                mdatebutton =true;
                mTimeutton = true;
                // The mode string and its position value are saved together, so they must change
                // together.
                SharedPreferenceData.saveModeSelect(typeofmode,posi,getActivity());
                dineindialog = true;
                frommenuItemsFragment = true;
                showDeliveryModePopUp();
                // Fills the date only when it is blank, so a date the user already picked is kept.
                if (txt_date != null && TextUtils.isEmpty(txt_date.getText().toString().trim())) {
                    txt_date.setText(msheardate);

                }
            }
            else {
                Toast.makeText(getActivity(), "Delivery service not available at restaurant selected", Toast.LENGTH_SHORT).show();

                changeSpinnerStatus();
                // Falls back to the first order type; false selects it without animation.
                ordertypeSpiner.setSelection(0, false);

            }
        }
        if(btu_date != null) {
            btu_date.setClickable(true);
            btu_date.setEnabled(true);
        }


    }

    private void showDeliveryModePopUp() {
        deliveryDialogFragment = new DeliveryDialogFragment();
        deliveryDialogFragment.show(getFragmentManager(), "deliveryDialogFragment");
    }

    /**
     * Before the timer fragment exists, the stored time is used instead.
     */
    private String getCurrentlySelectedTime() {
        if (bjsTimeSelectionFragment != null) {
            return bjsTimeSelectionFragment.getSelectedTime();
        }

        return BjsDateTimeUtils.getCurrentSelectedTime((Context) BjsApplication.Companion.getInstance());
    }

    private String getCurrentlySelectedDate() {
        return BjsDateTimeUtils.getCurrentSelectedDate(getActivity());
    }
    private void deliveryAddressViewWithEmptyAddressForGuestUser() {
        Utility utility = Utility.INSTANCE;
        String guestAddress = utility.getGuestDeliveryAddress(Objects.requireNonNull(getActivity()));
        if (!TextUtils.isEmpty(guestAddress)) {
            text_label.setText("Delivery Address");
            // At most 16 characters are kept, and "..." is always appended, even to shorter text;
            // a 10-character address shows as 10 characters plus "...".
            text_description.setText(String.format("%s...", guestAddress.substring(0, Math.min(guestAddress.length(), 16))));
        } else {
            text_label.setText("Delivery Address");
            text_description.setText("");
        }

    }

    private void deliveryAddressViewWithAddressGuestUser() {
        try {
            // A missing address bundle throws and is only logged. Missing fields show as "null" in
            // the joined text.
            Bundle addressBundle = Objects.requireNonNull(Objects.requireNonNull(BjsApplication.Companion.getInstance()).getAddress());
            String selectedAddress = addressBundle.getString("SelctedAddress");
            String city = Objects.requireNonNull(BjsApplication.Companion.getInstance().getAddress()).getString("SelectedCity");
            String state = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
            String zipcode = BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
            String address = selectedAddress + ", " + city + ", " + state + " " + zipcode;
            text_label.setText("Delivery Address");
            text_description.setText(String.format("%s...", address.substring(0, Math.min(address.length(), 16))));
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    private void deliveryAddressViewWithAddress() {
        try {
            String city = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
            String getState = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
            // Keeps the part before the first "-" plus a space, so "TX-Texas" becomes "TX ", and
            // the join below gives "TX , ".
            String state = getState.split("-")[0] + " ";
            String addressrs = BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress") + ", " + city + ", " + state + ", " + BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
            text_label.setText("Delivery Address");
            text_description.setText(String.format("%s...", addressrs.substring(0, Math.min(addressrs.length(), 16))));
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }
    private void deliveryAddressMenuScreenViewBlankAddress() {
        text_label.setText("Delivery Address");
        text_description.setText("");
    }
    private void carDescriptionPopup(){
        Dialog existingDialog = carDescriptionDialog;
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (existingDialog == null || !existingDialog.isShowing()) {
            Context context = (Context) Objects.requireNonNull(getActivity());
            carDescriptionDialog = new Dialog(context);
            Dialog dialog = carDescriptionDialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_cardescription_popup);
            TextView tv_header = (TextView) dialog.findViewById(R.id.info_title);
            TextView tv_message = (TextView) dialog.findViewById(R.id.common_message_second);
            ImageView close_imageView = (ImageView) dialog.findViewById(R.id.close_imageView);
            tv_header.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));
            tv_message.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
            edt_carmodel = (EditText) dialog.findViewById(R.id.edt_carmodel);
            carDescription_accept = (Button) dialog.findViewById(R.id.car_description_accept_btn);
            Button car_description_cancel = (Button) dialog.findViewById(R.id.car_description_cancel_btn);
            car_description_cancel.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
            carDescription_accept.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
            edt_carmodel.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
            String carModel = SharedPreferenceData.getCarModel(getActivity());
            if (!TextUtils.isEmpty(carModel)) {
                edt_carmodel.setText(carModel);
            }

            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            // Transparent window background, so the rounded layout of the popup shows without a
            // frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
            // Back and outside taps do not close it; only close, cancel and a non-empty accept do.
            dialog.setCancelable(false);
            close_imageView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    carDescriptionDialog.dismiss();
                }
            });
            car_description_cancel.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    carDescriptionDialog.dismiss();
                }
            });
            carDescription_accept.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Empty input leaves the dialog open and saves nothing.
                    if (edt_carmodel.length() == 0) {
                        carDescriptionDialog.isShowing();
                    } else {
                        carModelValue = edt_carmodel.getText().toString();
                        SharedPreferenceData.saveCarModel(carModelValue, getActivity());
                        // Text over 16 characters is cut to 16 plus "..."; text of exactly 16
                        // characters is shown whole.
                        if (!TextUtils.isEmpty(carModelValue) && carModelValue.length() > 16) {
                            text_label.setText("Your Car:");
                            text_description.setText(String.format("%s...", carModelValue.substring(0, 16)));
                        } else {
                            text_label.setText("Your Car:");
                            text_description.setText(carModelValue);
                        }

                        // The keyboard is hidden while the dialog's views still exist, so it does
                        // not stay on screen after the dialog is dismissed.
                        BjsUtility.Companion.hideKeyboardFrom(getActivity(), carDescription_accept);
                        carDescriptionDialog.dismiss();
                    }
                }
            });
        }
    }
}
