/*
 * Builds each row of the list of group orders shown by the owning fragment. getView first copies
 * the selected site's service flags from the local database into the fragment and into
 * preferences. It then picks an order-type icon, parses the order's date and time, and fills the
 * row in one of three states: active, expired or finalized, chosen by the check-out date and the
 * fragment's orderActive flag. The fragment's orderType, date, hour, minute, amPm and orderActive
 * fields act as shared scratch state, written for each row and read back later in the same call.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.GroupOrderClickHandler;
import app.ui.GroupOrderPrefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * <h1>GroupOrderAdapter</h1> 
 * GroupOrderAdapter is the fragments adapter class
 */


public final class GroupOrderAdapter extends BaseAdapter {


	/**
	 * Owning fragment. Its activity supplies the inflater, preferences and database, and its
	 * public fields carry per-row values between the steps of getView.
	 */
	public final GroupOrderFragment fragment;
	/**
	 * Rows in display order. A position indexes straight into this list, so getCount, getItem and
	 * getItemId all agree on the same indexes.
	 */
	public final ArrayList<GO_GetGroupOrderEntity> goMenuList;



	/**
	 * A raw list is assigned to the typed field without a check, so any element that is not a
	 * group order entity fails only when it is read.
	 */
	public GroupOrderAdapter(GroupOrderFragment groupOrderFragment, ArrayList goMenuList) {
		this.fragment = groupOrderFragment;
		this.goMenuList = goMenuList;

	}

	@Override
	public final int getCount() {

		return goMenuList.size();
	}

	@Override
	public final GO_GetGroupOrderEntity getItem(int position) {

		return (GO_GetGroupOrderEntity) goMenuList.get(position);
	}

	@Override
	public final long getItemId(int position) {

		// The position doubles as the id, so an id stays tied to a row only while the list order
		// does not change.
		return position;
	}

