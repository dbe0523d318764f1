package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.WaitlistEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.PhoneNumberValidation

/**
 * The fragment implements the waitlist response, touch, GPS state, account creation and focus
 * callbacks itself, so it can be passed wherever any of those listeners is expected.
 */
class BjsWaitListFragment : Fragment(), OnGetWaitListResponse, View.OnTouchListener,
    GPSStateDetectorInterface, CreateCustomerAccountInterface, View.OnFocusChangeListener {
    /**
     * Every lateinit field must be assigned before its first read; reading one earlier throws
     * UninitializedPropertyAccessException instead of giving null.
     */
    internal lateinit var instructionEtEd: EditText
    internal lateinit var waitlistEntity: WaitlistEntity

    internal lateinit var deviceOsVersion: String
    internal lateinit var appVersionName: String
    internal lateinit var deviceNameString: String
    internal lateinit var deviceIdString: String
    internal lateinit var deviceTypeString: String
    internal lateinit var txtWaitListEntry: TextView
    internal lateinit var selectedLocation: TextView
    internal lateinit var address: TextView
    internal lateinit var cityName: TextView
    internal lateinit var stateId: TextView

    internal lateinit var typefaceBold: Typeface
    internal lateinit var typefaceLight: Typeface
    internal lateinit var typefaceMedium: Typeface
    internal lateinit var georgiaBold: Typeface

    internal lateinit var firstName: String
    internal lateinit var lastName: String

    internal lateinit var contactNumberValidator: PhoneNumberValidation

    /**
     * Starts with a value, unlike the lateinit strings, so it can be read before anything assigns
     * it.
     */
    internal var seekbartext = "1"
    internal var flag = 1
    internal var main: String? = null
    internal var partysize: String? = null
    internal var phone: String? = null
    private var mphone: String? = null
    internal var password: String? = null
    internal var loyaltyId: String? = null
    internal var email: String? = null

    /**
     * These nullable strings start as null, so every read has to handle null.
     */
    private var siteid: String? = null
    private var mWaitTime: String? = null
    private var mWaitingPartSize: String? = null


    private var phonenum: String? = null
    private var mPlusMinGC2 = 0
    private var mPlusMaxGC5 = 0
    private var mPlusMinGC3 = 0
    private var mPlusMaxGC6 = 0
    private var mPlusMinGC4 = 0
    private var mPlusMaxGC7 = 0
    private var mPlusMinGC5 = 0
    private var mPlusMaxGC8 = 0
    private var mPlusMinGC6 = 0
    private var mPlusMaxGC9 = 0
    private var mPlusMinGC7 = 0
    private var mPlusMinGC8 = 0
    private var mPlusMinGC9 = 0
    private var mPlusMinGC10 = 0

    internal var partySizeNumber: Int = 0


    /**
     * These input layouts and views stay null until assigned, so every read has to handle null.
     */
    private var tiFirstName: TextInputLayout? = null
    private var tiLastName: TextInputLayout? = null
    private var tiPhone: TextInputLayout? = null
    private var tiEmail: TextInputLayout? = null
    private var tiInstruction: TextInputLayout? = null
    private var viewFirstName: View? = null
    private var viewLastName: View? = null
    private var viewPhone: View? = null
    private var viewEmail: View? = null
    private var viewInstruction: View? = null


    internal var prefs: SharedPreferences? = null
    /**
     * Unlike prefs, this is lateinit, so it has no null state and must be set before first use.
     */
    internal lateinit var map: BJSRestaurantDB

    private var popDialog: Dialog? = null
    internal var fragment: Fragment? = null
    internal var phoneNumber: String? = null

    internal var phoneEtEd: EditText? = null
    internal var seekBar: SeekBar? = null

    internal lateinit var lastNameGuestUser: EditText
    internal lateinit var firstNameGuestUser: EditText
    internal lateinit var emailView: EditText

}
