/*
 * Builds the main menu rows for a RecyclerView from a list of MainMenuItemEntity values, picking
 * row layouts and pixel sizes from the real screen height. onCreateViewHolder inflates a row and
 * loads the bold font, and the ViewHolder works out its layout params once from screen width and
 * height. onBindViewHolder applies those params, fills the name and image, and adds extras by
 * position: the offer and reward points at 0, the at-the-table text at 1 and an unread article
 * badge at 2. The points and unread count sit in companion fields that are read only at bind time.
 * Taps go to the listener given through setMainMenuListListener.
 */
package com.quarinix.android.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quarinix.android.bjsentities.MainMenuItemEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.MainMenuListListener
import com.quarinix.android.quickserve.model.QuickServeUtility
import com.quarinix.android.utils.BjsUtility
import java.util.ArrayList

/**
 * Each row's look depends on its position, so the order of mainMenuItemEntities decides which row
 * gets the points, at-the-table and badge extras.
 */
class MainMenuListAdapter(private val context: Activity, private val mainMenuItemEntities: ArrayList<MainMenuItemEntity>) : RecyclerView.Adapter<MainMenuListAdapter.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, which RecyclerView runs for a holder before binding it, so
     * bind always finds it set.
     */
    private var gothamBold: Typeface? = null
    private var helvaticBold: Typeface? = null
    private var view: View? = null
    private var mainMenuOnClickListener: MainMenuListListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A height of 2000 or more inflates the large layout. Bind checks for strictly more than
        // 2000, so a height of exactly 2000 gets the large layout but the lp sizes.
        view = if (BjsUtility.getRealScreenHeight(context) >= 2000)
            LayoutInflater.from(context).inflate(R.layout.main_menu_list_view_large, parent, false)
        else
            LayoutInflater.from(context).inflate(R.layout.main_menu_list_view, parent, false)

        gothamBold = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
        return ViewHolder(view!!, context)
    }

    /**
     * Loads three fonts and builds every size variant once per holder, so binding only picks among
     * ready-made params.
     */
    class ViewHolder (view: View, context:Context) : RecyclerView.ViewHolder(view) {
        var upperHalfTextView: TextView
        var upperHalfDealsTextView: TextView
        var imageItem: ImageView
        var itemAttributes: TextView
        var itemName: TextView
        var listLayout: FrameLayout
        val typefaceBook: Typeface
        val typefaceBold: Typeface
        val typefaceMedium: Typeface
        var lp: FrameLayout.LayoutParams
        var lpLarge: FrameLayout.LayoutParams
        var lpSmall: FrameLayout.LayoutParams
        var imageView: LinearLayout.LayoutParams
        var imageViewSmall: LinearLayout.LayoutParams

        init {
            typefaceBook = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
            typefaceBold = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
            typefaceMedium = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")
            upperHalfTextView = view.findViewById<View>(R.id.star_buzz_leftimg_textview) as TextView
            upperHalfDealsTextView = view.findViewById<View>(R.id.star_buzz_textview) as TextView
            imageItem = view.findViewById<View>(R.id.image_item) as ImageView
            itemAttributes = view.findViewById<View>(R.id.item_attributes) as TextView
            itemName = view.findViewById<View>(R.id.item_name) as TextView
            listLayout = view.findViewById<View>(R.id.main_menu_list_layout) as FrameLayout
            // On a 1080x1920 screen, lp is 360x400, lpLarge and lpSmall are 360x342 because
            // 1920/5.6 is truncated, imageView is 270x160 and imageViewSmall is 270x137.
            lp = FrameLayout.LayoutParams(BjsUtility.getRealScreenWidth(context) / 3, (BjsUtility.getRealScreenHeight(context) /4.8).toInt())
            lpLarge = FrameLayout.LayoutParams(BjsUtility.getRealScreenWidth(context) / 3, (BjsUtility.getRealScreenHeight(context) /5.6).toInt())
            lpSmall = FrameLayout.LayoutParams(BjsUtility.getRealScreenWidth(context) / 3,(BjsUtility.getRealScreenHeight(context) /5.6).toInt())
            imageView = LinearLayout.LayoutParams(BjsUtility.getRealScreenWidth(context) /4, BjsUtility.getRealScreenHeight(context) /12)
            imageViewSmall = LinearLayout.LayoutParams(BjsUtility.getRealScreenWidth(context) /4, BjsUtility.getRealScreenHeight(context) /14)

        }
    }

    override fun getItemCount(): Int {
        return mainMenuItemEntities.size
    }

    fun getItem(position: Int): MainMenuItemEntity {
        return mainMenuItemEntities[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            // These default image params and their 40 px top margin stay in effect only for
            // heights of 2000 or more. Shorter screens swap in imageViewSmall below.
            holder.imageItem.layoutParams = holder.imageView
            holder.imageView.setMargins(0, 40, 0, 0)
            holder.imageView.gravity = Gravity.CENTER

        // Cell sizing depends on the physical screen height
        if (BjsUtility.getRealScreenHeight(context) > 2000) {
            // Only the frame changes here, and the image keeps the default params set above.
            holder.listLayout.layoutParams = holder.lpLarge
        } else
            if (BjsUtility.getRealScreenHeight(context) < 2000) {
                holder.listLayout.layoutParams = holder.lpSmall
                holder.imageItem.layoutParams = holder.imageViewSmall
                holder.imageViewSmall.setMargins(0, 30, 0, 0)
                holder.imageViewSmall.gravity = Gravity.CENTER
            } else {
                // Reached only when the height equals 2000 exactly.
                holder.listLayout.layoutParams = holder.lp
            }
        val child: MainMenuItemEntity

        child = getItem(position)

        // imgResID must be a valid drawable resource id. It is set as the background, not the
        // image content.
        holder.imageItem.background = ContextCompat.getDrawable(context, child.imgResID)
        holder.itemName.text = child.itemName
        holder.itemName.typeface = gothamBold
        holder.itemAttributes.typeface = gothamBold
        // The condensed font is created from assets again on every bind.
        helvaticBold = Typeface.createFromAsset(context.assets, "HelveticaNeue-CondensedBold.ttf")
        holder.upperHalfDealsTextView.typeface = helvaticBold
        holder.upperHalfTextView.typeface = helvaticBold
        // Holders are recycled across positions, so these resets keep a row from showing the
        // badge, offer or points of the row it last held.
        holder.upperHalfTextView.visibility = View.GONE
        holder.upperHalfDealsTextView.visibility = View.GONE
        holder.itemAttributes.text = ""
        if (position == 0) {
            // Requires the application instance to exist. A null or empty offer hides the left
            // label.
            val offer = BjsApplication.instance!!.offer
            if (!TextUtils.isEmpty(offer)) {
                holder.upperHalfTextView.text = offer
                holder.upperHalfTextView.visibility = View.VISIBLE
            } else
                holder.upperHalfTextView.visibility = View.GONE

            var loyaltyPoints: String = getRewardPointsAvailable();

            // Any value containing "-", such as a negative balance, is shown as 0 points. An empty
            // value leaves the attribute text empty.
            if (loyaltyPoints.contains("-"))
                loyaltyPoints = "0";

            if (!TextUtils.isEmpty(loyaltyPoints)) {
                holder.itemAttributes.text = loyaltyPoints + " points"
            }

        } else if(position == 1 && !QuickServeUtility.atTheTableAvailable) {
            // Shown only while at-the-table service is unavailable. Otherwise row 1 keeps the
            // empty attribute text.
            holder.itemAttributes.text = context.resources.getString(R.string.at_the_table_new_text) + " " + context.resources.getString(R.string.quick_serve_main_pay);
        } else if (position == 2) {
            // The count must be an integer string, because toInt throws on anything else. For "3",
            // the badge reads "3 New Articles", while "0" or "" hides it.
            if (!TextUtils.isEmpty(getUnreadWhatsNewItemCount()) && getUnreadWhatsNewItemCount().toInt() > 0) {
                holder.upperHalfDealsTextView.setText(getUnreadWhatsNewItemCount() + " New Articles");
                holder.upperHalfDealsTextView.visibility = View.VISIBLE;
            } else {
                holder.upperHalfDealsTextView.visibility = View.GONE;
            }
        }

        // The click reports the position captured at bind time. setMainMenuListListener must be
        // called before the first tap, since the listener is dereferenced with !!.
        holder.listLayout.setOnClickListener {
            mainMenuOnClickListener!!.mainMenuListClickListener(position)
        }
    }

    fun setMainMenuListListener(mainMenuClickListener: MainMenuListListener) {
        this.mainMenuOnClickListener = mainMenuClickListener
    }

    private fun getUnreadWhatsNewItemCount(): String {
        return unreadWhatsNewItemCount
    }

    fun setUnreadWhatsNewItemCount(unreadWhatsNewCount: String) {
        unreadWhatsNewItemCount = unreadWhatsNewCount
    }

    private fun getRewardPointsAvailable(): String {
        return rewardPointsAvailable
    }

    fun setRewardPointsAvailable(rewardPoints: String) {
        rewardPointsAvailable = rewardPoints
    }

    companion object {
        /**
         * Companion fields are shared by every adapter instance, so a setter on one adapter
         * changes what all of them bind. Empty defaults show no points and no badge.
         */
        private var unreadWhatsNewItemCount: String = ""
        private var rewardPointsAvailable: String = ""
    }

}
