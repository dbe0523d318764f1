/*
 * Loads a customer's favorite menu items for one site on a background thread and turns those that
 * can be ordered now into MenuEntity objects. doInBackground first reads the order type and
 * customer id from preferences and fetches the list. It parses each Data entry with Gson into
 * favorites and removes items outside their available day and time. It then copies the items not
 * hidden for the order type into menuItems. onPostExecute passes menuItems to
 * DispatchCallbacks.cacheFavorites, depending on the returned status, and dismisses the dialog
 * shown by onPreExecute.
 */
package app.loyalty;

import com.google.gson.Gson;
import app.listeners3.DispatchCallbacks;
import app.ui.LoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.GetFavoriteEntity;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteListTask extends AsyncTask<String, Void, String> {

	/**
	 * Filled from preferences in doInBackground, defaulting to "Dine In", and used to filter out
	 * hidden items.
	 */
	public String orderType;
	public final Context context;
	public LoadingDialog progressDialog;
	public final String siteId;
	/**
	 * Raw parsed entries; the availability check removes items from this list in place.
	 */
	public final ArrayList favorites;
	/**
	 * Converted items ready for caching; may hold only part of the list if an exception stops the
	 * loop.
	 */
	public final ArrayList menuItems;
	/**
	 * Must be set through setListener before the task finishes, because onPostExecute throws
	 * NullPointerException whenever it reaches a caching call while this is null.
	 */
	public DispatchCallbacks listener;
	
	public FavoriteListTask(Context context, String siteId) {
		super();
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(siteId, "siteId");
		this.context = context;
		this.siteId = siteId;
		
		this.favorites = new ArrayList();
		this.menuItems = new ArrayList();
		orderType = "";
	}

	public final void setListener(DispatchCallbacks listener) {
		this.listener = listener;
	}

	/**
	 * An item is checked against the clock only when its visibility flag is exactly "2"; an empty
	 * or any other value counts as available. A flagged item is unavailable when
	 * AppUtils.isWithinDayTime returns false for its day-time string, checked after the shared
	 * helper is refreshed.
	 */
	public final boolean isUnavailableNow(GetFavoriteEntity itemEntity) {
		if (TextUtils.isEmpty(itemEntity.getAvailableDayTimeVisibility()) || !Intrinsics.areEqual(itemEntity.getAvailableDayTimeVisibility(), "2"))
			return false;
		AppUtils.helper.refresh();
		String availableDayTime = itemEntity.getAvailableDayTime();
		Intrinsics.checkNotNullExpressionValue(availableDayTime, "getAvailableDayTime(...)");
		return !AppUtils.isWithinDayTime(this.context, availableDayTime);
	}

	/**
	 * Copies a favorite into a new MenuEntity field by field. Some targets take other sources:
	 * attrDispOrder gets the item display order and attrCalories the item calories. Both
	 * control-type setters get attrCatControlType, and comboCatId and itemPriceDisplay are set to
	 * empty strings.
	 */
	public static MenuEntity toMenuEntity(GetFavoriteEntity favoriteMenu) {
		MenuEntity menuEntity = new MenuEntity();
		menuEntity.setItemImageURL(favoriteMenu.getItemImageURL());
		menuEntity.setItemSalesTax(favoriteMenu.getItemSalesTax());
		menuEntity.setItemCaptionDays(favoriteMenu.getItemCaptionDays());
		menuEntity.setItemCaption(favoriteMenu.getItemCaption());
		menuEntity.setDineInHidden(favoriteMenu.getDineInHidden());
		menuEntity.setTakeoutHidden(favoriteMenu.getTakeoutHidden());
		menuEntity.setDeliveryHidden(favoriteMenu.getDeliveryHidden());
		menuEntity.setCurbsideHidden(favoriteMenu.getCurbsideHidden());
		menuEntity.setAvailableDayTime(favoriteMenu.getAvailableDayTime());
		menuEntity.setAvailableDayTimeMsg(favoriteMenu.getAvailableDayTimeMsg());
		menuEntity.setAvailableDayTimeShortMsg(favoriteMenu.getAvailableDayTimeShortMsg());
		menuEntity.setOrderTypeAvailableMsg(favoriteMenu.getOrderTypeAvailableMsg());
		menuEntity.setOrderTypeAvailableShortMsg(favoriteMenu.getOrderTypeAvailableShortMsg());
		menuEntity.setDineInOnly(favoriteMenu.getDineInOnly());
		menuEntity.setTakeOutOnly(favoriteMenu.getTakeOutOnly());
		menuEntity.setCurbsideOnly(favoriteMenu.getCurbsideOnly());
		menuEntity.setDeliveryOnly(favoriteMenu.getDeliveryOnly());
		menuEntity.setItemDispOrder(favoriteMenu.getItemDispOrder());
		menuEntity.setItemName(favoriteMenu.getItemName());
		menuEntity.setItemId(favoriteMenu.getItemId());
		menuEntity.setItemPLU(favoriteMenu.getItemPLU());
		menuEntity.setItemDesc(favoriteMenu.getItemDesc());
		menuEntity.setItemTaxType(favoriteMenu.getItemTaxType());
		menuEntity.setItemPrice(favoriteMenu.getItemPrice());
		menuEntity.setItemAvailabilityTemp(favoriteMenu.getItemAvailabilityTemp());
		menuEntity.setAttrDispOrder(favoriteMenu.getItemDispOrder());
		menuEntity.setItemCalories(favoriteMenu.getItemCalories());
		menuEntity.setItemNutritionNotes(favoriteMenu.getItemNutritionNotes());
		menuEntity.setAttrCalories(favoriteMenu.getItemCalories());
		menuEntity.setItemDisclaimer(favoriteMenu.getItemDisclaimer());
		menuEntity.setAvailableDayTimeVisibility(favoriteMenu.getAvailableDayTimeVisibility());
		menuEntity.setCatId(favoriteMenu.getCatId());
		menuEntity.setComboCatId("");
		menuEntity.setAttrCatControlType(favoriteMenu.getAttrCatControlType());
		menuEntity.setAttrCatBehaviour(favoriteMenu.getAttrCatBehaviour());
		menuEntity.setAttrCatDineInOnly(favoriteMenu.getAttrCatDineInOnly());
		menuEntity.setAttrCatGroup(favoriteMenu.getAttrCatGroup());
		menuEntity.setAttrCatIsRequired(favoriteMenu.getAttrCatIsRequired());
		menuEntity.setAttCatControlType(favoriteMenu.getAttrCatControlType());
		menuEntity.setAttrFlag(favoriteMenu.getAttrFlag());
		menuEntity.setAttrAvailabilityTemp(favoriteMenu.getAttrAvailabilityTemp());
		menuEntity.setAttrName(favoriteMenu.getAttrName());
		menuEntity.setAttrId(favoriteMenu.getAttrId());
		menuEntity.setAttrPLU(favoriteMenu.getAttrPLU());
		menuEntity.setAttrPrice(favoriteMenu.getAttrPrice());
		menuEntity.setIsAttributeSelected(favoriteMenu.getIsAttributeSelected());
		menuEntity.setAttrIsPreselected(favoriteMenu.getAttrIsPreselected());
		menuEntity.setSubAttrPrice(favoriteMenu.getSubAttrPrice());
		menuEntity.setSubAttrPLU(favoriteMenu.getSubAttrPLU());
		menuEntity.setSubAttrName(favoriteMenu.getSubAttrName());
		menuEntity.setSubAttrCalories(favoriteMenu.getSubAttrCalories());
		menuEntity.setSubAttrDispOrder(favoriteMenu.getSubAttrDispOrder());
		menuEntity.setIsSubAttributeSelected(favoriteMenu.getIsSubAttributeSelected());
		menuEntity.setSubAttrId(favoriteMenu.getSubAttrId());
		menuEntity.setSubAttrIsPreselected(favoriteMenu.getSubAttrIsPreselected());
		menuEntity.setSubAttrAvailabilityTemp(favoriteMenu.getSubAttrAvailabilityTemp());
		menuEntity.setItemPriceDisplay("");

		return menuEntity;
	}

	/**
	 * Reads the hidden flag that matches the order type; for example, "Take Out" reads
	 * takeoutHidden and hides the item only when it is "1". Unknown order types hide nothing, and
	 * a null orderType would throw NullPointerException in the switch.
	 */
	public static boolean isHiddenForOrderType(GetFavoriteEntity menuObj, String orderType) {
		switch (orderType) {
			case "Curbside":
				return Intrinsics.areEqual(menuObj.getCurbsideHidden(), "1");
			case "Delivery":
				return Intrinsics.areEqual(menuObj.getDeliveryHidden(), "1");
			case "Dine In":
				return Intrinsics.areEqual(menuObj.getDineInHidden(), "1");
			case "Take Out":
				return Intrinsics.areEqual(menuObj.getTakeoutHidden(), "1");
			default:
				return false;
		}
    }

	@Override // android.os.AsyncTask
	public String doInBackground(String[] strArr) {
		Intrinsics.checkNotNullParameter(strArr, "p0");
		// Returned unchanged on every early exit, so onPostExecute sees "" for a missing body or
		// any exception, and the server's Status otherwise.
		String resultStatus = "";
		try {
			String orderType = PreferenceStore.getOrderPrefs(this.context).getString("OrderType", "Dine In");
			Intrinsics.checkNotNull(orderType);
			
			this.orderType = orderType;

			AppUtils.AppUtilsHelper instance = AppUtils.helper;
			BjsApplication currentApp = BjsApplication.Companion.getAPP();
			instance.getClass();
			boolean guest = AppUtils.AppUtilsHelper.isGuestUser(currentApp);

			Context context;
			String strCustomerId;
			if (guest) {
				context = this.context;
				// Guests fall back to "0" when no id is stored. For members a missing "customerid"
				// is null, the check below throws, and the outer catch returns an empty status.
				strCustomerId = PreferenceStore.getGuestCustomerPrefs(context).getString("customerIdGuestUser", "0");
			} else {
				context = this.context;
				strCustomerId = PreferenceStore.getMemoryPrefsForBeerClub(context).getString("customerid", null);
			}
			Intrinsics.checkNotNull(strCustomerId);


			Log.d("AsyncTaskfavoriteList", "strCustomerId: ".concat(strCustomerId));

			// The customer id and site id fill the two path placeholders in that order, and
			// Locale.US keeps the formatting independent of the device locale.
			BjsHttpResponse response = BjsHTTPClient.doGet(context, String.format(Locale.US, "https://services.ordering.example/api/OOS.svc/GetFavoriteList/%1$s/%2$s", Arrays.copyOf(new Object[]{strCustomerId, this.siteId}, 2)), true);
			if (response.getResponseJson() == null) {
				return resultStatus;
			}
			try {
				JSONObject root = new JSONObject(response.getResponseJson());
				JSONObject result = root.getJSONObject("GetFavoriteListResult");
				String status = result.getString("Status");
				Intrinsics.checkNotNullExpressionValue(status, "getString(...)");
				resultStatus = status;
				// Any status other than "1" (case ignored) returns before Data is read, which
				// leaves both lists empty.
				if (!status.equalsIgnoreCase("1")) {
					return resultStatus;
				}
				JSONArray data = result.getJSONArray("Data");
				int length = data.length();

				for (int i = 0; i < length; i++) {
					JSONObject item = data.getJSONObject(i);
					// Each Data entry becomes one GetFavoriteEntity, appended in response order.
					Gson jsonParser = new Gson();
					String itemJson = item.toString();
					Intrinsics.checkNotNullExpressionValue(itemJson, "toString(...)");
					// trim leading and trailing whitespace before parsing
					int end = itemJson.length() - 1;
					int start = 0;
					boolean startFound = false;
					while (start <= end) {
						boolean isWhitespace = Intrinsics.compare(itemJson.charAt(!startFound ? start : end), 32) <= 0;
						if (!startFound) {
							if (!isWhitespace) {
								startFound = true;
							} else {
								start++;
							}
						} else if (!isWhitespace) {
							break;
						} else {
							end--;
						}
					}
					
					GetFavoriteEntity getFavoriteEntity = (GetFavoriteEntity) jsonParser.fromJson(itemJson.subSequence(start, end + 1).toString(), GetFavoriteEntity.class);
					ArrayList arrayList = this.favorites;
					Intrinsics.checkNotNull(arrayList);
					arrayList.add(getFavoriteEntity);
				}
				ArrayList favoriteList = this.favorites;
				// Walks backward so that removing an index never shifts the indices still to be
				// visited. For example, with three items, removing index 2 leaves indices 1 and 0
				// unchanged.
				int index = favoriteList.size() - 1;
				if (index >= 0) {
					do {
						int next = index - 1;
						Object favorite = favoriteList.get(index);
						Intrinsics.checkNotNullExpressionValue(favorite, "get(...)");
						if (isUnavailableNow((GetFavoriteEntity) favorite)) {
							favoriteList.remove(index);
						}
						index = next;
					} while (index >= 0);
				}
				Iterator it = ((ArrayList) favoriteList).iterator();
				while (it.hasNext()) {
					GetFavoriteEntity favorite = (GetFavoriteEntity) it.next();
					Intrinsics.checkNotNull(favorite);
					String currentOrderType = this.orderType;
					if (!isHiddenForOrderType(favorite, currentOrderType)) {
						
						// A favorite is skipped only when its favId is exactly "0"; an empty or
						// any other id is kept.
						if (TextUtils.isEmpty(favorite.getFavId()) || !Intrinsics.areEqual(favorite.getFavId(), "0")) {
							MenuEntity menuEntity = toMenuEntity(favorite);
							// Items with an empty item name take the favorite's own name instead.
							if (menuEntity.getItemName().equals(""))
							{
								menuEntity.setItemName(favorite.getFavoriteName());
							}
							ArrayList menuList = this.menuItems;
							Intrinsics.checkNotNull(menuList);
							menuList.add(menuEntity);
						}
					}
				}
				return resultStatus;
			} catch (JSONException e) {
				Log.d("INFO", "Unexpected Exception in processing!", e);
				return resultStatus;
			}
		} catch (Exception e) {
			Log.d("INFO", "Unexpected Exception in processing!", e);
			return resultStatus;
		}
	}

	@Override // android.os.AsyncTask
	public void onPostExecute(String status) {
		Intrinsics.checkNotNullParameter(status, "status");
		super.onPostExecute(status);
		// On status "1", the list is cached only when it is non-empty. Any other status, including
		// "" after a failure, caches whatever menuItems holds, which may be empty.
		if (status.equals("1")) {
			ArrayList arrayList = this.menuItems;
			Intrinsics.checkNotNull(arrayList);
			if (arrayList.size() != 0) {
				Intrinsics.checkNotNull(this.listener);
				DispatchCallbacks.cacheFavorites(this.menuItems);
			}
		} else {
			Intrinsics.checkNotNull(this.listener);
			DispatchCallbacks.cacheFavorites(this.menuItems);
		}
		Dialog dialog = this.progressDialog;
		// progressDialog must have been set by onPreExecute; if it is null, the check here throws.
		Intrinsics.checkNotNull(dialog);
		if (dialog.isShowing()) {
			LoadingDialog loadingDialog = this.progressDialog;
			Intrinsics.checkNotNull(loadingDialog);
			loadingDialog.dismiss();
		}
	}

	@Override // android.os.AsyncTask
	public void onPreExecute() {
		super.onPreExecute();
		LoadingDialog loadingObtain = LoadingDialog.obtain(this.context);
		this.progressDialog = loadingObtain;
		Intrinsics.checkNotNull(loadingObtain);
		loadingObtain.show();
	}
}
