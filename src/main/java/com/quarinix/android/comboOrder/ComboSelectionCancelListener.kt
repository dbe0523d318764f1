package com.quarinix.android.comboOrder

import android.view.View

/**
 * Custom event click listener for the cancel button of the selected combo dialog, which clears the
 * current selection and dismisses the dialog
 *
 */
class ComboSelectionCancelListener(private val handler: ComboSpecialFragmentOnItemClickListener) : View.OnClickListener {

    /**
     * Resets the flag, texts, selected ids and category ids before dismissing. Other selection
     * lists keep their contents.
     */
    override fun onClick(v: View) {
        handler.fragment.list = false
        handler.fragment.desc = ""
        handler.fragment.res = ""
        handler.fragment.selectedComboList.clear()
        handler.fragment.selectedComboCatIds.clear()
        handler.fragment.mSelectedComboItem!!.dismiss()
    }
}
