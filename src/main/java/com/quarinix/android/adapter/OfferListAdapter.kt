/*
 * Binds a list of CouponList entries to rows inflated from offers_item. Each row is styled from
 * the coupon's own flags and from the shared ShoppingCartFragment.validOfferIds list. getView
 * works in order: a base colour pass by isAdded, then a pass against validOfferIds that may show
 * the use-now layout and mark the coupon selected, then text binding and a final override for
 * added coupons. CustomHolder caches each row's views and default fonts in the row's tag.
 * setCouponRewardCaption styles the caption badge by selection.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quarinix.android.bjsentities.CouponList
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.BjsUtility

/**
 * Custom adapter for offer list
 *
 */

class OfferListAdapter internal constructor(internal var context: Context, mListItem: List<CouponList>) : BaseAdapter() {
    /**
     * The init block replaces this empty list with the constructor's list reference, so getCount
     * and getView follow that list's current size and contents.
     */
    private var mListItem: List<CouponList> = ArrayList()

    internal var inflater: LayoutInflater
    /**
     * Loaded once per adapter and reused on every bind, instead of being read from assets for each
     * row.
     */
    private val typefaceBold: Typeface

    init {
        this.mListItem = mListItem
        inflater = LayoutInflater.from(this.context)
        typefaceBold = Typeface.createFromAsset(this.context.assets, "Gotham-Bold.ttf")
    }

    override fun getCount(): Int {
        return mListItem.size
    }

    override fun getItem(position: Int): Any {
        return mListItem[position]
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val holder: CustomHolder
        // A new row is inflated only when no recycled view is passed in, and its holder is kept in
        // the tag. A recycled view keeps the previous row's colours and visibility, so every style
        // must be set again on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.offers_item, parent, false)
            holder = CustomHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as CustomHolder
        }

        val mCouponList = mListItem[position]

        // Set on each bind, so recycled rows keep the bold caption font.
        holder.couponRewardCaption.typeface = typefaceBold

        // isAdded must not be null, or the !! throws here. Coupons not yet added get a white
        // background, a red name and grey text as the base look.
        if (!mCouponList.isAdded!!) {
            holder.couponItemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            holder.couponName.setTextColor(Color.parseColor("#b02c30"))
            holder.couponDescription.setTextColor(ContextCompat.getColor(context, R.color.grey))
            holder.couponCode.setTextColor(ContextCompat.getColor(context, R.color.grey))
        } else {
            // For added coupons only the text colours change here. The background is left as it
            // was and set later at the final override.
            if (mCouponList.isAdded!!) {
                holder.couponName.setTextColor(Color.parseColor("#8F292C"))
                holder.couponDescription.setTextColor(ContextCompat.getColor(context, R.color.grey))
                holder.couponCode.setTextColor(ContextCompat.getColor(context, R.color.grey))
            } else {
                if (ShoppingCartFragment.validOfferIds.size == 0) {
                    holder.couponItemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.buttondefaout))
                }

