package app.checkout

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Lists the items it is given (the sign-up form passes OrderHelper.sharedItems) in a dialog; a tap closes it. */
class FilterFragment : DialogFragment() {

    var items: List<*>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = (items ?: emptyList<Any?>()).map { it.toString() }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(KEY_MODE))
            .setItems(labels) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        const val TAG = "FilterFragment"
        private const val KEY_MODE = "mode"

        @JvmStatic
        fun newInstance(items: List<*>?, mode: String): FilterFragment {
            val fragment = FilterFragment()
            fragment.items = items
            fragment.arguments = Bundle().apply { putString(KEY_MODE, mode) }
            return fragment
        }
    }
}
