/*
 * Shows one group order invitation taken from the fragment arguments and lets the user accept or
 * decline it, or go straight to the menu when the screen was not opened from the join button.
 * Argument values are copied into display fields and formatted into labels, and the site's city
 * and state are read from the local restaurant database. Accepting or declining opens a dialog
 * whose Continue button starts GetJoinGroupOrder, which posts the participant's details and the
 * chosen status to the join service off the UI thread. On a successful join result the group order
 * is recorded in the group order cart database and shared preferences, and the fragment is
 * replaced by the menu or order-type screen; most other results close the dialog and show a toast
 * or the network dialog.
 */
package com.quarinix.android.bjsrestaurant;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Invitation state lives in fields because the click lambdas, the dialog and the inner AsyncTask
 * all read it after onCreateView has returned.
 */
public class GO_JoinGroupOrderFragments extends Fragment {

	/**
	 * Sent as GOId in the join request and used as the id when the joined order is written to the
	 * cart database and shared preferences.
	 */
	private String groupOrderID;
	private String groupOrderName;
	/**
	 * Display values; Get_SharedPreferenceData copies them from the argument fields below, so they
	 * hold nothing until that call in onCreateView.
	 */
	private String groupOrderCode;
	private String groupOrderDescription;
	private String groupOrderCarDescription;
	private String groupOrderCarDescriptionValue;
	private String groupOrderDateTime;
	/**
	 * AMorPM, dates, display_hour and display_min are filled by splitting groupOrderDateTime in
	 * onCreateView and stay null when it does not parse.
	 */
	private String AMorPM;
	private String dates;
	private String display_hour;
	private String display_min;
	private String city;
	private String state;
	private String siteid;
	private String price;
	private String groupOwnerName;
	private Typeface typefaceBold;
	private Typeface typefaceBook;
	/**
	 * Raw values read from the fragment arguments; Bundle.getString gives null for any missing
	 * key, and all of them stay null when there are no arguments.
	 */
	private String groupcode_by_user;
	private String groupsiteid;
	private String groupdesce;
	private String grouplimit;
	private String groupdatetime;
	/**
	 * Filled from the package info in onCreateView and sent as AppVersion; stays null if the
	 * package lookup fails.
	 */
	private String VersionName;
	private String groupname;
	private String groupordertype;
	private String grouptype;
	private String groupOwner;
	/**
	 * The most recent accept/decline dialog; null until dialogpopup runs for the first time.
	 */
	private Dialog dialog;
	/**
	 * Set to accept or ignore by the two buttons and read in onPostExecute to choose the next
	 * screen.
	 */
	private String join_status;
	/**
	 * Trimmed text of the dialog's message box, sent as PMessage by the background task.
	 */
	public String messages;
	private GO_GroupOrderShoppingCartDB groupOrderShoppingCartDB;

	/**
	 * Used as the log text for every exception caught in this class.
	 */
	private final String MESSAGE = "Unexpected Exception in processing!";
	private final String ACCEPT = "accept";
	private final String CONTINUE = "Continue";
	private Logger logger = Logger.getLogger(GO_JoinGroupOrderFragments.class.getName());


