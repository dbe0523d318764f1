/*
 * Lists the combos of one menu category for the stored site and lets the user open one or adjust
 * the order slot. onCreateView reads the stored order date, site id and that day's opening and
 * closing hours, then starts ComboFetchTask. The task GETs the combo list, parses it into
 * comboListData, drops combos flagged "1" as hidden for the current order type and hands the rest
 * to ComboAdapter. The adapter's init keeps one combo per name, sorts them and writes them into
 * comboList, which every row reads. Order type, date and time live in shared preferences; the
 * fragment re-reads them in onResume, after onOrderTypeSelected and on each getOrderType call. The
 * remaining methods open the combo detail, pick or check delivery and pickup times, and show
 * messages when a slot or combo is unavailable.
 */
package app.click

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.content.Context.MODE_PRIVATE
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.baseobject.ComboDataList
import com.quarinix.android.bjsentities.BjsTimeVO
import com.quarinix.android.bjsentities.DeliveryAllTimeList
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment
import com.quarinix.android.bjsrestaurant.MenuItemsFragment
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.AppUtils.AppUtilsHelper
import com.quarinix.android.utils.OrderSlotValidator
import com.quarinix.android.utils.PreferenceStore
import com.quarinix.android.utils.TimeUtils
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import callbacks.DeliveryTimeCallback
import callbacks.ItemCallback
import callbacks.ValidationCallback
import app.combo.ComboItemClickListener
import app.network.ServiceException
import com.quarinix.android.bjsrestaurant.DialogHelper
import app.listeners3.DialogChoiceListener as DeliveryTimeClickListener
import app.listeners3.TimeSetListener as FragmentCallback
import com.quarinix.android.gsonParsing.GsonMenuItemList
import app.tasks2.ActionRunnable as DeepLinkRunnable
import app.listeners.SortComparator
import app.ui.FragmentTransactionHelper
import app.ui.LoadingDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import java.util.Calendar
import java.util.Date
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("ValidFragment","WrongThread","SimpleDateFormat","SetTextI18n","ClickableViewAccessibility","StaticFieldLeak","ViewHolder","InflateParams","DefaultLocale","UseRequireInsteadOfGet")
class ComboFragment : Fragment(), DeliveryTimeCallback, ValidationCallback, ItemCallback {
    var comboImageUrl: String? = null
    var hourOfDay: Int? = null
    var comboListFragment:MenuItemsFragment? = null
    private lateinit var typefaceMedium: Typeface
    var categoryId: String? = null
    @JvmField var timeView:TextView? = null
    lateinit var typefaceBold: Typeface
    var startTime: String? = null
    /**
     * Set only by ComboAdapter's init to the deduplicated, sorted combos. getView, getItem and
     * getCount all index into it, so it is filled before the adapter is attached to the list.
     */
    @JvmField var comboList: ArrayList<ComboDataList>? = null
    var categoryIdForInsertion:String? = ""
    @JvmField var dayName: String? = null
    var pickupTime:String? = null
    @JvmField var closingTime:String? = null
    @JvmField var openingTime:String? = null
    /**
     * Read when the fragment object is built and refreshed in onResume and onOrderTypeSelected.
     * onCreateView falls back to AppUtils.defaultOrderDate() when it is still null.
     */
    @JvmField var orderDate:String? = PreferenceStore.getMemoryPrefs(context).getString("orderdate",null)
    @JvmField var orderTime:String? = PreferenceStore.getMemoryPrefs(context).getString("ordertime",null)
    var preferredDate:String? = PreferenceStore.getMemoryPrefs(context).getString("orderdate", AppUtilsHelper.currentDate())
    /**
     * These selection lists are created empty in onCreateView and passed unchanged in
     * openComboDetail's bundle, so openComboDetail depends on onCreateView having run first.
     */
    lateinit var selectedComboList: ArrayList<String>
    lateinit var selectedComboListDesc: ArrayList<String>
    lateinit var selectedComboCatIds: ArrayList<String>
    @JvmField var comboListView: ListView? = null
    lateinit var selectedComboCatPick: ArrayList<String>
    lateinit var comboCatQty: ArrayList<String>
    var categoryName: String? = null
    var titleView: TextView? = null
    lateinit var res: String
    val priceTypes = ArrayList<String>()
    @JvmField var siteId: String? = null
    lateinit var map: BJSRestaurantDB
    @JvmField var siteName: String? = null
    @JvmField var itemId: String? = null
    var state: String? = null
    private val logger = Logger.getLogger(ComboFragment::class.java.name)
    @JvmField var shouldReload = false
    @JvmField var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Starts as an empty list. The fetch task replaces it only when the response has status "1"
     * and a non-empty Data array, and onPostExecute then removes entries from it in place.
     */
    @JvmField var comboListData: ArrayList<ComboDataList>? = ArrayList()
    var deliveryFlag:String? = null
    var curbsideFlag:String? = null
    /**
     * Set on the background thread by ComboFetchTask and read in onPostExecute. Nothing here
     * resets either flag, so once set it stays set for the life of this fragment.
     */
    private var unauthorized = false
    private var hasError = false
    private var dialogHelper: DialogHelper? = null
    @JvmField var pendingCombos: ArrayList<Any> ?= null

