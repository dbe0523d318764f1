/*
 * Shows the current customer's past orders in a list and keeps related customer-status data up to
 * date. onCreateView picks a guest or account customer id from preferences and starts
 * callOrderHistoryAPI, which opens a readable local database and runs GetOrderHistoryChecks in the
 * background. That task GETs the history JSON, builds one OrderHistoryEntity per order plus a
 * matching list of parsed items, adds city and address from the local locator table, then hands
 * both lists to OrderHistoryCustomAdapter. onActivityCreated separately requests customer status,
 * whose callback stores fun facts, state lists, cancel reasons and check-in details. A 401 or an
 * SSL peer error requests an auth token, and that token's callback reruns the history request.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.quarinix.android.adapter.OrderHistoryCustomAdapter;
import com.quarinix.android.async.GetAuthenticationToken;
import com.quarinix.android.async.GetBJsHolidayList;
import com.quarinix.android.async.GetCustomerStatusP4Task;
import com.quarinix.android.bjsentities.BeerClubCancelReasonList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.ExperienceTracker;
import com.quarinix.android.bjsentities.FunFactsList;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.OrderHistoryEntity;
import com.quarinix.android.bjsentities.OrderList;
import com.quarinix.android.bjsentities.StateList;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB;
import com.quarinix.android.interfaces.GetTokenAuthInterface;
import com.quarinix.android.interfaces.NavigatetoAddress;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Acts as the address-navigation target for the adapter, the customer-status callback and the
 * auth-token callback, so all three results come back into this fragment.
 */
public class BjsOrderHistoryFragment extends BjsBaseFragment implements NavigatetoAddress, OnGetCustomerStatusP4Response, GetTokenAuthInterface {

	private ListView listView;
	private FragmentManager fragmentManager;
 
	private static final String GET_ORDER_HISTORY_RESULT = "GetOrderHistoryResult";

	private static final String TAG_STATUS = "Status";
	private static final String TAG_DATA = "Data";
	private static final String TAG_ORDER_ID = "OrderId";
	private static final String TAG_ORDER_TYPE = "OrderType";
	private static final String TAG_ORDER_TOTAL = "OrderTotal";
	private static final String TAG_ORDER_TAX = "OrderTax";
	private static final String TAG_ITEM_LIST = "ItemList";
	private static final String TAG_DATE_CREATED = "DateCreated";
	private static final String TAG_SITE_ID = "SiteId";
	private static final String TAG_SITE_NAME = "SiteName";
	private static final String TAG_IS_PENDING = "IsPending";
	/**
	 * Parallel to listOlists: for every order added here, the entry at the same index in
	 * listOlists holds that order's items. Both lists are created in onCreateView and only
	 * appended to afterwards.
	 */
	private List<OrderHistoryEntity> orderHistoryList;
	private List<List<ItemList>> listOlists;
	private String strCustomerId;
	private SQLiteDatabase sqLiteDatabase;
	private OrderHistoryCustomAdapter adapter;
	/**
	 * Hand-off between MyHandler and the item loop: ParseAttributeXml may set it, the caller reads
	 * it into the item name, then resets it to "" before the next item.
	 */
	private String pvaName = "";
	private final Logger logger = Logger.getLogger(BjsOrderHistoryFragment.class.getName());
	/**
	 * Set when the arguments carry HideHeader "Hide". It is passed to the adapter and stops the
	 * header from being shown again.
	 */
	private boolean fromFavouritesTab = false;
	public static final String MESSAGE = "Unexpected Exception in processing!";
	/**
	 * Read from the arguments in onActivityCreated and used after the adapter is built, to pass
	 * selectedIndex to the adapter.
	 */
	private boolean fromAddressList = false;
	private int selectedIndex = 0;
	/**
	 * When true, the first visible row is clicked shortly after the list is filled.
	 */
	private boolean expand_first_item = false;

    public BjsOrderHistoryFragment() {

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.bjs_orderhistory,
				container, false);

