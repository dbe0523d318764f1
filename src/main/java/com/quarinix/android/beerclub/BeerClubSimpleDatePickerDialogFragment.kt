package com.quarinix.android.beerclub

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** Shows a [BeerClubSimpleDatePickerDialog] opened on the given year and (0-based) month. */
class BeerClubSimpleDatePickerDialogFragment : DialogFragment() {
    private var onBeerClubDateSetListener: BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener? = null

    fun setOnBeerClubDateSetListener(listener: BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener) {
        onBeerClubDateSetListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return BeerClubSimpleDatePickerDialog(requireContext(), onBeerClubDateSetListener,
            args.getInt(KEY_YEAR), args.getInt(KEY_MONTH))
    }

    companion object {
        private const val KEY_YEAR = "year"
        private const val KEY_MONTH = "month"

        fun getInstance(year: Int, monthOfYear: Int): BeerClubSimpleDatePickerDialogFragment {
            val fragment = BeerClubSimpleDatePickerDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_YEAR, year)
                putInt(KEY_MONTH, monthOfYear)
            }
            return fragment
        }
    }
}
