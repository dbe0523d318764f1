/*
 * Shows a flat, mixed list of group headers, subgroup headers and menu items in a RecyclerView,
 * choosing a row layout from each element's runtime type. getItemViewType maps the element class
 * to 0, 1 or 2, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * element at the same position back and fills the holder. Item rows first read the current order
 * type from preferences, then set the image, out-of-stock overlay, price, caption and availability
 * text. isGroupBoundary tells the sticky-header logic where a group section starts, and a tap on
 * an item card passes its MenuEntity to onItemClicked.
 */
package app.menu2


import com.quarinix.android.bjsrestaurant.R
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.availability.MenuAvailability
import app.ui.GroupOrderPrefs
import app.ui.ScaleToFitTransformation
import com.quarinix.android.bjsentities.GroupCategory
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.bjsentities.SubGroupCategory
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import java.util.Locale

class MenuAdapter(
    private val context: Context,
    @JvmField val dataList: List<Any>,
    var outOfStockItemLst: List<String>,
    private val onItemClicked: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderSource {

    /**
     * Overwritten on every item bind, so it holds the order type read by the most recent bind.
     */
    private var orderType: String? = null

    companion object {}

    // ─── Sticky header wiring ───

    override fun isGroupBoundary(position: Int): Boolean {
        // Position 0 always opens a section, whatever type sits there.
        if (position == 0) return true
        // Only the first of consecutive GroupCategory entries counts; for [M, G, S, G, G] this
        // returns true at 0, 1 and 3, but false at 4.
        return dataList[position] is GroupCategory && dataList[position - 1] !is GroupCategory
    }

    // ─── Data access helpers ───

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // These codes must match the cases in onCreateViewHolder.
        return when (dataList[position]) {
            is GroupCategory -> 0
            is SubGroupCategory -> 1
            is MenuEntity -> 2
            else -> throw IllegalArgumentException("Invalid type of data at position $position")
        }
    }

    // ─── RecyclerView adapter lifecycle ───

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
        return when (viewType) {
            0 -> GroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.menu_group_category_layout, parent, false))
            1 -> SubGroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.menu_sub_category_layout, parent, false))
            2 -> ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row_with_image_bk, parent, false))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class always matches the element at this position, since both come from
        // getItemViewType, so the casts below hold.
        when (holder) {
            is GroupViewHolder -> {
                val group = dataList[position] as GroupCategory
                holder.nameView.text = group.groupName.trim()
                // A group with zero sub-items hides both name and count but still takes a row.
                holder.nameView.visibility = if (group.subItemsCnt == 0) View.GONE else View.VISIBLE
                // For example, subItemsCnt 3 gives "(3 Items)".
                holder.countView.text = "(${group.subItemsCnt} Items)"
                holder.countView.visibility = if (group.subItemsCnt == 0) View.GONE else View.VISIBLE
            }

            is SubGroupViewHolder -> {
                val sub = dataList[position] as SubGroupCategory
                holder.nameView.text = sub.subCategoryName
                holder.descriptionView.text = sub.subCategoryDesc
                holder.descriptionView.visibility =
                    if (sub.subCategoryDesc == null || sub.subCategoryDesc.isEmpty()) View.GONE else View.VISIBLE
            }

            is ItemViewHolder -> {
                val item = dataList[position] as MenuEntity
                holder.nameView.text = item.itemName
                val isGroup = OrderHelper.isGroupOrder
                // Group orders read a separate preference store and key; both fall back to "Dine
                // In" when unset.
                orderType = if (isGroup) {
                    GroupOrderPrefs.getPrefs(context).getString("GroupOrdertype", "Dine In")
                } else {
                    PreferenceStore.getOrderPrefs(context).getString("OrderType", "Dine In") ?: "Dine In"
                }

                val memPrefs = PreferenceStore.getMemoryPrefsForTable(context)
                memPrefs.getString("siteid", null)
                if (OrderHelper.isGroupOrder) {
                    GroupOrderPrefs.getGroupOrder(context).siteId
                }

                // Picasso fills the image asynchronously, showing the default icon while it loads
                // and if the load fails.
                if (!item.itemImageURL.isNullOrEmpty()) {
                    Picasso.get()
                        .load(item.itemImageURL)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.drawable_default_item_icon)
                        .error(R.drawable.drawable_default_item_icon)
                        .transform(ScaleToFitTransformation())
                        .into(holder.image)
                } else {
                    // Holders are recycled, so a pending load for a previous item is cancelled
                    // before the default icon is set, or it could overwrite it later.
                    Picasso.get().cancelRequest(holder.image)
                    holder.image.setImageResource(R.drawable.drawable_default_item_icon)
                }

                // Out of stock overlay
                val isOutOfStock = outOfStockItemLst.contains(item.itemId)
                val oosOverlay = holder.outOfStockOverlay
                // Visibility is set in both directions on every bind so a recycled row does not
                // keep the last item's overlay.
                oosOverlay.visibility = if (isOutOfStock) View.VISIBLE else View.GONE

                // The display string wins when present; otherwise itemPrice "9.99" becomes
                // "$9.99".
                val price = if (item.itemPriceDisplay.isEmpty()) "$" + item.itemPrice else item.itemPriceDisplay
                val priceView = holder.priceView
                // The price is hidden whenever itemPrice is empty, even if itemPriceDisplay has
                // text.
                if (item.itemPrice.isEmpty()) {
                    priceView.visibility = View.GONE
                } else {
                    priceView.text = price
                    priceView.visibility = View.VISIBLE
                }

                // A new params object replaces the name view's current one, with only a right
                // margin: 10 without a caption, 120 to leave room for one.
                val titleParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val captionView = holder.captionView
                // The caption shows only when the caption text and caption days are both non-empty
                // and matchesDay accepts today after the date helper is refreshed.
                if (TextUtils.isEmpty(item.itemCaption) || item.itemCaptionDays.isNullOrEmpty() ||
                    !(AppUtils.dateHelper.refresh().run { AppUtils.matchesDay(context, item.itemCaptionDays) })
                ) {
                    captionView.visibility = View.GONE
                    titleParams.setMargins(0, 0, 10, 0)
                    holder.nameView.layoutParams = titleParams
                } else {
                    captionView.visibility = View.VISIBLE
                    captionView.text = item.itemCaption
                    titleParams.setMargins(0, 0, 120, 0)
                    holder.nameView.layoutParams = titleParams
                }

                // Available only for order Type Msg
                val isOrderUnavailable = MenuAvailability.isNotAvailableForOrderType(item, orderType)
                // The availability line shows when the item is unavailable for this order type, or
                // when availableDayTime is set and isTimeBlocked returns false; otherwise it is
                // hidden.
                val availableForOrderTypes = if (isOrderUnavailable) {
                    View.VISIBLE
                } else {
                    if (!TextUtils.isEmpty(item.availableDayTime)) {
                        AppUtils.dateHelper.refresh()
                        if (!AppUtils.isTimeBlocked(context, item.availableDayTime)) {
                            View.VISIBLE
                        } else View.GONE
                    } else View.GONE
                }

                holder.availabilityView.visibility = availableForOrderTypes
                if (isOrderUnavailable) {
                    // Without a short message, the text is built from the order type, e.g. "Take
                    // Out" gives "NOT AVAILABLE FOR TAKE OUT ORDERS".
                    val text: String = item.availableDayTimeShortMsg?.takeIf { it.isNotEmpty() }
                        ?: "NOT AVAILABLE FOR ${orderType!!.uppercase(Locale.ROOT)} ORDERS"
                    holder.availabilityView.text = text
                } else if (availableForOrderTypes == View.VISIBLE) {
                    holder.availabilityView.text = item.availableDayTimeShortMsg
                }

                // The listener is replaced on each bind so it captures the item now shown, not one
                // from an earlier bind.
                holder.card.setOnClickListener { onItemClicked(item) }

            }
        }
    }

    // ─── ViewHolders ───

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once when the holder is created and reused on every later bind.
         */
        val nameView: TextView = itemView.findViewById(R.id.txtvwName)
        val countView: TextView = itemView.findViewById(R.id.txtvwCount)
    }

    class SubGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This id is looked up in the subcategory layout, separate from the group header's own
         * view of the same id.
         */
        val nameView: TextView = itemView.findViewById(R.id.txtvwName)
        val descriptionView: TextView = itemView.findViewById(R.id.txtvwDescription)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The ImageView is the target that Picasso loads into and that cancelRequest clears when
         * the row is bound again.
         */
        val image: ImageView = itemView.findViewById(R.id.item_image)
        val nameView: TextView = itemView.findViewById(R.id.txtItemName)
        val priceView: TextView = itemView.findViewById(R.id.txtItemPrice)
        val captionView: TextView = itemView.findViewById(R.id.txtItemCaption)
        val availabilityView: TextView = itemView.findViewById(R.id.txtItemAvailability)
        val card: CardView = itemView.findViewById(R.id.card_item)
        val outOfStockOverlay: FrameLayout = itemView.findViewById(R.id.layoutOutOfStock)
        companion object {
            private const val DEFAULT_INDEX = 0
        }
    }
}