		// Fails at once with a NullPointerException if the fragment has no activity, instead of
		// later inside the action bar call.
		Objects.requireNonNull(getActivity());
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			// Guests use the guest customer id and account users use the stored customerid. Either
			// falls back to "0" when absent, so the request path is never built from null.
			if (BjsUtility.Companion.isGuestUser(getActivity())) {
                strCustomerId = SharedPreferenceData.getGuestUserCustomerId(getActivity())
                        .getString("customerIdGuestUser", "0");
            } else {
                strCustomerId = SharedPreferenceData.getCreateAccountDetails(getActivity())
                        .getString("customerid", "0");
            }

        Typeface tfBold = Typeface.createFromAsset(getActivity().getAssets(),
                "Gotham-Bold.ttf");

		TextView order_history_header = rootView
				.findViewById(R.id.order_history_header);
		order_history_header.setTypeface(tfBold);
		// Created before callOrderHistoryAPI because the background task appends to both lists.
		orderHistoryList = new ArrayList<>();
		listOlists = new ArrayList<>();

		// The history request starts once strCustomerId, which its path holds, and the result
		// lists are assigned.
		callOrderHistoryAPI();
		
		Objects.requireNonNull(BjsApplication.Companion.getInstance());
		// A true flag from the application instance hides the header and removes the main layout's
		// margins, taking precedence over the favourites-tab check below.
		boolean orderhistorytitle = BjsApplication.Companion.getInstance().getOrderhistorytitle();
	
		listView = rootView.findViewById(R.id.orderlist);
		RelativeLayout relativeLayout3 = rootView.findViewById(R.id.mainlayout);

	    Bundle bundle = getArguments();
	    if(bundle!=null){
        	// getBoolean returns false when the key is absent, so the first row is expanded only
        	// on explicit request.
        	expand_first_item = bundle.getBoolean("expand_first_item");
		}
	    // Case-insensitive check, so "hide" also hides the header and marks the favourites-tab
	    // mode.
	    if(bundle!=null && bundle.getString("HideHeader")!=null){
	    	if(Objects.requireNonNull(
            		bundle.getString("HideHeader")).equalsIgnoreCase("Hide")){
	    		order_history_header.setVisibility(View.GONE);
	    		fromFavouritesTab = true;
	    	}
	    }

		if (orderhistorytitle) {

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 0);
            relativeLayout3.setLayoutParams(params1);