    @JvmField var orderType: String? = null
    private var pendingItemId = ""

    /**
     * Side output of isHiddenForOrderType. Each call for a known mode overwrites it with that
     * mode's string even when the combo is not hidden, and getView reads it right after such a
     * call.
     */
    var unavailableMessage: String? = null

    val deliverySlotUnavailableMessage = "Delivery slot not available for selected date. Please select different date."
    /**
     * Filled by onDeliveryTimeListResult and read by showDeliveryTimeDialog. Its positions match
     * the rows of the delivery-time dialog.
     */
    @JvmField val deliveryTimes = ArrayList<DeliveryAllTimeList>()
    var selectedDate: Date? = null
    @JvmField val fragmentCallback = FragmentCallback(this, 2)
    /**
     * Saves the chosen date with a start time, then stores the order type with a code per mode:
     * Take Out "1", Curbside "2", Delivery "3", and "DineIn" or "Dine In" "0". The start time is
     * the site's opening time when the button text contains "Tomorrow" (case-sensitive), otherwise
     * the default order time. The stored ordertime is then read back and saved again through
     * saveOrderTime together with the date.
     */
    override fun onOrderTypeSelected(mode: String, sendValidDate: String, buttonText: String) {

        if (buttonText.contains("Tomorrow",false))
        {
            PreferenceStore.saveDateAndTime(sendValidDate, openingTime,activity!!)

        }
        else
        {
            PreferenceStore.saveDateAndTime(sendValidDate, AppUtilsHelper.defaultOrderTime(),activity!!)
        }
        val time =PreferenceStore.getMemoryPrefs(context).getString("ordertime",null)
        PreferenceStore.saveOrderTime(activity!!,time,sendValidDate)
        // The Take Out, Curbside and Delivery branches refresh orderDate and orderTime and return.
        // Dine In, or any unrecognised mode (which stores no order type), reaches the same refresh
        // after the when.
        when(mode)
        {
            "Take Out"->{
                PreferenceStore.saveOrderType(activity!!,mode,"1")
                orderDate =PreferenceStore.getMemoryPrefs(context).getString("orderdate",null)
                orderTime =PreferenceStore.getMemoryPrefs(context).getString("ordertime",null)
                return
            }
            "Curbside" ->{
                PreferenceStore.saveOrderType(activity!!,mode,"2")
                orderDate =PreferenceStore.getMemoryPrefs(context).getString("orderdate",null)
                orderTime =PreferenceStore.getMemoryPrefs(context).getString("ordertime",null)
                return
            }
            "Delivery"->{
                PreferenceStore.saveOrderType(activity!!,mode,"3")
                orderDate =PreferenceStore.getMemoryPrefs(context).getString("orderdate",null)
                orderTime =PreferenceStore.getMemoryPrefs(context).getString("ordertime",null)
                return
            }
            "DineIn","Dine In"->
            {
                PreferenceStore.saveOrderType(activity!!,mode,"0")
            }
        }
        orderDate =PreferenceStore.getMemoryPrefs(context).getString("orderdate",null)
        orderTime =PreferenceStore.getMemoryPrefs(context).getString("ordertime",null)

    }

    /**
     * Packs the six selection lists, priceTypes, the companion's ComboName and this fragment's
     * category id, name and image URL into one bundle. It stores that bundle on the application
     * singleton as pendingExtras and also passes it as the detail fragment's arguments.
     * onCreateView reads CATEGORYNAME back from pendingExtras when this fragment is created
     * without arguments. ComboName is a lateinit in the companion, so it must be assigned before
     * this runs.
     */
    fun openComboDetail(comboId: String) {
        val bottomSheetDialog=this.bottomSheetDialog
        // Closes the bottom sheet when one is open; a list row click opens the detail directly.
        bottomSheetDialog?.dismiss()
        val comboSpecialFragment = ComboSpecialFragment()
        val bundle = Bundle().apply {
            putStringArrayList("Selectedids", selectedComboList)
            putStringArrayList("ComboDesc", selectedComboListDesc)
            putStringArrayList("Combocatid", selectedComboCatIds)
            putStringArrayList("ComboPriceType", priceTypes)
            putStringArrayList("ComboCatPick", selectedComboCatPick)
            putStringArrayList("ComboCatQty", comboCatQty)
            putString("ComboName", ComboName)
            putString("Comboid", comboId)
            putString("category", this@ComboFragment.categoryId)
            putString("CATEGORYNAME", this@ComboFragment.categoryName)
            putString("COMBOIMAGEURL", this@ComboFragment.comboImageUrl)
        }
        shouldReload = false

        val application: BjsApplication? = BjsApplication.getInstance()
        application!!.pendingExtras = bundle

        comboSpecialFragment.arguments = bundle
        BjsApplication.getInstance()!!.dialogShown = false

        val fragmentManager = this.fragmentManager
        fragmentManager!!.beginTransaction().apply {
            // Uses add rather than replace, so this list stays in the container underneath.
            // Popping the "combospecial" entry removes only the detail.
            add(R.id.menudetail, comboSpecialFragment, this@ComboFragment.activity!!.resources.getString(R.string.combo_special_id))
            addToBackStack("combospecial")
            commit()
        }

    }

