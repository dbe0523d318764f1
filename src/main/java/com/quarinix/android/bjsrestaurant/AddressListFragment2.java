/*
 * Shows the user's saved addresses in a swipeable list and hands the chosen one to the screen that
 * opened it. onCreateView reads caller flags from the arguments and starts AddressListLoader. It
 * shows a continue button when the list was opened from order-ahead delivery, menu items, order
 * history or submit order, and a footer otherwise. Pressing continue copies the selected address,
 * or the first one when none is selected, into the state, address1, address2, city, phone and zip
 * fields. openTargetFragment then packs those fields into the target fragment's arguments.
 * onAttach must run before any navigation because openTargetFragment uses the stored activity's
 * fragment manager.
 */
package com.quarinix.android.bjsrestaurant;

import androidx.fragment.app.FragmentTransaction;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.address.RemoveAddressListener;
import app.listeners3.AddressListLoader;
import app.listeners3.SwipeMenuHandler;
import app.menu.PhoneMetadataFactory;
import app.ui.AsapClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Logger;

@SuppressLint("UseRequireInsteadOfGet")
public class AddressListFragment2 extends Fragment implements RemoveAddressListener, View.OnClickListener {
   /**
    * Backing data for the list; onClick indexes it by selectedIndex, or takes element 0 when
    * nothing is selected.
    */
   public ArrayList<GetAddressList> addressList = new ArrayList<>();
   public final Logger logger = Logger.getLogger(AddressListFragment2.class.getName());
   public FragmentActivity activity;
   public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
   public boolean busy = false;
   public boolean refreshing = false;
   /**
    * -1 means no row chosen yet, in which case onClick falls back to the first address.
    */
   public int selectedIndex = -1;
   /**
    * Must be set before onAddressRemoved runs with refreshRequired, which calls
    * notifyDataSetChanged on it.
    */
   public BaseAdapter adapter;
   public SwipeMenuListView listView;
   public View headerView;
   public View footerView;
   public String selectedDate;
   public String selectedTime;
   /**
    * Set when the application holds a pending address selection; AddressListTask then picks the
    * matching address once.
    */
   public boolean autoSelectPending;
   public GetAddressList matchedAddress;
   /**
    * Fields of the chosen address, filled by onClick or selectAddress and copied into the target
    * fragment's arguments by openTargetFragment.
    */
   public String state;
   public String address1;
   public String address2;
   public String city;
   public String phone;
   public String zip;
   public String loyaltyId;
   public String customerId;
   public boolean hideTitleFlag;
   /**
    * Caller flags read from the arguments in onCreateView; without arguments they stay false.
    * fromOrderAheadDelivery also turns on the selected-row highlight in the adapter.
    */
   public boolean fromOrderAheadDelivery;
   public boolean fromMenuItems;
   public boolean fromOrderHistory;
   public boolean fromSubmitOrder;
   public boolean fromMyAddress;
   /**
    * Asset font names, also read by the address adapter when it styles each row.
    */
   public final String mediumFontName = "Metropolis-Medium.ttf";
   public final String semiBoldFontName = "Metropolis-SemiBold.ttf";

   /**
    * Reports the outcome of an address removal. With refreshRequired, the message is shown and the
    * list redrawn. Otherwise the exact service-error text, compared ignoring case, opens the
    * service error dialog, and any other message is shown as an alert with no redraw.
    */
   @Override
   public final void onAddressRemoved(String message, boolean refreshRequired) {
      if (refreshRequired) {
         FragmentActivity activity = this.getActivity();
         Objects.requireNonNull(activity);
         // The static current activity is set first, since showAlert receives only the message.
         AppUtils.currentActivity = activity;
         AppUtils.AppUtilsHelper.showAlert(message);
         BaseAdapter listAdapter = this.adapter;

         listAdapter.notifyDataSetChanged();

      } else if (message.equalsIgnoreCase("Problem with the service try later.")) {
         FragmentActivity activity = this.getActivity();
         AppUtils.AppUtilsHelper.showServiceError(activity);
      } else {
         FragmentActivity activity = this.getActivity();
         Objects.requireNonNull(activity);
         AppUtils.currentActivity = activity;
         AppUtils.AppUtilsHelper.showAlert(message);
      }
   }

