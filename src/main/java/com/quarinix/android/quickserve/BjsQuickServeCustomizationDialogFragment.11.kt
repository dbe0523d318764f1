package com.quarinix.android.quickserve

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quarinix.android.bjsrestaurant.R

/**
 * Dialog that shows attribute categories in an expandable list. Some group headers can carry a
 * "Customize" option.
 */
class BjsQuickServeCustomizationDialogFragment : DialogFragment(), View.OnClickListener {

    private var attrCatList: ArrayList<String>? = null
    private val selectedfield = HashMap<Int, TextView>()
    /**
     * Must hold an entry for every group position. getGroupView unboxes entries with !!, so a
     * missing key throws.
     */
    private var groupCustomizableStatusMap: HashMap<Int, Boolean>? = null
    private var linearLayout: LinearLayout? = null


    // Builds the group header rows of the customisation list.
    inner class ExpandableListAdapter() : BaseExpandableListAdapter() {
        private var string: String? = null



        /**
         * A fresh row is inflated on every call and convertView is never reused. Header text, the
         * warning icon and the arrow are rebuilt from the maps each time.
         */
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            // Throws if the fragment is not attached to an activity.
            val inflater = activity!!.layoutInflater!!
            var view: View? = null
            val groupHolder: GroupHolder
            if (string.equals("NonCustomise", ignoreCase = true)) {
                // Do Not customise
                if (attrCatList!!.contains("customise")) {
                    // When attrCatList contains "customise", its last position is drawn as a
                    // standalone Customize row instead of a category header.
                    if (groupPosition == attrCatList!!.size - 1) {
                        view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                        groupHolder = GroupHolder()
                        groupHolder.firstLinearLayout = view.findViewById<View>(R.id.firstlayout) as LinearLayout
                        groupHolder.firstLinearLayout!!.visibility = View.GONE
                        groupHolder.linearLayout = view.findViewById<View>(R.id.mainlayout) as LinearLayout
                        groupHolder.customizeLayout = view.findViewById<View>(R.id.customiselayout) as LinearLayout
                        groupHolder.customizeLayout!!.visibility = View.GONE


                        // Kept in a fragment field so other rows can call removeView with it on
                        // their main layout.
                        linearLayout = LinearLayout(activity!!)
                        linearLayout!!.setOrientation(LinearLayout.HORIZONTAL)
                        val linearParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                        // Margins and the text size below are set in raw pixels, not dp.
                        linearParams.setMargins(0, 10, 0, 10)
                        linearLayout!!.setLayoutParams(linearParams)
                        linearLayout!!.setGravity(Gravity.CENTER_VERTICAL)
                        linearLayout!!.setBackgroundResource(R.drawable.checkitembg)

                        val checkVwiewPlus = ImageView(activity!!)
                        val params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                        params.setMargins(10, 10, 10, 10)
                        checkVwiewPlus.setLayoutParams(params)
                        checkVwiewPlus.setBackgroundResource(R.drawable.seekbarplus)
                        linearLayout!!.addView(checkVwiewPlus)

                        val checkText = TextView(activity!!)
                        val textParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                        textParams.setMargins(10, 10, 10, 10)
                        checkText.setLayoutParams(textParams)
                        checkText.setTextColor(resources.getColor(R.color.red))
                        checkText.setText("Customize")
                        checkText.setTypeface(Typeface.DEFAULT_BOLD)
                        checkText.setTextSize(20f)
                        linearLayout!!.addView(checkText)


                        groupHolder.linearLayout!!.addView(linearLayout)

                      // This row never sets the header text or exclamation views, so both
                      // arguments are null here. restoreGroupViewHeaderState has to accept that.
                      restoreGroupViewHeaderState(groupPosition, groupHolder.txtvwAttrcatnameselected, groupHolder.imgExclam)
                        view.setOnClickListener(GroupViewClickListener(checkVwiewPlus))

                    } else {
                        groupHolder = GroupHolder()
                        view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                        groupHolder.customizeLayout = view!!.findViewById<View>(R.id.customiselayout) as LinearLayout
                        groupHolder.linearLayout = view!!.findViewById<View>(R.id.mainlayout) as LinearLayout
                        groupHolder.lblListHeader = view!!.findViewById<View>(R.id.txtvw_attrCategory) as TextView
                        groupHolder.lblListHeader!!.typeface = typefaceBold
                        groupHolder.txtvwAttrcatnameselected = view!!.findViewById<View>(R.id.txtvw_attrCatNameSelected) as TextView
                        groupHolder.txtvwAttrcatnameselected!!.typeface = typefaceBook
                        groupHolder.imgExclam = view!!.findViewById<View>(R.id.img_exclam) as ImageView
                        groupHolder.arrowImage = view!!.findViewById<View>(R.id.down_arrow) as ImageView
                        groupHolder.firstLinearLayout = view!!.findViewById<View>(R.id.firstlayout) as LinearLayout
                        view.tag = groupHolder

                        groupHolder.linearLayout!!.removeView(linearLayout)
                        groupHolder.firstLinearLayout!!.visibility = View.VISIBLE
                        groupHolder.customizeLayout!!.visibility = View.GONE
                        // Each rebuilt row overwrites its position's entry, so imgValid and
                        // selectedfield hold the views of the row built last for that position.
                        imgValid.put(groupPosition, groupHolder.imgExclam!!)
                        selectedfield[groupPosition] = groupHolder.txtvwAttrcatnameselected!!
                        restoreGroupViewHeaderState(groupPosition, groupHolder.txtvwAttrcatnameselected, groupHolder.imgExclam)
                        if (isExpanded) {
                            groupHolder.arrowImage!!.setImageResource(R.drawable.up_arrow)
                        } else {
                            groupHolder.arrowImage!!.setImageResource(R.drawable.downarrow)

                        }
                        groupHolder.lblListHeader!!.setText(attrCatList!![groupPosition])
                    }
                } else {
                    view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                    groupHolder = GroupHolder()
                    loadView(groupHolder, view, groupPosition, false)
                    if (isExpanded) {
                        groupHolder.arrowImage!!.setImageResource(R.drawable.up_arrow)
                    } else {
                        groupHolder.arrowImage!!.setImageResource(R.drawable.downarrow)

                    }
                }
            } else {
                //customized
                if (groupCustomizableStatusMap!!.get(groupPosition)!!) {
                    //customizable item
                    if (groupPosition > 0) {
                        // Needs a map entry for the previous position too. The option appears only
                        // at the start of each run of customizable groups. For example, statuses
                        // [false, true, true, false, true] show it at positions 1 and 4, plus
                        // position 0 whenever that group is customizable.
                        if (!groupCustomizableStatusMap!!.get(groupPosition - 1)!!) {
                            //previous header group is non-customizable, so show customize >> option
                            view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                            groupHolder = GroupHolder()
                            loadView(groupHolder, view, groupPosition, true)
                        } else {
                            //previous group header is also customizable, so just show the group load view..
                            view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                            groupHolder = GroupHolder()
                            loadView(groupHolder, view, groupPosition, false)
                        }
                    } else {
                        //first group is customizable, so always show the customize >> option
                        view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                        groupHolder = GroupHolder()
                        loadView(groupHolder, view, groupPosition, true)
                    }
                } else {
                    //non-customiable item
                    view = inflater.inflate(R.layout.quick_serve_expandable_group, parent, false)
                    groupHolder = GroupHolder()
                    loadView(groupHolder, view, groupPosition, false)
                }
                // Set on every call because the row was just inflated in its default arrow state.
                if (isExpanded) {
                    groupHolder.arrowImage!!.setImageResource(R.drawable.up_arrow)
                } else {
                    groupHolder.arrowImage!!.setImageResource(R.drawable.downarrow)

                }

            }

            return view!!


        }

