/*
 * Supplies notification rows to a list through BaseAdapter, reusing recycled row views by storing
 * a NotificationViewHolder as each view's tag. Each row shows the description, the date part of
 * the notification date, and an image loaded by Picasso or a fallback drawable. The background
 * colour comes from the viewed status.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quarinix.android.bjsentities.NotificationItemEntity
import com.quarinix.android.bjsrestaurant.R
import com.squareup.picasso.Picasso

class NotificationListAdapter(private val context: Context, private val notificationList: List<NotificationItemEntity>) : BaseAdapter() {

    private var typefaceBook: Typeface? = null

    override fun getCount(): Int {
        return notificationList.size
    }

    override fun getItem(position: Int): NotificationItemEntity {
        return notificationList[position]
    }

    /**
     * Every row reports id 0 whatever its position.
     */
    override fun getItemId(id: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View {
        var convertView = convertView

        var notificationViewHolder: NotificationViewHolder? = null
        // A new row is inflated, given the Gotham Book font and tagged with its holder, while a
        // recycled row reuses the tagged holder and its font.
        if (convertView == null) {
            notificationViewHolder = NotificationViewHolder()
            convertView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.notificationlistrow, parentView, false)
            typefaceBook = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
            notificationViewHolder.notificationDescription = convertView!!.findViewById<View>(R.id.notificationdescription) as TextView
            notificationViewHolder.notificationDate = convertView.findViewById<View>(R.id.notificationdate) as TextView
            notificationViewHolder.notificationImage = convertView.findViewById<View>(R.id.notificationimage) as ImageView
            notificationViewHolder.notificationDescription!!.setTypeface(typefaceBook)
            notificationViewHolder.notificationDate!!.setTypeface(typefaceBook)
            convertView.setTag(notificationViewHolder)
        } else {
            notificationViewHolder = convertView.tag as NotificationViewHolder
        }
        val notificationItemEntity = getItem(position)
        notificationViewHolder.notificationDescription!!.text = notificationItemEntity.notificationDescription
        notificationViewHolder.notificationDate!!.text = getNotificationDate(notificationItemEntity.notificationDate)
        // The literal text "null" in any letter case, or an empty URL, counts as no image. Picasso
        // shows a progress placeholder while loading and no_image if the load fails.
        if (!notificationItemEntity.notificationImageURL.equals("null", ignoreCase = true)
                && !notificationItemEntity.notificationImageURL.equals("", ignoreCase = true)) {
            Picasso.get().load(notificationItemEntity.notificationImageURL).placeholder(R.drawable.progressbar).error(R.drawable.no_image).into(notificationViewHolder.notificationImage)
        } else {
            // Cancelling first stops a pending load for this recycled view's previous item from
            // later overwriting the fallback.
            Picasso.get().cancelRequest(notificationViewHolder.notificationImage!!)
            notificationViewHolder.notificationImage!!.setImageDrawable(null)
            notificationViewHolder.notificationImage!!.setBackgroundResource(R.drawable.no_image)
        }
        // A status of "0" gives a light grey background and any other value gives white, and every
        // row sets one, so recycled views never keep an old colour.
        if (notificationItemEntity.notificationViewedStatus.equals("0", ignoreCase = true)) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightgrey))
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
        return convertView
    }

    // Keeps only the date part of a "date time" value
    private fun getNotificationDate(notificationDate: String): String {
        // Splitting "A B" returns "A". An empty string splits to one empty token that
        // dropLastWhile removes, so the result is "", and a value starting with a space also gives
        // "".
        val delims = " "
        val tokens = notificationDate.split(delims.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (tokens.isEmpty()) "" else tokens[0]
    }

    /**
     * Inner holder whose nullable fields are filled once when the row is inflated and read back
     * through the tag.
     */
    inner class NotificationViewHolder {
        var notificationDescription: TextView? = null
        var notificationDate: TextView? = null
        var notificationImage: ImageView? = null
    }
}
