/*
 * Renders coupon rows for a list view, styling each row's background, text colours and check icon
 * from the coupon's isAdded and isSelected flags and from the shared
 * ShoppingCartFragment.cachedList of selected coupon ids. getView reuses inflated rows through a
 * CouponViewHolder kept in the view tag, then styles the row in passes that overwrite one another:
 * first by isAdded, then by whether the row's id is in cachedList, then text binding, and last a
 * pass on isAdded and isSelected that decides the check icon. A match in the single-id case also
 * sets isSelected on the list item itself, so the flag persists on later rebinds.
 */
package app.menu2

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quarinix.android.bjsentities.CouponList
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment
import com.quarinix.android.utils.AppUtils

class CouponListAdapter(
    private val context: Context,
    private val mListItem: List<CouponList>,
    private val hideImage: Boolean
) : BaseAdapter() {

    /**
     * Created once from the adapter's context and reused for every inflated row.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val couponList: ArrayList<CouponList> = ArrayList()

    init {
        Typeface.createFromAsset(context.assets, "Metropolis-Bold.ttf")
    }

    override fun getCount(): Int = mListItem.size

    override fun getItem(position: Int): Any = mListItem[position]

    override fun getItemId(position: Int): Long = 0L

    /**
     * A null view means a new row is inflated and its holder is stored in the tag; otherwise the
     * tag from the earlier inflation is reused, so every recycled view must come from this
     * adapter's layout.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val convertView: View
        val holder: CouponViewHolder

        if (view == null) {
            convertView = inflater.inflate(R.layout.coupon_list_items, parent, false)
            holder = CouponViewHolder(convertView)
            convertView.tag = holder
        } else {
            convertView = view
            holder = convertView.tag as CouponViewHolder
        }

        // Declared var because the single-id match below assigns it again (to the same item)
        // before the caption and flags are read.
        var couponList = mListItem[position]
        val isScreenLoaded = couponList.isAdded

        val img = holder.checkLayout
        val subTitle = holder.subtitleView
        val checkBoxImage = holder.iconView
        val relLayout = holder.rowLayout
        val expiryDate = holder.expiryView
        val couponDesc = holder.couponDescView
        val couponName = holder.couponNameView

        // First pass: a coupon not yet added gets the main_color background, the unselected box
        // and default text colours; later passes may override all of these.
        if (!isScreenLoaded) {
            relLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.main_color
                )
            )
            checkBoxImage.setBackgroundResource(R.drawable.check_box_unsel)

            couponName.setTextColor(ContextCompat.getColor(context, R.color.black))
            couponDesc.setTextColor(ContextCompat.getColor(context, R.color.black))
            subTitle.setTextColor(ContextCompat.getColor(context, R.color.color_subTitle))
            expiryDate.setTextColor(ContextCompat.getColor(context, R.color.grey_medium))
        } else {
            if (couponList.isAdded) {
                couponName.setTextColor(ContextCompat.getColor(context, R.color.black))
                couponDesc.setTextColor(ContextCompat.getColor(context, R.color.black))
                subTitle.setTextColor(ContextCompat.getColor(context, R.color.color_subTitle))
                expiryDate.setTextColor(ContextCompat.getColor(context, R.color.grey_medium))
            } else {
                val selectedCoupons = ShoppingCartFragment.cachedList
                if (selectedCoupons.isEmpty()) {
                    relLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color))
                }
                checkBoxImage.setBackgroundResource(R.drawable.check_box_unsel)
                if (img.visibility == View.INVISIBLE && selectedCoupons.size > 0) {
                    couponName.setTextColor(ContextCompat.getColor(context, R.color.main_color))
                    couponDesc.setTextColor(ContextCompat.getColor(context, R.color.main_color))
                    expiryDate.setTextColor(ContextCompat.getColor(context, R.color.main_color))
                    subTitle.setTextColor(ContextCompat.getColor(context, R.color.main_color))
                } else {
                    couponName.setTextColor(ContextCompat.getColor(context, R.color.black))
                    couponDesc.setTextColor(ContextCompat.getColor(context, R.color.black))
                    subTitle.setTextColor(ContextCompat.getColor(context, R.color.color_subTitle))
                    expiryDate.setTextColor(ContextCompat.getColor(context, R.color.grey_medium))
                }
            }
        }

        // Mark the row when its coupon id is in the cached selection
        val couponId = ShoppingCartFragment.cachedList
        // Second pass, driven by the cached selection. With cachedList [42], the row with id 42
        // takes the single-id branch and returns early, while a row with id 7 fails contains, gets
        // tp_red and black text, and raises couponChanged. With [3, 42], row 42 skips the
        // single-id branch and matches contains instead, so its isSelected flag is left unchanged.
        when {
            couponId.size > 0 -> run {
                if (couponId.size == 1) {
                    val firstCoupon = couponId[0]
                    val selectedCoupon = mListItem[position].couponId.toInt()

                    // The null check guards an absent entry; equality then compares the cached id
                    // with the row's couponId converted with toInt().
                    if (firstCoupon != null && firstCoupon == selectedCoupon) {
                        img.visibility = View.VISIBLE
                        couponList = mListItem[position]
                        // Writes to the shared data object, not only the view, so the row stays
                        // selected the next time it is bound.
                        couponList.isSelected = true

                        relLayout.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.main_color
                            )
                        )
                        checkBoxImage.setBackgroundResource(R.drawable.check_box_unsel)
                        couponName.setTextColor(ContextCompat.getColor(context, R.color.main_color))
                        couponDesc.setTextColor(ContextCompat.getColor(context, R.color.main_color))
                        expiryDate.setTextColor(ContextCompat.getColor(context, R.color.main_color))
                        subTitle.setTextColor(ContextCompat.getColor(context, R.color.main_color))
                        // Leaves only the run block, so the contains check below is skipped, but
                        // the rest of getView still runs.
                        return@run
                    }
                }

                if (couponId.contains(mListItem[position].couponId.toInt())) {
                    img.visibility = View.VISIBLE
                    relLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color))
                } else {
                    img.visibility = View.INVISIBLE
                    if (couponId.size > 0) {
                        relLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tp_red))
                    }
                    couponName.setTextColor(ContextCompat.getColor(context, R.color.black))
                    couponDesc.setTextColor(ContextCompat.getColor(context, R.color.black))
                    // Sets the application-wide flag on every bind of an unmatched row while a
                    // selection exists; getInstance() must not return null here.
                    BjsApplication.getInstance()!!.couponChanged = true
                }
            }
            else -> {
                img.visibility = View.GONE
                if (couponId.size > 0) {
                    relLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tp_red))
                }
            }
        }

        // Caption and selection are read after the passes above, so isSelected reflects a match
        // just made in the single-id branch.
        val name = couponList.couponCaption
        val isSelected = couponList.isSelected

        val couponTitle = holder.captionView
        couponTitle?.text = name
        if (isSelected) {
            couponTitle?.setTextColor(
                ContextCompat.getColor(
                    couponTitle.getContext(),
                    R.color.main_color
                )
            )
        } else {
            couponTitle?.setTextColor(
                ContextCompat.getColor(
                    couponTitle.getContext(),
                    R.color.main_color
                )
            )
        }
        couponName.text = couponList.couponName
        couponDesc.text = couponList.couponDesc

        // The empty case clears the text explicitly, because a recycled row would otherwise keep
        // the previous coupon's expiry.
        if (!TextUtils.isEmpty(couponList.expiryDate)) {
            holder.expiryView.text =
                AppUtils.helper.formatDate(couponList.expiryDate)
        } else {
            holder.expiryView.text = ""
        }
        // Final pass, which decides the icon: any added coupon ends with the checked box, tp_red
        // background and default text colours, whatever the earlier passes set; a coupon that is
        // not added gets the unselected box and keeps its earlier background and colours.
        if (mListItem[position].isAdded && !couponList.isSelected) {
            relLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.tp_red
                )
            )
            checkBoxImage.setBackgroundResource(R.drawable.check_box)
            couponName.setTextColor(ContextCompat.getColor(context, R.color.black))
            couponDesc.setTextColor(ContextCompat.getColor(context, R.color.black))
            subTitle.setTextColor(ContextCompat.getColor(context, R.color.color_subTitle))
            expiryDate.setTextColor(ContextCompat.getColor(context, R.color.grey_medium))
        } else if (mListItem[position].isAdded && couponList.isSelected) {
            checkBoxImage.setBackgroundResource(R.drawable.check_box)
            relLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tp_red))
            couponName.setTextColor(ContextCompat.getColor(context, R.color.black))
            couponDesc.setTextColor(ContextCompat.getColor(context, R.color.black))
            subTitle.setTextColor(ContextCompat.getColor(context, R.color.color_subTitle))
            expiryDate.setTextColor(ContextCompat.getColor(context, R.color.grey_medium))
        } else {
            checkBoxImage.setBackgroundResource(R.drawable.check_box_unsel)
        }
        // hideImage is fixed for the adapter's lifetime, so the icon is never shown again on rows
        // recycled within this adapter.
        if (hideImage) {
            checkBoxImage.visibility = View.GONE
        }
        return convertView

    }

    /**
     * Looks up each child view once per inflated row, so getView avoids repeated findViewById
     * calls; the layout must contain every id listed.
     */
    inner class CouponViewHolder(phView: View) {
        val couponNameView: TextView = phView.findViewById(R.id.couponNameTextView)
        val couponDescView: TextView = phView.findViewById(R.id.couponDescTextView)
        val expiryView: TextView = phView.findViewById(R.id.couponExpiryTextView)
        val subtitleView: TextView = phView.findViewById(R.id.scSubTitle)
        /**
         * The non-null cast requires coupon_caption to exist and be a TextView, otherwise
         * construction throws.
         */
        val captionView: TextView? = phView.findViewById<View>(R.id.coupon_caption) as TextView
        val checkLayout: RelativeLayout = phView.findViewById(R.id.chk_couponSelectedRelLay)

        val rowLayout: LinearLayout = phView.findViewById(R.id.couponNameLayout)
        val iconView: ImageView = phView.findViewById(R.id.checkboxImageView)

        /**
         * Sets the initial black text; getView then changes these colours on every bind.
         */
        init {
            couponNameView.setTextColor(Color.parseColor("#000000"))
            couponDescView.setTextColor(Color.parseColor("#000000"))
        }
    }

}
