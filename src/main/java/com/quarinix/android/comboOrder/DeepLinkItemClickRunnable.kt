/*
 * Finds the first combo whose id matches the deep link item id, ignoring case, and simulates a
 * click on that row of the combo list view. Null, index and other exceptions are logged under
 * "Combo" and are not rethrown.
 */
package com.quarinix.android.comboOrder

import com.quarinix.android.utils.AppLog

/**
 * Runnable class which is used to perform item click for deep link item
 *
 */
internal class DeepLinkItemClickRunnable(private val asyncTask: ComboSpecialFragment.GetComboListAsyntask) : Runnable {

    override fun run() {
        var position = -1
        try {
            val totalDeepLinkItems = asyncTask.mFragment.comboDataLists!!.size
            for (i in 0 until totalDeepLinkItems) {
                val comboDataList = asyncTask.mFragment.comboDataLists!!.get(i)
                if (comboDataList.getComboId().equals(asyncTask.mFragment.deepLinkItemId, ignoreCase = true)) {
                    position = i
                    break
                }
            }
            // position stays at -1 when nothing matches, including when the list is empty.
            if (position >= 0) {
                asyncTask.mFragment.comboListView!!.performItemClick(asyncTask.mFragment.comboListView!!, position, asyncTask.mFragment.comboListView!!.getItemIdAtPosition(0))
            }
        } catch (e: NullPointerException) {
            AppLog.print("Combo", e)
        } catch (e: ArrayIndexOutOfBoundsException) {
            AppLog.print("Combo", e)
        } catch (e: Exception) {
            AppLog.print("Combo", e)
        }

    }
}