	/**
	 * Inflates the invitation layout, loads fonts, fills every label from the arguments, wires the
	 * three buttons and reads the app version for the later request.
	 */
	@Override
	@SuppressLint("MissingInflatedId")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {




		View view;
		view = inflater.inflate(R.layout.go_grouporderrequestdetails, container, false);

		// Throws NullPointerException when the fragment is not attached, before the fonts are
		// loaded from the activity's assets.
		Objects.requireNonNull(getActivity());
		typefaceBold = Typeface.createFromAsset(
				getActivity().getAssets(), "Gotham-Bold.ttf");
		typefaceBook = Typeface.createFromAsset(getActivity()
				.getAssets(), "Gotham-Book.ttf");
		Typeface typefaceMedium = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");

		/*
		 * Getting the Bundle
		 */
		Bundle argument = this.getArguments();
		if (argument != null) {
			groupOrderID = argument.getString("GROUPORDER_ID");
			groupcode_by_user = argument.getString("GOCode");
			groupsiteid = argument.getString("GOSiteid");
			groupdesce = argument.getString("GoDesc");
			groupOrderCarDescription = argument.getString("GOCarDescription");
			grouplimit = argument.getString("GoLimit");
			groupdatetime = argument.getString("GoDateTime");
			groupname = argument.getString("GoName");
			grouptype = argument.getString("GoType");
			groupOwner = argument.getString("GoOwnerName");
		}

		// This database stays open for the view's life; onPostExecute uses it after the join
		// request returns.
		groupOrderShoppingCartDB = new GO_GroupOrderShoppingCartDB(getActivity());
		groupOrderShoppingCartDB.open();

		final TextView txt_groupordercode = (TextView) view
				.findViewById(R.id.txt_code);

		final TextView txt_groupdescription = (TextView) view
				.findViewById(R.id.txt_descri);

		TextView txt_car_descri = (TextView) view
				.findViewById(R.id.txt_car_descri);

		TextView txt_groupLimit = (TextView) view.findViewById(R.id.txt_orderlmit);
		TextView txt_groupDateTime = (TextView) view.findViewById(R.id.txt_expirationttime);
		TextView txt_groupOrderDAte = (TextView) view.findViewById(R.id.txt_expirationtdate);
		final Button btu_startgroupordering = (Button)view.findViewById(R.id.btu_startordering);
		Button btu_accept = (Button) view.findViewById(R.id.btu_accept);
		btu_accept.setTypeface(typefaceBold);
		Button btu_ignore = (Button) view.findViewById(R.id.btu_ignore);
		btu_ignore.setTypeface(typefaceBold);
		final TextView txt_grouporderrequest_dispaly = (TextView) view.findViewById(R.id.txt_grouporderrequestdispaly);
		final TextView txt_sitename = (TextView)view.findViewById(R.id.txt_sitenamefor);
		final TextView selected_location = (TextView)view.findViewById(R.id.selected_location);
		final TextView ordertype = (TextView)view.findViewById(R.id.txt_ordertype);
		final TextView ordermodetype = (TextView)view.findViewById(R.id.txt_modetype);
		final TextView grouporderdisplay_name = (TextView) view.findViewById(R.id.txt_grouporder_display_name);
		final LinearLayout go_acceptlayout = (LinearLayout)view.findViewById(R.id.lineraccdecl);
		txt_grouporderrequest_dispaly.setTypeface(typefaceBold);
		txt_groupordercode.setTypeface(typefaceBook);
		txt_groupdescription.setTypeface(typefaceBook);
		txt_car_descri.setTypeface(typefaceBook);
		txt_groupLimit.setTypeface(typefaceBook);
		txt_groupDateTime.setTypeface(typefaceBook);
		txt_groupOrderDAte.setTypeface(typefaceBook);
		btu_startgroupordering.setTypeface(typefaceBook);
		txt_sitename.setTypeface(typefaceMedium);
		selected_location.setTypeface(typefaceMedium);
		ordertype.setTypeface(typefaceMedium);
		ordermodetype.setTypeface(typefaceBold);

		// A static flag on the participant fragment picks the mode: the accept/ignore row for an
		// invitation, or only the start ordering button for an order already joined.
		if(GroupOrder_ParticipantOrderFragments.joinGroupUsingJoinButton ){
			go_acceptlayout.setVisibility(View.VISIBLE);
			btu_startgroupordering.setVisibility(View.GONE);
		}else{
			go_acceptlayout.setVisibility(View.GONE);
			Utility.INSTANCE.setToggleStatusForGroupOrder(true);
			btu_startgroupordering.setVisibility(View.VISIBLE);
		}


		BJSRestaurantDB db = new BJSRestaurantDB(getActivity());
		// Must run before the lookup below, because siteid is only set when this copies it from
		// groupsiteid.
		Get_SharedPreferenceData();
		db.open();
		List<SiteEntity> siteDetail = db.getAddressDetails(siteid);
		db.close();
		// City and state come from the first returned site row and are only assigned when at least
		// one row exists.
		if(siteDetail != null){
			try{
				if(siteDetail.size()>0){
					city = siteDetail.get(0).getCity();
					state = siteDetail.get(0).getState();
				}
			}catch(Exception e){logger.log(Level.INFO, MESSAGE,e);}
		}
		txt_sitename.setText(city + ", "
				+ state);

		// Only the value Pickup, matched without case, is renamed to Take Out; any other value is
		// shown as it is.
		if(groupordertype != null && groupordertype.length()>0){
			if(groupordertype.equalsIgnoreCase("Pickup")){
				groupordertype = "Take Out";
			}
		}
		ordermodetype.setText(groupordertype);

		grouporderdisplay_name.setText(groupOrderName);

		txt_groupordercode.setText(Html.fromHtml(
						"<font color='#5c5c5c'><b>Group Order Code : </b></font>" + groupOrderCode));

		txt_groupdescription.setText(Html.fromHtml(
						"<font color='#5c5c5c'><b>Group Description : </b></font>" + groupOrderDescription));

		if(!TextUtils.isEmpty(groupOrderCarDescriptionValue)) {
			txt_car_descri.setText(Html.fromHtml("<font color='#5c5c5c'><b>Group Car Description : </b></font>" + groupOrderCarDescriptionValue));
		}else{
			txt_car_descri.setVisibility(View.GONE);
		}

		// Null, empty or 0.00 shows No Limit; for example 25.00 shows Order Limit : $ 25.00.
		if(price != null && !price.equalsIgnoreCase("") && !price.equalsIgnoreCase("0.00")){
			txt_groupLimit.setText(Html.fromHtml(
							"<font color='#5c5c5c'><b>Order Limit : </b></font>" + "$ "	+ price));
		}
		else{
			txt_groupLimit.setText(Html.fromHtml("<font color='#5c5c5c'><b>Order Limit : </b></font>" + "No Limit"));
		}
		if (groupOrderDateTime != null && !groupOrderDateTime.isEmpty()) {
			String[] splitStr = groupOrderDateTime.split(" ");
			// Expected form: date, time and AM/PM separated by single spaces
			if (splitStr.length >= 3) {
				dates = splitStr[0];
				String time = splitStr[1];
				AMorPM = splitStr[2];
				// Example: a date part followed by 6:30:00 PM gives AMorPM PM and time 6:30:00,
				// which splits into 6, 30 and 00, so the label reads 6:30 PM; a time without
				// seconds has only two parts and leaves hour and minute unset.
				if (time != null && !time.isEmpty()) {
					if (time.contains(":")) {
						String[] timeSplit = time.split(":");
						if (timeSplit.length >= 3) {
							display_hour = timeSplit[0];
							display_min = timeSplit[1];
						}
					}
				}
			}
		}
		String completetime = display_hour + ":" + display_min + " " + AMorPM;
		txt_groupDateTime.setText(Html.fromHtml(
						"<font color='#5c5c5c'><b>Event Time : </b></font>" + completetime));

		txt_groupOrderDAte.setText(Html
				.fromHtml("<font color='#5c5c5c'><b>Event Date :  </b></font>"
						+ dates));

		// Skips the join request: saves the site, turns the group order toggle on in Utility and
		// in shared preferences, and opens the menu flagged as coming from this screen;
		// addToBackStack lets Back return here.
		btu_startgroupordering.setOnClickListener(v -> {
			Objects.requireNonNull(getActivity());
			GroupOrderSharedPreference.saveGroupSite(siteid,getActivity());
			Utility.INSTANCE.setToggleStatusForGroupOrder(true);
			Fragment fragment = new BjsMenuItemsFragment();
			Bundle args = new Bundle();
			args.putBoolean(BjsMenuItemsFragment.IS_PREVIOUS_FRAGMENT_JOIN_GO_FRAGMENT, true);
			fragment.setArguments(args);
			GroupOrderSharedPreference.saveToggleStatusForGroupOrder("ON",getActivity());
			getFragmentManager().beginTransaction()
					.replace(R.id.frame_container, fragment, "menuitemsfragment")
					.addToBackStack(null).commit();
		});

		// join_status is set as the dialog opens, before Continue can be tapped, so onPostExecute
		// later reads the same choice that picked the PStatus value.
		btu_accept.setOnClickListener(v -> {
			dialogpopup("accept");
			join_status = "accept";
		});

		btu_ignore.setOnClickListener(v -> {
			dialogpopup("ignore");
			join_status = "ignore";
		});

		// The version name read here is sent as AppVersion; a missing package is only logged.
		try {
			Objects.requireNonNull(getActivity());
			PackageManager manager = ((FragmentActivity) getActivity()).getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			VersionName = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			logger.log(Level.INFO, MESSAGE,e);
		}

		return view;
	}