   /**
    * The target is picked by the first flag set, in the order menu items, order history, submit
    * order; anything else, including the order-ahead delivery flow, goes to OrderFragment. Every
    * target gets fromAddressListFragment set to true, and order history also receives
    * selectedIndex when this fragment's arguments carry one.
    */
   public final void openTargetFragment() {
      Fragment targetFragment;
      Bundle bundle;
      if (this.fromMenuItems) {
         targetFragment = new MenuItemsFragment();
         bundle = new Bundle();
         bundle.putBoolean("fromAddressListFragment", true);
      } else if (this.fromOrderHistory) {
         targetFragment = new BjsOrderHistoryFragment();
         bundle = new Bundle();
         if (this.getArguments() != null && this.getArguments().containsKey("selectedIndex")) {
            bundle.putInt("selectedIndex", this.getArguments().getInt("selectedIndex"));
         }
         bundle.putBoolean("fromAddressListFragment", true);
      } else if (this.fromSubmitOrder) {
         targetFragment = new CartFragment();
         bundle = new Bundle();
         bundle.putBoolean("fromAddressListFragment", true);
      } else {
         targetFragment = new OrderFragment();
         bundle = new Bundle();
         bundle.putBoolean("fromAddressListFragment", true);
      }

      // The address is passed under these exact keys; a field left null is stored as null.
      bundle.putString("SelectedState", this.state);
      bundle.putString("SelctedAddress", this.address1);
      bundle.putString("addressTwo", this.address2);
      bundle.putString("SelectedCity", this.city);
      bundle.putString("selectedphone", this.phone);
      bundle.putString("zipcode", this.zip);
      targetFragment.setArguments(bundle);
      FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
      FragmentTransaction transaction = supportFragmentManager.beginTransaction();

      // Replacing frame_container and adding the transaction to the back stack lets back
      // navigation return to this list.
      transaction.replace(R.id.frame_container, targetFragment, null);
      transaction.addToBackStack(null);
      transaction.commit();
   }

