/*
 * Hosts the redeem screen with a points tab and an offers tab: it swaps a rewards-list or offers
 * fragment into its inner frame and applies the chosen rewards to an order or a check. onCreate
 * reads the old-points state, and onCreateView reads the arguments and the stored customer,
 * loyalty and site ids and wires the buttons. onActivityCreated then starts a coupon list request
 * whose callback decides which tabs to show and opens one through displayView. The Apply button
 * reads the selection from BjsRewardListFragment's static itemList and starts a payment task or an
 * order task, whose callbacks fetch check details or open the shopping cart. State is shared
 * through static views, the application object and SharedPreferenceData.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.async.ApplyCouponRewardOrderTask;
import com.quarinix.android.async.ApplyCouponRewardPaymentTask;
import com.quarinix.android.async.GetAllRewardCouponList;
import com.quarinix.android.async.GetCheckDetail;
import com.quarinix.android.bjsentities.CouponList;
import com.quarinix.android.bjsentities.CouponRewardListData;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.interfaces.AllCouponListInterface;
import com.quarinix.android.interfaces.AllRewardCouponListInterface;
import com.quarinix.android.interfaces.ApplyRewardCouponOrderInterface;
import com.quarinix.android.interfaces.ApplyRewardCouponPaymentInterface;
import com.quarinix.android.interfaces.KeyboardShownStatus;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * class BjsRewardOfferFragment to display the reward points and offers tabs
 */
