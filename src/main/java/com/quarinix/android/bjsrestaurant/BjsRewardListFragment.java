package com.quarinix.android.bjsrestaurant;

import app.listeners3.RewardCallback;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.async.GetAllRewardCouponList;
import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.baseobject.ShoppingCartXmlData;
import com.quarinix.android.bjsentities.CouponList;
import com.quarinix.android.bjsentities.CouponRewardListData;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.ShoppingCart;
import com.quarinix.android.interfaces.AllRewardCouponListInterface;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsPointsAmountCalculator;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PicassoTrustAll;
import com.quarinix.android.utils.SharedPreferenceData;
import com.quarinix.android.verticalseekbar.VerticalSeekBar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements AllRewardCouponListInterface so the GetAllRewardCouponList task started in
 * onCreateView can hand its result back through onAllRewardCouponListReceiver.
 */
public class BjsRewardListFragment extends Fragment implements AllRewardCouponListInterface {
    private LinearLayout linear_lay,linearParentLayout;
    /**
     * Static, so selections survive when the fragment is recreated; onCreateView rebuilds the
     * applied-list adapter from it. Several methods treat the last entry specially when its reward
     * type is "2", recomputing its percentage amount from the subtotal.
     */
    static final List<RewardEntity> itemList = new ArrayList<RewardEntity>(); // use to display applied rewards.
    /**
     * Only ever appended to, in updateOnIncrement, when an already applied reward gains another
     * unit.
     */
    static final List<RewardEntity> itemList_count = new ArrayList<RewardEntity>(); // use to keep count of rewards.
    /**
     * Holds one reward-points string per unit added; a decrement that empties a reward removes
     * every copy of that points string.
     */
    static final List<String> itemList_reward = new ArrayList<String>(); // use to maintain all items in one array.
    /**
     * Reward catalogue from the database. A row's index here is also the tag on its plus and minus
     * images and the key in reedemHashMap, so the order must not change while the rows are on
     * screen.
     */
    static ArrayList<RewardEntity> bjsRewardList;
    private VerticalSeekBar verticalSeekBar;
    private TextView pointText, ShowpointText,redeemedpointsTitle;
    /**
     * Point cost of the reward at some catalogue index, reused as scratch for several comparisons;
     * 0 when the index is missing or its points do not parse.
     */
    private int lessrewardPointValue;
    private int Screenwidth, Screenheight;
    private Typeface typefaceBold, typefaceBook,typefacemedium;
    private String msubTotal;
    public static final String MESSAGE = "Unexpected Exception in processing!";
    private boolean isOldPointsEnabled;
    private int oldPointsBalance;
    /**
     * Full point balance from the stored "points" value, or the old balance when old points are
     * enabled. A decrement never refunds above it.
     */
    private int mActualPoint;
    /**
     * Points spent on the current selection, shown after REDEEMED_POINTS and stored as
     * "redeem_points"; updateRedeemedPoints recomputes it from itemList.
     */
    private int mReedemPoints = 0;
    /**
     * Static flag read by setCountForItem: when set, the restored counts are also charged against
     * the balance, and the flag is cleared after the last catalogue entry so a second pass charges
     * nothing.
     */
    static boolean point_refresh = false;
    /**
     * Seek bar progress built up from redeemed points and stored as "progress_points" so it can be
     * restored on the next visit.
     */
    private int rewardProgressPoint = 0;
    /**
     * Highest point cost in the catalogue, set when the fetch returns; updateRedeemedPoints uses
     * it as the seek bar maximum and as the cap on progress.
     */
    private int maxRewardPoints;
    /**
     * Points left, kept as a string and parsed with Integer.parseInt in many places, so it has to
     * hold an integer; updateVerticalBarPoints turns any negative value into "0" before drawing
     * it.
     */
    private String mTempPoint;
    private Paint paint;
    /**
     * Keyed by the row index as a string; each value pairs a row's count TextView with its numeric
     * count, and is replaced each time loadRewardList builds that row.
     */
    static HashMap<String, RewardListModelTxv> reedemHashMap = new HashMap<String, RewardListModelTxv>();
    private BJSRestaurantDB openhelper;
    private static final String REDEEMED_POINTS = "Redeemed Points: ";
    private TextView point_balance_text;
    private View seperatorView;
    private RewardPointAddAdapter rewardAddAdapter;
    private static final String SELECTED =" Selected";
    /**
     * Sum of the dollar amounts of applied rewards and coupons, compared against msubTotal to
     * decide whether more can be added.
     */
    private double total_amount = 0.0;
    /**
     * First catalogue index that loadRewardList builds a row for; updateVerticalBarPoints sets it,
     * so rows before it are not shown, and row lookups offset by bjsRewardList.size() minus the
     * row count.
     */
    private int progressInt = 0;
    /**
     * Balance reported by the server (or the old balance); updateRedeemedPoints subtracts redeemed
     * points from it to get mTempPoint, and it starts as "0" so that parse works before the fetch
     * returns.
     */
    private String pointBalance;
    /**
     * Taken from the arguments; while true, emptying the selection in updateOnDecrement leaves the
     * apply button as it was instead of greying it out.
     */
    private boolean isRewardsPreviouslyApplied = false;
    private boolean isYourOrder = false;
    private boolean fromPayNow = false;
    private Logger logger = Logger.getLogger(BjsRewardListFragment.class.getName());


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once per creation. When old points are enabled, oldPointsBalance replaces the live
        // balance in mTempPoint, mActualPoint and pointBalance throughout.
        isOldPointsEnabled = BjsUtility.Companion.isOldPointsEnabled(BjsApplication.Companion.getInstance().getLoyaltyPointsData());
        oldPointsBalance = BjsUtility.Companion.getOldPointBalance(BjsApplication.Companion.getInstance().getLoyaltyPointsData());
        pointBalance = "0";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not taken from the
        // container.
        final View view = inflater.inflate(R.layout.bjs_rewardview, null);

        TextView loyaltyText;
        RelativeLayout applyButtonLayout;

        loyaltyText = (TextView) view.findViewById(R.id.textloyalty);
        point_balance_text = (TextView) view.findViewById(R.id.point_balance_text);
        applyButtonLayout = (RelativeLayout)view.findViewById(R.id.offercode_applybtn);

        paint = new Paint();
        getWidthHeight();