	/**
	 * Closes the cart database opened in onCreateView, so both calls follow the view's lifecycle.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		groupOrderShoppingCartDB.close();
	}

	/*
	 * Shows the accept/decline confirmation dialog
	 */
	private void dialogpopup(String status) {
		// status is compared with ACCEPT without case; any other value gets the declining text and
		// later sends PStatus 2.
		Objects.requireNonNull(getActivity());
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.go_grouporder_acceptignore_dialog);
		// With cancel disabled, Back and outside touches do nothing; the dialog closes only
		// through the close icon or dismissDeclineDialog.
		dialog.setCancelable(false);
		dialog.show();
		final TextView txt_groupname = (TextView) dialog.findViewById(R.id.txt_groupname);
		TextView txt_groupcreatedby = (TextView) dialog.findViewById(R.id.txt_groupcreatedby);
		TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
		Button  btu_send = (Button) dialog.findViewById(R.id.btu_send);
		final EditText edt_messagebody = (EditText) dialog.findViewById(R.id.edt_messagebody);
		ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
		TextView img_taptocontinue = (TextView) dialog.findViewById(R.id.txt_taptocontionue);

		img_taptocontinue.setTypeface(typefaceBook);
		txt_groupname.setTypeface(typefaceBook);
		txt_groupcreatedby.setTypeface(typefaceBook);
		txt_message.setTypeface(typefaceBook);
		btu_send.setTypeface(typefaceBold);
		edt_messagebody.setTypeface(typefaceBook);

