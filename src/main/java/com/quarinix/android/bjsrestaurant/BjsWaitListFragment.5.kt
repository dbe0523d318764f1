package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import java.util.logging.Level
import java.util.logging.Logger

class BjsWaitListFragment() : Fragment() , OnGetWaitListResponse,View.OnTouchListener,GPSStateDetectorInterface,CreateCustomerAccountInterface,
    View.OnFocusChangeListener {
    lateinit var map: BJSRestaurantDB

    lateinit var address: TextView
    private var maddress: String? = null
    private var mcity: String? = null
    private var mstate: String? = null
    private var mresturantName: String? = null
    private var mphone: String? = null
    private var siteid: String? = null
    lateinit var firstNameGuestUser: EditText
    lateinit var lastNameGuestUser: EditText
    lateinit var emailView: EditText
    private lateinit var btuWaitlist: Button
    lateinit var typefaceBold: Typeface
    private lateinit var typefaceBlock: Typeface
    lateinit var georgiaBold: Typeface
    private var email: String? = null

    lateinit var firstName: String
    lateinit var lastName: String
    private var phnText: String? = null
    private var logger: Logger = Logger.getLogger(BjsWaitListFragment::class.java.name)
    private var partySizeNumber: Int = 0

    private var showConfirmation: Boolean = false

    lateinit var instructionEtEd: EditText
    private var phoneEtEd: EditText? = null

    private var hintFirstName: TextView? = null
    private var hintLastName: TextView? = null
    private var hintEmail: TextView? = null
    private var hintPhone: TextView? = null
    private var hintInstruction: TextView? = null

    /**
     * An empty string means no time was picked, and the arrival row is then hidden.
     */
    private var selectedWaitTimeFromPicker: String? = ""

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.first_name_guest_user -> focusChanged(hasFocus, firstNameGuestUser, hintFirstName)
            R.id.last_name_guest_user -> focusChanged(hasFocus, lastNameGuestUser, hintLastName)
            R.id.email_et -> focusChanged(hasFocus, emailView, hintEmail)
            R.id.phone_et -> focusChanged(hasFocus, phoneEtEd, hintPhone)
            R.id.instruction_et -> focusChanged(hasFocus, instructionEtEd, hintInstruction)
        }
    }

    private fun focusChanged(hasFocus: Boolean?, editText: EditText?, hintText: TextView?) {
        // A null hasFocus throws here.
        if (hasFocus!!) {
            // On gaining focus the hint appears after 100 ms, and a null hint view is ignored.
            Handler().postDelayed({ hintText?.visibility = View.VISIBLE }, 100)
        } else {
            // On losing focus the hint stays only while the field has text. Here both views must
            // be non-null.
            val text = editText!!.text
            if (text.isNotEmpty()) {
                hintText!!.visibility = View.VISIBLE
            } else {
                hintText!!.visibility = View.INVISIBLE
            }
        }
    }

    private fun changeErrorImage(errorMessageLayout: View?, nameTi: TextInputLayout, isError: Boolean?) {
        // true selects the gray background and normal hint style, and false selects red and the
        // error hint style.
        if (isError!!) {
            errorMessageLayout!!.background = ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_gray)
            nameTi.setHintTextAppearance(R.style.HintTextStyle)
        } else {
            errorMessageLayout!!.background = ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_red)
            nameTi.setHintTextAppearance(R.style.ErrorHintTextStyle)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // When showConfirmation is set, the form submits itself on creation. The phone field
            // is filled first, so it already holds the stored guest number when the click runs.
            if (showConfirmation) {
                if(null != phoneEtEd){
                    val application = BjsApplication.getInstance()
                    // An empty stored number leaves the phone field and its hint as they are.
                    if (!TextUtils.isEmpty(application!!.guestMobileNumber)) {
                        phoneEtEd!!.setText( BjsApplication.getInstance()!!.guestMobileNumber )
                        hintPhone!!.visibility = View.VISIBLE
                    }
                }
                btuWaitlist.performClick();
            }
        } catch (e: Exception) {
            // Any failure here is logged at Level.ALL and not rethrown, so creation of the
            // fragment continues.
            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
        }
    }

    private fun showDialog(inst: String?, arrivalTimeFromPicker: String?) {
        val menuPopToast = Dialog(activity!!)
        val confirmDialog = menuPopToast
        menuPopToast.requestWindowFeature(Window.FEATURE_NO_TITLE)
        menuPopToast.setContentView(R.layout.waitlist_confirm)
        menuPopToast.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The back key cannot close the dialog; only the close icon or the apply button dismisses
        // it.
        menuPopToast.setCancelable(false)


        val closeIcon: ImageView = menuPopToast.findViewById(R.id.imageView1)
        val addToWaitListTv: TextView = menuPopToast.findViewById(R.id.add_to_wait_list)
        val address: TextView = menuPopToast.findViewById(R.id.address)
        val restaurantName: TextView = menuPopToast.findViewById(R.id.restaurant_name)
        val cityName: TextView = menuPopToast.findViewById(R.id.city_name_tv)
        val stateName: TextView = menuPopToast.findViewById(R.id.state_tv)
        val phoneNo: TextView = menuPopToast.findViewById(R.id.phone_no_tv)
        val arrivalTimeTv: TextView = menuPopToast.findViewById(R.id.txt_arrivaltime)
        val emailLinearLayout: LinearLayout = menuPopToast.findViewById(R.id.email_linear_layout)

        // Visibility depends on the stored picker value, but the text shown comes from the
        // arrivalTimeFromPicker argument. An empty stored value hides the row whatever the
        // argument holds.
        if (!selectedWaitTimeFromPicker!!.equals("", ignoreCase = true)) {
            if (selectedWaitTimeFromPicker != null) {
                arrivalTimeTv.visibility = View.VISIBLE
                val arivalTime = "<font color='#636567'>$arrivalTimeFromPicker</font>"
                arrivalTimeTv.text = Html.fromHtml("<font color='#5c5c5c'><b>Time : </b></font>" + arivalTime)
            } else {
                arrivalTimeTv.visibility = View.GONE
            }
        } else {
            arrivalTimeTv.visibility = View.GONE
        }

        //Color and Type Face Settings
        address.typeface = typefaceBlock
        restaurantName.typeface = georgiaBold
        cityName.typeface = typefaceBlock
        stateName.typeface = typefaceBlock
        phoneNo.typeface = typefaceBlock
        addToWaitListTv.typeface = georgiaBold
        phoneNo.paintFlags = phoneNo.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val instPopupTv: TextView = menuPopToast.findViewById(R.id.inst_popup)
        val instPopupValTv: TextView = menuPopToast.findViewById(R.id.inst_popup_value)
        val namePopupTv: TextView = menuPopToast.findViewById(R.id.name_popup)
        val time: TextView = menuPopToast.findViewById(R.id.textView2)
        val partySizepopupTv: TextView = menuPopToast.findViewById(R.id.partysize_popup)
        val nm: TextView = menuPopToast.findViewById(R.id.nm)
        val instTv: TextView = menuPopToast.findViewById(R.id.inst)
        val instLayOut: LinearLayout = menuPopToast.findViewById(R.id.linearLayout3)
        val tel: TextView = menuPopToast.findViewById(R.id.tel)
        val partySize: TextView = menuPopToast.findViewById(R.id.partysize_tv)
        val emailValue : TextView = menuPopToast.findViewById(R.id.email_value)
        val emailTv: TextView = menuPopToast.findViewById(R.id.email)


        // The email row is shown only for guest users and takes the current value of the email
        // field.
        if(BjsUtility.isGuestUser(activity!!)){

            emailValue.text = emailView.text.toString()
            emailLinearLayout.visibility = View.VISIBLE
        }else{
            emailLinearLayout.visibility = View.GONE
        }

        namePopupTv.typeface = typefaceBold
        emailTv.typeface = typefaceBold
        emailValue.typeface = typefaceBlock
        instPopupTv.typeface = typefaceBold
        partySizepopupTv.typeface = typefaceBold
        time.typeface = typefaceBold
        tel.typeface = typefaceBlock
        nm.typeface = typefaceBlock
        partySize.typeface = typefaceBlock
        instPopupValTv.typeface = typefaceBlock
        instTv.typeface = typefaceBlock

        val mApply: Button = menuPopToast.findViewById(R.id.button1)
        mApply.typeface = typefaceBold
        // partySizeNumber is zero-based, so 0 is shown as "1" and 3 as "4".
        partySize.text = "" + (partySizeNumber + 1).toString()

        var infoList: List<SiteEntity>? = map.getAddressDetails(siteid)
        if (null != infoList) {
            try {
                // Only the first site row is used. An empty list leaves the text views and the
                // stored m* fields unchanged.
                if (infoList.size > 0) {


                    mcity = infoList[0]!!.city
                    maddress = infoList[0]!!.address
                    mstate = infoList[0]!!.state
                    mphone = infoList[0]!!.phone
                    mresturantName = "Oakline's " + infoList[0]!!.siteName
                    // The comma separates city from state on one line; "Austin" is shown as
                    // "Austin,".
                    cityName.text = mcity!! + ","
                    address.text = maddress
                    stateName.text = mstate
                    phoneNo.text = mphone
                    restaurantName.text = mresturantName

                }
            } catch (e: Exception) {
                // A failure part-way, such as a null city under !!, keeps the fields already
                // assigned and skips the rest.
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        if (null != inst) {
            val string = inst
            // Trim leading and trailing whitespace to see whether any instruction was entered
            var startFound = false
            var startIndex = 0
            var endIndex = string.length - 1
            while (startIndex <= endIndex) {
                val index = if (startFound) endIndex else startIndex
                // Any character at or below a space counts as whitespace. For "  hi " the loop
                // stops at startIndex 2 and endIndex 3, giving "hi". For "   " startIndex passes
                // endIndex and the range is empty.
                val isEmpty = string[index] <= ' '
                if (!startFound) {
                    if (!isEmpty) {
                        startFound = true
                    } else
                        startIndex++
                } else {
                    if (!isEmpty)
                        break
                    else
                        endIndex--
                }
            }
            if (string.subSequence(startIndex, endIndex + 1).toString().isNotEmpty()) {
                instLayOut.visibility = View.VISIBLE
                // The untrimmed original text is shown; trimming only decides whether the row
                // appears.
                instPopupValTv.text = string

            } else {
                instLayOut.visibility = View.GONE
            }

        } else {
            instLayOut.visibility = View.GONE
        }

        phoneNo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(paramAnonymousView: View) {
                // mphone stays null until a site row has been read, and then the tap only shows a
                // toast.
                if (mphone != null) {
                    val uri = Uri.parse("tel: " + mphone!!)
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    startActivity(intent)
                } else {
                    Toast.makeText(activity!!, "phone no is not valid", Toast.LENGTH_SHORT).show()
                }

            }
        })

        nm.text = "$firstName $lastName"
        nm.setLineSpacing(8f, 1.1f)
        tel.text = phnText

        // The listeners are attached after show() but in the same main-thread pass, so no tap is
        // handled before they exist.
        confirmDialog.show()

        closeIcon.setOnClickListener { confirmDialog.dismiss() }

        mApply.setOnClickListener(object : View.OnClickListener {

            override fun onClick(paramAnonymousView: View) {
                var application = BjsApplication.getInstance()
                // The status-refresh flag is set before the request starts. The dialog then closes
                // without waiting for the request's result.
                application!!.setCallGetCustomerStatusAPIIfRequired(true)
                var waitListHttpAsyncTask = HttpAsyncTask()
                waitListHttpAsyncTask.execute("https://services1.waitlist.example/WaitService/WaitList.svc/PutOnWaitListP4")
                confirmDialog.dismiss()
            }
        })
    }


}