    /**
     * A non-null but empty slot list counts as "no slots for this date": the message is shown and
     * the stored list is cleared, whatever success says. With success and slots, the list replaces
     * deliveryTimes, the picker is shown and the list is persisted. On failure, timeSlots holds
     * the text to show. If success is true and slots is null, nothing happens.
     */
    override fun onDeliveryTimeListResult(timeSlots: String?, success: Boolean, slots: MutableList<DeliveryAllTimeList>?)
    {
        try {
            if (slots != null)
            {
                if (slots.size==0)
                {
                    AppUtils.dialogContext=activity!!
                    AppUtilsHelper.showMessage(deliverySlotUnavailableMessage)
                    PreferenceStore.clearDeliveryTimeList(activity!!)
                    return
                }
            }
            if (success && slots != null && !slots.isEmpty()) {
                deliveryTimes.clear()
                deliveryTimes.addAll(slots)
                showDeliveryTimeDialog()
                PreferenceStore.saveDeliveryTimeList(BjsApplication.getInstance(),slots)

            } else if (!success && timeSlots != null && !timeSlots.isBlank()) {
                AppUtils.dialogContext=activity!!
                AppUtilsHelper.showMessage(timeSlots)
            }
        }
        catch (e: Exception)
        {
            logException(e)
        }

    }

    override fun onValidated()
    {
        // nothing implemented
    }

    /**
     * Packs the current orderDate, the site hours, the target TextView, the order type and siteId
     * into a BjsTimeVO and passes it to TimeUtils.validateAndUpdateTime. The date parameter fills
     * selectedTime, while orderDate supplies the date. timeTV must be non-null because of the !!
     * on it.
     */
    fun showTimePicker(timeTV: TextView?, date: String?) {
        val bjsTimeVO = BjsTimeVO().apply {
            selectedTime=date
            setSelectedDate(orderDate)
            openingTime =this@ComboFragment.openingTime
            closingTime =this@ComboFragment.closingTime
            setTimeTV(timeTV!!)
            selectedMode=getOrderType()
            setSiteId(this@ComboFragment.siteId)
            setFromTimePicker(true)
            setFromDatePicker(true)
            deliveryTimeSlots=null
            setFromChangeLocation(false)
        }
        TimeUtils.validateAndUpdateTime(context!!,bjsTimeVO)
    }

