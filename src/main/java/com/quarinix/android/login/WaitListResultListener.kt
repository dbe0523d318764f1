package com.quarinix.android.login

import android.content.Intent
import app.ui.WaitListHelper
import com.quarinix.android.bjsentities.WaitListDataEntity
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.interfaces.WaitListErrorResponseListener
import java.util.ArrayList

/**
 * Receives the wait list fetched after sign-in: a found entry is saved as the check-in state, and
 * the main screen opens either way.
 */
internal class WaitListResultListener(
    private val fragment: BjsLoginScreenFragment,
    private val intent: Intent
) : OnGetWaitListResponse, WaitListErrorResponseListener {

    override fun onGettingWaitListResponse(state: Boolean, response: String?, waitListDataEntity: ArrayList<WaitListDataEntity>?) {
        if (state && !waitListDataEntity.isNullOrEmpty()) {
            WaitListHelper.saveWaitListData(waitListDataEntity[0])
        }
        fragment.startActivityWithTransition(intent)
    }

    override fun onWaitListErrorResponse(response: String?) {
        fragment.startActivityWithTransition(intent)
    }
}
