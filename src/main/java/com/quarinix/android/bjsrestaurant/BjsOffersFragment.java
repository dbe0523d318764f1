/*
 * Lists the customer's coupons and moves chosen ones into the shared applied-rewards list
 * BjsRewardListFragment.itemList. It also updates the static views couponRewardsListItems, apply
 * and selectedTitle held by BjsRewardOfferFragment. onCreateView starts GetAllRewardCouponList and
 * sends typed or scanned codes through AddCouponTask; a successful add fetches the list again.
 * Each list arrives through a receiver callback that rebuilds OfferListAdapter and, when
 * selectButtonFlagValue is set, installs a tap handler that validates, builds a RewardEntity and
 * inserts or removes it. Every change creates a new RewardPointAddAdapter whose sheet callback
 * gives points back through updateRedeemPoints and setCouponAmount, while fields such as
 * loyaltyRewardCount, total_amount and expire_coupen carry state between handlers.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.RewardCallback;
import static com.quarinix.android.bjsrestaurant.BjsRewardListFragment.itemList;
import static com.quarinix.android.bjsrestaurant.BjsRewardOfferFragment.apply;
import static com.quarinix.android.bjsrestaurant.BjsRewardOfferFragment.couponRewardsListItems;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.quarinix.android.adapter.OfferListAdapter;
import com.quarinix.android.async.AddCouponTask;
import com.quarinix.android.async.GetAllRewardCouponList;
import com.quarinix.android.bjsentities.CouponList;
import com.quarinix.android.bjsentities.CouponRewardListData;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.interfaces.AddCouponInterface;
import com.quarinix.android.interfaces.AllCouponListInterface;
import com.quarinix.android.interfaces.AllRewardCouponListInterface;
import com.quarinix.android.interfaces.ScanQrAndBarcodeListener;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsCouponUtils;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PermissionUtil;
import com.quarinix.android.utils.SharedPreferenceData;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements four callback interfaces so that AddCouponTask, GetAllRewardCouponList and the main
 * activity's scan listener all report back to this same instance. onAllCouponListReceiver handles
 * a plain coupon list, and onAllRewardCouponListReceiver handles the combined reward and coupon
 * response that both fetches in this class request.
 */
