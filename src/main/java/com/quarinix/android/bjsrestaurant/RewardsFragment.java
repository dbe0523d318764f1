/*
 * Shows the customer's reward catalogue with a vertical points seek bar. onCreateView loads
 * rewards from the local database, restores points from memory preferences, sets up the bar and
 * starts CouponRewardTask; that task reports back through onRewardsResponse. The callback builds
 * one row per reward with buildRewardRows, sets each row's plus and minus buttons with
 * updateRowButtons, replays applied rewards with applyRedemptions and recomputes spent points with
 * restoreRedeemedPoints. Points live both in fields (currentPoints as a string, redeemedPoints and
 * progressPoints as ints) and in preferences. The static lists and maps outlive any one fragment
 * instance, and every points change redraws the thumb through createThumbBitmap.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.ItemViewHolder;
import app.listeners3.RewardApplyCallback;
import app.listeners3.TypedWrapper;

import callbacks.CartActionListener;
import app.listeners.DialogClickListener;
import app.loyalty.CouponRewardTask;
import app.tasks.TaskCallbackHandler;
import app.listeners2.TouchDispatcher;
import app.ui.ClickDispatcher;
import app.ui.DialogDismissClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.baseobject.ShoppingCartXmlData;
import com.quarinix.android.bjsentities.LoyaltyPointsData;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.ShoppingCart;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.verticalseekbar.VerticalSeekBar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The class implements CartActionListener so CouponRewardTask can hand its result to
 * onRewardsResponse. The lint suppression covers the many getActivity() calls made where
 * requireActivity() could be used.
 */
@SuppressLint("UseRequireInsteadOfGet")
public class RewardsFragment extends Fragment implements CartActionListener {

    /**
     * Keyed by the reward's catalogue index as a decimal string ("0", "1", ...). The holder's
     * label shows "N Selected", and its index field holds the selected quantity, which
     * updateRowButtons reads to decide whether minus is enabled.
     */
    public static final HashMap<String, ItemViewHolder> rowHolders = new HashMap<>();
    /**
     * Reward catalogue from BJSRestaurantDB. Row tags, view ids and rowHolders keys are all
     * indexes into this list, so it has to stay in the same order between building rows and
     * handling their clicks.
     */
    public static ArrayList<RewardEntity> rewardDetails;
    /**
     * Only cleared in this class. applyRedemptions deducts points only while it is true and resets
     * it after processing the last catalogue entry.
     */
    public static boolean isRedeeming = false;
    /**
     * Points cost of the reward last looked up. onCreateView sets it to the first reward's cost to
     * size the bar, and each row overwrites it with that row's cost.
     */
    public int rewardThreshold;
    /**
     * Points spent on applied rewards, shown in redeemedPointsText and mirrored to the
     * redeem_points preference.
     */
    public int redeemedPoints = 0;
    /**
     * Bar progress built up from redemptions. It is restored from the progress_points preference
     * and lowered by unredeemReward.
     */
    public int progressPoints = 0;
    /**
     * Running dollar total of applied reward amounts, subtracted from subTotal when deciding
     * whether another reward still fits the order.
     */
    public double couponDiscount = 0;
    /**
     * Highest reward cost in the catalogue, or 100 when none is positive. onRewardsResponse sets
     * it, and restoreRedeemedPoints uses it as the bar maximum and progress cap.
     */
    public int maxProgress;
    public TextView pointsValue;
    public TextView pointsLabel;
    public TextView redeemedPointsText;
    public TextView messageText;
    public View pointsDivider;
    /**
     * Display size in pixels, read in onCreateView. Row parts are sized as fractions of it; for
     * example, a fifth of a 1080-px width is 216 px.
     */
    public int screenWidth;
    public int screenHeight;
    public VerticalSeekBar pointsSeekBar;
    public Typeface mediumFont;
    public Typeface boldFont;
    public Typeface bookFont;
    /**
     * One paint reused for the thumb text. createThumbBitmap sets its size per screen density.
     */
    public Paint textPaint;
    /**
     * Catalogue index of the first reward row that buildRewardRows draws. createThumbBitmap moves
     * it according to the current balance.
     */
    public int firstRowIndex = 0;
    /**
     * True when the loyalty data's old point balance is 75 or more. In that case eligibleBalance
     * replaces the stored points, and the points label, value and divider are hidden.
     */
    public boolean isPointsEligible;
    public int eligibleBalance;
    /**
     * Point total as reported by the rewards task, or eligibleBalance for eligible customers.
     * restoreRedeemedPoints subtracts redeemedPoints from it.
     */
    public String totalPoints;
    public boolean isYourOrder = false;
    public boolean isPayNow = false;
    /**
     * Rewards the customer has applied, each carrying a rewardId, rewardQuantity, amount and
     * points. The list is static, so the selection survives a new fragment instance, and it backs
     * the banner adapter.
     */
    public static final ArrayList<RewardEntity> appliedRewards = new ArrayList<RewardEntity>();
    public static final ArrayList<RewardEntity> pendingRewards = new ArrayList<RewardEntity>();
    public static final ArrayList<Object> unusedRewards = new ArrayList<Object>();
    /** Rewards picked in the coupon list; cleared before DeferredAction re-clicks a row. */
    public static final ArrayList<RewardEntity> selectedItems = new ArrayList<RewardEntity>();
    /**
     * Comes from the reward_prev_applied argument and is false when that argument is absent.
     */
    public boolean rewardPrevApplied;

    /**
     * Cart subtotal as text, taken from the sub_total preference or "0.0" when unset. It is parsed
     * with both Double and BigDecimal.
     */
    public String subTotal;
    /**
     * Balance left after redemptions, held as a decimal string and parsed with Integer.parseInt in
     * many places. createThumbBitmap turns any negative value into "0".
     */
    public String currentPoints;
    /**
     * Vertical container holding the reward rows. It stays null until buildRewardRows runs, which
     * updateRowButtons checks for.
     */
    public LinearLayout rewardRows;
    public BJSRestaurantDB db;
    public LinearLayout rewardsContainer;
    /**
     * Banner adapter over appliedRewards. buildRewardRows replaces it twice per row, so the
     * instance left here comes from the end of the last row.
     */
    public RewardPointAddAdapter adapter;

    public final Logger log = Logger.getLogger(RewardsFragment.class.getName());
    /**
     * Balance from the points preference, or eligibleBalance for eligible customers. Rows are
     * locked when this is below their cost, and unredeemReward refuses to raise currentPoints
     * above it. The onRewardsResponse parameter of the same name hides this field inside that
     * method.
     */
    public int availablePoints;


