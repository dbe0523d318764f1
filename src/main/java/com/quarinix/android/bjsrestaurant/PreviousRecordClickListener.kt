/*
 * Counterpart of NextRecordClickListener. On click, it hands accountList and the dialog views to
 * Utility.showPreviousRecord and does nothing unless all four nullable views are present. Here
 * previousTv is non-null, while recordCount and totalRecordCount are nullable.
 */
package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quarinix.android.bjsentities.CustomerLookUpEntity

class PreviousRecordClickListener(private val recordCount: TextView?,
                                  private val totalRecordCount: TextView?,
                                  private val rightArrow: ImageView?,
                                  private val leftArrow: ImageView?,
                                  private val context: Context,
                                  private val accountList: MutableList<CustomerLookUpEntity>,
                                  private val dialogUserFirstname: TextView,
                                  private val dialogUserLastname: TextView,
                                  private val nextTV: TextView,
                                  private val previousTv: TextView,
                                  private val dialogUserPhoneNumber: TextView,
                                  private val dialogUserEmail: TextView): View.OnClickListener{
    override fun onClick(view: View?) {
        // A null recordCount, totalRecordCount, rightArrow or leftArrow turns the click into a
        // no-op. The check lets Kotlin smart-cast all four to non-null.
        if (recordCount != null && totalRecordCount != null && rightArrow != null && leftArrow != null) {
            // The third argument is always false from this listener. The remaining arguments are
            // positional, so their order must follow Utility.showPreviousRecord rather than this
            // constructor.
            Utility.showPreviousRecord(context,
                    accountList,
                    false,
                    dialogUserFirstname,
                    dialogUserLastname,
                    nextTV,
                    previousTv,
                    dialogUserPhoneNumber,
                    dialogUserEmail,
                    recordCount,
                    totalRecordCount,
                    rightArrow,
                    leftArrow)
        }
    }
}
