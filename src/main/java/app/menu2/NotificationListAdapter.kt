/*
 * Binds a ListView row for each notification entity, reusing recycled rows through a holder stored
 * in the view's tag. Each row shows the description and the part of the date before its first
 * space. It shows a remote icon through Picasso, or the launcher icon when there is no usable URL.
 * The row background is tinted by the viewed status.
 */
package app.menu2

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

class NotificationListAdapter(
    private val context: Context,
    private val notificationList: List<NotificationItemEntity>
) : BaseAdapter() {
    private var typeface: Typeface? = null

    override fun getCount(): Int {
        return this.notificationList.size
    }

    override fun getItem(index: Int): Any {
        return notificationList.get(index)
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(id: Int): Long {
        return 0
    }

    override fun getView(index: Int, view: View?, parentView: ViewGroup): View {
        var convertView = view
        val holder: NotificationViewHolder
        if (convertView == null) {
            holder = NotificationViewHolder()
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.notification_item_layout, parentView, false)


            // A fresh Typeface is created from the asset each time a row is inflated; recycled
            // rows keep the one set at inflation.
            typeface = Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf")

            holder.descriptionView = convertView
                .findViewById(R.id.txt_description)
            holder.dateView = convertView
                .findViewById(R.id.txt_close_date)

            holder.iconView = convertView
                .findViewById(R.id.notification_logo_view)


            holder.descriptionView.setTypeface(typeface)
            holder.dateView.setTypeface(typeface)


            // Storing the holder in the tag lets the else branch recover the views of a recycled
            // row without calling findViewById again.
            convertView.setTag(holder)
        } else {
            holder = convertView.getTag() as NotificationViewHolder
        }


        val notification: NotificationItemEntity = this.notificationList.get(index)


        holder.descriptionView.setText(notification.notificationDescription)
        val dateStr = notification.notificationDate

        // Only the text before the first space is shown, so "A B" shows "A". An empty or all-space
        // date leaves no tokens, and the date then shows as empty.
        val myList = dateStr.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        holder.dateView.setText(myList.getOrElse(0) { "" })


        // The literal text "null", in any case, or an empty URL counts as no image. Any pending
        // Picasso load for this recycled ImageView is cancelled first, so an earlier row's image
        // cannot arrive afterwards.
        if (notification.notificationImageURL.equals("null", ignoreCase = true) ||
            notification.notificationImageURL.equals("", ignoreCase = true)
        ) {
            Picasso.get().cancelRequest(holder.iconView)
            holder.iconView.setImageDrawable(null)
            holder.iconView.setBackgroundResource(R.drawable.ic_launcher)
        } else {
            // Picasso shows the placeholder while loading and the launcher icon if the load fails.
            Picasso.get()
                .load(notification.notificationImageURL)
                .placeholder(R.drawable.app_logo_placeholder)
                .error(R.drawable.ic_launcher)
                .into(holder.iconView)
        }


        // Only the exact status "0" gets the inactive color; every other value, including an empty
        // one, gets white_smoke.
        if (notification.notificationViewedStatus.equals("0", ignoreCase = true)) {
            convertView!!.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.list_inactive_item_color
                )
            )
        } else {
            convertView!!.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white_smoke
                )
            )
        }

        return convertView!!
    }

    private inner class NotificationViewHolder {
        lateinit var dateView: TextView
        lateinit var descriptionView: TextView
        lateinit var iconView: ImageView
    }
}
