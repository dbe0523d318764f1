package com.quarinix.android.adapter

import android.content.Context
import com.quarinix.android.async.GetStateListAsyncTask
import com.quarinix.android.interfaces.OnGetStateListNamesResponse

/** Loads the state list and hands the names to the given listener. */
class GetStatesLists(private val listener: OnGetStateListNamesResponse) {
    fun onstateList(context: Context) {
        val task = GetStateListAsyncTask(context, true, false)
        task.stateListItemListInterfaceObject = listener
        task.execute()
    }
}
