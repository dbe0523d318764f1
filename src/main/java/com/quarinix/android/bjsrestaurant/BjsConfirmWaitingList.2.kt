package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.graphics.Typeface
import android.location.LocationManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.GoogleApiClient
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.CancelOrderInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnGetWaitListResponse
import java.text.DateFormat
import java.util.logging.Logger

/**
 * The fragment is its own listener for check-in, wait-list and cancel-order responses, Google API
 * client connection events, toggle changes and GPS state changes, so every callback runs on this
 * instance.
 */
class BjsConfirmWaitingList : Fragment(), OnCheckInResponse, OnGetWaitListResponse, CancelOrderInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, CompoundButton.OnCheckedChangeListener, GPSStateDetectorInterface {

    private var letsEatButton: LinearLayout? = null
    private var removeBtn: Button? = null
    private var phonenuber: String? = null
    private var loyalityid: String? = null
    private var mWaitListId: String? = null
    private var siteid: String? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, whereas
     * mCheckInButtonAvailable below reads as an empty string until set.
     */
    internal lateinit var mLetsEatAvailable: String
    internal var mCheckInButtonAvailable = ""
    internal lateinit var popDialog: Dialog
    private var mGeoFencing: String? = null
    private var mCity: String? = null
    private var mWaitListRequestId: String? = null
    private var mDineInOrderId: String? = null
    private var checkInId: String? = null
    private var isCancelOrder = false

    internal var locationManager: LocationManager? = null
    internal lateinit var restaurantDBObject: BJSRestaurantDB
    /**
     * The logger is named with this class's fully qualified name.
     */
    internal var logger = Logger.getLogger(BjsConfirmWaitingList::class.java.getName())

    /**
     * These views are lateinit, so touching any of them before assignment throws.
     */
    internal lateinit var checkInBtn: LinearLayout
    internal lateinit var firstlayout: LinearLayout
    internal lateinit var checkInText: TextView
    internal lateinit var pleaseEnableTV1: TextView
    internal lateinit var pleaseEnableTV2: TextView
    internal lateinit var locationDisableText: TextView
    private lateinit var waitListToggleBtn: ToggleButton
    internal lateinit var textDesc1: TextView
    internal lateinit var textDesc2: TextView
    internal lateinit var date1: TextView
    internal lateinit var formatter: DateFormat

    private var typefaceBold: Typeface? = null
    private var typefaceBlock: Typeface? = null

}