            order_history_header.setVisibility(View.GONE);

        } else if (!fromFavouritesTab) {
            order_history_header.setVisibility(View.VISIBLE);
	    	fromFavouritesTab = false;
        }
	    // Kept for the adapter, which is built later in onPostExecute.
	    fragmentManager = getActivity().getSupportFragmentManager();
	    // The adapter field lives on the fragment instance, so when the view is recreated, an
	    // adapter built earlier is attached to the new ListView without a new request.
	    if(adapter!=null){
	    	listView.setAdapter(adapter);
	    }
        // Tapping the header reattaches the existing adapter and refreshes it. Nothing happens
        // before the first successful load.
        order_history_header.setOnClickListener(v -> {
            if (adapter != null) {
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

        return rootView;
    }

	/**
	 * Also called from onGetAuthTokenListener, so it reruns after a token refresh. Without network
	 * it only shows the network dialog and starts no task.
	 */
	private void callOrderHistoryAPI() {
			if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

				Objects.requireNonNull(getActivity());
				new GetBJsHolidayList(getActivity(), false).execute();


				try {
					// Opens the database only if it is null or closed, so reruns reuse the open
					// handle. If opening throws, the field stays as it was and the task skips the
					// address lookup when it is null.
					if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
						sqLiteDatabase = new BjsDBOpenHelper(getActivity(), null)
								.getReadableDatabase();
					}
				} catch (Exception e) {
					logger.log(Level.INFO, MESSAGE , e);
				}
				/** Get the Order History */
				new GetOrderHistoryChecks().execute();

			} else {
				BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
			}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Both keys are optional. Absent keys leave the defaults false and 0.
		if(getArguments()!=null){
			if(getArguments().containsKey("fromAddressListFragment")){
				fromAddressList = getArguments().getBoolean("fromAddressListFragment");
			}
		}
		if(getArguments()!=null){
			if(getArguments().containsKey("selectedIndex")){
				selectedIndex = getArguments().getInt("selectedIndex");
			}
		}
		
		// Customer status and the group-order cart count are requested only when the network is
		// available.
		if (!BjsUtility.Companion.isNetworkAviable(getActivity())) {
			BjsUtility.Companion.displayNetworkAccessibleDialog(getContext());
		} else {
			callCustomerStatusApi();
			GroupOrderShoppingCartCountApiCall();
		}

	}

    /**
     * Passes this fragment as the token listener, so a successful token fetch calls
     * onGetAuthTokenListener and reloads the history.
     */
    private void callAuthenticationAPI() {
        Objects.requireNonNull(getActivity());
        new GetAuthenticationToken(getActivity(), false, this, false).execute();
    }

    /**
     * Counts entities whose GO item count is non-empty. If there is at least one and the local
     * group-order cart database has no list yet, asks the host activity for the count. This needs
     * the host to be BjsMainActivity, or the cast throws.
     */
    private void GroupOrderShoppingCartCountApiCall() {
		Objects.requireNonNull(BjsApplication.Companion.getInstance());
		if (BjsApplication.Companion.getInstance().getCustomerDataEntity() != null) {
			int count = 0;
			for (CustomerDataEntityP4 entity : Objects
					.requireNonNull(BjsApplication.Companion.getInstance().getCustomerDataEntity())) {
				if (!TextUtils.isEmpty(entity.getGOItemCount())) {
					count++;
				}
			}
			if (count > 0) {
				GO_GroupOrderShoppingCartDB groupOrderShoppingCartDB = new GO_GroupOrderShoppingCartDB(getActivity());
				groupOrderShoppingCartDB.open();
				if (!groupOrderShoppingCartDB.isGroupOrderShoppingCartListAvailable()) {
					Objects.requireNonNull(getActivity());
					((BjsMainActivity) getActivity()).getGroupOrderShoppingCartCount(false);
				}
			}
		}
	}
    
	/**
	 * This Api call for get the Customer Status Api
	 */

	private void callCustomerStatusApi() {
		try {
			// Account users send the stored customerid and loyltyid, which may be null if absent.
			// Guests send the guest id and loyalty "0". No request is made, and so no callback
			// arrives, when no site id is stored.
			String customerId = "0", loyaltyID = "0";
			if (!BjsUtility.Companion.isGuestUser(getActivity())) {

                customerId = SharedPreferenceData.getCreateAccountDetails(getActivity())
                        .getString("customerid", null);
                loyaltyID = SharedPreferenceData.getCreateAccountDetails(getActivity())
                        .getString("loyltyid", null);

            } else {
                customerId = SharedPreferenceData.getGuestUserCustomerId(getActivity())
                        .getString("customerIdGuestUser", "0");
            }
			String siteId = SharedPreferenceData.getSaveSiteDetails(getActivity())
					.getString("siteid", null);
			if (!TextUtils.isEmpty(siteId)) {
				GetCustomerStatusP4Task task = new GetCustomerStatusP4Task(getActivity(),
						false, customerId, loyaltyID, siteId, false, false);
				task.setCustomerStatusResponseP4InterfaceObject(this);
				task.execute();
			}
		} catch (Exception e) {
			logger.log(Level.INFO, MESSAGE, e);
		}
	}
	/**
	 * This Api call for get the Customer Status Api Response interface
	 */
	@Override
	public void onGettingCustomerStatusP4Response(boolean status,
												  String message, CustomerDataEntityP4[] customerDataEntity) {
		try {
			// Runs only for a non-empty array. Each entity's non-empty JSON strings are parsed
			// with Gson into arrays stored on Utility.INSTANCE, so a later entity overwrites data
			// set by an earlier one.
			if (customerDataEntity != null && customerDataEntity.length > 0) {
				String mstoreSiteId = SharedPreferenceData
						.getSaveSiteDetails(getActivity())
						.getString("siteid", "");
				for (CustomerDataEntityP4 entity : customerDataEntity) {
					Gson gson = new Gson();

					if (entity.getFunFacts() != null
							&& !TextUtils.isEmpty(entity.getFunFacts())) {
						Utility.INSTANCE.setQuoteList(gson.fromJson(entity.getFunFacts(), FunFactsList[].class));
					}

					if (entity.getBeerClubStateList() != null
							&& !TextUtils.isEmpty(entity.getBeerClubStateList())){
						Utility.INSTANCE.setStateList(gson.fromJson(entity
								.getBeerClubStateList(), StateList[].class));
                    }

					if (entity.getBeerClubCancelReason() != null
							&& !TextUtils.isEmpty(entity.getBeerClubCancelReason())){
						Utility.INSTANCE.setBeerClubCancelReasonList(gson.fromJson(entity
								.getBeerClubCancelReason(), BeerClubCancelReasonList[].class));
                    }

					String orderList = entity.getOrderList();

					ExperienceTracker response = new Gson().fromJson(
							orderList, ExperienceTracker.class);
					// A non-empty order list saves check-in details for matching orders. An empty
					// one stores a "no" check-in for the current site with default values ("0"
					// ids, DineIn, party size "1").
					if (!TextUtils.isEmpty(orderList)) {
						
						List<OrderList> orderlist = response.getOrderList();
						
						for (int i = 0; i < response.getOrderList().size(); i++) {

							// An order matches only at the stored site with a wait-list id that is
							// neither empty nor "0". For example, with site "12", an order at "12"
							// with WaitListId "45" is saved, while one with "0" is skipped.
							if (mstoreSiteId.equalsIgnoreCase(orderlist.get(i)
									.getSiteId())
									&& !TextUtils.isEmpty(orderlist.get(i)
											.getWaitListId())
									&& !orderlist.get(i).getWaitListId()
											.equalsIgnoreCase("0")) {
								SharedPreferenceData.setCheckInAvailable("Checkin",
										orderlist.get(i).getSiteId(), orderlist
												.get(i).getCheckInId(), orderlist
												.get(i).getOrderType(), orderlist
												.get(i).getOrderId(), orderlist
												.get(i).getWaitListId(), orderlist
												.get(i).getPartySize(),
										getActivity());
								
								// The party size is also saved as the seek bar's progress, but
								// only when it is non-empty.
								if(!TextUtils.isEmpty(orderlist.get(i).getPartySize())){
									
									SharedPreferenceData.saveSeekBarProgress(
											orderlist.get(i).getPartySize(),
										getActivity());
								}
							}
						}
					} else {
						SharedPreferenceData.setCheckInAvailable("no",
								mstoreSiteId, "0", "DineIn", "0", "0", "1",
							getActivity());
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.INFO, MESSAGE , e);
		}

	}
	
	/**
	 * Loads the order history and fills the list.
	 */

	private class GetOrderHistoryChecks extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole background
		 * request.
		 */
		private ProgressDialog pDialog;
		/**
		 * Stays null on success or on a plain failure. It becomes "-903" on HTTP 401 and
		 * "INTERNET_UNAVAILABILITY_EXCEPTION" on an SSL peer error, and onPostExecute branches on
		 * it.
		 */
		String result = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = PizzaProgressDialog.getInstance(getActivity());
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// The trimmed customer id is the last path segment, for example " 42 " becomes
				// "42".
				String url = String.format("https://services1.restaurant.example/OOS/OOS.svc/GetOrderHistory/%s",
						strCustomerId.trim());
				BjsHttpResponse response = BjsHTTPClient
						.doGet(getActivity(), url, true);

				// Only a 200 response is parsed. Its headers are passed on first so the security
				// token from this response is saved.
				if (response.getStatusCode() == 200) {
					BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), response
							.getHeaders());
					
					JSONObject jsonObjOrderList = new JSONObject(response
							.getResponseJson());

					try {
						JSONObject jsonObject = jsonObjOrderList
								.getJSONObject(GET_ORDER_HISTORY_RESULT);
						String status = jsonObject
								.getString(TAG_STATUS);

						// Any Status other than "1" adds nothing, so onPostExecute shows the
						// no-entries alert.
						if (status.equalsIgnoreCase("1")) {

							JSONArray jsonArrayOrdersList = jsonObject
									.getJSONArray(TAG_DATA);
							for (int i = 0; i < jsonArrayOrdersList.length(); i++) {

								List<ItemList> itemLists = new ArrayList<>();
								OrderHistoryEntity orderHistoryEntity = new OrderHistoryEntity();

								JSONObject hObject = jsonArrayOrdersList
										.getJSONObject(i);
								orderHistoryEntity.setOrderId(hObject
										.getString(TAG_ORDER_ID));
								orderHistoryEntity.setOrderType(hObject
										.getString(TAG_ORDER_TYPE));
								orderHistoryEntity.setOrderTotal(hObject
										.getString(TAG_ORDER_TOTAL));
								orderHistoryEntity.setOrderTax(hObject
										.getString(TAG_ORDER_TAX));

								/*
								 * Items are separated by '~' and their fields by '|'
								 */

								orderHistoryEntity.setItemList(hObject
										.getString(TAG_ITEM_LIST));

								// Each '~'-separated item is split on '|' with limit -1, which
								// keeps trailing empty fields. Field 0 is the id, 1 the name, 2
								// the quantity, 3 the price and 4 the attribute XML. Example:
								// "5|Salad|1|8.50|<Attributes/>" gives name "Salad" and skips the
								// XML parse.
								try {
									if (!orderHistoryEntity.getItemList()
											.equalsIgnoreCase("")
											&& !orderHistoryEntity.getItemList()
											.isEmpty()) {
									String listArray[] = orderHistoryEntity
											.getItemList().split("~");
									for (String aListArray : listArray) {
										String array[] = aListArray
												.split("\\|", -1);

										ItemList olist = new ItemList();
										olist.setItemID(array[0]);
										olist.setItemQty(array[2]);
										olist.setItemPrice(array[3]);
										olist.setAttrXml(array[4]);

										// When the attribute field is empty, field 6 holds the
										// combo group id, so such items need at least seven
										// fields. For example, "7|Combo|1|12.00|||3" gives combo
										// group 3.
										if (array[4]
												.equalsIgnoreCase("")) {
											olist.setComboGroupId(array[6]);
										}

										// Only real attribute XML is parsed. If MyHandler picks a
										// value such as "Large", the name becomes "Large-Fries";
										// otherwise the plain name is kept.
										if (!array[4]
												.equalsIgnoreCase("<Attributes/>")
												&& !array[4]
														.equalsIgnoreCase("")) {

											/** Parse Attribute xml **/
											ParseAttributeXml(array[4]);
											if (pvaName.isEmpty())
												olist.setItemName(array[1]);
											else
												olist.setItemName(pvaName
														+ "-" + array[1]);
											pvaName = "";
										} else {
											olist.setItemName(array[1]);
										}
										itemLists.add(olist);
									}
									listOlists.add(itemLists);
									} else {
										// An order with an empty item string still gets a
										// one-element list with empty name and price, so the two
										// lists keep matching positions.
										ItemList itemList = new ItemList();
										itemList.setItemName("");
										itemList.setItemPrice(""); 
										itemLists.add(itemList);
										listOlists.add(itemLists);
									}
								} catch (IndexOutOfBoundsException e) {
									logger.log(Level.INFO, MESSAGE , e);
									listOlists.add(itemLists);
								}

								orderHistoryEntity.setDateCreated(hObject
										.getString(TAG_DATE_CREATED));
								orderHistoryEntity.setSiteId(hObject
										.getString(TAG_SITE_ID));
								orderHistoryEntity.setSiteName(hObject
										.getString(TAG_SITE_NAME));
								orderHistoryEntity.setPointsEarned(hObject
										.getString("PointsEarned"));
								orderHistoryEntity.setOrderSource(hObject
										.getString("OrderSource"));
								orderHistoryEntity.setDateOrder(hObject
										.getString("DateOrder"));
								orderHistoryEntity.setReOrderText(hObject
										.getString("ReOrderText"));
								orderHistoryEntity.setIsPending(hObject
										.getString(TAG_IS_PENDING));

								// The site id is bound as a parameter. If the database is null,
								// city and address stay unset. If several rows match, the last
								// row's values are kept.
								String siteQuery = "Select Address,city,state from resturant_locator where siteid=?";
								
								Cursor cursor = sqLiteDatabase == null ? null : sqLiteDatabase
										.rawQuery(siteQuery, new String[]{orderHistoryEntity.getSiteId()});

								while (cursor != null && cursor.moveToNext()) {

									orderHistoryEntity.setCity(cursor.getString(cursor.getColumnIndex("City"))
									+ ","+ cursor.getString(cursor.getColumnIndex("State")));
									orderHistoryEntity.setAddressWithState(cursor.getString(
											cursor.getColumnIndex("Address")));
								}
								// Closed for each order so cursors do not pile up across the loop.
								if (cursor != null) cursor.close();
								orderHistoryList.add(orderHistoryEntity);
							}
						}
					} catch (JSONException e) {
						logger.log(Level.INFO, MESSAGE, e);
					}
				}else if (response.getStatusCode()==401){
					result = "-903";
				}	
				else {
					if (BjsUtility.Companion.getDEBUG())
						Log.e("ServiceHandler",
								"Couldn't get any data from the url");
				}
			} catch (SSLPeerUnverifiedException e) {
                logger.log(Level.INFO, MESSAGE, e);
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result1) {
			super.onPostExecute(result1);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
				pDialog = null;
			}	
	  // Both error markers request a new auth token. The token callback then reruns
	  // callOrderHistoryAPI, so the list loads after the token refresh.
	  if (!TextUtils.isEmpty(result)&& result.equalsIgnoreCase("-903")) {
		  callAuthenticationAPI();
	  } else if(!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")){
		  callAuthenticationAPI();
	  }else{
			// Success with no parsed orders shows an alert instead of an empty list.
			if (orderHistoryList.isEmpty()) {
				Objects.requireNonNull(getActivity());
				BjsUtility.Companion.setCurrentContext(getActivity());
				BjsUtility.Companion.showAlert("Sorry, no ordered entries are found.");
			}else {
				// The adapter is built only if the fragment still has an activity when the task
				// finishes.
				if (getActivity() != null) {
					adapter = new OrderHistoryCustomAdapter(
							getActivity(),fromFavouritesTab, false, orderHistoryList,
							listOlists, listView, fragmentManager);				
					adapter.setNavigatetoAddress(BjsOrderHistoryFragment.this);
					adapter.comingAfterAddressAdd(fromAddressList);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					
					try {
						if(expand_first_item){
							// After 500 ms, clicks the overlay of the child whose index equals the
							// first visible position, which is the top row when the list is
							// unscrolled. The delay lets the list lay out its rows first; if that
							// child does not exist yet, nothing is clicked.
							new Handler().postDelayed(() -> {
                                try {
                                    int firstVisiblePosition = listView.getFirstVisiblePosition();
                                    RelativeLayout layout_click = (RelativeLayout) listView.getChildAt(firstVisiblePosition);
                                    if (layout_click != null) {
                                        RelativeLayout inner_layout = layout_click.findViewById(R.id.overlay_click);
                                        inner_layout.performClick();
                                    }
                                } catch (Exception e) {
                                    logger.log(Level.INFO, MESSAGE , e);
                                }
                            }, 500);
						}
						if(fromAddressList){
							// After the same delay, passes the index received from the address
							// list to the adapter.
							new Handler().postDelayed(() -> {
                                adapter.comingAfterAddressChange(selectedIndex);
                            }, 500);
							
						}
					} catch (Exception e) {
						logger.log(Level.INFO, "Not initialized properly" );
					}
				}
			}
	    }

		}

    /**
     * Parsing the Attribute xml
     */

    void ParseAttributeXml(String attributeXml) {

        // Parses the attribute XML with SAX, and MyHandler's only output is pvaName. External
        // entities are turned off first; an unsupported feature is logged and parsing still
        // proceeds. A parse failure is logged and leaves pvaName as the caller last reset it.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser saxParser;
        try {
            try {
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                } catch (ParserConfigurationException | SAXException e) {
                    logger.log(Level.INFO, MESSAGE , e);
                }
                saxParser = factory.newSAXParser();
                MyHandler handler = new MyHandler();
                saxParser.parse(new InputSource(new StringReader(
                        attributeXml)), handler);
            } catch (ParserConfigurationException e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
        } catch (IOException e) {
            logger.log(Level.INFO, MESSAGE, e);
        } catch (SAXException e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

	/**
	 * Picks a variant name: at each Value element, pvaName becomes its name only when the
	 * enclosing ProductVariantAttribute had no type attribute and the Value has note "", position
	 * "whole" and volume "normal". Any other Value resets it to "", so the last Value decides. For
	 * example, a Value with name "Large" and a missing note attribute yields "".
	 */
	public class MyHandler extends DefaultHandler {

		private boolean valueFound = false;
		private boolean insideVariantAttribute;
		private String type;

		@Override
		public void startElement(String uri, String localName, String qname,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qname, attributes);
			
			insideVariantAttribute = true;

			if (qname.equalsIgnoreCase("ProductVariantAttribute")) {
				attributes.getValue("ID");
				attributes.getValue("name");
				// Stored per ProductVariantAttribute. getValue returns null when the attribute is
				// absent, and that null is the case the Value check looks for.
				type = attributes.getValue("type");

			} else if (qname
					.equalsIgnoreCase("ProductVariantAttributeValue")) {
				AppLog.Companion.print("OrderHistory","ProductVariantAttributeValue");
			} else if (qname.equalsIgnoreCase("Value")) {
				String name = attributes.getValue("name");
				String note = attributes.getValue("note");
				String position = attributes.getValue("position");
				String volume = attributes.getValue("volume");



				if(insideVariantAttribute)
				{
					if(type==null && "".equalsIgnoreCase(note) && "whole".equalsIgnoreCase(position) && "normal".equalsIgnoreCase(volume))
					{
						pvaName = name;

					} else {
						pvaName = "";
					}
				}
				valueFound = true;
			}
		}

		@Override
		public void endElement(String uri, String localName, String qname)
				throws SAXException {

			super.endElement(uri, localName, qname);
			if (qname.equalsIgnoreCase("ProductVariantAttribute")) {
				insideVariantAttribute = false;
				
			} else if (qname
					.equalsIgnoreCase("ProductVariantAttributeValue")) {
				AppLog.Companion.print("OrderHistory","ProductVariantAttributeValue");

			} else if (qname.equalsIgnoreCase("Value")) {
				AppLog.Companion.print("OrderHistory","ProductVariantAttributeValue");
			} 
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);

			if (valueFound) {
				valueFound = false;
			}
		}
	}
	}

	@Override
	public void navigatetoAddressList(String statename) {
		// Opens the address list flagged as coming from order history, replacing frame_container
		// and adding it to the back stack so Back returns here. commitAllowingStateLoss lets the
		// commit go through even after the activity state is saved.
		BjsAddressListFragment orderHistoryFragment = new BjsAddressListFragment();
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromOrderHistoryFragment", true);
		orderHistoryFragment.setArguments(bundle);
		
        getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, orderHistoryFragment, "OrderhistoryAddressList")
				.addToBackStack("OrderhistoryAddressList")
                .commitAllowingStateLoss();

	}

	@Override
	public void onDestroy() {
		// Closes the database opened in callOrderHistoryAPI. A later open would need
		// callOrderHistoryAPI to reopen it.
		if (sqLiteDatabase != null) {
			sqLiteDatabase.close();
		}
		super.onDestroy();
	}

	@Override
	public void onGetAuthTokenListener() {
		// Runs after GetAuthenticationToken succeeds, repeating the whole history request with the
		// new token.
		callOrderHistoryAPI();
	}
}