		String TopMessage;
		if(status.equalsIgnoreCase(ACCEPT)){
			TopMessage = "Thank you for accepting";
		}else{
			TopMessage = "Thank you for declining ";
		}
		btu_send.setText(CONTINUE);
		btu_send.setTypeface(typefaceBold);
		// Creating a TextWatcher
		TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@SuppressLint("SetTextI18n")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@SuppressLint("SetTextI18n")
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after each edit: a non-blank trimmed message changes the button to Continue
				// and Send Message, a blank one puts back Continue, and messages always holds the
				// current trimmed text.
				messages = edt_messagebody.getText().toString().trim();
				if(messages.length() > 0){
					btu_send.setText(CONTINUE + " and " + "Send Message");
					btu_send.setTypeface(typefaceBold);
				}else{
					btu_send.setText(CONTINUE);
					btu_send.setTypeface(typefaceBold);
				}
			}
		};
		edt_messagebody.addTextChangedListener(fieldValidatorTextWatcher);

		// The group name is wrapped in bold black font markup that Html.fromHtml renders in the
		// heading.
		TopMessage = TopMessage  + " " + "<font color='#000000'><b>"+ groupOrderName +"</b></font>";
		txt_groupname.setText(Html.fromHtml(TopMessage));

		String createdby = "<font color='#000000'><b>" + groupOwnerName + "</b></font>";
		txt_groupcreatedby.setText(Html.fromHtml("You can send a message to  " +  createdby));
		img_taptocontinue.setText(Html.fromHtml("Tap" + " " + "<font color='000000'><b>"+CONTINUE+"</b></font>" + " " + "to Proceed"));

		img_close.setOnClickListener(view -> dialog.cancel());
		// Network is checked first; when offline the network dialog is shown and this dialog stays
		// open so the user can retry.
		btu_send.setOnClickListener(v -> {
			Boolean status1 = BjsUtility.Companion.isNetworkAviable(getActivity());
			if(status1){
				// Accept maps to PStatus 1 and decline to 2 through the task's constructor
				// argument.
				if(status.equalsIgnoreCase(ACCEPT)){
					new GetJoinGroupOrder(1).execute();
				}else{
					new GetJoinGroupOrder(2).execute();
				}
				messages = edt_messagebody.getText().toString().trim();
			}else{
				BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
			}
		});
	}

	/**
	 * Copies each argument field into its display field, including siteid, which onCreateView and
	 * the task use to store the joined order.
	 */
	private void Get_SharedPreferenceData() {
		groupOrderCode =groupcode_by_user;
		groupOrderDescription=groupdesce;
		groupOrderCarDescriptionValue=groupOrderCarDescription;
		price = grouplimit;
		groupOrderDateTime = groupdatetime;
		groupOrderName = groupname;
		siteid = groupsiteid;
		groupordertype = grouptype;
		groupOwnerName = groupOwner;
	}

	/**
	 * Closes the latest dialog if one was created; every result branch in onPostExecute calls
	 * this.
	 */
	private void dismissDeclineDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}

	/**
	 * Class to call WebService - Join the Group Order
	 */
	@SuppressLint("ApplySharedPref")
	public class GetJoinGroupOrder extends AsyncTask<Void, Void, String> {
		/**
		 * 1 for accept or 2 for decline, as chosen in dialogpopup; sent as PStatus.
		 */
		int statusValue;
		private ProgressDialog pDialog;
		private String jsonResponse, status;
		public GetJoinGroupOrder(int status){
			statusValue = status;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog shows while the request runs and is cancelled first thing in
			// onPostExecute.
			pDialog = PizzaProgressDialog.getInstance(getActivity());
			pDialog.show();
		}
		@Override
		protected String doInBackground(Void... params) {

			try {
				String url = "https://services1.groupdining.example/BJSS/GroupOrder.svc/JoinGroupOrder";

				// Builds the body from the join id and code, the stored customer and device
				// details, the message, statusValue and the app version; each key is added once to
				// a fresh object, so accumulate leaves one value per key rather than an array.
				JSONObject joinmyGrouporderJSON = new JSONObject();
				joinmyGrouporderJSON.accumulate("CustomerId", SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null));
				joinmyGrouporderJSON.accumulate("GOId", groupOrderID);
				// PName joins the stored first and last names with one space.
				String PName = SharedPreferenceData.getCustomerDetails(getActivity()).getString("firstname", null) + " " + SharedPreferenceData.getCustomerDetails(getActivity()).getString("lastname", null);
				joinmyGrouporderJSON.accumulate("PName", PName);
				joinmyGrouporderJSON.accumulate("PMessage", messages);
				joinmyGrouporderJSON.accumulate("PEmail", SharedPreferenceData.getCustomerDetails(getActivity()).getString("email", null));
				joinmyGrouporderJSON.accumulate("PPhone", SharedPreferenceData.getCustomerDetails(getActivity()).getString("Phone", null));
				joinmyGrouporderJSON.accumulate("GOCode", groupcode_by_user);
				joinmyGrouporderJSON.accumulate("PStatus", statusValue);
				joinmyGrouporderJSON.accumulate("DeviceType", "phone");
				joinmyGrouporderJSON.accumulate("DeviceName", "Android");
				joinmyGrouporderJSON.accumulate("DeviceUUID", SharedPreferenceData.DeviceUUID(getActivity()));
				joinmyGrouporderJSON.accumulate("DeviceOSVersion", SharedPreferenceData.OsName_Version(getActivity()));
				joinmyGrouporderJSON.accumulate("AppVersion", VersionName);

				BjsPOSTRequest postRequest = new BjsPOSTRequest();
				postRequest.setRequestUrl(url);
				postRequest.setHeadersRequired(true);
				postRequest.setLoginOrRegToBePerformed(false);
				postRequest.setRequestJson(joinmyGrouporderJSON.toString());

				BjsHttpResponse httpResponse = BjsHTTPClient.doPost(getActivity(), postRequest);
				// Only 200 and 401 set a status here; any other code, or a 200 with no body,
				// leaves status null, and onPostExecute then only closes the progress dialog.
				if(httpResponse.getStatusCode() == 200) {
					// The security token is saved from the response headers on every 200, before
					// the body is checked.
					BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), httpResponse.getHeaders());
					if(httpResponse.getResponseJson() != null) {
						jsonResponse = httpResponse.getResponseJson();
						status = "1";
					}
				} else if(httpResponse.getStatusCode() == 401) {
					status = "-903";
				}
			}catch(SocketTimeoutException | ConnectTimeoutException e){
				logger.log(Level.INFO, MESSAGE,e);
				status = "2";
			} catch (SSLPeerUnverifiedException e){
				logger.log(Level.INFO, MESSAGE,e);
				status = "INTERNET_UNAVAILABILITY_EXCEPTION";
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
				status = "0";
			}
			return status;
		}
		@SuppressLint("ApplySharedPref")
		@Override
		protected void onPostExecute(String returnResponse) {
			super.onPostExecute(returnResponse);
			// Cancelled before any branch, so the progress dialog closes for every result,
			// including null.
			pDialog.cancel();
			if (returnResponse != null) {
				// A 401 closes the dialog and sends the user to the login screen through the
				// security-exception helper.
				if (!TextUtils.isEmpty(returnResponse) && returnResponse.equalsIgnoreCase("-903"))
				{
					dismissDeclineDialog();
					BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
				}
				else if (!TextUtils.isEmpty(returnResponse) && returnResponse.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
					dismissDeclineDialog();
					BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
				}
				else if (returnResponse.equalsIgnoreCase("0")) {
					dismissDeclineDialog();
					BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
				}
				else if (returnResponse.equalsIgnoreCase("1")) {
					try {
						// Expected shape: JoinGroupOrderResult with a Status string and a Data
						// array whose first object has ResultCode, ResultMessage and PId; a
						// missing key or an empty array throws into the catch below, which closes
						// the dialog.
						JSONObject resposne = new JSONObject(jsonResponse);
						JSONObject resposne1 = resposne.getJSONObject("JoinGroupOrderResult");
						String statusString = resposne1.getString("Status");
						JSONArray resultJSON = resposne1.getJSONArray("Data");

						JSONObject dataObjects = resultJSON.getJSONObject(0);
						String _ResultCode = dataObjects.getString("ResultCode");
						String _ResultMessage = dataObjects.getString("ResultMessage");
						String _PId = dataObjects.getString("PId");

						// The dialog is closed for every parsed response; when Status is not 1
						// nothing more happens.
						dismissDeclineDialog();
						if (statusString.equalsIgnoreCase("1")) {
							if (_ResultCode != null) {
								if (_ResultCode.equalsIgnoreCase("1")) {

									Objects.requireNonNull(getActivity());
									((BjsMainActivity)getActivity()).getGroupOrderShoppingCartCount(false);
									// Only when the cart database reports this group order id does
									// a full entity, with owner, date, code, name and
									// descriptions, get saved with the flag false.
									if(groupOrderShoppingCartDB.isGroupOrderAvailable(groupOrderID)){
										GO_GetGroupOrderEntity entity = new GO_GetGroupOrderEntity();
										entity.setGOId(groupOrderID);
										entity.setPId(_PId);
										entity.setSiteId(siteid);
										entity.setGOOwnerName(groupOwnerName);
										entity.setDateCreated(groupOrderDateTime);
										entity.setGOCode(groupOrderCode);
										entity.setGOName(groupOrderName);
										entity.setGODesc(groupOrderDescription);
										entity.setGOCarDescription(groupOrderCarDescription);
										groupOrderShoppingCartDB.saveGroupOrderEntityDetails(entity, "false");
									}
									// Previously saved cart and menu-display details are removed
									// first, so the entry saved next is the only group order cart
									// held in shared preferences.
									if(GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())){
										GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
										GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
									}
									// This entry carries just the group order id, the participant
									// id from the response and the site, stored under the group
									// order cart string resource.
									GO_GetGroupOrderEntity entity = new GO_GetGroupOrderEntity();
									entity.setGOId(groupOrderID);
									entity.setPId(_PId);
									entity.setSiteId(siteid);
									GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(getActivity(), entity, getResources().getString(R.string.group_order_shopping_cart_text));

									// Accept opens the menu after saving the toggle, site and
									// display details that the menu reads; decline replaces this
									// screen with the order-type screen instead.
									if (join_status.equalsIgnoreCase(ACCEPT)){
										Utility.INSTANCE.setToggleStatusForGroupOrder(true);
										Fragment fragment = new BjsMenuItemsFragment();
										Bundle args = new Bundle();
										args.putBoolean(BjsMenuItemsFragment.IS_PREVIOUS_FRAGMENT_JOIN_GO_FRAGMENT, true);
										fragment.setArguments(args);
										GroupOrderSharedPreference.saveToggleStatusForGroupOrder("ON",getActivity());
										GroupOrderSharedPreference.saveGroupSite(siteid,getActivity());
										FragmentManager frgManager = getFragmentManager();
										GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(groupOrderCode,
												groupOrderDescription, price, groupOrderDateTime, groupOrderName, groupordertype,
												groupOwnerName, getActivity());
										frgManager.beginTransaction()
												.replace(R.id.frame_container, fragment, "menuitemsfragment")
												.addToBackStack(null).commit();
									}else{
										Fragment OrderTypeFragment = new GO_OrderTypeFragments();
										getFragmentManager().beginTransaction()
												.replace(R.id.frame_container, OrderTypeFragment)
												.addToBackStack(null).commit();
									}
								} else if (_ResultCode.equalsIgnoreCase("2")) {
									Toast.makeText(getActivity(),
											_ResultMessage, Toast.LENGTH_SHORT).show();
									dismissDeclineDialog();
								} else {
									Toast.makeText(getActivity(),
											_ResultMessage, Toast.LENGTH_SHORT).show();
									dismissDeclineDialog();
								}
							}
						}
					} catch (Exception e) {
						dismissDeclineDialog();
						logger.log(Level.INFO, MESSAGE, e);
					}
				} else if (returnResponse.equalsIgnoreCase("2")) {
					dismissDeclineDialog();
					Toast.makeText(getActivity(),
							R.string.connectiontimeout, Toast.LENGTH_LONG)
							.show();
				}else {
					// Any other non-null status gets a generic service-problem toast after the
					// dialog is closed.
					dismissDeclineDialog();
					Toast.makeText(getActivity(),
							"Problem with the service try later.",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
