/*
 * Binds a RecyclerView of favourite menu items. For each position it takes the GetFavoriteEntity,
 * works out whether the item is hidden for the current order mode, and asks BjsUtility whether the
 * item's availableDayTime matches the current time. It passes both results to the view holder,
 * which loads the image and sets the price, title and availability message. Row taps report the
 * position and the isCommonlyOrderedItem flag to the optional listener. A
 * KotlinNullPointerException raised while binding is logged, and the rest of that bind is skipped.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarinix.android.bjsentities.GetFavoriteEntity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.ImageTransformation
import com.quarinix.android.utils.PicassoTrustAll
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import kotlin.KotlinNullPointerException

/**
 * The mode must equal one of the four labels tested in checkItemIsNotAvailable; any other value
 * marks no item as unavailable.
 */
class FavoriteItemsAdapter(
    private val context: Context,
    private val favoritesList: List<GetFavoriteEntity>,
    private val mode: String,
    private val itemClickListener: FavoriteItemClickListener?,
    private val isCommonlyOrderedItem: Boolean
) :
    RecyclerView.Adapter<FavoriteItemsAdapter.FavoriteItemViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavoriteItemViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.bjs_favorites_rowitem, parent, false)
        return FavoriteItemViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return favoritesList.size
    }

    override fun onBindViewHolder(holder: FavoriteItemViewHolder, position: Int) {
        try {
            val menuEntity: GetFavoriteEntity = favoritesList[position]
            // first is the hidden flag for the mode, and second is the message to show for it.
            val itemNotAvailable: Pair<Boolean, String> = checkItemIsNotAvailable(menuEntity, mode)
            holder.bindView(
                menuEntity,
                itemNotAvailable.first,
                itemNotAvailable.second,
                !BjsUtility.instance.checkMenuTimeRange(
                    context,
                    menuEntity.availableDayTime
                )
            )
            holder.itemView.setOnClickListener {
                if (itemClickListener != null) {
                    // Passes the position captured at bind time together with the adapter-wide
                    // isCommonlyOrderedItem flag. No call is made when no listener was supplied.
                    itemClickListener.onFavoriteItemClicked(
                        position,
                        isCommonlyOrderedItem
                    )
                }
            }
        } catch (ex: KotlinNullPointerException) {
            AppLog.print("Favorites", ex)
        }
    }

    /**
     * Maps the order mode to that mode's hidden field and message. For example, mode "Take Out"
     * with takeoutHidden "2" gives (true, not_available_take_out_text), while any other
     * takeoutHidden value gives (false, that same text). An unrecognised mode gives (false, "").
     */
    private fun checkItemIsNotAvailable(
        menuEntity: GetFavoriteEntity,
        mode: String
    ): Pair<Boolean, String> {
        var itemNonAvailable = false
        val itemNonAvailabilityStr: String
        when (mode) {
            "Dine In" -> {
                itemNonAvailable = menuEntity.dineInHidden.equals("2", ignoreCase = true)
                itemNonAvailabilityStr = context.getString(R.string.not_available_dine_in_text)
            }
            "Take Out" -> {
                itemNonAvailable = menuEntity.takeoutHidden.equals("2", ignoreCase = true)
                itemNonAvailabilityStr = context.getString(R.string.not_available_take_out_text)
            }
            "Curbside" -> {
                itemNonAvailable = menuEntity.curbsideHidden.equals("2", ignoreCase = true)
                itemNonAvailabilityStr = context.getString(R.string.not_available_curbside_text)
            }
            "Delivery" -> {
                itemNonAvailable = menuEntity.deliveryHidden.equals("2", ignoreCase = true)
                itemNonAvailabilityStr = context.getString(R.string.not_available_delivery_text)
            }
            else -> itemNonAvailabilityStr = ""
        }
        return Pair(itemNonAvailable, itemNonAvailabilityStr)
    }

    class FavoriteItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnailIV: ImageView = itemView.findViewById(R.id.favitemimage)
        private val itemPriceTV: TextView = itemView.findViewById(R.id.txt_favitemprice)
        private val itemTitle: TextView = itemView.findViewById(R.id.txt_favitemtitle)
        private val itemNonAvailTV: TextView = itemView.findViewById(R.id.non_availability_tv)
        /**
         * Loaded once per holder, so recycled rows reuse the same typeface.
         */
        private val typefaceBold =
            Typeface.createFromAsset(itemNonAvailTV.context.assets, "Gotham-Bold.ttf")

        @Throws(KotlinNullPointerException::class)
        internal fun bindView(
            favoriteEntity: GetFavoriteEntity,
            itemNotAvailable: Boolean,
            itemNonAvailabilityStr: String,
            notInTimeRange: Boolean
        ) {
            // Memory and HTTP caching are both disabled, so the image is fetched again on each
            // bind. The placeholder shows while loading and on failure, and ImageTransformation is
            // applied before display.
            PicassoTrustAll.getInstance().load(favoriteEntity.itemImage)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.menu_placeholder)
                .error(R.drawable.menu_placeholder)
                .transform(ImageTransformation())
                .into(thumbnailIV)
            // No number formatting is applied, so the text is "$" followed by whatever itemPrice's
            // toString produces.
            val price = "$" + favoriteEntity.itemPrice.toString()
            itemPriceTV.text = price
            // A favId of 0 shows the menu item name, and any other favId shows the user's
            // favoriteName.
            if (favoriteEntity.favId.toInt() == 0) itemTitle.text =
                favoriteEntity.itemName else itemTitle.text = favoriteEntity.favoriteName
            // The mode unavailability message takes priority. Next comes the short time message,
            // shown when the item has a non-empty availableDayTime and checkMenuTimeRange returned
            // true. Otherwise the label is hidden.
            if (itemNotAvailable) {
                itemNonAvailTV.visibility = View.VISIBLE
                itemNonAvailTV.text = itemNonAvailabilityStr
            } else if (!TextUtils.isEmpty(favoriteEntity.availableDayTime) && !notInTimeRange) {
                itemNonAvailTV.visibility = View.VISIBLE
                itemNonAvailTV.text = favoriteEntity.availableDayTimeShortMsg
            } else {
                itemNonAvailTV.visibility = View.GONE
            }
            itemTitle.typeface = typefaceBold
            itemPriceTV.typeface = typefaceBold
            itemNonAvailTV.typeface = typefaceBold
        }

    }

    /**
     * Implemented by the screen that owns the list, which receives the tapped row's position and
     * the adapter's isCommonlyOrderedItem flag.
     */
    interface FavoriteItemClickListener {
        fun onFavoriteItemClicked(position: Int, isCommonlyOrderedItem: Boolean)
    }
}
