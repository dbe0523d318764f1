package com.quarinix.android.quickserve

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import java.util.HashMap
import java.util.Locale

/**
 * Dialog that summarises each attribute group of a menu item and enables the accept button only
 * while no group is still awaiting a required choice.
 */
class BjsQuickServeCustomizationDialogFragment : DialogFragment(),
    View.OnClickListener {
    private var acceptLayout: LinearLayout? = null
    private var acceptText: TextView? = null
    private var menuItemId: String? = null
    private var menuList: MenuList? = null
    private val selectedfield: HashMap<Int, TextView> = HashMap()
    private var mGroupViewStateList: MutableMap<Int, GroupViewState>? = null
    private var imgValid: Map<Int, ImageView> = HashMap()
    private var mSiteId: String? = null
    private var mcatId: String? = null
    private var valueList: ArrayList<String>? = null

    private var attrCatList: ArrayList<String>? = null
    private var attReqdValue: String? = ""
    private val selectionRequired: HashMap<Int, String> = HashMap()
    private var selectedVal = ""
    private var trueVal = ""

    private var typefaceBold: Typeface? = null
    private var typefaceBook: Typeface? = null

    /**
     * Pairs a group's summary text view with its indicator image so they can be looked up by group
     * position.
     */
    private inner class GroupViewState {
        var textView: TextView? = null
        var imageView: ImageView? = null
    }

    /**
     * Builds the summary for one group, writes it into that group's text view and returns it.
     * menuList and attrCatList must be set, and groupPosition must index attrCatList. Otherwise
     * this throws.
     */
    private fun generateString(groupPosition: Int): String {
        var textFieldSetUp: TextView? = null
        var imgView: ImageView? = null
        val attributeName: ArrayList<MenuAttributeForCart> = menuList!!
            .getAttributeName(attrCatList!![groupPosition],
                menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)

        var behaviouralRequirement = ""
        var attributeIsPreSelected: String
        var attributeCheck = false
        // AttributeName is the number of values related to specified attributeCategory
        val attrNameSize = attributeName.size

        // These fields are reset on every call, so each group's summary is built from its own rows
        // only.
        valueList = arrayListOf()
        selectedVal = ""
        trueVal = ""
        // Starts as "1" so a group with no rows, or no rows matching a behaviour, never blocks the
        // accept button.
        attReqdValue = "1"
        //Todo check for item having no attribute
        for (attributeNameIndex in attributeName.indices) {
            behaviouralRequirement = attributeName[attributeNameIndex].attrCatBehaviour
            attributeIsPreSelected = attributeName[attributeNameIndex].attrIsPreSelected
            if (behaviouralRequirement.equals("Multi-Select",
                    ignoreCase = true)) {
                if (attributeName[attributeNameIndex].attrIsPreSelected.equals("false",
                        ignoreCase = true)) {
                    attributeIsPreSelected = attributeName[attributeNameIndex].attrIsPreSelected
                }

            }
            val attrIsRequired = attributeName[attributeNameIndex].attrCatIsRequired

            //behaviouralRequirement is the BehaviourType
            if (behaviouralRequirement.equals("Single Select-Required",
                    ignoreCase = true)) {
                if (attributeName[attributeNameIndex].attrAvailabilityTemp.equals("1",
                        ignoreCase = true)) {
                    if (selectedfield.containsKey(groupPosition)) {
                        textFieldSetUp = selectedfield[groupPosition]
                        imgView = imgValid[groupPosition]
                        if (attributeIsPreSelected.equals("True",
                                ignoreCase = true)) {
                            selectedVal = attributeName[attributeNameIndex].attrName.toString()
                            textFieldSetUp!!.text = selectedVal
                            imgView!!.visibility = View.GONE
                            textFieldSetUp.setTextColor(resources.getColor(R.color.black))
                            attReqdValue = "1"

                            generateStringForSubAttributes(attributeName[attributeNameIndex].attrName.toString(),
                                groupPosition, attributeName[attributeNameIndex].attrId.toString(), imgView,
                                "Single Select-Required"
                            )
                            // The first available pre-selected value wins. It overwrites any
                            // "REQUIRED" text set by earlier rows in this group.
                            break
                        } else {
                            attReqdValue = "0"
                            textFieldSetUp!!.text =
                                "Required".uppercase(Locale.ROOT)
                            textFieldSetUp.setTextColor(resources.getColor(R.color.red))
                            imgView!!.visibility = View.VISIBLE
                        }
                    }
                }
            } else if (behaviouralRequirement.equals("Single Select",
                    ignoreCase = true) ||
                behaviouralRequirement.equals("coursing", ignoreCase = true) ||
                behaviouralRequirement.equals("size", ignoreCase = true) && attributeName[attributeNameIndex].attrAvailabilityTemp.equals("1",
                    ignoreCase = true)) {
                if (selectedfield.containsKey(groupPosition)) {
                    textFieldSetUp = selectedfield[groupPosition]
                    imgView = imgValid[groupPosition]
                    if (attributeIsPreSelected.equals("True",
                            ignoreCase = true)) {
                        if (attributeName[attributeNameIndex].attrAvailabilityTemp.equals("1",
                                ignoreCase = true)) {
                            selectedVal = attributeName[attributeNameIndex].attrName.toString()
                            textFieldSetUp!!.text = selectedVal
                            imgView!!.visibility = View.GONE
                            textFieldSetUp.setTextColor(resources.getColor(R.color.black))
                            generateStringForSubAttributes(attributeName[attributeNameIndex].attrName.toString(),
                                groupPosition, attributeName[attributeNameIndex].attrId.toString(), imgView,
                                "dont change string"
                            )
                            break
                        }
                    }
                    // If the attribute is not preSelected, and was required, set string "Required".
                    if (attrIsRequired.equals("True",
                            ignoreCase = true)) {
                        attReqdValue = "0"
                        textFieldSetUp!!.text =
                            "Required".uppercase(Locale.ROOT)
                        textFieldSetUp.setTextColor(resources.getColor(R.color.red))
                        imgView!!.visibility = View.VISIBLE
                    } else {
                        textFieldSetUp!!.text = "None Selected"
                        imgView!!.visibility = View.GONE
                    }
                }
            } else if (behaviouralRequirement.equals("Multi-Select",
                    ignoreCase = true)) {
                if (attributeName[attributeNameIndex].attrAvailabilityTemp.equals("1",
                        ignoreCase = true)) {
                    if (selectedfield.containsKey(groupPosition)) {
                        textFieldSetUp = selectedfield[groupPosition]
                        imgView = imgValid[groupPosition]
                        if (attributeIsPreSelected.equals("True",
                                ignoreCase = true)) {
                            // Pre-selected values are joined with commas in row order. For
                            // example, "A" followed by "B" gives "A,B".
                            valueList!!.add(attributeName[attributeNameIndex].attrName.toString())
                            trueVal = "1"
                            // A size of 1 marks the first pre-selected value in this call, which
                            // replaces the field text instead of appending to it.
                            if (valueList!!.size == 1) {
                                selectedVal = attributeName[attributeNameIndex].attrName.toString()
                                textFieldSetUp!!.text = attributeName[attributeNameIndex].attrName
                                imgView!!.visibility = View.GONE
                                generateStringForSubAttributes(attributeName[attributeNameIndex].attrName.toString(),
                                    groupPosition, attributeName[attributeNameIndex].attrId.toString(), imgView,
                                    "dont change string"
                                )
                            } else {
                                // Appends to the text already in the field, which the first
                                // pre-selected value replaced earlier in this call.
                                selectedVal = (textFieldSetUp!!.text.toString() + "," + attributeName[attributeNameIndex].attrName)
                                textFieldSetUp.text = selectedVal
                                imgView!!.visibility = View.GONE
                                generateStringForSubAttributes(attributeName[attributeNameIndex].attrName.toString(),
                                    groupPosition, attributeName[attributeNameIndex].attrId.toString(), imgView,
                                    "dont change string"
                                )
                            }

                            // Only the last row settles the final text for the multi-select group.
                            if (attrNameSize == attributeNameIndex + 1) {
                                if (trueVal.equals("1",
                                        ignoreCase = true)) {
                                    textFieldSetUp!!.text = selectedVal
                                } else {
                                    textFieldSetUp!!.text = ""
                                }
                            }
                        } else {
                            imgView!!.visibility = View.GONE
                            if (attrNameSize == attributeNameIndex + 1) {
                                if (selectedVal.equals("",
                                        ignoreCase = true)) {
                                    selectedVal = "None Selected"
                                    textFieldSetUp!!.text = selectedVal
                                } else {
                                    textFieldSetUp!!.text = selectedVal
                                }
                            }
                        }
                    }
                }
            }
        }
        // A multi-select group with nothing pre-selected shows "None Selected".
        if (behaviouralRequirement.equals("Multi-Select",
                ignoreCase = true) && selectedVal.isEmpty()) {
            for (item in attributeName.indices) {
                if ("true".equals(attributeName[item].attrIsPreSelected,
                        ignoreCase = true)) {
                    attributeCheck = true
                    break
                }
            }
            if (!attributeCheck) {
                selectedVal = "None Selected"
                // selectedfield must hold a view for groupPosition here, or the !! throws.
                textFieldSetUp = selectedfield[groupPosition]
                textFieldSetUp!!.text = selectedVal
            }
        }

        // This method only ever adds to selectionRequired and never clears an entry. Once a group
        // is marked, accept stays disabled for the rest of this method's use.
        if (attReqdValue.equals("0",
                ignoreCase = true)) {
            selectionRequired[groupPosition] = "False"
        }
        // Accept is enabled only when no group has been marked as needing a selection.
        if (selectionRequired.isEmpty()) {
            acceptLayout!!.isEnabled = true
            acceptLayout!!.isClickable = true
            acceptText!!.setTextColor(resources.getColor(R.color.white))
        } else {
            acceptText!!.setTextColor(resources.getColor(R.color.white))
            acceptLayout!!.isEnabled = false
            acceptLayout!!.isClickable = false
        }
        // textFieldSetUp stays null when no row reached a registered view. In that case no view
        // state is recorded for the group.
        if (textFieldSetUp != null) {
            val groupViewState = GroupViewState()
            // The comparison ignores case, so the upper-case "REQUIRED" text set above is shown in
            // bold.
            if (textFieldSetUp.text.toString().equals("Required",
                    ignoreCase = true)) {
                textFieldSetUp.typeface = typefaceBold
            } else {
                textFieldSetUp.typeface = typefaceBook
            }
            groupViewState.textView = textFieldSetUp
            groupViewState.imageView = imgView
            mGroupViewStateList!![groupPosition] = groupViewState
        }
        return selectedVal
    }
}
