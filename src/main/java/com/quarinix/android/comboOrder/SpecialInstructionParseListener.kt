/*
 * Receives the result of a ComboCustomXmlParser parse. When a value arrives, it appends the
 * value's HTML form to the row's existing description in the given TextView and records the raw
 * value on the ComboDataCategoryList. Any exception in this work is logged through the fragment's
 * logger instead of being thrown.
 */
package com.quarinix.android.comboOrder

import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import com.quarinix.android.baseobject.ComboDataCategoryList
import com.quarinix.android.utils.ComboCustomXmlParser
import java.util.logging.Level

internal class SpecialInstructionParseListener(private val adapter: ComboEditFragment.ExpandableListAdapter, private val textView: TextView?, private val htmlDescriptionContent: String, private val comboDataCategoryList: ComboDataCategoryList) : ComboCustomXmlParser.CustomXmlParseListener {

    override fun onParseComplete(parsedValue: String?) {
        try {
            // A null TextView or an empty parse result changes nothing here, not even
            // parsedSpecialInstruction.
            if (textView != null && !TextUtils.isEmpty(parsedValue)) {
                // getHtmlSpecialInstruction is told whether the description is empty, and its
                // output is appended after the description.
                val htmlSpecialInstruction = htmlDescriptionContent + adapter.getHtmlSpecialInstruction(parsedValue!!, htmlDescriptionContent.length == 0)
                comboDataCategoryList.parsedSpecialInstruction = parsedValue
                textView.text = Html.fromHtml(htmlSpecialInstruction)
            }
        } catch (e: Exception) {
            adapter.fragment.logger.log(Level.INFO,"Unexpected Exception in processing!",e)
        }

    }
}
