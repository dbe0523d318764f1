package com.quarinix.android.beerclub

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quarinix.android.async.GetStateListAsyncTask
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsWelcomeScreenFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SimpleDatePickerDialog
import com.quarinix.android.utils.setFragmentTransAnimation
import java.util.ArrayList
import java.util.logging.Level
import java.util.logging.Logger

class BjsBeerClubSignUpFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener,
    BeerClubSignUpView, BirthDateListener,
    SimpleDatePickerDialog.OnDateSetListener, RegisterSiteListInterface,
    BeerClubSiteListInterface, OnGetStateListNamesResponse, CustomerLookupInterface,
    View.OnClickListener, View.OnFocusChangeListener, OnGetCustomerStatusP4Response {
    private var rootView: View? = null
    private var bjsRestaurantDBObject: BJSRestaurantDB? = null
    private var bjsDBOpenHelper: BjsDBOpenHelper? = null
    private val logger = Logger.getLogger(BjsBeerClubSignUpFragment::class.java.name)
    private var versionName: String? = null
    private var fragmentStatus: Boolean? = null
    private var fragmentFromWelcomeScreen: Boolean? = null
    private var beerClubSignUpPresenter: BeerClubSignUpPresenterImpl? = null
    private var beerClubAvailable: String? = null
    private var stateNames: ArrayList<String>? = null
    private var stateNameAbbreviated: ArrayList<String>? = null
    private var totalStateNamesArrayList: ArrayList<String>? = null
    private var creditCardFlag: Boolean = false
    private var validClick: Boolean = false
    private var spinnerMostVisitedBjValue: String? = null
    private var agreeTermsConditions: Boolean? = null
    private var smsStatus: Boolean? = null
    private var autoRenewalStatus: Boolean? = null

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (BjsMainActivity.copyrigths != null)
            BjsMainActivity.copyrigths!!.visibility = View.GONE
        val bundle = arguments
        if (bundle != null) {
            // getBoolean yields false when a key is absent, so a missing flag disables that
            // back-key route.
            fragmentStatus = bundle.getBoolean("homeScreen")
            fragmentFromWelcomeScreen = bundle.getBoolean("fromWelcomeScreen")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.beer_club_sign_up_layout, container, false)
        if (BjsMainActivity.copyrigths != null)
            BjsMainActivity.copyrigths!!.visibility = View.GONE

        // The root view must be focusable and focused to receive the key events that the listener
        // below handles.
        if (rootView != null) {
            rootView!!.isFocusableInTouchMode = true
        }
        if (rootView != null) {
            rootView!!.requestFocus()
        }
        if (rootView != null) {
            rootView!!.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Both back-key checks require ACTION_DOWN, so the matching key-up is ignored
                    // and each press navigates once.
                    if (event!!.action == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // The home-screen flag is checked first, so when both flags are true
                            // the press goes to the beer club landing screen.
                            if (fragmentStatus!!) {
                                navigateToBeerCluLandingScreen()
                                return true
                            }
                        }
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (fragmentFromWelcomeScreen!!) {
                                navigateToWelcomeScreen()
                                return true
                            }
                        }
                    }
                    // Returning false leaves the key, including back when neither flag is set, to
                    // the default handling.
                    return false
                }
            })
        }
        bjsDBOpenHelper = BjsDBOpenHelper(context, null)
        // The database is opened only once per fragment instance and reused if the view is created
        // again.
        if (bjsRestaurantDBObject == null) {
            bjsRestaurantDBObject = BJSRestaurantDB(context)
            bjsRestaurantDBObject!!.open()
        }
        try {
            val packageInfo = activity!!
                .packageManager
                .getPackageInfo(activity!!.packageName, 0)
            // versionName stays null if the package lookup fails.
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            e.printStackTrace()
        }
        // Fresh empty lists are set up each time the view is created, before the state list
        // request starts.
        stateNames = ArrayList()
        stateNameAbbreviated = ArrayList()
        totalStateNamesArrayList = ArrayList()

        // Without a network only the dialog is shown, and no state list request is made.
        if (BjsUtility.isNetworkAviable(activity)) {
            // Get the state names
            val get =
                GetStateListAsyncTask(activity!!, true, false)
            // This fragment receives the state list result through OnGetStateListNamesResponse.
            get.setStateListItemListInterfaceObject(this)
            get.execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity)
        }
        beerClubSignUpPresenter =
            BeerClubSignUpPresenterImpl(this, BeerClubSignUpInteractImpl())
        return rootView
    }

    private fun navigateToWelcomeScreen() {
        val welcomeScreen = BjsWelcomeScreenFragment()
        var fragmentmanager = activity?.supportFragmentManager
        // This replace is not added to the back stack.
        var fragmentTransaction =
            fragmentmanager!!.beginTransaction().setFragmentTransAnimation(true)
        fragmentTransaction.replace(R.id.frame_container, welcomeScreen,
            activity?.run {
                resources?.getString(R.string.newlogintag)
            }).commit()
    }

    private fun navigateToBeerCluLandingScreen() {
        val bjsBeerClubLandingFragment = BjsBeerClubLandingFragment()
        val data = Bundle()
        // The landing screen is told it was reached from the home screen.
        data.putBoolean("homeScreen", true)
        bjsBeerClubLandingFragment.setArguments(data)
        // Unlike the welcome-screen route, this transaction goes on the back stack, so back from
        // the landing screen returns here.
        activity?.supportFragmentManager!!
            .beginTransaction().setFragmentTransAnimation(true)
            .replace(R.id.frame_container, bjsBeerClubLandingFragment,
                        "beerclubregistration").addToBackStack(null).commit()
    }

}
