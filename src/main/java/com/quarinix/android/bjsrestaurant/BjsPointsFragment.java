/*
 * Shows the signed-in member's loyalty screen: a points bar toward a 100-point reward, a Code 39
 * barcode of the loyalty ID, old-program reward images, and a barcode message chosen from
 * geofence, location, open-check, dine-in and wait-list state. Each onResume hides the main views
 * and starts UpdatePrePoints; its onPostExecute fills the points views and then calls
 * handleStateChange, which geofence broadcasts and GPS callbacks also call with fresh flags. A
 * guest-check flow takes a table number, looks the check up with FindCheckAsyncTask, lists its
 * items and links it to the loyalty ID. A missing-points flow collects details in a dialog
 * fragment and reports the outcome of AddMissingPointsAsyncTask in a popup. A Google API client
 * and a LocationManager listener supply locations, and the geofenced site's coordinates are looked
 * up in the local restaurant database.
 */
package com.quarinix.android.bjsrestaurant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.quarinix.android.adapter.ItemsOrderedListAdapter;
import com.quarinix.android.adapter.RewardsOldPointsAdapter;
import com.quarinix.android.async.AddMissingPointsAsyncTask;
import com.quarinix.android.async.FindCheckAsyncTask;
import com.quarinix.android.async.LinkCheckToLoyaltyAsyncTask;
import com.quarinix.android.bjsentities.AddMissingPointsVO;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.CustomPopupVO;
import com.quarinix.android.bjsentities.FindCheckDataEntry;
import com.quarinix.android.bjsentities.ItemLists;
import com.quarinix.android.bjsentities.LoyaltyPointsData;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB;
import com.quarinix.android.db.MenuAccountListDBHelper;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.db.ShoppingCart;
import com.quarinix.android.interfaces.GPSStateDetectorInterface;
import com.quarinix.android.interfaces.GetMenuAccountListInterface;
import com.quarinix.android.interfaces.OnFindCheckResponse;
import com.quarinix.android.interfaces.OnLinkCheckToLoyaltyResponse;
import com.quarinix.android.myprofile.BjsMyProfileFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PermissionUtil;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.net.HttpURLConnection;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the callback interfaces so the async tasks, the hosting activity, the location client
 * and the missing-points dialog can report back into this fragment. Most callbacks use
 * getActivity() and the view fields bound in initialize, so they expect the fragment to be
 * attached and its view to have been created.
 */
