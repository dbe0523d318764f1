package app.dialogs

import android.view.View
import android.widget.Button
import com.quarinix.android.quickserve.interfaces.NavigateToOrderHistoryInterface

/**
 * The yes (option 0) and no (option 1) buttons of the location dialog: either one tells the
 * callback, when there is one, and closes the dialog.
 */
class LocationOptionListener(
    private val callback: NavigateToOrderHistoryInterface?,
    private val yesButton: Button,
    private val noButton: Button,
    private val option: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        callback?.onClickViewOrCancelYourOrder(true, yesButton, noButton)
        CheckDialogs.serveDialog!!.dismiss()
    }
}
