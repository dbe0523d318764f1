package com.quarinix.android.myprofile

import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.BjsAddressListsFragment
import com.quarinix.android.bjsrestaurant.BjsHistoryFragment
import com.quarinix.android.bjsrestaurant.CustomSpinnerAdapterGuestUser
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.GetBJsSiteList
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SimpleDatePickerDialog
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.android.synthetic.main.fragment_bjs_my_profile.*

class BjsMyProfileFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener, BirthDateListener,
    SimpleDatePickerDialog.OnDateSetListener, OnGetStateListNamesResponse,
    BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener, BeerClubSiteListInterface, RegisterSiteListInterface,
    UpdateProfileView, BeerClubCancel, OnGetCustomerStatusP4Response {


    internal val logger = Logger.getLogger(BjsMyProfileFragment::class.java!!.getName())

    private var creditCardValue: String = ""

    // true shows the contact summary and hides every save layout; false swaps only the contact
    // section to its save form. The password and card summaries stay visible either way. A null
    // status throws.
    private fun contactInfo(status: Boolean?) {
        checkBeerClubSettings(false)
        if (status!!) {
            contact_info_layout.visibility = View.VISIBLE
            save_contact_info_layout.visibility = View.GONE
            change_password_info_layout.visibility = View.VISIBLE
            credit_card_info_layout.visibility = View.VISIBLE
            save_change_password_layout.visibility = View.GONE
            save_beer_club_settings_layout.visibility = View.GONE
            save_credit_card_layout.visibility = View.GONE
        } else {
            contact_info_layout.visibility = View.GONE
            save_contact_info_layout.visibility = View.VISIBLE
            change_password_info_layout.visibility = View.VISIBLE
            credit_card_info_layout.visibility = View.VISIBLE
            save_change_password_layout.visibility = View.GONE
            save_beer_club_settings_layout.visibility = View.GONE
            save_credit_card_layout.visibility = View.GONE
        }
    }

    // Unlike the other section toggles, this does not call checkBeerClubSettings. Its false branch
    // also shows the saved beer club card instead of the card entry form.
    private fun beerClubInfo(status: Boolean?) {

        if (status!!) {
            beer_club_settings_info_layout.visibility = View.VISIBLE
            save_beer_club_settings_layout.visibility = View.GONE
            contact_info_layout.visibility = View.VISIBLE
            change_password_info_layout.visibility = View.VISIBLE
            credit_card_info_layout.visibility = View.VISIBLE
            save_change_password_layout.visibility = View.GONE
            save_contact_info_layout.visibility = View.GONE
            save_credit_card_layout.visibility = View.GONE
        } else {
            beer_club_settings_info_layout.visibility = View.GONE
            save_beer_club_settings_layout.visibility = View.VISIBLE
            contact_info_layout.visibility = View.VISIBLE
            change_password_info_layout.visibility = View.VISIBLE
            credit_card_info_layout.visibility = View.VISIBLE
            save_change_password_layout.visibility = View.GONE
            save_contact_info_layout.visibility = View.GONE
            save_credit_card_layout.visibility = View.GONE
            beer_club_saved_card_layout.visibility = View.VISIBLE
            beer_club_credit_card_layout.visibility = View.GONE
        }
    }

    private fun creditCardInfo(status: Boolean?) {
        checkBeerClubSettings(false)
        if (status!!) {
            credit_card_info_layout.visibility = View.VISIBLE
            save_credit_card_layout.visibility = View.GONE
            contact_info_layout.visibility = View.VISIBLE
            change_password_info_layout.visibility = View.VISIBLE
            save_change_password_layout.visibility = View.GONE
            save_contact_info_layout.visibility = View.GONE
            save_beer_club_settings_layout.visibility = View.GONE
        } else {
            credit_card_info_layout.visibility = View.GONE
            save_credit_card_layout.visibility = View.VISIBLE
            contact_info_layout.visibility = View.VISIBLE
            change_password_info_layout.visibility = View.VISIBLE
            save_change_password_layout.visibility = View.GONE
            save_contact_info_layout.visibility = View.GONE
            save_beer_club_settings_layout.visibility = View.GONE

        }
        // Picks saved-card or entry form whatever the status is. creditCardValue starts empty, so
        // the entry form shows until a card value is set.
        if (!TextUtils.isEmpty(creditCardValue)) {
            loyalty_saved_card_layout.visibility = View.VISIBLE
            credit_card_layout.visibility = View.GONE
            credit_card_delete_button.visibility = View.VISIBLE
        } else {
            credit_card_layout.visibility = View.VISIBLE
            loyalty_saved_card_layout.visibility = View.GONE
            credit_card_delete_button.visibility = View.GONE
        }

    }


    private fun myAddressInfo() {
        val addressListsFragment = BjsAddressListsFragment()
        // Adding the replacement to the back stack lets Back return to this profile.
        // fragmentManager!! throws if the fragment is detached.
        fragmentManager!!.beginTransaction()
            .replace(R.id.frame_container, addressListsFragment, "addresses")
            .addToBackStack(null).commit()
    }

    private fun historyInfo() {
        val fragmentManager = fragmentManager
        fragmentManager!!.beginTransaction()
            .replace(R.id.frame_container, BjsHistoryFragment(), "history")
            .addToBackStack(null).commit()
    }

    private var mostVisitedList: List<MostVisitedEntity>? = null

    override fun setMostVisitedBJSLocationSpinnerAdapter(mostVisitedValues: Array<String>?) {

        try {
            // Skipped when the fragment is detached, since both adapters need an activity context.
            if (activity != null) {
                // A null mostVisitedValues throws here, and the catch below only logs it, leaving
                // the spinner unchanged.
                mostVisitedAdapter = ArrayAdapter<String>(
                    activity!!, R.layout.dropdownlist,
                    R.id.list_text, mostVisitedValues!!
                )
                var repeat = 0
                // Runs once per stored most-visited location. Each pass ends by installing
                // mostVisitedAdapter, so after one or more passes the spinner shows
                // mostVisitedValues; with zero stored locations it keeps whatever adapter it
                // already had.
                val mostVisitedSize = bjsDBOpenHelper!!.allMostVisitedBJLocation.size
                while (repeat < mostVisitedSize) {
                    val guestUserAdapter =
                        CustomSpinnerAdapterGuestUser(
                            activity,
                            R.layout.customize_simple_spinner_item_guest_user,
                            mostVisitedValues,
                            15f
                        )
                    guestUserAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinner_preferred_location!!.adapter = guestUserAdapter
                    spinner_preferred_location!!.adapter = mostVisitedAdapter
                    repeat++
                }
            }
        } catch (e: Exception) {
            // Any failure is logged at INFO and swallowed, so the caller never sees it.
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    private var getBjsSiteList: GetBJsSiteList? = null
    override fun loadSiteListAPIData() {
        try {
            if (BjsUtility.isNetworkAviable(activity)) {
                // Throws if the fragment has no context or mostVisitedList is still null; either
                // way the catch logs it and no request is made.
                getBjsSiteList = GetBJsSiteList(context!!, progressbar_preferred_location!!, mostVisitedList!!)
                // AsyncTask.execute throws IllegalStateException on a task that is running or
                // finished, so this check keeps a running task from being started again.
                if (getBjsSiteList!!.status != AsyncTask.Status.RUNNING) {
                    getBjsSiteList!!.execute()
                    getBjsSiteList!!.setBjsSiteListener(this)
                }
            } else {
                // When offline only a dialog is shown, and getBjsSiteList keeps its previous
                // value.
                BjsUtility.displayNetworkAccessibleDialog(
                    activity
                )
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    internal var bjsDBOpenHelper: BjsDBOpenHelper? = null

    // Acts only when the code matches ENTER_FIRST_NAME; any other code is ignored, as is a call
    // after the view is gone and the field is null. The three setters below follow the same rule.
    override fun setFirstNameError(code: UpdateProfileErrorCode) {

        if (edit_first_name_et != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_FIRST_NAME.id) {
                edit_first_name_et!!.error = "Please Enter First Name."
                edit_first_name_et!!.requestFocus()
                changeErrorImage(view_first_name, first_name_ti, false)

            }
        }
    }

    override fun setLastNameError(code: UpdateProfileErrorCode) {
        if (edit_last_name_et != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_LAST_NAME.id) {
                edit_last_name_et!!.error = "Please Enter Last Name."
                edit_last_name_et!!.requestFocus()
                changeErrorImage(view_last_name, last_name_ti, false)
            }
        }
    }

    override fun setEmailError(code: UpdateProfileErrorCode) {
        if (edit_email != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_EMAIL.id) {
                edit_email!!.error = "Please Enter Email."
                edit_email!!.requestFocus()
                changeErrorImage(view_email, email_ti, false)
            }
        }
    }

    override fun setInvalidEmailError(code: UpdateProfileErrorCode) {
        if (edit_email != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_EMAIL.id) {
                edit_email!!.error = "Please Enter A Valid Email."
                edit_email!!.requestFocus()
                changeErrorImage(view_email, email_ti, false)
            }
        }
    }

}
