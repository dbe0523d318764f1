/*
 * Drives an expandable FAQ list in which groups are title strings and each group's children are
 * the Datum entries stored under that title in the detail map. Group rows reuse recycled views and
 * show the title parsed as HTML, with an arrow drawable chosen by the expansion state. Child rows
 * render the Datum's HTML description in a transparent WebView. When the Datum has a non-empty
 * video URL, they also show that URL as a link that opens VideoViewActivity. Both child lookups
 * throw IllegalStateException when a title has no entry in the map.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quarinix.android.bjsentities.Datum
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.VideoViewActivity

class FAQExpandableListAdapter(
    private val context: Context,
    private val expandableListTitle: List<String>,
    private val expandableListDetail: Map<String, List<Datum>>
) : BaseExpandableListAdapter() {

    /**
     * Both typefaces are loaded again from assets each time getGroupView runs.
     */
    private var gothamMedium: Typeface? = null
    private lateinit var gothamBook: Typeface

    /**
     * Resolves the title at listPosition and then the Datum at expandedListPosition. A title
     * missing from the map fails checkNotNull, and an index past the list end makes get throw.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): Any {
        return checkNotNull(expandableListDetail[expandableListTitle[listPosition]]) { "" }
            .get(expandedListPosition)
    }

    /**
     * The id is only the child index, so children in different groups share ids, and hasStableIds
     * reports false.
     */
    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var htDesc: String? = null
        var videoUrl: String? = null
        // The cast holds because getChild returns an element of the map's Datum lists.
        val str_html: Datum = getChild(listPosition, expandedListPosition) as Datum
        // The values are copied into locals, which the click listener below captures.
        str_html.let {
            htDesc = it.htDesc
            videoUrl = it.htVideoURL
        }

        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewHolder = ViewHolder()
        // A fresh row is inflated every time; convertView is not reused
        val itemView = inflater.inflate(R.layout.list_item, parent, false)
        viewHolder.apply {
            expandedListVideoLink =
                itemView.findViewById<View>(R.id.expandedListItem) as TextView
            expandedListWebView =
                itemView.findViewById<View>(R.id.faq_webview_text) as WebView
        }

        viewHolder.expandedListWebView?.setBackgroundColor(Color.TRANSPARENT)
        // Renders htDesc as HTML markup decoded as UTF-8, so the description can carry formatting
        // that a TextView would not show.
        viewHolder.expandedListWebView?.loadDataWithBaseURL(
            "",
            htDesc,
            "text/html",
            "UTF-8",
            ""
        )
        viewHolder.expandedListWebView?.visibility = View.VISIBLE

        // The !! throws NullPointerException when the Datum has no video URL. An empty string
        // hides the link, and any other value becomes the visible link text.
        if (!videoUrl!!.contentEquals("")) {
            viewHolder.expandedListVideoLink?.visibility = View.VISIBLE
            viewHolder.expandedListVideoLink?.text = videoUrl

        } else {
            viewHolder.expandedListVideoLink?.visibility = View.GONE
        }
        // A tap starts VideoViewActivity with the captured URL under the "url" extra. The listener
        // is attached even when the link is GONE, where it cannot be tapped.
        viewHolder.expandedListVideoLink?.setOnClickListener {
            val videoIntent = Intent(
                context,
                VideoViewActivity::class.java
            )
            videoIntent.putExtra("url", videoUrl)
            context.startActivity(videoIntent)
        }

        itemView.tag = viewHolder
        return itemView
    }

    override fun getChildrenCount(listPosition: Int): Int {
        return checkNotNull(expandableListDetail[expandableListTitle[listPosition]]) { "" }.size
    }

    override fun getGroup(listPosition: Int): Any {
        return expandableListTitle[listPosition]
    }

    override fun getGroupCount(): Int {
        return expandableListTitle.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The parameter is shadowed by a var so that a null convertView can be replaced by a
        // freshly inflated list_group row.
        var convertView = convertView
        val listTitle = getGroup(listPosition) as String
        if (convertView == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.list_group, parent, false)
        }
        gothamMedium = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")
        gothamBook = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
        val listTitleTextView = convertView!!.findViewById<View>(R.id.listTitle) as TextView
        listTitleTextView.typeface = gothamMedium
        // The title goes through Html.fromHtml, so entities and simple tags in the strings are
        // rendered rather than shown raw.
        listTitleTextView.text = Html.fromHtml(listTitle)
        val imageView = convertView.findViewById<View>(R.id.arrow) as ImageView
        // An expanded group gets expand_arrow tinted with a colour filter, and a collapsed one
        // gets normal_arrow.
        if (isExpanded) {
            listTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.red))
            imageView.setImageResource(R.drawable.expand_arrow)
            imageView.setColorFilter(Color.parseColor("#b42829"))
        } else {
            listTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.red))
            imageView.setImageResource(R.drawable.normal_arrow)
        }
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    /**
     * Holds a child row's link TextView and description WebView, looked up right after each row is
     * inflated in getChildView.
     */
    inner class ViewHolder {
        var expandedListVideoLink: TextView? = null
        var expandedListWebView: WebView? = null
    }
}
