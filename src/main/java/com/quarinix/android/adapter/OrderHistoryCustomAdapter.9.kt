package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.async.AddReOrderToShoppingCart
import com.quarinix.android.bjsentities.BjsViewUtility
import com.quarinix.android.bjsentities.OrderHistoryEntity
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsrestaurant.BjsAddressListFragment
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsNoAddressFragment
import com.quarinix.android.bjsrestaurant.BjsShoppingCartFragment
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment
import com.quarinix.android.bjsrestaurant.CustomSpinnerAdapter
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.BjsTimeValidator
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Adapter behind the order history list that also runs the reorder dialog. It takes the order
 * type, date, time, party size and delivery address, then fills the shopping cart with the chosen
 * order.
 */
class OrderHistoryCustomAdapter : BaseAdapter(), Refreshlist, CompoundButton.OnCheckedChangeListener, DeliveryTimeListener,
        View.OnLayoutChangeListener, OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface, OrderTypeInterface {
    private lateinit var context: Context
    /**
     * Its orderId is passed to the cart task, so data must be set before continue is tapped.
     */
    var data: OrderHistoryEntity? = null

    private var mPartySize: String? = null
    private var logger = Logger.getLogger(OrderHistoryCustomAdapter::class.java.name)
    private var repeatOrderTime: String? = null

    private var seekBar: SeekBar? = null
    private var seekbartext: String? = "1"
    private var maxpepole: TextView? = null
    private var ordertypeSpiner: Spinner? = null
    private var map: BJSRestaurantDB? = null
    private var dialog: View? = null
    private var mHelper: BjsDBOpenHelper? = null
    private var fragment: Fragment? = null

    private var primaryAddressStateName: String? = null
	private var primaryAddressTotalAddress1: String? = null
	private var primaryAddressZipCode: String? = null
	private var primaryAddressCityName: String? = null
    private var primaryAddressPhone: String? = null


    private var checkloyalty: Boolean= false;

// modetype Array
    private lateinit var serachstatelist: ArrayList<String>
    private lateinit var typefacemedium: Typeface

    private var fromAddressList: Boolean = false
    private var deliveryLayout: RelativeLayout? = null
    private var deliverySelectAddress: LinearLayout? = null
    private var deliveryLl: LinearLayout? = null
    private var txtGetAddressDelivery: TextView? = null
    private var txtStateDelivery: TextView? = null
    private var txtZipDelivery: TextView? = null
    private var txtPhoneDelivery: TextView? = null
    private var txtDinningDelivery: TextView?= null

    private var isFromPartialReOrderFlag: Boolean = false
	/**
	 * Used to look up the site row and to validate the chosen time, so it must be set before the
	 * dialog is built.
	 */
	private var msiteid: String? = null
    private var reorderDialogFragment: ReorderDialogFragment? = null
	private var linercurbside: LinearLayout? = null
    private var edtCarModel: EditText? = null

	private var carModelDescription: String = ""
    
    private var cal: Calendar? = null
    private var opentime: String? = null
    private var closingDate: Date? = null
    private var calen: Calendar? = null
    private var timezoneTiming: String? = null
    private var savetime: String? = null
    private var savedate: String? = null

    private var mode: String? = null
    private var dateFlag: Boolean = false


    private var selectedIndex: Int = 0
    private var sitelist: List<SiteEntity>? = null
    private var mDisplaydate: String? = null
    private var msheardate: String? = null
	private var c: Calendar? = null
    private var msysTime: String? = null
    private var _min: String? = null
    private var _setDate: Date? = null
    private var deliveryDateSetFlag: Boolean = false
    private var deliveryFlag: Boolean = false
    private var invalidDeliveryTime: Boolean = false
    private var bjsTimeSelectionFragment: BjsTimeSelectionFragment? = null

    private var daystring: String? = null
    private var monthstring: String? = null
    private var hournew: Int = 0
    private var modename: String? = null
    private var pos: Int = 0
    private var posi: String? = null
    private var posinnumber: String? = null
    private var positionnumberget: Int = 0
    private var deliveryAvailable: String? = null
    private var curbsidavailable: String? = null


    private var typeofmode: String? = null
    private var timeSet: String? = ""

    /**
     * These fields belong to the class rather than to an instance. Every adapter shares them, so
     * opening a new dialog replaces the views and flags set by any earlier one.
     */
    companion object {
        private var btu_continutomenu: Button? = null
        private var btu_date: ImageView? = null
        private var day: Int = 0
        private var delivery_select_address_btn: Button? = null
        private var hour: Int = 0
        private var liear_partysize: LinearLayout? = null
        private var linearseekbar: LinearLayout? = null
        private var mSetTime: String? = null
        private var mSystemdate: String? = null
        private var mholidaytime: Boolean = false
        private var min: Int = 0
        private var minutes: Int = 0
        private var month: Int = 0
        private var textView4: TextView? = null
        private var time: String? = null
        private var title: TextView? = null
        private var tomdate: Boolean = false
        private var txt_date: TextView? = null
        private var txt_delivery_layout: LinearLayout? = null
        private var txt_seekbar: TextView? = null
        private var txt_timer: TextView? = null
        private var year: Int = 0
        private var mservicenotworking: Boolean = true
        private var timerclick: Boolean = true
        private var mrestaurentclosedtime: Boolean = true
        private var mdatebutton: Boolean = true
        private var mTimeutton: Boolean = true
    }




    // Builds the reorder dialog: finds and styles its views, fills the order-type spinner and the
    // party size and time controls, and wires the click and selection listeners.
    private fun createReOrderPopUp(dialog: View, order: Int) {
        /**
         * Setting Custom Fonts Here
         */
        val font_Georgia_italic = Typeface.createFromAsset(context.assets, "georgiaz.ttf")
        val font_Gotham_Book = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
        val font_Gotham_Bold = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")

        this.dialog = dialog


        txtDinningDelivery = dialog.findViewById(R.id.txt_dinning_delivery)
        txtDinningDelivery!!.typeface = font_Georgia_italic
        //setting ordertype array adapter
        ordertypeSpiner = dialog.findViewById(R.id.spinnerId)

        txt_date = dialog.findViewById(R.id.txt_date)
        title = dialog.findViewById(R.id.txtorder)

        seekBar = dialog.findViewById(R.id.seekBarinorderhistory)

        txt_seekbar = dialog.findViewById(R.id.txt_seekbar)

        btu_date = dialog.findViewById(R.id.btu_date)

        txt_timer = dialog.findViewById(R.id.txt_timer)

        deliveryLayout = dialog.findViewById(R.id.delivery_layout)
        deliverySelectAddress = dialog.findViewById(R.id.delivery_select_address)
        deliveryLl = dialog.findViewById(R.id.delivery_ll)
        
		linercurbside = dialog.findViewById(R.id.linercurbside)

        edtCarModel = dialog.findViewById(R.id.edt_carmodel)
        edtCarModel!!.setTypeface(font_Gotham_Book)
        linercurbside!!.visibility = View.GONE

        val location = dialog.findViewById<TextView>(R.id.locationId)//defaultlocation



        txtGetAddressDelivery = dialog.findViewById(R.id.txt_getaddress_delivery)
        txtGetAddressDelivery!!.typeface = font_Gotham_Book

        repeatOrderTime = SharedPreferenceData.getSaveModeSelect(context).getString("time", null)

        txt_date!!.text = currentlySelectedDate

		// A time saved by an earlier selection is restored, and the date text is refreshed to
		// match.
		if (repeatOrderTime != null && repeatOrderTime!!.length > 0) {
            setCurrentDateTime()
        }
        
		primaryAddressStateName = SharedPreferenceData.getPrimaryAddressState(context).getString("SAVE_PRIMARY_ADDRESS_STATE", null)
       	primaryAddressTotalAddress1 = SharedPreferenceData.getPrimaryAddressTotalAddress(context).getString("SAVE_PRIMARY_ADDRESS", null)
        primaryAddressCityName = SharedPreferenceData.getPrimaryAddressCity(context).getString("SAVE_PRIMARY_ADDRESS_CITY", null)
        primaryAddressZipCode = SharedPreferenceData.getPrimaryAddressZipCode(context).getString("SAVE_PRIMARY_ADDRESS_ZIPOCODE", null)
        primaryAddressPhone = SharedPreferenceData.getPrimaryAddressPhone(context).getString("SAVE_PRIMARY_ADDRESS_PHONE", null)

        checkloyalty = SharedPreferenceData.getcheckLoality(context).getBoolean("checkLoayality", false)
        txtStateDelivery = dialog.findViewById(R.id.txt_city_delivery)
        txt_delivery_layout = dialog.findViewById(R.id.txt_delivery_layout)
        delivery_select_address_btn = dialog.findViewById(R.id.delivery_select_address_btn)

        txtZipDelivery = dialog.findViewById(R.id.txt_zip_delivery)
        txtPhoneDelivery = dialog.findViewById(R.id.txt_phone_delivery)

        // The delivery address block is shown only to loyalty users or when coming back from the
        // address list. The address fields are filled from the saved primary address.
        if (!checkloyalty && (!fromAddressList)) {
            txt_delivery_layout!!.visibility = View.GONE
            deliveryLl!!.visibility = View.GONE
        } else {
            txtGetAddressDelivery!!.text = primaryAddressTotalAddress1
            txtStateDelivery!!.text = "$primaryAddressCityName, $primaryAddressStateName, "
            delivery_select_address_btn!!.typeface = font_Gotham_Bold
            txtZipDelivery!!.typeface = font_Gotham_Book
            txtZipDelivery!!.text = primaryAddressZipCode
            txtPhoneDelivery!!.typeface = font_Gotham_Book
            txtPhoneDelivery!!.text = primaryAddressPhone
            deliveryLl!!.visibility = View.VISIBLE
            txt_delivery_layout!!.visibility = View.VISIBLE
        }


        // The address button has several paths. Non-loyalty guests get the delivery popup, and
        // other non-loyalty users go to add an address. Loyalty guests get the popup with the
        // dialog left open. Loyalty users without an address go to the no-address screen. Everyone
        // else goes to the address list.
        delivery_select_address_btn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!(checkloyalty)) {
                    if (BjsUtility.isGuestUser(context)) {
                        reorderDialogFragment!!.dismiss()
                        showDeliveryPopup()
                    } else {
                        navigateToBjsAddAddressFragment()
                        reorderDialogFragment!!.dismiss()
                    }

                } else {
                    if (BjsUtility.isGuestUser(context)) {
                        showDeliveryPopup()
                    } else {
                        val app = BjsApplication.instance

                        if ((app!!.address == null)) {
                            val bundle = Bundle()
                            bundle.putBoolean("fromOrderHistoryFragment", true)

                            val fragment = BjsNoAddressFragment()
                            fragment.arguments = bundle

                            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
                                    .addToBackStack(null).commit()
                            reorderDialogFragment!!.dismiss()
                        } else {

							// The chosen time and date are saved before leaving, so the reorder
							// can continue with them after an address is picked.
							SharedPreferenceData.saveForSubmitOrder(currentlySelectedTime, txt_date!!.text.toString(), context)
                            val fragment = BjsAddressListFragment()
                            val bundle = Bundle()
                            bundle.putInt("selectedIndex", selectedIndex)
                            bundle.putBoolean("fromOrderHistoryFragment", true)
                            bundle.putBoolean("fromMyAddress", true)
                            bundle.putBoolean("fromOrderAheadDeliveryFlow", true)
                            fragment.arguments = bundle
                            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "OrderhistoryAddressList")
                                    .addToBackStack("OrderhistoryAddressList")
                                    .commitAllowingStateLoss()
                            reorderDialogFragment!!.dismiss()
                        }
                    }
                }
            }
        })
        txtStateDelivery!!.typeface = font_Gotham_Book

        txtPhoneDelivery = dialog.findViewById(R.id.txt_phone_delivery)

        val loc1Bold = dialog.findViewById<TextView>(R.id.selectedLocation)
        val textOrderType = dialog.findViewById<TextView>(R.id.odertype)

        loc1Bold!!.typeface = font_Gotham_Bold
        textOrderType.typeface = font_Gotham_Bold

        val txtPartysize = dialog.findViewById<TextView>(R.id.txt_partysize)
        txtPartysize.typeface = font_Gotham_Book

        maxpepole = dialog.findViewById(R.id.txt_maxpepole)
        maxpepole!!.typeface = font_Gotham_Book

        val txtOrderHint = dialog.findViewById<TextView>(R.id.textView3)
        txtOrderHint.typeface = font_Gotham_Book

        val txtOrderHintDetail = dialog.findViewById<TextView>(R.id.textView2)
        txtOrderHintDetail.typeface = font_Gotham_Book

        liear_partysize = dialog.findViewById(R.id.liear_partysize)

        linearseekbar = dialog.findViewById(R.id.linearseekbar)

        textView4 = dialog.findViewById(R.id.textView4)
        textView4!!.typeface = font_Gotham_Book

        textView4!!.visibility = View.GONE
        ordertypeSpiner!!.visibility = View.VISIBLE

        serachstatelist = ArrayList()

        // Spinner entries are added in a fixed order: Dine In, Take Out, Curbside, Delivery, each
        // only when enabled. The pos values below (0 to 3) assume that order, with a shift only
        // for a missing Dine In.
        val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!
        if (dineIn == "1") {
            serachstatelist.add("Dine In")
        }

        val takeOut = SharedPreferenceData.getTakeOut(context).getString("takeout", "0")!!
        if (takeOut == "1") {
            serachstatelist.add("Take Out")
        }

        // getAddressDetails must return at least one row for msiteid. Only the first row decides
        // whether Curbside and Delivery get spinner entries.
        val cursor = map!!.getAddressDetails(msiteid)
        curbsidavailable = cursor[0].curbsideAvailable
        deliveryAvailable = cursor[0].deliveryAvailable


		if (!TextUtils.isEmpty(curbsidavailable) && curbsidavailable!!.equals("1", ignoreCase = true)) {
            serachstatelist.add("Curbside")
        }

        if (!TextUtils.isEmpty(deliveryAvailable) && deliveryAvailable!!.equals("1", ignoreCase = true)) {
            serachstatelist.add("Delivery")
        }

        // Dine In is the starting mode until the spinner listener reports a selection.
        typeofmode = "Dine In"

        val adapter = CustomSpinnerAdapter(context, R.layout.custom_spinner_textview, serachstatelist)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        ordertypeSpiner!!.adapter = adapter

        // The saved mode may be stored as "DineIn" without a space. The checks below accept both
        // spellings.
        mode = SharedPreferenceData.getSaveModeSelect(context).getString("OrderType", "DineIn")
        c = Calendar.getInstance()

        val getCheckInWaitListId = SharedPreferenceData.getCheckInAvailable(context).getString("SAVE_CHECKIN_WAITLISTID", null)
        val mSeekBarserver = SharedPreferenceData.getSaveOrderAhead(context).getString("seekbar", "1")

        // The saved party size is written back with the time and date positions set to null. The
        // seekbar listener below stores the time and date in those same positions.
        SharedPreferenceData.saveOrderahead(mSeekBarserver, null, null, null, context)

        if (mode != null) {
			if (mode.equals("DineIn", ignoreCase = true)) {
				if (getCheckInWaitListId != null) {
					if (getCheckInWaitListId.equals("0", ignoreCase = true) || getCheckInWaitListId.isEmpty()) {
						seekBar!!.isEnabled = true
						btu_date!!.isClickable = true
						btu_date!!.isEnabled = true
					} else {
						seekBar!!.isEnabled = false
					}
				} else {
					seekBar!!.isEnabled = true
					btu_date!!.isClickable = true
					btu_date!!.isEnabled = true
				}
            } else {
                btu_date!!.isClickable = true
                btu_date!!.isEnabled = true
            }
        }

        val yourDiscreteSeekBar = seekBar

		// This final check decides the seekbar state: it is enabled only when the saved check-in
		// waitlist id is "0", so a null or empty id disables it even though the branches above
		// enable it. The date button keeps whatever the branches above set.
		if (!TextUtils.isEmpty(getCheckInWaitListId) && getCheckInWaitListId!!.equals("0", ignoreCase = true) && seekBar != null)
			yourDiscreteSeekBar!!.isEnabled = true
		else
			yourDiscreteSeekBar!!.isEnabled = false




        // Accepted saved modes are "Dine In"/"DineIn", "Take Out", "Pickup", "Curbside" and
        // "Delivery". Pickup gets the same layout and index as Take Out, and any other value
        // leaves the layout as the view defines it.
        if (mode != null && mode!!.length > 0) {
            if (mode!!.equals("Dine In", ignoreCase = true) || mode!!.equals("DineIn", ignoreCase = true)) {
                ordertypeSpiner!!.setSelection(0)
                pos = 0
                setMdatebutton(true)
                setMTimeutton(true)
                setMservicenotworking(true)
                liear_partysize!!.visibility = View.VISIBLE
                linearseekbar!!.visibility = View.VISIBLE
				
				linercurbside!!.visibility = View.GONE

				// mPartySize must be a non-null numeric string. The seekbar counts from 0, so max
				// is one less than the party size: "8" gives max 7, and progress 0 to 7 shows as 1
				// to 8.
				maxpepole!!.text = "${mPartySize!!} PEOPLE MAXIMUM. CALL FOR DETAILS."
                seekBar!!.max = Integer.parseInt(mPartySize!!) - 1
                deliveryLayout!!.visibility = View.GONE
                if (btu_continutomenu != null) {
                    btu_continutomenu!!.visibility = View.VISIBLE
                }
                deliverySelectAddress!!.weightSum = 0.0f
                delivery_select_address_btn!!.visibility = View.GONE

            } else if (mode!!.equals("Take Out", ignoreCase = true)) {
                val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!
                if (dineIn == "0") {
                    ordertypeSpiner!!.setSelection(0)
                } else {
                    ordertypeSpiner!!.setSelection(1)
                }
                pos = 1
                setMdatebutton(true)
                setMTimeutton(true)
                setMservicenotworking(true)
                liear_partysize!!.visibility = View.GONE
                linearseekbar!!.visibility = View.GONE
               
				linercurbside!!.visibility = View.GONE

				deliveryLayout!!.visibility = View.GONE
                if (btu_continutomenu != null) {
                    btu_continutomenu!!.visibility = View.VISIBLE
                }
                deliverySelectAddress!!.weightSum = 0.0f
                delivery_select_address_btn!!.visibility = View.GONE

            } else if (mode!!.equals("Pickup", ignoreCase = true)) {
                val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!
                if (dineIn == "0") {
                    ordertypeSpiner!!.setSelection(0)
                } else {
                    ordertypeSpiner!!.setSelection(1)
                }
                pos = 1
                setMdatebutton(true)
                setMTimeutton(true)
                setMservicenotworking(true)
                liear_partysize!!.visibility = View.GONE
                linearseekbar!!.visibility = View.GONE
               
				linercurbside!!.visibility = View.GONE
				
				deliveryLayout!!.visibility = View.GONE
                if (btu_continutomenu != null) {
                    btu_continutomenu!!.visibility = View.VISIBLE
                }
                deliverySelectAddress!!.weightSum = 0.0f
                delivery_select_address_btn!!.visibility = View.GONE

            } else if (mode!!.equals("Curbside", ignoreCase = true)) {

                val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!
                if (dineIn == "0") {
                    ordertypeSpiner!!.setSelection(1)
                } else {
                    ordertypeSpiner!!.setSelection(2)
                }

                pos = 2

                setMdatebutton(true)
                setMTimeutton(true)
                setMservicenotworking(true)
                liear_partysize!!.visibility = View.GONE
                linearseekbar!!.visibility = View.GONE
               
				linercurbside!!.visibility = View.VISIBLE
                carModelDescription = SharedPreferenceData.getCarModel(context)
                if (!TextUtils.isEmpty(carModelDescription)) {
                    edtCarModel!!.setText(carModelDescription)
                }
                deliveryLayout!!.visibility = View.GONE
                if (btu_continutomenu != null) {
                    btu_continutomenu!!.visibility = View.VISIBLE
                }
                deliverySelectAddress!!.weightSum = 0.0f
                delivery_select_address_btn!!.visibility = View.GONE

            } else if (mode!!.equals("Delivery", ignoreCase = true)) {
                val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!
                if (dineIn == "0") {
                    ordertypeSpiner!!.setSelection(2)
                } else {
                    ordertypeSpiner!!.setSelection(3)
                }

                pos = 3

                setMdatebutton(true)
                setMTimeutton(true)
                setMservicenotworking(true)
                liear_partysize!!.visibility = View.GONE
                linearseekbar!!.visibility = View.GONE
               
				linercurbside!!.visibility = View.GONE
                deliveryLayout!!.visibility = View.VISIBLE
                if (btu_continutomenu != null) {
                    btu_continutomenu!!.visibility = View.VISIBLE
                }
                deliverySelectAddress!!.weightSum = 2.0f
                delivery_select_address_btn!!.visibility = View.VISIBLE

            }
        }

        // Without Dine In the spinner list starts one entry earlier, so the index shifts down by one.
        val dineInSelection = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!

        if (dineInSelection == "0") {
            ordertypeSpiner!!.setSelection(pos - 1)
        } else {
            ordertypeSpiner!!.setSelection(pos)
        }

        mHelper = BjsDBOpenHelper(context, null)

        val addressLocation = StringBuilder()
        // sitelist must hold at least one site. City and state are each optional, which gives
        // "City, ST", just "City", or ", ST" when only the state is set.
        if (!TextUtils.isEmpty(sitelist!![0].city)) {
            addressLocation.append(sitelist!![0].city)
        }
        if (!TextUtils.isEmpty(sitelist!![0].state)) {
            addressLocation.append(", ").append(sitelist!![0].state)
        }
        location.text = addressLocation.toString()

        btu_continutomenu = dialog.findViewById(R.id.btu_continutomenu)
        btu_continutomenu!!.text = "Continue To Cart"
        posinnumber = pos.toString()
        positionnumberget = Integer.parseInt(posinnumber!!)

        // posinnumber is pos as text and positionnumberget parses it back, so this repeats the
        // selection above with the same index.
        val dineInposition = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!

        if (dineInposition == "0") {
            ordertypeSpiner!!.setSelection(positionnumberget - 1)
        } else {
            ordertypeSpiner!!.setSelection(positionnumberget)
        }

        // From here on, curbside and delivery availability come from preferences rather than the
        // site row read above. The spinner entries were built from the site row, but the listener
        // and the continue button check these values.
        curbsidavailable = SharedPreferenceData.getCurbside(context).getString("curbside", null)
        deliveryAvailable = SharedPreferenceData.getDelivery(context).getString("delivery", null)

        ordertypeSpiner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            var spinnerclick = true

            override fun onItemSelected(arg0: AdapterView<*>, arg1: View, position: Int, arg3: Long) {
                modename = arg0.getItemAtPosition(position).toString()
                invalidDeliveryTime = false

                // The mode name and its spinner index are saved before the layout changes, so the
                // selection is stored even when an alert resets it below.
                SharedPreferenceData.saveModeSelect(modename, position.toString(), context)
                handleOrderTypeChange(modename)
                if (spinnerclick) {

                    if (modename == "Dine In") {
                       
						linercurbside!!.visibility = View.GONE
						
						setMdatebutton(true)
                        deliveryLayout!!.visibility = View.GONE
                        if (btu_continutomenu != null) {
                            btu_continutomenu!!.visibility = View.VISIBLE
                        }
                        deliverySelectAddress!!.weightSum = 0.0f
                        delivery_select_address_btn!!.visibility = View.GONE

                        setMTimeutton(true)
                        setMservicenotworking(true)

                        repeatOrderTime = SharedPreferenceData.getSaveModeSelect(context).getString("time", null)
						if (repeatOrderTime != null && repeatOrderTime!!.length > 0) {
                            setCurrentDateTime()
                        }

						val getCheckInWaitListId = SharedPreferenceData.getCheckInAvailable(context).getString("SAVE_CHECKIN_WAITLISTID", null)
						val mSeekBarserver = SharedPreferenceData.getSaveOrderAhead(context).getString("seekbar", "1")
						SharedPreferenceData.saveOrderahead(mSeekBarserver, null, null, null, context)

						if (mode != null) {
							// mode still holds the previous selection at this point; it is
							// replaced with modename only after the branches run.
							if (mode!!.equals("DineIn", ignoreCase = true)) {
								if (getCheckInWaitListId != null) {
									if (getCheckInWaitListId.equals("0", ignoreCase = true) || getCheckInWaitListId!!.isEmpty()) {
										seekBar!!.isEnabled = true
										btu_date!!.isClickable = true
										btu_date!!.isEnabled = true
									} else {
										seekBar!!.isEnabled = false
									}
								} else {
									seekBar!!.isEnabled = true
									btu_date!!.isClickable = true
									btu_date!!.isEnabled = true
								}
							} else {
								btu_date!!.isClickable = true
								btu_date!!.isEnabled = true
							}
						}
						val getCheckInWaitListIdSelect = SharedPreferenceData.getCheckInAvailable(context).getString("SAVE_CHECKIN_WAITLISTID", null)

						val yourDiscreteSeekBar = seekBar

						if (!TextUtils.isEmpty(getCheckInWaitListIdSelect) && getCheckInWaitListIdSelect!!.equals("0", ignoreCase = true) && seekBar != null)
							yourDiscreteSeekBar!!.isEnabled = true
						else
							yourDiscreteSeekBar!!.isEnabled = false


						typeofmode = "Dine In"
                        posi = "0"
                        btu_continutomenu!!.setBackgroundResource(R.drawable.buttoncurve)
                        liear_partysize!!.visibility = View.VISIBLE
                        linearseekbar!!.visibility = View.VISIBLE

						maxpepole!!.text = "${mPartySize!!} PEOPLE MAXIMUM. CALL FOR DETAILS."
                        seekBar!!.max = Integer.parseInt(mPartySize) - 1
                       

                    } else if (modename!!.toString() == "Take Out") {
                       
						linercurbside!!.visibility = View.GONE
						
						deliveryLayout!!.visibility = View.GONE
                        if (btu_continutomenu != null) {
                            btu_continutomenu!!.visibility = View.VISIBLE
                        }
                        deliverySelectAddress!!.weightSum = 0.0f
                        delivery_select_address_btn!!.visibility = View.GONE

                        setMdatebutton(true)
                        setMTimeutton(true)
                        setMservicenotworking(true)

                        repeatOrderTime = SharedPreferenceData.getSaveModeSelect(context).getString("time", null)
						if (repeatOrderTime != null && repeatOrderTime!!.length > 0) {
                            setCurrentDateTime()
                        }

                        typeofmode = "Take Out"
                        posi = "1"
                        btu_continutomenu!!.setBackgroundResource(R.drawable.buttoncurve)
                        liear_partysize!!.visibility = View.GONE
                        linearseekbar!!.visibility = View.GONE
                       

                    } else if (modename == "Curbside") {
                        linercurbside!!.visibility = View.VISIBLE
						carModelDescription = SharedPreferenceData.getCarModel(context)
                        if (!TextUtils.isEmpty(carModelDescription)) {
                            edtCarModel!!.setText(carModelDescription)
                        }
                        typeofmode = "Curbside"
                        deliveryLayout!!.visibility = View.GONE
                        if (btu_continutomenu != null) {
                            btu_continutomenu!!.visibility = View.VISIBLE
                        }
                        deliverySelectAddress!!.weightSum = 0.0f
                        delivery_select_address_btn!!.visibility = View.GONE

                        liear_partysize!!.visibility = View.GONE
                        linearseekbar!!.visibility = View.GONE


                        repeatOrderTime = SharedPreferenceData.getSaveModeSelect(context).getString("time", null)

                        if (repeatOrderTime != null && repeatOrderTime!!.length > 0) {
                            setCurrentDateTime()

                        }
                        // A missing curbside preference keeps Curbside selected but disables the
                        // date and time controls, and it greys the continue button.
                        if (curbsidavailable == null) {
                            setMdatebutton(false)
                            setMTimeutton(false)
                            setMservicenotworking(false)
							btu_continutomenu!!.setBackgroundResource(R.drawable.letseast_greyborder)

                        } else if (curbsidavailable!!.equals("0", ignoreCase = true)) {
                            // When curbside is turned off, the spinner returns to its first entry,
                            // which fires this listener again for that entry.
                            ordertypeSpiner!!.setSelection(0)
                            BjsUtility.setCurrentContext(context)
                            BjsUtility.showAlert("Curbside is not available.")
                        } else if (curbsidavailable!!.equals("1", ignoreCase = true)) {
                            setMdatebutton(true)
                            setMTimeutton(true)
                            setMservicenotworking(true)
                            btu_continutomenu!!.setBackgroundResource(R.drawable.buttoncurve)

                            if (arg0.getItemAtPosition(position).toString() == "Curbside") {
                                typeofmode = "Curbside"
                                posi = "2"

								liear_partysize!!.visibility = View.GONE
                                linearseekbar!!.visibility = View.GONE

								// This stores the same mode name with the fixed index "2", which
								// replaces the spinner index saved at the top of the listener.
								SharedPreferenceData.saveModeSelect(typeofmode, posi, context)

							}
                        }

                    } else if (modename!!.equals("Delivery", ignoreCase = true)) {
                        // Delivery counts as unavailable when the preference is missing, is the
                        // text "null", or is anything other than "1".
                        if (deliveryAvailable == null || deliveryAvailable == "null" || !deliveryAvailable!!.equals("1", ignoreCase = true)) {
                            ordertypeSpiner!!.setSelection(0)
                            BjsUtility.setCurrentContext(context)
                            BjsUtility.showAlert("Delivery service not available at the selected restaurant.")

                        } else {
                            deliveryDateSetFlag = true
                            deliveryFlag = true
                            callDeliveryTimeApi()
                           
							linercurbside!!.visibility = View.GONE

							setMdatebutton(true)
                            setMTimeutton(true)
                            setMservicenotworking(true)

                            typeofmode = "Delivery"
                            posi = "3"
                            btu_continutomenu!!.setBackgroundResource(R.drawable.buttoncurve)
                            liear_partysize!!.visibility = View.GONE
                            linearseekbar!!.visibility = View.GONE

                            // The delivery charge is reset to "0.00" each time Delivery is chosen,
                            // before the address layout is filled.
                            SharedPreferenceData.saveDeliveryCharge("0.00", context)
                            deliveryLayout!!.visibility = View.VISIBLE
                            if (btu_continutomenu != null) {
                                btu_continutomenu!!.visibility = View.VISIBLE
                            }
                            deliverySelectAddress!!.weightSum = 2.0f
                            delivery_select_address_btn!!.visibility = View.VISIBLE

                            setDeliveryAddressLayout()

                        }
                    }

                }
                spinnerclick = true

                mode = modename
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {}
        }

        // Calendar months are 0-based, so monthstring adds one: January gives month 0 and
        // monthstring "1".
        hour = c!!.get(Calendar.HOUR_OF_DAY)
        minutes = c!!.get(Calendar.MINUTE)
        year = c!!.get(Calendar.YEAR)
        month = c!!.get(Calendar.MONTH)
        day = c!!.get(Calendar.DAY_OF_MONTH)
        daystring = day.toString()
        monthstring = (month + 1).toString()
        hournew = hour
        val msheartime = SharedPreferenceData.getSaveModeSelect(context).getString("time", null)
        msheardate = SharedPreferenceData.getForSubmitOrder(context).getString("orderdate", null)
        dateFromServer()
        cal = Calendar.getInstance()
        var setTimeDate = Date()
        try {
            if (msheardate != null) {
                try {
                    // The saved order date is dropped when it is before today. Formatting today
                    // and parsing it back removes the time of day, so only calendar days are
                    // compared. For example, yesterday at 23:59 is dropped, and today at 00:00 is
                    // kept.
                    val formatter5 = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                    val calendar = Calendar.getInstance()
                    val todaysDate = calendar.time
                    val setDateTimeNew = formatter5.parse(msheardate)
                    val finalDate = formatter5.parse(formatter5.format(todaysDate))
                    if (setDateTimeNew.before(finalDate)) {
                        msheardate = null
                    }
                } catch (e: ParseException) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    e.printStackTrace()
                }

            }

            if (msheartime != null && msheardate != null) {
                // Saved times may be written with dots, which are removed before parsing: "11:30
                // A.M." becomes "11:30 AM". The date comes from msheardate, so both must be
                // present.
                val formattertime = SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.getDefault())
                if (msheartime.contains(".")) {
                    setTimeDate = formattertime.parse(msheardate + " " + msheartime.replace(".", ""))
                } else {
                    setTimeDate = formattertime.parse(msheardate + " " + msheartime)
                }
            }
        } catch (e: ParseException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        if (!TextUtils.isEmpty(msheardate)) {
            try {
                val formatter5 = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                val calendar = Calendar.getInstance()
                val todaysDate = calendar.time
                val setDateTimeNew = formatter5.parse(msheardate)
                val finalDate = formatter5.parse(formatter5.format(todaysDate))
                if (setDateTimeNew.before(finalDate)) {
                    msheardate = null
                }
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                e.printStackTrace()
            }

        }

        if (msheartime != null && !TextUtils.isEmpty(msheardate)) {
            dateFlag = true
            savetime = msheartime
            savedate = msheardate
            txt_date!!.text = msheardate
            try {
                mDisplaydate = msheardate!!.trim { it <= ' ' }
                cal!!.time = setTimeDate
                daystring = day.toString()
                monthstring = (month + 1).toString()
                // Day and month are zero-padded for display. Day 5 becomes "05". Calendar month 2
                // (March) is raised to 3 and shown as "03".
                if (day < 10) {
                    daystring = "0$day"
                }
                if (month < 9) {
                    month += 1
                    monthstring = "0$month"
                }
                if (mDisplaydate == null) {
                    mSystemdate = "$monthstring/$daystring/$year ".trim { it <= ' ' }
                } else {
                    mSystemdate = mDisplaydate
                    // A saved date such as "03/15/2024" is split into month, day and year. These
                    // replace the values taken from the device clock.
                    if (mDisplaydate!!.isNotEmpty() && mDisplaydate!!.contains("/")) {
                        val dateparts = mDisplaydate!!.split("/".toRegex(), limit = 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                        monthstring = dateparts[0]
                        daystring = dateparts[1]
                        year = Integer.parseInt(dateparts[2])
                    }
                }
                // populateSetDate takes a 0-based month, as Calendar does, so one is subtracted
                // from the displayed month.
                populateSetDate(year, Integer.parseInt(monthstring) - 1, Integer.parseInt(daystring))
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                if (BjsUtility.DEBUG)
                    Log.e("error", "failed")
            }

        } else if (msheartime == null || TextUtils.isEmpty(msheardate)) {
            min = minutes
            if (!TextUtils.isEmpty(msysTime)) {
                savetime = BjsUtility.getFormattedTime(msysTime!!)
            }
            _min = if (minutes < 10)
                "0$minutes"
            else
                "" + minutes
            dateFromServer()
            msysTime = "$hournew:$minutes$timeSet"
            val formattertime = SimpleDateFormat("hh:mma", Locale.getDefault())
            try {
                // This only runs when the server time, the opening time and _setDate are all
                // known. Otherwise savetime and savedate keep their earlier values. Times use the
                // "hh:mma" form, for example "09:30AM".
                if (timezoneTiming != null && opentime != null && _setDate != null) {
                    val setDateTime = formattertime.parse(timezoneTiming)
                    val openTime = formattertime.parse(opentime)
                    val setCalendar = Calendar.getInstance()
                    val openCalendar = Calendar.getInstance()
                    setCalendar.time = _setDate
                    openCalendar.time = openTime
                    daystring = day.toString()
					monthstring = (month + 1).toString()

                    if (day < 10) {
                        daystring = "0$day"
                    }
                    if (month < 9) {
						month += 1
						monthstring = "0$month"
					}
                    // Before opening, the date stays today, and the time becomes the first valid
                    // starting time after the server time.
                    if (setDateTime.before(openTime)) {

                        savetime = BjsUtility.validStartingTimeInFutureDate(BjsUtility.getFormattedTime(timezoneTiming!!))
                        txt_date!!.text = "$monthstring/$daystring/$year "
                        savedate = txt_date!!.text.toString()
                        mSystemdate = savedate
                        timerclick = true
                        mrestaurentclosedtime = true
                        setMservicenotworking(true)
                    } else {
                        txt_date!!.text = "$monthstring/$daystring/$year "
                        savedate = txt_date!!.text.toString()
                        mSystemdate = savedate
                        if (_setDate!!.before(openTime)) {
                            timerclick = true
                            mrestaurentclosedtime = true
                            setMservicenotworking(true)
                            savetime = opentime
                        } else if (_setDate!!.after(closingDate)) {
                            val formatter = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                            calen = Calendar.getInstance()
                            calen!!.add(Calendar.DATE, 1)
                            val date = formatter.format(calen!!.time)
                            val year = calen!!.get(Calendar.YEAR)
                            val month = calen!!.get(Calendar.MONTH)
                            val day = calen!!.get(Calendar.DAY_OF_MONTH)
                            if (populateSetDate(year, month, day) == 1) {
                                tomdate = true
                                calen!!.add(Calendar.DATE, 1)
                                val date1 = formatter.format(calen!!.time)
                                dateFromServer()
                                txt_date!!.text = date1
                                savetime = opentime
                                savedate = date1
                                timerclick = true
                                mrestaurentclosedtime = true
                                setMservicenotworking(true)
                                mholidaytime = false
                            } else {
                                tomdate = true
                                txt_date!!.text = date
                                try {
                                    dateFromServer()

                                } catch (e: Exception) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                                }

                                savetime = opentime
                                savedate = date
                                timerclick = true
                                mrestaurentclosedtime = true
                                setMservicenotworking(true)
                            }
                        } else {
                            populateSetDate(year, Integer.parseInt(monthstring) - 1, Integer.parseInt(daystring))
                            savetime = mSetTime
                        }
                    }

                }
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

        }

        txt_date!!.typeface = font_Gotham_Book
        title!!.typeface = font_Gotham_Book
        txt_timer!!.typeface = font_Gotham_Book
        location.typeface = typefacemedium
        btu_continutomenu!!.typeface = font_Gotham_Bold
        txt_seekbar!!.typeface = font_Gotham_Book
        var checkinSaveData: String?
        try {
			// A checked-in party size other than "1" takes precedence. Otherwise the order-ahead
			// seekbar value is used, and any failure falls back to "1".
			checkinSaveData = if (SharedPreferenceData.getCheckInAvailable(context).getString("SAVE_CHECKIN_PARTYSIZE", "1")!!.equals("1", ignoreCase = true)) {
				SharedPreferenceData.getSaveOrderAhead(context).getString("seekbar", "1")
			} else {
				SharedPreferenceData.getCheckInAvailable(context).getString("SAVE_CHECKIN_PARTYSIZE", "1")
			}
		} catch (e: Exception) {
			logger.log(Level.INFO, "Unexpected Exception in processing!", e)
			checkinSaveData = "1"
		}

		if (checkinSaveData != null && !TextUtils.isEmpty(checkinSaveData)) {
			txt_seekbar!!.text = checkinSaveData
			// The party size text must be numeric. Progress is one less than the size, so "4" sets
			// progress 3, and the thumb shows 4.
			val pos = Integer.parseInt(checkinSaveData) - 1
			seekBar!!.progress = pos
			BjsViewUtility.setSeekBarThumbText(seekBar!!, (seekBar!!.progress + 1).toString() + "", R.drawable.drag_bar, 14)
		} else if (checkinSaveData == null) {
			txt_seekbar!!.text = seekbartext
			BjsViewUtility.setSeekBarThumbText(seekBar!!, (seekBar!!.progress + 1).toString() + "", R.drawable.drag_bar, 14)
		}

        // Progress changes store currentlySelectedTime, while touch start and stop store
        // timezoneTiming. After a drag, onStopTrackingTouch runs last, so timezoneTiming is the
        // time left stored.
        seekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekbartext = (progress + 1).toString() + ""
                txt_seekbar!!.text = seekbartext

                SharedPreferenceData.saveOrderahead(seekbartext, currentlySelectedTime, mDisplaydate, "", context)
				BjsViewUtility.setSeekBarThumbText(seekBar, (seekBar.progress + 1).toString() + "", R.drawable.drag_bar, 14)
			}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, "", context)
			}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, "", context)
			}
        })

        btu_continutomenu!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This flag is set before anything else, including when the tap stops early on a
                // validation alert.
                SharedPreferenceData.noTimeAvailableForDelivery(true, context)
              
				if (mode.equals("Delivery", ignoreCase = true)) {
                    callDeliveryTimeApi()
                }

                // Both availability values must be non-null here, so the curbside and delivery
                // preferences read during setup need to exist before the user taps continue.
                BjsUtility.instance.setOrderTypeInterface(this@OrderHistoryCustomAdapter, deliveryAvailable!!, curbsidavailable!!)


				val currentTime = currentlySelectedTime

                if (mode.equals("Delivery", ignoreCase = true)) {
					// Signed-in users need a delivery or loyalty address before a delivery reorder
					// goes ahead. Guests skip this check.
					if (BjsApplication.instance!!.address == null && BjsApplication.instance!!.loyalityaddress == null && !BjsUtility.isGuestUser(context)) {
						BjsUtility.setCurrentContext(context)
						BjsUtility.showAlert("Please Select Address.")
						return
					}
				}


				// A delivery with no chosen slot stops here. An out-of-range date gets a plain
				// alert, and today gets the no-time popup. The cached slots are cleared either way
				// so they are fetched again.
				if (mode.equals("Delivery", ignoreCase = true) && currentTime.length == 0) {
					BjsUtility.setCurrentContext(context)
					if (BjsUtility.isFutureDate(txt_date!!.text.toString()) || BjsUtility.isPastDateCheck(txt_date!!.text.toString())) {
						BjsUtility.showAlert("Delivery slot not available for selected date. Please select different date.")
					} else {
						BjsUtility.noTimeAvailableForTodayPopup(context, "Delivery", txt_date!!.text.toString(),
								currentlySelectedTime, false)

					}
					SharedPreferenceData.removeCachedTimeSlots(context)
				} else {
					if (mode!!.equals("Dine In", ignoreCase = true) && BjsUtility.instance.checkHolidayClosure(context, txt_date!!.text.toString(), currentlySelectedTime)) {
						holidayPopup(BjsUtility.mHoliday_Description)
						return

					} else if (mode!!.equals("Take Out", ignoreCase = true) && BjsUtility.instance.checkHolidayClosure(context, txt_date!!.text.toString(), currentlySelectedTime)) {
						holidayPopup(BjsUtility.mHoliday_Description)
						return

					} else if (mode!!.equals("Curbside", ignoreCase = true) && BjsUtility.instance.checkHolidayClosure(context, txt_date!!.text.toString(), currentlySelectedTime)) {
						holidayPopup(BjsUtility.mHoliday_Description)
						return

					} else if (!TextUtils.isEmpty(currentTime) && mode!!.equals("Delivery", ignoreCase = true)
							&& BjsUtility.instance.checkHolidayClosure(context, txt_date!!.text.toString(), BjsUtility.instance.substractOneMinute(currentTime))) {
						holidayPopup(BjsUtility.mHoliday_Description)
						return

					} else if (!TextUtils.isEmpty(currentTime) && mode!!.equals("Delivery", ignoreCase = true)
							&& BjsUtility.instance.checkHolidayClosure(context, txt_date!!.text.toString(), currentTime.split("-")[0].trim())) {
						holidayPopup(BjsUtility.mHoliday_Description)
						return
					}

					// A true result from checkCurbsideTime blocks the order. Today gets the
					// no-time popup, and any other date gets the unavailable-slot alert.
					if (mode!!.equals("Curbside", ignoreCase = true) && checkCurbsideTime(currentlySelectedTime)) {
						try {
							BjsUtility.setCurrentContext(context)
                            if (txt_date!!.text.toString() == BjsUtility.currentDateString)
								BjsUtility.noTimeAvailableForTodayPopup(context, "Curbside",
										currentlySelectedDate, currentTime, false)
							else {
								BjsUtility.showAlert("Delivery slot not available for selected date. Please select different date.")
							}
						} catch (e: ParseException) {
							logger.log(Level.INFO, "Unexpected Exception in processing!", e)
						} catch (e: Exception) {
							logger.log(Level.INFO, "Unexpected Exception in processing!", e)
						}

						return
					}

					// Delivery times are checked by the holiday and slot steps above. Every other
					// mode must pass the validator, or the time picker is refreshed for the chosen
					// date and the dialog stays open.
					if (!mode!!.equals("Delivery", ignoreCase = true))
						if (!BjsTimeValidator.isSelectedDateTimeValid(context, currentlySelectedDate, currentlySelectedTime, mode!!, msiteid!!,
										"Delivery", true, 0, false)) {

							if (bjsTimeSelectionFragment != null) {
								bjsTimeSelectionFragment!!.refreshTime(currentlySelectedDate)
							}
							return
						}

					// The car model typed by the user is saved before the cart is filled, so the
					// next curbside dialog shows it again.
					if (mode!!.equals("Curbside", ignoreCase = true)) {
							carModelDescription = edtCarModel!!.text.toString()
							SharedPreferenceData.saveCarModel(carModelDescription, context)
					}

	             // These branches only run for order 0. For any other value, nothing is added to
	             // the cart, yet the cart screen still opens below.
	             if (order == 0 && !isFromPartialReOrderFlag) { // re order full flow
						val addToCart = AddReOrderToShoppingCart(data!!.orderId, context, "")
						addToCart.setIndividualItemSelectionListener(this@OrderHistoryCustomAdapter)
						addToCart.execute()
					}

					if (order == 0 && isFromPartialReOrderFlag) { // re order partial flow
						val itemIdQuantityPair = sendItemListMethod()
						val addToCart = AddReOrderToShoppingCart(data!!.orderId, context, itemIdQuantityPair)
						addToCart.setIndividualItemSelectionListener(this@OrderHistoryCustomAdapter)
						addToCart.execute()
					}

					Utility.setToggleStatusForGroupOrder(false)
					val bjsShoppingCartFragment = BjsShoppingCartFragment()
					fragmentManager.beginTransaction().replace(R.id.frame_container, bjsShoppingCartFragment,
							"shoppingcart").commit()

					reorderDialogFragment!!.dismiss()
				}
			}
        })
    }

}
