/*
 * Feeds an expandable list of help topics: each group row is a title string from titles, and its
 * children are the Datum entries that details holds under that same title. Group rows are inflated
 * once and then recycled through convertView, and each bind restyles them with an arrow and tint
 * that follow the expanded state. Child rows render the entry's HTML description in a WebView.
 * When the entry has a video URL, that URL is shown in a clickable title wired to a
 * DialogClickListener built with this adapter. Every title in titles must be a key in details, or
 * the child lookups throw.
 */
package app.menu2


import com.quarinix.android.bjsrestaurant.R
import android.content.Context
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
import app.listeners.DialogClickListener
import com.quarinix.android.bjsentities.Datum

class HelpExpandableAdapter(
        private val context: Context,
        private val titles: List<String>,
        private val details: Map<String, List<Datum>>) : BaseExpandableListAdapter() {

    /**
     * Reassigned on every group bind, so it only holds the font loaded by the most recent
     * getGroupView call.
     */
    private var typeface: Typeface?  = null

    override fun getGroup(groupPosition: Int): Any {
        return titles[groupPosition]
    }

    override fun getGroupCount(): Int {
        return titles.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Ids are plain positions, so they are reported as not stable across data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {

        val    title   = getGroup(groupPosition) as String

        // Reuses the recycled row when the list supplies one; only a null convertView inflates a
        // new menu_help_title row.
        val view = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.menu_help_title, parent, false)

        typeface    = Typeface.createFromAsset(context.assets, "Metropolis-Medium.ttf")
        val faceL   = Typeface.createFromAsset(context.assets, "Metropolis-Book.ttf")

        view.findViewById<TextView>(R.id.leaderBoardTitle).let {
            it.typeface = typeface
            // Titles are parsed as HTML, so markup inside a title string is rendered rather than
            // shown as literal text.
            it.text = Html.fromHtml(title)
        }
        val imageView       = view.findViewById<ImageView>(R.id.iconView)
        // Both branches set the same gray text color; only the arrow differs, pointing down and
        // tinted when expanded, right and untinted when collapsed. The collapsed branch clears the
        // filter because a recycled row keeps the tint from its last bind.
        if (isExpanded) {
            view.findViewById<TextView>(R.id.leaderBoardTitle).setTextColor(ContextCompat.getColor(context, R.color.gray10))
            imageView.setImageResource(R.drawable.ic_arrow_down)
            imageView.setColorFilter(Color.parseColor("#b42829"))
        } else {
            view.findViewById<TextView>(R.id.leaderBoardTitle).setTextColor(ContextCompat.getColor(context, R.color.gray10))
            imageView.setImageResource(R.drawable.ic_arrow_right)
            imageView.clearColorFilter()
        }
        return view

    }

    override fun getChild(
            groupPosition: Int,
            childPosition: Int): Any {
        // A title with no entry in details ends in IllegalStateException with an empty message; a
        // child index past the list's end throws from the list lookup instead.
        return this.details[this.titles[groupPosition]]
                ?.get(childPosition) ?:  throw IllegalStateException("")
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Throws when a title has no list in details, so a topic with no children must map to an
        // empty list rather than be left out.
        return this.details[this.titles[groupPosition]]
                    ?.size
                    ?: throw IllegalStateException("")
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    private class ChildViewHolder {
        var titleView:          TextView? = null
        var descriptionView:    WebView? = null
    }

    override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup): View? {

        // Each call inflates a new row and builds a new holder; convertView is not reused here.
        val groupData       = getChild(groupPosition, childPosition) as Datum

        val dataHTDesc      = groupData.htDesc
        val dataHTURL       = groupData.htVideoURL

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).apply {

            val groupHolder     = ChildViewHolder()
            val view            = inflate(R.layout.menu_help_description, parent, false)

            groupHolder.titleView = view.findViewById(R.id.titleView)
            groupHolder.descriptionView = view.findViewById(R.id.descriptionView)

            // The description is loaded only when the layout has a titleView; otherwise the row is
            // returned without content.
            if (groupHolder.titleView != null) {
                groupHolder.descriptionView?.let {
                    it.setBackgroundColor(Color.TRANSPARENT)
                    // Empty base and history URLs load the HTML as inline data, and the
                    // transparent background lets the row's own background show through.
                    it.loadDataWithBaseURL("", dataHTDesc, "text/html", "UTF-8", "")
                    it.visibility = View.VISIBLE
                    if (!dataHTURL.contentEquals("")) {
                        groupHolder.titleView?.visibility = View.VISIBLE
                        groupHolder.titleView?.text = dataHTURL
                    } else {
                        groupHolder.titleView?.visibility = View.GONE
                    }

                    // The listener is attached even when the title is hidden; it receives this
                    // adapter and the entry's URL.
                    groupHolder.titleView?.setOnClickListener(DialogClickListener(
                            3,
                            this@HelpExpandableAdapter,
                            dataHTURL))

                }

            }
            view.tag = groupHolder

            return view

        }

    }

    companion object {
        const val defaultValue = 0
    }

}
