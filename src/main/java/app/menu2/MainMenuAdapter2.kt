/*
 * Sizes and fills the cards of a RecyclerView grid from a list of menu entities, deriving each
 * card's size from the screen size and the column setting. The card's background comes from the
 * entity's drawable id. When that id cannot be found, the item name picks a fallback drawable. On
 * top of that, each fixed adapter position (0 to 5) shows its own badge or caption, drawn from
 * fields on the application singleton and from two companion strings. Because rows are recycled,
 * every bind first hides the shared badge views and then turns on only what its position needs.
 * The blink animation used by the badges is loaded in onCreateViewHolder, so it exists before any
 * bind reads it.
 */
package app.menu2

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerHelper
import app.dialogs.CheckDialogs
import app.listeners2.ClickDispatcher
import com.quarinix.android.bjsentities.LoyaltyPointsData
import com.quarinix.android.bjsentities.MainMenuItemEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import java.util.logging.Logger

/**
 * Controls the placement of each cell(item) in the grid inside the Main menu2 screen
 */
class MainMenuAdapter2(
    appContext: Activity,
    mainMenuItemEntities: ArrayList<MainMenuItemEntity>,
    gridColumn: String
) : RecyclerView.Adapter<MainMenuAdapter2.MenuViewHolder>() {

    /**
     * The constructor's activity, used as the Context for screen metrics, resources, colors and
     * the layout inflater.
     */
    private val activity: Activity
    /**
     * The list is held as passed in, not copied, so getItemCount and binding see whatever the
     * caller's list holds when they run.
     */
    private val menuItems: ArrayList<MainMenuItemEntity>
    /**
     * Compared against "2" and "3" on every bind; any other string gets the default card width.
     */
    private val gridColumn: String
    private val logger: Logger? = Logger.getLogger(MainMenuAdapter2::class.java.name)
    @JvmField
    var bannerHelper: BannerHelper? = null
    /**
     * Assigned on each onCreateViewHolder call and shared by all rows, so it is only valid after
     * the first view holder has been created.
     */
    private lateinit var blinkAnimation: Animation


    init {
        this.activity = appContext
        this.menuItems = mainMenuItemEntities
        this.gridColumn = gridColumn
    }


    /**
     * Badge and caption logic is keyed to the row index rather than to the item, so reordering
     * menuItems changes which card gets which badge.
     */
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menuItem = menuItems.get(position)

        val container = holder.container
        val msgBadge = holder.msgBadge
        // Rows are recycled, so a blink started for another row is stopped here and the badge
        // views are hidden. Each position branch below then shows only what it needs.
        msgBadge.clearAnimation()
        msgBadge.setVisibility(View.INVISIBLE)
        val ivCheckIn = holder.ivCheckInBadge
        ivCheckIn.setVisibility(View.INVISIBLE)
        val alertTxt = holder.alertTxt
        alertTxt.setVisibility(View.INVISIBLE)
        val dguestTxt = holder.dguestTxt
        dguestTxt.setVisibility(View.GONE)
        val cardBg = holder.card
        val layout = cardBg.getLayoutParams() as ViewGroup.MarginLayoutParams


        val context = this.activity


        val width = AppUtils.getScreenWidth(context)
        val height = AppUtils.getScreenHeight(context)
        val widthMultiplier: Double
        val heightMultiplier: Double
        // Example: with "2" columns on a 1080x1920 screen, the card is 486 px wide and 249 px
        // tall. Its top and side margins are 10 px each, and its bottom margin is 19 px, since
        // every value is truncated by toInt.
        widthMultiplier = if (this.gridColumn == "2") {
            0.45
        } else if (this.gridColumn == "3") {
            0.3
        } else {
            0.33
        }
        heightMultiplier = if (this.gridColumn == "2") {
            0.13
        } else if (this.gridColumn == "3") {
            0.14
        } else {
            0.14
        }
        layout.width = (width * widthMultiplier).toInt()
        layout.height = (height * heightMultiplier).toInt()
        layout.topMargin = (0.01 * width).toInt()
        layout.setMarginStart((0.01 * width).toInt())
        layout.setMarginEnd((0.01 * width).toInt())
        layout.bottomMargin = (0.01 * height).toInt()
        cardBg.setLayoutParams(layout)
        // ContextCompat.getDrawable throws Resources.NotFoundException for an unknown id. The item
        // name then selects one of six fallback backgrounds, and any unmatched name gets the
        // account one.
        try {
            val menuBGDrawable = ContextCompat.getDrawable(context, menuItem.imgResID)
            container.background = menuBGDrawable
        } catch (e: Resources.NotFoundException) {
            if (menuItem.itemName.equals("Order Now")) container.setBackgroundResource(R.drawable.ordernow_img_background)
            else if (menuItem.itemName.equals("Waitlist")) container.setBackgroundResource(R.drawable.waitlist_img_background)
            else if (menuItem.itemName.equals("Mobile Pay")) container.setBackgroundResource(R.drawable.mobilepay_img_background)
            else if (menuItem.itemName.equals("Restaurant Finder")) container.setBackgroundResource(R.drawable.restaurant_finder_img_background)
            else if (menuItem.itemName.equals("My Premier Rewards")) container.setBackgroundResource(R.drawable.premierrewards_img_background)
            else container.setBackgroundResource(R.drawable.my_account_img_background)
        }

        val titleTxt = holder.titleTxt
        titleTxt.text = menuItem.itemName


        // Position 1 shows a blinking badge only when userId is non-empty. The exact text "check
        // in now", compared case-insensitively, is replaced by a string resource; any other value
        // is shown as it stands.
        if (position == 1) {
            if (!TextUtils.isEmpty(BjsApplication.instance!!.userId)) {

                val checkInStatus = BjsApplication.instance!!.userId
                if (!TextUtils.isEmpty(checkInStatus)) {
                    if (checkInStatus!!.equals("check in now", ignoreCase = true)) {
                        msgBadge.setText(context.resources.getString(R.string.check_in_now_aleart))
                    } else {
                        msgBadge.setText(checkInStatus)
                    }
                } else {
                    msgBadge.setText(checkInStatus)
                }

                msgBadge.setGravity(Gravity.CENTER)
                msgBadge.startAnimation(this.blinkAnimation)
                msgBadge.setVisibility(View.VISIBLE)
                msgBadge.setVisibility(View.VISIBLE)
                msgBadge.setBackgroundResource(R.drawable.main_menu_badge)
                msgBadge.setBackgroundTintList(
                    ColorStateList.valueOf(
                        context.getColor(
                            R.color.colorPrimary
                        )
                    )
                )
                ivCheckIn.setVisibility(View.INVISIBLE)
                dguestTxt.setVisibility(View.GONE)
            } else {
                msgBadge.setVisibility(View.INVISIBLE)
                ivCheckIn.clearAnimation()
                ivCheckIn.setVisibility(View.INVISIBLE)
                dguestTxt.setVisibility(View.GONE)
            }
        } else {
            msgBadge.setVisibility(View.INVISIBLE)
            ivCheckIn.clearAnimation()
            ivCheckIn.setVisibility(View.INVISIBLE)
            dguestTxt.setVisibility(View.GONE)
        }


        // Position 2 shows alertTxt only when hasCheckStatus is true. The email field supplies the
        // text, and "check is ready" maps to a string resource. email is force-unwrapped, so it
        // must be non-null whenever hasCheckStatus is true.
        if (position == 2) {
            if (BjsApplication.instance!!.hasCheckStatus) {
                if (BjsApplication.instance!!.email!!.equals("check is ready", ignoreCase = true)) {
                    alertTxt.setText(context.resources.getString(R.string.check_in_aleart))
                } else {
                    alertTxt.text = BjsApplication.instance!!.email
                }
                msgBadge.setGravity(Gravity.CENTER)
                alertTxt.setBackgroundResource(R.drawable.main_menu_badge)
                alertTxt.setBackgroundTintList(
                    ColorStateList.valueOf(
                        context.getColor(
                            R.color.colorPrimary
                        )
                    )
                )
                alertTxt.visibility = View.VISIBLE
                dguestTxt.visibility = View.GONE
            }
        }

        // Position 0 shows an accent-tinted badge while an order is pending. Both spellings,
        // "Pending DineIn Order" and "Pending Dine In Order", map to the same resource text; any
        // other orderStatus is shown verbatim.
        if (position == 0) {

            if (BjsApplication.instance!!.isOrderPending) {

                if (BjsApplication.instance!!.orderStatus!!.equals("Pending DineIn Order", ignoreCase = true) ||
                    BjsApplication.instance!!.orderStatus!!.equals("Pending Dine In Order", ignoreCase = true)
                ) {
                    msgBadge.setText(context.resources.getString(R.string.have_open_btn))
                } else {
                    msgBadge.setText(BjsApplication.instance!!.orderStatus)
                }
                msgBadge.setGravity(Gravity.CENTER)
                msgBadge.setBackgroundResource(R.drawable.main_menu_badge)
                msgBadge.setBackgroundTintList(
                    ColorStateList.valueOf(
                        context.getColor(
                            R.color.colorAccent
                        )
                    )
                )
                msgBadge.setTextColor(context.getColor(R.color.white))
                msgBadge.setVisibility(View.VISIBLE)
                dguestTxt.visibility = View.GONE
            }
        }


        var balanceUpdate = 0
        // A non-empty oldPointBalance must parse as an Int, or toInt throws during binding.
        if (this.loyaltyPoints != null) {

            if (!TextUtils.isEmpty(loyaltyPoints!!.oldPointBalance)) {
                balanceUpdate = loyaltyPoints!!.oldPointBalance.toInt()
            }
        }


        val textView = holder.addressTxt
        val removeArticlesTxt = holder.txtArticles
        // The caption texts for positions 2 and 3 are set, but both views end up GONE on every
        // path through these branches.
        if (position == 2) {

            textView.visibility = View.GONE
            textView.text = context.resources.getString(R.string.no_app_required_txt)
            removeArticlesTxt.text = context.resources.getString(R.string.status_checkin_desc)
        } else if (position == 3) {

            // The closure captions apply only when siteClosureEnabled, the calendar check and
            // CheckDialogs.checkFlag are all true. Otherwise a non-empty orderAheadStatus is shown
            // in alertTxt.
            if (BjsApplication.instance!!.siteClosureEnabled && AppUtils.getCalenderValidation(
                    context
                ) && CheckDialogs.checkFlag
            ) {
                textView.visibility = View.GONE
                textView.text = context.resources.getString(R.string.site_temp_close)
                removeArticlesTxt.visibility = View.GONE
                removeArticlesTxt.text =
                    context.resources.getString(R.string.site_all_title)
            } else {
                if (!TextUtils.isEmpty(BjsApplication.instance!!.orderAheadStatus)) {
                    alertTxt.text = BjsApplication.instance!!.orderAheadStatus
                    msgBadge.setGravity(Gravity.CENTER)
                    alertTxt.setBackgroundResource(R.drawable.main_menu_badge)
                    alertTxt.setVisibility(View.VISIBLE)
                    dguestTxt.setVisibility(View.GONE)
                }
                textView.visibility = View.GONE
                removeArticlesTxt.visibility = View.GONE
                if (!CheckDialogs.checkFlag) {
                    removeArticlesTxt.setText(context.resources.getString(R.string.banner_text))
                    textView.text = context.resources.getString(R.string.message_text_ahead)
                } else {
                    textView.text = context.resources.getString(R.string.site_temp_close)
                    removeArticlesTxt.text = context.resources.getString(R.string.site_all_title)
                }
            }
        } else if (position == 4) {

            // Position 4 shows sessionKey as a sky-blue badge when it is non-empty and removes the
            // badge from layout when it is empty.
            val valueTxt = BjsApplication.instance!!.sessionKey
            if (!TextUtils.isEmpty(valueTxt)) {
                msgBadge.text = valueTxt
                msgBadge.visibility = View.VISIBLE
                msgBadge.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.colorAccentSkyBlue))
                msgBadge.setTextColor(context.getColor(R.color.white))
            } else {
                msgBadge.setVisibility(View.GONE)
            }
            var rewards = rewardsPoints
            // Any rewardsPoints string containing a minus sign, for example "-5", is treated as
            // "0" before it is logged.
            if (rewards.contains("-")) {
                rewards = "0"
            }

            TextUtils.isEmpty(rewards)
            Log.d("MyRewards", "$valueTxt--$rewards")
        } else if (position == 5) {
            // The count must parse as an Int when non-empty. For example, "3" gives "3 New
            // Articles", while "0" or "" removes the badge.
            if (!TextUtils.isEmpty(newArticleCount) && newArticleCount.toInt() > 0) {
                msgBadge.text = "$newArticleCount New Articles"
                msgBadge.visibility = View.VISIBLE
                msgBadge.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.colorAccent))
                msgBadge.setTextColor(context.getColor(R.color.white))
            } else {
                msgBadge.visibility = View.GONE
            }
        }


        // A new listener is made on every bind, so the click always carries the item currently
        // shown in the recycled holder.
        cardBg.setOnClickListener(ClickDispatcher(holder, this, menuItem, 1))
    }

    override fun getItemCount(): Int {
        return this.menuItems.size
    }


    /**
     * Set from outside the adapter and read during binding; null skips the balance parsing.
     */
    var loyaltyPoints: LoyaltyPointsData? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MenuViewHolder {
        // The row is inflated against parent with attachToRoot false, so its layout params come
        // from the grid while RecyclerView does the attaching.
        val inflater = this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.main_menu2_item, parent, false)
        this.blinkAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.blink)
        return MenuViewHolder(rootView)
    }



    /**
     * Looks up the row's views once per inflated layout, so binding reuses them instead of
     * searching the tree again.
     */
    inner class MenuViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val container: FrameLayout = view.findViewById(R.id.container)
        val titleTxt: TextView = view.findViewById(R.id.title_txt)
        val messageTxt: TextView = view.findViewById(R.id.message_txt)
        val addressTxt: TextView = view.findViewById(R.id.address_txt)
        val txtArticles: TextView = view.findViewById(R.id.txt_articles)
        val newTxt: TextView = view.findViewById(R.id.newTxt)
        val msgBadge: TextView = view.findViewById(R.id.ivMsgBadge)
        val ivCheckInBadge: TextView = view.findViewById(R.id.ivCheckInBadge)
        val alertTxt: TextView = view.findViewById(R.id.alertTxt)
        val dguestTxt: TextView = view.findViewById(R.id.dguestNumberTxt)
        val card: CardView = view.findViewById(R.id.card)
    }

    /**
     * These are shared by every adapter instance and read only while binding, so a change appears
     * only after the affected rows are bound again.
     */
    companion object {
        var rewardsPoints: String = ""
        var newArticleCount: String = ""
    }
    }
