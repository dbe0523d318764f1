package com.quarinix.android.beerclub

import android.content.Context
import android.os.AsyncTask
import android.view.View
import androidx.fragment.app.Fragment
import com.quarinix.android.async.GetCustomerStatusP4Task
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.CustomerDataEntityP4
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.SimpleDatePickerDialog

class BjsBeerClubSignUpFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener,
    BeerClubSignUpView,
    BirthDateListener, SimpleDatePickerDialog.OnDateSetListener, RegisterSiteListInterface,
    BeerClubSiteListInterface, OnGetStateListNamesResponse, CustomerLookupInterface,
    View.OnClickListener,
    View.OnFocusChangeListener, OnGetCustomerStatusP4Response {
    companion object

    /**
     * The last started task is kept so a second call can tell whether it is still running.
     */
    private var getCustomerStatusTask: GetCustomerStatusP4Task? = null
    var beerClubMonthlyTax: String? = null
    var beerClubAnnualTax: String? = null
    var beerClubBiMonthlyCharge: String? = null
    var beerClubAnnualCharge: String? = null

    fun callCustomerStatusP4Api(siteId: String, loadingRequired: Boolean) {
        val customerId: String?
        val loyaltyId: String?

        if (BjsUtility.isGuestUser(activity as Context)) {
            // Guest users fall back to "0" when no id is stored, so this path never passes null.
            customerId = SharedPreferenceData.getGuestUserCustomerId(activity as Context)
                .getString("customerIdGuestUser", "0")
            loyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(activity as Context)
                .getString("loyaltyIdGuestUser", "0")
        } else {
            loyaltyId = SharedPreferenceData.getCreateAccountDetails(activity as Context)
                .getString("loyltyid", null)
            customerId = SharedPreferenceData.getCreateAccountDetails(activity as Context)
                .getString("customerid", null)
        }

        // Only start a new lookup when no earlier one is still running
        if (getCustomerStatusTask == null || getCustomerStatusTask?.status != AsyncTask.Status.RUNNING) {

            getCustomerStatusTask = GetCustomerStatusP4Task(
                (activity as Context),
                loadingRequired,
                customerId!!,
                loyaltyId!!, siteId, false, true
            )
            // The listener is attached before execute() so that the result comes back to this
            // fragment.
            getCustomerStatusTask?.setCustomerStatusResponseP4InterfaceObject(this)
            getCustomerStatusTask!!.execute()
        }
    }

    override fun onGettingCustomerStatusP4Response(
        isSuccess: Boolean,
        errorMessage: String?,
        customerDataResponseEntity: Array<CustomerDataEntityP4>?

    ) {
        // The response arguments are not read here. All four charge fields must already be set
        // before this callback runs, because each is force-unwrapped and a null throws
        // NullPointerException.
        loadBeerClubCharges(
            beerClubMonthlyTax!!, beerClubBiMonthlyCharge!!, beerClubAnnualTax!!,
            beerClubAnnualCharge!!
        )
    }

    override fun loadSiteListAPIData() {
    }


}
