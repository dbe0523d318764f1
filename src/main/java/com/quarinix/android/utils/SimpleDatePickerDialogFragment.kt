package com.quarinix.android.utils

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** Shows a [SimpleDatePickerDialog] at the year and month it was made with. */
class SimpleDatePickerDialogFragment : DialogFragment() {

    private var listener: SimpleDatePickerDialog.OnDateSetListener? = null

    fun setOnDateSetListener(listener: SimpleDatePickerDialog.OnDateSetListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return SimpleDatePickerDialog(requireContext(), listener, args.getInt(KEY_YEAR), args.getInt(KEY_MONTH))
    }

    companion object {
        private const val KEY_YEAR = "year"
        private const val KEY_MONTH = "month"

        @JvmStatic
        fun getInstance(year: Int, monthOfYear: Int): SimpleDatePickerDialogFragment {
            val fragment = SimpleDatePickerDialogFragment()
            fragment.arguments = Bundle().apply { putInt(KEY_YEAR, year); putInt(KEY_MONTH, monthOfYear) }
            return fragment
        }
    }
}