	/**
	 * Returns a newly inflated row for the position and fills every view from scratch; convertView
	 * is not read.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		GroupOrderFragment groupOrderFragment=fragment;
		// requireNonNull throws if the fragment is no longer attached to an activity.
		View rowView = ((LayoutInflater) Objects.requireNonNull(groupOrderFragment.getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_order_list,null);
		Typeface.createFromAsset(groupOrderFragment.getActivity().getAssets(), "Metropolis-Bold.ttf");
		Typeface.createFromAsset(groupOrderFragment.getActivity().getAssets(), "Metropolis-Book.ttf");
		TextView user =  (TextView) rowView.findViewById(R.id.list_group_order_username);
		TextView siteName =  (TextView) rowView.findViewById(R.id.list_group_order_sitename);
		TextView siteAddress=(TextView) rowView.findViewById(R.id.list_group_order_address);
		TextView siteCity=(TextView) rowView.findViewById(R.id.list_group_order_city);
		TextView orderTypeDelivery =  (TextView) rowView.findViewById(R.id.list_group_order_ordertype);
		TextView code =  (TextView) rowView.findViewById(R.id.list_group_order_code);
		TextView desc =  (TextView) rowView.findViewById(R.id.list_group_order_desc);
		TextView limit =  (TextView) rowView.findViewById(R.id.list_group_order_limit);
		TextView date =  (TextView) rowView.findViewById(R.id.list_group_order_date);
		ImageView ordertype_image=(ImageView) rowView.findViewById(R.id.groupOrderTypeImg);
		TextView carInfoIcon = (TextView) rowView.findViewById(R.id.carInfoIcon);
		TextView carInfo = (TextView) rowView.findViewById(R.id.list_group_order_carinfo);
		TextView orderStatus =  (TextView)rowView.findViewById(R.id.textorderingoptions);
		Button editBtn= (Button) rowView.findViewById(R.id.go_edit);
		Button finalizeBtn= (Button) rowView.findViewById(R.id.go_complete_order);
		Button selectDate= (Button) rowView.findViewById(R.id.go_select_date);

		String orderType = "";

		try
		{

			// Opens the database lazily, once, and keeps it on the fragment, so later rows reuse
			// the same open instance.
			if(groupOrderFragment.database == null){
				groupOrderFragment.database = new BJSRestaurantDB(groupOrderFragment.getActivity());
				groupOrderFragment.database.open();
			}
	        
			// The selected site id comes from app preferences and is null if none was stored; the
			// lookup result decides whether the flags below change.
			String siteId = PreferenceStore.getPreferences(groupOrderFragment.getActivity()).getString("siteid", null);
			List<SiteEntity> addressList = null;
			addressList = groupOrderFragment.database.getAddressDetails(siteId);
			 // Only the first matching site's flags are used. With no match, the fragment keeps
			 // its earlier flags and nothing is written to preferences.
			 if ( addressList != null && addressList.size() > 0 )
				 {
		            groupOrderFragment.dineInAvailable = addressList.get(0).getDeliveryAvailable();
					groupOrderFragment.curbsideAvailable = addressList.get(0).getCurbsideAvailable();
					groupOrderFragment.dineInAvailableSlot = addressList.get(0).getDineInAvailable();
					groupOrderFragment.pickupAvailable = addressList.get(0).getPickupAvailable();
					
					PreferenceStore.setCurbsideAvailable(groupOrderFragment.getActivity(), groupOrderFragment.curbsideAvailable);
					PreferenceStore.setDeliveryAvailable(groupOrderFragment.getActivity(), groupOrderFragment.dineInAvailable);
					PreferenceStore.setDineInAvailable(groupOrderFragment.getActivity(), groupOrderFragment.dineInAvailableSlot);
					PreferenceStore.setPickupAvailable(groupOrderFragment.getActivity(), groupOrderFragment.pickupAvailable);
				 }
			 // For a group order, the icon type comes from the "grouporder" preferences and
			 // defaults to "Dine In"; otherwise a default is resolved from the activity.
			 if(OrderHelper.isGroupOrder)
		 {
				 SharedPreferences s = Objects.requireNonNull(groupOrderFragment.getActivity()).getSharedPreferences("grouporder", Context.MODE_PRIVATE);
				 orderType = s.getString("GroupOrdertype","Dine In");
		 }
		else
		 {
			 orderType = OrderHelper.resolveDefaultOrderType(Objects.requireNonNull(groupOrderFragment.getActivity()));
		 }
		}
		catch (Exception e)
		{
			// Any failure above is logged and swallowed. orderType then stays empty, and no icon
			// background is set below.
			groupOrderFragment.logger.log(Level.SEVERE, "Unexpected Exception in processing!", e);

		}

		// Matching ignores case. A type outside these four leaves the image without a background.
		if(orderType.equalsIgnoreCase("Dine In"))
		{
			ordertype_image.setBackgroundResource(R.drawable.ic_reservation);
		}
		else if(orderType.equalsIgnoreCase("Take Out"))
		{
			ordertype_image.setBackgroundResource(R.drawable.ic_coffeemug);
		}
		else if(orderType.equalsIgnoreCase("Curbside"))
		{
			ordertype_image.setBackgroundResource(R.drawable.ic_parking);
		}
		else if (orderType.equalsIgnoreCase("Delivery"))
		{
			ordertype_image.setBackgroundResource(R.drawable.ic_deliveryman);
		}


		// Each button gets its own handler holding this adapter and the row position; action codes
		// 0, 1 and 2 tell edit, finalize and date selection apart.
		editBtn.setOnClickListener(new GroupOrderClickHandler(this,position,0));

		finalizeBtn.setOnClickListener(new GroupOrderClickHandler(this,position, 1));
		
		// orderActive is recomputed only when the row has a date-time. For an empty one, the value
		// left by an earlier row or call is used below.
		if(!goMenuList.get(position).getGODateTime().equalsIgnoreCase("")){
			groupOrderFragment.orderActive = AppUtils.Companion.isOrderActive(this.goMenuList.get(position).getGODateTime(), this.goMenuList.get(position).getSiteId());
		}

		selectDate.setOnClickListener(new GroupOrderClickHandler(this,position,2));
		// Expects a date, a time and an optional marker separated by spaces, as in "MM/DD/YYYY
		// hh:mm:ss PM", which gives date "MM/DD/YYYY", time "hh:mm:ss" and amPm "PM". Any part
		// that is missing leaves the fragment's field as an earlier row set it.
		if(!(this.goMenuList.get(position).getGODateTime()== null || this.goMenuList.get(position).getGODateTime().isEmpty())) {
			String[] dateTime = this.goMenuList.get(position).getGODateTime().split(" ");
			if (dateTime.length >= 2) {
				groupOrderFragment.date = dateTime[0];
				String time = dateTime[1];
				groupOrderFragment.amPm = dateTime.length > 2 ? dateTime[2] : "";
				if (!(time == null || time.isEmpty() || !time.contains(":"))) {
					String[] arr = time.split(":");
					// Needs hour, minute and second. A time such as "hh:mm" splits into only two
					// parts and leaves hour and minute unchanged.
					if (arr.length >= 3) {
						groupOrderFragment.hour = arr[0];
						groupOrderFragment.minute = arr[1];
					}
				}
			}
		}

		// Normalises the row's type for display: pickup spellings become "Take Out", dine-in
		// spellings become "Dine In", and anything else is shown as stored. An empty type keeps
		// the value from the previous row.
		if(!(this.goMenuList.get(position).getGOType() == null || this.goMenuList.get(position).getGOType().isEmpty()))
		{
			if(this.goMenuList.get(position).getGOType().equalsIgnoreCase("Pickup") || this.goMenuList.get(position).getGOType().equalsIgnoreCase("Pick up") || this.goMenuList.get(position).getGOType().equalsIgnoreCase("Pick Up"))
			{
				groupOrderFragment.orderType="Take Out";
			}
			else if (this.goMenuList.get(position).getGOType().equalsIgnoreCase("Dine In")
					|| this.goMenuList.get(position).getGOType().equalsIgnoreCase("DineIn")
					|| this.goMenuList.get(position).getGOType().equalsIgnoreCase("Dinein")) {
				groupOrderFragment.orderType = "Dine In";
			}
			else
			{
				groupOrderFragment.orderType=this.goMenuList.get(position).getGOType();
			}
		}



		// Hides the description when it is null or blank after trimming.
		if(this.goMenuList.get(position).getGODesc()==null||this.goMenuList.get(position).getGODesc().trim().equalsIgnoreCase("")||this.goMenuList.get(position).getGODesc().trim().length()==0)
		{
			desc.setVisibility(View.GONE);
		}


		// An empty check-out date means the order is not finalized, and orderActive then chooses
		// between the active and expired layouts. Any other value takes the finalized branch.
		if(this.goMenuList.get(position).getDateCheckOut().equalsIgnoreCase(""))
		{
			user.setText(this.goMenuList.get(position).getGOName());
			siteName.setText(this.goMenuList.get(position).getSiteName());
			siteAddress.setText(this.goMenuList.get(position).getSiteAddress());
			siteCity.setText(this.goMenuList.get(position).getSiteCity() +", "+ this.goMenuList.get(position).getSiteState());
			orderTypeDelivery.setText(groupOrderFragment.orderType);
			desc.setText(Html.fromHtml(this.goMenuList.get(position).getGODesc()));
			// Car details appear only for a curbside order that has a car description; every other
			// type hides both car views.
			if(this.goMenuList.get(position).getGOType().equalsIgnoreCase("Curbside")) {
				if(!TextUtils.isEmpty(this.goMenuList.get(position).getGOCarDescription())){
					carInfoIcon.setVisibility(View.VISIBLE);
					carInfo.setVisibility(View.VISIBLE);
					carInfo.setText(Html.fromHtml(this.goMenuList.get(position).getGOCarDescription()));
				}
			}else {
				carInfoIcon.setVisibility(View.GONE);
				carInfo.setVisibility(View.GONE);
			}
				
			// The date must split on "/" into at least three parts, and the year must have at
			// least four characters, or an index exception is thrown. This code sits outside the
			// try above, so getView fails for that row.
			String[] deliveryDate = groupOrderFragment.date.split("/");
			String month = deliveryDate[0];
			String day = deliveryDate[1];
			String year = deliveryDate[2];
			int fromPos = 2;
			int toPos = 4;
			StringBuilder s = new StringBuilder();
			s.append(month);
			s.append("/");
			s.append(day);
			s.append("/");
			// The year's characters 2 to 4 follow. This branch adds a space after them, as do the
			// expired and finalized branches.
			s.append(year.substring(fromPos, toPos)).append(" ");
			date.setText(s.append(groupOrderFragment.hour).append(":").append(groupOrderFragment.minute).append(" ").append(groupOrderFragment.amPm).toString());
			code.setText(this.goMenuList.get(position).getGOCode());
			if(!TextUtils.isEmpty(this.goMenuList.get(position).getGOLimit()))
			{
				// The exact text "0.00" means no spending limit; any other value gets a dollar
				// prefix, so "25.00" shows as "$25.00".
				if(this.goMenuList.get(position).getGOLimit().equalsIgnoreCase("0.00")){
					limit.setText(Html.fromHtml("<font color='#5A5A5A'> No Limit</font>"));
				}else {
					limit.setText("$"+ this.goMenuList.get(position).getGOLimit());
				}
			}

			// An active order keeps date selection enabled and green. An expired one disables it,
			// turns it red and rewrites the row with an expiry notice.
			if(groupOrderFragment.orderActive)
			{
				selectDate.setEnabled(true);
				selectDate.setBackgroundResource(R.drawable.rounded_green_button);
			}
			else
			{
				selectDate.setEnabled(false);
				selectDate.setBackgroundResource(R.drawable.rounded_red_button);
			
				user.setText(this.goMenuList.get(position).getGOName());
				siteName.setText(this.goMenuList.get(position).getSiteName());
				siteAddress.setText(this.goMenuList.get(position).getSiteAddress());
				siteCity.setText(this.goMenuList.get(position).getSiteCity()+", "+ this.goMenuList.get(position).getSiteState());
				orderTypeDelivery.setText(Html.fromHtml(groupOrderFragment.orderType));
				if(this.goMenuList.get(position).getGOType().equalsIgnoreCase("Curbside")) {
					if(!TextUtils.isEmpty(this.goMenuList.get(position).getGOCarDescription())){
						carInfoIcon.setVisibility(View.VISIBLE);
						carInfo.setVisibility(View.VISIBLE);
						carInfo.setText(Html.fromHtml(this.goMenuList.get(position).getGOCarDescription()));
					}
				}else {
					carInfoIcon.setVisibility(View.GONE);
					carInfo.setVisibility(View.GONE);
				}
				// With an empty description, the code and limit are filled. Otherwise only the
				// description is set, and code and limit keep their layout defaults.
				if(this.goMenuList.get(position).getGODesc().equalsIgnoreCase(""))
				{
					code.setText(this.goMenuList.get(position).getGOCode());
					if(!TextUtils.isEmpty(this.goMenuList.get(position).getGOLimit())) {
						if(this.goMenuList.get(position).getGOLimit().equalsIgnoreCase("0.00")){
							limit.setText(Html.fromHtml("<font color='#5A5A5A'>No Limit</font>"));
						}else {
							limit.setText(Html.fromHtml("$"+ this.goMenuList.get(position).getGOLimit()));
						}
					}
				}else{
					desc.setText(Html.fromHtml(this.goMenuList.get(position).getGODesc()+"\n\n"+"\n"));
				}
				String[] deliveryDate1 = groupOrderFragment.date.split("/");
				String month1 = deliveryDate1[0];
				String day1 = deliveryDate1[1];
				String year1 = deliveryDate1[2];
				int fromPos1 = 2;
				int toPos1 = 4;
				StringBuilder s1 = new StringBuilder();
				s1.append(month1);
				s1.append("/");
				s1.append(day1);
				s1.append("/");
				s1.append(year1.substring(fromPos1, toPos1)).append(" ");
				date.setText(s1.append(groupOrderFragment.hour).append(":").append(groupOrderFragment.minute).append(" ").append(groupOrderFragment.amPm).toString());

				// If the saved cart belongs to this same order and participant, matched on both
				// ids ignoring case, the saved cart, menu details and cart count are cleared for
				// this expired row.
				if(GroupOrderPrefs.isShoppingCartSaved(Objects.requireNonNull(groupOrderFragment.getActivity())))
				{
					GO_GetGroupOrderEntity order =  GroupOrderPrefs.getGroupOrder(groupOrderFragment.getActivity());

					if(getItem(position).getGOId().equalsIgnoreCase(order.getGOId()) && getItem(position).getPId().equalsIgnoreCase(order.getPId()))
					{
						GroupOrderPrefs.clearShoppingCart(groupOrderFragment.getActivity());
						GroupOrderPrefs.clearMenuDetails(groupOrderFragment.getActivity());
						GroupOrderPrefs.clearShoppingCartCount(groupOrderFragment.getActivity());
					}
				}
				orderStatus.setVisibility(View.VISIBLE);
				orderStatus.setText(Html.fromHtml("<b>Order expired </b><br/><b>Edit details to choose new date<b>"));
			}
			
		}
		else{
			// Finalized branch. Code and limit are always filled here, and the description too
			// when it is not empty.
			selectDate.setBackgroundResource(R.drawable.rounded_green_button);
			user.setText(this.goMenuList.get(position).getGOName());
			siteName.setText(this.goMenuList.get(position).getSiteName());
			siteAddress.setText(this.goMenuList.get(position).getSiteAddress());
			siteCity.setText(this.goMenuList.get(position).getSiteCity()+", "+ this.goMenuList.get(position).getSiteState());
			if(this.goMenuList.get(position).getGOType().equalsIgnoreCase("Curbside")) {
				if(!TextUtils.isEmpty(this.goMenuList.get(position).getGOCarDescription())){
					carInfoIcon.setVisibility(View.VISIBLE);
					carInfo.setVisibility(View.VISIBLE);
					carInfo.setText(Html.fromHtml(this.goMenuList.get(position).getGOCarDescription()));
				}
			}else {
				carInfoIcon.setVisibility(View.GONE);
				carInfo.setVisibility(View.GONE);
			}
			orderTypeDelivery.setText(Html.fromHtml(groupOrderFragment.orderType));
			if(this.goMenuList.get(position).getGODesc().equalsIgnoreCase(""))
			{
				code.setText(this.goMenuList.get(position).getGOCode());
				if(!TextUtils.isEmpty(this.goMenuList.get(position).getGOLimit())) {
					if(this.goMenuList.get(position).getGOLimit().equalsIgnoreCase("0.00")){
						limit.setText(Html.fromHtml("<font color='#5A5A5A'>No Limit</font>"));
					}else {
						limit.setText(Html.fromHtml("$"+ this.goMenuList.get(position).getGOLimit()));
					}
				}
			}
			else{
				code.setText(this.goMenuList.get(position).getGOCode());
				if(!TextUtils.isEmpty(this.goMenuList.get(position).getGOLimit())) {
					if(this.goMenuList.get(position).getGOLimit().equalsIgnoreCase("0.00")){
						limit.setText(Html.fromHtml("<font color='#5A5A5A'>No Limit</font>"));
					}else {
						limit.setText(Html.fromHtml("$"+ this.goMenuList.get(position).getGOLimit()));
					}
				}
				desc.setText(Html.fromHtml(this.goMenuList.get(position).getGODesc()+"\n\n"+"\n"));
			}
			String[] deliveryDate = groupOrderFragment.date.split("/");
			String month = deliveryDate[0];
			String day = deliveryDate[1];
			String year = deliveryDate[2];
			int fromPos = 2;
			int toPos = 4;
			StringBuilder s = new StringBuilder();
			s.append(month);
			s.append("/");
			s.append(day);
			s.append("/");
			s.append(year.substring(fromPos, toPos)).append(" ");
			date.setText(s.append(groupOrderFragment.hour).append(":").append(groupOrderFragment.minute).append(" ").append(groupOrderFragment.amPm).toString());

			// Same cart clearing as the expired branch, applied when the finalized row matches the
			// saved cart.
			if(GroupOrderPrefs.isShoppingCartSaved(Objects.requireNonNull(groupOrderFragment.getActivity())))
			{
				GO_GetGroupOrderEntity order = GroupOrderPrefs.getGroupOrder(groupOrderFragment.getActivity());

				if(getItem(position).getGOId().equalsIgnoreCase(order.getGOId()) && getItem(position).getPId().equalsIgnoreCase(order.getPId()))
				{
					GroupOrderPrefs.clearShoppingCart(groupOrderFragment.getActivity());
					GroupOrderPrefs.clearMenuDetails(groupOrderFragment.getActivity());
					GroupOrderPrefs.clearShoppingCartCount(groupOrderFragment.getActivity());
				}
			}
			orderStatus.setVisibility(View.VISIBLE);
			orderStatus.setText(Html.fromHtml("<b>Order</b>   <b>Finalized</b>"));
			// Clickability is turned off after the listeners were attached above, because
			// attaching a click listener marks a view clickable; swapping that order would enable
			// taps again.
			editBtn.setBackgroundResource(R.drawable.rounded_red_button);
			editBtn.setClickable(false);
			finalizeBtn.setBackgroundResource(R.drawable.rounded_red_button);
			finalizeBtn.setTextColor(groupOrderFragment.getResources().getColor(R.color.line_color));
			finalizeBtn.setClickable(false);
		}
		return rowView;
	}
}
