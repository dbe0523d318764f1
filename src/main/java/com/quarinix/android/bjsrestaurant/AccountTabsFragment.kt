/*
 * Hosts a three-tab account screen and swaps its lower content area among three child fragments.
 * onViewCreated reads launch flags from the fragment's arguments into fields, then picks a
 * starting tab. Taps on the tab titles reach the same selectTab through onClick. selectTab calls
 * one of three show methods, and each one builds the child into currentFragment, attaches its
 * arguments and restyles the tab strip. selectTab then commits a replace of content_frame. The
 * views must be bound in onCreateView before any of this runs, because the show methods write to
 * the lateinit tab views.
 */
package com.quarinix.android.bjsrestaurant

import android.annotation.SuppressLint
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
import app.telemetry.EventLogger
import app.tracking.CartAction
import app.tracking.EventCategory
import java.util.logging.Level
import java.util.logging.Logger

@SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
class AccountTabsFragment
    : Fragment(), View.OnClickListener {

    // Tab codes for selectTab: 0 is the default tab, modeOne the cart tab and modeTwo the rewards
    // tab. Any other value calls no show method, so selectTab re-commits whatever currentFragment
    // already holds.
    private val modeOne = 1
    private val modeTwo = 2
    // Launch flags that onViewCreated fills from the arguments and the show methods read back when
    // they build each child's Bundle.
    private var rewardPrevApplied = false
    private var fromRewardsOffers = false
    private var customTip = false
    private var payNowFlag = false
    // Chooses which branch of showRewardsTab runs: true stores orderTypeFlag "1" on the
    // application, false stores "0".
    private var addressTabHighlighted = false

    private lateinit var tabOneText : TextView
    private lateinit var tabOneIndicator : View
    private lateinit var tabOneAltIndicator : View
    private lateinit var tabTwoText : TextView
    private lateinit var tabTwoIndicator : View
    private lateinit var tabTwoAltIndicator : View
    private lateinit var tabThreeText : TextView
    private lateinit var tabThreeIcon : ImageView
    private lateinit var titleText : TextView
    // Stays -1 only when the fragment has no arguments. With arguments, getInt returns 0 for a
    // missing key, and 0 matches neither the 1 nor the 2 case in onViewCreated.
    private var navigationSource = -1
    private var fromShoppingCart = false
    // The child built by the most recent show method; it stays null until one of them runs.
    private var currentFragment: Fragment? = null
    private lateinit var footerLayout : LinearLayout
    private var headerLayout : LinearLayout? = null
    private var siteId: String? = null
    // Captured only in the pay-now case and passed unchanged as the cart child's arguments.
    var savedArguments:Bundle?= null

    private val logger: Logger = Logger.getLogger(AccountTabsFragment::class.java.name)

    // Exceptions from the show methods or the transaction are logged at INFO and swallowed. A
    // failure partway through can therefore leave the tab strip restyled while the content is not
    // replaced.
    private fun selectTab(mode: Int) {
        try {
            if (mode == 0) {
                showDefaultTab()
            }
            else if (mode == modeOne) {
                showCartTab()
            }
            else if (mode == modeTwo) {
                showRewardsTab()
            }
            // replace removes any child already in content_frame, so only one tab's content is
            // attached at a time.
            currentFragment?.let {
                childFragmentManager.beginTransaction().apply {
                    replace(R.id.content_frame, it)
                    commit()
                }
            }
        } catch (e: Exception) {
            logger.log(java.util.logging.Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    // Highlights tab one (yellow text, alternate indicator) and resets tabs two and three; the
    // default child gets no arguments.
    private fun showDefaultTab() {
        currentFragment = DefaultTabFragment()


        tabOneText.setTextColor(ContextCompat.getColor(context!!,R.color.yellow))
        tabOneIndicator.visibility = View.GONE
        tabOneAltIndicator.visibility = View.VISIBLE

        tabTwoText.setTextColor(ContextCompat.getColor(context!!,R.color.blackY))
        tabTwoIndicator.visibility = View.VISIBLE
        tabTwoAltIndicator.visibility = View.GONE

        tabThreeText.setBackgroundResource(R.drawable.rounded_corner_edit_text)
        tabThreeText.setTextColor(ContextCompat.getColor(context!!,R.color.white))
        tabThreeIcon.visibility = View.GONE
    }
    // Both branches put the same three keys with the same values. They differ only in the
    // orderTypeFlag written to the shared application instance.
    private fun showRewardsTab() {
        currentFragment = AccountTabsFragment2()
        val args = Bundle()
        if (addressTabHighlighted) {
            args.putBoolean("IsFRomReward", true)
            args.putBoolean("User navigated from Settings Screen", true)
            args.putBoolean("myAddressTabHighlightedInAccountScreen", addressTabHighlighted)
            currentFragment?.apply {
                this.arguments = args
            }
            // A null application instance throws here, and selectTab catches it before the tab
            // strip is restyled.
            val application = BjsApplication.getInstance()!!
            application.orderTypeFlag = "1"

        } else {
            args.putBoolean("IsFRomReward", true)
            args.putBoolean("User navigated from Settings Screen", true)
            args.putBoolean("myAddressTabHighlightedInAccountScreen", addressTabHighlighted)
            currentFragment?.apply {
                this.arguments = args
            }
            val application = BjsApplication.getInstance()!!
            application.orderTypeFlag = "0"
        }

        tabOneText.setTextColor(ContextCompat.getColor(context!!,R.color.blackY))
        tabOneIndicator.visibility = View.VISIBLE
        tabOneAltIndicator.visibility = View.GONE

        tabTwoText.setTextColor(ContextCompat.getColor(context!!,R.color.blackY))
        tabTwoIndicator.visibility = View.VISIBLE
        tabTwoAltIndicator.visibility = View.GONE

        // Tab three takes the selected background and shows the premier icon, while tabs one and
        // two both show as unselected.
        tabThreeText.setBackgroundResource(R.drawable.rounded_corner_five_edit_text)
        tabThreeText.setTextColor(ContextCompat.getColor(context!!,R.color.blue_bjs_text))
        tabThreeIcon.visibility = View.VISIBLE
    }

    // Builds the cart child with one of three argument sets, checked in priority order: opened
    // from the shopping cart, then pay-now, then a plain cart.
    private fun showCartTab() {
        currentFragment = BannerHolder()
        val args = Bundle()

        tabOneText.setTextColor(ContextCompat.getColor(context!!,R.color.blackY))
        tabOneIndicator.visibility = View.VISIBLE
        tabOneAltIndicator.visibility = View.GONE

        tabTwoText.setTextColor(ContextCompat.getColor(context!!,R.color.yellow))
        tabTwoIndicator.visibility = View.GONE
        tabTwoAltIndicator.visibility = View.VISIBLE

        tabThreeText.setBackgroundResource(R.drawable.rounded_corner_edit_text)
        tabThreeText.setTextColor(ContextCompat.getColor(context!!,R.color.white))
        tabThreeIcon.visibility = View.GONE

        // These keys are put in every case, but the pay-now branch replaces args with
        // savedArguments, so there they are dropped.
        args.putBoolean("IS_FROM_ACTION_DRAWER_PREMIER_REWARDS_OFFERS", fromRewardsOffers)
        args.putBoolean("IsCustomTip", customTip)
        if (fromShoppingCart) {
            args.putBoolean("yourOrderFlag", true)
            args.putBoolean("rewardsTitle", true)
            args.putBoolean("incredecrementTitleFlag", true)
            args.putBoolean("yourOrderTitle", true)
            args.putBoolean("listselectedtitle", true)
            args.putBoolean("selectButtonflag", true)
            args.putBoolean("isFromShoppingCart", true)
            args.putBoolean("paynowFlag", false)
            args.putString("siteID", siteId)
            args.putBoolean("reward_prev_applied", rewardPrevApplied)
            currentFragment?.apply {
                this.arguments = args
            }
            tabOneText.setBackgroundResource(R.drawable.left_tab_curve_yellow)
            tabThreeText.setBackgroundResource(R.drawable.right_curve_selected_tab)
            // headerLayout is nullable from findViewById, and the !! throws if the layout lacks
            // that view; selectTab catches the exception.
            headerLayout!!.visibility = View.GONE
            footerLayout!!.visibility = View.GONE
        } else if (payNowFlag){
            headerLayout!!.visibility = View.GONE
            footerLayout!!.visibility = View.GONE
            // The pay-now and plain branches clear the shared cart cache and applied rewards, and
            // the shopping-cart branch keeps them.
            ShoppingCartFragment.cachedList.clear()
            RewardsFragment.appliedRewards?.clear()
            tabOneText.setBackgroundResource(R.drawable.left_tab_curve_yellow)
            tabThreeText.setBackgroundResource(R.drawable.right_curve_selected_tab)
            currentFragment?.apply {
                // onViewCreated sets savedArguments whenever it sets payNowFlag, so this passes on
                // the bundle the screen was opened with.
                this.arguments = savedArguments
            }
        } else {
            ShoppingCartFragment.cachedList.clear()
            RewardsFragment.appliedRewards?.clear()
            args.putBoolean("paynowFlag", false)
            currentFragment?.apply {
                this.arguments = args
            }
        }
    }

    // Maps the three tab titles to their modes, and any other view id falls back to the default
    // tab.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tab_title_one_text_view -> selectTab(0)
            R.id.tab_title_two_text_view -> selectTab(modeOne)
            R.id.tab_title_three_text_view -> selectTab(modeTwo)
            else -> selectTab(0)
        }
    }

    // The host must be an AppCompatActivity with a support action bar; otherwise the cast or the
    // !! below throws, and nothing here catches it.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_tabs_fragment, container, false)
        (activity as AppCompatActivity).supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            show()
        }

        tabOneText = view.findViewById(R.id.tab_title_one_text_view)
        tabOneIndicator = view.findViewById(R.id.account_fragment_one_indicator_view)
        tabOneAltIndicator = view.findViewById(R.id.default_tab_indicator_tab_one)
        tabTwoText = view.findViewById(R.id.tab_title_two_text_view)
        tabTwoIndicator = view.findViewById(R.id.account_fragment_two_indicator_view)
        tabTwoAltIndicator = view.findViewById(R.id.default_tab_indicator_tab_two)
        tabThreeText = view.findViewById(R.id.tab_title_three_text_view)
        titleText = view.findViewById(R.id.textview_title_rewards)
        footerLayout = view.findViewById(R.id.layout_cart_footer)
        headerLayout = view.findViewById(R.id.cart_station_header_layout1)
        tabThreeIcon = view.findViewById(R.id.account_three_tab_premier_icon)

        tabOneText.setOnClickListener(this)
        tabTwoText.setOnClickListener(this)
        tabThreeText.setOnClickListener(this)
        // Starting look for tab three, shown until a show method sets its own background.
        tabThreeText.setBackgroundResource(R.drawable.rounded_corner_rewards_one)

        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventLogger.submitEvent(CartAction.APP_ACTIVE, logger.name)
        EventLogger.submitTypedEventWithData(EventCategory.PRODUCT, logger.name,null)
        var fromRewardsPoints = false
        var fromRewardsAddresses = false
        if (arguments != null) {
            requireArguments().run {
                // The key's presence alone sets these flags, whatever value was stored. For
                // example, a caller passing paynowFlag=false still makes payNowFlag true.
                fromRewardsPoints = containsKey("IS_FROM_ACTION_DRAWER_PREMIER_REWARDS_POINTS")
                fromRewardsOffers = containsKey("IS_FROM_ACTION_DRAWER_PREMIER_REWARDS_OFFERS")
                fromRewardsAddresses = containsKey("IS_FROM_ACTION_DRAWER__PREMIER_REWARDS_PROFILE_ADDRESSES")
                navigationSource = getInt("notFromSettingNavigation")
                fromShoppingCart = containsKey("isFrom_SHOPPING_CART")
                payNowFlag = containsKey("paynowFlag")
                customTip = getBoolean("IsCustomTip", false)
                addressTabHighlighted =
                    getBoolean("myAddressTabHighlightedInAccountScreen")
                if (payNowFlag) {
                     // Keeps the whole incoming bundle so showCartTab can hand it to the cart
                     // child.
                     savedArguments = arguments
                }
                rewardPrevApplied = getBoolean("reward_prev_applied", false)
                siteId = getString("siteID")
            }
        } else {
            fromRewardsPoints = false
            fromRewardsOffers = false
            fromRewardsAddresses = false
            fromShoppingCart = false
            payNowFlag = false
            addressTabHighlighted = false
        }

        when {
            // The first match wins. For example, arguments carrying both the offers key and
            // notFromSettingNavigation=2 open the rewards tab titled "My Rewards", not the cart.
            fromRewardsPoints -> selectTab(0)
            fromRewardsAddresses && navigationSource == 1 -> {
                titleText.text = "My Account"
                selectTab(modeTwo)
                // Leaves only the rewards tab visible on this path.
                tabOneText.visibility=View.GONE
                tabTwoText.visibility=View.GONE
            }
            navigationSource == 2 -> {
                titleText.text = "My Rewards"
                selectTab(modeTwo)
            }
            fromRewardsOffers -> selectTab(modeOne)
            else -> when {
                fromShoppingCart||payNowFlag -> {
                    // Locks tabs one and three, so from here only tab two still responds to taps.
                    // showCartTab then restyles the strip again and leaves tab two highlighted.
                    tabOneText.isEnabled = false
                    tabThreeText.isEnabled = false
                    tabThreeText.isClickable = false
                    tabOneText.setTextColor(ContextCompat.getColor(context!!,R.color.blackY))
                    tabOneIndicator.visibility = View.VISIBLE
                    tabOneAltIndicator.visibility = View.GONE

                    tabTwoText.setTextColor(ContextCompat.getColor(context!!,R.color.blackY))
                    tabTwoIndicator.visibility = View.VISIBLE
                    tabTwoAltIndicator.visibility = View.GONE

                    tabThreeText.setBackgroundResource(R.drawable.rounded_corner_edit_text)
                    tabThreeText.setTextColor(ContextCompat.getColor(context!!,R.color.white))
                    tabThreeIcon.visibility = View.GONE

                    tabOneText.isClickable = false
                    selectTab(modeOne)
                }
                else -> {
                    fromShoppingCart = false
                    selectTab(0)
                }
            }
        }
    }
    // Process-wide flags shared by every instance. @JvmField makes sFlagTwo a plain static field
    // for Java, isFlagTwoSet reads it, and resetFlagOne clears only sFlagOne.
    companion object {
        var sFlagOne : Boolean = false
        @JvmField var sFlagTwo : Boolean = false

        val isFlagTwoSet: Boolean
            get() = sFlagTwo

        fun resetFlagOne() {
            sFlagOne = false
        }
    }
}
