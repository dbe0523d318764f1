package com.quarinix.android.myprofile

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.async.GetCustomerStatusP4Task
import com.quarinix.android.async.GetStateListAsyncTask
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.BjsPremierRewardsFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.SimpleDatePickerDialog
import java.util.logging.Level
import java.util.logging.Logger

class BjsMyProfileFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
    BirthDateListener, SimpleDatePickerDialog.OnDateSetListener, OnGetStateListNamesResponse,
    BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener, BeerClubSiteListInterface,RegisterSiteListInterface,UpdateProfileView,BeerClubCancel,OnGetCustomerStatusP4Response {

    private val logger = Logger.getLogger(BjsMyProfileFragment::class.java.name)

    private var stateNames: ArrayList<String>? = null

    private var stateNameAbbreviated: ArrayList<String>? = null
    private var totalStateNamesArrayList: ArrayList<String>? = null
    private var updateProfilePresenterImpl: UpdateProfilePresenterImpl? = null
    private var bjsDBOpenHelper: BjsDBOpenHelper? = null
    private var typefaceBold: Typeface? = null

    private var firstNameValue: String = ""
    private var lastNameValue: String = ""
    private var emailValue: String = ""
    private var phoneValue: String = ""
    private var birthDateValue: String = ""

    private var beerClubPickUpLocationValue: String = ""
    private var beerClubCreditCardValue: String = ""
    private var beerClubCvvValue: String = ""
    private var beerClubExpDateValue: String = ""

    private var creditCardValue: String = ""
    private var cCExpDateValue: String = ""
    private var cCZipCodeValue: String = ""
    private var cCCvvValue: String = ""

    private var beerClubSettingsStatus: Boolean? = null

    private var spinnerMostVisitedBjValue: String? = null
    private var beerClubAvailable: String? = null
    private var ageLimit = 0
    private var profileFragment: String? = null

    private var validClick = false
    private var beerClubValidClick = false
    private var beerClubCreditCardFlag = false
    private var creditCardFlag = false

    //--------------------------------------------------------------

    override fun onCancelSuccess(success: String?) {
        if (!TextUtils.isEmpty(success)) {
            showCancelSubscriptionDialogPopUp(success!!)
        }
        SharedPreferenceData.deletBeerClubDetails(context)
        val creditCardEditText = view!!.findViewById(R.id.credit_card_edit_text) as EditText
        creditCardValue = creditCardEditText.text.toString()

        val ccZipCodeEditText = view!!.findViewById(R.id.cc_zip_code_edit_text) as EditText
        cCZipCodeValue = ccZipCodeEditText.text.toString()

        val ccExpDateEditText = view!!.findViewById(R.id.credit_card_edit_exp_date) as EditText
        cCExpDateValue = ccExpDateEditText.text.toString()

        val cvvEditText = view!!.findViewById(R.id.cvv_edit_text) as EditText
        cCCvvValue = cvvEditText.text.toString()
        SharedPreferenceData.saveCreateAccountBeerClubUserDetails("1", "", firstNameValue,
            lastNameValue, emailValue,
            phoneValue, birthDateValue,
            "", "", "",
            "", "",
            "", "",
            "", "", "", creditCardValue,
            cCExpDateValue, cCCvvValue, cCZipCodeValue,"True","",context)

        val beerClubSettingsInfoLayout = view!!.findViewById(R.id.beer_club_settings_info_layout) as LinearLayout
        beerClubSettingsInfoLayout.visibility = View.GONE

        val saveLayout = view!!.findViewById(R.id.save_beer_club_settings_layout) as LinearLayout
        saveLayout.visibility = View.GONE

        val beerClubCreditCardEditText =
            view!!.findViewById(R.id.beer_club_credit_card_edit_text) as EditText
        beerClubCreditCardEditText.text.clear()

        val beerClubExpDateEditText =
            view!!.findViewById(R.id.beer_club_edit_exp_date) as EditText
        beerClubExpDateEditText.text.clear()
        val beerClubSignUpButton =
            view!!.findViewById(R.id.beer_club_sign_up_button) as AppCompatButton
            beerClubSignUpButton.visibility = View.VISIBLE
        Utility.setBeerClubMember("0")
        beerClubSettingsStatus = false
        loadCustomerStatusP4()
        navigateToBeerClubSignUp()
    }

    private fun showCancelSubscriptionDialogPopUp(description: String) {
        var context: Context = activity!!
        val cancelSubscriptionDialog = Dialog(context)
        cancelSubscriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        cancelSubscriptionDialog.setContentView(R.layout.cancel_subscription_dialog)
        cancelSubscriptionDialog.setCancelable(true)
        cancelSubscriptionDialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        cancelSubscriptionDialog.show()
        val imgClose = cancelSubscriptionDialog.findViewById(R.id.img_close) as ImageView
        val frameLayout = cancelSubscriptionDialog.findViewById(R.id.web_frame) as FrameLayout
        val subscriptionWebView =
            cancelSubscriptionDialog.findViewById<WebView>(R.id.subscription_web_view)
        val progressBar = cancelSubscriptionDialog.findViewById(R.id.progressBar) as ProgressBar
        progressBar.visibility = View.GONE
        val closeButton = cancelSubscriptionDialog.findViewById(com.urbanairship.R.id.close_button) as Button
        closeButton.setTypeface(typefaceBold)
        try {

            frameLayout.visibility = View.VISIBLE
            subscriptionWebView.getSettings().loadWithOverviewMode = true
            subscriptionWebView.getSettings().useWideViewPort = true
            subscriptionWebView.loadDataWithBaseURL(
                null, description,
                "text/html; charset=utf-8", "utf-8", null
            )
        } catch (e: Exception) {

        }

        imgClose.setOnClickListener {
            cancelSubscriptionDialog.dismiss()
        }
        closeButton.setOnClickListener {
            cancelSubscriptionDialog.dismiss()
        }
    }


    private fun loadCustomerStatusP4(){
        if (BjsUtility.isNetworkAviable(activity!!)) {
            try {
                var customerId: String?
                var loyltyId: String? = "0"
                if (BjsUtility.isGuestUser(activity!!)) {
                    customerId = SharedPreferenceData.getGuestUserCustomerId(activity!!)
                        .getString("customerIdGuestUser", "0")
                    loyltyId="0"
                }else{
                    customerId = SharedPreferenceData.getCreateAccountDetails(activity!!)
                        .getString("customerid", null)
                    loyltyId = SharedPreferenceData.getCreateAccountDetails(activity!!)
                        .getString("loyltyid", null)
                }
                val customerStatusP4AsyncTask =
                    GetCustomerStatusP4Task(
                        activity!!, true,customerId!! , loyltyId!!, "-1", true, false
                    )
                customerStatusP4AsyncTask.setCustomerStatusResponseP4InterfaceObject(this)
                if (customerStatusP4AsyncTask!!.status != AsyncTask.Status.RUNNING) {
                    customerStatusP4AsyncTask!!.execute()
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        } else {
            BjsUtility.displayNetworkAccessibleDialog(
                activity!!
            )
        }
    }

    private fun navigateToMyProfileScreen(isProfileFragment: String?) {
        val myProfileFragment = BjsMyProfileFragment()
        BjsPremierRewardsFragment.fromActionDrawer = true
        // Passing the profile status to the new fragment
        val bundle = Bundle()
        bundle.putString("my_profile_fragment", isProfileFragment)
        myProfileFragment.arguments = bundle
        val fragmentTransaction: FragmentTransaction =
            requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.frame_container,
            myProfileFragment, "myprofile"
        )
            .addToBackStack(null).commit()

    }


    override fun onOnCancelFailure(error: String?) {
        BjsUtility.setCurrentContext(activity!!)
        BjsUtility.showAlert(error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        if (bundle != null) {
            profileFragment = bundle.getString("my_profile_fragment")
        }
    }

    private fun getAgeLimit(): Int {
         ageLimit = 18
        if (!android.text.TextUtils.isEmpty(Utility.getBeerClubMember())
            && Utility.getBeerClubMember().equals("1", ignoreCase = true)
        ) {
            ageLimit = 21
        }
        return ageLimit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val myProfileView = inflater.inflate(R.layout.bjs_my_profile_layout, container, false)
        stateNames = ArrayList()
        stateNameAbbreviated = ArrayList()
        totalStateNamesArrayList = ArrayList()
        if (BjsUtility.isNetworkAviable(activity)) {
            val stateListItemAsyncTask = GetStateListAsyncTask(activity!!, true, false)
            stateListItemAsyncTask.setStateListItemListInterfaceObject(this)
            stateListItemAsyncTask.execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity)
        }
        bjsDBOpenHelper = BjsDBOpenHelper(
            context,
            null
        )
        updateProfilePresenterImpl = UpdateProfilePresenterImpl(
            this,
            UpdateProfileInteractImpl()
        )
        return myProfileView
    }


    companion object
}
