package com.quarinix.android.comboOrder

import android.view.View
import java.util.logging.Level

internal class GroupClickListener(private val adapter: ComboEditFragment.ExpandableListAdapter, private val groupPosition: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = adapter.fragment
        try {
            // Open the category only when its pick count differs from the selected items or nothing is to be picked
            if (!(fragment.selectedComboCatPick != null && fragment.selectedComboCatPick!!.size > 0 && fragment.mChildList!![groupPosition].size != Integer.parseInt(fragment.selectedComboCatPick!![groupPosition])) && !fragment.selectedComboCatPick!![groupPosition].equals("0", ignoreCase = true)) {
                return
            }
            fragment.selectItemFromCategory(groupPosition, false, true)
        } catch (e: NumberFormatException) {
            fragment.logger.log(Level.INFO,"Unexpected Exception in processing!",e)
        }

    }
}