public class BjsPointsFragment extends Fragment implements GPSStateDetectorInterface, GetMenuAccountListInterface, OnFindCheckResponse, OnLinkCheckToLoyaltyResponse, GoogleApiClient.ConnectionCallbacks,
															GoogleApiClient.OnConnectionFailedListener, AddMissingPointsDialogFragment.AddMissingPointsListener,
															AddMissingPointsAsyncTask.AddMissingPointsApiListener {
	/**
	 * View references bound once in initialize; hideLayout, showAlreadyOpted, setFontStyle and
	 * handleStateChange all toggle or fill these same views, so a view dropped from the layout
	 * breaks several of those methods at once.
	 */
	private TextView points_header, reward_id_txt, txt_id, textView2, textView4, textView6, txt_name, txt_points,
			 your_next_reward_id, discount_offer, hundred_points, locationOff, barcodeInfoText, loyalityIDLinkedCheckText,
			textloyalty;
	private JustifiedTextView loyalityGuestCheckText;
	private Button guestCheckButton;
	private SeekBar mPointsBar;
	private ImageView imageView;
	private Dialog itemsOrderedInTableDialog;
	private Fragment fragment;
	/**
	 * Values of the check found by table number, stored in onFindCheckResponseListResponse and
	 * read later by the items popup (subtotal and tax must parse as floats) and by its Yes button,
	 * which sends them to LinkCheckToLoyaltyAsyncTask.
	 */
	private String checkSubTotal, checkTax, checkSiteId, checkDate, checkNumber, tableNumber;
	/**
	 * loyaltyId starts from the stored customer details and is read again from the stored account
	 * details when a table number is submitted; pointValue is the stored balance string;
	 * mOpenCheck comes from the points response and is compared with "0" and "1"; siteLatitude and
	 * siteLongitude come from the database lookup in getCurrentLocation.
	 */
	private String loyaltyId,  pointValue, mOpenCheck, userName, lastName, mSiteId, geofenceSiteName, siteLatitude, siteLongitude;
	/**
	 * Parallel lists rebuilt for each found check: the name at index i and the price at index i
	 * describe the same ordered item, and both are passed together to ItemsOrderedListAdapter.
	 */
	private ArrayList<String> itemOrderedInTable, ItemOrderedInTablePrice;
	private EditText enterTableNumber_edit;
	/**
	 * Text from the points response; showAlreadyOpted shows it under the points only when it is
	 * non-empty.
	 */
	private String oldPointText;
	private GoogleApiClient googleApiClientObject;
	private MenuAccountListDBHelper menuAccountItemListObject;
	private BJSRestaurantDB restaurantDBObject;

	/**
	 * Shared log text for exceptions caught and logged throughout the fragment.
	 */
	public static final String MESSAGE = "Unexpected Exception in processing!";
	private final Logger logger = Logger.getLogger(BjsPointsFragment.class.getName());

	/**
	 * Opaque ARGB colours written into the barcode bitmap: BLACK for set modules, WHITE for empty
	 * ones.
	 */
	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;
	private static final String TAG = "BjsPointsFragment";
	// manager for detecting the location
	private LocationManager locationManager;
	/**
	 * Registered in onConnected only when the application has no last known location, and removed
	 * again in onPause, onDestroy, or getCurrentLocation once the site coordinates are known.
	 */
	private MyLocationListener listener;
	/**
	 * Both dialog references are kept so the show methods can return early while a copy is already
	 * visible, which prevents a second tap from stacking two dialogs.
	 */
	private RewardsProgramUpdateDialog rewardsProgramUpdateDialog;
	private OldRewardsProgramUpdateDialog oldrewardsProgramUpdateDialog;
	// progress dialog
	private ProgressDialog pDialog;
	/**
	 * Parsed by Gson from the first entry of the points response; handleOldPoints and
	 * showOptInStatus both compare its old point balance against 75, and until the first
	 * successful load it is null and that balance counts as 0.
	 */
	private LoyaltyPointsData loyaltyPointsData;

	private LinearLayout pointsLayout, mainOptInLayout, guestCheckLl, addMyPointsLl;
	private Dialog enterTableNumberDialog, incorrectTableNumberDialog;
	private LinearLayout optInLayout;
	private Button optInButton;
	private TextView rewards_points_remaining_txt, old_point_text;
	private View dividerPointsLayout, dividerOptin, barCodeImageDivider, rewardIdPointsDivider;
	private Typeface typefaceBold, typefaceMedium, typefaceBook;
	private AddMissingPointsDialogFragment addMissingPointsDialogFragment;
	private ViewGroup pointsMainLayout, barcodeImageLayout, userNextRewardLayout;
	private ImageView premierRewardsInfoIcon;
	private ViewGroup oldPointsBottomLayout;
	private TextView oldPointsValueText;
	private RecyclerView oldPointsRecyclerView;
	/**
	 * Receives the local "GEO_EVENT" broadcast registered in onCreateView and unregistered in
	 * onDestroy. The boolean extra tells whether the user is inside the geofence; requireNonNull
	 * throws if the intent carries no extras, before the attachment check runs.
	 */
	private final BroadcastReceiver geoFencingEventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Read before the getActivity() check, so a broadcast without extras fails even when
			// the fragment is detached.
			boolean boundary = Objects.requireNonNull(intent.getExtras()).getBoolean("USER_ENTER_EXIT_GEO_FENCING");
			if (getActivity() == null) {
				return;
			}
			final boolean locationEnabled = BjsUtility.Companion.isLocationEnabled(getActivity());
			handleStateChange(boundary, locationEnabled);
		}
	};

	/**
	 * Returns "UTF-8" as soon as one character is above 0xFF, otherwise null. For an all-ASCII
	 * loyalty ID the result is null, so encodeAsBitmap passes no hints and the writer uses its
	 * default character set.
	 */
	private static String guessAppropriateEncoding(CharSequence contents) {
		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initialize must run before premierRewardsPlusPopup, because the info icon it wires up is
		// only bound inside initialize, and initialize also loads the stored preference values the
		// padding choice depends on.
		View view = inflater.inflate(R.layout.bjs_points_tab, container, false);
		initialize(view);
		premierRewardsPlusPopup();

		//Registering broadcast
		LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(geoFencingEventReceiver,
				new IntentFilter("GEO_EVENT"));

		BjsApplication mBjsApplication = BjsApplication.Companion.getInstance();
		geofenceSiteName  = mBjsApplication.getGeoFencingLocationName();

		// The local database helpers are opened only when this process is the app's main process;
		// getCurProcessName returns "none" on failure, which skips the block. restaurantDBObject
		// and menuAccountItemListObject are assigned only here and used later by
		// getCurrentLocation and onGetMenuAccountList.
		if (getCurProcessName(getActivity().getApplicationContext()).equals("com.quarinix.android.bjsrestaurant")) {
			try {
				menuAccountItemListObject = new MenuAccountListDBHelper(getActivity());
				menuAccountItemListObject.open();
				restaurantDBObject = new BJSRestaurantDB(getActivity());
				restaurantDBObject.open();

				ShoppingCart shoppingCartObject = new ShoppingCart(getActivity());
				shoppingCartObject.open();

				MenuList menuListObject = new MenuList(getActivity());

				menuListObject.open();
				GO_GroupOrderShoppingCartDB shoppingCartObjectObject = new GO_GroupOrderShoppingCartDB(getActivity());

				shoppingCartObjectObject.open();
			}   catch(SQLException sqlException) {
				Log.i("BjsPointsFragment ::", "Exception ::"+ sqlException);
			}
		}

		//Get Geofence Site name..
		BjsApplication instance = BjsApplication.Companion.getInstance();
		geofenceSiteName = instance.getGeoFencingLocationName();

		// Read only for the debug log below; the value does not affect this screen.
		String showOrderlistmode = instance.getShowOrderlistmode();

		if(BjsUtility.Companion.getDEBUG()) {
			Log.d("Order List","Order List" + showOrderlistmode);
		}

		//Get site Id
		mSiteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid",null);

		// buildng Google API Client
		buildGoogleApiClient();

		// With a chosen site the user can enter a table number at once; without one the finder
		// dialog offers to pick a restaurant or join a group order.
		guestCheckButton.setOnClickListener(v -> {
			//This method is used to find the restaurants based on the locations
			if(mSiteId != null){
				showTableNumberEntryPopUp();
			} else{
				displayRestaurantFinderDialog();
			}
		});
		return view;
	}

	private void premierRewardsPlusPopup() {
		// A tap opens the rewards-program update dialog, which showRewardsProgramUpdatePopUp keeps
		// to a single visible copy.
		premierRewardsInfoIcon.setOnClickListener(v -> showRewardsProgramUpdatePopUp(getActivity()));
	}

	/**
	 * Starts the points download only when the network is available, otherwise shows the network
	 * dialog. Called from onResume and after missing points are added; running on
	 * THREAD_POOL_EXECUTOR keeps it from waiting behind other AsyncTasks on the default serial
	 * executor.
	 */
	private void callPointsAndWaitListAPI() {
		if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
			try {
				new UpdatePrePoints().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			} catch (Exception e) {
				Log.d(TAG, "Exception in update points ::" + e);
			}
		} else {
			BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
		}
	}

	/**
	 * Finds the running process whose pid equals this one and returns its name. If no entry
	 * matches or any exception is thrown, for example a null process list, the result is "none".
	 */
	private String getCurProcessName(Context applicationContext) {
		try {
			int pid = android.os.Process.myPid();
			ActivityManager manager = (ActivityManager) applicationContext.getSystemService(Activity.ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
				if (processInfo.pid == pid)
					return processInfo.processName;
			}
		} catch (Exception e) {
			logger.log(Level.INFO, "Array index out of bound");
		}
		return "none";
	}

	/**
	 * Binds every view field, loads typefaces from assets, reads the stored customer values and
	 * wires the click listeners. Everything else in the fragment reads these fields, so this must
	 * run first, from onCreateView.
	 */
	private void initialize(View view) {
		typefaceBold = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Bold.ttf");
		typefaceMedium = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
		typefaceBook = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf");

		// Hides a layout owned by the main activity while this screen is shown; requireNonNull
		// throws if the activity has not created it.
		LinearLayout m = BjsMainActivity.Companion.getCopyrigths();
		Objects.requireNonNull(m).setVisibility(View.GONE);
		// Loads the stored customer and points values before initializePadding, which reads
		// pointValue to choose the bar padding.
		SharedPreferenceData();

		pointsMainLayout = view.findViewById(R.id.pointsMainLayout);
		Button btn_reward_catlog = view.findViewById(R.id.btn_reward_catlog);
		premierRewardsInfoIcon = view.findViewById(R.id.premier_rewards_info_icon);
		Button btnmyprofile = view.findViewById(R.id.btu_updateprofile);
		imageView = view.findViewById(R.id.barcode_image);

		dividerPointsLayout = view.findViewById(R.id.divider_pointslayout);
		dividerOptin = view.findViewById(R.id.divider_optin);
		barcodeInfoText = view.findViewById(R.id.barcode_name);
		TextView textView7 = view.findViewById(R.id.old_rewards_points_txt);
		TextView guestCheckTv = view.findViewById(R.id.guest_check_tv);
		textView2 = view.findViewById(R.id.textView2);
		textView4 = view.findViewById(R.id.textView4);
		textView6 = view.findViewById(R.id.textView6);
		textloyalty = view.findViewById(R.id.textloyalty);

		guestCheckButton = view.findViewById(R.id.button_guest_check);
		guestCheckLl = view.findViewById(R.id.button_guest_check_ll);
		addMyPointsLl = view.findViewById(R.id.button_add_missing_points_ll);
		locationOff = view.findViewById(R.id.location_off);
		txt_name = view.findViewById(R.id.txt_name);
		txt_points = view.findViewById(R.id.points_tv);
		points_header = view.findViewById(R.id.points_header);
		reward_id_txt = view.findViewById(R.id.reward_id_txt);
		your_next_reward_id = view.findViewById(R.id.your_next_reward_id);
		hundred_points = view.findViewById(R.id.hundred_points);
		discount_offer = view.findViewById(R.id.discount_offer);
		mPointsBar = view.findViewById(R.id.seekbar_page_number);
		// Called only after mPointsBar is bound, since it sets that view's padding.
		initializePadding();
		optInLayout = view.findViewById(R.id.optin_layout);
		optInButton = view.findViewById(R.id.optin_button);

		LinearLayout myprofile_layout = view.findViewById(R.id.myprofile_layout);
		LinearLayout history_layout = view.findViewById(R.id.history_layout);

		mainOptInLayout = view.findViewById(R.id.main_optin_ll);
		rewards_points_remaining_txt = view.findViewById(R.id.rewards_points_remaining_txt);
		txt_id = view.findViewById(R.id.rewards_txt_id);
		old_point_text = view.findViewById(R.id.old_point_text);
		pointsLayout = view.findViewById(R.id.points_layout);
		loyalityGuestCheckText = view.findViewById(R.id.loyality_guestcheck_text);

		loyalityGuestCheckText.setTypeface(typefaceBook);
		btnmyprofile.setTypeface(typefaceBold);
		btn_reward_catlog.setTypeface(typefaceBold);
		barcodeInfoText.setTypeface(typefaceBold);
		textView7.setTypeface(typefaceBold);
		guestCheckTv.setTypeface(typefaceBold);
		old_point_text.setTypeface(typefaceBold);
		guestCheckButton.setTypeface(typefaceBold);
		locationOff.setTypeface(typefaceBold);
		loyalityGuestCheckText.setTypeface(typefaceBook);
		loyalityIDLinkedCheckText = view.findViewById(R.id.loyality_linked_check_text);

		// With a maximum of 100, progress equals the point balance; a balance of 40 fills 40% of
		// the bar, and any balance of 100 or more fills it completely.
		mPointsBar.setMax(100);

		barcodeImageLayout = view.findViewById(R.id.barcodeImageLayout);
		TextView barcodeImageDesc = view.findViewById(R.id.barcodeImageDesc);
		barcodeImageDesc.setTypeface(typefaceBold);
		userNextRewardLayout = view.findViewById(R.id.userNextRewardLayout);
		barCodeImageDivider = view.findViewById(R.id.barCodeImageDivider);
		rewardIdPointsDivider = view.findViewById(R.id.rewardIdPointsDivider);
		myprofile_layout.setOnClickListener(v -> showMyProfile());

		history_layout.setOnClickListener(v -> showHistory());
		// the seek bar only displays the points, touches other than move/down/up are consumed
		mPointsBar.setOnTouchListener((v, event) -> {
			// Returning false for DOWN, MOVE and UP leaves those events to the SeekBar's own
			// handling; showAlreadyOpted disables the bar so the thumb does not follow them.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				return false;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return false;
			}
			return event.getAction() != MotionEvent.ACTION_UP;
		});

		loyalityGuestCheckText.setText("Your loyality ID is on your Check, and you are earning points for this visit. You can pay for your Check using Mobile Pay whenever you are ready.");

		// Html.fromHtml applies the grey font colour and line break from the markup.
		loyalityIDLinkedCheckText.setText(Html.fromHtml("<font color='#585858'>Find your Table number on your Check or ask your server <br> </font>"));
		loyalityIDLinkedCheckText.setTypeface(typefaceBold);

		// Runs after the typefaces are loaded, because the old-points views are styled with
		// typefaceBold and typefaceMedium.
		initializeOldPointsLayout(view, getActivity());

		Button addMissingPointsButton = view.findViewById(R.id.button_add_missing_points);
		addMissingPointsButton.setTypeface(typefaceBold);

		// Checks the network before opening the dialog, so the user is not asked for details that
		// could not be sent.
		addMissingPointsButton.setOnClickListener(v -> {
			if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
				showAddMissingPointsPopUp();
			} else{
				BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
			}
		});
	}

	/**
	 * Replaces the main container and adds the transaction to the back stack, so Back returns to
	 * this screen; the field fragment keeps the screen last navigated to.
	 */
	private void showHistory() {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		fragment = new BjsHistoryFragment();
		fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "history").addToBackStack(null).commit();
	}

	/**
	 * Same navigation as showHistory, tagged "myprofile".
	 */
	private void showMyProfile() {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		fragment = new BjsMyProfileFragment();
		fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "myprofile").addToBackStack(null).commit();
	}

	/**
	 * Chooses bar padding by screen density. For example, 320 dpi (DENSITY_XHIGH) gives (6, 0, 6,
	 * 6); 420 dpi with a stored balance of "12" gives a left padding of 18 and with no or zero
	 * balance 14; 560, 640 and every other density give (19, 12, 8, 12).
	 */
	private void initializePadding() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;

		switch (densityDpi) {
			case DisplayMetrics.DENSITY_XHIGH:
				mPointsBar.setPadding(6, 0, 6, 6);
				break;

			case 400:
			case 480:
			case 420:
				// pointValue is parsed here, so a non-numeric stored balance throws from
				// initialize at 400, 420 or 480 dpi.
				if (pointValue != null && Integer.parseInt(pointValue) > 0) {
					mPointsBar.setPadding(18, 5, 6, 11);
				} else {
					mPointsBar.setPadding(14, 5, 6, 11);
				}
				break;
			case 560:
			case 640:
				mPointsBar.setPadding(19, 12, 8, 12);
				break;
			default:
				mPointsBar.setPadding(19, 12, 8, 12);
				break;
		}
	}

	/**
	 * Binds the old-program section: a horizontal RecyclerView for reward images and the balance
	 * text, styled with the loaded typefaces. The context passed in is the activity, which the
	 * info icon's listener casts to show its dialog.
	 */
	private void initializeOldPointsLayout(View view, Context context) {
		oldPointsBottomLayout = view.findViewById(R.id.old_points_bottom_layout);
		TextView pointsTitleQualiTextView = view.findViewById(R.id.old_points_qualify_title);
		TextView pointsTitleTextView = view.findViewById(R.id.old_points_title);
		ImageView rewardsProgramUpdateInfoIcon = view.findViewById(R.id.rewards_program_update_info_icon);
		oldPointsRecyclerView = view.findViewById(R.id.old_points_recycler_view);
		oldPointsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		oldPointsValueText = view.findViewById(R.id.old_points_value_text);

		pointsTitleQualiTextView.setTypeface(typefaceBold);
		oldPointsValueText.setTypeface(typefaceBold);
		pointsTitleTextView.setTypeface(typefaceMedium);

		rewardsProgramUpdateInfoIcon.setOnClickListener(v -> showOldRewardsProgramUpdatePopUp(context));
	}

	/**
	 * Casts the context to Activity and shows the dialog through the platform fragment manager;
	 * any exception, including a failed cast, is only logged.
	 */
	private void showOldRewardsProgramUpdatePopUp(Context context) {
		try {
			if (oldrewardsProgramUpdateDialog != null && oldrewardsProgramUpdateDialog.isVisible()) {
				return;
			}

			oldrewardsProgramUpdateDialog = OldRewardsProgramUpdateDialog.getInstance();
			oldrewardsProgramUpdateDialog.show(((Activity) context).getFragmentManager(), OldRewardsProgramUpdateDialog.TAG);
		} catch (Exception e) {
			Log.i(TAG, MESSAGE, e);
		}
	}

	/**
	 * Same single-instance pattern as the old-program dialog, for the current rewards program.
	 */
	private void showRewardsProgramUpdatePopUp(Context context) {
		try {
			if (rewardsProgramUpdateDialog != null && rewardsProgramUpdateDialog.isVisible()) {
				return;
			}

			rewardsProgramUpdateDialog = RewardsProgramUpdateDialog.getInstance();
			rewardsProgramUpdateDialog.show(((Activity) context).getFragmentManager(), RewardsProgramUpdateDialog.TAG);
		} catch (Exception e) {
			Log.i(TAG, MESSAGE, e);
		}
	}

	/**
	 * Shows the old-points section only when the old balance is at least 75. For example "80"
	 * makes it visible with the text "80" and the image list, and hides the barcode divider; "50",
	 * an empty value or null data hides the section and shows the divider instead. Returns at once
	 * when the views are not yet bound.
	 */
	private void handleOldPoints(LoyaltyPointsData loyaltyPointsData) {
		if (oldPointsBottomLayout == null) {
			return;
		}

		int oldPointBalance = 0;
		if (loyaltyPointsData != null && !TextUtils.isEmpty(loyaltyPointsData.getOldPointBalance())) {
			oldPointBalance = Integer.parseInt(loyaltyPointsData.getOldPointBalance());
		}

		boolean shouldShowOldPointsLayout = oldPointBalance >= 75;
		if (shouldShowOldPointsLayout) {
			oldPointsBottomLayout.setVisibility(ViewGroup.VISIBLE);
			oldPointsValueText.setText(String.valueOf(oldPointBalance));
			RecyclerView recyclerView = oldPointsRecyclerView;
			recyclerView.setAdapter(new RewardsOldPointsAdapter(getActivity(), getOldPointsImages(loyaltyPointsData)));

			if (barCodeImageDivider != null) {
				barCodeImageDivider.setVisibility(View.GONE);
			}
		} else {
			oldPointsBottomLayout.setVisibility(ViewGroup.GONE);

			if (barCodeImageDivider != null) {
				barCodeImageDivider.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Collects image URLs in the fixed order 350, 150, 100, 75 and skips empty ones, so the
	 * adapter only receives non-empty URLs; null data gives an empty list.
	 */
	private List<String> getOldPointsImages(LoyaltyPointsData loyaltyPointsData) {
		List<String> oldPoinsImagesList = new ArrayList<>();

		if (loyaltyPointsData == null) {
			return oldPoinsImagesList;
		}

		if (!TextUtils.isEmpty(loyaltyPointsData.getOld350PointImageURL())) {
			oldPoinsImagesList.add(loyaltyPointsData.getOld350PointImageURL());
		}

		if (!TextUtils.isEmpty(loyaltyPointsData.getOld150PointImageURL())) {
			oldPoinsImagesList.add(loyaltyPointsData.getOld150PointImageURL());
		}

		if (!TextUtils.isEmpty(loyaltyPointsData.getOld100PointImageURL())) {
			oldPoinsImagesList.add(loyaltyPointsData.getOld100PointImageURL());
		}

		if (!TextUtils.isEmpty(loyaltyPointsData.getOld75PointImageURL())) {
			oldPoinsImagesList.add(loyaltyPointsData.getOld75PointImageURL());
		}

		return oldPoinsImagesList;
	}

	/**
	 * Dismisses a visible missing-points dialog when this view goes away, so it is not left on
	 * screen after the fragment it calls back into has lost its views.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (addMissingPointsDialogFragment != null && addMissingPointsDialogFragment.isVisible()) {
				addMissingPointsDialogFragment.dismiss();
			}
		} catch (Exception e) {
			logger.log(Level.INFO, MESSAGE, e);
		}
	}

	/**
	 * Releases what onCreateView and onConnected set up: the Google API client, the geofence
	 * receiver and the location listener. Updates are removed only while the fine-location
	 * permission check passes, and any exception there is only logged.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (googleApiClientObject != null) {
			googleApiClientObject.disconnect();
		}
		//Un registering bradcast
		LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(geoFencingEventReceiver);

		try {
			if (locationManager != null && (listener != null)) {
				if (PermissionUtil.checkForPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
					locationManager.removeUpdates(listener);
					locationManager = null;
					listener = null;
				}
			}
		} catch(Exception  e) {
			Log.d(TAG,"Exception in loc ::" + e);
		}
	}

	/**
	 * Registers itself with the hosting activity for GPS state changes, which arrive in
	 * onGPSStateChanged; the cast requires the host to be BjsMainActivity.
	 */
	@SuppressWarnings("NullableProblems")
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// register the interface for callback event
		((BjsMainActivity) Objects.requireNonNull(getActivity())).setGpsStateDetectorInterface(this);
	}

	/**
	 * Shown when the check lookup returns no entries or an entry without a site ID. The dialog is
	 * not cancelable, so only the OK button or the close icon dismisses it.
	 */
	private void showIncorrectTableNumberPopUp() {
		incorrectTableNumberDialog = new Dialog(getActivity());
		// removes the popup title bar
		incorrectTableNumberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set the contentView
		incorrectTableNumberDialog.setContentView(R.layout.incorrect_tablenumber_guestcheck_dialog);
		Objects.requireNonNull(incorrectTableNumberDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		incorrectTableNumberDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_spin_animation;
		incorrectTableNumberDialog.show();
		incorrectTableNumberDialog.setCancelable(false);
		final Button ok_Button = incorrectTableNumberDialog.findViewById(R.id.button_ok);
		JustifiedTextView tableNumberdefaultText = incorrectTableNumberDialog.findViewById(R.id.incorrect_tablenumber_message);
		TextView dialogTitle = incorrectTableNumberDialog.findViewById(R.id.info_title);
		final ImageView closeImageView = incorrectTableNumberDialog.findViewById(R.id.close_imageView);
		dialogTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));
		tableNumberdefaultText.setTypeface(typefaceBook);
		ok_Button.setTypeface(typefaceBold);

		ok_Button.setOnClickListener(v -> incorrectTableNumberDialog.dismiss());
		closeImageView.setOnClickListener(v -> incorrectTableNumberDialog.dismiss());
	}

	/**
	 * Table-number entry dialog; it reuses a shared layout, hides that layout's check-in texts and
	 * replaces its labels and hint for table entry. It is not cancelable, so only the check button
	 * or the close icon leaves it.
	 */
	private void showTableNumberEntryPopUp() {
		enterTableNumberDialog = new Dialog(getActivity());
		// removes the popup title bar
		enterTableNumberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set the contentView
		enterTableNumberDialog.setContentView(R.layout.bjs_guestcheck_tablenumber_dialog);
		Objects.requireNonNull(enterTableNumberDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		enterTableNumberDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_spin_animation;
		enterTableNumberDialog.show();
		enterTableNumberDialog.setCancelable(false);
		final ImageView closeImageView = enterTableNumberDialog.findViewById(R.id.img_findwaitlist_close);

		TextView scanBarcodeText = enterTableNumberDialog.findViewById(R.id.txt_description);
		TextView orText = enterTableNumberDialog.findViewById(R.id.txt_description_message);
		TextView enterCodeText = enterTableNumberDialog.findViewById(R.id.txt_check_in_text);
		TextView checkedHereText = enterTableNumberDialog.findViewById(R.id.txt_checkhere);

		enterCodeText.setVisibility(View.GONE);
		checkedHereText.setVisibility(View.GONE);

		enterTableNumber_edit = enterTableNumberDialog.findViewById(R.id.enter_table_number_edit);

		scanBarcodeText.setTypeface(typefaceBook);
		orText.setTypeface(typefaceBold);
		scanBarcodeText.setText("Please Enter Your");
		orText.setText("Table Number");

		enterTableNumber_edit.setHint("Table Number");

		final Button checkButton = enterTableNumberDialog.findViewById(R.id.button_ok);
		checkButton.setTypeface(typefaceBold);
		// Hides the keyboard, requires the network and a non-empty table number, then reads
		// loyaltyId and mSiteId again from storage and starts FindCheckAsyncTask. The reply
		// arrives in onFindCheckResponseListResponse; the dialog is dismissed as soon as the task
		// starts.
		checkButton.setOnClickListener(v -> {
			BjsUtility.Companion.hideKeyboardFrom(getActivity(), v);
			if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
				if (enterTableNumber_edit.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getActivity(), "Please enter a  Table number.", Toast.LENGTH_LONG).show();
				} else {
						loyaltyId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid",null);
						mSiteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid",null);
						FindCheckAsyncTask findCheckAsyncTask = new FindCheckAsyncTask(getActivity(), mSiteId, loyaltyId, enterTableNumber_edit.getText().toString());
						findCheckAsyncTask.setFindCheckResponseInterfaceObject(BjsPointsFragment.this);
						findCheckAsyncTask.execute();
						enterTableNumberDialog.dismiss();
				}
			} else {
				BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
			}
		});
		closeImageView.setOnClickListener(v -> enterTableNumberDialog.dismiss());
	}

	/**
	 * Lists the found check's items and its totals, then asks the user to confirm linking the
	 * check. For example a subtotal of "12.5" and tax of "1.03" show $12.50, $1.03 and a total of
	 * $13.53; all amounts use Locale.US so the decimal point stays a dot.
	 */
	private void showItemsOrderedInTablePopup() {
		itemsOrderedInTableDialog = new Dialog(getActivity());
		// removes the popup title bar
		itemsOrderedInTableDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set the contentView
		itemsOrderedInTableDialog.setContentView(R.layout.guestcheck_itemsordered_table_dialog);
		TextView headingText = itemsOrderedInTableDialog.findViewById(R.id.itemordered_heading_text);
		final ImageView closeImageView = itemsOrderedInTableDialog.findViewById(R.id.img_close);
		headingText.setTypeface(typefaceBook);
		final Button no_Button = itemsOrderedInTableDialog.findViewById(R.id.guestcheck_btn_no);
		final Button yes_Button = itemsOrderedInTableDialog.findViewById(R.id.guestcheck_btn_yes);
		ListView itemsOrderedInTableListView = itemsOrderedInTableDialog.findViewById(R.id.items_ordered_list_view);
		TextView subtotalText = itemsOrderedInTableDialog.findViewById(R.id.subtotal);
		TextView taxText = itemsOrderedInTableDialog.findViewById(R.id.tax);
		TextView totalText = itemsOrderedInTableDialog.findViewById(R.id.totalvalue);
		TextView subtotalValue = itemsOrderedInTableDialog.findViewById(R.id.subtotal_value);
		TextView taxValue = itemsOrderedInTableDialog.findViewById(R.id.tax_value);
		TextView totalValue = itemsOrderedInTableDialog.findViewById(R.id.total_value);
		subtotalValue.setText(String.format("$%s", String.format(Locale.US , "%.2f", Float.valueOf(checkSubTotal))));
		taxValue.setText(String.format("$%s",String.format(Locale.US, "%.2f", Float.valueOf(checkTax))));
		// The float sum is widened to double before formatting, and the total is rounded to two
		// decimals only when displayed.
		double totalCheckValue = Float.parseFloat(checkSubTotal) + Float.parseFloat(checkTax);
		totalValue.setText(String.format("$%s", (String.format(Locale.US, "%.2f", totalCheckValue))));
		subtotalValue.setTypeface(typefaceMedium);
		taxValue.setTypeface(typefaceMedium);
		totalValue.setTypeface(typefaceMedium);
		subtotalText.setTypeface(typefaceMedium);
		taxText.setTypeface(typefaceMedium);
		totalText.setTypeface(typefaceBold);
		ItemsOrderedListAdapter itemsOrderedListAdapter = new ItemsOrderedListAdapter(getActivity(), itemOrderedInTable, ItemOrderedInTablePrice);
		itemsOrderedInTableListView.setAdapter(itemsOrderedListAdapter);
		no_Button.setTypeface(typefaceBold);
		yes_Button.setTypeface(typefaceBold);
		no_Button.setOnClickListener(v -> itemsOrderedInTableDialog.dismiss());
		closeImageView.setOnClickListener(v -> itemsOrderedInTableDialog.dismiss());
		// Links the check to the loyalty ID using the fields saved from the lookup, with the
		// stored customer ID or "0" when none is stored. The result arrives in
		// OnLinkCheckResponse; any exception is logged and the dialog then stays open.
		yes_Button.setOnClickListener(v -> {
			try {
				if (getActivity() != null) {
					String customerId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", "0");

					LinkCheckToLoyaltyAsyncTask linkCheckToLoyaltyAsyncTask = new LinkCheckToLoyaltyAsyncTask(getActivity(), checkSiteId, checkDate, checkNumber, tableNumber, loyaltyId, customerId);
					linkCheckToLoyaltyAsyncTask.setLinkCheckToLoyaltyInterfaceObject(BjsPointsFragment.this);
					linkCheckToLoyaltyAsyncTask.execute();
					itemsOrderedInTableDialog.dismiss();
				}
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
			}
		});
		Objects.requireNonNull(itemsOrderedInTableDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		itemsOrderedInTableDialog.show();
		itemsOrderedInTableDialog.setCancelable(false);
	}

	/**
	 * Confirms that points are being earned on the linked check. Its OK button closes this popup
	 * and also any still-open items or table-number dialog, so the whole guest-check flow
	 * disappears with one tap.
	 */
	private void showReceiveRewardPointPopUp() {
		final Dialog  receiveRewardPointDialog = new Dialog(getActivity());
		// removes the popup title bar
		receiveRewardPointDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set the contentView
		receiveRewardPointDialog.setContentView(R.layout.rewardpoint_guestcheckin_dialog);
		Objects.requireNonNull(receiveRewardPointDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		receiveRewardPointDialog.show();
		receiveRewardPointDialog.setCancelable(false);
		Button ok_Button = receiveRewardPointDialog.findViewById(R.id.button_ok);
		ok_Button.setTypeface(typefaceBook);
		TextView info_text = receiveRewardPointDialog.findViewById(R.id.rewardpoint_text_message);
		TextView info_text_title = receiveRewardPointDialog.findViewById(R.id.rewardpoint_text);
		TextView info_text1 = receiveRewardPointDialog.findViewById(R.id.rewardpoint_text1);
		TextView info_text2 = receiveRewardPointDialog.findViewById(R.id.rewardpoint_text2);
		TextView info_mobile = receiveRewardPointDialog.findViewById(R.id.rewardpoint_mobile_paytext);
		info_text.setTypeface(typefaceBook);
		info_text_title.setTypeface(typefaceBold);
		info_text1.setTypeface(typefaceBook);
		info_text2.setTypeface(typefaceBook);
		info_mobile.setTypeface(typefaceBold);

		ok_Button.setOnClickListener(v -> {
			if (receiveRewardPointDialog.isShowing()) {
				receiveRewardPointDialog.dismiss();
			}

			if (itemsOrderedInTableDialog != null && itemsOrderedInTableDialog.isShowing()) {
				itemsOrderedInTableDialog.dismiss();
			}
			if (enterTableNumberDialog != null && enterTableNumberDialog.isShowing()) {
				enterTableNumberDialog.dismiss();
			}
		});
	}

	/**
	 * Opens the account screen in premier-rewards mode: it sets the application flags and passes
	 * IsFRomReward, and the back stack entry "back" returns here. Reached from
	 * onGetMenuAccountList on success.
	 */
	private void navigateToMyProfileSection() {
		Fragment fragment = new BjsAccountScreen();
		BjsApplication.Companion.getInstance().setIsPremierRewards(true);
		Bundle bundle = new Bundle();
		bundle.putBoolean("IsFRomReward", true);
		fragment.setArguments(bundle);
		BjsApplication.Companion.getInstance().setAddressPosition("1");
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("back").commit();
	}

	/**
	 * Encodes the text as a Code 39 barcode at a requested 1200 by 140 and copies the BitMatrix
	 * into an ARGB_8888 bitmap. Pixels are stored row by row at index y * width + x, so in a
	 * 1200-wide matrix the module at x 5, y 2 lands at 2405. Returns null for null input or when
	 * encoding throws.
	 */
	private Bitmap encodeAsBitmap(String contents) {
		if (contents == null) {
			return null;
		}
		Map<EncodeHintType, Object> hints = null;
		String encoding = guessAppropriateEncoding(contents);
		if (encoding != null) {
			hints = new EnumMap<>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, encoding);
		}
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix result;
		try {
			result = writer.encode(contents, BarcodeFormat.CODE_39, 1200, 140, hints);
		} catch (Exception iae) {
			Log.d(TAG, "Exception ::" + iae);
			return null;
		}
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * On success each entry with a site ID stores its check values, rebuilds the item lists and
	 * opens the items popup, while an entry without one shows the incorrect-table popup; a null
	 * array also shows that popup. A failed lookup only shows a toast.
	 */
	@Override
	public void onFindCheckResponseListResponse(boolean isSuccess, String message, FindCheckDataEntry[] arrayFindCheckEntries) {
		if (isSuccess) {
			if (arrayFindCheckEntries != null) {
				for (FindCheckDataEntry dataEntry : arrayFindCheckEntries) {
					if (dataEntry.getSiteId() != null) {
						checkSubTotal = dataEntry.getCheckSubTotal();
						checkTax = dataEntry.getCheckTax();
						checkSiteId = dataEntry.getSiteId();
						checkDate = dataEntry.getCheckDate();
						checkNumber = dataEntry.getCheckNumber();
						tableNumber = dataEntry.getTableNumber();
						itemOrderedInTable = new ArrayList<>();
						ItemOrderedInTablePrice = new ArrayList<>();
						for (ItemLists itemlist : dataEntry.getItemList()) {
							itemOrderedInTable.add(itemlist.getItemName());
							ItemOrderedInTablePrice.add(itemlist.getItemPrice());
						}
						showItemsOrderedInTablePopup();
					} else {
						showIncorrectTableNumberPopUp();
					}
				}
			} else {
				showIncorrectTableNumberPopUp();
			}
		} else {
			Toast.makeText(getActivity(), "Enter valid Number", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Loads the customer name, loyalty ID, stored balance and chosen site from preferences. Inside
	 * this method the name SharedPreferenceData as a qualifier refers to the class of that name,
	 * so these are static calls, not recursion.
	 */
	private void SharedPreferenceData() {
		loyaltyId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("loyltyid",null);
		userName = SharedPreferenceData.getCustomerDetails(getActivity()).getString("firstname",null);
		lastName = SharedPreferenceData.getCustomerDetails(getActivity()).getString("lastname",null);
		pointValue = SharedPreferenceData.getPoints(getActivity()).getString("points",null);

		mSiteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid",null);
	}

	/**
	 * Closes the menu account database, then shows the server message on failure or opens the
	 * account screen on success.
	 */
	@Override
	public void onGetMenuAccountList(boolean isSuccess, String message) {

		menuAccountItemListObject.close();
		if (!isSuccess) {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} else {
			navigateToMyProfileSection();
		}
	}

	/**
	 * On success shows the reward confirmation popup; on failure shows the server message as an
	 * alert, after pointing BjsUtility at this activity, and stays silent when the message is
	 * empty.
	 */
	@Override
	public void OnLinkCheckResponse(boolean isSuccess, String SiteNumber, String message) {
		if (isSuccess) {
			showReceiveRewardPointPopUp();
		} else {
			if (!TextUtils.isEmpty(message)) {
				BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
				BjsUtility.Companion.showAlert(message);
			}
		}
	}

	/**
	 * Offers either the restaurant finder or joining a group order. The join link is shown only
	 * for non-guest users and is hidden again when both the stored dine-in and take-out flags are
	 * "0"; the dialog is not cancelable.
	 */
	private void displayRestaurantFinderDialog() {

		final Dialog findrestaurantDialog = new Dialog(getActivity());
		// removes the popup title bar
		findrestaurantDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set the contentView
		findrestaurantDialog.setContentView(R.layout.bjs_orderaheaddialog);
		Objects.requireNonNull(findrestaurantDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		findrestaurantDialog.show();
		findrestaurantDialog.setCancelable(false);

		TextView dialogTitle = findrestaurantDialog.findViewById(R.id.info_title);
		dialogTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf"));

		final Button btu_cancle = findrestaurantDialog.findViewById(R.id.btu_cancle);
		final Button btu_ok = findrestaurantDialog.findViewById(R.id.btu_findrestaur);

		TextView userNoAddress = findrestaurantDialog.findViewById(R.id.txt_findaddress);
		userNoAddress.setText(R.string.findaddressmessage);
		userNoAddress.setTypeface(typefaceBook);
		btu_ok.setTypeface(typefaceBold);
		btu_cancle.setTypeface(typefaceBold);

		TextView joinGroupOrder = findrestaurantDialog.findViewById(R.id.txt_joinbycode);
		joinGroupOrder.setTypeface(typefaceMedium);
		if (!BjsUtility.Companion.isGuestUser(getActivity())) {
			joinGroupOrder.setVisibility(View.VISIBLE);
			joinGroupOrder.setText("or Join A Group Order");
		} else {
			joinGroupOrder.setVisibility(View.GONE);
			joinGroupOrder.setText("");
		}

		String dineInOrder = SharedPreferenceData.getDineIn(getActivity()).getString("dinein", "0");

		String takeOut = SharedPreferenceData.getTakeOut(getActivity()).getString("takeout", "0");

		// For example dine-in "0" with take-out "1" keeps the link visible; only both at "0" hide
		// it.
		if (!TextUtils.isEmpty(dineInOrder) && dineInOrder.equalsIgnoreCase("0")) {
			if (!TextUtils.isEmpty(takeOut) && takeOut.equalsIgnoreCase("0")) {
				joinGroupOrder.setVisibility(View.GONE);
			}
		}
		joinGroupOrder.setPaintFlags(joinGroupOrder.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// Clears the group-owner flag and opens the group-order screen straight to its join step;
		// this transaction is not added to the back stack.
		joinGroupOrder.setOnClickListener(v -> {
			GO_OrderTypeFragments.setIsGroupOwnerFlag(false);
			fragment = new GO_OrderTypeFragments();
			Bundle bundle = new Bundle();
			bundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
			fragment.setArguments(bundle);
			getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment, "grouporder").commit();
			findrestaurantDialog.dismiss();
		});

		ImageView img_close = findrestaurantDialog.findViewById(R.id.img_close);
		img_close.setOnClickListener(v -> findrestaurantDialog.dismiss());

		btu_cancle.setOnClickListener(v -> findrestaurantDialog.dismiss());

		btu_ok.setOnClickListener(v -> {
			navigateToRestaurantFinderFragment();
			findrestaurantDialog.dismiss();
		});
	}

	/**
	 * Added to the back stack under "locatorfragment", so Back from the finder returns here.
	 */
	private void navigateToRestaurantFinderFragment() {
		fragment = new BjsLocatorFragment();
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment, "locatorfragment").addToBackStack("locatorfragment").commit();
	}

	/**
	 * When the application holds a last known location it is checked at once; otherwise, with the
	 * fine-location permission, network-provider updates are requested at most every 60000 ms or
	 * 1610 m. The cached-location check runs before the geofence site name is refreshed from
	 * preferences, so it uses the name read in onCreateView.
	 */
	@Override
	public void onConnected(@Nullable Bundle arg0) {
		if (getActivity() == null) {
			return;
		}

		final BjsApplication application = BjsApplication.Companion.getInstance();

		if ((application.getLastKnownLocation() != null)) {
			getCurrentLocation(BjsApplication.Companion.getInstance().getLastKnownLocation());
		} else {
			try {
				if (PermissionUtil.checkForPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
					locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
					listener = new MyLocationListener();
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 1610, listener);
				}
			} catch (SecurityException e) {
				logger.log(Level.INFO, MESSAGE, e);
			}
		}

		geofenceSiteName =  SharedPreferenceData.getGeoFenceSite(getActivity()).getString("Geofencesite",null);
	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult arg0) {
	}

	/**
	 * Called by the main activity when GPS is switched on or off; the geofence flag kept by the
	 * application is reused, so only the location flag changes.
	 */
	@Override
	public void onGPSStateChanged(boolean isGPSEnabled) {
		final BjsApplication application = BjsApplication.Companion.getInstance();
		boolean boundary = application.geoEntered();
		handleStateChange(boundary, isGPSEnabled);
	}

	/**
	 * Stops location updates while paused, only while the permission check passes; they are
	 * requested again only when onConnected runs again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			if (locationManager != null && (listener != null)) {
				if (PermissionUtil.checkForPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
					locationManager.removeUpdates(listener);
					locationManager = null;
					listener = null;
				}
			}
		} catch(Exception  e) {
			Log.d(TAG,"Exception in loc ::" + e);
		}
	}

	/**
	 * Hides the points views first so stale values are not shown while the download runs;
	 * UpdatePrePoints reveals them in onPostExecute.
	 */
	@Override
	public void onResume() {
		super.onResume();

		hideLayout();
		callPointsAndWaitListAPI();
	}

	/**
	 * Resets the screen to its loading state. handleUserNextRewardsLayout(false) runs before the
	 * next-reward layout is hidden, which puts the points layout back into its side-by-side form.
	 */
	private void hideLayout() {
		pointsMainLayout.setVisibility(View.GONE);
		pointsLayout.setVisibility(View.GONE);
		barcodeInfoText.setVisibility(View.GONE);
		dividerPointsLayout.setVisibility(View.GONE);
		old_point_text.setVisibility(View.GONE);
		locationOff.setVisibility(View.GONE);
		barcodeInfoText.setVisibility(View.GONE);
		guestCheckLl.setVisibility(View.GONE);
		loyalityGuestCheckText.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		barcodeImageLayout.setVisibility(View.GONE);
		loyalityIDLinkedCheckText.setVisibility(View.GONE);
		loyalityGuestCheckText.setVisibility(View.GONE);
		optInLayout.setVisibility(View.GONE);
		mainOptInLayout.setVisibility(View.GONE);
		handleUserNextRewardsLayout(false);
		userNextRewardLayout.setVisibility(View.GONE);
		addMyPointsLl.setVisibility(View.GONE);
	}

	/**
	 * True only when the application has no dine-in order, no wait-list status and no dine-in
	 * created outside the geofence.
	 */
	private boolean checkNoDineInPlaced() {
		BjsApplication instance = BjsApplication.Companion.getInstance();

		return TextUtils.isEmpty(instance.getDineOrderCreated()) && TextUtils.isEmpty(instance.getWaitListedStatus()) && TextUtils.isEmpty(instance.getDineINCreatedOutside());
	}

	/**
	 * Picks the barcode message and which barcode and guest-check views are visible. In each
	 * branch the first matching case wins, in this order: open check "1", dine-in order, outside
	 * dine-in, wait list with city, wait list with outside city, then a fallback. When the GPS
	 * flag is false but location is still on, only the opt-in part changes.
	 */
	@SuppressLint("SetTextI18n")
	private void handleStateChange(boolean eventEntered, boolean isGPSEnabled) {
		// check if the opt-in feature is already checked or not
		showOptInStatus();

		if (isGPSEnabled) {
			locationOff.setVisibility(View.GONE);
			if (eventEntered) {
				// Inside the geofence with mOpenCheck "0" and nothing pending, the barcode and the
				// guest-check button are both offered. While mOpenCheck is still null, before the
				// points load finishes, this case and the open-check case are skipped.
				if (mOpenCheck != null && mOpenCheck.equalsIgnoreCase("0") && checkNoDineInPlaced()) {
					locationOff.setVisibility(View.GONE);
					barcodeInfoText.setText(getResources().getString(R.string.premier_rewards_no_activity_text));
					guestCheckLl.setVisibility(View.VISIBLE);
					loyalityGuestCheckText.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					barcodeImageLayout.setVisibility(View.VISIBLE);

				} else if (mOpenCheck != null && mOpenCheck.equalsIgnoreCase("1")) {
					guestCheckLl.setVisibility(View.GONE);
					imageView.setVisibility(View.GONE);
					barcodeImageLayout.setVisibility(View.GONE);
					locationOff.setVisibility(View.GONE);
					barcodeInfoText.setText(getResources().getString(R.string.check_rewards_text));
				} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getDineOrderCreated())) {
					guestCheckLl.setVisibility(View.GONE);
					imageView.setVisibility(View.GONE);
					barcodeImageLayout.setVisibility(View.GONE);
					locationOff.setVisibility(View.GONE);
					barcodeInfoText.setText(getResources().getString(R.string.dine_in_inside_text));
				} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getDineINCreatedOutside()) && !TextUtils.isEmpty(BjsApplication.Companion.getInstance().getDineInCreatedCity())) {
					guestCheckLl.setVisibility(View.GONE);
					imageView.setVisibility(View.GONE);
					barcodeImageLayout.setVisibility(View.GONE);
					locationOff.setVisibility(View.GONE);
					barcodeInfoText.setText(String.format(getResources().getString(R.string.dine_in_outside), "" + BjsApplication.Companion.getInstance().getDineInCreatedCity()));
				} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedStatus()) && !TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedCity())) {
					guestCheckLl.setVisibility(View.GONE);
					imageView.setVisibility(View.GONE);
					barcodeImageLayout.setVisibility(View.GONE);
					locationOff.setVisibility(View.GONE);
					barcodeInfoText.setText(getResources().getString(R.string.wait_list_inside));
				} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedStatus()) && !TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedOutsideCity()) && !Objects.requireNonNull(BjsApplication.Companion.getInstance().getWaitListedOutsideCity()).equalsIgnoreCase("null")) {
					guestCheckLl.setVisibility(View.GONE);
					imageView.setVisibility(View.GONE);
					barcodeImageLayout.setVisibility(View.GONE);
					locationOff.setVisibility(View.GONE);
					barcodeInfoText.setText(String.format(getResources().getString(R.string.wait_list_outside), "" + BjsApplication.Companion.getInstance().getWaitListedOutsideCity()));
				} else {
					locationOff.setVisibility(View.GONE);
					barcodeInfoText.setText(getResources().getString(R.string.barcode));
					guestCheckLl.setVisibility(View.VISIBLE);
					loyalityGuestCheckText.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					barcodeImageLayout.setVisibility(View.VISIBLE);
				}
			} else if (BjsUtility.Companion.isLocationEnabled(Objects.requireNonNull(getActivity()))) {
				if (mOpenCheck != null && mOpenCheck.equalsIgnoreCase("1")) {
					guestCheckLl.setVisibility(View.GONE);
					imageView.setVisibility(View.GONE);
					barcodeImageLayout.setVisibility(View.GONE);
					locationOff.setVisibility(View.GONE);
					barcodeInfoText.setText(getResources().getString(R.string.check_rewards_text));
				} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getDineOrderCreated())) {
					guestCheckLl.setVisibility(View.GONE);
					loyalityIDLinkedCheckText.setVisibility(View.GONE);
					loyalityGuestCheckText.setVisibility(View.GONE);
					barcodeInfoText.setVisibility(View.VISIBLE);
					barcodeInfoText.setText(String.format(getResources().getString(R.string.dine_in_outside), "" + BjsApplication.Companion.getInstance().getDineInCreatedCity()));
					imageView.setVisibility(View.GONE);
					barcodeImageLayout.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getDineINCreatedOutside()) && !TextUtils.isEmpty(BjsApplication.Companion.getInstance().getDineInCreatedCity())) {
					guestCheckLl.setVisibility(View.GONE);
					loyalityIDLinkedCheckText.setVisibility(View.GONE);
					loyalityGuestCheckText.setVisibility(View.GONE);
					barcodeInfoText.setVisibility(View.VISIBLE);
					barcodeInfoText.setText(String.format(getResources().getString(R.string.dine_in_outside), "" + BjsApplication.Companion.getInstance().getDineInCreatedCity()));
					imageView.setVisibility(View.GONE);
					barcodeImageLayout.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedStatus()) && !TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedCity())) {
					guestCheckLl.setVisibility(View.GONE);
					loyalityIDLinkedCheckText.setVisibility(View.GONE);
					loyalityGuestCheckText.setVisibility(View.GONE);
					barcodeInfoText.setVisibility(View.VISIBLE);
					barcodeInfoText.setText(String.format(getResources().getString(R.string.wait_list_outside), "" + BjsApplication.Companion.getInstance().getWaitListedCity()));
					imageView.setVisibility(View.GONE);
					barcodeImageLayout.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedStatus()) && !TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedOutsideCity())) {
					guestCheckLl.setVisibility(View.GONE);
					loyalityIDLinkedCheckText.setVisibility(View.GONE);
					loyalityGuestCheckText.setVisibility(View.GONE);
					barcodeInfoText.setVisibility(View.VISIBLE);
					barcodeInfoText.setText(String.format(getResources().getString(R.string.wait_list_outside), "" + BjsApplication.Companion.getInstance().getWaitListedOutsideCity()));
					imageView.setVisibility(View.GONE);
					barcodeImageLayout.setVisibility(View.GONE);
				} else if (BjsUtility.Companion.isLocationEnabled(Objects.requireNonNull(getActivity()))) {
					loyalityGuestCheckText.setVisibility(View.GONE);
					guestCheckLl.setVisibility(View.GONE);
					locationOff.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					barcodeImageLayout.setVisibility(View.VISIBLE);
					loyalityIDLinkedCheckText.setVisibility(View.GONE);
					barcodeInfoText.setText(getResources().getString(R.string.barcode));
				}
			}
		} else if (!BjsUtility.Companion.isLocationEnabled(Objects.requireNonNull(getActivity()))) {
			if (mOpenCheck != null && mOpenCheck.equalsIgnoreCase("1")) {
				guestCheckLl.setVisibility(View.GONE);
				imageView.setVisibility(View.GONE);
				barcodeImageLayout.setVisibility(View.GONE);
				locationOff.setVisibility(View.GONE);
				barcodeInfoText.setText(getResources().getString(R.string.check_rewards_text));
			} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getDineOrderCreated())) {
				guestCheckLl.setVisibility(View.GONE);
				loyalityIDLinkedCheckText.setVisibility(View.GONE);
				loyalityGuestCheckText.setVisibility(View.GONE);
				barcodeInfoText.setVisibility(View.VISIBLE);
				barcodeInfoText.setText(String.format(getResources().getString(R.string.dine_in_outside), "" + BjsApplication.Companion.getInstance().getDineInCreatedCity()));
				imageView.setVisibility(View.GONE);
				barcodeImageLayout.setVisibility(View.GONE);
			} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getDineINCreatedOutside())) {
				guestCheckLl.setVisibility(View.GONE);
				loyalityIDLinkedCheckText.setVisibility(View.GONE);
				loyalityGuestCheckText.setVisibility(View.GONE);
				barcodeInfoText.setVisibility(View.VISIBLE);
				barcodeInfoText.setText(String.format(getResources().getString(R.string.dine_in_outside), "" + BjsApplication.Companion.getInstance().getDineInCreatedCity()));
				imageView.setVisibility(View.GONE);
				barcodeImageLayout.setVisibility(View.GONE);
			} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedStatus()) && !TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedCity())) {
				guestCheckLl.setVisibility(View.GONE);
				loyalityIDLinkedCheckText.setVisibility(View.GONE);
				loyalityGuestCheckText.setVisibility(View.GONE);
				barcodeInfoText.setVisibility(View.VISIBLE);
				barcodeInfoText.setText(String.format(getResources().getString(R.string.wait_list_outside), "" + BjsApplication.Companion.getInstance().getWaitListedCity()));
				imageView.setVisibility(View.GONE);
				barcodeImageLayout.setVisibility(View.GONE);
			} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedStatus()) && !TextUtils.isEmpty(BjsApplication.Companion.getInstance().getWaitListedOutsideCity())) {
				guestCheckLl.setVisibility(View.GONE);
				loyalityIDLinkedCheckText.setVisibility(View.GONE);
				loyalityGuestCheckText.setVisibility(View.GONE);
				barcodeInfoText.setVisibility(View.VISIBLE);
				barcodeInfoText.setText(String.format(getResources().getString(R.string.wait_list_outside), "" + BjsApplication.Companion.getInstance().getWaitListedOutsideCity()));
				imageView.setVisibility(View.GONE);
				barcodeImageLayout.setVisibility(View.GONE);
			} else if (!BjsUtility.Companion.isLocationEnabled(getActivity())) {
				guestCheckLl.setVisibility(View.GONE);
				loyalityIDLinkedCheckText.setVisibility(View.GONE);
				loyalityGuestCheckText.setVisibility(View.GONE);
				barcodeInfoText.setVisibility(View.VISIBLE);
				barcodeInfoText.setText(getResources().getString(R.string.turn_on_location));
				imageView.setVisibility(View.VISIBLE);
				barcodeImageLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Copies a stored opt-in flag into the application when present, then chooses the opt-in view.
	 * An old balance of 75 or more counts as opted in even when the flag is "0"; for example an
	 * old balance of 90 with flag "0" shows the next-reward layout. Flag "0" shows the opt-in
	 * button, "1" shows the next-reward layout, anything else is only logged.
	 */
	private void showOptInStatus() {
		String alreadyOptedIn = SharedPreferenceData.getOptInFlag(getActivity()).getString("optinstatus", null);

		if (alreadyOptedIn != null && !TextUtils.isEmpty(alreadyOptedIn)) {
			BjsApplication.Companion.getInstance().setOptInFlag(alreadyOptedIn);
		}

		int oldPointBalanceValue = 0;
		if (loyaltyPointsData != null && !TextUtils.isEmpty(loyaltyPointsData.getOldPointBalance())) {
			oldPointBalanceValue = Integer.parseInt(loyaltyPointsData.getOldPointBalance());
		}

		boolean shouldOptInUserDirectly = oldPointBalanceValue >= 75;
		if (shouldOptInUserDirectly) {
			optInLayout.setVisibility(View.GONE);
			mainOptInLayout.setVisibility(View.VISIBLE);
			userNextRewardLayout.setVisibility(View.VISIBLE);
			handleUserNextRewardsLayout(true);
		} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getOptInFlag()) && BjsApplication.Companion.getInstance().getOptInFlag().equalsIgnoreCase("0")) {
			mainOptInLayout.setVisibility(View.VISIBLE);
			optInLayout.setVisibility(View.VISIBLE);
			dividerOptin.setVisibility(View.VISIBLE);
			// The button asks the main activity to show its opt-in dialog; true here and false
			// from onPostExecute select the dialog's mode.
			optInButton.setOnClickListener(v -> {
				if (getActivity() != null) {
					((BjsMainActivity) getActivity()).showOptInDialog(true);
				}
			});
		} else if (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().getOptInFlag()) && BjsApplication.Companion.getInstance().getOptInFlag().equalsIgnoreCase("1")) {
			optInLayout.setVisibility(View.GONE);
			mainOptInLayout.setVisibility(View.VISIBLE);
			userNextRewardLayout.setVisibility(View.VISIBLE);
			handleUserNextRewardsLayout(true);
		} else {
			logger.log(Level.INFO, MESSAGE, "nothing..");
		}
	}

	/**
	 * Switches the points layout between stacked (weight 0.45, vertical, full-width horizontal
	 * divider) and side-by-side (weight 1, horizontal, full-height vertical divider). Does nothing
	 * when the layout is missing or its parent does not give it LinearLayout params.
	 */
	private void handleUserNextRewardsLayout(boolean isVisible) {
		if (pointsLayout == null || !(pointsLayout.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
			return;
		}

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pointsLayout.getLayoutParams();
		if (isVisible) {
			layoutParams.weight = 0.45f;
			pointsLayout.setOrientation(LinearLayout.VERTICAL);
			rewardIdPointsDivider.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.divider_line_width);
			rewardIdPointsDivider.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			dividerPointsLayout.setVisibility(View.VISIBLE);
		} else {
			layoutParams.weight = 1f;
			pointsLayout.setOrientation(LinearLayout.HORIZONTAL);
			dividerPointsLayout.setVisibility(View.GONE);
			rewardIdPointsDivider.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.divider_line_width);
			rewardIdPointsDivider.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}

	/**
	 * Shows the stored balance: a negative value such as "-5" is shown as 0, and "1250" appears as
	 * "1,250". The remaining count is 100 minus the balance, so 40 points show 60 remaining, while
	 * 120 gives -20 and hides the text. Parse and resource errors are logged and leave the rest of
	 * the screen as it was.
	 */
	private void showAlreadyOpted() {
		try {
			String points = SharedPreferenceData.getPoints(
					getActivity()).getString("points", null);
			pointValue = points;

			if (pointValue != null && points.contains("-")) {
				pointValue = "0";
			}

			txt_name.setText(String.format("%s %s", userName, lastName));
			try {
				txt_points.setText(NumberFormat
						.getNumberInstance(Locale.US).format(
								Integer.parseInt(pointValue)));
				txt_points.setText(NumberFormat
						.getNumberInstance(Locale.US).format(
								Integer.parseInt(pointValue)));
				int otherPoints = 100 - Integer.parseInt(pointValue);
				mPointsBar.setProgress(0);
				Drawable draw = getResources().getDrawable(R.drawable.custom_seek_bar);
				mPointsBar.setProgressDrawable(draw);
				// The bar uses the raw balance as progress against a maximum of 100 and is then
				// disabled, so the user cannot drag it.
				mPointsBar.setProgress(Integer.parseInt(pointValue));
				mPointsBar.setEnabled(false);
				rewards_points_remaining_txt.setTypeface(typefaceMedium);
				if (otherPoints > 0) {
					rewards_points_remaining_txt.setVisibility(View.VISIBLE);
					rewards_points_remaining_txt.setText(String.format(getResources().getString(R.string.optin_points_text), "" + otherPoints + ""));
				} else {
					rewards_points_remaining_txt.setVisibility(View.GONE);
				}
			} catch (NullPointerException e) {
				Log.d(TAG, "Exception in points ::" + e);
			} catch (Resources.NotFoundException resourceException) {
				Log.d(TAG, "Exception  in updating points ::" + resourceException);
			}

			pointsLayout.setVisibility(View.VISIBLE);
			barcodeInfoText.setVisibility(View.VISIBLE);
			dividerPointsLayout.setVisibility(View.VISIBLE);
			// At this point the next-reward layout still has the visibility set by hideLayout or
			// the previous pass; handleStateChange then calls showOptInStatus, which may switch
			// the layout to the stacked form.
			handleUserNextRewardsLayout(userNextRewardLayout.getVisibility() == View.VISIBLE);

			if (!TextUtils.isEmpty(oldPointText)){
				old_point_text.setText(oldPointText);
				old_point_text.setVisibility(View.VISIBLE);
			} else{
				old_point_text.setVisibility(View.GONE);
			}
		} catch (NumberFormatException e) {
			Log.d(TAG, "Exception in update points method ::" + e);
		} catch (Resources.NotFoundException resourceException) {
			Log.d(TAG, "Exception in resources ::" + resourceException);
		}
	}

	/**
	 * Fills the loyalty ID text, applies typefaces and draws the loyalty ID as the barcode image.
	 * A null ID makes encodeAsBitmap return null, which clears the image.
	 */
	private void setFontStyle() {
		txt_id.setText(loyaltyId);
		textView2.setTypeface(typefaceBold);
		textView4.setTypeface(typefaceBold);
		textView6.setTypeface(typefaceBold);
		txt_name.setTypeface(typefaceBook);
		txt_points.setTypeface(typefaceBold);
		your_next_reward_id.setTypeface(typefaceBold);
		discount_offer.setTypeface(typefaceBold);
		hundred_points.setTypeface(typefaceBold);
		points_header.setTypeface(typefaceBold);
		reward_id_txt.setTypeface(typefaceBold);
		txt_id.setTypeface(typefaceBold);
		barcodeInfoText.setTypeface(typefaceBold);
		textloyalty.setTypeface(typefaceBold);
		final String trackingID = loyaltyId;
		Bitmap bitmap;
		try {
			bitmap = encodeAsBitmap(trackingID); // this is the message to encode
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			logger.log(Level.INFO, MESSAGE, e);
		}
	}

	/*
	 * Fetches the loyalty points of the user and updates the points screen.
	 */
	private class UpdatePrePoints extends AsyncTask<Void, Void, String> {
		/**
		 * Left empty unless the background work sets an error code; onPostExecute treats empty as
		 * the render-the-points case.
		 */
		private String status = "";
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = PizzaProgressDialog.getInstance(getActivity());
			pDialog.show();
		}

		protected String doInBackground(Void... params) {
			try {
				String service = "https://services1.diner.example/Svc/Account.svc/";
				String requestType = "GetLoyaltyPoints";

				// The request path is the service base, the request type, a slash and the loyalty
				// ID.
				String downloadPath = service + requestType + "/" +  loyaltyId;
				BjsHttpResponse response = BjsHTTPClient.doGet(getActivity(), downloadPath, true);
				// On HTTP 200 the security token from the response headers is saved before the
				// body is parsed.
				if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
					/**
					 * Method to save security token from response headers
					 */
					BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), response.getHeaders());
					JSONObject respObj = new JSONObject(response.getResponseJson());

					// The body nests a result string holding another JSON object, whose Data
					// string holds a JSON array; only its first entry is read. An empty array
					// throws here and is reported with the network status code.
					String data = respObj.getString("GetLoyaltyPointsResult");
					JSONObject json = new JSONObject(data);
					String getPoints = json.getString("Data");

					JSONArray jsonData = new JSONArray(getPoints);
					if (jsonData.getJSONObject(0) != null) {
						JSONObject j = jsonData.getJSONObject(0);
						String pointBalance = j.getString("PointBalance");
						oldPointText = j.getString("OldPointText");
						mOpenCheck = j.getString("OpenCheck");
						// The balance is saved under two preference entries; showAlreadyOpted
						// reads it back from the "points" entry.
						SharedPreferenceData.savePoints(pointBalance, getActivity());
						SharedPreferenceData.saveCurrentPoints(pointBalance, getActivity());
						try {
							Gson gson = new Gson();
							// A Gson failure is only logged, so loyaltyPointsData keeps its
							// previous value.
							loyaltyPointsData = gson.fromJson(j.toString(), LoyaltyPointsData.class);
							BjsApplication.Companion.getInstance().setLoyaltyPointsData(loyaltyPointsData);
						} catch (Exception e) {
							logger.log(Level.INFO, MESSAGE, e);
						}
					}
				} else if(response.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
					status = "-903";
				}
			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
				status = "INTERNET_UNAVAILABILITY_EXCEPTION";
			}
			return status;
		}

		@SuppressLint("SetTextI18n")
		protected void onPostExecute(String status) {
			super.onPostExecute(status);
			try {

				if (getActivity() != null && getActivity().isFinishing()) {
					return;
				}

				if ((pDialog != null) && pDialog.isShowing()) {
					pDialog.dismiss();
					pDialog = null;
				}

				if (pointsMainLayout != null) {
					pointsMainLayout.setVisibility(View.VISIBLE);
				}

				addMyPointsLl.setVisibility(View.VISIBLE);

				if (getActivity() != null) {
					((BjsMainActivity) getActivity()).showOptInDialog(false);
				}

				// A 401 sends the user to login and closes any open missing-points dialog.
				if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("-903")) {
					BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());

					if ((addMissingPointsDialogFragment != null) && addMissingPointsDialogFragment.isVisible()) {
						addMissingPointsDialogFragment.dismiss();
					}
				} else if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
					BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
				} else {
					// showAlreadyOpted fills the points, setFontStyle draws the ID and barcode,
					// and handleOldPoints shows the old-program section from the parsed data.
					try {
						showAlreadyOpted();
						setFontStyle();
						handleOldPoints(loyaltyPointsData);
					} catch(Exception sqliteException) {
						logger.log(Level.INFO, MESSAGE, sqliteException);
					}
				}

				// instead of updating locationOff UI here, we call the handleStateChange
				// method to update the UI with appropriate values.
				if (getActivity() != null) {
					handleStateChange(BjsApplication.Companion.getInstance().geoEntered(), BjsUtility.Companion.isLocationEnabled(getActivity()));
				}
			} catch(Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
			}
		}
	}

	/**
	 * Returns while the dialog is already visible. The target fragment lets the dialog call
	 * onAddMissingPointsClicked here, and it cannot be cancelled by tapping outside.
	 */
	private void showAddMissingPointsPopUp() {
		try {
			if ((addMissingPointsDialogFragment != null) && addMissingPointsDialogFragment.isVisible()) {
				return;
			}

			addMissingPointsDialogFragment = AddMissingPointsDialogFragment.getInstance();
			addMissingPointsDialogFragment.setTargetFragment(this, 0);
			addMissingPointsDialogFragment.show(getFragmentManager(), null);
			addMissingPointsDialogFragment.setCancelable(false);
		} catch (Exception e) {
			logger.log(Level.INFO, MESSAGE, e);
		}
	}

	/**
	 * Ignores a null value; with the network available it starts AddMissingPointsAsyncTask, which
	 * reports back to this fragment. The entry dialog is dismissed whether or not the task
	 * started, since the outcome appears in a separate popup.
	 */
	@Override
	public void onAddMissingPointsClicked(AddMissingPointsVO addMissingPointsVO) {
		if (addMissingPointsVO == null) {
			return;
		}

		try {
			logger.log(Level.INFO, addMissingPointsVO.toString());

			if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
				new AddMissingPointsAsyncTask(getActivity(), this,
						addMissingPointsVO).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
			}

			// Now no need to show the data entry popup.. as it is showing the
			// success/failure messages after the API call so after
			// getting the success/failure message we dismiss the alert box...
			if (addMissingPointsDialogFragment != null) {
				addMissingPointsDialogFragment.dismiss();
			}
		} catch (Exception e) {
			logger.log(Level.INFO, MESSAGE, e);
		}
	}

	/**
	 * Builds the outcome popup with the server message in red. Status "1" means points were added:
	 * it offers done or add more and reloads the points; "2" means the check was not found and
	 * offers done or try again; "3" means research is needed; anything else shows a generic alert.
	 */
	@Override
	public void onAddMissingPointsApiSuccess(String addMissingPointsApiStatus, String message, AddMissingPointsVO addMissingPointsVO) {
		CustomPopupVO customPopupVO = new CustomPopupVO();
		customPopupVO.setContentText(message);
		customPopupVO.setContentTextColorResourceId(R.color.red);

		switch (addMissingPointsApiStatus) {
			case "1": // add points card
				customPopupVO.setTitle(getString(R.string.missing_points_added));
				String[] successBtns = {getString(R.string.done), getString(R.string.add_more_points)};
				customPopupVO.setButtons(successBtns);
				callPointsAndWaitListAPI();
				break;
			case "2": // check not found
				customPopupVO.setTitle(getString(R.string.check_not_found));
				String[] checkNotFound = {getString(R.string.done), getString(R.string.try_again)};
				customPopupVO.setButtons(checkNotFound);
				break;
			case "3":    // research needed
				customPopupVO.setTitle(getString(R.string.research_needed));
				customPopupVO.setButtons(new String[]{getString(R.string.done)});
				break;
			default:
				customPopupVO.setTitle(getString(R.string.alert));
				customPopupVO.setButtons(new String[]{getString(R.string.done)});
		}

		// The negative-button callback reopens the entry dialog for another attempt; the positive
		// one leaves the popup closed.
		BjsUtility.Companion.showCustomCallbackPopUp(Objects.requireNonNull(getActivity()), customPopupVO, new BjsUtility.CustomPopupListener() {
			@Override
			public void onNegativeButtonClicked() {
				showAddMissingPointsPopUp();
			}

			@Override
			public void onPositiveButtonClicked() {
				// we don't want do anything on clicking 'Done'
				// so no code.
			}
		});
	}

	/**
	 * Only HTTP 401 is handled, by returning the user to the login screen; other failure codes
	 * show nothing here.
	 */
	@Override
	public void onAddMissingPointsApiFailure(int failureCode) {
		if (failureCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
			BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
		}
	}

	/**
	 * Forwards each location update to getCurrentLocation; the provider callbacks are empty.
	 */
	public class MyLocationListener implements LocationListener {
		public void onLocationChanged(Location loc) {
			if(BjsUtility.Companion.getDEBUG()) {
				Log.d("onLocationChanged", "Bjs_PremiumRewardsFragment onLocationChanged() called with: " + "location = [" + loc + "]");
			}
			// Only latitude and longitude are copied into a new Location under a fixed provider
			// name before it is passed on.
			Location newLocation = new Location("Hubbli");
			newLocation.setLatitude(loc.getLatitude());
			newLocation.setLongitude(loc.getLongitude());
			getCurrentLocation(newLocation);
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}

	/**
	 * Looks up the geofenced site's coordinates by name in the restaurant database and keeps the
	 * first entry's values. Once both coordinates are known, location updates are removed while
	 * the permission check passes. A coordinate that does not parse as a double is only logged.
	 */
	private void getCurrentLocation(Location currentLocation) {
		if(BjsUtility.Companion.getDEBUG()) {
			Log.d("getCurrentLocation","BJs_PremiumRewardsFragment : getCurrentLocation() called with: " + "currentLocation = [" + currentLocation + "]");
		}
		try {
			//Get the lat and lon of the geoFencing site name...
			if (geofenceSiteName != null) {
				List<SiteEntity> entity = restaurantDBObject.getLatLonDetails(geofenceSiteName);

				if (entity != null) {
					try {
						if(entity.size() > 0) {
							siteLatitude = entity.get(0).getLatitude();
							siteLongitude = entity.get(0).getLongitude();
						}
					} catch(Exception exception) {
						Log.d(TAG,"Exception ::" +exception);
					}
				}
			}

			// once the site lat and long are known, stop the location updates
			if ((siteLatitude != null) && (siteLongitude != null)) {
				Location pointsResLoc = new Location("multiplex");
				pointsResLoc.setLatitude(Double.parseDouble(siteLatitude));
				pointsResLoc.setLongitude(Double.parseDouble(siteLongitude));

				if (locationManager != null)  {
					if (PermissionUtil.checkForPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
						locationManager.removeUpdates(listener);
						locationManager = null;
					}
				}
			}
		} catch (NumberFormatException e) {
			logger.log(Level.INFO, MESSAGE, e);
		}
	}

	/**
	 * Disconnects any earlier client before building a new one with this fragment as its
	 * callbacks; connect() returns at once and onConnected follows when the connection is made.
	 */
	private void buildGoogleApiClient() {
		if (googleApiClientObject != null) {
			googleApiClientObject.disconnect();
		}
		googleApiClientObject = new GoogleApiClient.Builder(Objects.requireNonNull(getActivity()))
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
		googleApiClientObject.connect();
	}
}
