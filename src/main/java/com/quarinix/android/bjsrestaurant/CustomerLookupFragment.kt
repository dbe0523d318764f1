/*
 * Runs a customer lookup screen. onCreateView checks that every required child view exists and
 * wraps them in a CustomerLookupBinding. onViewCreated then gives those bound views asset fonts, a
 * text watcher and click listeners. A GoogleApiClient is built in onActivityCreated, connected in
 * onStart and disconnected in onStop, and on connection it asks the fused provider for the last
 * location. onCustomerLookupResult either pushes a CustomerMatchFragment holding the results or
 * shows a bottom sheet using the typefaces loaded earlier, so the binding and fonts must exist
 * before results arrive.
 */
package com.quarinix.android.bjsrestaurant

import app.telemetry.EventLogger
import app.tracking.CartAction
import app.tracking.EventCategory
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import app.ui.binding.CustomerLookupBinding
import callbacks.CustomerLookupCallback
import app.listeners3.AccountClickListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import app.ui.LoadingDialog
import net.jalvovia.InvokeDispatcher
import java.io.Serializable
import java.util.logging.Level
import java.util.logging.Logger
import app.listeners.DispatchingListener
import app.listeners.MultiTextWatcher
import app.listeners.VisibilityRunnable
import app.listeners3.DispatchCallbacks

/**
 * The fragment is its own API client, lookup result and focus listener, so `this` is passed
 * straight to the client builder, the dispatcher and the input field; each `activity!!` and
 * `context!!` below throws if the fragment is detached.
 */