        redeemedpointsTitle = (TextView)view.findViewById(R.id.redeemed_points_your_order_title);
        redeemedpointsTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                "Gotham-Medium.ttf"));

        // mReedemPoints is still 0 here; the title is set again once the stored "redeem_points"
        // value has been read.
        redeemedpointsTitle.setText(String.format("%s%d", REDEEMED_POINTS, mReedemPoints));

        // Arguments only adjust visibility and flags; with no bundle every flag keeps its false
        // default.
        Bundle args = getArguments();
        if (args != null) {
            boolean rewardsTitleFlag = args.getBoolean("rewardsTitle");
            isYourOrder = args.getBoolean("yourOrderFlag");
            fromPayNow = args.getBoolean("paynowFlag");
            if (rewardsTitleFlag) {
                loyaltyText.setVisibility(View.GONE);
            }
            isRewardsPreviouslyApplied = args.getBoolean("reward_prev_applied", false);
        }

        // INVISIBLE keeps the apply layout's space on the your-order and pay-now screens, while
        // GONE collapses it elsewhere.
        if (isYourOrder || fromPayNow) {
            applyButtonLayout.setVisibility(View.INVISIBLE);
        } else {
            applyButtonLayout.setVisibility(View.GONE);
        }

        // Loading Font Face
        String path = "Gotham-Bold.ttf";
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), path);
        typefaceBook = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf");
        typefacemedium = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
        linearParentLayout = (LinearLayout) view.findViewById(R.id.linear_lay);
        pointText = (TextView) view.findViewById(R.id.pointText);
        ShowpointText = (TextView) view.findViewById(R.id.showpoint_id);
        seperatorView = view.findViewById(R.id.seperator);

        // Opened here and closed in onDestroyView. The catalogue is read now so the thumb can be
        // drawn before the fetch finishes.
        openhelper = new BJSRestaurantDB(getActivity());
        openhelper.open();
        bjsRewardList = openhelper.getAllRewardDetails();

        SharedPreferences preferences = SharedPreferenceData
                .getCreateAccountDetails(getActivity());
        String sCustomerID = preferences.getString("customerid", null);

        preferences = SharedPreferenceData.getCustomerDetails(getActivity());
        String sLoyaltyId = preferences.getString("loyltyid", null);

        // Runs asynchronously; the rows themselves are built only when the task calls
        // onAllRewardCouponListReceiver.
        GetAllRewardCouponList obj = new GetAllRewardCouponList(getActivity(), sCustomerID, sLoyaltyId, false);
        obj.setAllRewardCouponListInterfaceObject(this);
        obj.execute();

        // When no current points have been stored yet, both point stores are seeded with "0" so
        // the later Integer.parseInt(mTempPoint) calls get a number.
        if(SharedPreferenceData.getRedeemPoints(getActivity()).getString("current_points",null) != null){
            mTempPoint = SharedPreferenceData.getCurrentPoints(getActivity()).getString("current_points",null);
        }else{
            mTempPoint = "0";
            SharedPreferenceData.savePoints("0", getActivity());
            SharedPreferenceData.saveCurrentPoints(mTempPoint,getActivity());
        }
        if(isOldPointsEnabled){
            mTempPoint = String.valueOf(oldPointsBalance);
        }

        verticalSeekBar = (VerticalSeekBar) view.findViewById(R.id.seekBar1);
        verticalSeekBar.setThumb(getResources().getDrawable(R.drawable.round));
        // Cost of the first catalogue reward, or 0 when the catalogue is empty or its points do
        // not parse.
        lessrewardPointValue = getRewardsPointsValue("0");

        // Picks the seek bar range: a zero balance uses 5 so the thumb sits at the bottom;
        // otherwise the first reward's cost is used if positive, else the balance. Example:
        // balance "120" with a first reward of 50 gives a maximum of 50.
        if (Integer.parseInt(mTempPoint) == 0) {
            verticalSeekBar.setMax(5);
        } else if (lessrewardPointValue > 0) {
            verticalSeekBar.setMax(lessrewardPointValue);
        } else {
            verticalSeekBar.setMax(Integer.parseInt(mTempPoint));
        }
        // Building the thumb bitmap also shows mTempPoint in the label, sets the progress to it
        // and may change progressInt.
        verticalSeekBar.setThumb(new BitmapDrawable(updateVerticalBarPoints(bjsRewardList)));

        ShowpointText.setTypeface(typefaceBook);

        // Disable Touch on the slider
        verticalSeekBar.setOnTouchListener((view12, motionEvent) -> true);
        // Adds the amounts of previously applied entries. Each amount has "$" appended and is cut
        // at the first "$", so "5.00" becomes "5.00$" and then 5.0.
        if(bjsRewardList!=null && itemList.size()>0){ // calculate total if items exist in the rewards/coupon list
            for(RewardEntity rewardEntity : itemList){
                if(rewardEntity.getRewardAmount()!=null && !rewardEntity.getRewardAmount().isEmpty()){
                    String amountText =  rewardEntity.getRewardAmount()+"$";
                    double value = Double.parseDouble(amountText.substring(0, amountText.indexOf("$")));
                    total_amount += value;
                }
            }
        }
        // Restores progress stored on an earlier visit; a value that is not an integer resets it
        // to 0.
        if(SharedPreferenceData.getRedeemPoints(getActivity()).getString("progress_points",null)!=null){
            try{
                String sPoint = SharedPreferenceData.getRedeemPoints(getActivity()).getString("progress_points", null);
                Objects.requireNonNull(sPoint);
                rewardProgressPoint = Integer.parseInt(sPoint);
            }catch (NumberFormatException ex){
                rewardProgressPoint = 0;
            }
        }
        // when less point is available
        if(Integer.parseInt(mTempPoint) < lessrewardPointValue || Integer.parseInt(mTempPoint) == 0){
            lessPointUpdateProgressbar();
        }

        // on page load redeemed point
        if(SharedPreferenceData.getProgressPoints(getActivity()).getString("redeem_points",null)!=null){
            String pt = SharedPreferenceData.getRedeemPoints(getActivity()).getString("redeem_points", null);
            Objects.requireNonNull(pt);
            mReedemPoints = Integer.parseInt(pt);
        }

        // Applied entries from an earlier visit are shown again in BjsRewardOfferFragment's list
        // and the apply button is enabled; with none, it is greyed out and made unclickable.
        // Exceptions from those static views are only logged.
        if(itemList.size()>0){
            // this is done to add Selected title and Multiple coupon list at the time of revisting app.
            BjsRewardOfferFragment.selectedTitle.setVisibility(View.VISIBLE);
            BjsRewardOfferFragment.couponRewardsListItems.setVisibility(View.VISIBLE);
            if (rewardAddAdapter == null) {
                rewardAddAdapter = new RewardPointAddAdapter(getActivity(), itemList, BjsOffersFragment.offerLayout);
            }
            ListView listView = BjsUtility.Companion.increaseListViewHeightBasedOnChildren(getActivity(),BjsRewardOfferFragment.couponRewardsListItems,rewardAddAdapter);
            Objects.requireNonNull(listView);
            listView.setAdapter(rewardAddAdapter);
            try {
                BjsRewardOfferFragment.apply.setClickable(true);
                BjsRewardOfferFragment.apply.setTextColor(getActivity().getResources().getColor(R.color.buttondefaout));
                BjsRewardOfferFragment.apply.setBackgroundResource(R.drawable.buttoncurve);
            }catch (Exception ex){
                logger.log(Level.INFO, MESSAGE, ex);
            }
        }
        else{
            try {
                BjsRewardOfferFragment.apply.setClickable(false);
                BjsRewardOfferFragment.apply.setTextColor(getActivity().getResources().getColor(R.color.delivery_address_color));
                BjsRewardOfferFragment.apply.setBackgroundResource(R.drawable.but_graycurve);
            }catch (Exception ex){
                logger.log(Level.INFO, MESSAGE, ex);
            }
        }
        redeemedpointsTitle.setText(String.format("%s%d", REDEEMED_POINTS, mReedemPoints));
        // The adapter reports a reward id and a count string; for each unit, update gives back
        // that reward's points and amount, the buttons are refreshed, and a trailing type "2"
        // entry has its percentage amount recomputed. The loop does nothing once itemList is
        // empty.
        if(rewardAddAdapter!=null){
            rewardAddAdapter.setSheetCallback((rewardId, count) -> {
                if(BjsUtility.Companion.getDEBUG()) {
                    Log.d("", "" + mTempPoint);
                }
                view.invalidate();
                for(int i=0;i<Integer.parseInt(count);i++)
                {
                    if(itemList.size()>0){
                        update(rewardId);
                        refresh_plus_minus();
                        if(itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")){
                            setCouponAmount(itemList.get(itemList.size() - 1));
                        }
                    }
                }
            });
        }
        return view;

    }

    /**
     * Adds the point cost of every applied entry to rewardProgressPoint and moves the seek bar;
     * quantity is not multiplied in, and the double is narrowed back to int by the compound
     * assignment. Example: entries costing 50 and 100 add 150.
     */
    private void setProgressPoints() {
        for(RewardEntity ent : itemList){
            double points = Double.parseDouble(ent.getRewardPoints());
            rewardProgressPoint += points;
        }
        updateProgressbar(rewardProgressPoint);
    }

    /**
     * Restores the count label of each row whose reward id is in itemList, and, while
     * point_refresh is set, charges those units against the balance. mReedemPoints is reset first
     * so it holds only what this pass charges.
     */
    private void setCountForItem() {
        mReedemPoints = 0;
        ArrayList<String> rewardID_itemList = new ArrayList<>();
        ArrayList<String> rewardQuantity_itemList = new ArrayList<>();
        ArrayList<String> rewardID_bjsRewardList = new ArrayList<>();

        for(RewardEntity ent : itemList){
            rewardID_itemList.add(ent.getRewardId());
            rewardQuantity_itemList.add(ent.getRewardQuantity());
        }
        for(RewardEntity ent : bjsRewardList){
            rewardID_bjsRewardList.add(ent.getRewardId());
        }
        // Reloads the points left from storage before parsing them.
        if(SharedPreferenceData.getRedeemPoints(getActivity()).getString("current_points","")!=null) {
            mTempPoint = SharedPreferenceData.getCurrentPoints(getActivity()).getString("current_points", "");
        }

        int points = Integer.parseInt(mTempPoint);

        // k walks the catalogue and is also the reedemHashMap key, matching the index
        // loadRewardList used for the row; entries are only looked up once at least one row
        // exists.
        for (int k=0 ; k < rewardID_bjsRewardList.size() ; k++) {
            if (rewardID_itemList.contains(rewardID_bjsRewardList.get(k)) && reedemHashMap.size() > 0) {
                int indexOfPoint = rewardID_itemList.indexOf(rewardID_bjsRewardList.get(k));

                // A stored quantity of 0 leaves the row label untouched; an empty quantity counts
                // as one unit below.
                if (Integer.parseInt(rewardQuantity_itemList.get(indexOfPoint)) != 0) {
                    RewardListModelTxv modelObject = reedemHashMap.get(String.valueOf(k));
                    modelObject.getTextView().setText(String.format("%s%s", rewardQuantity_itemList.get(indexOfPoint), SELECTED));
                    modelObject.setCountValue(Integer.parseInt(rewardQuantity_itemList.get(indexOfPoint)));
                }
                int value = Integer.parseInt(bjsRewardList.get(k).getRewardPoints());
                int selectedQuantity;
                if (!itemList.get(indexOfPoint).getRewardQuantity().isEmpty()) {
                    selectedQuantity = Integer.parseInt(itemList.get(indexOfPoint).getRewardQuantity());
                } else {
                    selectedQuantity = 1;
                }
                // Charges one reward cost per selected unit, persisting each step. Example: 300
                // points left, a 100-point reward with quantity 2: points become 100, and
                // mReedemPoints and rewardProgressPoint each grow by 200.
                if (points >= Integer.parseInt(bjsRewardList.get(k).getRewardPoints()) && point_refresh) {
                    while (selectedQuantity > 0) {
                        points -= value;
                        mTempPoint = String.valueOf(points);
                        rewardProgressPoint += value;
                        SharedPreferenceData.saveCurrentPoints(mTempPoint, getActivity());
                        mReedemPoints += value;
                        updateProgressbar(rewardProgressPoint);
                        verticalSeekBar.setThumb(new BitmapDrawable(updateVerticalBarPoints(bjsRewardList)));
                        selectedQuantity--;
                    }
                    redeemedpointsTitle.setText(String.format("%s%d", REDEEMED_POINTS, mReedemPoints));
                    SharedPreferenceData.saveRedeemPoints(""+mReedemPoints,getActivity());
                    // store all the progress points
                    SharedPreferenceData.saveProgressPoints(""+rewardProgressPoint,getActivity());
                }
            }
            // Clearing the flag after the last catalogue entry keeps a later call from charging
            // the same selections twice.
            if (k == rewardID_bjsRewardList.size() -1){
                if (point_refresh) {
                    point_refresh = false;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database opened in onCreateView; the catalogue list already read stays in
        // bjsRewardList.
        openhelper.close();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // 0th index of Seek count , 1st index Point adjustment add , 2nd index Point adjustment less , 3rd index Expand Reward till press of apply
        // -1 for expand
        SharedPreferenceData.saveRewardsListState("0;0;0;0;",getActivity());
    }

    private void getWidthHeight() {
        // Screen size in pixels; rows are sized as fractions of it. Example: 1080 by 1920 gives
        // image containers 216 wide and 192 high.
        Display display = Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Screenwidth = size.x;
        Screenheight = size.y;
    }

    // Loading reward List
    private void loadRewardList(ArrayList<RewardEntity> rewardListMain) {

        // The fetch result can arrive after the fragment has left its activity; nothing is built
        // then.
        if(getActivity() == null) {
            return;
        }
        // Retrieves all the points redeem yet.
        mTempPoint =  SharedPreferenceData.getPoints(getActivity()).getString("current_points", "0");

        // A balance that does not parse is logged and mActualPoint keeps its previous value.
        try {
            String pt = SharedPreferenceData.getPoints(getActivity()).getString("points", "0");
            Objects.requireNonNull(pt);
            mActualPoint = Integer.parseInt(pt);

        } catch (NumberFormatException ex) {
            logger.log(Level.INFO, MESSAGE, ex);
        }

        // With old points enabled, both balances use the old figure and the live balance label,
        // its value and the separator are hidden.
        if(isOldPointsEnabled){
            mTempPoint = String.valueOf(oldPointsBalance);
            mActualPoint = oldPointsBalance;
            pointText.setVisibility(View.INVISIBLE);
            ShowpointText.setVisibility(View.INVISIBLE);
            seperatorView.setVisibility(View.INVISIBLE);
        }else{
            pointText.setVisibility(View.VISIBLE);
            ShowpointText.setVisibility(View.VISIBLE);
            seperatorView.setVisibility(View.VISIBLE);
        }

        /** Creating a LinearLayout element **/
        linear_lay = new LinearLayout(getActivity());

        LinearLayout topLinearLayout;
        LayoutParams params;
        // Vertical container for the rows of this build; linear_lay points to it afterwards, and
        // refresh_plus_minus and the click handlers look rows up inside it.
        linear_lay.setOrientation(LinearLayout.VERTICAL);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 10);
        linear_lay.setLayoutParams(params);

        // Row k gets three children in order: the image, the points and description column, and
        // the control column. The control column holds the count TextView and then a layout with
        // the minus image first and the plus image second; refresh_plus_minus relies on these
        // positions.
        for (int k = progressInt; k < rewardListMain.size(); k++) {

            topLinearLayout = new LinearLayout(getActivity());
            topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            topLinearLayout.setWeightSum(1);

            params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 5, 0);
            topLinearLayout.setLayoutParams(params);

            /** Creating a ImageView element **/
            ImageView imageView = new ImageView(getActivity());

            LinearLayout imageLinearLayout = new LinearLayout(getActivity());
            // Width and height are fractions of the screen, so rows scale with the display instead
            // of using fixed sizes.
            params = new LayoutParams(Screenwidth / 5, Screenheight / 10);
            imageLinearLayout.setLayoutParams(params);

            params = new LayoutParams(Screenwidth / 5, Screenheight / 11);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(5, 0, 0, 0);
            imageLinearLayout.setPadding(5, 0, 0, 0);
            imageView.setLayoutParams(params);

            String imageURL;
            // The disabled image is used when the points left are below the reward's cost.
            // Example: 80 left and a 100-point reward select the disabled URL.
            if (Integer.parseInt(mTempPoint) < Integer.parseInt(rewardListMain
                    .get(k).getRewardPoints())) {
                imageURL = rewardListMain.get(k).getRewardImageDisabledURL();
            } else {
                imageURL = rewardListMain.get(k).getRewardImageEnabledURL();
            }

            if (imageURL == null || imageURL.equalsIgnoreCase("")) {
                imageView.setBackgroundResource(R.drawable.no_image_prem_grey);
            } else {
                if (!imageURL.equalsIgnoreCase("")) {
                    // Both memory and network caches are bypassed, so the image is fetched again
                    // on every build; the placeholder shows while loading and the grey image on
                    // error.
                    PicassoTrustAll.getInstance().load(imageURL)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .placeholder(R.drawable.progressbar)
                            .error(R.drawable.no_image_prem_grey)
                            .into(imageView);
                }
            }

            imageView.setOnClickListener(view -> {

            });

            LinearLayout listNametxt = new LinearLayout(getActivity());
            listNametxt.setOrientation(LinearLayout.VERTICAL);
            params = new LayoutParams(Screenwidth / 4, Screenheight / 10);
            params.setMargins(60, 0, 0, 0);
            listNametxt.setLayoutParams(params);
            listNametxt.setGravity(Gravity.CENTER_VERTICAL);

            TextView desctxt = new TextView(getActivity());
            TextView pointTxt = new TextView(getActivity());
            pointTxt.setTextColor(getResources().getColor(R.color.light_green));
            desctxt.setTypeface(typefaceBook);
            pointTxt.setTypeface(typefaceBold);

            desctxt.setText(rewardListMain.get(k).getRewardDesc());
            pointTxt.setText(String.format("%s Points", rewardListMain.get(k).getRewardPoints()));

            listNametxt.addView(pointTxt);
            listNametxt.addView(desctxt);
            topLinearLayout.addView(imageView);
            topLinearLayout.addView(listNametxt);

            LinearLayout listcheck = new LinearLayout(getActivity());
            listcheck.setOrientation(LinearLayout.VERTICAL);
            params = new LayoutParams(Screenwidth / 4, LayoutParams.WRAP_CONTENT);
            params.setMargins(60, 0, 0, 0);
            listcheck.setLayoutParams(params);
            listcheck.setGravity(Gravity.CENTER_VERTICAL);

            TextView _txt = new TextView(getActivity());

            // Adding textView instance into Hashmap...
            RewardListModelTxv txtv = new RewardListModelTxv();
            txtv.setTextView(_txt);
            // The count TextView is stored under the row index so the click handlers,
            // setCountForItem and update can reach it by tag.
            reedemHashMap.put("" + k, txtv);

            _txt.setId(k);
            _txt.setTextSize(13);
            _txt.setTextColor(Color.parseColor("#b42829"));
            _txt.setTypeface(typefacemedium);
            listcheck.addView(_txt);
            LinearLayout ll_txt_Rnd_layout = new LinearLayout(getActivity());
            ll_txt_Rnd_layout.setOrientation(LinearLayout.HORIZONTAL);

            params = new LayoutParams(Screenwidth / 5, Screenheight / 11);
            ll_txt_Rnd_layout.setGravity(Gravity.RIGHT);
            ll_txt_Rnd_layout.setLayoutParams(params);

            ImageView img = new ImageView(getActivity());
            ll_txt_Rnd_layout.addView(img);

            ImageView imgMoreInfo = new ImageView(getActivity());
            imgMoreInfo.setImageResource(R.drawable.plussign);
            img.setTag(k);

            ll_txt_Rnd_layout.addView(imgMoreInfo);

            // Net subtotal is the stored subtotal minus the cart's auto discount; example: "40.00"
            // with a 5.00 discount becomes "35.0". Without a stored value it stays as before, or
            // "0.0" if never set, and refresh_plus_minus parses it.
            if (SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", null) != null) {
                msubTotal = SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", null);
                if (!TextUtils.isEmpty(msubTotal)) {
                    double subTotal = Double.parseDouble(msubTotal);
                    double amount = BjsUtility.Companion.getAutoDiscountAmount(ShoppingCartFragment.Companion.getShoppingCartList());
                    double newtotal = subTotal - amount;
                    msubTotal = String.valueOf(newtotal);
                }
            }
            if(msubTotal == null) {
                msubTotal = "0.0";
            }

            // The stored state is split on ";" and each part sets the minus image in turn, so the
            // last part decides. Example: "0;2;" leaves an enabled minus image because 2 is above
            // 0.
            String rewardState  = SharedPreferenceData.getRedeemPoints(getActivity()).getString("reward_state",null);
            if(!TextUtils.isEmpty(rewardState)){
                if(reedemHashMap.size()>0){
                    String[] rewardStateArr = rewardState.split(";");
                    for(String arr :rewardStateArr) {
                        if(Integer.parseInt(arr)>0) {
                            img.setImageResource(R.drawable.min);
                            img.setEnabled(true);
                        } else {
                            img.setImageResource(R.drawable.min_disable);
                            img.setEnabled(false);
                        }
                    }
                }
            }
            // When the full balance cannot pay for this row, both images look disabled and no
            // minus listener is attached; the progress is also reset to the points left.
            lessrewardPointValue = getRewardsPointsValue(img.getTag().toString());
            if (mActualPoint < lessrewardPointValue) {
                lessPointUpdateProgressbar();
                img.setImageResource(R.drawable.min_disable);
                imgMoreInfo.setImageResource(R.drawable.plus_disable);
            } else {
                // After a decrement, an empty selection resets the dollar total to 0.0 before the
                // buttons are re-evaluated.
                img.setOnClickListener(v -> {
                    updateOnDecrement(v, img);
                    if(itemList.size() == 0){
                        total_amount = 0.0;
                    }
                    refresh_plus_minus();
                });
            }

            imgMoreInfo.setTag(k);
            imgMoreInfo.setEnabled(true);
            // The plus image starts enabled only when checkReward finds matching items in the cart
            // or pay-now list.
            if (checkReward(imgMoreInfo.getTag().toString(), rewardListMain)) {
                imgMoreInfo.setEnabled(true);
                imgMoreInfo.setImageResource(R.drawable.plussign);
            } else {
                imgMoreInfo.setEnabled(false);
                imgMoreInfo.setImageResource(R.drawable.plus_disable);
            }

            // A new adapter is made for every row and replaces the field, so only the adapter from
            // the last row built stays in use; its callback gives back points per unit, like the
            // one in onCreateView.
            rewardAddAdapter = new RewardPointAddAdapter(getActivity(),itemList,BjsOffersFragment.offerLayout);
            rewardAddAdapter.setSheetCallback((key, value) -> {
                for(int i=0;i<Integer.parseInt(value);i++) {
                    if (itemList.size() > 0) {
                        update(key);
                        refresh_plus_minus();
                        if (itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")) {
                            setCouponAmount(itemList.get(itemList.size() - 1));
                        }
                    }
                }
            });

            lessrewardPointValue = getRewardsPointsValue(imgMoreInfo.getTag().toString());
            // The plus listener checks checkReward again at click time, since the cart can change
            // after the row is built, and shows an alert when no matching item is present.
            if (mActualPoint < lessrewardPointValue) {
                lessPointUpdateProgressbar();
                img.setImageResource(R.drawable.min_disable);
                imgMoreInfo.setImageResource(R.drawable.plus_disable);
            } else {
                // This is done to update the reward list item.
            imgMoreInfo.setOnClickListener((View v) -> {
                if (checkReward(v.getTag().toString(),rewardListMain)) {
                    updateOnIncrement(v, imgMoreInfo, img);

                } else {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlertWithNoJustifiedText("Applicable discount item is not present in the cart.");
                }
            });
        }

            rewardAddAdapter = new RewardPointAddAdapter(getActivity(),itemList,BjsOffersFragment.offerLayout);
            rewardAddAdapter.setSheetCallback((key, value) -> {
                for(int i=0;i<Integer.parseInt(value);i++) {
                    if (itemList.size() > 0) {
                        update(key);
                        refresh_plus_minus();
                        if (itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")) {
                            setCouponAmount(itemList.get(itemList.size() - 1));
                        }
                    }
                }
            });

            // Closing the adapter's dialog recomputes the redeemed total from itemList; any
            // exception is only logged.
            rewardAddAdapter.setDialogCallback(new RewardCallback() {
                @Override
                public void onRewardsDismissed() {
                    try {
                        updateRedeemedPoints();
                    } catch (Exception e) {
                        logger.log(Level.INFO, MESSAGE, e);
                    }
                }

                @Override
                public void onRewardSelected(RewardEntity rewardEntity) {

                }
            });
            listcheck.addView(ll_txt_Rnd_layout);

            topLinearLayout.addView(listcheck);

            listcheck.setVisibility(View.GONE);
            // The "incredecrementTitleFlag" argument decides whether the plus and minus column and
            // the redeemed title are shown.
            if (getArguments().getBoolean("incredecrementTitleFlag")) {
                listcheck.setVisibility(View.VISIBLE);
                redeemedpointsTitle.setVisibility(View.VISIBLE);
            } else {
                listcheck.setVisibility(View.GONE);
                redeemedpointsTitle.setVisibility(View.GONE);
                if(isOldPointsEnabled) {
                    pointText.setVisibility(View.INVISIBLE);
                    ShowpointText.setVisibility(View.INVISIBLE);
                    seperatorView.setVisibility(View.INVISIBLE);
                }else{
                    pointText.setVisibility(View.VISIBLE);
                    ShowpointText.setVisibility(View.VISIBLE);
                }
            }

            /** Adding Linearlayout element to the linearLayout element **/
            linear_lay.addView(topLinearLayout);
        }

        // Each call adds a new container to the parent layout and leaves linear_lay pointing at
        // it.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 5, 0, 5);
        linear_lay.setLayoutParams(params);

        linearParentLayout.addView(linear_lay);

    }

    /**
     * When the last applied entry is a type "2" coupon whose minimum check is no longer met, the
     * coupon is removed with an alert and the applied list is re-bound and shrunk.
     */
    private void RemoveCouponToApplyRewards(String pos) {
        if (itemList.size() > 0 && itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")) {
            if (checkMinimum(itemList.get(itemList.size() - 1).getMin_check_total(), pos)) {
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert("Minimum check for coupon is less hence removed.");
                itemList.remove(itemList.size() - 1);
                BjsRewardOfferFragment.couponRewardsListItems.setAdapter(rewardAddAdapter);
                BjsUtility.Companion.reduceAppliedRewardListHeight(BjsRewardOfferFragment.couponRewardsListItems,rewardAddAdapter,itemList);
            }
        }
    }

    private boolean checkMinimum(String minCheck, String pos) {
        // Adds up the dollar value of type "1" rewards: multi-unit entries use the catalogue's
        // per-unit amount times the quantity, single units their own amount. Example: a 10.00
        // reward with quantity 2 adds 20.0.
        double totalRemove = 0.0;
        if(itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).getRewardType().contentEquals("1")) {
                    if(Integer.parseInt(itemList.get(i).getRewardQuantity()) > 1) {
                        double amt = Double.parseDouble(getRewardAmountFor(itemList.get(i))) * (Integer.parseInt(itemList.get(i).getRewardQuantity()));
                        totalRemove += amt;
                    }else {
                        double amt = Double.parseDouble(itemList.get(i).getRewardAmount());
                        totalRemove += amt;
                    }
                }
            }
        }
        double totalPrice = 0.0;
        boolean returnvalue = true;

        // Net price is the stored subtotal minus the auto discount, or 0.0 when no subtotal is
        // stored.
        if(SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total",null)!=null){
            String pt = SharedPreferenceData.getSubTotal(getActivity()).getString("sub_total", "");
            Objects.requireNonNull(pt);
            totalPrice = Double.parseDouble(pt);
            totalPrice = totalPrice - BjsUtility.Companion.getAutoDiscountAmount(
                    ShoppingCartFragment.Companion.getShoppingCartList());
                    }
        // check is positive when the minimum exceeds what is left. Example: subtotal 50, rewards
        // 20, minimum 35: 35 against 30 is positive, so the coupon is removed.
        int check = Double.compare(Double.parseDouble(minCheck), (totalPrice - totalRemove));
        // The first coupon of type "8" decides instead: with no cart item that keeps the minimum,
        // false is returned; otherwise the minimum is compared with what is left after that
        // coupon's amount, now the item price.
        for (int i = 0; i < itemList.size(); i++) {
            if (!TextUtils.isEmpty(itemList.get(i).getCouponType())
                    && itemList.get(i).getCouponType().equalsIgnoreCase("8")) {
                double amount = getItemPriceApplicable(totalPrice - totalRemove, itemList.get(i).getMin_check_total(), BjsOffersFragment.cartItemAmountList, i);
                if (amount == 0.0)
                    return false;
                else {
                    int compare = Double.compare(Double.parseDouble(minCheck), (totalPrice - totalRemove - Double.parseDouble(itemList.get(i).getRewardAmount())));
                    return compare > 0;
                }
            }
        }
        AppLog.Companion.print("Total ::", ""+totalPrice);
        if(check > 0)
            returnvalue = true;
        else
            returnvalue = false;
        return returnvalue;
    }

    /**
     * Walks the cart item amounts in order and takes the first one that still leaves at least
     * minCheck. Example: subtotal 30, minimum 20, amounts [15, 8]: 15 leaves 15, 8 leaves 22, so 8
     * is returned. Returns 0.0 when none qualifies or the list is null.
     */
    private double getItemPriceApplicable(Double subtotal, String minCheck, List<Double> cartItemAmountList, int position) {
        if (cartItemAmountList != null) {
            RewardEntity rewardEntity = new RewardEntity();
            for (int i = 0; i < cartItemAmountList.size(); i++) {
                AppLog.Companion.print("Subtotal", "" + subtotal);
                AppLog.Companion.print("cartItemAmountList item price", "" + String.valueOf(cartItemAmountList.get(i)));
                AppLog.Companion.print("check", ""+(subtotal - cartItemAmountList.get(i)));
                if ((subtotal - cartItemAmountList.get(i)) >= Double.parseDouble(minCheck)) {
                    AppLog.Companion.print("getItemPriceApplicable if ::", ""+String.valueOf(cartItemAmountList.get(i)));
                    if (!TextUtils.isEmpty(itemList.get(position).getCouponType())
                            && itemList.get(position).getCouponType().equalsIgnoreCase("8")) {
                        // The entry at position is replaced by a copy whose amount is the chosen
                        // item price, and the adapter field is rebuilt on the changed list.
                        rewardEntity.setRewardId(itemList.get(position).getRewardId());
                        rewardEntity.setCouponType(itemList.get(position).getCouponType());
                        rewardEntity.setCouponCode(itemList.get(position).getCouponCode());
                        rewardEntity.setRewardDesc(itemList.get(position).getRewardDesc());
                        rewardEntity.setRewardPoints(itemList.get(position).getRewardPoints());
                        rewardEntity.setRewardType(itemList.get(position).getRewardType());
                        rewardEntity.setRewardQuantity(itemList.get(position).getRewardQuantity());
                        rewardEntity.setMin_check_total(itemList.get(position).getMin_check_total());
                        rewardEntity.setCouponPercentage(itemList.get(position).getCouponPercentage());
                        rewardEntity.setRewardCoupon(itemList.get(position).getRewardCoupon());
                        rewardEntity.setRewardAmount(String.valueOf(cartItemAmountList.get(i)));
                        itemList.set(position, rewardEntity);
                        Context context = getActivity();
                        RelativeLayout parentLayout = BjsOffersFragment.offerLayout;
                        rewardAddAdapter = new RewardPointAddAdapter(context, itemList, parentLayout);
                        rewardAddAdapter.notifyDataSetChanged();
                        return cartItemAmountList.get(i);
                    }
                }
            }
        }
        return 0.0;
    }

    /**
     * Decides whether one more unit of the reward at tag can be added: an index out of range or
     * any bad number gives false, and a reward with no menu item ids applies to any cart.
     */
    private boolean checkReward(String tag, ArrayList<RewardEntity> rewardListFul) {
        int offeredCount; // use to get offered count of each Reward.
        ArrayList<String> allItemListID;
        try {
            int rewardpointposition = Integer.parseInt(tag);
            if (rewardListFul.size() > rewardpointposition){
                AppLog.Companion.print("RewardListFragment", "Greater");
            } else{
                return false;
            }
            String itemIdList = rewardListFul.get(Integer.parseInt(tag)).getRewardMenuItemIdList();
            allItemListID = new ArrayList<>();
            Map<String,Integer> allItemIdPLUObject = new HashMap<>();
            try {
                String resultId = rewardListFul.get(Integer.parseInt(tag)).getRewardId();
                RewardEntity rewardEntity;

                // offeredCount is the quantity already applied for this reward id, 0 when it is
                // not applied, has no quantity or the lookup fails.
                offeredCount = 0;
                for(Iterator<RewardEntity> rewardItr = itemList.iterator();rewardItr.hasNext();) {
                    rewardEntity = rewardItr.next();
                    if(rewardEntity.getRewardId().equals(resultId)) {
                        if(!TextUtils.isEmpty(rewardEntity.getRewardQuantity())) {
                            offeredCount = Integer.parseInt(rewardEntity.getRewardQuantity());
                        } 
                        break;
                    }
                }
            } catch (Exception ex) {
                offeredCount = 0;
                logger.log(Level.INFO, MESSAGE, ex);
            }

            if (itemIdList == null || itemIdList.isEmpty()) {
                return true;
            } else {
                ShoppingCart cartDatabase;

                String[] itemListId = rewardListFul.get(Integer.parseInt(tag)).getRewardMenuItemIdList().split(",");

                // On pay-now with known item ids, each id in the comma list counts as one unit, so
                // repeats add up. Otherwise the cart is read and units are counted per item PLU.
                if(getArguments().getBoolean("fromPayNow") &&
                        BjsApplication.Companion.getInstance().getCurrentPayNowItemIDs() != null &&
                        BjsApplication.Companion.getInstance().getCurrentPayNowItemIDs().split(",").length != 0) {
                    allItemListID.addAll(Arrays.asList(BjsApplication.Companion.getInstance().getCurrentPayNowItemIDs().split(",")));
                    // Each pay-now id is one unit.
                    for (String payNowId : allItemListID) {
                        allItemIdPLUObject.put(payNowId, allItemIdPLUObject.containsKey(payNowId) ? allItemIdPLUObject.get(payNowId) + 1 : 1);
                    }
                } else {
                    cartDatabase = new ShoppingCart(getActivity());
                    cartDatabase.open();

                    for (ShoppingCartList model : Objects.requireNonNull(ShoppingCartFragment.Companion.getShoppingCartList())) {
                        ArrayList<ShoppingCartXmlData> alXmlData;

                        // Attribute ids for the cart line come from the cart database and are
                        // counted with the line's quantity, like its PLU.
                        alXmlData = cartDatabase.Getattrnameandcategory(model.getItemId(), model.getSCItemId(), model.getSiteId(), model.getCatId());
                        allItemListID.add(model.getItemPLU());
                        int quantity = 0;
                        try {

                            // A missing quantity counts as 0 units, and a quantity that does not
                            // parse is logged, leaving that line's PLU with 0 or its earlier
                            // total.
                            if(!TextUtils.isEmpty(model.getQuantity())) {
                                quantity = Integer.parseInt(model.getQuantity());
                            }
                            if(allItemIdPLUObject.containsKey(model.getItemPLU())) {
                                int itemPLUQty = allItemIdPLUObject.get(model.getItemPLU());
                                itemPLUQty = itemPLUQty + quantity;
                                allItemIdPLUObject.put(model.getItemPLU(), itemPLUQty);
                            } else {
                                allItemIdPLUObject.put(model.getItemPLU(), quantity);
                            }
                        } catch (Exception ex) {
                            logger.log(Level.INFO, MESSAGE, ex);
                        }

                        if (alXmlData.size() > 0) {
                            for (int i = 0; i < alXmlData.size(); i++) {
                                String attrId = alXmlData.get(i).getAttrId();
                                allItemListID.add(attrId);
                                // An attribute id counts the units of its line, as the PLU does.
                                allItemIdPLUObject.put(attrId, allItemIdPLUObject.containsKey(attrId) ? allItemIdPLUObject.get(attrId) + quantity : quantity);
                            }
                        }
                    }
                    cartDatabase.close();
                }

                // Both tests must pass: fewer units applied than matching units in the cart, and
                // at least one of the reward's ids present in the cart.
                if(!checkAppliedRewardsCount(offeredCount, itemListId, allItemIdPLUObject)) {
                    return false;
                }
                for (String itemId : itemListId) {
                    if (allItemListID.contains(itemId)) {
                        return true;
                    }
                }
            }
        } catch (NumberFormatException ex) {
            return false;
        }

        return false;
    }

    /**
     * Sums the units of every listed id found in the map; an id listed twice is counted twice.
     * Example: ids "A,B" with A 2 and B 1 give 3, so an offered count of 2 passes. An exception
     * returns true.
     */
    private boolean checkAppliedRewardsCount(int offeredCount, String[] itemListId, Map<String, Integer> allItemIdPLUObject) {
        String itemId;
        int qty;

        try {
            qty = 0;
            for(int cnt = 0 ; cnt < itemListId.length ; cnt++) {
                itemId = itemListId[cnt];
                if(allItemIdPLUObject.containsKey(itemId)) {
                    qty = qty + allItemIdPLUObject.get(itemId);
                }
            }
            return offeredCount < qty;
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }

        return true;
    }

    /**
     * start is the number of catalogue entries without a row, so row k is child k - start. For
     * each row, plus is enabled when the rounded net subtotal left still covers the reward amount
     * and the points left cover its cost, and minus is enabled when its count is above zero.
     */
    private void refresh_plus_minus() {
        if (linear_lay != null) {
            int start = bjsRewardList.size() - linear_lay.getChildCount();
            for (int k = start; k < bjsRewardList.size(); k++) {
                LinearLayout linearLayout = (LinearLayout) ((LinearLayout) ((LinearLayout) linear_lay.getChildAt(k - start)).getChildAt(2)).getChildAt(1);
                ImageView add = (ImageView) linearLayout.getChildAt(1);
                ImageView decrement = (ImageView) linearLayout.getChildAt(0);
                RewardListModelTxv txt = reedemHashMap.get(String.valueOf(k));

                 // Redeem Add condition
                if (
                        ((double) Math.round(Double.parseDouble(msubTotal) - Double
                                .parseDouble(total_amount + "")))
                                - (Double.parseDouble(bjsRewardList.get(
                                Integer.parseInt(k + "")).getRewardAmount())) >= 0
                        &&
                        Integer.parseInt(mTempPoint) >= Integer.parseInt(bjsRewardList
                                .get(k).getRewardPoints())) {

                    add.setEnabled(true);
                    add.setImageResource(R.drawable.plussign);
                    if (txt != null && txt.getCountValue() > 0) {
                        decrement.setEnabled(true);
                        decrement.setImageResource(R.drawable.min);
                    } else {
                        decrement.setEnabled(false);
                        decrement.setImageResource(R.drawable.min_disable);
                    }

                } else {
                    add.setEnabled(false);
                    add.setImageResource(R.drawable.plus_disable);
                    if (txt.getCountValue() > 0 ) {
                        decrement.setEnabled(true);
                        decrement.setImageResource(R.drawable.min);
                    }else{
                        decrement.setEnabled(false);
                        decrement.setImageResource(R.drawable.min_disable);
                    }
                }
            }
        }
    }

    /**
     * Lowers a row's count by one, updates itemList and the dollar total, gives back the reward's
     * points and refreshes the applied list, apply button and redeemed title.
     */
    private void updateOnDecrement(View v, ImageView minusImage) {
        final RewardListModelTxv modelObject = reedemHashMap.get(v.getTag().toString());
        int textView = modelObject.getCountValue();

        // The row is found with the same offset refresh_plus_minus uses, so its first child, the
        // image, can be animated.
        LinearLayout ll = (LinearLayout) linear_lay.getChildAt(Integer.parseInt(v.getTag().toString()) - (bjsRewardList.size() - linear_lay.getChildCount()));
        View view = ll.getChildAt(0);

        //use to animate the rewards on decrement.
        view.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.scale_animation_home));

        String pos = v.getTag().toString();

        final List<String> rewardList = new ArrayList<>();
        for (int j = 0; j < itemList.size(); j++) {
            rewardList.add(itemList.get(j).getRewardId());
        }
        // A count of zero skips all list changes; the points refund below still runs.
        if(textView > 0){
            textView--;
            total_amount = total_amount - Double.parseDouble((bjsRewardList.get(Integer.parseInt(pos)).getRewardAmount()));
            // At zero the row label is cleared, the applied entry is removed by reward id and
            // every copy of its points string is dropped from itemList_reward; a trailing type "2"
            // coupon is recomputed with the reward's amount taken out.
            if(textView==0){
                modelObject.getTextView().setText("");
                if(rewardList.contains(bjsRewardList.get(Integer.parseInt(pos)).getRewardId())){
                    itemList.remove(rewardList.indexOf(bjsRewardList.get(Integer.parseInt(pos)).getRewardId()));
                    if(itemList.size()>0 && itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")){
                        setCouponMinusAmount(itemList.get(itemList.size() - 1));
                    }
                }
                 itemList_reward.removeAll(Collections.singletonList(bjsRewardList
                        .get(Integer.parseInt(pos)).getRewardPoints()));
                rewardAddAdapter.notifyDataSetChanged();
                modelObject.setCountValue(textView);
                minusImage.setImageResource(R.drawable.min_disable);
                minusImage.setEnabled(false);
            }else{
                minusImage.setImageResource(R.drawable.min);
                minusImage.setEnabled(true);
                // For a count still above zero, the applied entry's quantity and the adapter row's
                // price are set for the new quantity.
                if (rewardList.contains(bjsRewardList.get(Integer.parseInt(pos)).getRewardId())) {
                    RewardEntity Rewardenetity = itemList.get(rewardList.indexOf(bjsRewardList.get(Integer.parseInt(pos)).getRewardId()));
                    int index = rewardList.indexOf(bjsRewardList.get(Integer.parseInt(pos)).getRewardId());
                    itemList.get(index).setRewardQuantity(textView + "");
                    modelObject.getTextView().setText(String.format("%s%s", itemList.get(index).getRewardQuantity(), SELECTED));
                    modelObject.setCountValue(textView);
                    itemList_reward.remove(bjsRewardList.get(Integer.parseInt(pos)).getRewardPoints());

                    String qty = itemList.get(index).getRewardQuantity() + "";
                    double priceForQuantity = BjsPointsAmountCalculator.getPriceForRewardQuantity(bjsRewardList.get(Integer.parseInt(v.getTag().toString())),
                            Rewardenetity.getRewardQuantity(), ShoppingCartFragment.Companion.getShoppingCartList());

                    rewardAddAdapter.updateRemoveView(qty,priceForQuantity,Rewardenetity);
                    rewardAddAdapter.notifyDataSetChanged();
                }else{
                    // When the reward id is not in itemList, entries with the same point cost are
                    // removed instead; pointl is stepped back after each removal so the next entry
                    // is not skipped.
                    try {
                        for (int pointl = 0; pointl < itemList.size(); pointl++) {

                            String rewardpointselect = bjsRewardList.get(Integer.parseInt(pos)).getRewardPoints();

                            if (itemList.get(pointl).getRewardPoints().equals(rewardpointselect)) {
                                itemList.remove(pointl);
                                pointl--;
                                itemList_reward.remove(bjsRewardList.get(Integer.parseInt(pos)).getRewardPoints());
                                itemList_reward.removeAll(Collections.singletonList(bjsRewardList.get(Integer.parseInt(pos)).getRewardPoints()));
                            }
                        }
                        rewardAddAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        logger.log(Level.INFO, MESSAGE, ex);
                    }
                }
                if (itemList.size() > 0 && itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")) {
                    setCouponAmount(itemList.get(itemList.size() - 1));
                }
            }
        }

        // The applied list is shrunk to fit and hidden, with its title, once nothing is applied.
        ListView list = BjsUtility.Companion.reduceAppliedRewardListHeight(BjsRewardOfferFragment.couponRewardsListItems,rewardAddAdapter,itemList);
        Objects.requireNonNull(list);
        list.setAdapter(rewardAddAdapter);
        rewardAddAdapter.notifyDataSetChanged();
        if(itemList.size() == 0){
            BjsRewardOfferFragment.selectedTitle.setVisibility(View.GONE);
            BjsRewardOfferFragment.couponRewardsListItems.setVisibility(View.GONE);
        }
        // Update the Slider on decremented items in the list
        int points = getRewardsPointsValue(pos);
        int recalculate = Integer.parseInt(mTempPoint);
        recalculate = recalculate + points;
        if(recalculate <= mActualPoint) {
            mTempPoint = String.valueOf(recalculate);
            rewardProgressPoint -= points; // reduce the point in progress bar
            // store all the redeem points for all the time till user is on App
            mReedemPoints -= points;
            SharedPreferenceData.saveCurrentPoints(mTempPoint, getActivity());
            SharedPreferenceData.saveRedeemPoints("" + mReedemPoints, getActivity());
            redeemedpointsTitle.setText(String.format("%s%d", REDEEMED_POINTS, mReedemPoints));
            updateProgressbar(rewardProgressPoint);
            verticalSeekBar.setThumb(new BitmapDrawable(updateVerticalBarPoints(bjsRewardList)));
            SharedPreferenceData.saveProgressPoints(""+rewardProgressPoint,getActivity());
        }

        if(itemList.size()>0) {
            try {
                BjsRewardOfferFragment.apply.setClickable(true);
                BjsRewardOfferFragment.apply.setTextColor(getActivity().getResources().getColor(R.color.buttondefaout));
                BjsRewardOfferFragment.apply.setBackgroundResource(R.drawable.buttoncurve);
            }catch (Exception ex){
                logger.log(Level.INFO, MESSAGE, ex);
            }
        } else{
            try {
                // Rewards applied before this screen opened leave the apply button as it was when
                // the list empties.
                if(!isRewardsPreviouslyApplied) {
                    BjsRewardOfferFragment.apply.setClickable(false);
                    BjsRewardOfferFragment.apply.setTextColor(getActivity().getResources().getColor(R.color.delivery_address_color));
                    BjsRewardOfferFragment.apply.setBackgroundResource(R.drawable.but_graycurve);
                }
            }catch (Exception ex){
                logger.log(Level.INFO, MESSAGE, ex);
            }
        }
        // Recomputes the redeemed total and points left from itemList, replacing the values just
        // set.
        updateRedeemedPoints();
    }

    private void updateOnIncrement(View v, ImageView plusImage, ImageView minusImage) {
        // Animation on select
        LinearLayout ll = (LinearLayout) linear_lay.getChildAt(Integer.parseInt(v.getTag().toString()) - (bjsRewardList.size() - linear_lay.getChildCount()));
        View view = ll.getChildAt(0);
        view.startAnimation(AnimationUtils.loadAnimation(
                getActivity().getApplicationContext(), R.anim.scale_animation_home));

        // select_reward is every applied amount plus this reward's amount. Adding proceeds when
        // points are not "0" and the subtotal stays above it, or when they are exactly equal.
        // Example: subtotal 35, applied 10, new 20: 35 - 30 = 5, so it proceeds.
        float select_reward = 0;
        for(int i=0; i < itemList.size(); i++) {
            select_reward += Float.parseFloat(itemList.get(i).getRewardAmount());
        }
        select_reward += Float.parseFloat(bjsRewardList.get(Integer.parseInt(v.getTag().toString())).getRewardAmount());


        if ((!mTempPoint.equalsIgnoreCase("0")
                && (Float.parseFloat(msubTotal) - select_reward) > 0)
                || Float.parseFloat(msubTotal) == select_reward) {

            String pos = v.getTag().toString();

            int points = getRewardsPointsValue(pos);
            // put all reward id
            SharedPreferenceData.SetRewardId(getRewardId(pos),getActivity());
            int temp = Integer.parseInt(mTempPoint);
            if (temp >= Integer.parseInt(bjsRewardList.get(
                    Integer.parseInt(pos)).getRewardPoints())) {
                plusImage.setEnabled(true);
                plusImage.setImageResource(R.drawable.plussign);

                total_amount = total_amount + Double.parseDouble((bjsRewardList.get(Integer.parseInt(pos)).getRewardAmount()));
                final List<String> rewardList = new ArrayList<String>();
                for (int j = 0; j < itemList.size(); j++) {
                    rewardList.add(itemList.get(j).getRewardId());
                }
                // An already applied reward gains a unit: it is forced to type "1" with percentage
                // and minimum "0", and the adapter row shows the price for the new quantity.
                if (rewardList.contains(bjsRewardList.get(Integer.parseInt(pos)).getRewardId())) {
                    RewardEntity Rewardenetity = itemList.get(rewardList.indexOf(bjsRewardList.get(Integer.parseInt(pos)).getRewardId()));
                    Rewardenetity.setRewardType("1");
                    Rewardenetity.setCouponPercentage("0");
                    Rewardenetity.setMin_check_total("0");
                    int index = rewardList.indexOf(Rewardenetity.getRewardId());
                    if(itemList.get(index).getRewardQuantity() != null) {
                        Rewardenetity.setRewardQuantity("" + (Integer.parseInt(itemList.get(index).getRewardQuantity()) + 1));
                    }
                    itemList_count.add(Rewardenetity);
                    itemList_reward.add(bjsRewardList.get(Integer.parseInt(pos)).getRewardPoints());

                    // calculate amount
                    double priceForQuantity = BjsPointsAmountCalculator.getPriceForRewardQuantity(bjsRewardList.get(Integer.parseInt(v.getTag().toString())),
                            Rewardenetity.getRewardQuantity(), ShoppingCartFragment.Companion.getShoppingCartList());

                    rewardAddAdapter.updateView(Rewardenetity.getRewardQuantity(),priceForQuantity,Rewardenetity);

                    if (itemList.size() > 0 && itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")) {
                        setCouponAmount(itemList.get(itemList.size() - 1));
                    }

                    BjsRewardOfferFragment.couponRewardsListItems.setAdapter(rewardAddAdapter);
                    rewardAddAdapter.notifyDataSetChanged();

                } else {
                    // A new reward is the catalogue object itself, so these setters also change
                    // the entry in bjsRewardList, and the same instance then goes into itemList
                    // through swipeList.
                    RewardEntity Rewardenetity = bjsRewardList.get(Integer.parseInt(pos));
                    Rewardenetity.setRewardType("1");
                    Rewardenetity.setRewardQuantity("1");
                    Rewardenetity.setCouponPercentage("0");
                    Rewardenetity.setMin_check_total("0");
                    swipeList(Rewardenetity);
                    BjsRewardOfferFragment.couponRewardsListItems.setAdapter(rewardAddAdapter);
                    ListView list = BjsUtility.Companion.increaseListViewHeightBasedOnChildren(getActivity(),BjsRewardOfferFragment.couponRewardsListItems,rewardAddAdapter);
                    Objects.requireNonNull(list);
                    list.setAdapter(rewardAddAdapter);
                }
                BjsRewardOfferFragment.selectedTitle.setVisibility(View.VISIBLE);
                BjsRewardOfferFragment.couponRewardsListItems.setVisibility(View.VISIBLE);
                rewardAddAdapter.notifyDataSetChanged();
            } else {
                plusImage.setEnabled(false);
                plusImage.setImageResource(R.drawable.plus_disable);
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert("Not enough points.");
            }
            rewardAddAdapter.notifyDataSetChanged();
            // On success the cost is taken from the points left and added to the redeemed total
            // and progress, then the row count grows. Example: 300 left and a 100-point reward
            // give "200" left and a label of "1 Selected".
            if( temp >= Integer.parseInt(bjsRewardList.get(
                    Integer.parseInt(pos)).getRewardPoints())) {
                mTempPoint = String.valueOf(temp - points);
                rewardProgressPoint += points;
                SharedPreferenceData.saveCurrentPoints(mTempPoint,getActivity());
                mReedemPoints = mReedemPoints + points;
                redeemedpointsTitle.setText(String.format("%s%d", REDEEMED_POINTS, mReedemPoints));
                SharedPreferenceData.saveRedeemPoints("" + mReedemPoints, getActivity());
                updateProgressbar(rewardProgressPoint);
                verticalSeekBar
                        .setThumb(new BitmapDrawable(updateVerticalBarPoints(bjsRewardList)));
                SharedPreferenceData.saveProgressPoints(""+rewardProgressPoint,getActivity());

                final RewardListModelTxv modelObject1 = reedemHashMap.get(v.getTag().toString());
                // Incrementing count
                int textView = modelObject1.getCountValue();
                textView++;
                modelObject1.getTextView().setText(String.format("%d%s", textView, SELECTED));
                modelObject1.setCountValue(textView);

                if(textView > 0) {
                    minusImage.setEnabled(true);
                    minusImage.setImageResource(R.drawable.min);
                }
            }

            if(itemList.size()>0) {
                try {
                    BjsRewardOfferFragment.apply.setClickable(true);
                    BjsRewardOfferFragment.apply.setTextColor(getActivity().getResources().getColor(R.color.buttondefaout));
                    BjsRewardOfferFragment.apply.setBackgroundResource(R.drawable.buttoncurve);
                }catch (Exception ex){
                        logger.log(Level.INFO, MESSAGE, ex);
                    }
                } else {
                try {
                    BjsRewardOfferFragment.apply.setClickable(false);
                    BjsRewardOfferFragment.apply.setTextColor(getActivity().getResources().getColor(R.color.delivery_address_color));
                    BjsRewardOfferFragment.apply.setBackgroundResource(R.drawable.but_graycurve);
                }catch (Exception ex){
                    logger.log(Level.INFO, MESSAGE, ex);
                    }
                }

            // update the condition to update all the reward points.
            refresh_plus_minus();
            // Adding a reward lowers what is left of the subtotal, so a trailing coupon whose
            // minimum is no longer met is removed here.
            RemoveCouponToApplyRewards(v.getTag().toString());
        } else {
            BjsUtility.Companion.setCurrentContext(getActivity());
            // When the amount would pass the subtotal nothing is added; the alert shows and the
            // applied list is re-bound and shrunk.
            BjsUtility.Companion.showAlert("Selected Reward or Coupon amount exceeds check subtotal.");
            BjsRewardOfferFragment.couponRewardsListItems.setAdapter(rewardAddAdapter);
            BjsUtility.Companion.reduceAppliedRewardListHeight(BjsRewardOfferFragment.couponRewardsListItems,rewardAddAdapter,itemList);
        }
        refresh_plus_minus(); // updates the plus minus button all the time.
        updateRedeemedPoints();
    }

    /**
     * Redeemed points are the catalogue cost of each type "1" entry times its quantity, and points
     * left are pointBalance minus that. Example: 100 x 2 plus 50 x 1 is 250; with a balance of
     * "400", 150 are left.
     */
    private void updateRedeemedPoints() {
        try {
            double totalPoints = 0;
            for (RewardEntity rewardEntity : itemList) {
                if( rewardEntity.getRewardType().equals("1")){
                    int rewardId = getPointsForRewardId(rewardEntity.getRewardId());
                   totalPoints = totalPoints + (rewardId * Integer.parseInt(rewardEntity.getRewardQuantity()));
                }
            }
            redeemedpointsTitle.setText(REDEEMED_POINTS + String.valueOf((int) totalPoints));
            mReedemPoints = (int) totalPoints;
            SharedPreferenceData.saveRedeemPoints("" + mReedemPoints, getActivity());
            totalPoints = Integer.parseInt(pointBalance) - totalPoints;

            mTempPoint = String.valueOf((int) totalPoints);
            // The maximum must already be set by the fetch callback; progress is capped at it, but
            // the thumb redraw then sets progress to mTempPoint again, and a negative balance
            // becomes "0" there.
            verticalSeekBar.setMax(maxRewardPoints);
            int progressPoints = Math.min((int) totalPoints, maxRewardPoints);

            updateProgressbar(progressPoints);
            verticalSeekBar.setThumb(new BitmapDrawable(updateVerticalBarPoints(bjsRewardList)));
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * Returns the cost of the first catalogue entry with that id, or 0 when none matches; a cost
     * that does not parse throws.
     */
    private int getPointsForRewardId(String rewardId) {
        for (RewardEntity rewardEntity : bjsRewardList) {
            if (rewardEntity.getRewardId().equals(rewardId))
                return Integer.parseInt(rewardEntity.getRewardPoints());
        }
        return 0;
    }

    /**
     * <CODE>swipeList</CODE> Some Rewads and coupons has to be displayed
     * always as top cell.
     *
     */
    private void swipeList(RewardEntity rewardEnity) {

        // The entry's amount is set to the calculator's price for its quantity before insertion.
        // With two or more entries it goes first; with one type "2" coupon it goes before it, so
        // [coupon] becomes [reward, coupon]; otherwise it is appended.
        double priceForQuantity = BjsPointsAmountCalculator.getPriceForRewardQuantity(rewardEnity,rewardEnity.getRewardQuantity(),
                ShoppingCartFragment.Companion.getShoppingCartList()); // getting the amount of the reward

        rewardEnity.setRewardAmount(String.valueOf(priceForQuantity));

        if (itemList.size() > 1 ) {
            itemList.add(0,rewardEnity);
        } else if(itemList.size() == 1 && itemList.get(itemList.size() - 1).getRewardType().contentEquals("2")) {
            itemList.add(itemList.size() - 1,rewardEnity);
            setCouponAmount(itemList.get(itemList.size() - 1));
        } else {
            itemList.add(rewardEnity);
        }
    }

    /**
     * Only coupons with a percentage other than "0.00" change. The old coupon amount leaves the
     * total, the coupon becomes (subtotal - total) x percentage / 100 to four significant digits,
     * and is added back. Example: subtotal 50, total 15 with a 5.00 coupon, 10 percent: 50 - 10 =
     * 40, giving "4.00" and a total of 14.
     */
    private void setCouponAmount(RewardEntity rewardEntity) {
        if (!rewardEntity.getCouponPercentage().contentEquals("0.00")) {
            total_amount = total_amount - Double.parseDouble(rewardEntity.getRewardAmount());
            BigDecimal couponAmount = (new BigDecimal(msubTotal).subtract((BigDecimal.valueOf(total_amount))));
            couponAmount = couponAmount.multiply(BigDecimal.valueOf(Float.parseFloat(rewardEntity.getCouponPercentage()) / 100),
                    new MathContext(4));
            total_amount = total_amount + Double.parseDouble(couponAmount.toString());
            rewardEntity.setRewardAmount(String.format(Locale.US,"%.2f",couponAmount));
        }
    }

    /**
     * Used after a reward is removed: the base is the subtotal minus the total without the coupon,
     * and the total swaps the old coupon amount for the new one, rounded as in setCouponAmount.
     */
    private void setCouponMinusAmount(RewardEntity rewardEntity) {
        if (!rewardEntity.getCouponPercentage().contentEquals("0.00")) {
            BigDecimal couponAmount = (new BigDecimal(msubTotal).subtract(((BigDecimal.valueOf(total_amount).subtract((new BigDecimal(rewardEntity.getRewardAmount())))))));
            couponAmount = couponAmount.multiply(BigDecimal.valueOf(Float.parseFloat(rewardEntity.getCouponPercentage()) / 100),
                    new MathContext(4));
            total_amount = total_amount - Double.parseDouble(rewardEntity.getRewardAmount());
            total_amount = total_amount + Double.parseDouble(couponAmount.toString());
            rewardEntity.setRewardAmount(String.format(Locale.US,"%.2f",couponAmount));
        }
    }

    /**
     * This should be done  when the decrement of seekbar ,
     */
    public void update(String pos) {
        // t1 becomes the cost of the reward with this id, and the dollar total drops by its amount
        // for each match; with no match t1 stays 0.
        int t1 = 0;
        for (int i = 0; i < bjsRewardList.size(); i++) {
                if (bjsRewardList.get(i).getRewardId().contentEquals(pos)) {
                    t1 = Integer.parseInt(bjsRewardList.get(i).getRewardPoints());
                    // Subtracting total
                    total_amount = total_amount - (Double.parseDouble((bjsRewardList.get(i).getRewardAmount())));
                }
        }
        int recalculate = Integer.parseInt(mTempPoint);
        recalculate = recalculate + t1;
        // Points go back only if the result stays within the full balance, and the seek bar
        // maximum is then reset to the new points left. Storage and widgets are skipped when the
        // fragment has no activity.
        if(recalculate <= mActualPoint) {

            mTempPoint = String.valueOf(recalculate);
            rewardProgressPoint -= t1;

            if(getActivity() != null){
                SharedPreferenceData.saveCurrentPoints(mTempPoint,getActivity());
                // store all the redeem points for all the time till user is on App
                mReedemPoints = mReedemPoints - t1;
                SharedPreferenceData.saveRedeemPoints("" + mReedemPoints, getActivity());
                redeemedpointsTitle.setText(String.format("%s%d", REDEEMED_POINTS, mReedemPoints));
                verticalSeekBar.setMax(Integer.parseInt(mTempPoint));
                updateProgressbar(rewardProgressPoint);
                verticalSeekBar.setThumb(new BitmapDrawable(updateVerticalBarPoints(bjsRewardList)));
                SharedPreferenceData.saveProgressPoints(""+rewardProgressPoint,getActivity());
            }
        }
        // Every row whose cost equals t1 has its label and count cleared, so two rewards of the
        // same cost are both reset.
        for (int k=0; k < bjsRewardList.size();k++){
            if (bjsRewardList.get(k).getRewardPoints().contentEquals(""+t1)){
                final RewardListModelTxv modelObject = reedemHashMap.get(k+"");
                modelObject.getTextView().setText("");
                modelObject.setCountValue(0);
                refresh_plus_minus();
            }
        }
    }

    /**
     * Returns the reward id at the index, or "" for an empty string; an index outside the
     * catalogue throws.
     */
    private String getRewardId(String pos) {
        if (!TextUtils.isEmpty(pos)) {
            int position = Integer.parseInt(pos);
            String rewardId = bjsRewardList.get(position).getRewardId();
            if (!TextUtils.isEmpty(pos))
                return rewardId;
        }
        return "";
    }

    /**
     * Returns the reward amount at the index, or "" for an empty string; an index outside the
     * catalogue throws.
     */
    private String getRewardAmount(String pos){
        if (!TextUtils.isEmpty(pos)) {
            int position = Integer.parseInt(pos);
            String rewardAmount = bjsRewardList.get(position).getRewardAmount();
            if (!TextUtils.isEmpty(pos))
                return rewardAmount;
        }
        return "";
    }

    /**
     * Prefers the catalogue's amount for the same reward id, since an applied entry's own amount
     * may hold the price for its whole quantity; falls back to the entry's amount.
     */
    private String getRewardAmountFor(RewardEntity entry){
        for (RewardEntity reward : bjsRewardList) {
            if (TextUtils.equals(reward.getRewardId(), entry.getRewardId()))
                return reward.getRewardAmount();
        }
        return entry.getRewardAmount();
    }

    private void updateProgressbar(int rewardProgressPoint) {
        verticalSeekBar.setProgress(rewardProgressPoint);
    }

    /**
     * Sets the progress to the points left, or to 0 when they do not parse.
     */
    private void lessPointUpdateProgressbar() {
        try{
            verticalSeekBar.setProgress(Integer.parseInt(mTempPoint));
        }catch(NumberFormatException ex){
            logger.log(Level.INFO, MESSAGE, ex);
            verticalSeekBar.setProgress(0);
        }

    }

    /**
     * Returns the cost at the index, or 0 for an empty string, an index outside the catalogue or a
     * cost that does not parse. Example: "0" with a first reward of 50 gives 50.
     */
    private int getRewardsPointsValue(String pos) {
        int position;
        try {
            if (!TextUtils.isEmpty(pos)) {
                position = Integer.parseInt(pos);
                String rewardsPoints = bjsRewardList.get(position).getRewardPoints();
                if (!TextUtils.isEmpty(pos))
                    return Integer.parseInt(rewardsPoints);
            }
        }catch (Exception ex){
            logger.log(Level.INFO, MESSAGE, ex);
        }
        return 0;
    }

    private Bitmap updateVerticalBarPoints(ArrayList<RewardEntity> rewardListMain) {
        Bitmap bmpWithBorder, mutableBitmap;
        double progressPoints;

        // A negative balance is shown and drawn as "0", and mTempPoint keeps that value
        // afterwards.
        if (mTempPoint.contains("-")){
            mTempPoint = "0";
        }
        ShowpointText.setText(mTempPoint);
        updateProgressbar(Integer.parseInt(mTempPoint));

        bmpWithBorder = BitmapFactory.decodeResource(getResources(), R.drawable.round);

        DisplayMetrics metrics = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;

        if(BjsUtility.Companion.getDEBUG()) {
            Log.d("density", ":" + density);
        }

        int h,w;

        // The thumb size and text size are chosen for exact densityDpi values; any other value
        // gets a 360 square and 40 times the density. For 120 the text size is left as it was.
        if (density == 240 || density == 213) {

            getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());
            paint.setTextSize(getResources().getDisplayMetrics().density * 10);
            h = w = 60;

        }else if (density== 160) {

            getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());
            paint.setTextSize(getResources().getDisplayMetrics().density * 5);
            h = w = 40;

        } else if (density == 320){

            getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());
            paint.setTextSize(getResources().getDisplayMetrics().density * 30);
            h = w = 200;

        } else if (density == 400) {

            getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());
            paint.setTextSize(getResources().getDisplayMetrics().density * 40);
            h = w = 460;

        } else if (density == 480) {

            getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());
            paint.setTextSize(getResources().getDisplayMetrics().density * 40);
            h = w = 460;

        } else if (density == 560) {

            getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());
            paint.setTextSize(getResources().getDisplayMetrics().density * 50);
            h = w = 660;

        } else if (density== 120) {

            getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());
            h = w = 20;

        } else if (density == 640) {
            getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());
            paint.setTextSize(getResources().getDisplayMetrics().density * 50);
            h = w = 660;

        } else {

            getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());
            paint.setTextSize(getResources().getDisplayMetrics().density * 40);
            h = w = 360;
        }

        // The round drawable is scaled to a w by h square and copied into a mutable bitmap so the
        // points can be drawn on it.
        Bitmap bmp = Bitmap.createScaledBitmap(bmpWithBorder,  w, h, false);

        mutableBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);

        try{
            if (mTempPoint != null) {
                int bmpHeight = mutableBitmap.getHeight(), bmpWidth = mutableBitmap.getWidth();

                if(BjsUtility.Companion.getDEBUG()) {
                    Log.e("width" + bmpWidth, "height" + bmpHeight);
                }
                // bounds is never measured, so its size is 0 and x and y are the bitmap's centre.
                // Example: a 360 square gives 180 and 180, and the text sits Screenwidth / 30
                // lower, 36 on a 1080-wide screen, before the 90 degree turn.
                Rect bounds = new Rect();

                int x = (mutableBitmap.getWidth() - bounds.width()) / 2;
                int y = (mutableBitmap.getHeight() + bounds.height()) / 2;
                paint.setTypeface(typefaceBold);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);

                canvas.rotate(90,x,y);
                canvas.drawText(mTempPoint, x, (float) (y+ Screenwidth/ 30.0), paint);

                progressPoints = Integer.parseInt(mTempPoint);
                int size = rewardListMain.size();

                // Looks for adjacent catalogue costs that bracket the points left and sets
                // progressInt to the second index; a later match overwrites an earlier one.
                // Example: costs [300, 200, 100] and 150 left give 2.
                if(mActualPoint > 1) {
                    for(int i = 0; i < (mActualPoint - 1); i++) {
                        if(rewardListMain.size() > i) {
                            if (rewardListMain.get(i).getRewardPoints() != null && rewardListMain.get(i).getRewardPoints().length() > 0
                                    && rewardListMain.size() > i + 1
                                    && rewardListMain.get(i + 1).getRewardPoints() != null
                                    && rewardListMain.get(i + 1).getRewardPoints().length() > 0) {
                                if((progressPoints ) <= Integer.parseInt(rewardListMain.get(i).getRewardPoints()) &&
                                        (progressPoints ) >= Integer.parseInt(rewardListMain.get(i + 1).getRewardPoints())) {
                                    progressInt = i + 1;
                                    continue;
                                }
                            }
                        }

                    }
                }
                // With no bracket found, points at or below the last cost start the rows at the
                // last index. progressInt is never reset here, so without a match it keeps its
                // earlier value, and an empty catalogue throws, which is logged.
                if(progressInt == 0 && mActualPoint > 0) {
                    if (rewardListMain.get(rewardListMain.size() - 1).getRewardPoints() != null && rewardListMain.get(rewardListMain.size() - 1).getRewardPoints().length() > 0) {
                        if( (progressPoints ) <= Integer.parseInt(rewardListMain.get(rewardListMain.size() - 1).getRewardPoints()) ) {
                            progressInt = rewardListMain.size() - 1;
                        }
                    } else if(rewardListMain.get(0).getRewardPoints() != null && rewardListMain.get(0).getRewardPoints().length() > 0) {
                        if( (progressPoints ) >= Integer.parseInt(rewardListMain.get(0).getRewardPoints()) ) {
                            progressInt = 0;
                        }
                    }
                }
            }
        } catch(Exception e){
            logger.log(Level.INFO, MESSAGE, e);
        }
        return mutableBitmap;
    }

    @Override
    public void onAllRewardCouponListReceiver(boolean rewardSuccess, String message, List<CouponRewardListData> CouponRewardListDataList, List<CouponList> AllcouponCodeList,String loyaltyBalance,String hasPurchasedWithLoyaltyLabel) {
        try {
            if (rewardSuccess) {

                // The server balance, or the old balance when enabled, becomes the points left and
                // is stored.
                pointBalance = loyaltyBalance;
                if(isOldPointsEnabled){
                    pointBalance = String.valueOf(oldPointsBalance);
                }
                if(!TextUtils.isEmpty(pointBalance)) {
                    mTempPoint = pointBalance;
                    SharedPreferenceData.saveCurrentPoints(mTempPoint, getActivity());
                }
                if(!TextUtils.isEmpty(hasPurchasedWithLoyaltyLabel)) {
                    point_balance_text.setVisibility(View.VISIBLE);
                } else {
                    point_balance_text.setVisibility(View.GONE);
                }
                // Clear old reward
                bjsRewardList.clear();
                // Get the Reward lIst
                bjsRewardList = openhelper.getAllRewardDetails();
                if (bjsRewardList != null) {
                    // Rows are built first so that setCountForItem, run next when selections
                    // exist, can find their count labels.
                    loadRewardList(bjsRewardList);
                    refresh_plus_minus();
                }
                if (itemList.size() > 0) {
                    setCountForItem();
                    setProgressPoints();
                    lessPointUpdateProgressbar();
                    refresh_plus_minus();
                }
                // maxRewardPoints must be set before updateRedeemedPoints, which uses it as the
                // seek bar maximum.
                maxRewardPoints = getMaxRewardsPoint(bjsRewardList);
                updateRedeemedPoints();
            }
            // These run whether or not the fetch succeeded; the cast assumes the host activity is
            // BjsMainActivity.
            BjsApplication.Companion.getInstance().setHideOptInPopupBackPressed(true);
            if (getActivity() != null) {
                ((BjsMainActivity) getActivity()).showOptInDialog(false);
            }
        } catch (Exception ex) {
            logger.log(Level.INFO, MESSAGE, ex);
            // Any failure is logged, and the alert appears only when the fragment still has an
            // activity and a view.
            if (getActivity() != null && getView() != null) {
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert(MESSAGE);
            }
        }
    }

    /**
     * Returns the highest cost, treating empty costs as 0; an all-zero or empty catalogue gives
     * 100. Example: [50, "", 200] gives 200. A cost that does not parse is logged and the highest
     * so far is returned without the 100 fallback.
     */
    private int getMaxRewardsPoint(List<RewardEntity> bjsRewardList) {
        int maxPoint = 0, tempPoint = 0;
        try{
            for(RewardEntity rewardEntity : bjsRewardList) {
                if(TextUtils.isEmpty(rewardEntity.getRewardPoints())) {
                    tempPoint = 0;
                }
                else  {
                    tempPoint = Integer.parseInt(rewardEntity.getRewardPoints());
                }
                if(tempPoint > maxPoint) {
                    maxPoint = tempPoint;
                }
            }
            if(maxPoint == 0) {
                maxPoint = 100;
            }
        }catch(Exception ex) {
            logger.log(Level.INFO, MESSAGE, ex);
        }
        return maxPoint;
    }
}