    /**
     * Builds one dialog row per slot, in list order. setItems reports the tapped position, which
     * lines up with both the times array and deliveryTimes; for example, two slots give a two-row
     * dialog. An empty list shows the slot-unavailable message instead.
     */
    fun showDeliveryTimeDialog() {
        val list = deliveryTimes
        try {
            if (list.isNotEmpty()) {
                val times = arrayOfNulls<CharSequence>(list.size)
                for (index in 0..<list.size) {
                    times[index] = list[index].deliveryTime
                }
                val builder = AlertDialog.Builder(activity!!)
                builder.setTitle("Delivery Time")
                builder.setItems(times, DeliveryTimeClickListener(times, this, 3))
                builder.create().show()
            } else {
                AppUtils.dialogContext=activity!!
                AppUtilsHelper.showMessage(deliverySlotUnavailableMessage)
            }
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * Returns true when the mode's hidden flag is "2" (case-insensitive). Such a combo stays in
     * the list but gets an unavailability note, whereas "1" makes the fetch task remove it. Only
     * "Dine In" with a space matches here. Any other mode returns false and leaves
     * unavailableMessage as it was.
     */
    fun isHiddenForOrderType(comboDataList: ComboDataList, mode: String): Boolean
    {
        when (mode)
        {
            "Dine In" -> {
                unavailableMessage=getString(R.string.not_available_dinein)
                return comboDataList.dineInHidden.equals("2",true)
            }
            "Take Out" -> {
               unavailableMessage=getString(R.string.not_available_takeout)
                return comboDataList.takeoutHidden.equals("2",true)
            }
            "Curbside" -> {
                unavailableMessage=getString(R.string.not_available_curbside)
                return comboDataList.curbsideHidden.equals("2",true)
            }
            "Delivery" -> {
                unavailableMessage=getString(R.string.not_available_delivery)
                return comboDataList.deliveryHidden.equals("2",true)
            }
            else -> return false
        }
    }

    /**
     * While a group order is active, reads GroupOrdertype from the "grouporder" preferences;
     * otherwise reads OrderType from "Memory". Both default to "Dine In". The result is cached in
     * orderType and returned.
     */
    fun getOrderType(): String {
        val old =OrderHelper.lastOrderType
        orderType = if (OrderHelper.isGroupOrder) {
            activity!!.getSharedPreferences("grouporder", MODE_PRIVATE).getString("GroupOrdertype", "Dine In")
        } else {
            activity!!.getSharedPreferences("Memory", MODE_PRIVATE).getString("OrderType", "Dine In")
        }
        return orderType!!
    }

    @JvmField val falseBoolean: Boolean? = false
    /** The sites' holiday closures that ClickHandler reconciles the order slot with; null skips that step. */
    @JvmField var companiesList: ArrayList<com.quarinix.android.bjsentities.HolidayEntity>? = null
    var selectedTimeStamp: String? = null
    @JvmField var selectedTimeValue: Long? = 0L
    @JvmField var timeDifference: Long? = 0L
    var fromTimeValue: Long? = 0L
    var toTimeValue: Long? = 0L

    /**
     * Both dates are built before the try, so any error from toDate propagates to the caller.
     * Inside the try, a null, empty or "0" timestamp returns early. Otherwise the timestamp is
     * stored as a Long and timeDifference becomes the selected order moment minus now in
     * milliseconds; an order 30 minutes ahead gives 1,800,000. A non-numeric timestamp throws in
     * toLong and is swallowed, so neither field changes.
     */
    fun computeTimeDifference() {
        val selectedDate = AppUtilsHelper.toDate(TimeUtils.getOrderDate(activity!!),
            TimeUtils.getOrderTime(activity!!))
        val today = AppUtilsHelper.toDate(AppUtilsHelper.currentDate(),
            AppUtilsHelper.currentTime())

        try {
            if (selectedTimeStamp.isNullOrEmpty() || selectedTimeStamp.equals("0",false)) {
                return
            }
            else
            {
                selectedTimeValue = selectedTimeStamp!!.toLong()
                timeDifference = selectedDate.time - today.time
            }
        } catch (e: Exception) {
            // Ignored
        }
    }

    @JvmField var alertDialog:Dialog? = null
    /**
     * Shows the alert_pop_up layout as an untitled dialog with the delivery-slot message. The
     * cross icon is hidden and the dialog is made non-cancelable, so the OK button is the only way
     * to close it.
     */
    fun showUnavailableDialog() {
        alertDialog = Dialog(activity!!)
        alertDialog = Dialog(activity!!).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        alertDialog!!.setContentView(R.layout.alert_pop_up)
        // Find views from the dialog layout
        val messageBody = alertDialog!!.findViewById<View>(R.id.message_body) as TextView

        val unavailableMessageDialog = alertDialog!!.findViewById<View>(R.id.title) as TextView

        val okView = alertDialog!!.findViewById<View>(R.id.ok_btn) as Button

        (alertDialog!!.findViewById<View>(R.id.cross_img) as ImageView).visibility = View.GONE

        // Configure views
        unavailableMessageDialog.text = "Alret"
        okView.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Bold.ttf")
        unavailableMessageDialog.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Book.ttf")
        messageBody.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Book.ttf")

        // The transparent window background leaves the layout's own background as the only visible
        // frame.
        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        alertDialog!!.show()
        alertDialog!!.setCancelable(false)

        messageBody.text = deliverySlotUnavailableMessage

        okView.setOnClickListener {
            alertDialog!!.dismiss()
        }
    }

    /**
     * Inflates the list, loads fonts and the delivery and curbside flags, derives the day's hours
     * from orderDate, resolves the category, starts the fetch, opens the database for site details
     * and wires row clicks. A site id must already be stored, since getDayHours receives siteId!!.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val view = inflater.inflate(R.layout.combo_fragment, container, false)
        comboListView = view.findViewById<View>(R.id.comboListView) as ListView
        titleView = view.findViewById<View>(R.id.titleView) as TextView

        typefaceBold = Typeface.createFromAsset(activity!!.getAssets(), "Metropolis-Bold.ttf")
        Typeface.createFromAsset(activity!!.getAssets(), "Metropolis-Light.ttf")
        Typeface.createFromAsset(activity!!.getAssets(), "Metropolis-Book.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.getAssets(), "Metropolis-Medium.ttf")
        Typeface.createFromAsset(activity!!.getAssets(), "Metropolis-SemiBold.ttf")
        // Each flag falls back to "1" when the key is missing. The delivery flag comes from the
        // write-side preferences and the curbside flag from the session preferences.
        deliveryFlag = PreferenceStore.getMemoryPrefsForWrite(activity).getString("delivery", "1")
        curbsideFlag = PreferenceStore.getMemoryPrefsForSession(activity).getString("curbside", "1")
        AppUtilsHelper.ensureLoaded()
        AppUtils.loadSlotFlags(this,deliveryFlag!!,curbsideFlag!!)
        titleView!!.setTypeface(typefaceMedium)
        selectedComboList = ArrayList()
        selectedComboListDesc = ArrayList()
        selectedComboCatIds = ArrayList()
        selectedComboCatPick = ArrayList()
        comboCatQty = ArrayList()
        siteId = activity!!.getSharedPreferences("Memory", MODE_PRIVATE).getString("siteid", null)
        // A missing stored date is replaced by the default order date, so the calendar parse below
        // always gets a value.
        if (orderDate==null)
        {
            AppUtilsHelper.ensureLoaded()
            orderDate = AppUtils.defaultOrderDate()
        }
        AppUtilsHelper.ensureLoaded()
        // Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday, and that number
        // selects the hours that getDayHours returns.
        val calendar = AppUtils.parseCalendar(orderDate!!)
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        val timings = AppUtilsHelper.getDayHours(activity!!, day, siteId!!)

        // The day hours come split from "open::close", so "A::B" gives opening A and closing B.
        openingTime = timings[0]
        closingTime = timings[1]
        val bundle = arguments
        // With arguments, the category fields come from the bundle. ITEMID is taken only when a
        // "deepLinking" key is also present, and a non-empty itemId later triggers the deep-link
        // runnable once the list has loaded.
        if (bundle != null) {
            categoryIdForInsertion = bundle.getString("CATEGORYIDFORINSERTION")
            categoryId = bundle.getString("CATEGORYID")
            categoryName = bundle.getString("CATEGORYNAME")
            comboImageUrl = bundle.getString("COMBOIMAGEURL")
            if (AppUtils.debugEnabled) Log.d("Category",
                "Category" + categoryId!!)

            if (AppUtils.debugEnabled) Log.d("Catids",
                "catids" + categoryIdForInsertion!!)
            if (bundle.containsKey("deepLinking") && bundle.containsKey(
                    "ITEMID",
                )
            ) {
                itemId = bundle.getString("ITEMID")
            }
        } else {
            // Without arguments, the category id comes from the application's lastCategoryId and
            // the name from the pendingExtras bundle that openComboDetail stores.
            categoryId = BjsApplication.getInstance()!!.lastCategoryId
            if (BjsApplication.getInstance()!!.pendingExtras != null) {
                val args: Bundle? = BjsApplication.getInstance()!!.pendingExtras
                categoryName = args!!.getString("CATEGORYNAME")
            }
        }

        titleView!!.text = categoryName
        titleView!!.typeface = typefaceMedium

        if (AppUtilsHelper.isNetworkAvailable(activity!!)) {
            // Passing false makes onPreExecute use the PizzaTextProgressDialog instance, so a
            // progress dialog is shown either way. Offline, no fetch runs and the list stays
            // empty.
            ComboFetchTask(activity!!, false).execute()
        } else {
            AppUtilsHelper.showNoNetwork(activity!!)
        }
        // Opened here and closed in onDestroyView, which checks isInitialized because an early
        // failure in this method can leave map unset.
        map = BJSRestaurantDB(activity!!)
        map.open()

        val list: List<SiteEntity>? = map.getAddressDetails(siteId)
         try{
            // Only the first SiteEntity for the site is used. Its siteName and state appear in the
            // no-combos message built by the fetch task.
            if (list != null && list.size > 0) {
                siteName = list[0].siteName

                state = list[0].state
            }
        }
        catch (e: Exception){
            logger.log(Level.INFO,"Unexpected Exception in processing!",e)
        }
        comboListView!!.onItemClickListener=ComboItemClickListener(5,this)
        BjsApplication.getInstance()!!.cachedMap = null
        // Called for its side effect of setting orderType before any row is bound.
        getOrderType()
        return view
    }

    /**
     * ComboName is a single lateinit shared by every instance of this fragment.
     */
    companion object {
        lateinit var ComboName: String
        @JvmStatic fun logException(e: Exception) {
            Log.d(BjsTimeSelectionFragment.TAG,"Unexpected Exception in processing!",e)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (::map.isInitialized) map.close()
    }

    /**
     * Refreshes orderDate and orderTime from preferences. Only when both are missing does it fall
     * back to the current date and time and persist them, so a stored date with no time leaves
     * orderTime null.
     */
    override fun onResume() {
        super.onResume()
        orderDate =PreferenceStore.getMemoryPrefs(context).getString("orderdate",null)
        orderTime =PreferenceStore.getMemoryPrefs(context).getString("ordertime",null)
        if (orderDate.isNullOrEmpty() && orderTime.isNullOrEmpty())
        {
            orderDate = AppUtilsHelper.currentDate()
            orderTime = AppUtilsHelper.currentTime()
            PreferenceStore.saveOrderTime(activity!!,orderTime,orderDate)
        }
    }

    /**
     * The init block replaces the fragment's comboList, so rows come from the filtered list rather
     * than from comboDataLists1. getView inflates a new row on every call and does not reuse
     * convertView.
     */
    inner class ComboAdapter(comboDataLists1: ArrayList<ComboDataList>) : BaseAdapter() {
        /**
         * Keyed by each original index as a string; holds the combo's name, or "duplicatecombo"
         * for a repeated name.
         */
        private val indexToName = HashMap<String, String?>()

        @SuppressLint("UseRequireInsteadOfGet")
        override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View? {
            val inflater = activity!!.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val vi = inflater.inflate(R.layout.combo_row, null)
            val progressBar = vi.findViewById<View>(R.id.progressView) as ProgressBar
            val nameView = vi.findViewById<View>(R.id.comboName) as TextView

            nameView.text = comboList!![position].comboName

            val availableText = vi.findViewById<View>(R.id.comboAvailability) as TextView

            val priceView = vi.findViewById<View>(R.id.comboPrice) as TextView

            nameView.typeface = typefaceMedium
            priceView.typeface = typefaceBold

            val formattedComboName: String = comboList!![position].comboPrice

            // The price string is shown as stored; for example, "9.99" is displayed as "$9.99".
            priceView.text =
                "$" + formattedComboName


            val image = vi.findViewById<View>(R.id.comboImage) as ImageView
            image.scaleType = ImageView.ScaleType.FIT_CENTER

            // Show the availability message when the combo is unavailable now or hidden for the order type
            if (comboList != null) {
                var shouldShowMessage = false

                // Check the combo's available days and times
                if (!TextUtils.isEmpty(comboList!![position].availableDayTime)) {

                    AppUtilsHelper.ensureLoaded()
                    val availableDayTime: String = comboList!![position].availableDayTime

                    if (!AppUtils.isAvailableOnDay(context, availableDayTime)) {
                        shouldShowMessage = true

                    }
                }
                shouldShowMessage =  (if (shouldShowMessage) shouldShowMessage else isHiddenForOrderType(
                    comboList!![position], getOrderType()))
                if (shouldShowMessage  ) {
                    availableText.visibility = View.VISIBLE
                    // The order-type note takes priority over the day/time note. For example, a
                    // combo outside its hours that is also flagged "2" for Delivery shows the
                    // Delivery message. This second isHiddenForOrderType call also refreshes
                    // unavailableMessage just before it is read.
                    availableText.text =
                        if (isHiddenForOrderType(comboList!![position], getOrderType()))
                            unavailableMessage
                        else
                            comboList!![position].availableDayTimeShortMsg

                } else {
                    availableText.visibility = View.GONE
                }
            } else {
                availableText.visibility = View.GONE
            }

            // With NO_CACHE/NO_STORE memory policy and NO_CACHE network policy, each bind loads
            // the image afresh. loading_image serves as both the placeholder and the error image.
            Picasso.get().load(comboList!![position].comboImageURL)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.loading_image)
                .error(R.drawable.loading_image).into(image)
            titleView!!.text = categoryName
            return vi
        }

        override fun getItemId(position: Int): Long {
            // Every row reports id 0, so row handlers have to work from the position.
            return 0
        }

        // get the combo at a specific position
        override fun getItem(position: Int): Any {
            return comboList!![position]
        }

        // get the total number of combos
         override fun getCount(): Int {
            return comboList!!.size
        }

        /**
         * Keeps the first combo for each comboName. Names [A, B, A] keep indexes 0 and 1 and mark
         * index 2 as "duplicatecombo". A null name seen for the first time throws at name!!; a
         * later null counts as a duplicate. The kept combos are sorted by the SORT_ORDER key
         * before becoming comboList.
         */
        init {
            // keep only the first combo of each name
            indexToName.clear()
            val nameList = ArrayList<String?>()
            val categoryList = ArrayList<ComboDataList>()

            for (i in 0..<comboDataLists1.size) {
                val name = comboDataLists1[i].comboName
                val exists = nameList.contains(name)

                if (exists) {
                    indexToName.put("" + i, "duplicatecombo")
                } else {
                    indexToName.put("" + i, name!!)
                    nameList.add(name)
                    categoryList.add(comboDataLists1[i])
                }
            }
            if (categoryList.isNotEmpty()) {
                categoryList.sortWith(SortComparator(SortOrderComparator.SORT_ORDER, 6))
            }
            comboList = categoryList
        }
    }


    /**
     * onPreExecute shows a progress dialog, doInBackground fetches and parses the combos, and
     * onPostExecute filters and binds them on the main thread. Results travel through
     * comboListData, unauthorized and hasError rather than through the returned Boolean.
     */
    inner class ComboFetchTask(private val context: Context, private val showProgress: Boolean) :
        AsyncTask<Void?, Void?, Boolean?>() {
        private lateinit var bjsComboJSONArray: JSONArray
        private var progressDialog: ProgressDialog?=null

        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = if (showProgress) LoadingDialog.obtain(activity!!) else PizzaTextProgressDialog.getInstance(activity!!)
            progressDialog!!.show()
        }

        override fun doInBackground(vararg arg0: Void?): Boolean? {
            try {
                // siteId and categoryId are formatted into the request path, and String.format
                // writes a null value as the text "null".
                val response = BjsHTTPClient.doGet(
                    context,
                    String.format("https://services1.restaurant.example/api/OOS.svc/GetComboList/%1\$s/%2\$s", siteId, categoryId),
                    true
                )
                // Only a 200 response is parsed, and a 401 sets unauthorized. Any other status
                // sets no flag and leaves comboListData unchanged, which ends in the no-combos
                // dialog when nothing was loaded before.
                if (response.statusCode == 200) {
                    val headers = response.headers
                    AppUtilsHelper.saveHeaders(context, headers)

                    val rsObj = JSONObject(response.responseJson).getJSONObject("GetComboListResult")
                    val status = rsObj.getString("Status")
                    // A Status other than "1", or an empty Data array, leaves comboListData as it
                    // was.
                    if (status == "1") {
                        bjsComboJSONArray = rsObj.getJSONArray("Data")
                        if (bjsComboJSONArray.length() > 0) {
                            activity!!
                            comboListData = GsonMenuItemList.ComboListParsing(bjsComboJSONArray, context)
                            // The parsed list is sorted by CAT_SORT_ORDER here; the adapter later
                            // re-sorts the remaining combos by SORT_ORDER.
                            comboListData!!.sortWith(SortComparator(CatSortOrderComparator.CAT_SORT_ORDER, 5))
                        }
                    }
                }
                else if (response.statusCode == 401) {
                    unauthorized = true
                }
            }
            catch (e: ServiceException)
            {
                // A ServiceException leads to the no-network message. Any other exception is only
                // logged and falls through to the empty-list path when nothing was loaded.
                hasError = true
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return false
        }
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // The progress dialog is dismissed before any of the early returns below.
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
                progressDialog = null
            }

            // A 401 takes precedence: the session-expired handler runs and nothing is bound.
            if (unauthorized) {
                AppUtilsHelper.handleSessionExpired(context)
                return
            }
            if (hasError) {
                AppUtilsHelper.showNoNetwork(context)
            } else if (!comboListData.isNullOrEmpty()) {
                // When the fragment is no longer attached, it returns without binding, because
                // getOrderType below needs the activity.
                if (!isAdded) return
                // Walks backward so that removeAt(j) never shifts an entry still to be visited.
                // The loop runs down to 0, so every entry's hidden flags are checked.
                for (j in comboListData!!.size - 1 downTo 0) {
                    val comboDataList = comboListData!![j]
                    val orderType = getOrderType()

                    // A "1" flag for the current mode removes the combo entirely. For example,
                    // with a Delivery order and deliveryHidden values ["1", "2", "0"], the last
                    // two combos stay, and the "2" one later gets an unavailability note.
                    val emtpyFlag = when (orderType) {
                        "Dine In" -> comboDataList.dineInHidden.equals("1",true)
                        "Take Out" -> comboDataList.takeoutHidden.equals("1",true)
                        "Curbside" -> comboDataList.curbsideHidden.equals("1",true)
                        "Delivery" -> comboDataList.deliveryHidden.equals("1",true)
                        else -> false
                    }
                    if (emtpyFlag)
                        comboListData!!.removeAt(j)
                }
                // If filtering removes every combo, no adapter is set and no message appears; the
                // no-combos dialog is only for a list that was empty before filtering.
                if (comboListData!!.size > 0) {
                    val adapter = ComboAdapter(comboListData!!)
                    comboListView!!.adapter = adapter
                    if (!itemId.isNullOrEmpty() && comboListData != null) {
                        // Posting to the list view runs the deep-link step on a later pass of the
                        // main thread, after the adapter has been set.
                        comboListView?.post(DeepLinkRunnable(16, this@ComboFragment))
                    }
                }
            } else {



                // Combines the site's state and name from the database with the current title;
                // state "TX", siteName "Main" and title "Combos" give "TX-Main -Selected location
                // does not contain menu item under Combos.". A site with no database row prints
                // "null" for both.
                val errorMessage =
                    state + "-" + siteName + " -Selected location does not contain menu item under " + titleView!!.text + "."
                try {
                    // The dialog is non-cancelable. Both the OK button and the cross dismiss it
                    // and pop the back stack, leaving this empty category.
                    val dialog = BottomSheetDialog(this@ComboFragment.context!!, R.style.DialogSlideAnim)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.alert_pop_up)

                    val messageText = dialog.findViewById<View>(R.id.message_body) as TextView
                    val titleText = dialog.findViewById<View>(R.id.title) as TextView
                    titleText.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Bold.ttf")
                    messageText.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Book.ttf")

                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    dialog.setCancelable(false)

                    val okBtns = dialog.findViewById<View>(R.id.ok_btn) as Button
                    val crossImg = dialog.findViewById<View>(R.id.cross_img) as ImageView
                    okBtns.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Bold.ttf")

                    messageText.text = errorMessage
                    messageText.gravity = Gravity.CENTER

                    okBtns.setOnClickListener { v: View? ->
                        dialog.dismiss()
                        // requireActivity throws when the fragment is detached, so the pop is
                        // wrapped in a try.
                        try { requireActivity().supportFragmentManager.popBackStack() } catch (ignored: Exception) {}
                    }
                    crossImg.setOnClickListener { v: View? ->  dialog.dismiss()
                        try { requireActivity().supportFragmentManager.popBackStack() } catch (ignored: Exception) {}
                    }
                } catch (e: Exception) {
                    AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
            }
        }

    }

