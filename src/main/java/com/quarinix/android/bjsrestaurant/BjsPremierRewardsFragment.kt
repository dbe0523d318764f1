/*
 * Shows a three-tab screen (points, rewards offers, profile addresses) whose body is a child
 * fragment swapped into the frame_rewards container. onCreateView finds the tab views and routes
 * their clicks to onClick. onViewCreated reads entry flags from the arguments and picks the
 * opening tab. Both paths go through displayClickedTabView: a show method builds a new child
 * fragment, restyles the tabs so only the chosen one is red with its arrow showing, and attaches
 * arguments, and then the child is committed. The rewards and profile tabs also touch static lists
 * and the application instance.
 */
package com.quarinix.android.bjsrestaurant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class BjsPremierRewardsFragment : Fragment(), View.OnClickListener {

    /**
     * Holds the child built by the most recent show method call; displayClickedTabView reads it
     * right after, so a show method must run first for the new tab to appear.
     */
    private var premiumRewardsProfileFragment: Fragment? = null
    private lateinit var mPointsTab: TextView
    private lateinit var mRewardsOfferTab: TextView
    private lateinit var mProfileAddressesTab: TextView
    /**
     * Position codes 0, 1 and 2 that onClick and onViewCreated pass to displayClickedTabView to
     * pick a tab.
     */
    private val pointsFragment = 0
    private val rewardsOffersFragment = 1
    private val profileAddressFragment =2
     /**
      * Set by the presence of the isFrom_SHOPPING_CART key, whatever its value; this drives both
      * the locked-tab branch and the cart arguments in showRewardsTab.
      */
     private var mFromShoppingCart = false
    /**
     * Filled only on the pay now path; showRewardsTab then hands these incoming arguments on to
     * the rewards child.
     */
    private var mBundle: Bundle? = null
    private var headerTv: TextView? = null
    private var tabsLayout: LinearLayout? = null
    /**
     * getInt returns 0 when the key is missing, so -1 remains only when there are no arguments at
     * all; only 1 and 2 select special branches.
     */
    private var isFromSettingNavigation = -1
    private var fromPaynow: Boolean = false
    private lateinit var pointArrowImage: ImageView
    private lateinit var rewardsOffersArrowImage: ImageView
    private lateinit var profileArrowImage: ImageView
    private var myAddressTabHighlighted: Boolean = false
    /**
     * Read from reward_prev_applied and forwarded to the rewards child only on the cart path.
     */
    private var isRewardsPreviouslyApplied: Boolean = false


    companion object {
        private const val PAY_NOW = "paynowFlag"
        var isFromActionDrawer = false
        var isFromSettingDrawer_MYACCOUNT =false
        private const val ADDRESS_TAB = "myAddressTabHighlightedInAccountScreen"
    }

    /**
     * The casts and !! require the host to be an AppCompatActivity with a support action bar, or
     * this throws. The image backgrounds set here are replaced by the first displayClickedTabView
     * call in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bjs_premier_rewards_new, container, false)
        val actionBar = (activity as AppCompatActivity?)!!.supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.show()
        mPointsTab = view.findViewById(R.id.points_tab)
        mRewardsOfferTab = view.findViewById(R.id.rewards_offers_tab)
        mProfileAddressesTab = view.findViewById(R.id.profile_addresses_tab)
        headerTv = view.findViewById<TextView>(R.id.header_tv)
        tabsLayout = view.findViewById<LinearLayout>(R.id.my_account_layout)
        pointArrowImage = view.findViewById(R.id.points_arrow_image)
        rewardsOffersArrowImage = view.findViewById(R.id.rewards_offers_arrow_image)
        profileArrowImage = view.findViewById( R.id.profile_arrow_image)



        mPointsTab.setOnClickListener(this)
        mRewardsOfferTab.setOnClickListener(this)
        mProfileAddressesTab.setOnClickListener(this)
        mPointsTab.setBackgroundResource(R.drawable.points)
        mRewardsOfferTab.setBackgroundResource(R.drawable.rewards_offers)
        mProfileAddressesTab.setBackgroundResource(R.drawable.profile_addresses)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each flag depends on whether its key exists, not on its value. With no arguments every
        // flag is false, so the when below falls through to the points tab.
        val isFrompointsFragment = if (arguments != null)
            requireArguments().containsKey("IS_FROM_ACTION_DRAWER_PREMIER_REWARDS_POINTS")
        else false
        val isFromRewardsFragment = if (arguments != null)
            arguments!!.containsKey("IS_FROM_ACTION_DRAWER_PREMIER_REWARDS_OFFERS") else false
        val isFromProfileAddressFragment = if (arguments != null) arguments!!.containsKey("IS_FROM_ACTION_DRAWER__PREMIER_REWARDS_PROFILE_ADDRESSES") else false
        isFromSettingNavigation = if(arguments!=null) arguments!!.getInt("notFromSettingNavigation") else -1
        mFromShoppingCart = if (arguments != null)
            arguments!!.containsKey("isFrom_SHOPPING_CART")
        else false
        fromPaynow = if (arguments != null)
            arguments!!.containsKey("paynowFlag")
        else false
        myAddressTabHighlighted = if (arguments != null)
            arguments!!.getBoolean(ADDRESS_TAB)
        else false
        // Keeps the arguments this fragment received so the pay now rewards child gets the same
        // values.
        if (fromPaynow) mBundle = arguments
        isRewardsPreviouslyApplied = if (arguments != null) arguments!!.getBoolean("reward_prev_applied", false) else false

        // The first matching branch wins. For example, arguments holding the points key and
        // notFromSettingNavigation = 2 open the points tab with the layout's own header, because
        // the points check comes first. The value 2 opens the profile tab even when the profile
        // key is missing.
        when {
            isFrompointsFragment -> {
                displayClickedTabView(pointsFragment)
            }
            (isFromProfileAddressFragment) && (isFromSettingNavigation == 1) -> {
                headerTv!!.text = "MY ACCOUNT"
                displayClickedTabView(profileAddressFragment)
                mPointsTab.visibility = View.GONE
                mRewardsOfferTab.visibility = View.GONE
            }
            (isFromSettingNavigation == 2) -> {
                headerTv!!.text = "My Rewards"
                displayClickedTabView(profileAddressFragment)
            }

            (isFromRewardsFragment) -> {
                displayClickedTabView(rewardsOffersFragment)
            }

            // Reached when no tab key matched. Without the cart or pay now flag the screen
            // defaults to points.
            !mFromShoppingCart && !fromPaynow -> {
                mFromShoppingCart = false
                displayClickedTabView(pointsFragment)
            }

            else -> {
                // Opened from the cart or pay now: lock the other tabs and show only rewards
                mPointsTab.isEnabled = false
                mProfileAddressesTab.isEnabled = false
                mProfileAddressesTab.isClickable = false
                mPointsTab.setBackgroundResource(R.drawable.rounded_rect_grey)
                mPointsTab.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                pointArrowImage.visibility = View.GONE
                mRewardsOfferTab.setBackgroundResource(R.drawable.rounded_rect_grey)
                mRewardsOfferTab.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                rewardsOffersArrowImage.visibility = View.GONE
                mProfileAddressesTab.setBackgroundResource(R.drawable.rounded_rect_grey)
                mProfileAddressesTab.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                profileArrowImage.visibility = View.GONE

                // The rewards tab stays enabled. The greys above are partly overwritten next:
                // showRewardsTab sets the rewards tab red and puts greyed drawables on the other
                // two.
                mPointsTab.isClickable = false
                displayClickedTabView(rewardsOffersFragment)
            }
        }
    }

    /**
     * Maps the clicked view id to a tab; any id not listed here falls back to points.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.points_tab -> displayClickedTabView(pointsFragment)
            R.id.rewards_offers_tab -> displayClickedTabView(rewardsOffersFragment)
            R.id.profile_addresses_tab -> displayClickedTabView(profileAddressFragment)
            else -> displayClickedTabView(pointsFragment)
        }
    }

    /**
     * A position outside 0..2 runs no show method, so the stored child, if any, is committed again
     * unchanged.
     */
    private fun displayClickedTabView(position: Int) {
        try {
            if (position == pointsFragment) {
                showPointsTab()
            } else if (position == rewardsOffersFragment) {
                showRewardsTab()
            } else if (position == profileAddressFragment) {
                showProfileTab()
            }

            if (premiumRewardsProfileFragment != null) {
                // commit() is asynchronous, so the child is attached on a later main-thread pass,
                // not before this method returns.
                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.frame_rewards, premiumRewardsProfileFragment!!).commit()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each call creates a new instance, so going back to a tab discards the previous child's
     * state. The points child gets no arguments.
     */
    private fun showPointsTab() {
        premiumRewardsProfileFragment = BjsPointsFragment()
        mPointsTab.setBackgroundResource(R.drawable.rounded_rect_red)
        mPointsTab.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        pointArrowImage.visibility = View.VISIBLE
        mRewardsOfferTab.setBackgroundResource(R.drawable.rounded_rect_grey)
        mRewardsOfferTab.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        rewardsOffersArrowImage.visibility = View.GONE
        mProfileAddressesTab.setBackgroundResource(R.drawable.rounded_rect_grey)
        mProfileAddressesTab.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        profileArrowImage.visibility = View.GONE
    }

    /**
     * The rewards child's arguments depend on how the screen was entered: cart, pay now, or
     * neither. Only the non-cart paths clear ShoppingCartFragment.validOfferIds and
     * BjsRewardListFragment.itemList, which are static and shared beyond this fragment.
     */
    private fun showRewardsTab() {
        premiumRewardsProfileFragment = BjsRewardOfferFragment()
        val args = Bundle()

        mPointsTab.setBackgroundResource(R.drawable.rounded_rect_grey)
        mPointsTab.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        pointArrowImage.visibility = View.GONE
        mRewardsOfferTab.setBackgroundResource(R.drawable.rounded_rect_red)
        mRewardsOfferTab.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        rewardsOffersArrowImage.visibility = View.VISIBLE
        mProfileAddressesTab.setBackgroundResource(R.drawable.rounded_rect_grey)
        mProfileAddressesTab.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        profileArrowImage.visibility = View.GONE
        // The cart check comes before pay now, so if both keys are present the cart arguments are
        // used and the static lists are kept.
        if (mFromShoppingCart) {
            args.putBoolean("yourOrderFlag", true)
            args.putBoolean("rewardsTitle", true)
            args.putBoolean("incredecrementTitleFlag", true)
            args.putBoolean("yourOrderTitle", true)
            args.putBoolean("listselectedtitle", true)
            args.putBoolean("selectButtonflag", true)
            args.putBoolean("isFromShoppingCart", true)
            args.putBoolean("paynowFlag", false)
            args.putBoolean("reward_prev_applied", isRewardsPreviouslyApplied)
            premiumRewardsProfileFragment!!.arguments = args
            mPointsTab.setBackgroundResource(R.drawable.points_greyed)
            mProfileAddressesTab.setBackgroundResource(R.drawable.profile_addresses_greyed)
            // Hiding the header and tab strip leaves only the child visible, so the greyed
            // drawables just set are not seen while it shows.
            headerTv!!.visibility = View.GONE
            tabsLayout!!.visibility = View.GONE
        } else if (fromPaynow) {
            headerTv!!.visibility = View.GONE
            tabsLayout!!.visibility = View.GONE
            // Clears the static offer lists before the child loads, so it starts with both lists
            // empty.
            ShoppingCartFragment.validOfferIds.clear()
            if (BjsRewardListFragment.itemList != null) {
                BjsRewardListFragment.itemList.clear()
            }
            mPointsTab.setBackgroundResource(R.drawable.points_greyed)
            mProfileAddressesTab.setBackgroundResource(R.drawable.profile_addresses_greyed)
            // The child receives this fragment's incoming arguments, including the paynowFlag key
            // that set fromPaynow.
            premiumRewardsProfileFragment!!.arguments = mBundle
        } else {
            ShoppingCartFragment.validOfferIds.clear()
            if (BjsRewardListFragment.itemList != null) {
                BjsRewardListFragment.itemList.clear()
            }
            // Passes paynowFlag false so the child takes its default path.
            args.putBoolean("paynowFlag", false)
            premiumRewardsProfileFragment!!.arguments = args
        }
    }

    /**
     * Both branches put the same three keys, with the boolean passed through. They differ only in
     * the address position stored on the application instance: "1" when the highlight flag is set,
     * "0" otherwise. BjsApplication.instance must be non-null or the !! throws.
     */
    private fun showProfileTab() {
        premiumRewardsProfileFragment = BjsProfileAddress()
        val args = Bundle()
        if (myAddressTabHighlighted) {
            args.putBoolean("IsFRomReward", true)
            args.putBoolean("User navigated from Settings Screen", true)
            args.putBoolean("myAddressTabHighlightedInAccountScreen", myAddressTabHighlighted)
            premiumRewardsProfileFragment!!.arguments = args
            BjsApplication.instance!!.setAddressPosition("1")
        } else {
            args.putBoolean("IsFRomReward", true)
            args.putBoolean("User navigated from Settings Screen", true)
            args.putBoolean("myAddressTabHighlightedInAccountScreen", myAddressTabHighlighted)
            premiumRewardsProfileFragment!!.arguments = args
            BjsApplication.instance!!.setAddressPosition("0")
        }

        // Greys the other two tabs and marks profile red with its arrow, matching the pattern of
        // the other show methods.
        mPointsTab.setBackgroundResource(R.drawable.rounded_rect_grey)
        mPointsTab.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        pointArrowImage.visibility = View.GONE
        mRewardsOfferTab.setBackgroundResource(R.drawable.rounded_rect_grey)
        mRewardsOfferTab.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        rewardsOffersArrowImage.visibility = View.GONE
        mProfileAddressesTab.setBackgroundResource(R.drawable.rounded_rect_red)
        mProfileAddressesTab.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        profileArrowImage.visibility = View.VISIBLE


    }
}