        /**
         * Binds a freshly inflated header row and registers its views under groupPosition. The
         * customize layout is shown only when isCustomizeLayoutShown is true. row and groupHolder
         * must be non-null, and attrCatList must have an item at groupPosition.
         */
        private fun loadView(groupHolder: GroupHolder?, row: View?, groupPosition: Int, isCustomizeLayoutShown: Boolean) {
            if (!isCustomizeLayoutShown) {
                groupHolder!!.customizeLayout = row!!.findViewById<View>(R.id.customiselayout) as LinearLayout
                groupHolder.customizeLayout!!.visibility = View.GONE
            } else {
                groupHolder!!.customizeLayout = row!!.findViewById<View>(R.id.customiselayout) as LinearLayout
                groupHolder.customizeLayout!!.visibility = View.VISIBLE
                groupHolder.img = row.findViewById<View>(R.id.img) as ImageView
                // Only rows that show the customize layout get a click handler on it.
                groupHolder.customizeLayout!!.setOnClickListener(LoadViewClickListener(groupHolder))
            }
            groupHolder.linearLayout = row.findViewById<View>(R.id.mainlayout) as LinearLayout
            groupHolder.lblListHeader = row.findViewById<View>(R.id.txtvw_attrCategory) as TextView
            groupHolder.lblListHeader!!.typeface = typefaceBold
            groupHolder.txtvwAttrcatnameselected = row.findViewById<View>(R.id.txtvw_attrCatNameSelected) as TextView
            groupHolder.txtvwAttrcatnameselected!!.typeface = typefaceBook
            groupHolder.imgExclam = row.findViewById<View>(R.id.img_exclam) as ImageView
            groupHolder.arrowImage = row.findViewById<View>(R.id.down_arrow) as ImageView
            row.tag = groupHolder
            imgValid.put(groupPosition, groupHolder.imgExclam!!)
            selectedfield[groupPosition] = groupHolder.txtvwAttrcatnameselected!!
            restoreGroupViewHeaderState(groupPosition, groupHolder.txtvwAttrcatnameselected, groupHolder.imgExclam)
            groupHolder.lblListHeader!!.setText(attrCatList!![groupPosition])

        }

        /**
         * IDs are plain positions, so they identify list slots rather than the items in them.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

    }

}
