/*
 * Renders one open check as a single list row, showing site, date, check number, item names and
 * prices, subtotal, tax, total and any group details, and wires the row's pay buttons. A pay tap
 * on a check that has no group name opens the pay-now screen directly. A pay tap on a group check
 * runs InitiateSplitTask, and its result code leads to a split options sheet, a confirmation
 * sheet, a participant finalize call or a split fragment. Each background task posts JSON, turns
 * HTTP 401 into the marker "-903" and branches on that marker or on the parsed result in
 * onPostExecute. The tasks and listeners share mutable fields (checkEntity, holder,
 * splitPaymentList, splitType, checkTotal, participantCount, bundleData, fragment, dialog), so
 * getView has to bind the row before any click or task reads them.
 */
package app.menu2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.tasks2.ActionRunnable
import com.quarinix.android.splitpayment.PayNowGroupCheck as ChangeZipCodeFragment
import app.listeners2.SplitEvenlyFragment2 as SplitByAmountFragment
import app.listeners2.SplitEvenlyFragment as SplitByItemFragment
import app.listeners2.SplitPaymentFragment as SplitByPercentageFragment
import app.listeners2.SplitEvenlyFragment3
import com.quarinix.android.interfaces.OpenCheckPayNowButtonListener as PayNowButtonListener
import org.apache.commons.lang3.text.WordUtils
import app.ui.ClickDispatcher
import android.widget.ArrayAdapter as CountSpinnerAdapter
import app.ui.LoadingDialog

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.InitiateSplitPaymentEntity
import com.quarinix.android.bjsentities.ItemDetails
import com.quarinix.android.bjsentities.OpenCheckEntity
import com.quarinix.android.bjsentities.PaidParticipantList
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsPendingCheckFragment
import com.quarinix.android.interfaces.CancelParticipantSplitPaymentAPIListener
import com.quarinix.android.bjsrestaurant.PayNow
import com.quarinix.android.bjsrestaurant.MenuItemsFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.CommonUtils

import java.io.Serializable
import java.math.BigDecimal
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

/**
 * The primary constructor may receive a null paid-participant list, as the copies handed to split
 * fragments do. getView dereferences that list when it inflates a new row and again for a matched
 * check, so such a copy must not bind a row. Only the secondary constructor stores a pay-now
 * listener and publishes the instance.
 */
class OpenCheckAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    openCheckList: List<OpenCheckEntity>,
    itemDetailsList: List<ItemDetails>,
    pPaidParticipantLists: List<PaidParticipantList>?
) : BaseAdapter(), BjsPendingCheckFragment.CallToOpenCheckCustomAdapter, CancelParticipantSplitPaymentAPIListener {

    val logger: Logger = Logger.getLogger(OpenCheckAdapter::class.java.name)
    /**
     * Logged with every caught exception in this class; never shown to the user.
     */
    val exceptionMessage: String = "Unexpected Exception in processing!"
    /**
     * Shown through CommonUtils.showAlert whenever a task gets an empty or unparseable reply or a
     * Status other than "1".
     */
    val serverErrorMessage: String =
        "We're sorry.We encountered an error contacting our server to process your payment.Please try again."
    /**
     * The four split codes are compared as strings with checkEntity's split type in getView,
     * parsed from strings in openSplitFragment, and sent as the numeric SplitType in
     * FinalizeSplitTask.
     */
    val splitEvenly = 1
    val splitPercentage = 2
    val splitAmount = 3
    val splitByItem = 4
    /**
     * Built during property initialization from the constructor parameters, before the init block
     * copies them into fields. showSplitOptionsDialog attaches it to the sheet's close image and
     * to its two even-split buttons.
     */
    val clickDispatcher = ClickDispatcher(this, fragmentManager, itemDetailsList, openCheckList)
    /**
     * Attached to the participant count spinner each time showSplitDialog builds the confirmation
     * sheet.
     */
    val itemSelectListener = ItemSelectListener(0, this)

    /**
     * Set in init, but FinalizeParticipantTask's constructor replaces it, so every later dialog,
     * alert, preference read and inflation on this adapter uses the replacement context.
     */
    lateinit var contextRef: Context
    lateinit var fragmentManager: FragmentManager
    var inflater: LayoutInflater? = null
    var openCheckList: List<OpenCheckEntity>? = null
    var itemDetailsList: List<ItemDetails>? = null
    var paidParticipantList: List<PaidParticipantList>? = null
    var payNowButtonListener: PayNowButtonListener? = null

    /**
     * Sent as CheckTotal by FinalizeSplitTask. The even-split option sets it to the displayed
     * total without "$", and the percentage and amount options set it to "0".
     */
    var checkTotal: String? = null
    /**
     * Sent as PCount by FinalizeSplitTask. The percentage and amount options set it to "0", and
     * the confirmation sheet's OK sets it to the spinner choice when that choice is 1 or more.
     */
    var participantCount: String? = null
    /**
     * Result fields are shared by all the tasks, so a value left by one call stays visible to the
     * next. CancelSplitTask's failure alert shows resultMessage from whichever reply set it last.
     */
    var resultCode: String? = null
    var initiateResultCode: String? = null
    var resultMessage: String? = null
    var splitOptionsLayout: LinearLayout? = null
    /**
     * 0 means no split chosen yet; PayNowClickListener resets it to 0 before InitiateSplitTask
     * runs. The option buttons set 1, 2 or 3. showSplitDialog shows the count spinner only for 1,
     * and the sheet's close button reopens the options for any value from 1 to 4.
     */
    var splitType: Int = 0
    /**
     * Kept so the next getView can remove the earlier post before posting a new one, leaving at
     * most one pending on the button.
     */
    var payNowRunnable: ActionRunnable? = null
    var participantSpinner: Spinner? = null
    var selectedParticipantCount: String? = null
    /**
     * Written only by openPendingPayNow, which passes it to the pending pay-now screen.
     */
    var remainingAmount: Float = 0f
    /**
     * Lateinit and assigned only by PayNowClickListener. openSplitFragment, openPendingPayNow and
     * SplitOptionClickListener read them, so a pay tap must come before any of those or they throw
     * UninitializedPropertyAccessException.
     */
    lateinit var stringBuilderItemName: StringBuilder
    lateinit var stringBuilderItemPrice: StringBuilder
    lateinit var mcClose: ImageView
    var optionButton: Button? = null
    lateinit var alertOkButton: Button
    /**
     * getCount is always 1, so this is the holder of the single row that getView bound last. The
     * click paths and split methods read the displayed total and the buttons from it.
     */
    var holder: ViewHolder? = null
    /**
     * Replaced by openSplitFragment and by SplitOptionClickListener. SplitDialogClickListener then
     * adds SelectedPCount to the current bundle and sets it as the current fragment's arguments.
     */
    lateinit var bundleData: Bundle
    /**
     * One field serves both the split options sheet and the confirmation sheet.
     * callOpenCheckAdapterToDismissDialog, the task results and the listeners dismiss or cancel
     * whichever sheet it holds at that moment.
     */
    var dialog: BottomSheetDialog? = null
    var checkEntity: OpenCheckEntity? = null
    lateinit var fragment: Fragment
    /**
     * Built by getView only for a group check with a non-empty participant count. showSplitDialog
     * reads it when splitType is 1, so that path needs a group check bound first.
     */
    lateinit var participantCounts: ArrayList<String>
    /**
     * getView replaces it with an empty list on every bind. InitiateSplitTask clears it and adds
     * one entity, and openSplitFragment reads element 0, so a rebind between those two steps
     * leaves the split methods an empty list.
     */
    var splitPaymentList: ArrayList<InitiateSplitPaymentEntity>? = null
    /** Set when InitiateSplitPayment offers this user the split options (result code 1). */
    @get:JvmName("issGroupCheckInitiatior") @set:JvmName("setsGroupCheckInitiatior")
    var sGroupCheckInitiatior: Boolean = false

    /**
     * The catch only logs a NullPointerException from the assignments or the service lookup, which
     * leaves the lateinit fields unset.
     */
    init {
        try {
            contextRef = context
            this.fragmentManager = fragmentManager
            // getView uses the inflater with !!, so a failed lookup here surfaces there when the
            // first row is inflated.
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            this.openCheckList = openCheckList
            this.itemDetailsList = itemDetailsList
            paidParticipantList = pPaidParticipantLists
        } catch (e: NullPointerException) {
            logger.log(Level.INFO, exceptionMessage, e)
        }
    }

    /**
     * Used by the pending-check screen. Storing the listener makes getView post the
     * ActionRunnable, and the instance becomes the shared INSTANCE. Adapters built with the
     * primary constructor do neither.
     */
    constructor(
        context: Context,
        fragmentManager: FragmentManager,
        openCheckList: List<OpenCheckEntity>,
        itemDetailsList: List<ItemDetails>,
        pPaidParticipantLists: List<PaidParticipantList>,
        payNowButtonListener: PayNowButtonListener
    ) : this(
        context,
        fragmentManager,
        openCheckList,
        itemDetailsList,
        pPaidParticipantLists
    ) {
        try {
            this.payNowButtonListener = payNowButtonListener
            INSTANCE = this
        } catch (e: NullPointerException) {
            logger.log(Level.INFO, exceptionMessage, e)
        }
    }

    /**
     * Always one row, even when openCheckList is empty. In that case getView inflates the layout
     * but checkEntity is null, so none of the fields are filled and no listeners are attached.
     */
    override fun getCount(): Int {
        return 1
    }

    /**
     * Returns null for any index at or beyond the list size instead of throwing.
     */
    override fun getItem(i: Int): Any? {
        val list = openCheckList
        return if (list != null && list.size > i) list[i] else null
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * Reuses the tagged holder when a view is recycled, otherwise inflates and looks up every
     * view. It always binds the first open check, then shows or hides the group, split and totals
     * sections from the entity's fields, and attaches fresh PayNowClickListeners. It returns
     * early, with the whole parent list hidden, when the check number is the literal "null" or
     * blank. Number parsing outside the price loop is not caught, so a non-numeric subtotal, tax,
     * paid amount or participant count throws out of getView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemsDetailsList = itemDetailsList
        // Cleared first so the shared field always ends up pointing at the holder of the view
        // returned by this call.
        holder = null
        val paidParticipantLists = paidParticipantList
        val view: View
        if (convertView == null) {
            view = inflater!!.inflate(R.layout.open_orders_list2, parent, false)
            holder = ViewHolder()
            holder!!.checkTitle = view.findViewById<View>(R.id.open_check_title) as TextView
            holder!!.siteName = view.findViewById<View>(R.id.open_check_site_name) as TextView
            holder!!.groupNameLabel = view.findViewById<View>(R.id.open_check_group_name_label) as TextView
            holder!!.groupName = view.findViewById<View>(R.id.open_check_group_name) as TextView
            holder!!.groupOwner = view.findViewById<View>(R.id.open_check_group_owner) as TextView
            view.findViewById<View>(R.id.open_check_group_owner_label) as TextView
            holder!!.firstDivider = view.findViewById(R.id.open_check_first_divider)
            holder!!.totalsLayout = view.findViewById<View>(R.id.open_check_totals_layout) as RelativeLayout
            holder!!.groupLayout = view.findViewById<View>(R.id.open_check_group_layout) as LinearLayout
            holder!!.splitLayout = view.findViewById<View>(R.id.open_check_split_layout) as LinearLayout
            holder!!.secondDivider = view.findViewById(R.id.open_check_second_divider)
            holder!!.totalsContainer = view.findViewById<View>(R.id.open_check_totals_container) as LinearLayout
            holder!!.checkDate = view.findViewById<View>(R.id.open_check_date) as TextView
            holder!!.dateTitle = view.findViewById<View>(R.id.open_check_info_label) as TextView
            holder!!.checkNumberTitle = view.findViewById<View>(R.id.open_check_number_label) as TextView
            holder!!.checkNumber = view.findViewById<View>(R.id.open_check_number) as TextView
            holder!!.itemNames = view.findViewById<View>(R.id.open_check_item_names) as TextView
            holder!!.itemPrices = view.findViewById<View>(R.id.open_check_item_prices) as TextView
            holder!!.splitMessage = view.findViewById<View>(R.id.open_check_split_message) as TextView
            view.findViewById<View>(R.id.open_check_sub_total_label) as TextView
            holder!!.subTotal = view.findViewById<View>(R.id.open_check_sub_total) as TextView
            holder!!.taxTitle = view.findViewById<View>(R.id.open_check_tax_label) as TextView
            holder!!.tax = view.findViewById<View>(R.id.open_check_tax) as TextView
            view.findViewById<View>(R.id.open_check_total_label) as TextView
            holder!!.total = view.findViewById<View>(R.id.open_check_total) as TextView
            holder!!.payNowLayout = view.findViewById<View>(R.id.grpbtn1) as RelativeLayout
            holder!!.groupPayButton = view.findViewById<View>(R.id.grpbtn2) as RelativeLayout
            view.findViewById<View>(R.id.open_check_total_row) as RelativeLayout
            holder!!.participantListView = view.findViewById<View>(R.id.open_check_participant_list) as ListView
            holder!!.payNowText = view.findViewById<View>(R.id.open_check_pay_now_text) as TextView
            holder!!.payNowIcon = view.findViewById<View>(R.id.open_check_pay_now_icon) as ImageView
            holder!!.groupPayText = view.findViewById<View>(R.id.open_check_group_pay_text) as TextView
            holder!!.groupPayIcon = view.findViewById<View>(R.id.open_check_group_pay_icon) as ImageView
            // The participant adapter is created only when a row is inflated, so a recycled row
            // keeps the participant list it was first given. The !! makes a null paid-participant
            // list throw here.
            holder!!.participantListView!!.adapter = ParticipantListAdapter(contextRef, paidParticipantLists!!)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        // A fresh empty list on every bind. InitiateSplitTask fills it later for the split
        // screens.
        splitPaymentList = ArrayList()
        val openChecks = openCheckList
        // Only the first check is used, matching getCount's single row.
        checkEntity = if (openChecks != null && openChecks.size > 0) openChecks[0] else null

        if (checkEntity != null) {
            val currentChecks = openCheckList
            if (currentChecks != null && !currentChecks.isEmpty()) {

                /***  set site name  ***/
                if (!TextUtils.isEmpty(checkEntity!!.getGOName())) {
                    val str = "Eatery " + checkEntity!!.getSiteName()
                    holder!!.siteName!!.text = str
                } else {
                    val siteNameText = "Eatery  " + checkEntity!!.getSiteName()
                    holder!!.siteName!!.text = siteNameText
                }

                // Get the Date and Time
                if (!TextUtils.isEmpty(checkEntity!!.getTransDate()) &&
                    !checkEntity!!.getTransDate()!!.equals("0", ignoreCase = true)
                ) {
                    try {
                        val datetimearray = checkEntity!!.getTransDate().split(" ".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                        val splitdate = datetimearray[0]
                        val splittime = datetimearray[1]
                        val splitintervalflag = datetimearray[2]
                        val putarray = splitdate.split("/".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                        var month = putarray[0]
                        var day = putarray[1]
                        val year = putarray[2]
                        // Only the first character is removed, so "00" becomes "0" and "10" stays
                        // "10".
                        if (month.startsWith("0"))
                            month = month.substring(1)
                        if (day.startsWith("0"))
                            day = day.substring(1)
                        val putarrayhour = splittime.split(":".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                        var hour = putarrayhour[0]
                        val min = putarrayhour[1]
                        if (hour.startsWith("0"))
                            hour = hour.substring(1)
                        val formulatedtime = "$month/$day/$year $hour:$min $splitintervalflag"
                        holder!!.checkDate!!.text = formulatedtime
                    } catch (e: Exception) {
                    }
                }

                holder!!.checkNumber!!.text = "#" + checkEntity!!.getCheckNumber()

                // A check counts as a group check only when its group name is non-null, non-empty
                // and not the literal text "null". PayNowClickListener applies the same test to
                // choose between splitting and paying directly.
                if (checkEntity!!.getGOName() != null && checkEntity!!.getGOName().length > 0 &&
                    !checkEntity!!.getGOName().equals("null", ignoreCase = true)
                ) {
                    // The spinner list is a "Count" header followed by 1 to n. For a total count
                    // of "3" it is ["Count", "1", "2", "3"], and for "0" it is only ["Count"]. A
                    // non-numeric count throws NumberFormatException out of getView.
                    if (checkEntity!!.getTotalPCount().length > 0) {
                        // load participant count spinner values
                        participantCounts = ArrayList()
                        val participantcount = Integer.parseInt(checkEntity!!.getTotalPCount())
                        participantCounts.add("Count")

                        for (count in 1..participantcount) {
                            participantCounts.add(count.toString())
                        }
                    }

                    holder!!.dateTitle!!.visibility = View.VISIBLE
                    holder!!.checkNumberTitle!!.visibility = View.VISIBLE
                    holder!!.checkNumber!!.visibility = View.VISIBLE
                    holder!!.checkTitle!!.visibility = View.GONE

                    // Setting values for Group Pay
                    holder!!.siteName!!.visibility = View.VISIBLE

                    holder!!.groupName!!.visibility = View.VISIBLE
                    holder!!.groupName!!.text = checkEntity!!.getGOName()

                    holder!!.groupLayout!!.visibility = View.VISIBLE
                    holder!!.groupNameLabel!!.visibility = View.VISIBLE

                    if (!TextUtils.isEmpty(checkEntity!!.getSiteName())) {
                        if (!checkEntity!!.getSiteName().equals("Test Location", ignoreCase = true) &&
                            !checkEntity!!.getSiteName().equals("Test Location3", ignoreCase = true)
                        ) {
                            holder!!.groupNameLabel!!.text = checkEntity!!.getGOName()
                        } else {
                            holder!!.groupNameLabel!!.text = checkEntity!!.getGOName()
                        }
                    }

                    holder!!.groupOwner!!.text = checkEntity!!.getGOOwnerName()

                    // A participant paid amount that parses to a non-zero value disables both pay
                    // buttons and gives them the group text and the disabled background. "0.00"
                    // parses to 0 and takes the enabled branch. An empty string also takes the
                    // enabled branch, because the length test is checked before the parse.
                    if (checkEntity!!.getPAmtPaid().length > 0 && checkEntity!!.getPAmtPaid().toFloat() != 0.0f) {
                        holder!!.payNowButton!!.setBackgroundResource(R.drawable.disable_button_white_rounded)
                        holder!!.groupPayButton!!.setBackgroundResource(R.drawable.disable_button_white_rounded)
                        holder!!.payNowButton!!.isEnabled = false
                        holder!!.groupPayButton!!.isEnabled = false
                        holder!!.payNowText!!.text = contextRef.resources.getString(R.string.text_PayNowGroup)
                        holder!!.payNowIcon!!.visibility = View.GONE
                        holder!!.groupPayText!!.text = contextRef.resources.getString(R.string.text_PayNowGroup)
                    } else {
                        // payNowButton is the getter alias for payNowLayout (grpbtn1), so this
                        // enables and restyles that layout.
                        holder!!.payNowButton!!.isEnabled = true
                        holder!!.payNowText!!.text = contextRef.resources.getString(R.string.text_Pay_My_Part)
                        holder!!.payNowIcon!!.visibility = View.GONE
                        holder!!.payNowButton!!.setBackgroundResource(R.drawable.pay_now_button_drawable2)
                    }
                }

                // Prices are rounded half-up to cents and formatted in the default locale.
                // "12.345" becomes "$12.35". A price containing "-" anywhere has its first
                // character dropped and gets a "-$" prefix, so "-5.5" becomes "-$5.50". A price
                // that will not parse is shown raw after "$", and the loop goes on with the next
                // item.
                val itemNameBuilder = StringBuilder()
                val itemPriceBuilder = StringBuilder()
                // If a price cannot be parsed, the inner catch shows its text as given and the
                // loop goes on with the remaining items.
                try {
                    // The catches only handle NumberFormatException, so a null item list throws
                    // out of getView here.
                    val items = itemsDetailsList!!
                    val size = items.size
                    for (index in 0 until size) {
                        itemNameBuilder.append(items[index].getItemName())
                        itemNameBuilder.append("\n")
                        try {
                            if (items[index].getItemPrice().contains("-")) {
                                itemPriceBuilder.append("-$")
                                val price = items[index].getItemPrice()
                                    .substring(1, items[index].getItemPrice().length)
                                itemPriceBuilder.append(
                                    String.format(Locale.getDefault(), "%.2f", roundToCents(price.toFloat()))
                                )
                                itemPriceBuilder.append("\n")
                            } else {
                                itemPriceBuilder.append("$")
                                itemPriceBuilder.append(
                                    String.format(
                                        Locale.getDefault(), "%.2f",
                                        roundToCents(items[index].getItemPrice().toFloat())
                                    )
                                )
                                itemPriceBuilder.append("\n")
                            }
                        } catch (e: NumberFormatException) {
                            itemPriceBuilder.append("$")
                            itemPriceBuilder.append(items[index].getItemPrice())
                            itemPriceBuilder.append("\n")
                            Log.i("Eatery_OpenCheck inside ::", "NumberFormatException$e")
                        }
                    }
                } catch (e: NumberFormatException) {
                    Log.i("Eatery_OpenCheck ::", "NumberFormatException$e")
                }

                // capitalizeFully also lowercases every letter after the first in each word, so
                // "CHICKEN wings" is shown as "Chicken Wings".
                holder!!.itemNames!!.text = WordUtils.capitalizeFully(itemNameBuilder.toString())
                holder!!.itemPrices!!.text = itemPriceBuilder.toString()

                // Chooses the split banner by comparing the entity's split type with the string
                // forms of the split codes: "1" is even, "3" amount, "4" item, "2" percentage. Any
                // other value, including "0", leaves the banner text as it was before this bind.
                if (checkEntity!!.getSplitType() != null &&
                    checkEntity!!.getSplitType().equals(splitEvenly.toString(), ignoreCase = true)
                ) {
                    holder!!.splitMessage!!.text =
                        "This bill is being Split Evenly Among " + checkEntity!!.getPayingPCount() + " participants."
                } else if (checkEntity!!.getSplitType() != null &&
                    checkEntity!!.getSplitType().equals(splitAmount.toString(), ignoreCase = true)
                ) {
                    holder!!.splitMessage!!.text = contextRef.resources.getString(R.string.open_check_split_by_amount)
                } else if (checkEntity!!.getSplitType() != null &&
                    checkEntity!!.getSplitType().equals(splitByItem.toString(), ignoreCase = true)
                ) {
                    holder!!.splitMessage!!.text = contextRef.resources.getString(R.string.open_check_split_by_item)
                } else if (checkEntity!!.getSplitType() != null &&
                    checkEntity!!.getSplitType().equals(splitPercentage.toString(), ignoreCase = true)
                ) {
                    holder!!.splitMessage!!.text = contextRef.resources.getString(R.string.open_check_split_by_percentage)
                }

                // A check number that is the literal "null", or blank after trimming, hides the
                // whole parent list. getView then returns before totals and listeners are set, so
                // the buttons keep no new PayNowClickListener on this bind.
                if (checkEntity!!.getCheckNumber().equals("null", ignoreCase = true)) {
                    parent.visibility = View.GONE
                    return view
                }
                val checkNumber = checkEntity!!.getCheckNumber()
                if (checkNumber.trim { it <= ' ' }.length <= 0) {
                    parent.visibility = View.GONE
                    return view
                }

                // Subtotal and tax use the default locale, while the total below uses Locale.US.
                // The total text, stripped of "$", is what the split screens and FinalizeSplitTask
                // receive, so it keeps a dot decimal point.
                holder!!.subTotal!!.text = "$" + String.format(
                    Locale.getDefault(), "%.2f",
                    roundToCents(checkEntity!!.getCheckSubTotal().toFloat())
                )
                holder!!.tax!!.text = "$" + String.format(
                    Locale.getDefault(), "%.2f",
                    roundToCents(checkEntity!!.getCheckTax().toFloat())
                )
                // The total is tax plus subtotal in float, then rounded to cents. For example,
                // "10.10" and "0.83" give 10.93 and display "$10.93".
                val subTotalValue = checkEntity!!.getCheckSubTotal().toFloat()
                val totalValue = checkEntity!!.getCheckTax().toFloat() + subTotalValue
                holder!!.total!!.text = "$" + String.format(Locale.US, "%.2f", roundToCents(totalValue))
                // This replaces the group name set in the group branch above with the fixed
                // resource text, so the group-name view ends up with that text on every bound
                // check.
                holder!!.groupName!!.text = contextRef.resources.getString(R.string.open_check_group_name_text)
                holder!!.firstDivider!!.visibility = View.VISIBLE
                holder!!.totalsLayout!!.visibility = View.VISIBLE
                holder!!.secondDivider!!.visibility = View.VISIBLE
                holder!!.totalsContainer!!.visibility = View.VISIBLE
                holder!!.taxTitle!!.visibility = View.VISIBLE
                holder!!.tax!!.visibility = View.VISIBLE

                // The split layout is shown and the pay-now layout hidden unless both of these
                // hold: nobody has paid yet and the split type is "0". A new check with no
                // payments and type "0" keeps its pay button; any payment or any other split type
                // switches to the split layout.
                if (checkEntity!!.getSplitType() != null) {
                    if (!(paidParticipantLists!!.isEmpty() &&
                                checkEntity!!.getSplitType().equals("0", ignoreCase = true))
                    ) {
                        holder!!.splitLayout!!.visibility = View.VISIBLE
                        holder!!.payNowButton!!.visibility = View.GONE
                    }
                }

                // Both buttons get their own new listener on each bind. The empty catch covers a
                // missing view without stopping the rest of getView.
                try {
                    holder!!.payNowButton!!.setOnClickListener(PayNowClickListener())
                    holder!!.groupPayButton!!.setOnClickListener(PayNowClickListener())
                } catch (e: Exception) {
                }
            }
        }

        // Only adapters built with the pay-now listener post the runnable. Removing the earlier
        // post first means repeated binds leave one pending ActionRunnable on the button.
        if (payNowButtonListener != null) {
            if (payNowRunnable != null) {
                holder?.payNowButton?.removeCallbacks(payNowRunnable)
            }
            payNowRunnable = ActionRunnable(5, this)
            holder?.payNowButton?.post(payNowRunnable)
        }

        return view
    }

    /**
     * The screen's own pay button stands for the row's group pay button when the split option
     * shows, else for its pay-now button.
     */
    fun onPayNowButtonClicked(isSplitCheckVisible: Boolean) {
        // The screen's own button works only after getView has bound a holder. Otherwise, or when
        // the chosen view is missing, the call does nothing.
        val button = (if (isSplitCheckVisible) holder?.groupPayButton else holder?.payNowLayout) ?: return
        // A new listener is called directly with the row's view, so the id checks in
        // PayNowClickListener see grpbtn2 or grpbtn1 just as for a real tap.
        PayNowClickListener().onClick(button)
    }

    /**
     * Called through the pending-check screen's callback interface; it does nothing when no sheet
     * has been built.
     */
    override fun callOpenCheckAdapterToDismissDialog() {
        dialog?.dismiss()
    }

    /**
     * The participant id passed in is what CancelSplitTask sends as GOId.
     */
    override fun callCancelParticipantSplitPayment(participantId: Int) {
        CancelSplitTask(participantId).execute()
    }

    /**
     * Builds the split fragment matching the given split type and shows it.
     */
    fun openSplitFragment(splitTypeValue: String) {
        // Needs splitPaymentList to hold an entity from InitiateSplitTask, and needs checkEntity,
        // holder and the pay-tap item builders to be set. A non-numeric split type throws
        // NumberFormatException. A number matching no split code puts nothing new into fragment,
        // so the transaction below uses the previously assigned fragment, or throws if none was
        // ever assigned.
        bundleData = Bundle()
        val parseInt = Integer.parseInt(splitTypeValue)
        val openChecks = openCheckList
        val items = itemDetailsList
        if (parseInt == splitAmount) {
            // InitiatorKey carries the paid participant count from the InitiateSplitPayment reply;
            // PayAmt comes from the same entity.
            bundleData.putString("InitiatorKey", splitPaymentList!![0].getPaidPCount())
            bundleData.putString("CheckSubTotal", checkEntity!!.getCheckSubTotal())
            bundleData.putString("SelectedPCount", checkEntity!!.getTotalPCount())
            bundleData.putString("PaidPCount", checkEntity!!.getPaidPCount())
            bundleData.putFloat("PayAmt", splitPaymentList!![0].getPayAmt())
            // CheckTotal and CheckAmount are the displayed total without "$", for example "$10.93"
            // becomes "10.93".
            bundleData.putString("CheckTotal", holder!!.total!!.text.toString().replace("$", "", false))
            bundleData.putString("CheckAmount", holder!!.total!!.text.toString().replace("$", "", false))
            bundleData.putSerializable("ItemDetails", items as Serializable?)
            // Each split fragment gets a new adapter built without a paid-participant list or
            // pay-now listener, so that copy neither becomes INSTANCE nor posts the
            // ActionRunnable.
            fragment = SplitByAmountFragment(
                checkEntity, splitPaymentList, stringBuilderItemName, stringBuilderItemPrice,
                OpenCheckAdapter(contextRef, fragmentManager, openChecks!!, items!!, null)
            )
            fragment.arguments = bundleData
        } else if (Integer.parseInt(splitTypeValue) == splitByItem) {
            bundleData.putString("InitiatorKey", splitPaymentList!![0].getPaidPCount())
            bundleData.putSerializable("ItemDetails", items as Serializable?)
            bundleData.putString("CheckSubTotal", checkEntity!!.getCheckSubTotal())
            bundleData.putString("CheckTotal", holder!!.total!!.text.toString().replace("$", "", false))
            bundleData.putString("PaidPCount", checkEntity!!.getPaidPCount())
            bundleData.putInt("PId", splitPaymentList!![0].getPId())
            fragment = SplitByItemFragment(
                contextRef, checkEntity, splitPaymentList, stringBuilderItemName, stringBuilderItemPrice,
                OpenCheckAdapter(contextRef, fragmentManager, openChecks!!, items!!, null)
            )
            fragment.arguments = bundleData
        } else if (Integer.parseInt(splitTypeValue) == splitPercentage) {
            bundleData.putString("InitiatorKey", splitPaymentList!![0].getPaidPCount())
            bundleData.putString("CheckSubTotal", checkEntity!!.getCheckSubTotal())
            bundleData.putString("CheckTotal", holder!!.total!!.text.toString().replace("$", "", false))
            bundleData.putString("PaidPCount", checkEntity!!.getPaidPCount())
            bundleData.putFloat("AmtPaid", splitPaymentList!![0].getAmtPaid())
            bundleData.putInt("PId", splitPaymentList!![0].getPId())
            bundleData.putSerializable("ItemDetails", items as Serializable?)
            fragment = SplitByPercentageFragment(
                contextRef, checkEntity, splitPaymentList, stringBuilderItemName, stringBuilderItemPrice,
                OpenCheckAdapter(contextRef, fragmentManager, openChecks!!, items!!, null)
            )
            fragment.arguments = bundleData
        } else if (Integer.parseInt(splitTypeValue) == splitEvenly) {
            bundleData.putString("InitiatorKey", splitPaymentList!![0].getPaidPCount())
            bundleData.putString("CheckTotal", holder!!.total!!.text.toString().replace("$", "", false))
            bundleData.putString("CheckSubTotal", checkEntity!!.getCheckSubTotal())
            bundleData.putString("SelectedPCount", checkEntity!!.getTotalPCount())
            bundleData.putString("PaidPCount", checkEntity!!.getPaidPCount())
            bundleData.putString("PayingPCount", checkEntity!!.getPayingPCount())
            bundleData.putInt("PId", splitPaymentList!![0].getPId())
            bundleData.putSerializable("ItemDetails", items as Serializable?)
            fragment = SplitEvenlyFragment3(
                contextRef, checkEntity, splitPaymentList, stringBuilderItemName, stringBuilderItemPrice,
                OpenCheckAdapter(contextRef, fragmentManager, openChecks!!, items!!, null)
            )
            fragment.arguments = bundleData
        }
        // Every split type replaces the main frame_container under the same tag and back-stack
        // name, so Back returns to the screen that was shown before.
        val transact = fragmentManager.beginTransaction()
        transact.replace(R.id.frame_container, fragment, "SpiltByItem")
        transact.addToBackStack("SpiltByItem")
        transact.commit()
    }

    /**
     * Shows the split confirmation sheet with the given message.
     */
    fun showSplitDialog(message: String) {
        // Cancels any sheet still held before building the new one, because the dialog field can
        // track only one sheet.
        dialog?.cancel()
        dialog = BottomSheetDialog(contextRef, R.style.ThemeDialogCustom)
        // The window feature must be requested before setContentView, and the sheet cannot be
        // dismissed by touching outside or pressing Back; only its own buttons close it.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dialog_split_confirm)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCancelable(false)
        dialog!!.findViewById<View>(R.id.split_title) as TextView
        dialog!!.findViewById<View>(R.id.split_subtitle) as TextView
        (dialog!!.findViewById<View>(R.id.split_message) as TextView).text = message
        val countLayout = dialog!!.findViewById<View>(R.id.split_count_layout) as LinearLayout
        participantSpinner = dialog!!.findViewById<View>(R.id.split_count_spinner) as Spinner
        participantSpinner!!.onItemSelectedListener = itemSelectListener
        alertOkButton = dialog!!.findViewById<View>(R.id.split_ok_button) as Button
        alertOkButton.setOnClickListener(SplitDialogClickListener())
        (dialog!!.findViewById<View>(R.id.split_close_image) as ImageView).setOnClickListener(SplitDialogClickListener())
        // An even split (type 1) shows the participant count spinner, filled from
        // participantCounts built in getView, and OK finalizes through SplitDialogClickListener.
        if (splitType == 1) {
            val adapter = CountSpinnerAdapter(contextRef, R.layout.split_count_item, participantCounts)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            participantSpinner!!.adapter = adapter
            alertOkButton.setOnClickListener(SplitDialogClickListener())
            countLayout.visibility = View.VISIBLE
        } else {
            countLayout.visibility = View.GONE
            // This replaces the OK listener set above. OK finalizes through
            // SplitDialogClickListener only for the even split; otherwise it closes the message.
            alertOkButton.setOnClickListener { dialog!!.cancel() }
        }
        dialog!!.show()
    }

    /**
     * Opens the pending pay now screen for the participant's share.
     */
    fun openPendingPayNow(amtPaid: String, taxPaid: String) {
        // Example with amtPaid "8.00" and taxPaid "0.66": youPay is 8.66. With a subtotal of "20",
        // tax "1.5", tax already paid "0.5" and amount already paid 8.0, the total is 21.5 and
        // remainingAmount is 21.5 - 8.5 = 13.0. getAmtPaid is added as a number, while the tax
        // paid is parsed from text.
        val orderAmount = amtPaid.toFloat()
        val youPay = taxPaid.toFloat() + orderAmount
        val subTotal = checkEntity!!.getCheckSubTotal().toFloat()
        val checkTotalValue = checkEntity!!.getCheckTax().toFloat() + subTotal
        val amountAlreadyPaid = checkEntity!!.getAmtPaid()
        remainingAmount = checkTotalValue - (checkEntity!!.getTaxPaid().toFloat() + amountAlreadyPaid)

        val pendingPayNow: Fragment = ChangeZipCodeFragment()
        val bundle = Bundle()

        bundle.putString("TipPer", checkEntity!!.getTipPerc())
        bundle.putString("TipPerList", checkEntity!!.getTipPercList())
        bundle.putString("GroupName", checkEntity!!.getGOName())
        bundle.putString("YouPay", youPay.toString())
        bundle.putInt("GoId", checkEntity!!.getGOId())
        bundle.putString("GroupOwner", checkEntity!!.getGOOwnerName())
        // The participant id is parsed from text, so a non-numeric id throws before the screen
        // opens.
        bundle.putInt("PId", Integer.parseInt(checkEntity!!.getPId()))
        bundle.putString("addressWithstate", checkEntity!!.getAddressWithState())
        bundle.putString("SiteName", checkEntity!!.getSiteName())
        bundle.putString("siteID", checkEntity!!.getSiteId())
        bundle.putString("checkDate", checkEntity!!.getCheckDate())
        bundle.putString("transDate", checkEntity!!.getTransDate())
        bundle.putString("CheckNumber", checkEntity!!.getCheckNumber())
        // The item lists come from the builders filled by the last pay tap.
        bundle.putString("itemName", stringBuilderItemName.toString())
        bundle.putString("itemPrice", stringBuilderItemPrice.toString())
        bundle.putFloat("MyTax", taxPaid.toFloat())
        bundle.putString("OrderAmount", amtPaid)
        bundle.putString("checkSubTotal", checkEntity!!.getCheckSubTotal())
        bundle.putFloat("checkTax", checkEntity!!.getCheckTax().toFloat())
        bundle.putFloat("RemainingAmount", remainingAmount)
        bundle.putSerializable("ItemDetails", itemDetailsList as Serializable?)
        bundle.putString("DiscountAmt", checkEntity!!.getDiscountAmt())
        bundle.putString("CCNumber", checkEntity!!.getCCNumber())
        bundle.putString("CCMonth", checkEntity!!.getCCMonth())
        bundle.putString("CCYear", checkEntity!!.getCCYear())
        bundle.putString("CCCVV", checkEntity!!.getCCCVV())
        bundle.putString("CvvZipCode", checkEntity!!.getCvvZipCode())
        bundle.putString("SiteName", checkEntity!!.getSiteName())
        bundle.putString("PaymentMessage", checkEntity!!.getPaymentMessage())
        bundle.putString("CvvRequired", checkEntity!!.getCVVRequired())
        bundle.putString("ZipRequired", checkEntity!!.getZipRequired())
        bundle.putString("PayPalFP", checkEntity!!.getPayPalFP())
        bundle.putString("AcceptPayPal", checkEntity!!.getAcceptPayPal())
        bundle.putString("AcceptGooglePay", checkEntity!!.getAcceptGooglePay())
        bundle.putString("BJsPrivacyPolicy", checkEntity!!.getBJsPrivacyPolicyURL())
        bundle.putString("BJsUserAgreement", checkEntity!!.getBJsUserAgreementURL())
        bundle.putString("BJsPPClientId", checkEntity!!.getBJsPPClientId())

        // Replaces the main container and adds a back-stack entry, so Back returns to the open
        // check.
        pendingPayNow.arguments = bundle
        val transact = fragmentManager.beginTransaction()
        transact.replace(R.id.frame_container, pendingPayNow, "PendingPayNow")
        transact.addToBackStack("PendingPayNow")
        transact.commit()
    }

    /**
     * Shows the split options sheet.
     */
    fun showSplitOptionsDialog() {
        // Cannot be dismissed except by its own buttons. The close image and the two even-split
        // buttons go to the shared ClickDispatcher, and the amount, even and percentage buttons go
        // to SplitOptionClickListener.
        dialog = BottomSheetDialog(contextRef, R.style.ThemeDialogCustom)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dialog_split_options1)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCancelable(false)

        mcClose = dialog!!.findViewById<View>(R.id.mcClose) as ImageView
        val lEvenSplit = dialog!!.findViewById<View>(R.id.lEvenSplit) as Button
        val lEvenSplitText = dialog!!.findViewById<View>(R.id.lEvenSplitText) as Button
        optionButton = dialog!!.findViewById<View>(R.id.split_option_button) as Button
        val lAmountSplit = dialog!!.findViewById<View>(R.id.split_amount_button) as Button
        val lEqualSplit = dialog!!.findViewById<View>(R.id.split_evenly_button) as Button
        val lPercentSplit = dialog!!.findViewById<View>(R.id.split_percent_button) as Button
        splitOptionsLayout = dialog!!.findViewById<View>(R.id.llSplitOptions) as LinearLayout

        // Each button gets its own listener; the listener tells the buttons apart by view id.
        lAmountSplit.setOnClickListener(SplitOptionClickListener())
        lEqualSplit.setOnClickListener(SplitOptionClickListener())
        lPercentSplit.setOnClickListener(SplitOptionClickListener())

        mcClose.setOnClickListener(clickDispatcher)
        lEvenSplit.setOnClickListener(clickDispatcher)
        lEvenSplitText.setOnClickListener(clickDispatcher)

        dialog!!.show()
    }

    /**
     * Cancel Participant Split Task
     */
    inner class CancelSplitTask(val goId: Int) : AsyncTask<Void, Void, String>() {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        var loadingDialog: LoadingDialog? = null
        var result: String = ""

        /**
         * Sends GOId and CustomerId. A guest user's id comes from the guest preferences with a
         * default of "0"; a signed-in user's comes from "Memory" with no default, so a missing id
         * is accumulated as null.
         */
        override fun doInBackground(vararg arg0: Void?): String {
            try {
                val postRequest = BjsPOSTRequest()
                postRequest.setRequestUrl(
                    "https://services1.payments.example/Services/MobilePay.svc/CancelParticipantSplitPayment"
                        .trim { it <= ' ' })
                val mObject = JSONObject()
                mObject.accumulate("GOId", goId)
                if (CommonUtils.isGuestUser(contextRef)) {
                    mObject.accumulate(
                        "CustomerId",
                        contextRef.getSharedPreferences("guestUserCustomerId", 0).getString("customerIdGuestUser", "0")
                    )
                } else {
                    mObject.accumulate(
                        "CustomerId",
                        contextRef.getSharedPreferences("Memory", 0).getString("customerid", null)
                    )
                }
                val json = mObject.toString()
                postRequest.setRequestJson(json.trim { it <= ' ' })
                postRequest.setHeadersRequired(true)
                postRequest.setLoginOrRegToBePerformed(false)

                // Status 200 stores the response headers and keeps the body; 401 becomes the
                // marker "-903". Any other status leaves result empty, which onPostExecute shows
                // as the server error.
                val response: BjsHttpResponse = BjsHTTPClient.doPost(contextRef, postRequest)

                if (response.getStatusCode() == 200) {
                    CommonUtils.saveResponseHeaders(contextRef, response.getHeaders())
                    if (response.getResponseJson() != null)
                        result = response.getResponseJson()
                } else if (response.getStatusCode() == 401) {
                    result = "-903"
                }
            } catch (eLIUE: SSLPeerUnverifiedException) {
                logger.log(Level.INFO, exceptionMessage, eLIUE)
                result = "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (throwable: Exception) {
                logger.log(Level.INFO, exceptionMessage, throwable)
            }

            return result
        }

        /**
         * Reads the task's result field, which holds the same value that doInBackground returned.
         */
        override fun onPostExecute(resultValue: String) {
            super.onPostExecute(resultValue)

            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }

            if (!TextUtils.isEmpty(result) && result.equals("-903", ignoreCase = true)) {
                // session expired
                CommonUtils.handleSessionExpired(contextRef)
            } else if (!TextUtils.isEmpty(result) &&
                result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)
            ) {
                CommonUtils.showNoInternetAlert(contextRef)
            } else if (TextUtils.isEmpty(result)) {
                CommonUtils.alertContext = contextRef
                CommonUtils.showAlert(serverErrorMessage)
            } else {
                // With Status "1" the first data element's code and message are stored, and no
                // alert is shown on this path. Any other Status shows the stored resultMessage,
                // which may come from an earlier task, or else the server error. A parse failure
                // is only logged.
                try {
                    val status = JSONObject(result).getJSONObject("CancelParticipantSplitPaymentResult")
                    val checkStatus = status.getString("Status")

                    if (checkStatus.equals("1", ignoreCase = true)) {
                        val jData = status.getJSONArray("Data").getJSONObject(0)
                        resultCode = jData.getString("ResultCode")
                        resultMessage = jData.getString("ResultMessage")
                        if (!resultCode!!.equals("-2", ignoreCase = true)) {
                            CommonUtils.alertContext = contextRef
                        }
                    } else {
                        CommonUtils.alertContext = contextRef
                        CommonUtils.showAlert(if (resultMessage != null) "$resultMessage." else serverErrorMessage)
                    }
                } catch (e: Exception) {
                    logger.log(Level.INFO, exceptionMessage, e)
                }
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // LoadingDialog.obtain is given the adapter's current context, so the spinner appears
            // on whatever screen that context belongs to.
            loadingDialog = LoadingDialog.obtain(contextRef)
            loadingDialog!!.setMessage("Please wait...Canceling Participant Split Payment")
            loadingDialog!!.show()
        }
    }

    companion object {
        /** The adapter that the pending-check screen built last. */
        var INSTANCE: OpenCheckAdapter? = null

        /**
         * Goes through the float's decimal string so the rounding works on the digits as printed,
         * then rounds half-up to two places. 2.345f becomes "2.345", then 2.35. The result is
         * converted back to Float, so it may not be exact, but "%.2f" formatting prints 2.35.
         */
        fun roundToCents(dirtyAmount: Float): Float {
            val cleanAmount = BigDecimal(dirtyAmount.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
            return cleanAmount.toFloat()
        }
    }

    /**
     * Finalize Participant Split Task
     */
    internal inner class FinalizeParticipantTask(pContext: Context) : AsyncTask<Void, Void, String>() {
        /**
         * Lives for one request, from onPreExecute to onPostExecute.
         */
        var loadingDialog: LoadingDialog? = null
        var result: String = ""

        /**
         * Runs when the task is constructed, before execute, and replaces the outer adapter's
         * context for every later use.
         */
        init {
            contextRef = pContext
        }

        /**
         * Sends the group id of the bound check, the customer id chosen the same way as in the
         * other tasks, and fixed values: PayAmt 0, PayPerc 0 and an empty ItemList.
         */
        override fun doInBackground(vararg arg0: Void?): String {
            try {
                val postRequest = BjsPOSTRequest()
                postRequest.setRequestUrl(
                    "https://services1.payments.example/Services/MobilePay.svc/FinalizeParticipantSplitPayment"
                        .trim { it <= ' ' })
                val mObject = JSONObject()
                mObject.accumulate("GOId", checkEntity!!.getGOId())
                if (CommonUtils.isGuestUser(contextRef)) {
                    mObject.accumulate(
                        "CustomerId",
                        contextRef.getSharedPreferences("guestUserCustomerId", 0).getString("customerIdGuestUser", "0")
                    )
                } else {
                    mObject.accumulate(
                        "CustomerId",
                        contextRef.getSharedPreferences("Memory", 0).getString("customerid", null)
                    )
                }
                mObject.accumulate("PayAmt", 0)
                mObject.accumulate("PayPerc", 0)
                mObject.accumulate("ItemList", "")

                val json = mObject.toString()
                postRequest.setRequestJson(json.trim { it <= ' ' })
                postRequest.setHeadersRequired(true)
                postRequest.setLoginOrRegToBePerformed(false)

                // Status handling matches CancelSplitTask: 200 keeps the body, 401 becomes "-903",
                // and any other status leaves result empty.
                val response: BjsHttpResponse = BjsHTTPClient.doPost(contextRef, postRequest)

                if (response.getStatusCode() == 200) {
                    CommonUtils.saveResponseHeaders(contextRef, response.getHeaders())
                    if (response.getResponseJson() != null)
                        result = response.getResponseJson()
                } else if (response.getStatusCode() == 401) {
                    result = "-903"
                }
            } catch (eLIUE: SSLPeerUnverifiedException) {
                logger.log(Level.INFO, exceptionMessage, eLIUE)
                result = "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (throwable: Exception) {
                logger.log(Level.INFO, exceptionMessage, throwable)
            }

            return result
        }

        /**
         * An empty reply shows the server error. The parse that follows then throws on the empty
         * text and is only logged, so the alert is the only visible result.
         */
        override fun onPostExecute(resultValue: String) {
            super.onPostExecute(resultValue)

            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }

            when {
                // session expired
                !TextUtils.isEmpty(result) && result.equals("-903", ignoreCase = true) ->
                    CommonUtils.handleSessionExpired(contextRef)
                !TextUtils.isEmpty(result) && result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true) ->
                    CommonUtils.showNoInternetAlert(contextRef)
                else -> try {
                    if (resultValue.equals("", ignoreCase = true)) {
                        CommonUtils.alertContext = contextRef
                        CommonUtils.showAlert(serverErrorMessage)
                    }

                    val status = JSONObject(resultValue).getJSONObject("FinalizeParticipantSplitPaymentResult")
                    val checkStatus = status.getString("Status")

                    if (checkStatus.equals("1", ignoreCase = true)) {
                        val jData = status.getJSONArray("Data").getJSONObject(0)
                        resultCode = jData.getString("ResultCode")
                        resultMessage = jData.getString("ResultMessage")
                        val payAmt = jData.getString("PAmt")
                        val payTax = jData.getString("PTax")
                        // Code -4 opens the pending pay-now screen with the reply's PAmt and PTax.
                        // Codes -3 and -1 show the reply message. Any other code does nothing
                        // visible, and a non-numeric code throws and is logged.
                        if (Integer.parseInt(resultCode!!) == -4) {
                            openPendingPayNow(payAmt, payTax)
                        } else if (Integer.parseInt(resultCode!!) == -3) {
                            CommonUtils.alertContext = contextRef
                            CommonUtils.showAlert("${resultMessage!!}.")
                        } else if (Integer.parseInt(resultCode!!) == -1) {
                            CommonUtils.alertContext = contextRef
                            CommonUtils.showAlert("${resultMessage!!}.")
                        }
                    } else {
                        CommonUtils.alertContext = contextRef
                        CommonUtils.showAlert(serverErrorMessage)
                    }
                } catch (e: Exception) {
                    logger.log(Level.INFO, exceptionMessage, e)
                }
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            loadingDialog = LoadingDialog.obtain(contextRef)
            loadingDialog!!.setMessage("Please wait...Checking for FinalizeParticipant Split Payment")
            loadingDialog!!.show()
        }
    }

    /**
     * Finalize Split Task
     */
    inner class FinalizeSplitTask : AsyncTask<Void, Void, String>() {
        /**
         * Lives for one request; dismissed in onPostExecute.
         */
        var loadingDialog: LoadingDialog? = null
        var result: String = ""

        /**
         * Sends the split choice the listeners stored: SplitType, CheckTotal and PCount. A
         * percentage split sends 2, "0" and "0". An even split among four sends 1, the displayed
         * total such as "10.93", and "4".
         */
        override fun doInBackground(vararg arg0: Void?): String {
            try {
                val postRequest = BjsPOSTRequest()
                postRequest.setRequestUrl(
                    "https://services1.payments.example/Services/MobilePay.svc/FinalizeSplitPayment"
                        .trim { it <= ' ' })
                val mObject = JSONObject()
                mObject.accumulate("GOId", checkEntity!!.getGOId())
                if (CommonUtils.isGuestUser(contextRef)) {
                    mObject.accumulate(
                        "CustomerId",
                        contextRef.getSharedPreferences("guestUserCustomerId", 0).getString("customerIdGuestUser", "0")
                    )
                } else {
                    mObject.accumulate(
                        "CustomerId",
                        contextRef.getSharedPreferences("Memory", 0).getString("customerid", null)
                    )
                }
                mObject.accumulate("SplitType", splitType)
                mObject.accumulate("CheckTotal", checkTotal)
                mObject.accumulate("PCount", participantCount)
                val json = mObject.toString()
                postRequest.setRequestJson(json.trim { it <= ' ' })
                postRequest.setHeadersRequired(true)
                postRequest.setLoginOrRegToBePerformed(false)

                val response: BjsHttpResponse = BjsHTTPClient.doPost(contextRef, postRequest)

                // Same status handling as the other tasks: 200 keeps the body, 401 becomes "-903",
                // and any other status leaves result empty.
                if (response.getStatusCode() == 200) {
                    CommonUtils.saveResponseHeaders(contextRef, response.getHeaders())
                    if (response.getResponseJson() != null)
                        result = response.getResponseJson()
                } else if (response.getStatusCode() == 401) {
                    result = "-903"
                }
            } catch (eLIUE: SSLPeerUnverifiedException) {
                logger.log(Level.INFO, exceptionMessage, eLIUE)
                result = "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (throwable: Exception) {
                logger.log(Level.INFO, exceptionMessage, throwable)
            }

            return result
        }

        /**
         * An empty result shows the server error, and the parse that follows throws and is logged.
         */
        override fun onPostExecute(resultValue: String) {
            super.onPostExecute(resultValue)

            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }

            when {
                // session expired
                !TextUtils.isEmpty(result) && result.equals("-903", ignoreCase = true) ->
                    CommonUtils.handleSessionExpired(contextRef)
                !TextUtils.isEmpty(result) && result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true) ->
                    CommonUtils.showNoInternetAlert(contextRef)
                else -> {
                    if (result.equals("", ignoreCase = true)) {
                        CommonUtils.alertContext = contextRef
                        CommonUtils.showAlert(serverErrorMessage)
                    }

                    try {
                        val status = JSONObject(result).getJSONObject("FinalizeSplitPaymentResult")
                        val checkStatus = status.getString("Status")

                        if (checkStatus.equals("1", ignoreCase = true)) {
                            val jData = status.getJSONArray("Data").getJSONObject(0)
                            resultCode = jData.getString("ResultCode")
                            resultMessage = jData.getString("ResultMessage")

                            // Code "1" starts InitiateSplitTask again for the bound check. Codes
                            // "-1" and "-2" cancel the shared sheet and replace the main frame
                            // with the menu items screen. Every Status "1" reply, whatever its
                            // code, then shows the reply message.
                            if (resultCode!!.equals("1", ignoreCase = true)) {
                                InitiateSplitTask(checkEntity!!).execute()
                            } else if (resultCode!!.equals("-1", ignoreCase = true) ||
                                resultCode!!.equals("-2", ignoreCase = true)
                            ) {
                                dialog!!.cancel()
                                val menuItems: Fragment = MenuItemsFragment()
                                val transact = fragmentManager.beginTransaction()
                                transact.replace(R.id.frame_container, menuItems, "menuitemsfragment")
                                transact.addToBackStack(null)
                                transact.commit()
                            }
                            CommonUtils.alertContext = contextRef
                            CommonUtils.showAlert("${resultMessage!!}.")
                        } else {
                            CommonUtils.alertContext = contextRef
                            CommonUtils.showAlert(serverErrorMessage)
                        }
                    } catch (e: Exception) {
                        logger.log(Level.INFO, exceptionMessage, e)
                    }
                }
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            loadingDialog = LoadingDialog.obtain(contextRef)
            loadingDialog!!.setMessage("Please wait...Finalizing Split Payment")
            loadingDialog!!.show()
        }
    }

    /**
     * Initiate Split Task
     */
    private inner class InitiateSplitTask internal constructor(private val openCheckEntity: OpenCheckEntity) :
        AsyncTask<Void, Void, String>() {
        /**
         * Lives for one request; dismissed in onPostExecute.
         */
        var loadingDialog: LoadingDialog? = null
        var result: String = ""

        /**
         * Besides the group and customer ids, this request sends a loyalty id: "0" by default for
         * guests, and no default from "Memory" for signed-in users. Any Throwable at all, not only
         * a peer-verification failure, becomes the no-internet marker.
         */
        override fun doInBackground(vararg arg0: Void?): String {
            try {
                val mObject = JSONObject()
                mObject.accumulate("GOId", openCheckEntity.getGOId())
                if (CommonUtils.isGuestUser(contextRef)) {
                    mObject.accumulate(
                        "CustomerId",
                        contextRef.getSharedPreferences("guestUserCustomerId", 0).getString("customerIdGuestUser", "0")
                    )
                    mObject.accumulate(
                        "LoyaltyId",
                        contextRef.getSharedPreferences("guestUserloyaltyId", 0).getString("loyaltyIdGuestUser", "0")
                    )
                } else {
                    mObject.accumulate(
                        "CustomerId",
                        contextRef.getSharedPreferences("Memory", 0).getString("customerid", null)
                    )
                    mObject.accumulate(
                        "LoyaltyId",
                        contextRef.getSharedPreferences("Memory", 0).getString("loyltyid", null)
                    )
                }
                val json = mObject.toString().trim { it <= ' ' }
                val postRequest = BjsPOSTRequest()
                postRequest.setRequestUrl(
                    "https://services1.payments.example/Services/MobilePay.svc/InitiateSplitPayment"
                        .trim { it <= ' ' })
                postRequest.setRequestJson(json)
                postRequest.setHeadersRequired(true)
                postRequest.setLoginOrRegToBePerformed(false)

                val response: BjsHttpResponse = BjsHTTPClient.doPost(contextRef, postRequest)
                if (response.getStatusCode() == 200) {
                    CommonUtils.saveResponseHeaders(contextRef, response.getHeaders())
                    // The body is stored without a null check, unlike the other tasks.
                    result = response.getResponseJson()
                } else if (response.getStatusCode() == 401) {
                    result = "-903"
                }
            } catch (throwable: Throwable) {
                logger.log(Level.INFO, exceptionMessage, throwable)
                result = "INTERNET_UNAVAILABILITY_EXCEPTION"
            }

            return result
        }

        override fun onPostExecute(resultValue: String) {
            super.onPostExecute(resultValue)

            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }

            when {
                // session expired
                !TextUtils.isEmpty(result) && result.equals("-903", ignoreCase = true) ->
                    CommonUtils.handleSessionExpired(contextRef)
                !TextUtils.isEmpty(result) && result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true) ->
                    CommonUtils.showNoInternetAlert(contextRef)
                else -> try {
                    if (resultValue.equals("", ignoreCase = true)) {
                        CommonUtils.alertContext = contextRef
                        CommonUtils.showAlert(serverErrorMessage)
                    }

                    // An empty reply shows the server error, and the parse that follows throws and
                    // is logged.
                    val status = JSONObject(resultValue).getJSONObject("InitiateSplitPaymentResult")
                    val checkStatus = status.getString("Status")

                    if (checkStatus.equals("1", ignoreCase = true)) {
                        val jData = status.getJSONArray("Data").getJSONObject(0)
                        initiateResultCode = jData.getString("ResultCode")
                        resultMessage = jData.getString("ResultMessage")

                        // The list is cleared and given one new entity holding only the split
                        // type. The code-2 branch later fills more fields on that same object,
                        // which is already in the list that openSplitFragment reads.
                        splitPaymentList!!.clear()

                        val pEntity = InitiateSplitPaymentEntity()
                        pEntity.setSplitType(jData.getString("SplitType"))

                        splitPaymentList!!.add(pEntity)
                        // Code "1" marks this user as the initiator and shows the split options.
                        // Codes "-1" and "-2" show the confirmation sheet with the message. Since
                        // a pay tap set splitType to 0, that sheet hides the spinner and OK only
                        // closes it. Codes "-4" and "-6" run FinalizeParticipantTask. Codes "-3"
                        // and "-5" show the message.
                        if (initiateResultCode!!.equals("1", ignoreCase = true)) {
                            sGroupCheckInitiatior = true
                            showSplitOptionsDialog()
                        } else if (initiateResultCode!!.equals("-1", ignoreCase = true) ||
                            initiateResultCode!!.equals("-2", ignoreCase = true)
                        ) {
                            showSplitDialog("${resultMessage!!}.")
                        } else if (initiateResultCode!!.equals("-4", ignoreCase = true) ||
                            initiateResultCode!!.equals("-6", ignoreCase = true)
                        ) {
                            FinalizeParticipantTask(contextRef).execute()
                        } else if (initiateResultCode!!.equals("-3", ignoreCase = true)) {
                            CommonUtils.alertContext = contextRef
                            CommonUtils.showAlert("${resultMessage!!}.")
                        } else if (initiateResultCode!!.equals("2", ignoreCase = true)) {
                            // Code "2" fills the entity from the reply. A non-numeric PayAmt or
                            // PId throws and is only logged.
                            pEntity.setPayAmt(jData.getString("PayAmt").toFloat())
                            pEntity.setPId(Integer.parseInt(jData.getString("PId")))
                            pEntity.setPaidPCount(jData.getString("PaidPCount"))
                            pEntity.setPayingPCount(jData.getString("PayingPCount"))
                            val amtpaid = jData.getString("AmtPaid")
                            if (amtpaid.length > 0)
                                pEntity.setAmtPaid(jData.getString("AmtPaid").toFloat())

                            // The split screen opens unless the subtotal text equals the amount
                            // paid as a Float string. "20.0" against 20.0f matches and nothing
                            // opens; "20.00" against 20.0f does not match, so the split fragment
                            // opens.
                            if (!checkEntity!!.getCheckSubTotal()
                                    .equals(checkEntity!!.getAmtPaid().toString(), ignoreCase = true)
                            ) {
                                val splittype = splitPaymentList!![0].getSplitType()
                                openSplitFragment(splittype)
                            }
                            CommonUtils.alertContext = contextRef
                        } else if (initiateResultCode!!.equals("-5", ignoreCase = true)) {
                            CommonUtils.alertContext = contextRef
                            CommonUtils.showAlert("${resultMessage!!}.")
                        }
                    } else if (result.equals("Connection Timeout", ignoreCase = true)) {
                        CommonUtils.alertContext = contextRef
                        CommonUtils.showAlert(contextRef.resources.getString(R.string.lblConnectionTimeout))
                    } else {
                        CommonUtils.alertContext = contextRef
                        CommonUtils.showAlert(serverErrorMessage)
                    }
                } catch (e: Exception) {
                    logger.log(Level.INFO, exceptionMessage, e)
                }
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            loadingDialog = LoadingDialog.obtain(contextRef)
            loadingDialog!!.setMessage("Please wait...Checking for Initial Split Payment")
            loadingDialog!!.show()
        }
    }

    /**
     * Handles the OK and close buttons of the split sheet.
     */
    private inner class SplitDialogClickListener : View.OnClickListener {
        /**
         * OK finalizes the chosen split and closes the sheet. For an even split the chosen count
         * must be a numeric string; a count of 1 or more is stored as participantCount and written
         * into the pending fragment's arguments before FinalizeSplitTask reads it. The close image
         * reopens the options sheet when a split type from 1 to 4 was chosen, and otherwise just
         * closes.
         */
        override fun onClick(v: View) {
            val id = v.id
            if (id == R.id.split_ok_button) {
                if (splitType == 1) {
                    if (Integer.parseInt(selectedParticipantCount!!) >= 1) {
                        participantCount = selectedParticipantCount
                        bundleData.putString("SelectedPCount", selectedParticipantCount)
                        fragment.arguments = bundleData
                    }
                }
                // The task reads participantCount when it runs in the background, so the value
                // stored above is the one sent.
                FinalizeSplitTask().execute()
                dialog!!.cancel()
            } else if (id == R.id.split_close_image) {
                val currentSplitType = splitType
                if (currentSplitType != 1 && currentSplitType != 2 && currentSplitType != 3 && currentSplitType != 4) {
                    dialog!!.cancel()
                } else {
                    dialog!!.cancel()
                    showSplitOptionsDialog()
                }
            }
        }
    }

    /**
     * Pay Now button Listener
     */
    private inner class PayNowClickListener : View.OnClickListener {
        /**
         * Acts only on the two pay layouts. Each tap rebuilds the item-id list with a trailing
         * comma ("11,12,"), the name list and the price list, and stores the ids on the
         * application object. A group check then resets splitType, starts InitiateSplitTask and
         * returns. Any other check opens the pay-now screen with the check's fields, with
         * fromgroup_check true only for grpbtn2.
         */
        override fun onClick(v: View) {
            val viewId = v.id
            if (viewId == R.id.grpbtn1 || viewId == R.id.grpbtn2) {

                val sbItemID = StringBuilder()
                stringBuilderItemName = StringBuilder()
                stringBuilderItemPrice = StringBuilder()

                val size = itemDetailsList!!.size
                for (i in 0 until size) {
                    sbItemID.append(itemDetailsList!![i].getItemID())
                    sbItemID.append(",")

                    itemDetailsList!![i].getItemName()

                    String.format(
                        Locale.getDefault(),
                        "%.2f",
                        roundToCents(itemDetailsList!![i].getItemPrice().toFloat())
                    )

                    stringBuilderItemName.append(itemDetailsList!![i].getItemName()).append("\n")

                    val itemprice = itemDetailsList!![i].getItemPrice()
                    // As in getView, a price containing "-" loses its first character and gets a
                    // "-$" prefix. Here a price that will not parse is not caught.
                    if (itemprice.contains("-", ignoreCase = false)) {
                        stringBuilderItemPrice.append("-$")
                            .append(
                                String.format(
                                    Locale.getDefault(), "%.2f",
                                    roundToCents(
                                        itemDetailsList!![i].getItemPrice()
                                            .substring(1, itemDetailsList!![i].getItemPrice().length).toFloat()
                                    )
                                )
                            )
                            .append("\n")
                    } else {
                        stringBuilderItemPrice.append("$")
                            .append(
                                String.format(
                                    Locale.getDefault(), "%.2f",
                                    roundToCents(itemDetailsList!![i].getItemPrice().toFloat())
                                )
                            )
                            .append("\n")
                    }
                }

                val application = BjsApplication.getInstance()
                application!!.itemIds = sbItemID.toString()
                if (checkEntity!!.getGOName() != null && checkEntity!!.getGOName().length > 0 &&
                    !checkEntity!!.getGOName().equals("null", ignoreCase = true)
                ) {
                    // Resetting to 0 before InitiateSplitTask means a later confirmation sheet
                    // opens without the count spinner unless an option sets a new type.
                    splitType = 0
                    InitiateSplitTask(checkEntity!!).execute()
                    notifyDataSetChanged()
                    return
                }

                val entity = checkEntity!!
                val pendingPayNow: Fragment = PayNow()

                val bundle = Bundle()
                // True only when the group pay layout (grpbtn2) was tapped.
                bundle.putBoolean("fromgroup_check", v.id == R.id.grpbtn2)
                bundle.putString("addressWithstate", entity.getAddressWithState())
                bundle.putString("TipPer", entity.getTipPerc())
                bundle.putString("TipPerList", entity.getTipPercList())
                bundle.putString("SiteName", entity.getSiteName())
                bundle.putString("siteID", entity.getSiteId())
                bundle.putString("checkDate", entity.getCheckDate())
                bundle.putString("transDate", entity.getTransDate())
                bundle.putString("CheckNumber", entity.getCheckNumber())
                bundle.putString("itemName", stringBuilderItemName.toString())
                bundle.putString("itemPrice", stringBuilderItemPrice.toString())
                bundle.putString("checkSubTotal", entity.getCheckSubTotal())
                bundle.putString("subTotalWithDiscount", entity.getCheckSubTotalWDiscount())
                bundle.putString("checkTax", entity.getCheckTax())
                bundle.putString("DiscountName", entity.getDiscountName())
                bundle.putString("DiscountAmt", entity.getDiscountAmt())
                bundle.putString("CCNumber", entity.getCCNumber())
                bundle.putString("CCMonth", entity.getCCMonth())
                bundle.putString("CCYear", entity.getCCYear())
                bundle.putString("CCCVV", entity.getCCCVV())
                bundle.putString("CvvZipCode", entity.getCvvZipCode())
                bundle.putString("SiteName", entity.getSiteName())
                bundle.putString("CvvRequired", entity.getCVVRequired())
                bundle.putString("ZipRequired", entity.getZipRequired())
                bundle.putString("PayPalFP", entity.getPayPalFP())
                bundle.putString("AcceptPayPal", entity.getAcceptPayPal())
                bundle.putString("tableNumber", entity.getTableNumber())
                bundle.putString("AcceptGooglePay", entity.getAcceptGooglePay())
                bundle.putString("BJsPrivacyPolicy", entity.getBJsPrivacyPolicyURL())
                bundle.putString("BJsUserAgreement", entity.getBJsUserAgreementURL())
                bundle.putString("BJsPPClientId", entity.getBJsPPClientId())
                bundle.putString("PaymentMessage", entity.getPaymentMessage())
                // Marks that the pay screen was reached from this check's pay button.
                bundle.putBoolean("IsFromPayNow", true)
                pendingPayNow.arguments = bundle
                BjsApplication.getInstance()!!

                // Replaces the main container and adds a back-stack entry named like the pending
                // pay-now path.
                val transact = fragmentManager.beginTransaction()
                transact.replace(R.id.frame_container, pendingPayNow, "PendingPayNow")
                transact.addToBackStack("PendingPayNow")
                transact.commit()
            }

            // Also runs for views with other ids, so any click asks the list to rebind, and
            // rebinding resets splitPaymentList.
            notifyDataSetChanged()
        }
    }

    /**
     * SplitOptionClickListener
     */
    private inner class SplitOptionClickListener : View.OnClickListener {
        /**
         * Each option replaces bundleData and cancels the options sheet, then stores a split type
         * and builds the split fragment that FinalizeSplitTask's follow-up screens expect. An even
         * split only opens the confirmation sheet, and the finalize call waits for its OK. The
         * percentage and amount options send zero totals and finalize at once when the network is
         * up; otherwise they show the no-internet alert.
         */
        override fun onClick(v: View) {
            bundleData = Bundle()
            dialog!!.cancel()
            val id = v.id

            if (id == R.id.split_evenly_button) {
                // The displayed total without "$" becomes the CheckTotal that FinalizeSplitTask
                // sends for an even split.
                checkTotal = holder!!.total!!.text.toString().replace("$", "", false)
                splitType = splitEvenly
                bundleData.putInt("Split_Check_Evenly", splitType)
                bundleData.putString("CheckSubTotal", checkTotal)
                fragment = SplitEvenlyFragment3(
                    contextRef, checkEntity, splitPaymentList, stringBuilderItemName, stringBuilderItemPrice,
                    OpenCheckAdapter(contextRef, fragmentManager, openCheckList!!, itemDetailsList!!, null)
                )
                showSplitDialog(
                    "You have chosen to split the check evenly.\n Please specify the number of people that will be splitting the payment (including you)."
                )
            } else if (id == R.id.split_percent_button) {
                // Percentage and amount splits send a zero CheckTotal and PCount, and
                // FinalizeSplitTask reads these fields when it runs.
                checkTotal = "0"
                participantCount = "0"
                bundleData.putInt("Split_Check_Percentage", splitPercentage)
                splitType = splitPercentage
                fragment = SplitByPercentageFragment(
                    contextRef, checkEntity, splitPaymentList, stringBuilderItemName, stringBuilderItemPrice,
                    OpenCheckAdapter(contextRef, fragmentManager, openCheckList!!, itemDetailsList!!, null)
                )
                fragment.arguments = bundleData
                if (CommonUtils.isNetworkAvailable(contextRef)) {
                    FinalizeSplitTask().execute()
                } else {
                    CommonUtils.showNoInternetAlert(contextRef)
                }
                dialog!!.cancel()
            } else if (id == R.id.split_amount_button) {
                checkTotal = "0"
                participantCount = "0"
                splitType = splitAmount

                bundleData.putString("CheckSubTotal", checkTotal)
                bundleData.putInt("Split_Check_Amount", splitType)
                bundleData.putString(
                    "CheckAmount",
                    holder!!.total!!.text.toString().replace("$", "", false)
                )
                fragment = SplitByAmountFragment(
                    checkEntity, splitPaymentList, stringBuilderItemName, stringBuilderItemPrice,
                    OpenCheckAdapter(contextRef, fragmentManager, openCheckList!!, itemDetailsList!!, null)
                )
                if (CommonUtils.isNetworkAvailable(contextRef)) {
                    FinalizeSplitTask().execute()
                } else {
                    CommonUtils.showNoInternetAlert(contextRef)
                }
                dialog!!.cancel()
            }
        }
    }

    /**
     * Holds the row's views, found once at inflation and reused through the view's tag.
     */
    class ViewHolder {
        var groupPayButton: RelativeLayout? = null
        var checkTitle: TextView? = null
        var groupNameLabel: TextView? = null
        var siteName: TextView? = null
        var firstDivider: View? = null
        var totalsLayout: RelativeLayout? = null
        var secondDivider: View? = null
        var totalsContainer: LinearLayout? = null
        var participantListView: ListView? = null
        var checkDate: TextView? = null
        var dateTitle: TextView? = null
        var checkNumberTitle: TextView? = null
        var checkNumber: TextView? = null
        var itemNames: TextView? = null
        var itemPrices: TextView? = null
        var splitMessage: TextView? = null
        var subTotal: TextView? = null
        var taxTitle: TextView? = null
        var tax: TextView? = null
        var total: TextView? = null
        var payNowLayout: RelativeLayout? = null
        var groupName: TextView? = null
        var groupOwner: TextView? = null
        var groupLayout: LinearLayout? = null
        var splitLayout: LinearLayout? = null
        var payNowText: TextView? = null
        var payNowIcon: ImageView? = null
        var groupPayText: TextView? = null
        var groupPayIcon: ImageView? = null

        /**
         * An alias for payNowLayout (grpbtn1), so anything done to payNowButton acts on that
         * layout.
         */
        val payNowButton: RelativeLayout?
            get() = payNowLayout
    }
}