   /**
    * Takes the address's fields as the chosen ones; with proceed set, goes on as continue does.
    */
   public final void selectAddress(GetAddressList address, boolean proceed) {
      this.state = address.getState();
      this.address1 = address.getAddress1();
      this.address2 = address.getAddress2();
      this.city = address.getCity();
      this.phone = address.getPhone();
      this.zip = address.getZip();
      // Without proceed the fields are only stored, for a later openTargetFragment call.
      if (proceed) {
         this.openTargetFragment();
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      // Stored before super.onAttach; the cast throws ClassCastException for a host that is not a
      // FragmentActivity.
      this.activity = (FragmentActivity)activity;
      super.onAttach(activity);
   }

   @Override
   public final void onClick(View v) {
      // Only the continue button is handled, and it is wired to this listener only in the caller
      // flows that show it.
      if (v.getId() == R.id.done_button) {
         if (this.selectedIndex == -1) {

            // nothing selected yet: fall back to the first address
            if (this.addressList.size() > 0) {
               this.state = ((GetAddressList)addressList.get(0)).getState();
               this.address1 = ((GetAddressList)addressList.get(0)).getAddress1();
               this.address2 = ((GetAddressList)addressList.get(0)).getAddress2();
               this.city = ((GetAddressList)addressList.get(0)).getCity();
               this.phone = ((GetAddressList)addressList.get(0)).getPhone();
               this.zip = ((GetAddressList)addressList.get(0)).getZip();
               this.openTargetFragment();
            } else {

               Context context = this.getContext();
               Objects.requireNonNull(context);
               String message = context.getResources().getString(R.string.address_list_empty_message);

               AppUtils.AppUtilsHelper.showAlert(message);
            }
         } else {

            // selectedIndex is used without a bounds check, so it must be a valid index into
            // addressList.
            this.state = ((GetAddressList)addressList.get(selectedIndex)).getState();
            this.address1 = ((GetAddressList)addressList.get(selectedIndex)).getAddress1();
            this.address2 = ((GetAddressList)addressList.get(selectedIndex)).getAddress2();
            this.city = ((GetAddressList)addressList.get(selectedIndex)).getCity();
            this.phone = ((GetAddressList)addressList.get(selectedIndex)).getPhone();
            this.zip = ((GetAddressList)addressList.get(selectedIndex)).getZip();
            this.openTargetFragment();
         }
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.bjs_addresslist_layout, container, false);
      // AddressTabsFragment's shared back button is enabled and given its arrow only when it
      // exists.
      View backButton = AddressTabsFragment.backButton;
      if (backButton != null) {
         backButton.setEnabled(true);
         AddressTabsFragment.backButton.setBackgroundResource(R.drawable.leftarrow);
      }

      this.listView = (SwipeMenuListView) view.findViewById(R.id.address_list);
      TextView titleView = (TextView) view.findViewById(R.id.txt_address_title);
      RelativeLayout titleLayout = (RelativeLayout)view.findViewById(R.id.myaddress_header);
      Button continueButton = (Button)view.findViewById(R.id.done_button);
      RelativeLayout bottomLayout = (RelativeLayout)view.findViewById(R.id.footer);
      Button actionButton = (Button)view.findViewById(R.id.add_new_address_button);
      Context context = this.getActivity();
      Objects.requireNonNull(context);
      Typeface typeface = Typeface.createFromAsset(context.getAssets(), this.mediumFontName);
      actionButton.setTypeface(typeface);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         this.hideTitleFlag = arguments.getBoolean("hide_title_flag");
         this.fromOrderAheadDelivery = arguments.getBoolean("fromOrderAheadDeliveryFlow");
         this.fromMenuItems = arguments.getBoolean("frommenuItemsFragment");
         this.fromOrderHistory = arguments.getBoolean("fromOrderHistoryFragment");
         this.fromSubmitOrder = arguments.getBoolean("fromSubmitOrderFragment");
         this.fromMyAddress = arguments.getBoolean("fromMyAddress");
         this.selectedDate = arguments.getString("selectedDate");
         this.selectedTime = arguments.getString("selectedTime");
      }

      // When opened from none of the four ordering flows, the continue button is hidden and the
      // footer is shown instead.
      if (!this.fromOrderAheadDelivery && !this.fromMenuItems && !this.fromOrderHistory && !this.fromSubmitOrder) {
         continueButton.setVisibility(View.GONE);
         bottomLayout.setVisibility(View.VISIBLE);
      } else {
         continueButton.setVisibility(View.VISIBLE);
         continueButton.setOnClickListener(this);
         bottomLayout.setVisibility(View.GONE);
      }

      if (this.hideTitleFlag) {
         titleLayout.setVisibility(View.GONE);
      } else {
         titleView.setTypeface(typeface);
      }

      // Loyalty and customer ids come from PreferenceStore's memory preferences, and a missing key
      // gives null. AddressListLoader is started with this fragment right after.
      this.loyaltyId = PreferenceStore.getMemoryPrefsForBeerClub(this.getActivity()).getString("loyltyid", null);
      this.customerId = PreferenceStore.getMemoryPrefsForBeerClub(this.getActivity()).getString("customerid", null);
      (new AddressListLoader(this, this.getActivity())).execute(new Void[0]);
      actionButton.setTypeface(typeface);
      actionButton.setOnClickListener(new AsapClickListener(13, this));
      SwipeMenuHandler menuHandler = new SwipeMenuHandler(this);

      // Two separate SwipeMenuHandler instances, both bound to this fragment, act as the menu
      // creator and as the menu-item click handler.
      this.listView.setMenuCreator(menuHandler);
      this.listView.setOnMenuItemClickListener(new SwipeMenuHandler(this));
      this.listView.setOnSwipeListener(new PhoneMetadataFactory(8));

      return view;
   }

}