    /**
     * Decides whether the reward at index tag can be added once more. The tag must parse to an
     * index below the list size. A reward with no menu-item list always qualifies. Otherwise the
     * cart must hold more units of the listed items than the quantity already applied, and at
     * least one listed id must appear in the cart.
     */
    public final boolean isRewardAvailable(final ArrayList<RewardEntity> rewardDetails,
                                           final String tag) {

        int index;
        try {
            index = Integer.parseInt(tag);

            // A tag at or past the list size, or one that is not a number, means no reward and
            // returns false.
            if (rewardDetails.size() <= index) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }

        String rewardItems = rewardDetails.get(Integer.parseInt(tag)).getRewardMenuItemIdList();

        HashMap<String, Integer> itemQuantitiesMap = new HashMap<>();

        int rewardQuantity = 0;
        try {
            String rewardId = rewardDetails.get(Integer.parseInt(tag)).getRewardId();
            // only the first applied entry with this reward id counts
            for (final RewardEntity rewardEntity : appliedRewards) {
                if (rewardEntity.getRewardId().equals(rewardId)) {
                    // An empty applied quantity leaves rewardQuantity at 0, so the reward counts
                    // as not yet used.
                    if (!TextUtils.isEmpty(rewardEntity.getRewardQuantity())) {
                        rewardQuantity = Integer.parseInt(rewardEntity.getRewardQuantity());
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // A failed parse or lookup is only logged, and rewardQuantity stays 0 because the
            // assignment never completed.
            log.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // A reward with no listed items is not tied to cart contents, so it is available whatever
        // quantity has been applied.
        if (rewardItems == null || rewardItems.isEmpty()) {
            return true;
        }

        // Ids are compared as exact strings. For example, "101,205" splits into "101" and "205",
        // and a space after a comma would stop a match.
        final String[] menuItemList = rewardDetails.get(Integer.parseInt(tag)).getRewardMenuItemIdList().split(",");

        ArrayList<String> cartItemList = new ArrayList<>();


        // In the pay-now flow, the cart comes from the application's comma-separated
        // pendingItemIds instead of the local cart table.
        if (getArguments().getBoolean("fromPayNow") && BjsApplication.Companion.getInstance2().pendingItemIds != null && BjsApplication.Companion.getInstance2().pendingItemIds.split(",").length != 0) {
            cartItemList.addAll(Arrays.asList(BjsApplication.Companion.getInstance2().pendingItemIds.split(",")));
            // Each pending id is one unit.
            for (String pendingId : cartItemList) {
                // For example, pending ids "7,7,9" count 7 twice and 9 once.
                itemQuantitiesMap.put(pendingId, itemQuantitiesMap.containsKey(pendingId) ? itemQuantitiesMap.get(pendingId) + 1 : 1);
            }
        } else {
            // The local cart table is opened only to look up each line's attributes and is closed
            // after the loop.
            ShoppingCart db = new ShoppingCart(getActivity());
            db.open();

            // Cart lines come from ShoppingCartFragment's static list, not from this database.
            final ArrayList<ShoppingCartList> cartItems = ShoppingCartFragment.cartItems2;

            for (ShoppingCartList shopCList : cartItems) {

                // Attributes of this cart line, looked up by item, cart-item, site and category
                // ids.
                ArrayList<ShoppingCartXmlData> item_total_data = db.Getattrnameandcategory(
                        shopCList.getItemId(), shopCList.getSCItemId(), shopCList.getSiteId(), shopCList.getCatId()
                );
                // Both PLUs and attribute ids go into cartItemList, so a reward menu id can match
                // either. An attribute id counts the units of its line, as the PLU does.
                cartItemList.add(shopCList.getItemPLU());

                // A blank quantity counts as 0 units. A quantity that does not parse skips the PLU
                // count entirely, but the PLU is still added to cartItemList.
                int itemQty = 0;
                try {
                    if (!TextUtils.isEmpty(shopCList.getQuantity())) {
                        itemQty = Integer.parseInt(shopCList.getQuantity());
                    }
                    // The same PLU on two lines is summed; for example, 2 units plus 3 units gives
                    // 5.
                    if (itemQuantitiesMap.containsKey(shopCList.getItemPLU())) {
                        itemQuantitiesMap.put(shopCList.getItemPLU(), itemQuantitiesMap.get(shopCList.getItemPLU()) + itemQty);
                    } else {
                        itemQuantitiesMap.put(shopCList.getItemPLU(), itemQty);
                    }
                } catch (Exception e) {
                    log.log(Level.INFO, "Unexpected Exception in processing!", e);
                }

                if (item_total_data.size() > 0) {
                    for (int i = 0; i < item_total_data.size(); i++) {
                        String attrId = item_total_data.get(i).getAttrId();
                        cartItemList.add(attrId);
                        itemQuantitiesMap.put(attrId, itemQuantitiesMap.containsKey(attrId) ? itemQuantitiesMap.get(attrId) + itemQty : itemQty);
                    }
                }


            }
            // Closed once every cart line has been read.
            db.close();
        }

        try {
            // Units of the reward's listed items, summed over its ids. For example, ids 101 and
            // 205 holding 2 and 1 units give 3.
            int totalQuantityInCart = 0;

            for (final String id : menuItemList) {
                if (itemQuantitiesMap.containsKey(id)) {
                    totalQuantityInCart += itemQuantitiesMap.get(id);
                }
            }

            // A reward already applied as many times as there are matching units cannot be added
            // again. Applied 3 against 3 units returns false; applied 2 against 3 goes on to the
            // membership test.
            if (rewardQuantity >= totalQuantityInCart) {
                return false;
            }
        } catch (Exception e) {
            // If summing fails, the quantity check is skipped and only the membership test below
            // decides.
            log.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // Any listed id found among the cart PLUs, attribute ids or pending ids makes the reward
        // available.
        for (final String id : menuItemList) {
            if (cartItemList.contains(id)) {
                return true;
            }
        }


        return false;
    }

    /**
     * Returns the points cost of the reward at the decimal index tag. It returns 0 for an empty
     * tag, an index out of range, a missing catalogue or a cost that does not parse; every error
     * is only logged.
     */
    public final int getRewardPointsAt(final String tag) {
        try {
            if (!TextUtils.isEmpty(tag)) {
                final RewardEntity rewardEntity = rewardDetails.get(Integer.parseInt(tag));
                final String rewardPoints = rewardEntity.getRewardPoints();
                if (!TextUtils.isEmpty(tag)) {
                    return Integer.parseInt(rewardPoints);
                }
            }
        } catch (Exception e) {
            log.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return 0;
    }

    /**
     * Points the bar at currentPoints. A null or non-numeric value resets the bar to 0 instead of
     * throwing.
     */
    public final void syncSeekBarProgress() {
        try {
            pointsSeekBar.setProgress(Integer.parseInt(currentPoints));
        } catch (NumberFormatException e) {
            log.log(Level.INFO, "Unexpected Exception in processing!", e);
            pointsSeekBar.setProgress(0);
        }
    }

    // Builds one row per reward into the points container
    public final void buildRewardRows(final ArrayList<RewardEntity> rewardDetails)
    {
        // Without an attached activity no views can be created, so nothing is built.
        if (getActivity() == null) {
            return;
        }

        // current_points is read first and replaced further down by eligibleBalance for eligible
        // customers.
        currentPoints = PreferenceStore.getMemoryPreferences(getActivity()).getString("current_points", "0");

        try {

            // A non-numeric points value is logged, and availablePoints keeps the value it held
            // before.
            final String points = PreferenceStore.getMemoryPreferences(getActivity()).getString("points", "0");
            Objects.requireNonNull(points);
            availablePoints = Integer.parseInt(points);
        } catch (NumberFormatException e) {
            log.log(Level.INFO, "Unexpected Exception in processing!", e);
        }


        // Eligible customers see the eligible balance. The stored-points label, value and divider
        // become INVISIBLE, which keeps their layout space.
        if (isPointsEligible) {
            currentPoints = String.valueOf(eligibleBalance);
            availablePoints = eligibleBalance;

            pointsLabel.setVisibility(View.INVISIBLE);
            pointsValue.setVisibility(View.INVISIBLE);
            pointsDivider.setVisibility(View.INVISIBLE);
        } else {
            pointsLabel.setVisibility(View.VISIBLE);
            pointsValue.setVisibility(View.VISIBLE);
            pointsDivider.setVisibility(View.VISIBLE);
        }

        // A new container on every call, attached to rewardsContainer only after all rows are
        // built.
        rewardRows = new LinearLayout(getActivity());
        rewardRows.setOrientation(LinearLayout.VERTICAL);

        LayoutParams lpPoints1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpPoints1.setMargins(0, 10, 0, 10);
        rewardRows.setLayoutParams(lpPoints1);


        // Starts at firstRowIndex, so rewards before it get no row. Tags, view ids and rowHolders
        // keys all use the catalogue index i; for example, a firstRowIndex of 2 gives tags 2, 3
        // and so on.
        for (int i = firstRowIndex; i < rewardDetails.size(); i++) {


            LinearLayout rewardRow = new LinearLayout(getActivity());
            rewardRow.setOrientation(LinearLayout.HORIZONTAL);
            rewardRow.setWeightSum(1);

            LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 5, 0);
            rewardRow.setLayoutParams(params);


            final ImageView myImageView = new ImageView(getActivity());
            final LinearLayout rewardimage = new LinearLayout(getActivity());
            LayoutParams lpViewParams0 = new LinearLayout.LayoutParams(screenWidth / 5, screenHeight / 10);
            rewardimage.setLayoutParams(lpViewParams0);


            // The image is a fifth of the screen width by an eleventh of its height, for example
            // 216 by 174 px on a 1080 by 1920 screen.
            final LayoutParams lpViewParams = new LinearLayout.LayoutParams(screenWidth / 5, screenHeight / 11);
            lpViewParams.gravity = Gravity.CENTER_VERTICAL;
            lpViewParams.setMargins(5, 0, 0, 0);
            rewardimage.setPadding(5, 0, 0, 0);
            myImageView.setLayoutParams(lpViewParams);

            String imageUrl;
            // A reward costing more than the balance shows its disabled image. Equal cost shows
            // the enabled one; for example, 150 points with a 150-point reward is enabled.
            final int points = Integer.parseInt(currentPoints);
            final int rewPoints = Integer.parseInt(rewardDetails.get(i).getRewardPoints());
            if (points < rewPoints) {
                imageUrl = rewardDetails.get(i).getRewardImageDisabledURL();
            } else {
                imageUrl = rewardDetails.get(i).getRewardImageEnabledURL();
            }

            if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
                if (!imageUrl.equalsIgnoreCase("")) {
                    Picasso mPicasso = Picasso.get();
                    // Memory caching is skipped and the network request bypasses the disk cache,
                    // so the image is fetched again on every build. The placeholder shows while
                    // loading, and the no-image drawable shows on failure.
                    mPicasso.load(imageUrl)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .placeholder(R.drawable.error_small)
                            .error(R.drawable.no_image_available)
                            .into(myImageView);
                }
            } else {
                // A missing URL sets the fallback drawable as the background, not as the image
                // source.
                myImageView.setBackgroundResource(R.drawable.no_image_available);
            }

            final DialogDismissClickListener rewardClickListener = new DialogDismissClickListener(21);
            myImageView.setOnClickListener(rewardClickListener);

            final LinearLayout rewardPointsLayout = new LinearLayout(getActivity());
            rewardPointsLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams lpPoints = new LinearLayout.LayoutParams(screenWidth / 4, screenHeight / 10);
            lpPoints.setMargins(60, 0, 0, 0);
            rewardPointsLayout.setLayoutParams(lpPoints);
            rewardPointsLayout.setGravity(Gravity.CENTER_VERTICAL);


            TextView descTxt = new TextView(getActivity());
            TextView pointsTxtView = new TextView(getActivity());

            //noinspection deprecation
            pointsTxtView.setTextColor(getResources().getColor(R.color.brown));

            descTxt.setTypeface(bookFont);
            pointsTxtView.setTypeface(boldFont);

            descTxt.setText(rewardDetails.get(i).getRewardDesc());

            pointsTxtView.setText(rewardDetails.get(i).getRewardPoints() + " Points");
            rewardPointsLayout.addView(pointsTxtView);
            rewardPointsLayout.addView(descTxt);
            // Row children are the image (0), the points text (1) and then the quantity block (2),
            // which is added below. updateRowButtons reads child 2 by position.
            rewardRow.addView(myImageView);
            rewardRow.addView(rewardPointsLayout);


            final LinearLayout rewardTextLayout = new LinearLayout(getActivity());
            rewardTextLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams lpText = new LinearLayout.LayoutParams(screenWidth / 4, LayoutParams.WRAP_CONTENT);
            lpText.setMargins(60, 0, 0, 0);
            rewardTextLayout.setLayoutParams(lpText);
            rewardTextLayout.setGravity(Gravity.CENTER_VERTICAL);

            final TextView tv = new TextView(getActivity());

            // The holder's label is this row's quantity text. applyRedemptions writes "N Selected"
            // into it, and unredeemReward clears it.
            final ItemViewHolder holder = new ItemViewHolder();
            holder.label = tv;

            // Keyed by the catalogue index, so rebuilding the rows overwrites the same keys.
            rowHolders.put("" + i, holder);
            tv.setId(i);
            tv.setTextSize(13);
            tv.setTextColor(Color.parseColor("#b42829"));
            tv.setTypeface(mediumFont);
            rewardTextLayout.addView(tv);

            // Minus is child 0 and plus is child 1 of this strip. updateRowButtons finds them by
            // those positions and takes the reward index from the plus tag.
            LinearLayout rewardMinusPlusRow = new LinearLayout(getActivity());
            rewardMinusPlusRow.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams lpPlus = new LinearLayout.LayoutParams(screenWidth / 5, screenHeight / 11);
            rewardMinusPlusRow.setGravity(Gravity.RIGHT);
            rewardMinusPlusRow.setLayoutParams(lpPlus);

            final ImageView minusImageView = new ImageView(getActivity());
            rewardMinusPlusRow.addView(minusImageView);

            final ImageView plusImageView = new ImageView(getActivity());
            plusImageView.setImageResource(R.drawable.cta_plus_enabledw90px);
            // Tags hold the catalogue index as an Integer, and getRewardPointsAt reads them back
            // through toString().
            minusImageView.setTag(i);
            rewardMinusPlusRow.addView(plusImageView);

            // sub_total is read again for every row, and the value is left in subTotal for
            // updateRowButtons.
            if (PreferenceStore.getMemoryPrefsForFragment(getActivity()).getString("sub_total", null) != null) {
                subTotal = PreferenceStore.getMemoryPrefsForFragment(getActivity()).getString("sub_total", null);
                if (!TextUtils.isEmpty(subTotal)) {
                    final double subTotalDouble = Double.parseDouble(subTotal);
                    AppUtils.AppUtilsHelper.getTotalTaxAmount(ShoppingCartFragment.cartItems2);
                    subTotal = String.valueOf(subTotalDouble - 0.0);
                }
            }

            // Defaults to "0.0" so the later Double and BigDecimal parsing always gets a number.
            if (subTotal == null) {
                subTotal = "0.0";
            }

            // reward_state is a semicolon-separated list of counts. onViewStateRestored saves
            // "0;0;0;0;", which splits into four zeros because split drops the trailing empty
            // piece.
            String rewardStateStr = PreferenceStore.getMemoryPrefsFromFragment(getActivity()).getString("reward_state", null);
            if (!TextUtils.isEmpty(rewardStateStr) && rowHolders.size() > 0) {
                final String[] r_states = rewardStateStr.split(";");

                // Each entry sets the same minus image, so the last entry decides: "0;2" leaves
                // minus enabled, and "2;0" leaves it disabled.
                for (String rState : r_states) {
                    if (Integer.parseInt(rState) > 0) {
                        minusImageView.setImageResource(R.drawable.cta_minus_enabledw70px);
                        minusImageView.setEnabled(true);
                    } else {
                        minusImageView.setImageResource(R.drawable.cta_minus_disabledw70px);
                        minusImageView.setEnabled(false);
                    }
                }
            }
            // Cost of this row's reward, read through the minus tag. A balance below it re-syncs
            // the bar and shows both buttons disabled; otherwise minus gets its click listener.
            rewardThreshold = getRewardPointsAt(minusImageView.getTag().toString());
            if (availablePoints < rewardThreshold) {
                syncSeekBarProgress();
                minusImageView.setImageResource(R.drawable.cta_minus_disabledw70px);
                plusImageView.setImageResource(R.drawable.cta_plus_disabledw90px);
            } else {
                minusImageView.setOnClickListener(new DialogClickListener(14, this, minusImageView));
            }

            plusImageView.setTag(i);
            // Plus is enabled first and then settled by isRewardAvailable. Its images are set
            // again below if the balance is too low.
            plusImageView.setEnabled(true);

            if (isRewardAvailable(rewardDetails, plusImageView.getTag().toString())) {
                plusImageView.setEnabled(true);
                plusImageView.setImageResource(R.drawable.cta_plus_enabledw90px);
            } else {
                plusImageView.setEnabled(false);
                plusImageView.setImageResource(R.drawable.cta_plus_disabledw90px);
            }


            // Two adapters are created per row, each with a different callback, and the field
            // keeps only the later one.
            adapter = new RewardPointAddAdapter(getActivity(), appliedRewards, CouponAdapterHolder.adapterConfig);
            adapter.setSheetCallback(new RewardApplyCallback(this, 0));


            // Same lookup as for minus, since both tags hold i. A low balance forces the disabled
            // images even when isRewardAvailable enabled plus, and no plus click listener is
            // attached in that case.
            rewardThreshold = getRewardPointsAt(plusImageView.getTag().toString());

            if (availablePoints < rewardThreshold) {
                syncSeekBarProgress();
                minusImageView.setImageResource(R.drawable.cta_minus_disabledw70px);
                plusImageView.setImageResource(R.drawable.cta_plus_disabledw90px);
            } else {
                plusImageView.setOnClickListener(new ClickDispatcher(this, rewardDetails, plusImageView, minusImageView, 3));
            }


            adapter = new RewardPointAddAdapter(getActivity(), appliedRewards, CouponAdapterHolder.adapterConfig);
            adapter.setSheetCallback(new RewardApplyCallback(this, 1));
            adapter.setDialogCallback(new TypedWrapper(1, this));


            rewardTextLayout.addView(rewardMinusPlusRow);
            rewardRow.addView(rewardTextLayout);
            // Hidden by default. The incredecrementTitleFlag argument shows the quantity block
            // together with the redeemed-points text.
            rewardTextLayout.setVisibility(View.GONE);

            if (getArguments().getBoolean("incredecrementTitleFlag")) {
                rewardTextLayout.setVisibility(View.VISIBLE);
                redeemedPointsText.setVisibility(View.VISIBLE);
            } else {
                rewardTextLayout.setVisibility(View.GONE);
                redeemedPointsText.setVisibility(View.GONE);

                if (isPointsEligible) {
                    pointsLabel.setVisibility(View.INVISIBLE);
                    pointsValue.setVisibility(View.INVISIBLE);
                    pointsDivider.setVisibility(View.INVISIBLE);
                } else {
                    pointsLabel.setVisibility(View.VISIBLE);
                    pointsValue.setVisibility(View.VISIBLE);
                }

            }


            rewardRows.addView(rewardRow);
        }

        // The container's 10-px top and bottom margins are replaced by 5-px ones before it is
        // attached.
        LayoutParams lpPoints3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpPoints3.setMargins(0, 5, 0, 5);
        rewardRows.setLayoutParams(lpPoints3);
        rewardsContainer.addView(rewardRows);
    }


    /**
     * Re-evaluates every built row. Plus is enabled when the rounded subtotal, after the coupon
     * discount, still covers the reward's dollar amount and the balance covers its cost. Minus is
     * enabled whenever the row's holder records a quantity above 0, whatever the state of plus.
     */
    public final void updateRowButtons() {

        if (rewardRows == null) {
            return;
        }

        for (int c = 0; c < rewardRows.getChildCount(); c++) {

            LinearLayout rewardRow = (LinearLayout) rewardRows.getChildAt(c);

            // Child 2 is the quantity block, and its child 1 is the minus/plus strip, matching the
            // order in which buildRewardRows adds them. Changing that layout breaks these casts.
            LinearLayout rewardTextLayout = (LinearLayout) rewardRow.getChildAt(2);

            LinearLayout rewardPlusMinusLayout = (LinearLayout) rewardTextLayout.getChildAt(1);

            ImageView rowPlus = (ImageView) rewardPlusMinusLayout.getChildAt(1);
            ImageView rowMinus = (ImageView) rewardPlusMinusLayout.getChildAt(0);
            // The plus tag gives the catalogue index, which differs from c whenever firstRowIndex
            // is above 0.
            int i = (Integer) rowPlus.getTag();

            ItemViewHolder holder = rowHolders.get("" + i);


            // Example: subTotal "25.40", couponDiscount 5.0 and a reward amount of 20 give
            // round(20.40) = 20, and 20 minus 20 is 0 >= 0. With 150 points and a 100-point cost,
            // plus is enabled; with an amount of 21 it is disabled.
            if (Math.round(Double.parseDouble(subTotal) - Double.parseDouble(couponDiscount + "")) - Double.parseDouble(rewardDetails.get(Integer.parseInt("" + i)).getRewardAmount()) >= 0 && Integer.parseInt(currentPoints) >= Integer.parseInt(rewardDetails.get(i).getRewardPoints())) {
                rowPlus.setEnabled(true);
                rowPlus.setImageResource(R.drawable.cta_plus_enabledw90px);
                if (holder != null && holder.index > 0) {
                    rowMinus.setEnabled(true);
                    rowMinus.setImageResource(R.drawable.cta_minus_enabledw70px);
                } else {
                    rowMinus.setEnabled(false);
                    rowMinus.setImageResource(R.drawable.cta_minus_disabledw70px);
                }
            } else {
                rowPlus.setEnabled(false);
                rowPlus.setImageResource(R.drawable.cta_plus_disabledw90px);
                if (holder != null && holder.index > 0) {
                    rowMinus.setEnabled(true);
                    rowMinus.setImageResource(R.drawable.cta_minus_enabledw70px);
                } else {
                    rowMinus.setEnabled(false);
                    rowMinus.setImageResource(R.drawable.cta_minus_disabledw70px);
                }
            }
        }

    }


    // Re-applies the rewards that were already selected to the rows and the points
    public final void applyRedemptions()
    {
        // redeemedPoints restarts at 0 here, while progressPoints is added to below without being
        // reset.
        redeemedPoints = 0;
        // Parallel lists: position k in both belongs to appliedRewards entry k.
        ArrayList<String> appliedRewardsList = new ArrayList<>();
        ArrayList<String> appliedRewardqty = new ArrayList<>();
        final ArrayList<RewardEntity> newRewards = appliedRewards;
        for (RewardEntity rewardEntity : newRewards) {
            appliedRewardsList.add(rewardEntity.getRewardId());
            appliedRewardqty.add(rewardEntity.getRewardQuantity());

        }

        ArrayList<String> allRewardsList = new ArrayList<>();
        for (RewardEntity rewardEntity : rewardDetails) {
            allRewardsList.add(rewardEntity.getRewardId());
        }
        if (PreferenceStore.getMemoryPrefsFromFragment(getActivity()).getString("current_points", "") != null) {
            currentPoints = PreferenceStore.getMemoryPrefsForToggle(getActivity()).getString("current_points", "");
        }

        // Working balance that each applied unit reduces.
        int tempPoints = Integer.parseInt(currentPoints);


        for (int i = 0; i < allRewardsList.size(); i++) {

            // Handles only catalogue rewards that also appear in the applied list, and only once
            // rows exist. indexOf picks the first applied entry with that id.
            if (appliedRewardsList.contains(allRewardsList.get(i)) && rowHolders.size() > 0) {

                int index = appliedRewardsList.indexOf(allRewardsList.get(i));
                // A blank quantity counts as 1 selected.
                int quantity = TextUtils.isEmpty(appliedRewardqty.get(index)) ? 1 : Integer.parseInt(appliedRewardqty.get(index));
                // A missing holder only skips the label; the points are still deducted below.
                final ItemViewHolder holder = rowHolders.get("" + i);
                if (quantity != 0 && holder != null) {
                    holder.label.setText(String.format("%s%s", quantity, " Selected"));
                    holder.index = quantity;
                }

                int rewardPoints = Integer.parseInt(rewardDetails.get(i).getRewardPoints());

                int selectedQty;
                if (newRewards.get(index).getRewardQuantity().isEmpty()) {
                    selectedQty = 1;
                } else {
                    selectedQty = Integer.parseInt(newRewards.get(index).getRewardQuantity());
                }

                // Points are deducted only while isRedeeming and only if the balance covers one
                // unit; the loop then deducts every selected unit. For example, 400 points at cost
                // 150 with quantity 2 goes to 250 and then 100, and redeemedPoints rises by 300.
                if (tempPoints >= Integer.parseInt(rewardDetails.get(i).getRewardPoints()) && isRedeeming) {
                    while (selectedQty > 0) {
                        tempPoints -= rewardPoints;
                        currentPoints = String.valueOf(tempPoints);
                        progressPoints += rewardPoints;
                        PreferenceStore.saveCurrentPoints(getActivity(), currentPoints);
                        redeemedPoints += rewardPoints;
                        updateProgress(progressPoints);
                        // Each unit redraws the thumb, which also writes currentPoints into
                        // pointsValue and moves the bar.
                        pointsSeekBar.setThumb(new BitmapDrawable(createThumbBitmap(rewardDetails)));
                        selectedQty--;
                    }

                    redeemedPointsText.setText(String.format("%s%d", "Redeemed Points: ", redeemedPoints));
                    String redeemedVal = redeemedPoints + "";
                    // The redeemed and progress totals are written to preferences once this
                    // reward's units are done.
                    PreferenceStore.saveRedeemPoints(getActivity(), redeemedVal);
                    String progr = progressPoints + "";
                    PreferenceStore.savePremierRewardStatus(getActivity(), progr);
                }
            }
            // The flag is cleared after the last catalogue entry, so a single call deducts for
            // every applied reward before it turns off.
            if (i == allRewardsList.size() - 1 && isRedeeming) {
                isRedeeming = false;

            }
        }

    }


    /**
     * For a percentage coupon, recomputes the reward's dollar amount from the subtotal left after
     * other discounts. The old amount is taken out of couponDiscount, the new amount is added back
     * and also stored on the entity. Only the exact text "0.00" skips this.
     */
    public final void applyCouponDiscount(final RewardEntity rewardEntity) {
        if (!rewardEntity.getCouponPercentage().contentEquals("0.00")) {
            couponDiscount -= Double.parseDouble(rewardEntity.getRewardAmount());
            // Example: subTotal 50.00 and couponDiscount 10, including this reward's 4.00, at 10
            // percent. 10 minus 4 leaves 6, and (50 - 6) * 0.10 gives 4.400, so couponDiscount
            // becomes 10.4 and the amount becomes "4.40". MathContext(4) keeps 4 significant
            // digits, so 123.456 would become 123.5.
            final BigDecimal reward = (new BigDecimal(subTotal)).subtract(BigDecimal
                    .valueOf(couponDiscount)).multiply(
                    BigDecimal.valueOf(Float.parseFloat(rewardEntity
                            .getCouponPercentage()) / 100), new MathContext(4));
            couponDiscount = couponDiscount
                    + Double.parseDouble(reward.toString());

            rewardEntity.setRewardAmount(String.format(Locale.US, "%.2f", reward));
        }
    }


    /**
     * Gives back one unit of a reward. Its amount always leaves couponDiscount. Its cost returns
     * to the balance, and progress, redeemed points and preferences are updated, only if the new
     * balance stays at or below availablePoints. Finally, selection labels are cleared on rows
     * with the same cost.
     */
    public final void unredeemReward(final String rewardId) {

        int rewardPoints = 0;
        for (RewardEntity rewardEntity : rewardDetails)
        {
            if (rewardEntity.getRewardId().contentEquals(rewardId)) {
                rewardPoints = Integer.parseInt(rewardEntity.getRewardPoints());
                couponDiscount -= Double.parseDouble(rewardEntity.getRewardAmount());
            }
        }
        // For example, 100 current points plus a released cost of 150 gives 250. That is applied
        // when availablePoints is 400 and ignored when it is 200.
        int totalPoints = Integer.parseInt(currentPoints) + rewardPoints;

        if (totalPoints <= availablePoints) {
            currentPoints = String.valueOf(totalPoints);
            progressPoints -= rewardPoints;

            if (getActivity() != null) {
                PreferenceStore.saveCurrentPoints(getActivity(), currentPoints);
                redeemedPoints -= rewardPoints;
                String redeemedVal = redeemedPoints + "";
                PreferenceStore.saveRedeemPoints(getActivity(), redeemedVal);
                redeemedPointsText.setText(String.format("%s%d", "Redeemed Points: ", redeemedPoints));
                // The bar maximum becomes the restored balance.
                pointsSeekBar.setMax(Integer.parseInt(currentPoints));
                updateProgress(progressPoints);
                pointsSeekBar.setThumb(new BitmapDrawable(createThumbBitmap(rewardDetails)));
                String progr = progressPoints + "";
                PreferenceStore.savePremierRewardStatus(getActivity(), progr);
            }
        }

        for (int i = 0; i < rewardDetails.size(); i++) {
            // Rows are matched by cost, not id, so every reward with that cost has its label
            // cleared, and updateRowButtons runs after each match.
            if (rewardDetails.get(i).getRewardPoints().contentEquals("" + rewardPoints)) {
                ItemViewHolder holder = rowHolders.get("" + i);
                if (holder != null) {
                    holder.label.setText("");
                    holder.index = 0;
                }
                updateRowButtons();
            }
        }
    }


    public final void updateProgress(final int progress) {
        pointsSeekBar.setProgress(progress);
    }


    /**
     * Rebuilds redeemedPoints from scratch: each applied reward of type "1" adds its catalogue
     * cost times its quantity. currentPoints then becomes totalPoints minus that sum, and the bar
     * is redrawn.
     */
    public final void restoreRedeemedPoints() {
        try {
            int totalRedeemedPoints = 0;
            for (RewardEntity rewardEntity : RewardsFragment.appliedRewards) {
                if (rewardEntity.getRewardType().equals("1")) {
                    String rewardId = rewardEntity.getRewardId();
                    int rPoints = 0;

                    for (RewardEntity rewardDetailByID : rewardDetails) {
                        if (rewardDetailByID.getRewardId().equals(rewardId)) {
                            // A reward id missing from the catalogue leaves rPoints at 0, so it
                            // adds nothing.
                            rPoints = Integer.parseInt(rewardDetailByID.getRewardPoints());
                            break;
                        }
                    }
                    // For example, 2 units of a 150-point reward add 300. A blank quantity fails
                    // this parse, and the catch then abandons the whole recomputation without
                    // changing any field.
                    totalRedeemedPoints += rPoints * Integer.parseInt(rewardEntity.getRewardQuantity());
                }
            }
            redeemedPointsText.setText("Redeemed Points: " + totalRedeemedPoints);
            redeemedPoints = totalRedeemedPoints;
            PreferenceStore.saveRedeemPoints(getActivity(), "" + redeemedPoints);

            // The result can be negative; createThumbBitmap then displays it and stores it as 0.
            int points = Integer.parseInt(totalPoints) - redeemedPoints;

            currentPoints = String.valueOf(points);

            pointsSeekBar.setMax(maxProgress);

            // Progress is capped at maxProgress; for example, 900 points with a 600-point top
            // reward sets 600.
            updateProgress(Math.min(points, maxProgress));
            pointsSeekBar.setThumb(new BitmapDrawable(createThumbBitmap(rewardDetails)));
        } catch (Exception e) {
            log.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }


    /**
     * Decides points eligibility once per instance from the application's loyalty data: an old
     * balance of 75 or more switches the screen to eligibleBalance. totalPoints starts as "0"
     * until the task responds.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoyaltyPointsData loyaltyPointsData = BjsApplication.Companion.getInstance2().loyaltyPointsData;

        isPointsEligible = loyaltyPointsData != null && !TextUtils.isEmpty(loyaltyPointsData.getOldPointBalance()) && Integer.parseInt(loyaltyPointsData.getOldPointBalance()) >= 75;

        eligibleBalance = AppUtils.AppUtilsHelper.getLoyaltyBalance(BjsApplication.Companion.getInstance2().loyaltyPointsData);


        totalPoints = "0";

    }


    /**
     * Builds the fixed parts of the screen and starts the rewards request; the rows themselves are
     * built later in onRewardsResponse. rewardDetails, pointsValue, currentPoints and
     * pointsSeekBar are all assigned before createThumbBitmap, which reads each of them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView bannerList;
        View view = inflater.inflate(R.layout.rewards_fragment, null);
        TextView rewardsTitle = view.findViewById(R.id.rewardsTitle);


        messageText = view.findViewById(R.id.msgRewardPoints);
        RelativeLayout yourOrderLayout = view.findViewById(R.id.yourOrderLayout);


        textPaint = new Paint();


        // Raw display size in pixels. It scales the row views and offsets the thumb text.
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;


        redeemedPointsText = view.findViewById(R.id.redeemedPointsTitle);
        Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Medium.ttf");
        redeemedPointsText.setTypeface(tf1);
        redeemedPointsText.setText(String.format("%s%d", "Redeemed Points: ", redeemedPoints));
        BaseBundle bund = getArguments();
        if (bund != null) {
            boolean rewardsTitleBoolean = bund.getBoolean("rewardsTitle");
            isYourOrder = bund.getBoolean("yourOrderFlag");
            isPayNow = bund.getBoolean("paynowFlag");

            if (rewardsTitleBoolean) {
                rewardsTitle.setVisibility(View.GONE);
            }
            rewardPrevApplied = bund.getBoolean("reward_prev_applied", false);
        }

        // The your-order and pay-now flows keep this layout's space (INVISIBLE); other flows drop
        // it (GONE).
        if (isYourOrder || isPayNow) {
            yourOrderLayout.setVisibility(View.INVISIBLE);

        } else {
            yourOrderLayout.setVisibility(View.GONE);
        }


        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");
        bookFont = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Book.ttf");
        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Medium.ttf");
        rewardsContainer = view.findViewById(R.id.scrollPointsView);
        pointsLabel = view.findViewById(R.id.pointsLbl);
        pointsValue = view.findViewById(R.id.pointsValu);
        pointsDivider = view.findViewById(R.id.pointsDivider);
        db = new BJSRestaurantDB(getActivity());
        db.open();

        // The catalogue is read here so getRewardPointsAt and createThumbBitmap below have data.
        // onRewardsResponse reloads it.
        rewardDetails = db.getAllRewardDetails();

        String customerId = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("customerid", null);
        String loyaltyId = PreferenceStore.getMemoryPrefsForBeerClub(getActivity()).getString("loyltyid", null);  //getting loyalty id

        // Within this class, rows are built only from onRewardsResponse, which this task triggers.
        // Without a network connection, only the cached points and the bar are shown.
        if (AppUtils.AppUtilsHelper.isNetworkAvailable(getActivity())) //Checking for network connectivity
        {
            CouponRewardTask rewardTask = new CouponRewardTask(getActivity(), customerId, loyaltyId, false);
            rewardTask.listener = this;
            rewardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.AppUtilsHelper.showNoNetworkAlert(getActivity()); // no network connection
        }


        // On a first visit with no stored points, "0" is saved for both the points and
        // current_points.
        if (PreferenceStore.getMemoryPrefsFromFragment(getActivity()).getString("current_points", null) != null) {
            currentPoints = PreferenceStore.getMemoryPrefsForToggle(getActivity()).getString("current_points", null);
        } else {
            currentPoints = "0";
            PreferenceStore.savePoints(getActivity(), "0");
            PreferenceStore.saveCurrentPoints(getActivity(), currentPoints);
        }
        if (isPointsEligible) {
            currentPoints = String.valueOf(eligibleBalance);
        }
        pointsSeekBar = view.findViewById(R.id.seekBar1);
        pointsSeekBar.setThumb(getResources().getDrawable(R.drawable.darkred));
        // Bar maximum: 5 when the balance is 0, else the first reward's cost, else the balance.
        // For example, 0 points gives 5, and 120 points with a first reward of 150 gives 150.
        rewardThreshold = getRewardPointsAt("0");

        if (Integer.parseInt(currentPoints) == 0) {
            pointsSeekBar.setMax(5);
        } else if (rewardThreshold > 0) {
            pointsSeekBar.setMax(rewardThreshold);
        } else {
            pointsSeekBar.setMax(Integer.parseInt(currentPoints));
        }


        // Replaces the plain thumb set above with one showing the points number. This call also
        // sets firstRowIndex before any row is built.
        pointsSeekBar.setThumb(new BitmapDrawable(createThumbBitmap(rewardDetails)));
        pointsValue.setTypeface(bookFont);

        pointsSeekBar.setOnTouchListener(new TouchDispatcher(8));


        ArrayList<RewardEntity> rewardDetailsTemp = rewardDetails;
        ArrayList<RewardEntity> rewardTempList = appliedRewards;


        // Rebuilds couponDiscount from the applied rewards' dollar amounts. Appending "$" and
        // cutting at the first "$" keeps the text before any "$"; for example, "5.00" stays
        // "5.00".
        if (rewardDetailsTemp != null && rewardTempList.size() > 0) {
            for (RewardEntity reward : rewardTempList) {
                if (reward.getRewardAmount() != null && !reward.getRewardAmount().isEmpty()) {
                    final String str = reward.getRewardAmount() + "$";
                    double rewardAmountPrice = Double.parseDouble(str.substring(0, str.indexOf("$")));
                    couponDiscount = couponDiscount + rewardAmountPrice;
                }

            }
        }


        // A non-numeric progress_points value resets progress to 0.
        if (PreferenceStore.getMemoryPrefsFromFragment(getActivity()).getString("progress_points", null) != null) {
            try {
                String progressPrefs = PreferenceStore.getMemoryPrefsFromFragment(getActivity()).getString("progress_points", null);
                Objects.requireNonNull(progressPrefs);
                progressPoints = Integer.parseInt(progressPrefs);
            } catch (NumberFormatException nfe) {
                progressPoints = 0;
            }
        }

        // Below the first reward's cost, or at 0 points, the bar is pointed straight at the
        // balance.
        if (Integer.parseInt(currentPoints) < rewardThreshold || Integer.parseInt(currentPoints) == 0) {
            syncSeekBarProgress();
        }

        // Falls back to the application context to probe the Memory preferences when no activity
        // is attached.
        Context activity = getActivity();
        if (activity == null) {
            activity = BjsApplication.Companion.getAppContext();
        }
        if (activity.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("redeem_points", null) != null) {
            String redeemedStr = PreferenceStore.getMemoryPrefsFromFragment(getActivity()).getString("redeem_points", null);
            Objects.requireNonNull(redeemedStr);
            redeemedPoints = Integer.parseInt(redeemedStr);
        }


        // When rewards are applied, the shared banner list is shown with an adapter over
        // appliedRewards, and its button is enabled. Otherwise the button is greyed out and made
        // unclickable, and failures on the button are only logged.
        if (appliedRewards.size() > 0) {

            BannerHolder.bannerContainer.setVisibility(View.VISIBLE);
            BannerHolder.bannerList.setVisibility(View.VISIBLE);


            // Keeps this instance's adapter when one already exists.
            if (adapter == null) {
                adapter = new RewardPointAddAdapter(getActivity(), appliedRewards, CouponAdapterHolder.adapterConfig);
            }

            bannerList = BannerHolder.bannerList;

            bannerList = AppUtils.AppUtilsHelper.prepareListView(getActivity(), bannerList, adapter);

            bannerList.setAdapter(adapter);

            try {
                BannerHolder.bannerButton.setClickable(true);

                //noinspection deprecation
                BannerHolder.bannerButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                BannerHolder.bannerButton.setBackgroundResource(R.drawable.tab_selector_enabled);
            } catch (Exception e) {
                log.log(Level.INFO, "Unexpected Exception in processing!", e);
            }

        } else {

            try {
                BannerHolder.bannerButton.setClickable(false);
                //noinspection deprecation
                BannerHolder.bannerButton.setTextColor(getActivity().getResources().getColor(R.color.gray));
                BannerHolder.bannerButton.setBackgroundResource(R.drawable.tab_selector_disabled);
            } catch (Exception e) {
                log.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }

        redeemedPointsText.setText(String.format("%s%d", "Redeemed Points: ", redeemedPoints));

        // This sheet callback replaces any set on the adapter earlier and is given the inflated
        // view.
        if (adapter != null) {
            adapter.setSheetCallback(new TaskCallbackHandler(10, this, view));
        }


        return view;
    }

    /**
     * Resets reward_state to four zero counts whenever view state is restored, so the reward_state
     * loop in buildRewardRows shows minus disabled.
     */
    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        PreferenceStore.saveRewardState(getActivity(), "0;0;0;0;");
    }

    /**
     * Closes the database opened in onCreateView before the view is torn down.
     */
    @Override
    public final void onDestroyView() {
        if (db != null) {
            db.close();
        }
        super.onDestroyView();
    }

    /**
     * Draws the current points onto a scaled copy of the seek bar thumb image
     * and updates the index of the first reward row to show.
     *
     * @return Bitmap newly created.
     */
    public final Bitmap createThumbBitmap(final ArrayList<RewardEntity> rewardDetails) {
        // Any value containing a minus sign becomes "0", so a negative balance is shown and kept
        // as zero from here on.
        if (currentPoints.contains("-")) {
            currentPoints = "0";
        }

        pointsValue.setText(currentPoints);

        // After this call the bar shows currentPoints, whatever progress a caller set just before.
        updateProgress(Integer.parseInt(currentPoints));


        // The thumb art is decoded afresh on each call and scaled below.
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.darkred);
        DisplayMetrics metrics = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int mDensity = metrics.densityDpi;

        if (AppUtils.debugLogging) {
            Log.d("density", ":" + mDensity);
        }
        int imageMultiplier;
        // Thumb size in pixels and text size by screen density. For example, xhdpi (320 dpi, scale
        // 2.0) gives a 200-px thumb with 60-px text, and any density not listed gives 360 px with
        // 40 times the scale. Low density leaves the paint's earlier text size unchanged.
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:
                Point size = new Point();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                display.getSize(size);

                imageMultiplier = 20;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                size = new Point();
                display = getActivity().getWindowManager().getDefaultDisplay();
                display.getSize(size);
                textPaint.setTextSize(5 * getResources().getDisplayMetrics().density);
                imageMultiplier = 40;
                break;
            case DisplayMetrics.DENSITY_HIGH:
            case 213:
                size = new Point();
                display = getActivity().getWindowManager().getDefaultDisplay();
                display.getSize(size);
                textPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
                imageMultiplier = 60;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                size = new Point();
                display = getActivity().getWindowManager().getDefaultDisplay();
                display.getSize(size);
                textPaint.setTextSize(30 * getResources().getDisplayMetrics().density);
                imageMultiplier = 200;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
            case 400:
                size = new Point();
                display = getActivity().getWindowManager().getDefaultDisplay();
                display.getSize(size);
                textPaint.setTextSize(40 * getResources().getDisplayMetrics().density);
                imageMultiplier = 460;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                size = new Point();
                display = getActivity().getWindowManager().getDefaultDisplay();
                display.getSize(size);
                textPaint.setTextSize(50 * getResources().getDisplayMetrics().density);
                imageMultiplier = 660;
                break;
            case 560:
                size = new Point();
                display = getActivity().getWindowManager().getDefaultDisplay();
                display.getSize(size);
                textPaint.setTextSize(50 * getResources().getDisplayMetrics().density);
                imageMultiplier = 660;
                break;
            default:
                size = new Point();
                display = getActivity().getWindowManager().getDefaultDisplay();
                display.getSize(size);
                textPaint.setTextSize(40 * getResources().getDisplayMetrics().density);
                imageMultiplier = 360;
                break;
        }

        // Scaling stretches to a square without filtering. The copy is made mutable so the canvas
        // can draw on it.
        final Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, imageMultiplier, imageMultiplier, false);
        final Bitmap mutableBitmap = resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        final Canvas canvas = new Canvas(mutableBitmap);

        try {
            if (currentPoints != null) {
                final int height = mutableBitmap.getHeight();
                final int width = mutableBitmap.getWidth();
                if (AppUtils.debugLogging) {
                    Log.e("width" + width, "height" + height);
                }
                // bounds is never measured, so its size is 0 and xPos, yPos fall at the bitmap
                // centre, for example 100,100 for a 200-px thumb.
                Rect bounds = new Rect();
                int xPos = (mutableBitmap.getWidth() - bounds.width()) / 2;
                int yPos = (int) ((mutableBitmap.getHeight() + bounds.height()) / 2);
                textPaint.setTypeface(boldFont);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // The text is rotated 90 degrees about the centre to follow the vertical bar. The
                // baseline is shifted by screenWidth/30, for example 36 px on a 1080-px screen.
                canvas.rotate(90, xPos, yPos);
                canvas.drawText(currentPoints, xPos, (float) (yPos + (screenWidth / 30.0)), textPaint);


                final int availPoints = Integer.parseInt(currentPoints);

                rewardDetails.size();

                // Finds neighbours i and i+1 whose costs bracket the balance (cost[i] >= points >=
                // cost[i+1]) and keeps the last such i+1. For example, costs 500, 300 and 150 with
                // 320 points give 1. firstRowIndex is not reset first, so an earlier value
                // survives when nothing brackets the balance.
                if (availablePoints > 1) {
                    for (int i = 0; i < availablePoints - 1; i++) {
                        if (rewardDetails.size() > i && rewardDetails.get(i).getRewardPoints() != null && rewardDetails.get(i).getRewardPoints().length() > 0 && rewardDetails.size() > (i + 1) && rewardDetails.get(i + 1).getRewardPoints() != null && rewardDetails.get(i + 1).getRewardPoints().length() > 0) {
                            if (availPoints <= Integer.parseInt(rewardDetails.get(i).getRewardPoints()) && availPoints >= Integer.parseInt(rewardDetails.get(i + 1).getRewardPoints())) {
                                firstRowIndex = i + 1;
                            }
                        }
                    }
                }

                // If no bracket set a row, a balance at or below the last reward's cost selects
                // that last row. The first reward is consulted only when the last cost is blank,
                // and it can only set 0. An empty catalogue throws here, which is only logged.
                if (firstRowIndex == 0 && availablePoints > 0) {
                    if (rewardDetails.get(rewardDetails.size() - 1).getRewardPoints() != null && rewardDetails.get(rewardDetails.size() - 1).getRewardPoints().length() > 0) {
                        if (availPoints <= Integer.parseInt(rewardDetails.get(rewardDetails.size() - 1).getRewardPoints())) {
                            firstRowIndex = rewardDetails.size() - 1;
                        }
                    } else if (rewardDetails.get(0).getRewardPoints() != null && rewardDetails.get(0).getRewardPoints().length() > 0) {
                        if (availPoints >= Integer.parseInt(rewardDetails.get(0).getRewardPoints())) {
                            firstRowIndex = 0;
                        }
                    }


                }
            }

        } catch (Exception e) {
            log.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        return mutableBitmap;
    }


    /**
     * Handles the task result. On success it takes the returned points, or eligibleBalance, as the
     * new balance, reloads the catalogue, builds the rows, replays applied rewards, computes
     * maxProgress and recomputes redeemed points, in that order. Whatever the outcome, it marks
     * points as refreshed and calls showMessagePopup(false) on the activity.
     */
    @Override
    public final void onRewardsResponse(boolean success, String message, List availablePoints, List rewards,
                                        String points, String title) {

        try {
            if (success) {
                totalPoints = points;
                if (isPointsEligible) {
                    totalPoints = String.valueOf(eligibleBalance);
                }
                // An empty total leaves currentPoints and its preference as they were.
                if (!TextUtils.isEmpty(totalPoints)) {
                    currentPoints = totalPoints;

                    PreferenceStore.saveCurrentPoints(getActivity(), currentPoints);
                }

                if (!TextUtils.isEmpty(title)) {
                    messageText.setVisibility(View.VISIBLE);
                } else {
                    messageText.setVisibility(View.GONE);
                }

                // The previous list is emptied before the fresh copy is read from the database.
                rewardDetails.clear();

                rewardDetails = db.getAllRewardDetails();
                if (rewardDetails != null) {
                    buildRewardRows(rewardDetails);
                    updateRowButtons();
                }

                if (appliedRewards.size() > 0) {
                    applyRedemptions();

                    for (final RewardEntity rewardEntity : appliedRewards) {
                        // Adds each applied reward's cost once, whatever its quantity; for
                        // example, rewards of 150 and 300 add 450. syncSeekBarProgress then sets
                        // the bar to currentPoints.
                        progressPoints = (int) (progressPoints + Double.parseDouble(rewardEntity.getRewardPoints()));
                    }
                    updateProgress(progressPoints);
                    syncSeekBarProgress();

                    updateRowButtons();
                }

                try {
                    // For example, costs 150, 300 and a blank give 300; all blank or 0 give 100.
                    maxProgress = 0;
                    for (RewardEntity rewardEntity : rewardDetails) {
                        int p = TextUtils.isEmpty(rewardEntity.getRewardPoints()) ? 0 : Integer.parseInt(rewardEntity.getRewardPoints());
                        if (p > maxProgress) {
                            maxProgress = p;
                        }
                    }
                    if (maxProgress == 0) {
                        maxProgress = 100;
                    }
                } catch (Exception e) {
                    log.log(Level.INFO, "Unexpected Exception in processing!", e);
                }

                // Runs last because it needs maxProgress and the reloaded catalogue.
                restoreRedeemedPoints();
            }
            // Set whether or not the request succeeded.
            BjsApplication bjsApplication = BjsApplication.Companion.getInstance2();
            bjsApplication.pointsRefreshed = true;
            if (getActivity() != null) {
                ((BjsMainActivity) getActivity()).showMessagePopup(false);
            }

        } catch (Exception mException) {
            log.log(Level.INFO, "Unexpected Exception in processing!", mException);
        }
    }
}