    /**
     * Casts the host to the main activity type, so it throws ClassCastException under any other
     * host. It then adds a new MenuItemsFragment over R.id.menudetail on an unnamed back-stack
     * entry.
     */
    fun showComboSelection() {
        val manager = (activity!! as BjsMainActivity).supportFragmentManager

        val transaction = manager.beginTransaction()
        comboListFragment = MenuItemsFragment()
        FragmentTransactionHelper.configure(transaction, false,false,3)
        transaction.add(R.id.menudetail, comboListFragment!!, null)
        transaction.addToBackStack(null)
        transaction.commit()
    }
     /**
      * When hourOfDay is 0 or 24 and dayName contains an "a" or "A", orderDate moves to the next
      * available date and a toast shows it. Then, if timeView is set, its text is saved as the
      * order time and checked with handleSlotRequest. A rejected slot shows the allowed range
      * instead.
      */
     fun validateSelectedTime() {

        if ((hourOfDay == 0 || hourOfDay == 24) && (dayName!!.contains('A') || dayName!!.contains('a'))) {

            orderDate = AppUtilsHelper.nextAvailableDate()
            Toast.makeText(activity!!, "Date has been changed to $orderDate", Toast.LENGTH_SHORT)
                .show()
        }
        if (timeView != null) {

            TimeUtils.deactivateAsap(1)
            PreferenceStore.saveOrderTime(activity!!,timeView!!.text.toString(),orderDate)
            orderTime = timeView!!.text.toString()
            // dayName and siteId must be non-null here. The rejection message runs from the
            // opening time to either the latest curbside order time or, for other modes, the time
            // just entered.
            if (! OrderSlotValidator.handleSlotRequest(activity!!,orderDate!!,dayName!!,getOrderType(),siteId!!,null,false,false))
            {
                val dialogMessage =
                    if (getOrderType()=="Curbside")
                    {
                        val curbsideTime=TimeUtils.getCurbsideTimeRange(BjsApplication.getInstance(), siteId!!, orderDate)
                        // timings[1] is the closing part after "::", so a curbside range without
                        // "::" has no index 1 and throws.
                        val timings = curbsideTime!!.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val closing = timings[1]
                        val time = TimeUtils.getLatestOrderTime(AppUtilsHelper.toTimeFormat(closing))
                        AppUtils.dialogContext=activity!!
                        AppUtilsHelper.showMessage("Please select a valid time between "+ TimeUtils.toDisplayTime(openingTime)+ " to "+time)
                    }
                    else
                    {
                        AppUtils.dialogContext=activity!!
                        val time = TimeUtils.toDisplayTime(openingTime)
                        AppUtilsHelper.showMessage("Please select a valid time between "+ time+ " to "+timeView!!.text)
                    }
            }
        }
    }

}