                if (holder.useNowLayout.visibility == View.INVISIBLE && ShoppingCartFragment.validOfferIds.size > 0) {
                    holder.couponName.setTextColor(ContextCompat.getColor(context, R.color.white))
                    holder.couponDescription.setTextColor(ContextCompat.getColor(context, R.color.white))
                    holder.couponCode.setTextColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    holder.couponName.setTextColor(Color.parseColor("#b02c30"))
                    holder.couponDescription.setTextColor(ContextCompat.getColor(context, R.color.grey))
                    holder.couponCode.setTextColor(ContextCompat.getColor(context, R.color.grey))
                }

            }
        }



        // The run block lets a single-offer match return early with return@run and skip the
        // general validOfferIds handling below it.
        run {
            if (ShoppingCartFragment.validOfferIds.size > 0) {
                // With validOfferIds = [42] and couponId "42", the row shows use-now, is marked
                // selected, turns white on the highlight colour and exits the block.
                if (ShoppingCartFragment.validOfferIds.size == 1) {

                    // The element is cast to Int?, and couponId must parse as an integer, or
                    // parseInt throws NumberFormatException.
                    val offerId = ShoppingCartFragment.validOfferIds[0] as Int?
                    val couponId = Integer.parseInt(mListItem[position].couponId)
                    if (offerId != null && offerId == couponId) {
                        holder.useNowLayout.visibility = View.VISIBLE
                        mListItem[position].setIsSelected(true)
                        holder.couponItemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.buttondefaout))
                        holder.couponName.setTextColor(ContextCompat.getColor(context, R.color.white))
                        holder.couponDescription.setTextColor(ContextCompat.getColor(context, R.color.white))
                        holder.couponCode.setTextColor(ContextCompat.getColor(context, R.color.white))
                        holder.couponName.setTextColor(ContextCompat.getColor(context, R.color.white))
                        return@run
                    }
                }

                // With validOfferIds = [42, 7] and couponId "7", use-now is shown on a white
                // background, but the coupon is not marked selected.
                if (ShoppingCartFragment.validOfferIds.contains(Integer.parseInt(mListItem[position].couponId))) {
                    holder.useNowLayout.visibility = View.VISIBLE
                    holder.couponItemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                } else {

                    // Offers not in the valid list hide use-now but keep its space (INVISIBLE),
                    // and get a grey background with dark grey name and description.
                    holder.useNowLayout.visibility = View.INVISIBLE
                    if (ShoppingCartFragment.validOfferIds.size > 0) {
                        holder.couponItemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                    }
                    holder.couponName.setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
                    holder.couponDescription.setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
                    // Flags the application through setDialogMessage(true) whenever a listed
                    // coupon is not among the valid offer ids.
                    BjsApplication.getInstance()!!.setDialogMessage(true)
                }
            } else {
                // When the list is empty, use-now is removed from the layout (GONE) rather than
                // just hidden.
                holder.useNowLayout.visibility = View.GONE
                if (ShoppingCartFragment.validOfferIds.size > 0) {
                    holder.couponItemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                }
            }
        }

        // Runs after the validOfferIds pass, so a coupon marked selected there gets the selected
        // badge in the same bind.
        setCouponRewardCaption(holder.couponRewardCaption, mCouponList.couponCaption, mCouponList.isSelected)
        holder.couponName.text = mCouponList.couponName
        holder.couponDescription.text = mCouponList.couponDesc

        // TextUtils.isEmpty covers both null and "", and in that case the text is cleared so a
        // recycled row shows no stale expiry.
        if (!TextUtils.isEmpty(mCouponList.expiryDate)) {

            val date = mCouponList.expiryDate
            // Gives text such as "Expires " followed by the date formatted with a two-digit year.
            val mSpannableString = "Expires " + BjsUtility.getDateStringWithTwoDigitYear(date)
            holder.couponCode.text = mSpannableString
        } else {
            holder.couponCode.text = ""
        }

        // Added coupons end with a divider-coloured background and dark grey text whatever the
        // earlier passes set. Both flags must be non-null here.
        if (mListItem[position].isAdded!! && !mCouponList.isSelected!!) {
            holder.couponItemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_line_color))
            holder.couponName.setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
            holder.couponDescription.setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
            holder.couponCode.setTextColor(ContextCompat.getColor(context, R.color.grey))
        } else if (mListItem[position].isAdded!! && mCouponList.isSelected!!) {
            holder.couponItemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_line_color))
            holder.couponName.setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
            holder.couponDescription.setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
            holder.couponCode.setTextColor(ContextCompat.getColor(context, R.color.grey))
        }


        // Never null at this point, because a missing view was inflated above.
        return convertView
    }

    /**
     * Looks up the row's views once, when the row is created. Its fonts, sizes and default colours
     * apply only to new rows; getView overwrites the colours on every bind.
     */
    internal inner class CustomHolder(view: View) {
        var couponName: TextView
        var couponDescription: TextView
        var couponCode: TextView
        var couponRewardCaption: TextView
        var useNowLayout: RelativeLayout
        var couponItemLayout: LinearLayout

        init {
            couponName = view.findViewById(R.id.couponname) as TextView
            couponDescription = view.findViewById(R.id.coupondesc) as TextView
            couponCode = view.findViewById(R.id.couponcode) as TextView
            couponRewardCaption = view.findViewById(R.id.thumbnail) as TextView
            useNowLayout = view.findViewById(R.id.use_now_layout) as RelativeLayout
            couponItemLayout = view.findViewById(R.id.coupon_item_lyt) as LinearLayout

            // Each holder reads its fonts from assets again, so every new row loads three
            // typefaces.
            couponName.typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")
            couponName.textSize = 16f
            couponName.setTextColor(Color.parseColor("#5e5e5e"))

            couponDescription.typeface = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")
            couponDescription.textSize = 12f
            couponDescription.setTextColor(Color.parseColor("#5e5e5e"))

            couponCode.typeface = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
            couponCode.textSize = 12f

        }
    }

    /**
     * With a null TextView, each safe call is skipped and nothing happens. A selected coupon gets
     * a white starburst with red text, and any other coupon a red starburst with white text.
     */
    private fun setCouponRewardCaption(captionTV: TextView?, captionText: String?, isSelected: Boolean) {
        captionTV?.text = captionText

        if (isSelected) {
            captionTV?.setBackgroundResource(R.drawable.starburst_white)
            captionTV?.setTextColor(
                    ContextCompat.getColor(captionTV.context,
                            R.color.red))

        } else {
            captionTV?.setBackgroundResource(R.drawable.starburst_red)
            captionTV?.setTextColor(ContextCompat.getColor(captionTV.context, R.color.white))
        }
    }

}