public class BjsRewardOfferFragment extends Fragment implements
        ApplyRewardCouponOrderInterface,
        ApplyRewardCouponPaymentInterface, AllCouponListInterface, AllRewardCouponListInterface, KeyboardShownStatus {
    /**
     * Host activity captured in onAttach(Activity); the apply callbacks use its support fragment
     * manager even after getActivity() has been read elsewhere.
     */
    private FragmentActivity myContext;
    private Button rewardPoints, offers;
    private TextView rewardsOffersTitle;
    private ImageView rewardsProgramUpdateInfoIcon;
    /**
     * Kept so a second tap on the info icon does not stack another dialog while one is still
     * visible.
     */
    private RewardsProgramUpdateDialog rewardsProgramUpdateDialog;
    /**
     * Opt-in status read from preferences in onCreateView and pushed into the application object
     * by both list callbacks when it is non-empty.
     */
    private String mOptInFlag;
    private String customerId;
    private String loyaltyId;
    private String siteId;
    public static final String MESSAGE = "Unexpected Exception in processing!";
    private ArrayList<RewardEntity> rewardEntity;

    /**
     * Only fromPayNow gets an explicit initializer; selectButtonflag1 starts false by the language
     * default and is later passed on to the offers fragment.
     */
    private boolean selectButtonflag1, fromPayNow = false;
    /**
     * Static, so the list, title and Apply button are shared by every instance and point at the
     * views of the most recently created layout; onResume and RewardPointAddAdapter both work
     * through these references.
     */
    static ListView couponRewardsListItems;
    private boolean incredecrementTitleFlag, isYourOrder;
    static TextView selectedTitle;
    static Button apply;
    private LinearLayout rewards_tab_layout;
    private final Logger logger = Logger.getLogger(BjsRewardOfferFragment.class.getName());
    private TextView old_points_value_text;
    /**
     * Filled in onCreate, which runs before onCreateView, so the checks in onCreateView already
     * see the real value.
     */
    private boolean isOldPointsEnabled;
    private int oldPointsBalance;
    private boolean isRewardsPreviouslyApplied;
    private boolean isFromShoppingCart;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        //inflate layout
       View rootView = null;
        // Layout inflated without attaching; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.rewards_offersframe, container, false);
        // The account screen's update button is a static that may not exist yet, hence the null
        // check before re-enabling it.
        if (BjsAccountScreen.updateAccountBtn != null) {
            BjsAccountScreen.updateAccountBtn.setEnabled(true);
            BjsAccountScreen.updateAccountBtn.setBackgroundResource(R.drawable.myseetingeditbutton);
        }
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        if(getArguments() != null)
        {
            // Forwarded unchanged to BjsRewardListFragment when the points tab is opened.
            isRewardsPreviouslyApplied=getArguments().getBoolean("reward_prev_applied");
        }
        rewardsOffersTitle = (TextView) rootView.findViewById(R.id.txt_redeem_title);
        old_points_value_text = (TextView) rootView.findViewById(R.id.old_points_value_text);
        LinearLayout invisibleId =
                (LinearLayout) rootView.findViewById(R.id.invisible_id);
        selectedTitle = (TextView) rootView.findViewById(R.id.title_textview);
        rewardsProgramUpdateInfoIcon = rootView.findViewById(R.id.rewards_program_update_info_icon);
        selectedTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
        // Each id is read from its own preference store and may be null if that store has no
        // entry; the nulls pass straight into the network tasks.
        mOptInFlag=SharedPreferenceData.getOptInFlag(getActivity()).getString("optinstatus", null);
        customerId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("customerid", null);
        loyaltyId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("loyltyid", null);
        siteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
        // Pan mode keeps the window from resizing when the soft keyboard opens over this screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.applybtn_layout);
        apply = rootView.findViewById(R.id.applybtn);
        apply.setTypeface(typeface);
        // The same arguments bundle is read again further down as bundle; both names refer to one
        // object.
        final Bundle bundel = getArguments();
        if (bundel != null) {
            fromPayNow = bundel.getBoolean("paynowFlag");

        } else {
            fromPayNow = false;
        }

        // The click handler clears the application's don't-show-opt-in flag and then builds four
        // index-aligned lists from the current selection, so position k in each list describes the
        // same reward.
        apply.setOnClickListener(arg0 -> {
            ((BjsApplication) (BjsApplication.Companion.getInstance())).setDontShowOptInFromViewOffers(false);
            ArrayList<String> rewardType = new ArrayList<String>();
            ArrayList<String> rewardId = new ArrayList<String>();
            ArrayList<String> rewardQuantity = new ArrayList<String>();
            ArrayList<String> couponCode = new ArrayList<String>();
            // An empty selection leaves all four lists empty, and the request is still sent.
            if (BjsRewardListFragment.itemList.size() > 0) {
                for (int k = 0; k < BjsRewardListFragment.itemList.size(); k++) {
                    rewardId.add(BjsRewardListFragment.itemList.get(k).getRewardId());
                    rewardType.add(BjsRewardListFragment.itemList.get(k).getRewardType());
                    rewardQuantity.add(BjsRewardListFragment.itemList.get(k).getRewardQuantity());
                    couponCode.add(BjsRewardListFragment.itemList.get(k).getCouponCode());
                }
            }
            // Pay-now mode applies the rewards to an existing check using the check number, date,
            // table and subtotal from the arguments; otherwise they are applied to the order.
            if (bundel.getBoolean("paynowFlag")) {
                // The payment task takes couponCode before rewardQuantity, while the order task
                // below takes rewardQuantity before couponCode; keep each call matched to its own
                // constructor.
                ApplyCouponRewardPaymentTask applyCouponRewardPaymentTask = new ApplyCouponRewardPaymentTask
                        (getActivity(), customerId, loyaltyId, siteId, bundel.getString("checkNumber"), bundel.getString
                                ("checkDate"), bundel.getString("tableNumber"), bundel.getString("checkSubTotal"), rewardType, rewardId, couponCode, rewardQuantity);
                // Registering this fragment as the callback routes the result to
                // applyCouponRewardPaymentData.
                applyCouponRewardPaymentTask.setApplyRewardCouponPaymentObject(BjsRewardOfferFragment.this);
                applyCouponRewardPaymentTask.execute();
            } else {
                ApplyCouponRewardOrderTask applyCouponRewardOrderTask = new ApplyCouponRewardOrderTask
                        (getActivity(), customerId, loyaltyId, siteId, rewardType, rewardId, rewardQuantity, couponCode);
                // The result of this task arrives in applyCouponRewardData.
                applyCouponRewardOrderTask.setApplyRewardCouponOrderObject(BjsRewardOfferFragment.this);
                applyCouponRewardOrderTask.execute();
            }
        });
        couponRewardsListItems = rootView.findViewById(R.id.reward_coupon_list1);
        rewards_tab_layout = rootView.findViewById(R.id.rewards_tab_layout);
        if (bundel != null) {
            if (bundel.containsKey("incredecrementTitleFlag")) {
                incredecrementTitleFlag = bundel.getBoolean("incredecrementTitleFlag");
            }
        }
        // The placeholder is hidden here and again below, so it stays hidden on every path.
        invisibleId.setVisibility(View.GONE);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            isYourOrder = bundle.getBoolean("yourOrderFlag");
            selectButtonflag1=bundle.getBoolean("selectButtonflag");
            isFromShoppingCart = bundle.getBoolean("isFromShoppingCart", false);
        }

        // The header title shows only when the screen was opened from the shopping cart or pay
        // now.
        if (isFromShoppingCart || fromPayNow) {
            rewardsOffersTitle.setVisibility(View.VISIBLE);
            rewardsOffersTitle.setTypeface(typeface);
        } else {
            rewardsOffersTitle.setVisibility(View.GONE);
        }

        // The info icon gets a click handler only in those two entry modes with old points
        // enabled; its visibility is set later by the coupon list callbacks.
        if ((isFromShoppingCart || fromPayNow) && isOldPointsEnabled) {
            rewardsProgramUpdateInfoIcon.setOnClickListener(view -> showRewardsProgramUpdatePopUp(getActivity()));
        }

        invisibleId.setVisibility(View.GONE);
        // Apply is shown for the your-order flow, pay-now flow or when listselectedtitle is set;
        // the same condition records in the application object whether plus/minus controls should
        // be visible.
        if (isYourOrder || (bundle != null && bundle.getBoolean("paynowFlag"))
                || (bundle != null && bundle.getBoolean("listselectedtitle"))) {
            apply.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            ((BjsApplication) (BjsApplication.Companion.getInstance())).setPlusminusvisibility(true);
            invisibleId.setVisibility(View.GONE);
        } else {
            ((BjsApplication) (BjsApplication.Companion.getInstance())).setPlusminusvisibility(false);
            apply.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }

        rewardPoints = rootView.findViewById(R.id.rewardpoints);
        offers =  rootView.findViewById(R.id.offers);
        rewardPoints.setTypeface(typeface);
        offers.setTypeface(typeface);
         // Index 1 opens the points tab and index 0 opens the offers tab; no tab is opened here,
         // because the coupon list callback picks the first one.
         rewardPoints.setOnClickListener(view -> displayView(1));
        offers.setOnClickListener(view -> displayView(0));
        // Resets the stored list state to four zero counts in the same semicolon-terminated format
        // that displayView writes.
        SharedPreferenceData.saveRewardsListState("0;0;0;0;", getActivity());
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Under androidx, super.onAttach(Context) forwards to this overload when the host is an
        // activity, so this is where myContext gets set.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are derived from the application's loyalty points data once per fragment
        // creation and are used for the tab labels and the old-points balance text.
        isOldPointsEnabled = BjsUtility.Companion.isOldPointsEnabled(BjsApplication.Companion.getInstance().getLoyaltyPointsData());
        oldPointsBalance = BjsUtility.Companion.getOldPointBalance(BjsApplication.Companion.getInstance().getLoyaltyPointsData());
    }

    private void showRewardsProgramUpdatePopUp(final Context context) {
        try {
            // Returns early while a previously shown dialog is still visible, so repeated taps do
            // nothing.
            if (rewardsProgramUpdateDialog != null && rewardsProgramUpdateDialog.isVisible()) {
                return;
            }

            rewardsProgramUpdateDialog = RewardsProgramUpdateDialog.getInstance();
            // The context must be an Activity; the cast and the show call are inside the try, so
            // any exception is logged and no dialog appears.
            rewardsProgramUpdateDialog.show((((Activity)context).getFragmentManager()), RewardsProgramUpdateDialog.TAG);

        } catch (final Exception e) {
            Log.i("RewardsOffer", MESSAGE, e);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request runs after the activity exists; its result comes back through
        // onAllRewardCouponListReceiver, which makes the first tab choice.
        GetAllRewardCouponList getAllRewardCouponList = new GetAllRewardCouponList(getActivity(), customerId, loyaltyId, false);
        getAllRewardCouponList.setAllRewardCouponListInterfaceObject(BjsRewardOfferFragment.this);
        getAllRewardCouponList.execute();
            }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BjsUtility.Companion.getDEBUG()) Log.e("REWARD onResume", "onResume");
        // Each stored entry is expected as code/amount/id/type; for example "ABC/5.00/17/3"
        // becomes coupon code and description ABC, amount 5.00, reward id 17 and coupon type 3.
        Set<String> fruits = SharedPreferenceData.getSelectedCoupons(getActivity().getApplicationContext());
        List<RewardEntity> itemList = null;
        if (fruits != null) {
            if (fruits.size() > 0) {
                itemList = new ArrayList<RewardEntity>();
                Object[] dataStoredinSharedPreferencesArray = fruits.toArray();
                for (Object aDataStoredinSharedPreferencesArray : dataStoredinSharedPreferencesArray) {
                    String tempValue = aDataStoredinSharedPreferencesArray.toString();
                    // Entries without a slash are skipped, and an entry with a slash is assumed to
                    // have at least four fields.
                    if (tempValue.contains("/")) {
                        String[] split = tempValue.split("/");
                        String couponCodeValue = split[0];
                        String rewardAmount = split[1];
                        String RewardId = split[2];
                        String couponType = split[3];
                        RewardEntity rewardEntity1 = new RewardEntity();
                        rewardEntity1.setCouponType(couponType);
                        rewardEntity1.setRewardId(RewardId);
                        rewardEntity1.setCouponCode(couponCodeValue);
                        rewardEntity1.setRewardDesc(couponCodeValue);
                        rewardEntity1.setRewardAmount(rewardAmount);
                        // Restored coupons are rebuilt as reward type 2 with zero points and
                        // quantity 1, since the stored string does not carry these values.
                        rewardEntity1.setRewardPoints("0");
                        rewardEntity1.setRewardType("2");
                        rewardEntity1.setRewardQuantity("1");
                        itemList.add(rewardEntity1);
                    }
                }
                // The adapter replaces the list contents only when at least one entry was parsed;
                // otherwise the list keeps its earlier adapter.
                if(itemList.size()>0){
                    RewardPointAddAdapter rewardPointAddAdapter = new RewardPointAddAdapter(getActivity(),
                            itemList, BjsOffersFragment.offerLayout);
                    // Gives the adapter the shared list and Apply button so it can update them.
                    rewardPointAddAdapter.setValuesForRewards(couponRewardsListItems, apply);
                    couponRewardsListItems.setAdapter(rewardPointAddAdapter);
                }
            }
        }
    }


    // Fragment display

    private void displayView(int position) {
        Fragment fragment = null;
        String title = "";
        switch (position) {
            case 0:
                // Before leaving for offers, the count of every redeem entry is saved as one
                // string; for example counts 2, 0 and 1 under keys "0", "1" and "2" are saved as
                // "2;0;1;".
                StringBuilder offerPlus = new StringBuilder();
                // Assumes the map is keyed by the strings "0" up to size minus one; the loop looks
                // each key up by index.
                for (int i = 0; i < BjsRewardListFragment.reedemHashMap.size(); i++) {
                    offerPlus.append(BjsRewardListFragment.reedemHashMap.get("" + i).getCountValue() + ";");
                }
                SharedPreferenceData.saveRewardsListState(offerPlus.toString(), getActivity());
                handleTabTitleBackground(false);
                fragment = new BjsOffersFragment();
                title = "Offers Screen";
                Bundle args3 = new Bundle();
                args3.putBoolean("selectButtonflag1",selectButtonflag1);
                fragment.setArguments(args3);
                break;
            case 1:
                handleTabTitleBackground(true);
                fragment = new BjsRewardListFragment();
                title = "Rewards Screen";
                Bundle args1 = new Bundle();
                // The points fragment receives the entry-mode flags gathered in onCreateView, so
                // it can match this screen's mode.
                args1.putBoolean("rewardsTitle", true);
                args1.putBoolean("point_refresh", false);
                args1.putBoolean("incredecrementTitleFlag", incredecrementTitleFlag);
                args1.putBoolean("yourOrderFlag", isYourOrder);
                args1.putBoolean("fromPayNow", fromPayNow);
                args1.putBoolean("reward_prev_applied",isRewardsPreviouslyApplied);
                fragment.setArguments(args1);
                break;
            default:
                break;
        }
        if (fragment != null) {
            try {
                // The fragment's title doubles as its transaction tag; any exception from the
                // transaction, such as committing after state was saved, is logged and the frame
                // keeps its current fragment.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_offers, fragment, title).commit();
            } catch (Exception exception) {
                logger.log(Level.INFO, MESSAGE, exception);
            }
        }
    }

    /**
     * Sets both tab labels and colours for the chosen tab: the selected tab is red with white text
     * and the other is white with red text.
     */
    private void handleTabTitleBackground(boolean isPoints) {
        offers.setText(getString(R.string.rewards_or_offers));
        // With old points enabled, the points tab shows the old-points title with the balance
        // beside it in smaller text, and the offers tab gets the combined rewards-and-offers
        // label.
        if (isOldPointsEnabled) {
            rewardPoints.setText(getString(R.string.old_points_title));
            old_points_value_text.setVisibility(View.VISIBLE);
            old_points_value_text.setText(String.valueOf(oldPointsBalance));
            old_points_value_text.setAlpha(0.90F);
            rewardPoints.setTextSize(12);
            offers.setText(getString(R.string.rewards_and_offers));
        } else {
            old_points_value_text.setVisibility(View.GONE);
            rewardPoints.setText(getString(R.string.points_title));
        }
        if (isPoints) {
            rewardPoints.setBackgroundResource(R.drawable.tab_selected_red_right);
            rewardPoints.setTextColor(ContextCompat.getColor(rewardPoints.getContext(), R.color.white));

            offers.setBackgroundResource(R.drawable.tab_unselected_white_left);
            offers.setTextColor(ContextCompat.getColor(rewardPoints.getContext(), R.color.red));
        } else {
            rewardPoints.setBackgroundResource(R.drawable.tab_unselected_white_right);
            rewardPoints.setTextColor(ContextCompat.getColor(rewardPoints.getContext(), R.color.red));

            offers.setBackgroundResource(R.drawable.tab_selected_red_left);
            offers.setTextColor(ContextCompat.getColor(rewardPoints.getContext(), R.color.white));
        }
        // Both tabs get the same bottom padding, converted from 12 dp to pixels for the device.
        rewardPoints.setPadding(0, 0, 0, BjsUtility.Companion.dpToPx(rewardPoints.getContext(), 12));
        offers.setPadding(0, 0, 0, BjsUtility.Companion.dpToPx(rewardPoints.getContext(), 12));

    }

    @Override
    public void applyCouponRewardData(String status) {
        // Only status "1" is treated as success; any other value is shown to the user as the alert
        // text.
        if (status.equalsIgnoreCase("1")) {
            rewardEntity = new ArrayList<RewardEntity>();
            // Copies the current selection into a new list before handing it to the application
            // object, so later changes to itemList do not reach the stored list.
            rewardEntity.addAll(BjsRewardListFragment.itemList);
            ShoppingCartFragment bjsShoppingCartFragment = new ShoppingCartFragment();
            ((BjsApplication) (BjsApplication.Companion.getInstance())).setRewardEntity(rewardEntity);
            // Replaces the outer container rather than the inner frame, so the whole reward screen
            // is swapped for the shopping cart.
            myContext.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, bjsShoppingCartFragment, "shoppingcart").commit();
        } else {
            BjsUtility.Companion.setCurrentContext(getActivity());
            BjsUtility.Companion.showAlert(status);
        }
    }


    @Override
    public void applyCouponRewardPaymentData(String status) {
        // The status is not checked here; after copying the selection, check details are always
        // fetched again.
        rewardEntity = new ArrayList<RewardEntity>();
        rewardEntity.addAll(BjsRewardListFragment.itemList);
        GetCheckDetail getCheckDetailTask = new GetCheckDetail(getActivity(), true, myContext.getSupportFragmentManager());
        getCheckDetailTask.execute();
    }

    @Override
    public void onAllCouponListReceiver(boolean isSuccess, String message, List<CouponList> listdata) {
        // A non-empty local opt-in value overrides the application's value; an empty or null value
        // leaves the application's value in place.
        if (mOptInFlag != null && !TextUtils.isEmpty(mOptInFlag)) {
            ((BjsApplication) (BjsApplication.Companion.getInstance())).setOptInFlag(mOptInFlag);
        }
        if (!TextUtils.isEmpty(((BjsApplication) (BjsApplication.Companion.getInstance())).getOptInFlag())) {
            // Opted-in users without old points see only offers: the tabs and info icon are
            // hidden, the title changes and the method returns after opening offers.
            if (((BjsApplication) (BjsApplication.Companion.getInstance())).getOptInFlag().equalsIgnoreCase("1") && !isOldPointsEnabled) {
                rewards_tab_layout.setVisibility(View.GONE);
                rewardPoints.setVisibility(View.GONE);
                offers.setVisibility(View.GONE);
                rewardsProgramUpdateInfoIcon.setVisibility(View.GONE);
                rewardsOffersTitle.setText(getString(R.string.redeem_offers));
                displayView(0);
                return;
            }
        }
        rewards_tab_layout.setVisibility(View.VISIBLE);
        rewardPoints.setVisibility(View.VISIBLE);
        offers.setVisibility(View.VISIBLE);
        rewardsOffersTitle.setText(getString(R.string.rewards_header_redeem_title));
        if ((isFromShoppingCart || fromPayNow) && isOldPointsEnabled) {
            rewardsProgramUpdateInfoIcon.setVisibility(View.VISIBLE);
        }
        // A non-empty coupon list opens the offers tab first; an empty one opens points.
        if (listdata.size() >= 1) {
            displayView(0);
        } else {
            displayView(1);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be BjsMainActivity; the fragment registers itself to
        // receive keyboard status.
        super.onAttach(context);
        ((BjsMainActivity)getActivity()).setKeyBoardListener(this);
    }

    /**
     * Keyboard status changes are received but ignored.
     */
    @Override
    public void isKeyBoardShown(boolean status) {

    }

    /**
     * Receives the result of the request started in onActivityCreated and applies the same tab
     * rules as onAllCouponListReceiver.
     */
    @Override
    public void onAllRewardCouponListReceiver(boolean isSuccess, String message, List<CouponRewardListData> optinCouponRewardListData,
                                              List<CouponList>  couponList, String itemCount, String pointsBalance) {
        try {
            if (mOptInFlag != null && !TextUtils.isEmpty(mOptInFlag)) {
                ((BjsApplication) (BjsApplication.Companion.getInstance())).setOptInFlag(mOptInFlag);
            }
            if (!TextUtils.isEmpty(((BjsApplication) (BjsApplication.Companion.getInstance())).getOptInFlag())) {
                if (((BjsApplication) (BjsApplication.Companion.getInstance())).getOptInFlag().equalsIgnoreCase("1") && !isOldPointsEnabled) {
                    rewardPoints.setVisibility(View.GONE);
                    offers.setVisibility(View.GONE);
                    rewards_tab_layout.setVisibility(View.GONE);
                    rewardsProgramUpdateInfoIcon.setVisibility(View.GONE);
                    rewardsOffersTitle.setText(getString(R.string.redeem_offers));
                    displayView(0);
                    return;
                }
            }
            rewards_tab_layout.setVisibility(View.VISIBLE);
            rewardPoints.setVisibility(View.VISIBLE);
            offers.setVisibility(View.VISIBLE);
            rewardsOffersTitle.setText(getString(R.string.rewards_header_redeem_title));
            if ((isFromShoppingCart || fromPayNow) && isOldPointsEnabled) {
                rewardsProgramUpdateInfoIcon.setVisibility(View.VISIBLE);
            }
            // A null or empty coupon list falls back to the points tab.
            if (couponList != null && couponList.size() >= 1) {
                displayView(0);
            } else {
                displayView(1);
            }

        } catch (Exception e) {
            // Any exception, including one from the view updates or displayView, is logged and
            // leaves the tabs in whatever state they reached.
            logger.log(Level.INFO, MESSAGE, e);
        }

    }

}
