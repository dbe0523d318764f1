/*
 * Stores the holiday list returned by GetBJsHolidayList on the shared fragment;
 * ComboSubmitClickListener checks it before validating the order time.
 */
package com.quarinix.android.comboOrder

import com.quarinix.android.async.GetBJsHolidayList
import com.quarinix.android.bjsentities.HolidayEntity
import com.quarinix.android.utils.AppLog

/**
 * Listener class to handle the response of GetBJsHolidayList api call
 *
 */
class HolidayListListener(private val handler: ComboSpecialFragmentOnItemClickListener) : GetBJsHolidayList.HolidayListLoadListener {

    override fun onHolidayListLoaded(success: Boolean, holidayList: List<HolidayEntity>?) {
        // A failed load leaves any earlier list in place, while a successful null result clears
        // it, so submit then skips the holiday check.
        if (success) {
            try {
                handler.fragment.holidayEntityList = holidayList

            } catch (e: NullPointerException) {
                AppLog.print("OrderHead", e)
            } catch (e: Exception) {
                AppLog.print("OrderAhead", e)
            }
        }
    }
}
