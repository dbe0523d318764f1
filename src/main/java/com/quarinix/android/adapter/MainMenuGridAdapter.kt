/*
 * Binds a fixed main-menu grid to a list of MainMenuItemEntity rows, building or reusing each row
 * view in getView and caching its child views in a MainMenuItemViewHolder stored on the view's
 * tag. Row and icon sizes come from the real screen height. The subtitle lines and badges are
 * chosen by hard-coded positions 0 to 3, using order-type flags read from shared preferences and
 * text fields on BjsApplication.instance. Taps on a row's name, subtitle or icon send the item
 * name to mainMenuFragmentClickEventListener. Loyalty data passed through setOldPointsData or
 * notifyOldPointsDataChange controls whether the rewards layout on the position-2 row is reserved
 * or removed.
 */
package com.quarinix.android.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quarinix.android.bjsentities.LoyaltyPointsData
import com.quarinix.android.bjsentities.MainMenuItemEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.BjsMainMenuFragmentClickEventListener
import com.quarinix.android.quickserve.model.QuickServeUtility
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.util.ArrayList
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The adapter reads mainMenuItemEntities directly without copying it, so the caller must call
 * notifyDataSetChanged after changing that list.
 */
class MainMenuGridAdapter(
    private val appContext: Activity,
    private val mainMenuItemEntities: ArrayList<MainMenuItemEntity>
) : BaseAdapter() {

    /**
     * getView overwrites this field on every call, so it only holds the holder of the row bound
     * most recently. The click lambdas therefore capture a local copy instead of reading this
     * field.
     */
    var viewHolder: MainMenuGridAdapter.MainMenuItemViewHolder? = null
    /**
     * Must be assigned before the user taps any row. Every click lambda dereferences it with !!,
     * so a null value throws a NullPointerException on the tap.
     */
    var mainMenuFragmentClickEventListener: BjsMainMenuFragmentClickEventListener? = null
    /**
     * Both typefaces are loaded again from assets each time a new row is inflated, and every row
     * shares the latest instance.
     */
    private var helvaticaBold: Typeface? = null
    private var gothamBold: Typeface? = null
    /**
     * Assigned only when getView inflates a new row. Reading it before the first inflation throws
     * UninitializedPropertyAccessException, and the position-2 waitlist badge reads it.
     */
    private lateinit var blinkAnimation: Animation
    /**
     * Stays null until setOldPointsData or notifyOldPointsDataChange is called. A null value or an
     * empty balance counts as 0 old points.
     */
    private var loyaltyPointsData: LoyaltyPointsData? = null
    /**
     * These four flags are read again from preferences on each getView call. The branches compare
     * them against "1" and "0", ignoring case.
     */
    private var mCurbsideAvailable: String? = null
    private var mDeliveryAvailable: String? = null
    private var mDineInAvailable: String? = null
    private var mTakeOutAvailable: String? = null
    private var mCheckInButtonAvailable: Boolean = false
    /**
     * Computed on every read, never cached. Example with the beer club enabled, a 2400 px screen
     * and dpToPx(160) = 480: (2400 - 480) / 3.1 = 619.35, truncated to 619.
     */
    private val minimumRowHeight: Int
        get() {
            val height: Int
            if (Utility.beerClubAvailability) {
                // The test is strictly greater than 2000, so a screen of exactly 2000 px uses the
                // 3.75 divisor. For example, if dpToPx returns 420 on a 1920 px screen, (1920 -
                // 420) / 3.75 = 400.
                if (BjsUtility.getRealScreenHeight(appContext) > 2000)
                    height =
                        ((BjsUtility.getRealScreenHeight(appContext) - BjsUtility.dpToPx(appContext, 160)) / 3.1).toInt()
                else
                    height =
                        ((BjsUtility.getRealScreenHeight(appContext) - BjsUtility.dpToPx(appContext, 160)) / 3.75).toInt()
            } else {
                // This is integer division and it truncates. For example, (2400 - 480) / 3 = 640.
                height = (BjsUtility.getRealScreenHeight(
                    appContext
                ) - BjsUtility.dpToPx(appContext, 160)) / 3
            }
            return height
        }

    /**
     * The icon is 70% of the row height, truncated. For example, 640 * 0.7 = 448.
     */
    private val minimumIconDimension: Int
        get() {
            return (minimumRowHeight * 0.7f).toInt()
        }

    private var logger = Logger.getLogger(MainMenuGridAdapter::class.java.name)

    override fun getCount(): Int {
        return mainMenuItemEntities.size
    }

    override fun getItem(position: Int): MainMenuItemEntity {
        return mainMenuItemEntities[position]
    }

    /**
     * The ID is just the position, so IDs are not stable if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Builds the row view or reuses the recycled one, then sizes it. Next it resets the badges and
     * fills the text by position, and finally wires up the clicks. Each part depends on the one
     * before it, because a recycled row still carries the visibility and text set by its last
     * binding.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        if (BjsUtility.DEBUG)
            Log.d("checkin", ("Check in Position :$position"))

        val rowItemView: View
        // A null convertView means there is nothing to recycle. The row is inflated and its views
        // are looked up once, which avoids findViewById on later binds.
        if (convertView == null) {
            viewHolder = MainMenuItemViewHolder()
            val inflater =
                appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            gothamBold = Typeface.createFromAsset(appContext.assets, "Gotham-Bold.ttf")
            helvaticaBold = Typeface.createFromAsset(
                appContext.assets,
                "HelveticaNeue-CondensedBold.ttf"
            )

            // Passing the parent with attachToRoot false lets the root take the parent's layout
            // params without being added to it, as ListView and GridView adapters require.
            rowItemView = inflater.inflate(
                R.layout.main_menu_screen_item_layout,
                parent,
                false
            )

            viewHolder!!.mainMenuItemImageView = rowItemView.findViewById<View>(
                R.id.main_item_image_view
            )

            viewHolder!!.seperatorDt = rowItemView.findViewById(R.id.seperator_dot)
            viewHolder!!.mainMenuDineInTakeOutTextView = rowItemView.findViewById(
                R.id.main_item_sub_name_text_view
            )
            viewHolder!!.mainMenuCurbsideDeliveryOrderTextView = rowItemView.findViewById(
                R.id.main_item_order_type_text_view
            )

            viewHolder!!.mainMenuItemTextView = rowItemView.findViewById(R.id.main_item_name_text_view)
            viewHolder!!.itemCountTextView = rowItemView.findViewById(R.id.item_count_text_view)
            viewHolder!!.pointTextView = rowItemView.findViewById(R.id.point)
            viewHolder!!.upperHalfTextView = rowItemView.findViewById(R.id.upper_half_circle)

            viewHolder!!.starBuzzTextView = rowItemView.findViewById(R.id.star_buzz_textview)
            viewHolder!!.starBuzzLeftTextView = rowItemView.findViewById(R.id.star_buzz_left_textview)
            viewHolder!!.starBuzzLeftImageView = rowItemView.findViewById(R.id.star_buzz_leftimg_textview)

            viewHolder!!.rewardsOldPointLayout = rowItemView.findViewById(R.id.rewardsOldPointLayout)
            viewHolder!!.rewardsOldPointTV = rowItemView.findViewById(R.id.menu_old_points_tv)

            viewHolder!!.hideTextView = rowItemView.findViewById(R.id.hide_text_view)
            viewHolder!!.demoTextView = rowItemView.findViewById(R.id.demo_textview)

            viewHolder!!.rewardsOldPointInfoIV =
                rowItemView.findViewById(R.id.menu_old_points_info_iv)

            // Fonts are set only at inflation. Recycled rows keep them because nothing else in
            // getView changes a typeface.
            viewHolder!!.mainMenuItemTextView!!.typeface = gothamBold
            viewHolder!!.mainMenuDineInTakeOutTextView!!.typeface = gothamBold
            viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.typeface = gothamBold
            viewHolder!!.itemCountTextView!!.typeface = gothamBold
            viewHolder!!.upperHalfTextView!!.typeface = gothamBold
            viewHolder!!.starBuzzTextView!!.typeface = helvaticaBold
            viewHolder!!.pointTextView!!.typeface = gothamBold
            viewHolder!!.starBuzzLeftTextView!!.typeface = helvaticaBold
            viewHolder!!.starBuzzLeftImageView!!.typeface = helvaticaBold

            blinkAnimation = AnimationUtils.loadAnimation(appContext, R.anim.blink)

            // Storing the holder on the tag is what lets the else branch below recover the child
            // views of a recycled row.
            rowItemView.tag = viewHolder
        } else {
            rowItemView = convertView
            // The cast assumes every convertView came from this adapter and so carries a
            // MainMenuItemViewHolder tag.
            viewHolder = rowItemView.tag as MainMenuItemViewHolder
        }


        // Any exception while sizing the row is logged, and binding carries on with whatever size
        // the row already had.
        try {
            rowItemView.minimumHeight = minimumRowHeight

            // Width and height both get minimumIconDimension, so the icon area is always square.
            viewHolder!!.mainMenuItemImageView!!.getLayoutParams().height = minimumIconDimension
            viewHolder!!.mainMenuItemImageView!!.getLayoutParams().width = minimumIconDimension

            // TextView.textSize is in sp. When useLargerLayout is false these sizes are not reset,
            // so they stay as the layout defines them or as a recycled row left them.
            if (BjsUtility.useLargerLayout()) {
                viewHolder!!.mainMenuItemTextView!!.textSize = 15f
                viewHolder!!.mainMenuDineInTakeOutTextView!!.textSize = 12f
                viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.textSize = 12f
            }
        } catch (e: Exception) {
            Log.e("MenuGrid", "Unexpected Exception in processing!", e)
        }

        // Only positions 2 and 3 hide the separator dot. Every other position shows it explicitly,
        // which undoes any hiding left over from recycling.
        if (position == 2 || position == 3) {
            viewHolder!!.seperatorDt!!.visibility = View.GONE
        } else {
            viewHolder!!.seperatorDt!!.visibility = View.VISIBLE
        }

        // Resets all badges to hidden before the position-specific code. Without this, a recycled
        // row would still show badges from the position it held before.
        viewHolder!!.starBuzzTextView!!.visibility = View.INVISIBLE
        viewHolder!!.starBuzzLeftTextView!!.visibility = View.INVISIBLE
        viewHolder!!.starBuzzLeftImageView!!.visibility = View.INVISIBLE
        viewHolder!!.upperHalfTextView!!.visibility = View.GONE

        val mainItemEntity = getItem(position)
        // imgResID is used as the background drawable, not the image content, of the icon view.
        viewHolder!!.mainMenuItemImageView!!.background = ContextCompat.getDrawable(appContext, mainItemEntity.imgResID)
        viewHolder!!.mainMenuItemTextView!!.text = mainItemEntity.itemName

        // Curbside is read from its own preference store. Delivery, dine-in and take-out are all
        // read from the delivery store, and a missing key gives null.
        mCurbsideAvailable = SharedPreferenceData.getCurbside(appContext).getString("curbside", null)
        mDeliveryAvailable = SharedPreferenceData.getDelivery(appContext).getString("delivery", null)
        mDineInAvailable = SharedPreferenceData.getDelivery(appContext).getString("dinein", null)
        mTakeOutAvailable = SharedPreferenceData.getDelivery(appContext).getString("takeout", null)

        try {
            // Position 1 builds its two subtitle lines from the order-type flags. Example:
            // curbside "1", delivery "0", dinein "1", takeout "1" shows the curbside-only label on
            // the lower line. The later dine-in blocks then leave the upper line's text unchanged.
            if (position == 1) {
                viewHolder!!.mainMenuDineInTakeOutTextView!!.visibility = View.VISIBLE
                // An absent curbside or delivery preference, or a stored literal "null" string,
                // makes the order-type line visible, keeping whatever text the recycled row had.
                if ((mDeliveryAvailable == null) || mDeliveryAvailable!!.equals("null", ignoreCase=true) || mCurbsideAvailable == null || mCurbsideAvailable!!.equals("null", ignoreCase=true)) {
                    viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.visibility = View.VISIBLE
                } else if (!TextUtils.isEmpty(mCurbsideAvailable) && !TextUtils.isEmpty(mDeliveryAvailable) && mCurbsideAvailable!!.equals("1", ignoreCase=true) && mDeliveryAvailable!!.equals("1", ignoreCase=true)) {
                    viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.visibility = View.VISIBLE
                    viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.text = appContext.resources.getString(R.string.curbside_In_dot)
                } else if (!TextUtils.isEmpty(mCurbsideAvailable) && mCurbsideAvailable!!.equals("1", ignoreCase=true)) {
                    viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.visibility = View.VISIBLE
                    viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.text = appContext.resources.getString(R.string.curbsid)
                } else if (!TextUtils.isEmpty(mDeliveryAvailable) && mDeliveryAvailable!!.equals("1", ignoreCase=true)) {
                    viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.visibility = View.VISIBLE
                    viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.text = appContext.resources.getString(R.string.delivery)
                } else if (!TextUtils.isEmpty(mDineInAvailable) && mDineInAvailable!!.equals("1", ignoreCase=true) && !TextUtils.isEmpty(mTakeOutAvailable) && mTakeOutAvailable!!.equals("1", ignoreCase=true)) {
                    // This branch is reached only when curbside and delivery were both non-null
                    // and neither was "1". In that case the combined dine-in and take-out label
                    // replaces the upper line's text.
                    viewHolder!!.mainMenuDineInTakeOutTextView!!.text = appContext.resources.getString(R.string.dine_In_dot)
                } else if (!TextUtils.isEmpty(mDineInAvailable) && mDineInAvailable!!.equals("0", ignoreCase=true) && !TextUtils.isEmpty(mTakeOutAvailable) && mTakeOutAvailable!!.equals("0", ignoreCase=true)) {
                    viewHolder!!.mainMenuDineInTakeOutTextView!!.visibility = View.INVISIBLE
                } else {
                    viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.visibility = View.INVISIBLE
                }
                // When dine-in and take-out are both "0", the curbside or delivery label moves up
                // into the dine-in line and the lower line is hidden. Example: curbside "1",
                // delivery "1" puts the combined curbside label on the upper line.
                if (!TextUtils.isEmpty(mDineInAvailable) && mDineInAvailable!!.equals("0", ignoreCase=true) && !TextUtils.isEmpty(mTakeOutAvailable) && mTakeOutAvailable!!.equals("0", ignoreCase=true)) {
                    if (!TextUtils.isEmpty(mCurbsideAvailable) && !TextUtils.isEmpty(mDeliveryAvailable) && mCurbsideAvailable!!.equals("1", ignoreCase=true) && mDeliveryAvailable!!.equals(
                            "1",
                            ignoreCase=true
                        )
                    ) {
                        viewHolder!!.mainMenuDineInTakeOutTextView!!.text = appContext.resources.getString(R.string.curbside_In_dot)
                    } else if (!TextUtils.isEmpty(mCurbsideAvailable) && !TextUtils.isEmpty(mDeliveryAvailable) && mCurbsideAvailable!!.equals("0", ignoreCase=true) && mDeliveryAvailable!!.equals(
                            "1",
                            ignoreCase=true
                        )
                    ) {
                        viewHolder!!.mainMenuDineInTakeOutTextView!!.text = appContext.resources.getString(R.string.delivery)
                    } else if (!TextUtils.isEmpty(mCurbsideAvailable) && !TextUtils.isEmpty(mDeliveryAvailable) && mCurbsideAvailable!!.equals("1", ignoreCase=true) && mDeliveryAvailable!!.equals(
                            "0",
                            ignoreCase=true
                        )
                    ) {
                        viewHolder!!.mainMenuDineInTakeOutTextView!!.text = appContext.resources.getString(R.string.curbsid)
                    }
                    viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.visibility = View.INVISIBLE
                }

                // These single-mode labels never clash with the earlier texts. Dine-in only shows
                // the dine-in label, and take-out only (with dine-in empty or "0") shows the
                // pickup label.
                if (!TextUtils.isEmpty(mDineInAvailable) && mDineInAvailable!!.equals("1", ignoreCase=true) && (TextUtils.isEmpty(mTakeOutAvailable) || mTakeOutAvailable!!.equals("0", ignoreCase=true))) {
                    viewHolder!!.mainMenuDineInTakeOutTextView!!.text = appContext.resources.getString(R.string.dinein)
                } else if (!TextUtils.isEmpty(mTakeOutAvailable) && mTakeOutAvailable!!.equals("1", ignoreCase=true) && (TextUtils.isEmpty(mDineInAvailable) || mDineInAvailable!!.equals("0", ignoreCase=true))) {
                    viewHolder!!.mainMenuDineInTakeOutTextView!!.text = appContext.resources.getString(R.string.pickup)
                }
            } else if (position == 0) {
                viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.text = appContext.resources.getString(R.string.pay_pal_text)
                viewHolder!!.mainMenuDineInTakeOutTextView!!.text = appContext.resources.getString(R.string.credit_card_text)
            }
        } catch (e: Exception) {
            // Unlike the sizing block, failures here are logged at INFO through java.util.logging
            // rather than android Log.
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        // The waitlist badge appears only on position 2 and only when the application's
        // waitListText is non-empty. The phrase "check in now", in any case, is replaced by a
        // localized resource, and any other text is shown as is.
        if (position == 2 && !BjsApplication.instance!!.waitListText.isNullOrEmpty()) {
            val buttonText = BjsApplication.instance!!.waitListText
            if (!TextUtils.isEmpty(buttonText) && buttonText!!.equals("check in now", ignoreCase=true)) {
                viewHolder!!.starBuzzLeftTextView!!.text = appContext.resources.getString(R.string.check_in_menu)
            } else {
                viewHolder!!.starBuzzLeftTextView!!.text = buttonText
            }
            viewHolder!!.starBuzzTextView!!.gravity = Gravity.CENTER
            // The blinking animation starts here. The else branch below clears it, so a recycled
            // row no longer at position 2 stops blinking.
            viewHolder!!.starBuzzLeftTextView!!.startAnimation(blinkAnimation)
            viewHolder!!.starBuzzLeftTextView!!.visibility = View.VISIBLE
            viewHolder!!.starBuzzLeftImageView!!.visibility = View.VISIBLE
            viewHolder!!.starBuzzLeftImageView!!.setBackgroundResource(R.drawable.waitlist)
            viewHolder!!.starBuzzTextView!!.visibility = View.INVISIBLE
            viewHolder!!.upperHalfTextView!!.visibility = View.GONE
        } else {
            viewHolder!!.starBuzzTextView!!.visibility = View.INVISIBLE
            viewHolder!!.starBuzzLeftTextView!!.clearAnimation()
            viewHolder!!.starBuzzLeftTextView!!.visibility = View.INVISIBLE
            viewHolder!!.upperHalfTextView!!.visibility = View.GONE
        }

        // The mobile-check badge on position 0 reuses starBuzzLeftImageView as a labelled
        // TextView. It needs mobileCheckText to be non-null whenever isMobileCheckAvailable is
        // true.
        if (position == 0 && BjsApplication.instance!!.isMobileCheckAvailable) {
            if (BjsApplication.instance!!.mobileCheckText!!.equals("check is ready", ignoreCase=true)) {
                viewHolder!!.starBuzzLeftImageView!!.text = appContext.resources.getString(R.string.ready_check)
            } else {
                viewHolder!!.starBuzzLeftImageView!!.text = BjsApplication.instance!!.mobileCheckText
            }
            viewHolder!!.starBuzzTextView!!.gravity = Gravity.CENTER
            viewHolder!!.starBuzzLeftImageView!!.setBackgroundResource(R.drawable.whatsnew)
            viewHolder!!.starBuzzLeftImageView!!.visibility = View.VISIBLE
            viewHolder!!.upperHalfTextView!!.visibility = View.GONE
        }

        // Both spellings of a pending dine-in order map to one localized string. Any other
        // order-history text is shown verbatim on the star-buzz badge.
        if (position == 1 && BjsApplication.instance!!.issPendingHistoryAvailable()) {
            if (!BjsApplication.instance!!.orderHistoryText!!.equals("Pending DineIn Order", ignoreCase=true) &&
                !BjsApplication.instance!!.orderHistoryText!!.equals("Pending Dine In Order", ignoreCase=true)) {
                viewHolder!!.starBuzzTextView!!.text = BjsApplication.instance!!.orderHistoryText
            } else {
                viewHolder!!.starBuzzTextView!!.text = appContext.resources.getString(R.string.pending_dine_in_order)
            }
            viewHolder!!.starBuzzTextView!!.gravity = Gravity.CENTER
            viewHolder!!.starBuzzTextView!!.setBackgroundResource(R.drawable.offerstarbuzz)
            viewHolder!!.starBuzzTextView!!.visibility = View.VISIBLE
            viewHolder!!.upperHalfTextView!!.visibility = View.GONE
        }

        // A non-empty oldPointBalance must be a decimal integer, because Integer.parseInt runs
        // outside any try block and would throw out of getView.
        val oldPoints =
            if (loyaltyPointsData != null && !TextUtils.isEmpty(loyaltyPointsData!!.oldPointBalance))
                Integer.parseInt(loyaltyPointsData!!.oldPointBalance)
            else
                0
        // A legacy balance of at least 75 points keeps the old rewards space reserved
        val isShownOldRewardsUI = oldPoints >= 75
        // Position 3 never shows the rewards layout. It shows at-the-table texts only when a
        // geofence has been entered, location is enabled and at-the-table is available.
        if (position == 3) {
            viewHolder!!.rewardsOldPointLayout!!.visibility = View.GONE
            if (BjsApplication.instance!!.geoEntered() && BjsUtility.isLocationEnabled(appContext) && QuickServeUtility.atTheTableAvailable) {
                viewHolder!!.mainMenuDineInTakeOutTextView!!.visibility = View.VISIBLE
                viewHolder!!.mainMenuDineInTakeOutTextView!!.text = appContext.resources.getString(
                    R.string.at_the_table_new_text)
                viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.visibility = View.VISIBLE
                viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.text = appContext.resources.getString(
                    R.string.quick_serve_main_pay)

                if (!BjsApplication.instance!!.atTheTableText.isNullOrEmpty()) {
                    viewHolder!!.starBuzzTextView!!.visibility = View.VISIBLE
                    viewHolder!!.starBuzzTextView!!.text = BjsApplication.instance!!.atTheTableText
                    viewHolder!!.starBuzzTextView!!.gravity = Gravity.CENTER
                    viewHolder!!.starBuzzTextView!!.setBackgroundResource(R.drawable.orderahaead)
                } else {
                    viewHolder!!.starBuzzTextView!!.visibility = View.INVISIBLE
                }
            } else {
                // The restaurant-finder badge is shown only when restaurantFinderText is
                // non-empty. Otherwise the badge stays hidden from the reset near the top.
                if (!BjsApplication.instance!!.restaurantFinderText.isNullOrEmpty()) {
                    viewHolder!!.starBuzzLeftImageView!!.text = BjsApplication.instance!!.restaurantFinderText
                    viewHolder!!.starBuzzTextView!!.gravity = Gravity.CENTER
                    viewHolder!!.starBuzzLeftImageView!!.setBackgroundResource(R.drawable.offerstarbuzz)
                    viewHolder!!.starBuzzLeftImageView!!.visibility = View.VISIBLE
                    viewHolder!!.upperHalfTextView!!.visibility = View.GONE
                }
                viewHolder!!.mainMenuDineInTakeOutTextView!!.visibility = View.VISIBLE
                viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.visibility = View.VISIBLE
                // This check is needed because the outer branch can fail on geofence or location
                // alone. In that case at-the-table texts still show if the feature is available,
                // and find-by-city texts show if it is not.
                if (!QuickServeUtility.atTheTableAvailable) {
                    viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.text = appContext.resources.getString(
                        R.string.current_loc)
                    viewHolder!!.mainMenuDineInTakeOutTextView!!.text = appContext.resources.getString(
                        R.string.find_by_city)
                } else {
                    viewHolder!!.mainMenuDineInTakeOutTextView!!.text = appContext.resources.getString(
                        R.string.at_the_table_new_text)
                    viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.text = appContext.resources.getString(
                        R.string.quick_serve_main_pay)
                }
            }
        } else if (position == 2) {
            viewHolder!!.mainMenuDineInTakeOutTextView!!.visibility = View.VISIBLE
            viewHolder!!.mainMenuDineInTakeOutTextView!!.text = appContext.resources.getString(R.string.put_your_name_txt)
            viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.visibility = View.VISIBLE
            viewHolder!!.mainMenuCurbsideDeliveryOrderTextView!!.text = appContext.resources.getString(
                R.string.on_our_waitlist)
            // INVISIBLE keeps the layout's space while GONE removes it. For example, 80 old points
            // reserves the space and 74 collapses it.
            viewHolder!!.rewardsOldPointLayout!!.visibility =
                if (isShownOldRewardsUI) View.INVISIBLE else View.GONE
        } else {
            viewHolder!!.rewardsOldPointLayout!!.visibility = View.GONE
        }

        // Capturing the holder locally binds the lambdas to this row. The viewHolder field will
        // point at another row after the next getView call.
        val rowHolder = viewHolder!!
        // Listeners are replaced on every bind, and each captures the position it was bound at.
        // Taps therefore report getItem(position).itemName as it is at click time.
        rowHolder.mainMenuItemTextView!!.setOnClickListener{
            mainMenuFragmentClickEventListener!!.onMainMenuItemClickedEvent(getItem(position).itemName)
        }

        rowHolder.mainMenuDineInTakeOutTextView!!.setOnClickListener{
            mainMenuFragmentClickEventListener!!.onMainMenuItemClickedEvent(getItem(position).itemName)
        }
        // Tapping the icon plays scale animations on the icon, half-circle and count views, then
        // notifies the listener. The animations are loaded again on every tap.
        rowHolder.mainMenuItemImageView!!.setOnClickListener{
                val animation1 = AnimationUtils.loadAnimation(
                    appContext.applicationContext, R.anim.scale_animation_home
                )
                it.startAnimation(animation1)
                rowHolder.upperHalfTextView!!.startAnimation(
                    AnimationUtils.loadAnimation(
                        appContext.applicationContext, R.anim.scale_animation_home_half_circle
                    )
                )
                rowHolder.itemCountTextView!!.startAnimation(
                    AnimationUtils.loadAnimation(
                        appContext.applicationContext, R.anim.scale_animation_home_half_circle
                    )
                )
            mainMenuFragmentClickEventListener!!.onMainMenuItemClickedEvent(getItem(position).itemName)
        }
        return rowItemView
    }

    /**
     * Only stores the flag, and the getView shown here never reads it.
     */
    fun setCheckInButtonAvailable(checkInButtonAvailable: Boolean) {
        mCheckInButtonAvailable = checkInButtonAvailable
    }

    /**
     * Stores the data without refreshing. Visible rows keep their rewards layout until the next
     * getView call.
     */
    fun setOldPointsData(pointsData: LoyaltyPointsData) {
        try {
            loyaltyPointsData = pointsData
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Stores the data and then calls notifyDataSetChanged, so the position-2 row rebinds with the
     * new old-point balance.
     */
    fun notifyOldPointsDataChange(pointsData: LoyaltyPointsData) {
        try {
            loyaltyPointsData = pointsData
            notifyDataSetChanged()
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Fields are filled once at inflation. Each is nullable and getView dereferences it with !!,
     * so a missing ID in the layout surfaces as a NullPointerException.
     */
    inner class MainMenuItemViewHolder {
        var mainMenuItemImageView: View? = null
        var mainMenuItemTextView: TextView? = null
        var mainMenuDineInTakeOutTextView: TextView? = null
        var mainMenuCurbsideDeliveryOrderTextView: TextView? = null
        var itemCountTextView: TextView? = null
        var pointTextView: TextView? = null
        var upperHalfTextView: TextView? = null
        var hideTextView: TextView? = null
        var demoTextView: TextView? = null
        var starBuzzTextView: TextView? = null
        var starBuzzLeftTextView: TextView? = null
        /**
         * Declared as a TextView, and getView sets both its text and its background drawable.
         */
        var starBuzzLeftImageView: TextView? = null
        var rewardsOldPointLayout: ViewGroup? = null
        var rewardsOldPointInfoIV: ImageView? = null
        var rewardsOldPointTV: TextView? = null
        var seperatorDt: View? = null
    }
}