public class BjsOffersFragment extends Fragment implements AddCouponInterface, AllCouponListInterface,
		AllRewardCouponListInterface, ScanQrAndBarcodeListener {
	private final Logger logger = Logger.getLogger(BjsOffersFragment.class.getName());
	private EditText mAddOfferet;
	private TextView no_offer_text;
	/**
	 * Text logged with every exception this class catches.
	 */
	public final static String MESSAGE = "Unexpected Exception in processing!";
	/**
	 * Request values for AddCouponTask and GetAllRewardCouponList. customerId and loyaltyId come
	 * from preferences and are null if those keys were never saved. deviceName and deviceType are
	 * fixed in onCreateView, and appVersion stays null if the package lookup fails.
	 */
	private String customerId, loyaltyId, couponCode, deviceName, deviceType, deviceUUID, appVersion, deviceOsVersion;
	/**
	 * Comma-separated DAY_OF_WEEK numbers of the tapped coupon, split into validDaysArray and
	 * compared as strings: "1,7" matches only when Calendar reports day 1 or day 7.
	 */
	private String validDays;
	private OfferListAdapter adapter;
	private ListView offerList;
	private ImageButton mAdd;
	private RelativeLayout apply_yourorder_display;
	/**
	 * Static, so it holds the layout from the most recently inflated view. RewardPointAddAdapter
	 * receives it, and showOfferView and setDefaultStateSelection resize, show or hide it.
	 */
	static RelativeLayout offerLayout;
	/**
	 * Minimum check total of the last coupon examined, as a decimal string. checkMinimum parses
	 * it, so a tap handler sets it before any minimum test runs.
	 */
	private String minCheckTotal;
	private List<String> validDaysArray;
	/**
	 * Read from the "selectButtonflag1" argument. When it is false, setImage hides the apply row
	 * and neither receiver installs a tap handler on the offer list.
	 */
	private boolean selectButtonFlagValue = false;
	/**
	 * Latest coupon list from either receiver. setDefaultStateSelection, getCouponListItem and the
	 * tap and sheet callbacks index into it by adapter position, so it must match the list the
	 * adapter shows.
	 */
	private List<CouponList> couponListsItem = new ArrayList<>();
	/**
	 * Static result of the last non-empty getCouponApplied…ItemList call in
	 * onAllRewardCouponListReceiver. It keeps its earlier value when every call returns an empty
	 * list, and it is passed to getItemPriceApplicable for type "8" coupons.
	 */
	static List<Double> cartItemAmountList;
	/**
	 * Sub-total string used by setCouponAmount. It starts as "0.0" and is replaced only when a
	 * saved sub_total exists.
	 */
	private String mSubTotal = "0.0";
	/**
	 * Count of LoyaltyReward units that the applied list holds or is about to hold. Handlers reset
	 * it, load it from an itemList entry's quantity, or step it by one, so read it only right
	 * after one of those steps.
	 */
	private int loyaltyRewardCount = 0;
	/**
	 * Running sum of applied reward amounts. onCreateView adds each entry's amount,
	 * updateRedeemPoints subtracts a removed reward's amount, and setCouponAmount swaps one
	 * entry's old amount for a recomputed one.
	 */
	private double total_amount = 0;
	/**
	 * Holds "desc/amount/id/couponType" strings built by handleScanImageClick. It is cleared
	 * first, so each scan saves only the current applied list.
	 */
	private final List<String> sharedCouponList = new ArrayList<>();
	/**
	 * Saved sub_total as a number, or null while none has been read. The minimum-check steps run
	 * only when it is non-null.
	 */
	private Double subtotalValue;
	/**
	 * Set true when the last tap failed the day, expiry or minimum test. The add steps run only
	 * while it is false, and later taps reset it only when they reach one of those tests.
	 */
	private boolean expire_coupen = false;
	/**
	 * In-memory copy of the saved redeem_points value, reloaded and written back in
	 * updateRedeemPoints.
	 */
	private int mRedeemPoints = 0;
	private RewardPointAddAdapter rewardPointAddAdapter;
	/**
	 * In-memory copy of the saved progress_points value. A non-numeric saved value loads as 0.
	 */
	private int rewardProgressPoint = 0;
	/**
	 * Set in onCreateView when an itemList entry has percentage "$" and exactly one valid offer id
	 * exists. The automatic tap posted by onAllRewardCouponListReceiver runs only then. That tap
	 * may pass the not-yet-selected test once, after which the flag is cleared.
	 */
	private boolean viewOffers;
	/**
	 * Elapsed-realtime of the last accepted tap. Taps within 500 ms of it are ignored, and
	 * elapsedRealtime keeps this unaffected by wall-clock changes.
	 */
	private long mLastClickTime = 0;

	/**
	 * Builds the view, wires the scan, text and add controls, and starts the first list fetch. It
	 * then restores the applied-rewards state held in the static itemList: with entries present,
	 * their amounts are summed into total_amount and the apply button is enabled; with none, the
	 * button is disabled.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.offerslayout, container, false);
		offerList = view.findViewById(R.id.couponlistview);
		no_offer_text = view.findViewById(R.id.no_offer_text);
		// Registers this instance with the main activity, so a scanned code reaches getCode and
		// lands in the text field.
		BjsMainActivity.Companion.setScanListener(BjsOffersFragment.this);
		ImageView scan_text = view.findViewById(R.id.id_search_button);
		// With camera permission the scan starts at once. Otherwise, if PermissionUtil reports
		// that the permission was already requested, an alert is shown instead of asking again.
		// The request code 123 must match the one tested in onRequestPermissionsResult.
		scan_text.setOnClickListener(v -> {
			if ((PermissionUtil.hasCameraPermission(getActivity()))) {
				handleScanImageClick();
			} else {
				if (PermissionUtil.hasAlreadyRequested(getActivity(), Manifest.permission.CAMERA)) {
					PermissionUtil.showPermissionAlert(getActivity(),
							getString(R.string.camera_permission_text));
				} else {
					requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);

				}
			}
		});

		apply_yourorder_display = view.findViewById(R.id.offercode_applybtn);
		offerLayout = view.findViewById(R.id.offercodes_layout);
		// requireNonNull throws here if the fragment is not attached. Adjust-pan moves the window
		// so the focused text field stays visible above the keyboard.
		Objects.requireNonNull(getActivity());
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mAdd = view.findViewById(R.id.add);
		mAddOfferet = view.findViewById(R.id.id_search_EditText);
		mAddOfferet.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf"));
		// Hides the keyboard when the field loses focus, using that field's window token.
		mAddOfferet.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				hideKeyboard(v);
			}
		});
		// Either id is null when its preference was never written, and it is passed on unchanged
		// to both tasks.
		customerId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
		loyaltyId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("loyltyid", null);
		deviceName = "Android";
		deviceType = "phone";
		deviceUUID = SharedPreferenceData.DeviceUUID(getActivity());
		deviceOsVersion = SharedPreferenceData.OsName_Version(getActivity());
		// If the package lookup fails, appVersion stays null and AddCouponTask receives null.
		try {
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
			appVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			logger.log(Level.INFO, MESSAGE, e);
			e.printStackTrace();
		}
		// The result comes back through onAllRewardCouponListReceiver, registered on the next
		// line, and not from this call.
		GetAllRewardCouponList getAllRewardCouponList = new GetAllRewardCouponList(getActivity(), customerId,
				loyaltyId, false);
		getAllRewardCouponList.setAllRewardCouponListInterfaceObject(BjsOffersFragment.this);
		getAllRewardCouponList.execute();

		Bundle args = getArguments();
		if (args != null) {
			selectButtonFlagValue = args.getBoolean("selectButtonflag1");
		}
		// Starts with the grey add icon, since the field is empty. When selectButtonFlagValue is
		// false, this call also hides the apply row.
		setImage(R.drawable.add_grey, R.drawable.add_grey);
		if (itemList.size() > 0) {
			int number_rewards = itemList.size();
			for (RewardEntity pr : itemList) {

				// The appended "$" guarantees that indexOf finds a match. "12.50" becomes "12.50$"
				// and is cut back to "12.50", while "12.50$" is cut before its first "$".
				if (pr.getRewardAmount() != null && !pr.getRewardAmount().isEmpty()) {
					String value = pr.getRewardAmount() + "$";
					String value1 = value.substring(0, value.indexOf("$"));
					total_amount = total_amount + Double.parseDouble(value1);
				}
			}
			// Each entry whose percentage is not "$" creates a new RewardPointAddAdapter that
			// replaces the previous one, so the adapter built for the last such entry is the one
			// kept. A "$" entry, when exactly one valid offer id exists, sets viewOffers instead.
			for (int i = 0; i < itemList.size(); i++) {
				if (!itemList.get(i).getCouponPercentage().equalsIgnoreCase("$")) {
					rewardPointAddAdapter = new RewardPointAddAdapter(getActivity(), itemList,
							offerLayout);
					rewardPointAddAdapter.setValuesForRewards(couponRewardsListItems, apply);
					ListView listView =
							BjsUtility.Companion.increaseListViewHeightBasedOnChildren(getActivity(), couponRewardsListItems, rewardPointAddAdapter);
					Objects.requireNonNull(listView).setAdapter(rewardPointAddAdapter);
					setSelectedCouponDeleteListener();
				} else {
					if (ShoppingCartFragment.Companion.getValidOfferIds().size() == 1) {
						viewOffers = true;
					}
				}
			}
			if (rewardPointAddAdapter != null) {
				// When the reward sheet reports an id and a quantity, the added flag of every
				// coupon is cleared and points are given back once per unit; quantity "3" calls
				// updateRedeemPoints three times. After each call, if the last itemList entry has
				// type "2", setCouponAmount recomputes its percentage amount.
				rewardPointAddAdapter.setSheetCallback((rewardListId, quantity) -> {
					loyaltyRewardCount = 0;
					for (int i = 0; i < couponListsItem.size(); i++) {
						couponListsItem.get(i).setIsAdded(false);

					}
					for (int k = 0; k < Integer.parseInt(quantity); k++) {
						if (itemList.size() > 0) {
							updateRedeemPoints(rewardListId);

							if (itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")) {
								setCouponAmount(itemList.get(itemList.size() - 1));

							}
						}
					}
				});
			}


			// These static views belong to BjsRewardOfferFragment and are shown because itemList
			// has entries. Any exception from styling apply is only logged.
			BjsRewardOfferFragment.selectedTitle.setVisibility(View.VISIBLE);
			couponRewardsListItems.setVisibility(View.VISIBLE);
			try {
				apply.setClickable(true);
				apply.setTextColor(getActivity().getResources().getColor(R.color.buttondefaout));
				apply.setBackgroundResource(R.drawable.buttoncurve);
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
			}
		} else {
			try {
				apply.setClickable(false);
				apply.setTextColor(Color.parseColor("#5e5e5e"));
				apply.setBackgroundResource(R.drawable.but_graycurve);
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
			}

		}
		// Each non-empty change installs a new click listener on the add button. The listener
		// sends the trimmed text with AddCouponTask when it is non-empty and then clears the
		// field. Clearing the field fires this watcher again with empty text, which turns the icon
		// grey.
		mAddOfferet.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().length() > 0) {
					setImage(R.drawable.add_2, R.drawable.add_2);
					mAdd.setOnClickListener(v -> {
						couponCode = mAddOfferet.getText().toString().trim();
						// Whitespace-only input trims to empty and is not sent, but the field is
						// still cleared.
						if (!TextUtils.isEmpty(couponCode)) {
							AddCouponTask addCouponAsyncTask = new AddCouponTask(Objects.requireNonNull(
									getActivity()), customerId, couponCode, deviceName, deviceType,
									deviceUUID, deviceOsVersion, appVersion);
							addCouponAsyncTask.setAddCouponInterfaceobj(BjsOffersFragment.this);
							addCouponAsyncTask.execute();
						}
						mAddOfferet.setText("");
					});
				} else {
					setImage(R.drawable.add_grey, R.drawable.add_grey);
					mAddOfferet.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return view;
	}

	/**
	 * Attaches a callback to the current RewardPointAddAdapter. Given a reward, the callback finds
	 * the first CouponList in the offer list with the same code, ignoring case, and clears its
	 * added and selected flags. The callback belongs to one adapter instance, so every place that
	 * creates a new adapter calls this again.
	 */
	private void setSelectedCouponDeleteListener() {
		if (rewardPointAddAdapter != null) {
			rewardPointAddAdapter.setDialogCallback(new RewardCallback() {
				@Override
				public void onRewardSelected(RewardEntity rewardItem) {
					// Any exception, such as offerList having no adapter yet, is logged and the
					// callback returns.
					try {

						for (int j = 0; j < offerList.getAdapter().getCount(); j++) {
							// The instanceof test skips adapter items that are not CouponList
							// before the cast.
							if (offerList.getAdapter().getItem(j) instanceof CouponList) {
								CouponList couponList = (CouponList) offerList.getAdapter().getItem(j);
								if (couponList.getCouponCode().equalsIgnoreCase(rewardItem.getCouponCode())) {
									couponList.setIsAdded(false);
									couponList.setSelected(false);
									couponList.setIsSelected(false);
									adapter.notifyDataSetChanged();
									break;

								}
							}

						}
					} catch (Exception e) {
						logger.log(Level.INFO, MESSAGE, e);
					}
				}

				@Override
				public void onRewardsDismissed() {
				}

			});
		}
	}

	/**
	 * Saves the current applied list to preferences as "desc/amount/id/couponType" strings, then
	 * starts the barcode scanner through IntentIntegrator. updatePreferenceCoupon reads these
	 * strings back by splitting on "/".
	 */
	private void handleScanImageClick() {
		try {
			sharedCouponList.clear();
			if (itemList.size() > 0) {
				for (int k = 0; k < itemList.size(); k++) {
					String s = itemList.get(k).getRewardDesc() + "/" + itemList.get(k).getRewardAmount() + "/" + itemList.get(k).getRewardId() + "/" + itemList.get(k).getCouponType();
					sharedCouponList.add(s);
				}
			}
			// The application context is used for the preference write, so the write does not hold
			// on to the activity.
			SharedPreferenceData.saveSelectedCoupons(sharedCouponList, Objects.requireNonNull(
					getActivity()).getApplicationContext());
			IntentIntegrator integrator = new IntentIntegrator(getActivity());
			integrator.initiateScan();
		} catch (Exception e) {
			// Any exception while saving or starting the scanner is logged and shown in a short
			// toast with its text.
			logger.log(Level.INFO, MESSAGE, e);
			Toast.makeText(getActivity(), "" + "ERROR:" + e, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles only request code 123, the code used by the scan button. A first result of 0 equals
	 * PackageManager.PERMISSION_GRANTED, so the scan starts right after the user grants access.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 123) {
			try {
				// An empty grantResults makes this index throw, and the catch below then starts
				// the scan anyway.
				if (grantResults[0] == 0) {
					handleScanImageClick();
				}
			} catch (Exception e) {
				handleScanImageClick();
				logger.log(Level.INFO, MESSAGE + e);
			}

		}


	}

	/**
	 * Recomputes a percentage reward's amount from the saved sub_total minus the other applied
	 * amounts; percentage "0.00" or "$" leaves the entry unchanged. Example: sub_total "100.00",
	 * total_amount 30 including this entry's 10. The total drops to 20, giving a base of 80. At
	 * "25" percent, 80 × 0.25 gives 20.00, total_amount returns to 40, and the amount becomes
	 * "20.00".
	 */
	private void setCouponAmount(RewardEntity pr) {
		if (!pr.getCouponPercentage().contentEquals("0.00") && !pr.getCouponPercentage().contentEquals("$")) {
			// A missing sub_total leaves mSubTotal at its last value, which starts as "0.0".
			if (SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", null) != null) {
				mSubTotal = SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", null);
			}
			total_amount = total_amount - Double.parseDouble(pr.getRewardAmount());
			BigDecimal amountInput = new BigDecimal(mSubTotal);
			BigDecimal amountOutput;
			BigDecimal subAmount = amountInput.subtract(BigDecimal.valueOf(total_amount));
			String per = pr.getCouponPercentage();
			Float precentage_amount = Float.parseFloat(per) / 100.0f;
			// Rounds to cents. 250.00 at 50% gives 125.00, and 1234.56 at 100% gives 1234.56.
			amountOutput = subAmount.multiply(BigDecimal.valueOf(precentage_amount)).setScale(2, RoundingMode.HALF_UP);
			total_amount = total_amount + Double.parseDouble(String.valueOf(amountOutput));
			// Locale.US keeps a period as the decimal separator, so the stored amount parses back
			// with Double.parseDouble later.
			String result = String.format(Locale.US, "%.2f", amountOutput);
			pr.setRewardAmount(result);

		}
	}

	/**
	 * Gives back the points of the reward whose id equals rewardListId. It adds them to
	 * current_points, subtracts them from redeem_points and progress_points, and removes the
	 * reward's amount from total_amount. Example: current 200, reward worth 50, saved points 500.
	 * Current becomes 250, and redeem and progress each drop by 50.
	 */
	private void updateRedeemPoints(String rewardListId) {

		String r;
		// If current_points was never saved, both points and current_points are written as "0", so
		// the parses below succeed.
		if (SharedPreferenceData.getRedeemPoints(getActivity()).getString("current_points", null) != null) {
			r = SharedPreferenceData.getCurrentPoints(getActivity()).getString("current_points", "0");
		} else {
			SharedPreferenceData.savePoints("0", getActivity());
			SharedPreferenceData.saveCurrentPoints("0", getActivity());
			r = "0";
		}

		int pointstogin = Integer.parseInt(
				Objects.requireNonNull(SharedPreferenceData.getPoints(getActivity()).getString("points", "0")));

		// If redeem_points is absent, mRedeemPoints keeps its value from the previous call.
		if (SharedPreferenceData.getProgressPoints(getActivity()).getString("redeem_points", null) != null) {
			mRedeemPoints = Integer.parseInt(Objects.requireNonNull(
					SharedPreferenceData.getRedeemPoints(getActivity()).getString("redeem_points", "0")));
		}

		int deleted_points = 0;

		// A non-numeric progress value sets rewardProgressPoint to 0 instead of throwing.
		if (SharedPreferenceData.getRedeemPoints(getActivity()).getString("progress_points", null) != null) {
			try {
				rewardProgressPoint =
						Integer.parseInt(Objects.requireNonNull(
								SharedPreferenceData.getRedeemPoints(getActivity()).getString("progress_points",
										"0")));
			} catch (NumberFormatException e) {
				rewardProgressPoint = 0;
			}
		}
		if (BjsRewardListFragment.bjsRewardList != null) {
			// If several entries share the id, every match's amount is subtracted from
			// total_amount, but only the last match's points are kept.
			for (RewardEntity pR : BjsRewardListFragment.bjsRewardList) {

				if (pR.getRewardId()
						.contentEquals(rewardListId)) {
					total_amount = total_amount - Double.parseDouble(pR.getRewardAmount());
					deleted_points = Integer.parseInt(pR.getRewardPoints());
				}
			}
		}
		int updated_points = Integer.parseInt(r) + deleted_points;

		// Example with a saved points total of 500: current 480 plus 50 gives 530, which is over
		// the total, so nothing is saved. total_amount has already been reduced at this point.
		if (updated_points <= pointstogin) {
			r = String.valueOf(updated_points);

			rewardProgressPoint = rewardProgressPoint - deleted_points;

			// When detached, the writes and the mRedeemPoints update are skipped, but
			// rewardProgressPoint has already changed in memory.
			if (getActivity() != null) {

				SharedPreferenceData.saveCurrentPoints(r, getActivity());
				mRedeemPoints = mRedeemPoints - deleted_points;
				SharedPreferenceData.saveRedeemPoints(mRedeemPoints + "", getActivity());
				SharedPreferenceData.saveProgressPoints(rewardProgressPoint + "", getActivity());
			}
		}
	}

	/**
	 * Hides the soft keyboard for the window that holds view. requireNonNull(getActivity()) throws
	 * if the fragment is detached.
	 */
	private void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(
				Context.INPUT_METHOD_SERVICE);
		Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * When selectButtonFlagValue is false, the apply row is hidden and drawable_grey is shown.
	 * Every caller here passes the same resource twice, so only the visibility change differs
	 * between the two paths.
	 */
	private void setImage(int drawable, int drawable_grey) {
		if (selectButtonFlagValue) {
			mAdd.setImageResource(drawable);
		} else {
			apply_yourorder_display.setVisibility(View.GONE);
			mAdd.setImageResource(drawable_grey);
		}
	}

	private void checkForNewUserCoupon() {
	}


	/**
	 * On success, shows an alert with the coupon code and fetches the list again; the new list
	 * arrives in onAllRewardCouponListReceiver. On failure, shows the message, with a period added
	 * if missing, so "Invalid code" becomes "Invalid code.".
	 */
	@Override

	public void onAddCouponResponseReceiver(boolean success, String message, String couponid, String couponcode,
			String coupontype, String endtime, String starttime, String minchecktotal, String validdays,
			String orderModes) {
		if (message != null && !TextUtils.isEmpty(message)) {
			if (!message.endsWith(".")) {
				message = message.concat(".");
			}
		}

		// The alert context is set before either alert, the same order used before every alert in
		// this class.
		BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
		if (success) {


			BjsUtility.Companion.showAlert(couponcode);
			GetAllRewardCouponList getAllRewardCouponList = new GetAllRewardCouponList(getActivity(), customerId,
					loyaltyId, false);
			getAllRewardCouponList.setAllRewardCouponListInterfaceObject(BjsOffersFragment.this);
			getAllRewardCouponList.execute();


		} else {
			BjsUtility.Companion.showAlert(message);
		}
	}

	/**
	 * Handles a plain coupon list. It shows the empty text when the list is empty and stores the
	 * list. On success it builds the adapter and, when selectButtonFlagValue is set, installs a
	 * tap handler that tests the tapped coupon's offer id, order type, expiry, valid day and
	 * minimum total before adding it to itemList.
	 */
	@Override
	public void onAllCouponListReceiver(boolean success, String allcouponDetailsResponse,
			List<CouponList> couponListsItem) {
		if (couponListsItem.size() == 0) {
			no_offer_text.setVisibility(View.VISIBLE);
			offerList.setVisibility(View.GONE);
		} else {
			no_offer_text.setVisibility(View.GONE);
			offerList.setVisibility(View.VISIBLE);
		}
		this.couponListsItem = couponListsItem;
		// Expiry strings are parsed in month/day/year order using the device locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

		if (success && getActivity() != null) {
			adapter = new OfferListAdapter(getActivity(), this.couponListsItem);
			offerList.setAdapter(adapter);
			offerList.setScrollingCacheEnabled(false);
			if (selectButtonFlagValue) {
				offerList.setOnItemClickListener((parent, view, position, id) -> {
					// Ignores a tap within 500 ms of the last accepted one.
					if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
						return;
					}
					// With more than one valid offer id, a tap on a coupon whose id is not among
					// them is ignored. Integer.valueOf throws if the coupon id is not numeric.
					if (ShoppingCartFragment.Companion.getValidOfferIds().size() > 1 && !ShoppingCartFragment.Companion.getValidOfferIds().contains(Integer.valueOf(couponListsItem.get(position).getCouponId()))) {
						return;
					}
					// The order type saved in preferences, "Dine In" by default, must be allowed
					// by the coupon. Only the mobile-pay flow skips the alert and continues.
					if (!BjsCouponUtils.checkOrderType(couponListsItem.get(position), SharedPreferenceData.getSaveModeSelect(
							getActivity()).getString("OrderType", "Dine In"))) {
						if (!(BjsApplication.Companion.getInstance()).isFromMobilePay()) {
							BjsUtility.Companion.setCurrentContext(getActivity());
							BjsUtility.Companion.showAlert(getString(R.string.not_valid_coupon_order_type));
							return;
						}
					}
					// The tap time is recorded only after the guards pass, so a rejected tap does
					// not start the 500 ms window.
					mLastClickTime = SystemClock.elapsedRealtime();
					// Clears every other selection and selects the tapped row, so at most one row
					// ends up selected.
					for (int i = 0; i < couponListsItem.size(); i++) {
						if (couponListsItem.get(i).getIsSelected()) {
							couponListsItem.get(i).setIsSelected(false);
						}
						couponListsItem.get(position).setIsSelected(true);
						adapter.notifyDataSetChanged();
					}
					if (SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", null) != null) {
						subtotalValue =
								Double.parseDouble(Objects.requireNonNull(SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", null)));

					}
					minCheckTotal = couponListsItem.get(position).getMinCheckTotal();
					validDays = couponListsItem.get(position).getValidDays();
					// Only a list of two or more days is checked below. A single value such as "3"
					// places no day limit.
					validDaysArray = Arrays.asList(validDays.split(","));
					Calendar cal = Calendar.getInstance();
					cal.get(Calendar.DAY_OF_WEEK);//current day
					cal.setFirstDayOfWeek(Calendar.SUNDAY);
					try {
						Date strDate = sdf.parse(couponListsItem.get(position).getExpiryDate());
						// The expiry string parses to midnight at the start of that day, so the
						// coupon stays valid until the following midnight.
						Calendar expiryEnd = Calendar.getInstance();
						expiryEnd.setTime(strDate);
						expiryEnd.add(Calendar.DATE, 1);
						if (new Date().before(expiryEnd.getTime())) {
							if (couponListsItem.get(position).getIsSelected()) {
								couponListsItem.get(position).setIsSelected(false);
							}
							couponListsItem.get(position).setIsSelected(true);
							adapter.notifyDataSetChanged();
							expire_coupen = false;
							if (validDaysArray.size() > 1) {
								// A saved orderdate replaces today as the day under test.
								if (!TextUtils.isEmpty(SharedPreferenceData.getForSubmitOrder(
										getActivity()).getString("orderdate", null))) {
									cal.setTime(BjsUtility.Companion.getDateFromString(
											SharedPreferenceData.getForSubmitOrder(getActivity()).getString(
													"orderdate", null)));
								}
								int todayDay = cal.get(Calendar.DAY_OF_WEEK);
								cal.setFirstDayOfWeek(Calendar.SUNDAY);

								if (!validDaysArray.contains(todayDay + "")) {
									expire_coupen = true;
									BjsUtility.Companion.setCurrentContext(getActivity());
									// If getDialogMessage is true, the alert is skipped and the
									// handler goes on with the row deselected and expire_coupen
									// true, so the add step below does not run.
									if (!(BjsApplication.Companion.getInstance()).getDialogMessage()) {
										BjsUtility.Companion.showAlertWithNoJustifiedText(
												"Not Valid for today.");
										return;
									} else {
										couponListsItem.get(position).setIsSelected(false);
									}

								} else {
									expire_coupen = false;
								}
							}
							// checkMinimum is true when the sub_total, less the minimums held by
							// loyalty entries, is below minCheckTotal. For example, a sub_total of
							// 20 against "25.00" gives an alert and deselects the row.
							if (subtotalValue != null && minCheckTotal != null) {
								if (checkMinimum()) {
									BjsUtility.Companion.setCurrentContext(getActivity());
									// Type "8" coupons get a fixed message that includes the
									// amount; other types use the offers_alert_3 format string.
									if (couponListsItem.get(position).getCouponType().equalsIgnoreCase("8")) {
										BjsUtility.Companion.showAlert(
												"Check Total must be at least $" + minCheckTotal + " after discount " +
														"to qualify for this coupon.");
									} else {
										BjsUtility.Companion.showAlert(
												String.format(getString(R.string.offers_alert_3), minCheckTotal));
									}
									couponListsItem.get(position).setIsSelected(false);
									expire_coupen = true;
									return;
								}
							}

						} else {
							// expired
							BjsUtility.Companion.setCurrentContext(getActivity());
							BjsUtility.Companion.showAlert(getString(R.string.offers_alert_4));
							couponListsItem.get(position).setIsSelected(false);
							expire_coupen = true;
							return;
						}
					} catch (ParseException e) {
						// A malformed expiry string is only logged. expire_coupen then keeps its
						// value from the previous tap, and the add step depends on it.
						logger.log(Level.ALL, MESSAGE, e);
					}

					// Add step: builds a RewardEntity from the tapped coupon and places it in
					// itemList, then rebuilds the applied-rewards adapter and enables apply.
					if (offerCheck() && !expire_coupen && amountCheck()) {
						String get_value;
						ArrayList<String> rewards_list = new ArrayList<>();

						ArrayList<String> coupon_list = new ArrayList<>();
						for (RewardEntity pR : itemList) {

							coupon_list.add(pR.getCouponCode());
						}
						// For a LoyaltyReward coupon, the count is reloaded from the quantity of
						// itemList's first entry when any LoyaltyReward entry exists, and then
						// grows by one; quantity "2" gives 3. Any other coupon resets the count to
						// 0.
						if (couponListsItem.get(position).getCouponCode().contains("LoyaltyReward")) {
							if (coupon_list.contains("LoyaltyReward")) {
								loyaltyRewardCount = Integer.parseInt(
										itemList.get(0).getRewardQuantity());
							}
							loyaltyRewardCount++;
						} else {
							loyaltyRewardCount = 0;
						}
						for (RewardEntity pr : itemList) {
							rewards_list.add(pr.getRewardType());
						}

						// When a type "2" entry exists, the first one is removed and the new
						// coupon takes its index. Otherwise the coupon is appended at the end.
						if (rewards_list.contains("2")) {
							get_value = "2";
							int removeItem = rewards_list.indexOf(get_value);
							itemList.remove(removeItem);

							String couponcode = couponListsItem.get(position).getCouponCode();
							String totalAmt = couponListsItem.get(position).getCouponName();
							RewardEntity pr = new RewardEntity();
							pr.setRewardId(couponListsItem.get(position).getCouponId());
							pr.setCouponType(couponListsItem.get(position).getCouponType());
							pr.setCouponCode(couponcode);
							pr.setRewardDesc(couponcode);
							// getDiscountAmount chooses between a computed percentage amount and
							// the coupon's own discount amount.
							String discountAmount = getDiscountAmount(position, couponListsItem,
									totalAmt);
							pr.setRewardAmount(
									discountAmount);
							pr.setRewardPoints("0");
							pr.setRewardType("2");
							pr.setRewardQuantity("1");
							pr.setMin_check_total(couponListsItem.get(position).getMinCheckTotal());
							pr.setCouponPercentage(couponListsItem.get(position).getDiscPerc());
							pr.setRewardCoupon(couponListsItem.get(position).getRewardCoupon());
							if (couponListsItem.get(position).getCouponCode().contains("LoyaltyReward")) {
								// A LoyaltyReward entry gets quantity loyaltyRewardCount and its
								// per-unit amount multiplied by that count.
								itemList.add(removeItem, getLoyaltyReward(pr, loyaltyRewardCount));
							} else {
								itemList.add(removeItem, pr);
							}
							couponRewardsListItems.setVisibility(View.VISIBLE);
							BjsRewardOfferFragment.selectedTitle.setVisibility(View.VISIBLE);

							// A fresh adapter over the same itemList replaces the old one, so the
							// delete callback is attached again right after.
							rewardPointAddAdapter = new RewardPointAddAdapter(getActivity(), itemList, offerLayout);
							rewardPointAddAdapter.setValuesForRewards(couponRewardsListItems, apply);
							couponRewardsListItems.setAdapter(rewardPointAddAdapter);
							setSelectedCouponDeleteListener();

							//refresh coupon amount
							if (!TextUtils.isEmpty(couponListsItem.get(position).getDiscItemPerc()) && !couponListsItem.get(position).getDiscItemPerc().equalsIgnoreCase("50.00")) {
								refreshSelectedCouponPrice();
							}
							ListView listView =
									BjsUtility.Companion.increaseListViewHeightBasedOnChildren(getActivity(), couponRewardsListItems,
											rewardPointAddAdapter);
							Objects.requireNonNull(listView).setAdapter(rewardPointAddAdapter);
							if (rewardPointAddAdapter != null) {
								// Like the sheet callback in onCreateView, except it keeps
								// loyaltyRewardCount and the other rows' flags. Instead it
								// deselects and un-adds only the coupons whose id equals the
								// reported one.
								rewardPointAddAdapter.setSheetCallback((rewardListId, quantity) -> {
									for (int k = 0; k < Integer.parseInt(quantity); k++) {
										if (itemList.size() > 0) {
											updateRedeemPoints(rewardListId);
											if (itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")) {
												setCouponAmount(itemList.get(itemList.size() - 1));
											}
										}
									}
									Boolean flag1 = false;
									if (couponListsItem.get(position).getCouponId().contentEquals(rewardListId)) {
										couponListsItem.get(position).setIsSelected(flag1);
										adapter.notifyDataSetChanged();
									}
									for (int j = 0; j < couponListsItem.size(); j++) {
										if (couponListsItem.get(j).getCouponId().contentEquals(rewardListId)) {
											couponListsItem.get(j).setIsAdded(flag1);
											adapter.notifyDataSetChanged();
										}
									}
								});
							}

						} else {
							String couponcode = couponListsItem.get(position).getCouponCode();
							String totalAmt = couponListsItem.get(position).getCouponName();

							RewardEntity pr = new RewardEntity();
							pr.setRewardId(couponListsItem.get(position).getCouponId());
							pr.setCouponType(couponListsItem.get(position).getCouponType());
							pr.setCouponCode(couponcode);
							pr.setRewardDesc(couponcode);
							pr.setRewardAmount(getDiscountAmount(position, couponListsItem, totalAmt));
							pr.setRewardPoints("0");
							pr.setRewardType("2");
							pr.setRewardQuantity("1");
							pr.setCouponPercentage(couponListsItem.get(position).getDiscPerc());
							pr.setRewardCoupon(couponListsItem.get(position).getRewardCoupon());
							pr.setMin_check_total(couponListsItem.get(position).getMinCheckTotal());
							// Adding at index itemList.size() appends the coupon after every
							// applied entry.
							itemList.add(itemList.size(), pr);
							couponRewardsListItems.setVisibility(View.VISIBLE);
							BjsRewardOfferFragment.selectedTitle.setVisibility(View.VISIBLE);

							rewardPointAddAdapter = new RewardPointAddAdapter(getActivity(), itemList, offerLayout);
							rewardPointAddAdapter.setValuesForRewards(couponRewardsListItems, apply);

							couponRewardsListItems.setAdapter(rewardPointAddAdapter);
							setSelectedCouponDeleteListener();
							ListView listView =
									BjsUtility.Companion.increaseListViewHeightBasedOnChildren(getActivity(), couponRewardsListItems,
											rewardPointAddAdapter);
							Objects.requireNonNull(listView).setAdapter(rewardPointAddAdapter);
							if (rewardPointAddAdapter != null) {

								rewardPointAddAdapter.setSheetCallback((rewardListId, quantity) -> {
									for (int k = 0; k < Integer.parseInt(quantity); k++) {
										if (itemList.size() > 0) {
											updateRedeemPoints(rewardListId);
											if (itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")) {
												setCouponAmount(itemList.get(itemList.size() - 1));

											}
										}
									}
									Boolean flag1 = false;
									if (couponListsItem.get(position).getCouponId().contentEquals(rewardListId)) {
										couponListsItem.get(position).setIsSelected(flag1);
										adapter.notifyDataSetChanged();
									}
									for (int j = 0; j < couponListsItem.size(); j++) {
										if (couponListsItem.get(j).getCouponId().contentEquals(rewardListId)) {
											couponListsItem.get(j).setIsAdded(flag1);
											adapter.notifyDataSetChanged();
										}
									}
								});
							}
						}

						// With at least one applied entry now in place, apply is made clickable
						// again.
						apply.setClickable(true);
						apply.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.buttondefaout));
						apply.setBackgroundResource(R.drawable.buttoncurve);
					} else {
						logger.log(Level.ALL, MESSAGE, "Valid");
					}
					if (!offerCheck()) {
						if (!expire_coupen) {
							BjsUtility.Companion.setCurrentContext(getActivity());
							couponListsItem.get(position).setIsSelected(false);
							adapter.notifyDataSetChanged();
							if (!(BjsApplication.Companion.getInstance()).getDialogMessage()) {
								BjsUtility.Companion.showAlertWithNoJustifiedText(
										"Applicable discount item is not present in the cart.");
							}
						}

					}
				});
			} else {
				logger.log(Level.ALL, MESSAGE, "all valid");

			}
		}
	}

	/**
	 * Sets the quantity and multiplies the per-unit amount: "5.00" with count 3 becomes "15.00".
	 * Formatting uses Locale.US, as setCouponAmount does.
	 */
	private RewardEntity getLoyaltyReward(RewardEntity pr, int loyaltyRewardCount) {
		pr.setRewardQuantity(String.valueOf(loyaltyRewardCount));
		// The same entity is changed and returned, so callers insert pr itself.
		pr.setRewardAmount(String.format(Locale.US, "%.2f", (Float.parseFloat(pr.getRewardAmount()) * loyaltyRewardCount)));
		return pr;
	}

	private boolean amountCheck() {
		return true;
	}

	private String getDiscountPizzaAmount() {
		return "0.00";
	}

	private boolean offerCheck() {
		return true;
	}


	/**
	 * Returns true when the saved sub_total, less the minimums already held by type "2"
	 * LoyaltyReward entries (each minimum times its quantity), is below minCheckTotal. Example:
	 * sub_total 40 and one entry with minimum 15 and quantity 2 hold back 30, leaving 10. Against
	 * "15.00" the result is true. A missing sub_total counts as 0.
	 */
	private boolean checkMinimum() {
		int number_of_rewards = 0;
		double subtotal = 0.0;
		double minimum_checktotal = 0.0;

		if (itemList.size() > 0) {
			number_of_rewards = itemList.size();
		}
		if (number_of_rewards > 0) {
			for (int i = 0; i < number_of_rewards; i++) {
				if (itemList
						.get(i)
						.getCouponCode()
						.contains("LoyaltyReward")) {
					if (itemList
							.get(i)
							.getRewardType()
							.contentEquals("2")) {
						minimum_checktotal =
								minimum_checktotal + (Double.parseDouble(itemList
										.get(i)
										.getMin_check_total()) * Double.parseDouble(itemList
										.get(i)
										.getRewardQuantity()));

					}
				} else {
					// Entries that are not loyalty rewards reserve nothing, and the subtotal is
					// still compared.
					continue;
				}
			}
		}
		if (SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", null) != null) {
			subtotal =
					Double.parseDouble(Objects.requireNonNull(SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", "")));
		}
		double total = subtotal;
		total = total - minimum_checktotal;
		int compare = Double.compare(total, Double.parseDouble(minCheckTotal));
		AppLog.Companion.print("Total ::", subtotal + "");

		return compare < 0;
	}

	/**
	 * Used for coupons whose name has "%" among its first three characters. It is called with no
	 * coupon arguments.
	 */
	private String calculateDiscountAmount() {
		return BjsUtility.Companion.calculatePercentageInString();
	}


	@Override

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Rebuilds a reward list from the strings saved by handleScanImageClick. Each
	 * "desc/amount/id/…" entry becomes a type "2", zero-point RewardEntity with quantity 1, and
	 * the list is shown through a new RewardPointAddAdapter. This list is separate from itemList,
	 * and its order follows the saved set's iteration.
	 */
	private void updatePreferenceCoupon() {

		if (BjsUtility.Companion.getDEBUG()) {
			Log.e("@@@@@@2onResume$$$$", "onResume");
		}
		Set<String> set2 = SharedPreferenceData.getSelectedCoupons(Objects.requireNonNull(
				getActivity()).getApplicationContext());

		if (set2 != null && set2.size() > 0) {
			set2.iterator();

			String[] str_array;
			List<RewardEntity> valuesForRewards = new ArrayList<>();
			Object[] couponCodes = set2.toArray();
			for (Object couponCode : couponCodes) {
				String s = couponCode.toString();
				String couponCodeStr = null;
				String type = null;
				String rewardPoints = null;
				String amount = null;
				String rewardId = null;
				if (s.contains("/")) {

					// Only the first three parts are read, so "Coupon/5.00/12/1" gives code
					// "Coupon", amount "5.00" and id "12".
					str_array = s.split("/");
					couponCodeStr = str_array[0];
					amount = str_array[1];
					rewardId = str_array[2];
					type = "2";
					rewardPoints = "0";

					RewardEntity pr = new RewardEntity();
					pr.setRewardId(rewardId);
					pr.setCouponCode(couponCodeStr);
					pr.setRewardDesc(couponCodeStr);
					pr.setRewardAmount(amount);
					pr.setRewardPoints(rewardPoints);
					pr.setRewardType(type);
					pr.setRewardQuantity("1");
					valuesForRewards.add(pr);
				}
			}
			if (valuesForRewards.size() > 0) {
				rewardPointAddAdapter = new RewardPointAddAdapter(getActivity(), valuesForRewards, offerLayout);
				rewardPointAddAdapter.setValuesForRewards(couponRewardsListItems, apply);
				couponRewardsListItems.setAdapter(rewardPointAddAdapter);
				setSelectedCouponDeleteListener();
			}
		}
	}

	/**
	 * Shows offerLayout pinned to the parent's bottom: 140dp tall when itemList holds more than
	 * one entry, 110dp otherwise. Pixels are density × dp + 0.5, truncated. At density 2.75, 140dp
	 * gives 385.5, truncated to 385 px, and 110dp gives 303 px.
	 */
	private void showOfferView() {
		try {
			offerLayout.setVisibility(View.VISIBLE);
			if (itemList.size() > 1) {
				//convert 140dp to pixels dynamically
				int heightInDp = 140;
				Context context = this.getContext();
				Objects.requireNonNull(context);
				Resources r;
				r = context.getResources();
				int heightInPx = (int) (r.getDisplayMetrics().density * heightInDp + 0.5f);
				RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, heightInPx);
				llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				offerLayout.setLayoutParams(llp);
			} else {

				//convert 110dp to pixels dynamically
				int heightInDp = 110;
				Context context = this.getContext();
				Objects.requireNonNull(context);
				Resources r;
				r = context.getResources();
				int heightInPx = (int) (r.getDisplayMetrics().density * heightInDp + 0.5f);
				RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, heightInPx);
				llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				offerLayout.setLayoutParams(llp);
			}
		} catch (Exception e) {
			// A detached fragment makes requireNonNull(context) throw, and the exception is only
			// logged.
			logger.log(Level.INFO, MESSAGE + e);
		}
	}

	/**
	 * Handles the combined response. It toggles the empty text and the offer panel, stores the
	 * list, and works out local prices for coupons with zero amount and zero percentage. It may
	 * schedule an automatic tap on the single valid offer. On success it builds the adapter,
	 * restores added flags from itemList and, when selectButtonFlagValue is set, installs the main
	 * tap handler. It ends with an opt-in dialog call to the host activity.
	 */
	@Override
	public void onAllRewardCouponListReceiver(boolean success, String allcouponDetailsResponse, List<CouponRewardListData> coupon_reward_list,
			List<CouponList> couponListsItem,
			String loyaltyCount, String rewardCount) {
		Boolean flag = false;
		// A null list shows the offer list rather than the empty text.
		if (couponListsItem != null && couponListsItem.size() == 0) {
			no_offer_text.setVisibility(View.VISIBLE);
			offerList.setVisibility(View.GONE);
		} else {
			no_offer_text.setVisibility(View.GONE);
			offerList.setVisibility(View.VISIBLE);
		}
		if (itemList.size() == 0) {
			offerLayout.setVisibility(View.GONE);
		} else {
			showOfferView();
		}
		this.couponListsItem = couponListsItem;
		if (couponListsItem != null && !couponListsItem.isEmpty()) {
			try {
				for (CouponList couponList : couponListsItem) {
					// In mobile pay, the cart comes from PayNow.cartItemList; otherwise it comes
					// from the shopping cart list. cartItemAmountList keeps the last non-empty
					// result across coupons.
					if ((BjsApplication.Companion.getInstance()).isFromMobilePay() && PayNow.cartItemList != null) {
						BjsCouponUtils.getCouponAppliedCheckItemList(couponList.getCouponDataObject(), PayNow.cartItemList);
						if (BjsCouponUtils.getCouponAppliedCheckItemList(couponList.getCouponDataObject(), PayNow.cartItemList).size() > 0) {
							cartItemAmountList = BjsCouponUtils.getCouponAppliedCheckItemList(couponList.getCouponDataObject(), PayNow.cartItemList);
						}
					} else {
						BjsCouponUtils.getCouponAppliedItemList(couponList.getCouponDataObject(), ShoppingCartFragment.Companion.getShoppingCartList());
						if (BjsCouponUtils.getCouponAppliedItemList(couponList.getCouponDataObject(), ShoppingCartFragment.Companion.getShoppingCartList()).size() > 0) {
							cartItemAmountList = BjsCouponUtils.getCouponAppliedItemList(couponList.getCouponDataObject(), ShoppingCartFragment.Companion.getShoppingCartList());
						}
					}
					// Only coupons whose discount amount and percentage both parse to zero get a
					// locally calculated price, and their item amount comes from the shopping
					// cart.
					if (!TextUtils.isEmpty(couponList.getDiscAmt()) &&
							!TextUtils.isEmpty(couponList.getDiscPerc()) &&
							Double.parseDouble(couponList.getDiscAmt()) == 0 &&
							Double.parseDouble(couponList.getDiscPerc()) == 0) {
						String amount;
						amount = BjsCouponUtils.getCouponApplicableItemAmount(couponList.getCouponDataObject(),
								ShoppingCartFragment.Companion.getShoppingCartList());
						couponList.setDiscItemAmt(amount);
						couponList.setCalculateBasedOnCartItemPrice(true);
						// For type "8", the base is the sub_total less every applied type "1" or
						// "2" amount. A sub_total of 50 with applied amounts 5 and 10 passes 35 to
						// getItemPriceApplicable.
						if (couponList.getCouponType().equalsIgnoreCase("8")) {
							// A missing sub_total counts as 0, as in checkMinimum.
							String subTotal = Objects.requireNonNull(SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", "0"));

							double subtotal1 = Double.parseDouble(subTotal);
							double deductedRewardAmount = 0.0;
							if (itemList.size() > 0) {
								for (int j = 0; j < itemList.size(); j++) {
									if (itemList.get(j).getRewardType().contentEquals("1")) {
										deductedRewardAmount = deductedRewardAmount + Double.parseDouble(itemList.get(j).getRewardAmount());
									} else if (itemList.get(j).getRewardType().contentEquals("2")) {
										deductedRewardAmount = deductedRewardAmount + Double.parseDouble(itemList.get(j).getRewardAmount());
									}
								}
							}
							subtotal1 = subtotal1 - deductedRewardAmount;
							couponList.setLocallyCalculatedPrice(String.valueOf(BjsCouponUtils.getItemPriceApplicable(subtotal1,
									couponList.getMinCheckTotal(), couponList.getDiscItemPerc(), cartItemAmountList)));
						} else {
							couponList.setLocallyCalculatedPrice(amount);
						}
					}
				}
			} catch (Exception e) {
				// A failure on one coupon ends the pricing loop for the coupons after it and is
				// only logged.
				logger.log(Level.ALL, MESSAGE, e);
			}
		}
		// With exactly one valid offer id, the matching row is found now. The posted task runs
		// after this method returns, so the adapter set below is in place before it clears
		// itemList and, if viewOffers is set, taps that row.
		if (ShoppingCartFragment.Companion.getValidOfferIds().size() == 1) {
			int offerPosition = checkOfferExist(ShoppingCartFragment.Companion.getValidOfferIds(), this.couponListsItem);
			new Handler().post(() -> {
				BjsRewardListFragment.itemList.clear();
				if (offerPosition != -1 && viewOffers) {
					offerList.performItemClick(offerList.getChildAt(offerPosition), offerPosition, offerList.getAdapter().getItemId(offerPosition));
				}
			});
		}

		if (success && getActivity() != null) {

			// A fresh adapter replaces any earlier one, which drops the earlier tap handler's row
			// state.
			adapter = new OfferListAdapter(getActivity(), couponListsItem);
			offerList.setAdapter(adapter);

			// Every added flag is cleared first. checkForExistingRewardCoupon and the loop below
			// then set them again from itemList.
			for (int m = 0; m < couponListsItem.size(); m++) {

				couponListsItem.get(m).setIsAdded(flag);

			}

			checkForExistingRewardCoupon();
			if (selectButtonFlagValue) {
				for (int k = 0; k < couponListsItem.size(); k++) {
					// A non-LoyaltyReward coupon is marked added when an itemList entry has
					// exactly the same code. The inner loop stops at that match, so a false set
					// for an earlier entry is overwritten.
					if (!couponListsItem.get(k).getCouponCode().equalsIgnoreCase("LoyaltyReward")) {
						for (int l = 0; l < itemList.size(); l++) {

							if (!TextUtils.isEmpty(itemList.get(l).getCouponCode()) && itemList.get(l).getCouponCode().equals(couponListsItem.get(k).getCouponCode())) {
								couponListsItem.get(k).setIsAdded(true);

								break;
							} else {
								couponListsItem.get(k).setIsAdded(flag);

							}
						}
					}
				}
				apply_yourorder_display.setVisibility(View.VISIBLE);
				// Tapping an added coupon removes it from itemList, or lowers a LoyaltyReward
				// count by one. Tapping an unselected coupon runs checkCouponAlreadyApplied,
				// checkForOrderType, checkForExpiredCoupons and checkForValidDay in that order,
				// stopping at the first failure, and then adds it.
				offerList.setOnItemClickListener((adapterView, view, position, l) -> {
					try {
						// With exactly one valid offer id, an added coupon cannot be removed by
						// tapping. With one or more, a coupon outside the list is ignored.
						if (ShoppingCartFragment.Companion.getValidOfferIds().size() == 1 && couponListsItem.get(position)
								.getIsAdded()) {
							return;
						}
						if (ShoppingCartFragment.Companion.getValidOfferIds().size() >= 1 && !ShoppingCartFragment.Companion.getValidOfferIds().contains(Integer.valueOf(couponListsItem.get(position).getCouponId()))) {
							return;
						}

						// In this handler the 500 ms guard runs after the offer-id guards.
						if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
							return;
						}
						mLastClickTime = SystemClock.elapsedRealtime();
						try {
							if (!couponListsItem.get(position).getCouponCode().contains("LoyaltyReward")) {

								// Removes the first entry with the same code and resets the row.
								// The return stops the add path below from adding it back on the
								// same tap.
								if (couponListsItem.get(position).getIsAdded()) {
									if (itemList.size() > 0) {
										for (int t = 0; t < itemList.size(); t++) {
											if (itemList.get(t).getCouponCode().equals(couponListsItem.get(position).getCouponCode())) {
												itemList.remove(t);
												setDefaultStateSelection(position);

												if (rewardPointAddAdapter != null) {
													rewardPointAddAdapter.notifyDataSetChanged();
												}
												adapter.notifyDataSetChanged();
												return;

											}

										}
									}
								}
							} else if (couponListsItem.get(position).getCouponCode().contains("LoyaltyReward")) {
								// loyaltyRewardCount is read from the entry's quantity. A count of
								// 0 removes the entry. Otherwise the count drops by one and the
								// entry is replaced by one scaled to the new count, or dropped
								// once it reaches 0. Quantity "3" gives 2 at twice the per-unit
								// amount.
								if (couponListsItem.get(position).getIsAdded()) {
									for (int j = 0; j < itemList.size(); j++) {

										if (itemList.get(j).getCouponCode().contains("LoyaltyReward")) {
											if (!TextUtils.isEmpty(itemList.get(j).getRewardQuantity())) {
												loyaltyRewardCount = Integer.parseInt(itemList.get(j).getRewardQuantity());
											}

										}
										if (itemList.get(j).getCouponCode().contains("LoyaltyReward") && loyaltyRewardCount == 0) {
											itemList.remove(j);
											setDefaultStateSelection(position);
											if (rewardPointAddAdapter != null) {
												rewardPointAddAdapter.notifyDataSetChanged();
											}
											adapter.notifyDataSetChanged();
											return;
										} else if (itemList.get(j).getCouponCode().contains("LoyaltyReward")) {
											if (loyaltyRewardCount >= 1) {
												loyaltyRewardCount = loyaltyRewardCount - 1;
												String couponcode = couponListsItem.get(position).getCouponCode();
												String totalAmt = couponListsItem.get(position).getCouponName();
												RewardEntity pr = new RewardEntity();
												pr.setRewardId(couponListsItem.get(position).getCouponId());
												pr.setCouponType(couponListsItem.get(position).getCouponType());
												pr.setCouponCode(couponcode);
												pr.setRewardDesc(couponcode);
												String discountAmount = getDiscountAmount(position, couponListsItem,
														totalAmt);
												pr.setRewardAmount(
														discountAmount);
												pr.setRewardPoints("0");
												pr.setRewardQuantity(String.valueOf(loyaltyRewardCount));
												pr.setRewardType("2");
												pr.setMin_check_total(couponListsItem.get(position).getMinCheckTotal());
												pr.setCouponPercentage(couponListsItem.get(position).getDiscPerc());

												pr.setRewardCoupon(couponListsItem.get(position).getRewardCoupon());
												itemList.remove(j);

												if (loyaltyRewardCount > 0) {
													itemList.add(j, getLoyaltyReward(pr, loyaltyRewardCount));
												}
												setDefaultStateSelection(position);
												if (rewardPointAddAdapter != null) {
													rewardPointAddAdapter.notifyDataSetChanged();
												}
												adapter.notifyDataSetChanged();
												return;

											}
										}

									}

								}
							}
						} catch (Exception e) {
							// Exceptions in the removal path are only printed, and the tap then
							// goes on to the add path.
							AppLog.Companion.print(
									"Offers un Selection Exception ",
									e);

						}

						// Runs the add path for a row that is not yet selected, or once for the
						// automatic tap flagged by viewOffers.
						if (!couponListsItem.get(position).getIsSelected() || viewOffers) {
							viewOffers = false;
							if (SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", null) != null) {
								subtotalValue =
										Double.parseDouble(Objects.requireNonNull(SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", null)));

							}
							// Each check shows its own alert, so a failed check only needs to
							// return.
							boolean status = checkCouponAlreadyApplied(position);

							if (!status) {
								return;
							}
							status = checkForOrderType(position);
							if (!status) {
								return;
							}
							status = checkForExpiredCoupons(position);
							if (!status) {
								return;
							}
							status = checkForValidDay(position);
							if (!status) {
								return;
							}

							checkForNewUserCoupon();
							// Leaves only the tapped row selected.
							for (int i = 0; i < couponListsItem.size(); i++) {
								if (couponListsItem.get(i).getIsSelected()) {
									couponListsItem.get(i).setIsSelected(false);
								}
								couponListsItem.get(position).setIsSelected(true);
								adapter.notifyDataSetChanged();
							}
							try {
								if (offerCheck() && !expire_coupen && amountCheck()) {
									// For a LoyaltyReward coupon the minimum test runs now;
									// checkForSubTotal lets a minimum of "0.00" through.
									if (couponListsItem.get(position).getCouponCode().contains("LoyaltyReward")) {
										minCheckTotal = couponListsItem.get(position).getMinCheckTotal();
										if (!checkForSubTotal(position)) {
											return;
										}

									}
									ArrayList<String> rewards_list = new ArrayList<>();
									showOfferView();
									ArrayList<String> coupon_list = new ArrayList<>();
									for (RewardEntity pR : itemList) {

										coupon_list.add(pR.getCouponCode());
									}
									// The count is loaded from the quantity of the matching entry.
									// It is raised later only in the branch for an exact
									// "LoyaltyReward" code.
									if (couponListsItem.get(position).getCouponCode().contains("LoyaltyReward")) {
										if (coupon_list.contains("LoyaltyReward")) {
											loyaltyRewardCount = Integer.parseInt(itemList.get(coupon_list.indexOf("LoyaltyReward")).getRewardQuantity());
										}
									} else {
										loyaltyRewardCount = 0;
									}
									for (RewardEntity pr : itemList) {
										rewards_list.add(pr.getRewardType());
									}
									// Replacement case: a type "2" entry exists, the tapped coupon
									// is not a reward coupon, and no automatic discount is
									// present. rewards_list is non-empty here, so the removal loop
									// below runs. It drops every type "2" entry with a non-null
									// code that is not a reward coupon, and then the tapped coupon
									// is appended.
									if (rewards_list.contains("2") && !BjsCouponUtils.isRewardCoupon(couponListsItem.get(position).getRewardCoupon()) && (BjsApplication.Companion.getInstance().getAutoDiscountPresent() == 0)) {
										if (!(coupon_list.contains("LoyaltyReward") || rewards_list.size() > 0)) {
											itemList.size();
										} else {
											for (int m = 0; m < itemList.size(); m++) {
												try {
													if (!(itemList.get(m).getRewardType() != null && itemList.get(m).getRewardType().contains("2") && itemList.get(m).getCouponCode() != null)) {
														continue;
													}
													if (BjsCouponUtils.isRewardCoupon(itemList.get(m).getRewardCoupon())) {
														continue;
													}

													// m-- steps back after a removal, so the entry that
													// shifts into slot m is also checked.
													if (!BjsCouponUtils.isRewardCoupon(itemList.get(m).getRewardCoupon()))
														itemList.remove(m--);

												} catch (Exception e) {
													AppLog.Companion.print("Offers",
															e);
												}
											}
										}

										String couponcode = couponListsItem.get(position).getCouponCode();
										String totalAmt = couponListsItem.get(position).getCouponName();

										RewardEntity pr = new RewardEntity();
										pr.setRewardId(couponListsItem.get(position).getCouponId());
										pr.setCouponType(couponListsItem.get(position).getCouponType());
										pr.setCouponCode(couponcode);
										pr.setRewardDesc(couponcode);
										pr.setRewardAmount(getDiscountAmount(position, couponListsItem, totalAmt));
										pr.setRewardPoints("0");
										pr.setRewardType("2");
										pr.setRewardQuantity("1");
										pr.setMin_check_total(couponListsItem.get(position).getMinCheckTotal());
										pr.setCouponPercentage(couponListsItem.get(position).getDiscPerc());
										pr.setRewardCoupon(couponListsItem.get(position).getRewardCoupon());
										itemList.add(pr);
										couponListsItem.get(position).setIsAdded(true);

										couponRewardsListItems.setVisibility(View.VISIBLE);
										BjsRewardOfferFragment.selectedTitle.setVisibility(View.VISIBLE);

										rewardPointAddAdapter = new RewardPointAddAdapter(getActivity(),
												itemList, offerLayout);
										rewardPointAddAdapter.setValuesForRewards(couponRewardsListItems, apply);
										couponRewardsListItems.setAdapter(rewardPointAddAdapter);


										// When the tapped coupon is not LoyaltyReward, this clears
										// the added flag of every added row except LoyaltyReward
										// and SIGNUPPIZOOKIE rows, provided itemList holds a
										// non-LoyaltyReward entry. The next loop sets the flag
										// again for each row whose code, ignoring case, is still
										// in itemList.
										for (int i2 = 0; i2 < couponListsItem.size(); i2++) {
											if (couponListsItem.get(i2).getIsAdded() && !couponListsItem.get(position).getCouponCode().contains("LoyaltyReward")) {
												if (itemList.size() > 0) {

													for (int j2 = 0; j2 < itemList.size(); j2++) {
														if (!itemList.get(j2).getCouponCode().contains("LoyaltyReward") && !couponListsItem.get(i2).getCouponCode().contains(
																"LoyaltyReward") && !couponListsItem.get(i2).getCouponCode().contains(
																"SIGNUPPIZOOKIE")) {
															couponListsItem.get(i2).setIsAdded(false);
														}

													}
												}
											}
										}

										for (int i1 = 0; i1 < couponListsItem.size(); i1++) {
											if (itemList.size() > 0) {
												for (int j1 = 0; j1 < itemList.size(); j1++) {
													if (itemList
															.get(j1)
															.getCouponCode()
															.equalsIgnoreCase(couponListsItem.get(i1).getCouponCode())) {
														if (!couponListsItem.get(i1).getCouponCode().contains("LoyaltyReward")) {
															couponListsItem.get(i1).setIsAdded(true);
														}
													}
												}
											}
										}
										adapter.notifyDataSetChanged();

										setSelectedCouponDeleteListener();

										//refresh coupon amount
										if (!TextUtils.isEmpty(couponListsItem.get(position).getDiscItemPerc()) && !couponListsItem.get(position).getDiscItemPerc().equalsIgnoreCase("50.00")) {
											refreshSelectedCouponPrice();
										}

										// The list height is grown only for non-LoyaltyReward
										// coupons.
										if (!couponListsItem.get(position).getCouponCode().contains("LoyaltyReward")) {
											ListView listView =
													BjsUtility.Companion.increaseListViewHeightBasedOnChildren(getActivity(), couponRewardsListItems,
															rewardPointAddAdapter);
											Objects.requireNonNull(listView).setAdapter(rewardPointAddAdapter);
										}
										if (rewardPointAddAdapter != null) {
											// Same give-back as in onCreateView. It also deselects
											// and un-adds the coupons whose id equals the reported
											// one.
											rewardPointAddAdapter.setSheetCallback((rewardListId, quantity) -> {
												loyaltyRewardCount = 0;
												for (int k = 0; k < Integer.parseInt(quantity); k++) {
													if (itemList.size() > 0) {
														updateRedeemPoints(rewardListId);
														if (itemList.get(itemList.size() - 1).getRewardType().contentEquals(
																"2")) {
															setCouponAmount(itemList.get(itemList.size() - 1));
														}
													}
												}
												Boolean flag1 = false;
												if (couponListsItem.get(position).getCouponId().contentEquals(rewardListId)) {
													couponListsItem.get(position).setIsSelected(flag1);
													adapter.notifyDataSetChanged();
												}
												for (int j = 0; j < couponListsItem.size(); j++) {
													if (couponListsItem.get(j).getCouponId().contentEquals(rewardListId)) {
														couponListsItem.get(j).setIsAdded(flag1);
														adapter.notifyDataSetChanged();
													}
												}
											});
										}
										apply.setClickable(true);
										apply.setTextColor(getActivity().getResources().getColor(R.color.buttondefaout));
										apply.setBackgroundResource(R.drawable.buttoncurve);
									} else if (couponListsItem.get(position).getCouponCode().equalsIgnoreCase("LoyaltyReward")) {
										showOfferView();
										String couponcode = couponListsItem.get(position).getCouponCode();
										String totalAmt = couponListsItem.get(position).getCouponName();
										RewardEntity pr = new RewardEntity();
										pr.setRewardId(couponListsItem.get(position).getCouponId());
										pr.setCouponType(couponListsItem.get(position).getCouponType());
										pr.setCouponCode(couponcode);
										pr.setRewardDesc(couponcode);
										pr.setRewardAmount(getDiscountAmount(position, couponListsItem, totalAmt));
										pr.setRewardPoints("0");
										pr.setRewardQuantity("1");
										pr.setRewardType("2");
										pr.setMin_check_total(couponListsItem.get(position).getMinCheckTotal());
										pr.setCouponPercentage(couponListsItem.get(position).getDiscPerc());
										pr.setRewardCoupon(couponListsItem.get(position).getRewardCoupon());
										if (coupon_list.contains(pr.getCouponCode())) {
											int remove_item = coupon_list.indexOf(pr.getCouponCode());
											itemList.remove(remove_item);
											if (!couponListsItem.get(position).getIsAdded()) {
												loyaltyRewardCount = loyaltyRewardCount + 1;
												pr.setRewardQuantity(String.valueOf(loyaltyRewardCount));
												itemList.add(remove_item, getLoyaltyReward(pr, loyaltyRewardCount));
												couponListsItem.get(position).setIsAdded(true);
											}

										} else {
											showOfferView();
											int childSize = itemList.size();
											if (BjsCouponUtils.isRewardCoupon(couponListsItem.get(position).getRewardCoupon())) {
												itemList.add(0, pr);

											} else {
												itemList.add(childSize, pr);
											}
											couponListsItem.get(position).setIsAdded(true);

										}
										couponRewardsListItems.setVisibility(View.VISIBLE);
										BjsRewardOfferFragment.selectedTitle.setVisibility(View.VISIBLE);
										showOfferView();
										rewardPointAddAdapter = new RewardPointAddAdapter(getActivity(), itemList, offerLayout);
										rewardPointAddAdapter.setValuesForRewards(couponRewardsListItems, apply);
										couponRewardsListItems.setAdapter(rewardPointAddAdapter);
										setSelectedCouponDeleteListener();


										// The list height grows only when a new entry was added,
										// not when an existing LoyaltyReward entry was replaced.
										if (!coupon_list.contains(pr.getCouponCode())) {

											ListView listView =
													BjsUtility.Companion.increaseListViewHeightBasedOnChildren(getActivity(), couponRewardsListItems,
															rewardPointAddAdapter);
											Objects.requireNonNull(listView).setAdapter(rewardPointAddAdapter);
										}
										//refresh coupon amount
										if (!TextUtils.isEmpty(couponListsItem.get(position).getDiscItemPerc()) && !couponListsItem.get(position).getDiscItemPerc().equalsIgnoreCase("50.00")) {
											refreshSelectedCouponPrice();
										}
										if (rewardPointAddAdapter != null) {
											rewardPointAddAdapter.setSheetCallback((rewardListId, quantity) -> {
												showOfferView();
												loyaltyRewardCount = 0;
												for (int k = 0; k < Integer.parseInt(quantity); k++) {
													if (itemList.size() > 0) {
														updateRedeemPoints(rewardListId);
														if (itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")) {
															setCouponAmount(itemList.get(itemList.size() - 1));
														}
													}
												}
												Boolean flag1 = false;
												if (couponListsItem.get(position).getCouponId().contentEquals(rewardListId)) {
													couponListsItem.get(position).setIsSelected(flag1);
													adapter.notifyDataSetChanged();
												}
												for (int j = 0; j < couponListsItem.size(); j++) {
													if (couponListsItem.get(j).getCouponId().contentEquals(rewardListId)) {
														couponListsItem.get(j).setIsAdded(flag1);
														adapter.notifyDataSetChanged();
													}
												}
											});
										}

										apply.setClickable(true);
										apply.setTextColor(getActivity().getResources().getColor(R.color.buttondefaout));
										apply.setBackgroundResource(R.drawable.buttoncurve);
									} else {
										// Remaining cases: no type "2" entry to replace, a reward
										// coupon, or an automatic discount present. A reward
										// coupon not yet added goes first with the loyalty count
										// raised by one. Another coupon is appended only without
										// an automatic discount; otherwise an alert is shown. If
										// getDialogMessage is true, the list is refreshed without
										// the coupon.
										showOfferView();
										String couponcode = couponListsItem.get(position).getCouponCode();
										String totalAmt = couponListsItem.get(position).getCouponName();
										RewardEntity pr = new RewardEntity();
										pr.setRewardId(couponListsItem.get(position).getCouponId());
										pr.setCouponType(couponListsItem.get(position).getCouponType());
										pr.setCouponCode(couponcode);
										pr.setRewardDesc(couponcode);
										pr.setRewardAmount(getDiscountAmount(position, couponListsItem, totalAmt));
										pr.setRewardPoints("0");
										pr.setRewardType("2");
										pr.setRewardQuantity("1");
										pr.setCouponPercentage(couponListsItem.get(position).getDiscPerc());
										pr.setMin_check_total(couponListsItem.get(position).getMinCheckTotal());
										pr.setRewardCoupon(couponListsItem.get(position).getRewardCoupon());
										if (BjsCouponUtils.isRewardCoupon(couponListsItem.get(position).getRewardCoupon())) {
											showOfferView();
											if (!couponListsItem.get(position).getIsAdded()) {

												loyaltyRewardCount = loyaltyRewardCount + 1;
												itemList.add(0, getLoyaltyReward(pr, loyaltyRewardCount));
												couponListsItem.get(position).setIsAdded(true);
											}

										} else {
											if ((BjsApplication.Companion.getInstance()).getAutoDiscountPresent() == 0) {
												couponListsItem.get(position).setIsAdded(true);
												itemList.add(itemList.size(), pr);
											} else {
												BjsUtility.Companion.setCurrentContext(getActivity());
												if (!(BjsApplication.Companion.getInstance()).getDialogMessage()) {
													BjsUtility.Companion.showAlertWithNoJustifiedText(
															getActivity().getString(
																	R.string.auto_discount_coupon_text));

													return;
												}
											}
										}
										couponRewardsListItems.setVisibility(View.VISIBLE);
										BjsRewardOfferFragment.selectedTitle.setVisibility(View.VISIBLE);
										showOfferView();
										rewardPointAddAdapter = new RewardPointAddAdapter(getActivity(), itemList, offerLayout);
										rewardPointAddAdapter.setValuesForRewards(couponRewardsListItems, apply);
										couponRewardsListItems.setAdapter(rewardPointAddAdapter);
										setSelectedCouponDeleteListener();
										//refresh coupon amount
										if (!TextUtils.isEmpty(couponListsItem.get(position).getDiscItemPerc()) && !couponListsItem.get(position).getDiscItemPerc().equalsIgnoreCase("50.00")) {
											refreshSelectedCouponPrice();
										}
										ListView listView =
												BjsUtility.Companion.increaseListViewHeightBasedOnChildren(getActivity(), couponRewardsListItems,
														rewardPointAddAdapter);
										Objects.requireNonNull(listView).setAdapter(rewardPointAddAdapter);
										if (rewardPointAddAdapter != null) {
											rewardPointAddAdapter.setSheetCallback((rewardListId, quantity) -> {
												loyaltyRewardCount = 0;
												for (int k = 0; k < Integer.parseInt(quantity); k++) {
													if (itemList.size() > 0) {
														updateRedeemPoints(rewardListId);
														if (itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")) {
															setCouponAmount(itemList.get(itemList.size() - 1));
														}
													}
												}
												Boolean flag1 = false;
												if (couponListsItem.get(position).getCouponId().contentEquals(rewardListId)) {
													couponListsItem.get(position).setIsSelected(flag1);
													adapter.notifyDataSetChanged();
												}
												for (int j = 0; j < couponListsItem.size(); j++) {
													if (couponListsItem.get(j).getCouponId().contentEquals(rewardListId)) {
														couponListsItem.get(j).setIsAdded(flag1);
														adapter.notifyDataSetChanged();
													}
												}
											});
										}
										apply.setClickable(true);
										apply.setTextColor(getActivity().getResources().getColor(R.color.buttondefaout));
										apply.setBackgroundResource(R.drawable.buttoncurve);
									}
								} else {
									// Reached when expire_coupen is true, which checkForValidDay
									// leaves set when the day fails with dialogs suppressed. A
									// non-reward coupon gets the automatic-discount text if one is
									// present, otherwise offers_alert_1 unless dialogs are
									// suppressed.
									BjsUtility.Companion.setCurrentContext(getActivity());
									couponListsItem.get(position).setSelected(false);
									couponListsItem.get(position).setIsSelected(false);
									if (!BjsCouponUtils.isRewardCoupon(couponListsItem.get(position).getRewardCoupon())) {
										if ((BjsApplication.Companion.getInstance()).getAutoDiscountPresent() == 1) {
											BjsUtility.Companion.showAlertWithNoJustifiedText(
													getActivity().getString(R.string.auto_discount_coupon_text));
											return;
										}
									}
									if (!(BjsApplication.Companion.getInstance()).getDialogMessage()
											&& !BjsCouponUtils.isRewardCoupon(couponListsItem.get(position).getRewardCoupon())) {
										BjsUtility.Companion.showAlertWithNoJustifiedText(
												getActivity().getString(R.string.offers_alert_1));
									}
									return;
								}
							} catch (NumberFormatException | Resources.NotFoundException e) {
								// Number and resource errors in the add path are logged and end
								// the tap.
								logger.log(Level.INFO, MESSAGE, e);
							}
						}
					} catch (Exception e) {
						logger.log(Level.ALL, MESSAGE, e);
					}
					if (!offerCheck()) {
						if (!expire_coupen) {
							BjsUtility.Companion.setCurrentContext(getActivity());
							couponListsItem.get(position).setIsSelected(false);
							adapter.notifyDataSetChanged();
							if (!(BjsApplication.Companion.getInstance()).getDialogMessage()) {
								BjsUtility.Companion.showAlertWithNoJustifiedText(
										getString(R.string.offers_alert_2));
							}
						}

					}
				});
			} else {
				if (couponRewardsListItems != null) {
					couponRewardsListItems.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			}
		}
		(BjsApplication.Companion.getInstance()).setHideOptInPopupBackPressed(true);
		// The host activity must be a BjsMainActivity, or the cast throws.
		if (getActivity() != null) {
			((BjsMainActivity) getActivity()).showOptInDialog(false);
		}

	}

	/**
	 * Resets all four flags of the row and shrinks the applied-rewards list. If itemList is now
	 * empty, the panel, title and list are hidden, and apply is disabled unless Utility's
	 * rewards-apply state is set. With entries left, showOfferView resizes the panel.
	 */
	private void setDefaultStateSelection(int position) {
		couponListsItem.get(position).setIsSelected(false);
		couponListsItem.get(position).setIsAdded(false);
		couponListsItem.get(position).setSelected(false);
		couponListsItem.get(position).setAdded(false);
		BjsUtility.Companion.reduceAppliedRewardListHeight(couponRewardsListItems, rewardPointAddAdapter, BjsRewardListFragment.itemList);

		if (BjsRewardListFragment.itemList.size() == 0) {
			if (!Utility.INSTANCE.getRewardsApplyButtonState()) {
				if (offerLayout != null) {
					BjsUtility.showDefaultMarginForListView(getContext(), offerLayout);
					offerLayout.setVisibility(View.INVISIBLE);
				}
				BjsRewardOfferFragment.selectedTitle.setVisibility(View.GONE);
				couponRewardsListItems.setVisibility(View.GONE);
				apply.setClickable(false);
				apply.setTextColor(Color.parseColor("#5e5e5e"));
				apply.setBackgroundResource(R.drawable.but_graycurve);

			} else {
				if (offerLayout != null) {
					BjsUtility.showDefaultMarginForListView(getContext(), offerLayout);
					offerLayout.setVisibility(View.INVISIBLE);
				}
				BjsRewardOfferFragment.selectedTitle.setVisibility(View.GONE);
				couponRewardsListItems.setVisibility(View.GONE);

			}

		} else {
			showOfferView();
		}


	}

	/**
	 * Rejects the coupon with offers_alert_4 when its expiry date is strictly before the current
	 * date, with both dates parsed through BjsUtility. The expiry day itself passes, and an empty
	 * expiry string always passes.
	 */
	private boolean checkForExpiredCoupons(int position) {

		CouponList couponListItem = couponListsItem.get(position);

		if (!TextUtils.isEmpty(couponListItem.getExpiryDate())) {
			Date expiryDate = BjsUtility.Companion.getDateFromString(BjsUtility.Companion.getDateStringWithTwoDigitYear(couponListItem.getExpiryDate()));
			Date currentDate = BjsUtility.Companion.getDateFromString(BjsUtility.Companion.getCurrentDateString());

			// requireNonNull throws if the expiry string cannot be parsed into a date.
			if (Objects.requireNonNull(expiryDate).before(currentDate)) {

				BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
				BjsUtility.Companion.showAlertWithNoJustifiedText(getActivity().getString(R.string.offers_alert_4));
				return false;
			}

		}

		return true;
	}

	/**
	 * Fails only when the coupon does not allow the saved order type, "Dine In" by default, and
	 * the flow is not mobile pay.
	 */
	private boolean checkForOrderType(int position) {
		if (!BjsCouponUtils.checkOrderType(couponListsItem.get(position), SharedPreferenceData.getSaveModeSelect(
				getActivity()).getString("OrderType", "Dine In"))) {
			if (!(BjsApplication.Companion.getInstance()).isFromMobilePay()) {
				BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
				BjsUtility.Companion.showAlert(getString(R.string.not_valid_coupon_order_type));
				return false;
			}
		}
		return true;
	}

	/**
	 * Rejects a non-LoyaltyReward coupon whose exact code is already in itemList. LoyaltyReward
	 * coupons pass, since the tap handler raises their quantity instead.
	 */
	private boolean checkCouponAlreadyApplied(int position) {
		if (itemList.size() > 0 && !couponListsItem.get(position).getCouponCode().contains("LoyaltyReward")) {
			for (int i = 0; i < itemList.size(); i++) {
				if (!TextUtils.isEmpty(itemList.get(i).getCouponCode()) && itemList.get(i).getCouponCode().equals(couponListsItem.get(position).getCouponCode())) {
					BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
					BjsUtility.Companion.showAlertWithNoJustifiedText(
							getActivity().getString(R.string.already_selected));
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Picks the day to test. Outside mobile pay it uses the saved orderdate if present, else
	 * today; in mobile pay it uses the app's check date if set, else today. It fails with
	 * offers_alert_6 when the coupon lists two or more days that exclude that day, so "1,7" fails
	 * on DAY_OF_WEEK 4.
	 */
	private boolean checkForValidDay(int position) {
		validDays = couponListsItem.get(position).getValidDays();
		validDaysArray = Arrays.asList(validDays.split(","));
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.SUNDAY);

		if (!(BjsApplication.Companion.getInstance()).isFromMobilePay() || TextUtils.isEmpty((BjsApplication.Companion.getInstance()).getCheckDate())) {
			if (!(BjsApplication.Companion.getInstance()).isFromMobilePay() && !TextUtils.isEmpty(SharedPreferenceData.getForSubmitOrder(
					getActivity()).getString("orderdate", null))) {
				cal.setTime(BjsUtility.Companion.getDateFromString(SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null)));
			}
		} else {
			cal.setTime(BjsUtility.Companion.getDateFromString((BjsApplication.Companion.getInstance()).getCheckDate()));
		}
		int todayDay = cal.get(Calendar.DAY_OF_WEEK);
		expire_coupen = false;
		if (validDaysArray.size() > 1) {
			if (!validDaysArray.contains(todayDay + "")) {
				expire_coupen = true;
				BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
				couponListsItem.get(position).setSelected(false);
				couponListsItem.get(position).setIsSelected(false);
				// With dialogs suppressed, the row is deselected and expire_coupen set, but true
				// is returned, so the tap goes on to the branch that skips adding.
				if (!(BjsApplication.Companion.getInstance()).getDialogMessage()) {
					BjsUtility.Companion.showAlertWithNoJustifiedText(getString(R.string.offers_alert_6));
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Fails with offers_alert_7 when checkMinimum reports a shortfall and the minimum is not
	 * exactly "0.00". It passes when no sub_total or minimum is known.
	 */
	private boolean checkForSubTotal(int position) {
		if (subtotalValue != null && minCheckTotal != null) {
			if (checkMinimum()) {
				if (!minCheckTotal.equalsIgnoreCase("0.00")) {
					couponListsItem.get(position).setIsSelected(false);
					expire_coupen = true;
					BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
					BjsUtility.Companion.showAlert(getString(R.string.offers_alert_7));
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Names with "%" among their first three characters use calculateDiscountAmount unless the
	 * type is "8": "20% Off" has "%" at index 2, but "Save 20%" does not qualify. Because "50% Off
	 * Pizza" also has "%" at index 2, the pizza branch is reached only for type "8" coupons with
	 * discount "0.0".
	 */
	private String getDiscountAmount(int position, List<CouponList> couponListsItem, String totalAmt) {
		if (totalAmt.contains("%") && totalAmt.indexOf("%") < 3 && !couponListsItem.get(position).getCouponType().equalsIgnoreCase("8")) {
			return calculateDiscountAmount();
		} else if (!TextUtils.isEmpty(couponListsItem.get(position).getDiscAmt()) && couponListsItem.get(position).getDiscAmt().equalsIgnoreCase("0.0") && !TextUtils.isEmpty(totalAmt) && totalAmt.equalsIgnoreCase("50% Off Pizza")) {
			return getDiscountPizzaAmount();
		} else {
			return couponListsItem.get(position).getDiscAmt();
		}
	}

	/**
	 * Returns the index of the first coupon whose id equals the first valid offer id as text,
	 * ignoring case, or -1. An exception, such as from an empty id list, is logged and also gives
	 * -1.
	 */
	private int checkOfferExist(ArrayList<Integer> validOfferIds, List<CouponList> couponListsItem) {
		try {
			for (int i = 0; i < couponListsItem.size(); i++) {
				if (couponListsItem.get(i).getCouponId().equalsIgnoreCase(String.valueOf(validOfferIds.get(
						0)))) {
					return i;
				}
			}
		} catch (Exception e) {
			AppLog.Companion.print("offers", e);
		}
		return -1;
	}

	/**
	 * Recomputes the amounts of applied type "2" entries that are not reward coupons, looking each
	 * up by code in couponListsItem. Percentage-named coupons use calculateDiscountAmount, and
	 * others use their discount amount. An entry whose code is not in the current list keeps its
	 * amount, and any exception ends the pass.
	 */
	private void refreshSelectedCouponPrice() {
		try {
			for (RewardEntity pr : itemList) {
				if (pr.getRewardType().equalsIgnoreCase("2") && !BjsCouponUtils.isRewardCoupon(pr.getRewardCoupon())) {
					CouponList couponList = getCouponListItem(pr.getCouponCode());
					if (couponList != null) {
						String couponName = couponList.getCouponName();
						pr.setRewardAmount(couponName.contains("%") && couponName.indexOf("%") < 3 ? calculateDiscountAmount() : couponList.getDiscAmt());
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.ALL, MESSAGE, e);
		}
	}

	/**
	 * Returns the first coupon whose code matches, ignoring case, or null when none does.
	 */
	private CouponList getCouponListItem(String couponCode) {
		for (CouponList couponList : couponListsItem) {
			if (couponList.getCouponCode().equalsIgnoreCase(couponCode)) {
				return couponList;
			}
		}
		return null;
	}

	/**
	 * Restores added flags for LoyaltyReward rows from the applied entry's quantity: quantity "2"
	 * marks the first two rows whose code contains LoyaltyReward. This relies on the caller having
	 * cleared every flag first.
	 */
	private void checkForExistingRewardCoupon() {
		ArrayList<String> coupon_list = new ArrayList<>();
		for (RewardEntity pR : itemList) {
			coupon_list.add(pR.getCouponCode());
		}
		//checking loyalty rewards coupon in Reward list.
		if (coupon_list.contains("LoyaltyReward")) {
			loyaltyRewardCount = Integer.parseInt(itemList.get(coupon_list.indexOf("LoyaltyReward")).getRewardQuantity());
			int iterator = loyaltyRewardCount;
			for (int i = 0; i < couponListsItem.size(); i++) {
				if (couponListsItem.get(i).getCouponCode().contains("LoyaltyReward") && iterator > 0) {
					couponListsItem.get(i).setIsAdded(true);
					iterator--;
				}
			}
		}
	}

	/**
	 * Puts the scanned code in the text field, which fires the TextWatcher and enables the add
	 * button for that code.
	 */
	@Override
	public void getCode(String code) {
		mAddOfferet.setText(code);
	}
}