@SuppressLint("UseRequireInsteadOfGet")
class CustomerLookupFragment : Fragment(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, CustomerLookupCallback, View.OnFocusChangeListener {

    /**
     * Set in onActivityCreated and dereferenced with !! in onStart and onStop, which rely on the
     * lifecycle running onActivityCreated first.
     */
    var apiClient: GoogleApiClient? = null
    /**
     * Null until onViewCreated loads it, and the failure bottom sheet assigns it as it stands.
     */
    var bodyTypeface: Typeface? = null
    var boldTypeface: Typeface? = null
    /**
     * Resolved against the root of the app's assets folder.
     */
    private val boldFontFile = "Metropolis-Bold.ttf"
    var bottomSheet: BottomSheetDialog? = null
    /**
     * One-slot array, the shape EditText.setFilters takes; onViewCreated fills slot 0 with a
     * 50-character LengthFilter.
     */
    @JvmField internal val maxFiftyCharFilters = arrayOfNulls<InputFilter>(1)
    /**
     * One-slot array like maxFiftyCharFilters, given a 10-character LengthFilter in onViewCreated.
     */
    @JvmField internal val maxTenCharFilters = arrayOfNulls<InputFilter>(1)
    var mediumTypeface: Typeface? = null
    var semiBoldTypeface: Typeface? = null
    /**
     * Its name, the class name, is also passed as the event source in onViewCreated.
     */
    val logger = Logger.getLogger(CustomerLookupFragment::class.java.name)
    /**
     * Obtained in onViewCreated and dismissed in onStop when present.
     */
    var progressDialog: LoadingDialog? = null
    var lookupQuery: String? = null
    var textWatcher: MultiTextWatcher? = null
    /**
     * Null until onCreateView has found every required view; the later methods dereference it with
     * !!.
     */
    var binding: CustomerLookupBinding? = null

    /**
     * Holds the last list passed to onCustomerLookupResult with success true.
     */
    var customerLookups: List<*>? = null
    /**
     * Created on the first successful connection and reused on later ones.
     */
    var locationClient: FusedLocationProviderClient? = null

    /**
     * A failed connection is ignored, so no location is requested and the screen keeps working
     * without it.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    /**
     * Suspension is also ignored; onConnected requests the location again after a reconnect.
     */
    override fun onConnectionSuspended(cause: Int) {

    }

    /**
     * Asks for the last known location only when fine location permission is already granted;
     * otherwise it does nothing and does not request permission.
     */
    override fun onConnected(bundle: Bundle?) {
        val permissionCheck = ContextCompat.checkSelfPermission(
            activity!!,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

            if (locationClient == null) {
                locationClient = LocationServices.getFusedLocationProviderClient(activity!!)
            }

            val lastLocationTask = locationClient!!.lastLocation

            // The success result goes through a DispatchingListener wrapping an InvokeDispatcher
            // bound to this fragment, and failures go to a DispatchCallbacks listener.
            val dispatcher = InvokeDispatcher(5, this)
            lastLocationTask.addOnSuccessListener(DispatchingListener(18, dispatcher)).addOnFailureListener(DispatchCallbacks(29))
        }
    }

    /**
     * Looks up each required view in a fixed order and builds the binding only when all are found.
     * For example, with footerImage missing, `id` still holds R.id.footerImage when the chain
     * exits, and the exception names it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_lookup, container, false)
        // Last view looked up; reported if it is missing from the layout
        var id: Int

        id = R.id.btn_continue_guest
        val button = view.findViewById<View>(R.id.btn_continue_guest) as Button?
        if (button != null) {
            id = R.id.footerImage
            val imageView = view.findViewById<View>(R.id.footerImage) as ImageView?
            if (imageView != null) {
                id = R.id.login_divider_c
                var findViewById = view.findViewById<View>(R.id.login_divider_c)
                if (findViewById != null) {
                    id = R.id.login_divider_d
                    findViewById = view.findViewById<View>(R.id.login_divider_d)
                    if (findViewById != null) {
                        id = R.id.login_fields
                        val linearLayout = view.findViewById<View>(R.id.login_fields) as LinearLayout?
                        if (linearLayout != null) {
                            id = R.id.lookup_edit_text
                            val editText = view.findViewById<View>(R.id.lookup_edit_text) as EditText?
                            if (editText != null) {
                                id = R.id.lookup_clear
                                val textView = view.findViewById<View>(R.id.lookup_clear) as TextView?
                                if (textView != null) {
                                    id = R.id.lookup_input_row
                                    val relativeLayout = view.findViewById<View>(R.id.lookup_input_row) as RelativeLayout?
                                    if (relativeLayout != null) {
                                        id = R.id.lookup_input_layout
                                        val textInputLayout = view.findViewById<View>(R.id.lookup_input_layout) as TextInputLayout?
                                        if (textInputLayout != null) {
                                            id = R.id.lookup_message
                                            val messageText = view.findViewById<View>(R.id.lookup_message) as TextView?
                                            if (messageText != null) {
                                                id = R.id.lookup_underline
                                                val underline = view.findViewById<View>(R.id.lookup_underline)
                                                if (underline != null) {
                                                    id = R.id.login_buttons
                                                    val linearLayout2 = view.findViewById<View>(R.id.login_buttons) as LinearLayout?
                                                    if (linearLayout2 != null) {
                                                        id = R.id.lookup_title
                                                        val titleText = view.findViewById<View>(R.id.lookup_title) as TextView?
                                                        if (titleText != null) {
                                                            id = R.id.btnGuest
                                                            val secondaryButton = view.findViewById<View>(R.id.btnGuest) as Button?
                                                            if (secondaryButton != null) {
                                                                // The inflated root must be a RelativeLayout, or
                                                                // this cast throws ClassCastException.
                                                                binding = CustomerLookupBinding(view as RelativeLayout, button, editText,
                                                                    textView, textInputLayout, messageText, underline, titleText, secondaryButton)
                                                                // Reads the package version; a NameNotFoundException
                                                                // is logged and printed, and setup continues.
                                                                try {
                                                                    val packageManager = activity!!.packageManager
                                                                    val versionName = packageManager.getPackageInfo(activity!!.packageName, 0).versionName
                                                                } catch (e: PackageManager.NameNotFoundException) {
                                                                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                                                                    e.printStackTrace()
                                                                }
                                                                (activity as BjsMainActivity).prepareLoginScreen()
                                                                val arguments = arguments
                                                                if (arguments != null) {
                                                                    arguments.getString("Link")
                                                                    arguments.getString("LinkEmail")
                                                                }
                                                                // The helper is constructed here, and its result is
                                                                // not kept.
                                                                BjsDBOpenHelper(activity, null)
                                                                // Hides the static bottom navigation while the
                                                                // lookup is shown; it throws if that view has not
                                                                // been set.
                                                                BjsMainActivity.bottomNavigationView!!.visibility = View.GONE
                                                                (activity as AppCompatActivity).supportActionBar
                                                                (activity as AppCompatActivity).supportActionBar!!.hide()
                                                                (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)
                                                                // Returns the same view that was inflated, now held
                                                                // by the binding as its root.
                                                                return binding!!.root as RelativeLayout
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the findViewById calls above returned null.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    /**
     * Builds the client with the location API, and this fragment receives both connection and
     * failure callbacks; connect is left to onStart.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        apiClient = GoogleApiClient.Builder(activity!!)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
    }

    /**
     * On success it pushes the match screen with the results. On failure it shows a non-cancelable
     * bottom sheet whose buttons go back to this fragment.
     */
    override fun onCustomerLookupResult(errorOccurred: String, success: Boolean, customerLookups: List<*>) {
        if (success) {
            this.customerLookups = customerLookups
            val customerMatchFragment = CustomerMatchFragment()
            val bundle = Bundle()
            // Throws ClassCastException if the list implementation passed in is not Serializable.
            bundle.putSerializable("userDetails", customerLookups as Serializable)
            customerMatchFragment.arguments = bundle
            val fragmentManager = fragmentManager
            val bjsApplication = BjsApplication.instance
            // Sets the shared application flags to mark arrival from customer lookup rather than
            // sign-up; the instance must already exist.
            bjsApplication!!.isFromCustomerLookup = true
            val bjsApplication2 = BjsApplication.instance
            bjsApplication2!!.isFromSignUp = false
            // Replacing the container and adding to the back stack under "UserDetails" lets Back
            // return to this lookup screen.
            val beginTransaction = fragmentManager!!.beginTransaction()
            beginTransaction.replace(R.id.login_fragment_container_view, customerMatchFragment, "UserDetails")
            beginTransaction.addToBackStack("UserDetails")
            beginTransaction.commit()
        } else {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; the view is
            // inflated with no parent, so the sheet supplies its layout parameters.
            val rootView = (activity!!.getSystemService("layout_inflater") as LayoutInflater).inflate(R.layout.layout_login_bottomsheet, null)
            bottomSheet = BottomSheetDialog(activity!!, R.style.BottomSheetDialog)
            bottomSheet!!.setContentView(rootView)
            bottomSheet!!.show()

            // The sheet's views are found only after setContentView, and every !! below throws if
            // that layout lacks the id.
            val notificationTitle = bottomSheet!!.findViewById<TextView>(R.id.notification_title)
            val close = bottomSheet!!.findViewById<ImageView>(R.id.imgClose)
            notificationTitle!!.typeface = semiBoldTypeface
            val notificationMessage = bottomSheet!!.findViewById<TextView>(R.id.notification_text)
            notificationMessage!!.typeface = bodyTypeface
            val btnCallUs = bottomSheet!!.findViewById<Button>(R.id.btn_call_us)
            btnCallUs!!.typeface = mediumTypeface
            val btnTryAgain = bottomSheet!!.findViewById<Button>(R.id.btn_try_again)
            btnTryAgain!!.typeface = mediumTypeface
            // Color 0 is fully transparent ARGB, so only the sheet's own layout background shows.
            bottomSheet!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            // Back and outside taps do nothing, so only the listeners set below can close the
            // sheet.
            bottomSheet!!.setCancelable(false)
            notificationTitle.text = context!!.resources.getString(R.string.sorry_couldnt_find)
            notificationMessage.text = context!!.resources.getString(R.string.lookup_error)
            // The close, try-again and call-us buttons each get an AccountClickListener with its
            // own code and this fragment.
            close!!.setOnClickListener(AccountClickListener(2, this))
            btnTryAgain.setOnClickListener(AccountClickListener(3, this))
            btnCallUs.setOnClickListener(AccountClickListener(4, this))
        }
    }

    /**
     * Switches the underline drawable and hint text style together, so the underline and the hint
     * always show the same focus state.
     */
    fun updateInputBackground(view: View, layout: TextInputLayout, focused: Boolean) {
        if (focused) {
            view.background = ContextCompat.getDrawable(context!!, R.drawable.edittext_focused_underline)
            layout.setHintTextAppearance(R.style.HintTextFocused)
        } else {
            view.background = ContextCompat.getDrawable(context!!, R.drawable.edittext_normal_underline)
            layout.setHintTextAppearance(R.style.HintTextNormal)
        }
    }

    /**
     * On focus, the clear button is handed to a VisibilityRunnable after 100 ms. On losing focus
     * with text, it is shown and focus returns to the input, which calls onFocusChange again with
     * hasFocus true. With no text it becomes INVISIBLE, which keeps its space in the layout.
     */
    fun updateClearButton(hasFocus: Boolean, editText: EditText, clearButton: TextView) {
        if (hasFocus) {
            Handler().postDelayed(VisibilityRunnable(clearButton, 5), 100L)
        } else if (editText.text.length > 0) {
            clearButton.visibility = View.VISIBLE
            (binding!!.inputField as EditText).requestFocus()
        } else {
            clearButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Only the lookup input is handled, and focus changes from any other view are ignored; a null
     * view throws.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (view!!.id) {
            R.id.lookup_edit_text -> updateClearButton(hasFocus, binding!!.inputField as EditText, binding!!.clearButton as TextView)
        }
    }

    /**
     * Connects each time the fragment becomes visible, pairing with the disconnect in onStop.
     */
    override fun onStart() {
        apiClient!!.connect()
        super.onStart()
    }

    /**
     * Disconnects and closes any loading dialog so neither stays active while the fragment is
     * stopped.
     */
    override fun onStop() {
        apiClient!!.disconnect()
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        super.onStop()
    }

    /**
     * Relies on onCreateView having built the binding; every binding!! here throws otherwise.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        EventLogger.submitEvent(CartAction.APP_ACTIVE, logger.name)
        EventLogger.submitTypedEventWithData(EventCategory.PRODUCT, logger.name, null)
        // ADJUST_PAN shifts the window so the focused field stays visible without resizing the
        // layout, and STATE_VISIBLE opens the keyboard when the screen appears.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // The dialog is created here and later shown or closed by other code, with onStop
        // dismissing it.
        progressDialog = LoadingDialog.obtain(activity)
        // Typeface.createFromAsset throws if the font file is missing from assets, which would
        // stop the view setup.
        boldTypeface = Typeface.createFromAsset(activity!!.assets, boldFontFile)
        bodyTypeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Book.ttf")
        mediumTypeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")
        semiBoldTypeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-SemiBold.ttf")
        (binding!!.messageText as TextView).typeface = bodyTypeface
        (binding!!.secondaryButton as Button).typeface = boldTypeface
        (binding!!.primaryButton as Button).typeface = boldTypeface

        (binding!!.inputField as EditText).onFocusChangeListener = this
        (binding!!.titleText as TextView).typeface = mediumTypeface
        (binding!!.inputField as EditText).typeface = bodyTypeface

        // A LengthFilter truncates any input past its limit, for example an 11-character paste
        // keeps only the first 10; these arrays are not attached to a field in this method.
        maxTenCharFilters[0] = InputFilter.LengthFilter(10)
        maxFiftyCharFilters[0] = InputFilter.LengthFilter(50)

        // One watcher is created and kept in a field, then attached to the input field below.
        textWatcher = MultiTextWatcher(4, this)

        (binding!!.inputField as EditText).addTextChangedListener(textWatcher)
        BJSRestaurantDB(activity)
        (binding!!.primaryButton as Button).setOnClickListener(AccountClickListener(0, this))
        (binding!!.secondaryButton as Button).setOnClickListener(AccountClickListener(1, this))
    }


    companion object {
        /**
         * A compile-time constant, inlined at each Kotlin use site.
         */
        const val ZERO_VALUE = 0
    }

}
