/*
 * Shows and manages the order time for one date, order type and site, with an ASAP button and a
 * clock button wired to click listeners. onCreate reads a BjsTimeSelectionInfo from the arguments,
 * loads the opening and closing times through updateOpeningHours and picks the starting time;
 * onViewCreated then shows that time and styles the views. Every time change runs through
 * applyTimeSelection, which hands the time to TimeUtils together with the time view, sets or
 * strips the bold " (ASAP)" suffix, stores the time in preferences and notifies the listeners. For
 * Delivery the time comes from a slot list, taken from the cache or fetched by a
 * DeliveryTimeListTask whose answer returns through onDeliveryTimeListResult and feeds
 * loadDeliverySlots again. All these methods share the date, order type, opening and closing
 * times, ASAP flag and slot list, and the view methods need the binding that onCreateView sets.
 */
package com.quarinix.android.bjsrestaurant

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import binding.TimeSelectionBinding
import com.quarinix.android.interfaces.CustomTimerSelectionListener
import com.quarinix.android.interfaces.BjsTimeListener
import callbacks.DeliveryTimeCallback
import com.quarinix.android.interfaces.TimerViewICreatedInterface
import androidx.core.content.ContextCompat
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo
import com.quarinix.android.bjsentities.BjsTimeVO
import com.quarinix.android.bjsentities.DeliveryAllTimeList
import com.quarinix.android.utils.AdvancePayHolder
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import com.quarinix.android.utils.TimeUtils
import app.listeners3.TimeSetListener
import app.listeners.DialogClickListener
import app.loyalty.DeliveryTimeListTask
import app.ui.AsapClickListener
import app.ui.GroupOrderPrefs
import java.util.Calendar

/**
 * Implements DeliveryTimeCallback so that loadDeliverySlots can register the fragment itself on
 * the fetch task and receive the slot list back.
 */
@SuppressLint("UseRequireInsteadOfGet")
class BjsTimeSelectionFragment : Fragment(), DeliveryTimeCallback {

    /**
     * Set only in onCreateView once all five child views are found; the methods that touch the
     * views dereference it with !!, so they may run only after onCreateView.
     */
    var binding: TimeSelectionBinding? = null

    /**
     * Date string that drives the hours lookup and the slot fetch; selectDateWithoutAsap and
     * selectDateWithAsap compare it through AppUtils.parseDateMmDdYy, and loadDeliverySlots turns
     * each "/" into "-" before sending it.
     */
    var selectedDate = ""
    /**
     * As written by applyTimeSelection it holds the text read back from the time view with the "
     * (ASAP)" suffix removed; before onCreate it carries the saved order time or the current
     * rounded time from init.
     */
    @JvmField var displayedTime = ""
    /**
     * Compared with "Delivery" and "Curbside" to choose the time source; most checks ignore case,
     * but updateAsapSuffix matches "Delivery" exactly.
     */
    var selectedOrderType = ""
    /**
     * openingTime is the raw opening part moved by TimeUtils.adjustTimeForWindow; closingTime
     * starts as the raw closing part but buildSelectedTime may replace it with
     * TimeUtils.getLastTimeSlot; the raw fields keep the split values.
     */
    var openingTime: String? = null
    var closingTime: String? = null
    var rawOpeningTime: String? = null
    var rawClosingTime: String? = null
    var siteId: String? = null

    /**
     * Persisted by updateAsapState under "asap_activated", or "group_asap_activated" for group
     * orders, and read back from the same key in onCreate.
     */
    @JvmField var asapActivated = false
    var groupOrder = false

    /**
     * Filled in onAttach when the target fragment implements the interface; receives
     * onTimeSelectedFromTimer and the ASAP description text.
     */
    @JvmField var listener: CustomTimerSelectionListener? = null
    /** The host told when a time is picked or set on request (setTimeListener). */
    var timeListener: BjsTimeListener? = null

    /**
     * Cache of delivery slots: an empty list makes loadDeliverySlots start a DeliveryTimeListTask,
     * a filled one makes it pick a slot by the saved index.
     */
    var deliveryTimeList = ArrayList<DeliveryAllTimeList>()
    var timeSelectionInfo: BjsTimeSelectionInfo? = null

    /**
     * Passed to TimeUtils as isFromTimePickerClk; cleared once the host has been told of a picked
     * time, and on every order type change.
     */
    @JvmField var fromTimePickerClicked = false

    var hostFragment: Fragment? = null
    var viewCreatedListener: TimerViewICreatedInterface? = null

    /**
     * Shown by onDeliveryTimeListResult when no slot comes back for the chosen date.
     */
    val deliverySlotUnavailableMessage = "Delivery slot not available for selected date. Please select different date."
    val deliveryTimeLabel = "Delivery Time"

    companion object {
        const val TAG = "BjsTimeSelection"

        @JvmStatic
        fun getInstance(info: BjsTimeSelectionInfo?): BjsTimeSelectionFragment {
            return BjsTimeSelectionFragment().apply {
                val args = Bundle()
                args.putParcelable("time_selection_info", info)
                arguments = args
            }
        }
    }

    /**
     * Defaults only; onCreate replaces all four from the info.
     */
    var asapSuffixRequired = false
    var timerFontFamily = ""
    var timerTextSize = 0f
    var timerTextColor = 0

    val timeHandler: TimeSetListener

    /**
     * Runs at construction, before arguments exist, and seeds the date and time from the saved
     * order, falling back to today and the current rounded time. onCreate overwrites selectedDate,
     * but this displayedTime is what its past-time check tests.
     */
    init {
        displayedTime = TimeUtils.getOrderTime(BjsApplication.getInstance()!!)
            ?: TimeUtils.getCurrentRoundedTime()

        selectedDate = TimeUtils.getOrderDate(BjsApplication.getInstance()!!)
            ?: AppUtils.todayDate

        selectedOrderType = "Dine In"
        timerFontFamily = "Metropolis-Book.ttf"
        timerTextSize = 15f
        timerTextColor = R.color.timer_text

        siteId = AppUtils.getSiteId(BjsApplication.getInstance()!!)
        fromTimePickerClicked = false

        // If the stored list is not an ArrayList the cast throws and the field stays empty, which
        // later makes loadDeliverySlots fetch.
        try {
            deliveryTimeList!!.clear()
            deliveryTimeList = PreferenceStore.loadDeliveryTimeList(BjsApplication.getInstance()!!) as ArrayList<DeliveryAllTimeList>
        } catch (e: Exception) {
            logException(e)
        }

        timeHandler = TimeSetListener(this, 0)
    }

    /**
     * Process an unexpected exception.
     */
    fun logException(e: Exception) {
        Log.d(TAG, "Unexpected Exception in processing!", e)
    }

    /**
     * listener stays null when there is no target or the target does not implement
     * CustomTimerSelectionListener, and every listener call below is then skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            if (targetFragment is CustomTimerSelectionListener) {
                listener = targetFragment as CustomTimerSelectionListener
            }
        } catch (e: ClassCastException) {
            logException(e)
        } catch (e: Exception) {
            logException(e)
        }


    }

    /**
     * Order matters here: the info fields are read first, then updateOpeningHours runs, because
     * both time choices below read openingTime and closingTime.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        try {
            if (arguments != null) {
                timeSelectionInfo = arguments!!.getParcelable("time_selection_info")
            }

            selectedDate =
                timeSelectionInfo?.selectedDate
                    ?: AppUtils.todayDate

            selectedOrderType =
                timeSelectionInfo?.selectedOrderType ?: "Dine In"

            siteId =
                timeSelectionInfo?.selectedSiteId
                    ?: AppUtils.getSiteId(BjsApplication.getInstance()!!)

            asapSuffixRequired =
                timeSelectionInfo?.isAsapSuffixRequired ?: false

            timerFontFamily =
                timeSelectionInfo?.timerFontFamily ?: "Metropolis-Book.ttf"

            // Sizes of zero or less fall back to 15f, so 0 gives 15f and 18 stays 18.
            timerTextSize =
                if (timeSelectionInfo?.timerTextSize!! > 0)
                    timeSelectionInfo?.timerTextSize!!
                else 15f

            // The color is a resource id; only a positive id replaces the default color resource.
            timerTextColor =
                if (timeSelectionInfo?.timerTextColor!! > 0)
                    timeSelectionInfo?.timerTextColor!!
                else R.color.timer_text_default

            updateOpeningHours(selectedDate, selectedOrderType, siteId!!)

            groupOrder = timeSelectionInfo?.isGroupOrder ?: false

            asapActivated = if (groupOrder) {
                PreferenceStore.getInstance(BjsApplication.getInstance()!!)
                    .getBoolean("group_asap_activated")
            } else {
                PreferenceStore.getInstance(BjsApplication.getInstance()!!)
                    .getBoolean("asap_activated")
            }

            val resetTime =
                timeSelectionInfo?.resetSelectedTime() ?: false

            // Three cases for the starting time: a saved date and time already in the past moves
            // the date to today and uses the built start time; with ASAP off and no reset request,
            // TimeUtils.getCurrentSelectedTime picks it; otherwise the built start time is used.
            if (TimeUtils.isTimeInPast(selectedDate, displayedTime)) {
                selectedDate = AppUtils.todayDate
                displayedTime = buildSelectedTime()
            } else if (!asapActivated && !resetTime) {
                displayedTime = TimeUtils.getCurrentSelectedTime(
                    activity!!,
                    selectedOrderType,
                    selectedDate,
                    openingTime,
                    closingTime,
                    groupOrder
                )!!
            } else {
                displayedTime = buildSelectedTime()
            }

            // These two fields are declared further down; applyTimeSelection and
            // updateAsapButtonVisibility read them.
            avoidAsapSuffixOrderType = timeSelectionInfo?.avoidASAPSuffixForOrderType

            asapButtonRequired =
                timeSelectionInfo?.isAsapButtonRequired ?: true

        } catch (e: Exception) {
            logException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(
            R.layout.timer_selection_img,
            container,
            false
        )

        // Look up each child view; the id of the first missing one is reported
        var missingId = R.id.title_text
        val titleText: TextView? = view.findViewById(R.id.title_text)
        if (titleText != null) {
            missingId = R.id.asap_button
            val asapButton: FrameLayout? = view.findViewById(R.id.asap_button)
            if (asapButton != null) {
                missingId = R.id.container
                val containerLayout: RelativeLayout? = view.findViewById(R.id.container)
                if (containerLayout != null) {
                    missingId = R.id.icon_button
                    val iconButton: FrameLayout? = view.findViewById(R.id.icon_button)
                    if (iconButton != null) {
                        missingId = R.id.time_text
                        val timeText: TextView? = view.findViewById(R.id.time_text)
                        if (timeText != null) {
                            // The layout root must be a FrameLayout, else this cast throws; the
                            // binding keeps the root together with its five children.
                            val root = view as FrameLayout
                            binding = TimeSelectionBinding(
                                root,
                                titleText,
                                asapButton,
                                containerLayout,
                                iconButton,
                                timeText
                            )
                            return root
                        }
                    }
                }
            }
        }

        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * With ASAP on, the start time is rebuilt from the opening hours on each resume; Delivery is
     * left to its slot list.
     */
    override fun onResume() {
        super.onResume()

        try {
            if (asapActivated && !selectedOrderType.equals("Delivery", ignoreCase = true)) {
                applyTimeSelection(buildSelectedTime())
            }

            updateDeliveryMessage()

        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * Clearing the target before the state is saved means a restored instance finds no target in
     * onAttach, so listener then stays null unless set directly.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            setTargetFragment(null, -1)
            super.onSaveInstanceState(outState)
        } catch (e: IllegalStateException) {
            logException(e)
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * Click wiring and styling happen only when an info was given; viewCreatedListener is told in
     * either case.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, "onViewCreated")

        val context = activity!!

        timeSelectionInfo?.let { info ->
            try {
                // Delivery starts blank and fills once loadDeliverySlots has a slot, either from
                // the cache or after the fetch returns.
                if (selectedOrderType.equals("Delivery", ignoreCase = true)) {
                    applyTimeSelection("")
                    loadDeliverySlots()
                } else {
                    applyTimeSelection(displayedTime)
                }

                binding!!.iconButton.setOnClickListener(
                    DialogClickListener(21, this@BjsTimeSelectionFragment, context)
                )

                binding!!.asapButton.setOnClickListener(
                    AsapClickListener(26, this@BjsTimeSelectionFragment)
                )

                val borderBackground = binding!!.container.background as GradientDrawable
                val iconBackground = binding!!.iconButton.background as GradientDrawable

                // Resource ids of zero or less leave the drawable's own stroke and fill.
                if (info.borderColor > 0) {
                    borderBackground.setStroke(
                        resources.getDimensionPixelOffset(R.dimen.stroke_width),
                        ContextCompat.getColor(context, info.borderColor)
                    )
                }

                if (info.iconsBackgroundColor > 0) {
                    iconBackground.setColor(
                        ContextCompat.getColor(context, info.iconsBackgroundColor)
                    )
                }

                // Passing null restyles the ASAP button from the current flag without writing it
                // to preferences.
                updateAsapButtonVisibility()
                updateAsapState(null)

                // createFromAsset throws when the asset is missing; the catch then skips the rest
                // of the font and color setup.
                val timeFont =
                    Typeface.createFromAsset(context.assets, timerFontFamily)

                binding!!.timeText.typeface = timeFont
                binding!!.timeText.textSize = timerTextSize
                binding!!.timeText.setTextColor(
                    ContextCompat.getColor(context, timerTextColor)
                )

                val titleFont =
                    Typeface.createFromAsset(context.assets, "Metropolis-Bold.ttf")

                binding!!.titleText.typeface = titleFont

            } catch (e: Exception) {
                logException(e)
            }
        }

        // The host that asked to hear of it learns that the timer view now exists.
        viewCreatedListener?.onViewCreated()
    }

    /**
     * Applies a date and time pushed by the host; both strings must be non-empty, else nothing
     * changes. The first applyTimeSelection validates and saves under the old hours; after the
     * hours are reloaded for the new date, a second call marked as from the time picker writes the
     * isFromTimeSelection flag, notifies the listener and reports whether the time equals the
     * start time. A non-Delivery time equal to the start time turns ASAP on with the suffix; any
     * other time turns it off.
     */
    fun updateNewDateTime(newDateString: String, newTimeString: String) {
        try {
            if (newTimeString.isNotEmpty() && newDateString.isNotEmpty()) {
                if (binding!!.timeText.text != null) {

                    selectedDate = newDateString
                    binding!!.timeText.text = newTimeString

                    applyTimeSelection(newTimeString)

                    PreferenceStore.saveOrderValidTime(
                        newTimeString,
                        selectedDate,
                        BjsApplication.getInstance()!!
                    )

                    updateOpeningHours(selectedDate, selectedOrderType, siteId!!)

                    val isNow = applyTimeSelection(newTimeString, true)

                    if (isNow &&
                        !selectedOrderType.equals("Delivery", ignoreCase = true)
                    ) {
                        asapActivated = true
                        updateAsapState(true)
                        updateAsapSuffix(true)
                    } else {
                        asapActivated = false
                        updateAsapState(false)
                        updateAsapSuffix(false)
                    }
                }
            }
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * Changes only the date and the hours; the shown time stays until a refresh. A null siteId
     * throws here and is logged.
     */
    fun updateDate(newlySelectedDate: String) {
        try {
            selectedDate = newlySelectedDate
            updateOpeningHours(newlySelectedDate, selectedOrderType, siteId!!)
        } catch (ex: NullPointerException) {
            logException(ex)
        }
    }

    /**
     * Stores the shown time. OrderHelper gets the view text including any suffix; group orders go
     * to GroupOrderPrefs; other orders pass the stored "ordertime" and "orderdate" to
     * saveOrderValidTime, then save the suffix-free time with the date, then the raw view text
     * through saveOrderDateAsap.
     */
    fun saveSelectedTime() {

        val displayed = binding!!.timeText.text.toString()
        OrderHelper.selectedDeliveryTime = displayed

        Log.d("userOrderTime", displayed)

        if (groupOrder) {
            val displayedTime2 =
                displayedTime.replace(" (ASAP)", "")

            GroupOrderPrefs.saveOrderTimeDate(
                BjsApplication.getInstance()!!,
                displayedTime2,
                selectedDate
            )

        } else {

            // Read before saveOrderTime runs, so saveOrderValidTime receives the values stored
            // before this call.
            val savedTime =
                PreferenceStore.getMemoryPrefs(activity)
                    .getString("ordertime", null)

            val savedDate =
                PreferenceStore.getMemoryPrefs(activity)
                    .getString("orderdate", null)

            PreferenceStore.saveOrderValidTime(
                savedTime,
                savedDate,
                BjsApplication.getInstance()!!
            )

            val displayedTime2 =
                displayedTime.replace(" (ASAP)", "")

            PreferenceStore.saveOrderTime(
                BjsApplication.getInstance()!!,
                displayedTime2,
                selectedDate
            )

            PreferenceStore.saveOrderDateAsap(
                BjsApplication.getInstance()!!,
                binding!!.timeText.text.toString()
            )
        }
    }

    /**
     * Answer from DeliveryTimeListTask. A non-null empty list means no slot for the date: a dialog
     * is shown, the time is cleared and the cached list dropped. Any other answer first empties
     * the in-memory list; success with slots refills and caches it and shows a slot, failure with
     * a message shows that message, and anything else, a null list included, just clears the time.
     */
    override fun onDeliveryTimeListResult(
        message: String?,
        success: Boolean,
        list: List<DeliveryAllTimeList>?
    ) {
        try {

            if (list != null && list.isEmpty()) {

                AppUtils.setContext(activity!!)

                val todayDate = AppUtils.todayDate

                // The !! throws when no order date is stored; the catch logs it and the dialog and
                // clearing below are skipped.
                val savedOrderDate =
                    PreferenceStore.getMemoryPrefs(activity)
                        .getString("orderdate", null)!!

                val afterToday = AppUtils.isAfterToday(savedOrderDate)

                // Neither after nor before today means the saved order date is today; only then
                // may the valid-date dialog appear, steered by the "noTimeDeliveryFlagKey" flag,
                // which defaults to true.
                if (!afterToday && !AppUtils.isBeforeToday(savedOrderDate)) {

                    val prefs =
                        PreferenceStore.getInstance(BjsApplication.getInstance()!!)

                    val pref =
                        activity!!.getSharedPreferences(
                            "noTimeAvailableForDelivery",
                            Context.MODE_PRIVATE
                        )

                    val noTimeDeliveryFlag =
                        pref.getBoolean("noTimeDeliveryFlagKey", true)

                    if (noTimeDeliveryFlag) {

                        AppUtils.showValidDateDialog(
                            activity!!,
                            "Delivery",
                            selectedDate,
                            displayedTime,
                            false
                        )

                    } else {

                        AppUtils.showAlertDialog(
                            deliverySlotUnavailableMessage
                        )
                    }

                } else {

                    AppUtils.showAlertDialog(
                        deliverySlotUnavailableMessage
                    )
                }

                applyTimeSelection("")

                PreferenceStore.clearDeliveryTimeList(activity!!)

                return
            }

            // Runs for every answer except the empty-list one, so a failed fetch leaves the list
            // empty and the next loadDeliverySlots fetches again.
            deliveryTimeList!!.clear()

            if (success && !list.isNullOrEmpty()) {

                deliveryTimeList!!.addAll(list)

                // The list is now filled, so loadDeliverySlots takes its cached branch and shows
                // the saved slot.
                loadDeliverySlots()

                PreferenceStore.saveDeliveryTimeList(
                    BjsApplication.getInstance(),
                    list
                )

            } else if (!success && !message.isNullOrBlank()) {

                AppUtils.setContext(activity!!)

                AppUtils.showAlertDialog(message)

                applyTimeSelection("")

            } else {

                applyTimeSelection("")
            }

        } catch (e: NullPointerException) {

            logException(e)

        } catch (e: Exception) {

            logException(e)
        }
    }

    var avoidAsapSuffixOrderType: String? = null
    var asapButtonRequired = false

    /**
     * Central time update. The time and the current state go into a BjsTimeVO together with the
     * time TextView; TimeUtils.validateAndUpdateTime works on it, and the text the view holds
     * afterwards becomes displayedTime. fromTimePicker or notifyListener also tell the listener.
     * Returns isTimeNow, which stays false on any exception.
     */
    fun applyTimeSelection(
        time: String,
        fromTimePicker: Boolean = false,
        notifyListener: Boolean = false
    ): Boolean {

        var isTimeNow = false

        try {
            val vo = BjsTimeVO()

            vo.selectedTime = time
            vo.selectedDate = selectedDate
            vo.openingTime = openingTime
            vo.closingTime = closingTime

            vo.timeTV = binding!!.timeText
            vo.selectedMode = selectedOrderType
            vo.siteId = siteId
            vo.isFromTimePicker = fromTimePicker
            vo.isFromDatePicker = false

            vo.setDeliveryTimeSlots(null)
            vo.isFromChangeLocation = false
            vo.isFromTimePickerClk = fromTimePickerClicked

            val result =
                TimeUtils.validateAndUpdateTime(context!!, vo)

            // The "isFromTimeSelection" flag is true only after a picker time passed validation;
            // every other call resets it to false. commit writes synchronously.
            if (fromTimePicker && result) {

                val prefs = context!!
                    .getSharedPreferences("PrefIsFromTimeSelection", Context.MODE_PRIVATE)

                prefs.edit()
                    .putBoolean("isFromTimeSelection", true)
                    .commit()

            } else {

                val prefs = context!!
                    .getSharedPreferences("PrefIsFromTimeSelection", Context.MODE_PRIVATE)

                prefs.edit()
                    .putBoolean("isFromTimeSelection", false)
                    .commit()
            }

            // The suffix is stripped before displayedTime is read, so displayedTime never holds
            // it; it is put back below only with ASAP on, a required suffix, a non-Delivery type
            // and no matching avoided type.
            binding!!.timeText.text =
                binding!!.timeText.text.toString().replace(" (ASAP)", "")

            displayedTime = binding!!.timeText.text.toString()

            if (asapActivated) {

                val timeText = binding!!.timeText.text

                if (timeText.isNotEmpty()) {

                    if (asapSuffixRequired &&
                        !selectedOrderType.equals("Delivery", true)
                    ) {

                        // This match is case-sensitive, unlike the case-insensitive check in
                        // handleDateChange.
                        val avoidAsap =
                            !avoidAsapSuffixOrderType.isNullOrEmpty() &&
                                    avoidAsapSuffixOrderType.equals(
                                        selectedOrderType,
                                        ignoreCase = false
                                    )

                        updateAsapSuffix(!avoidAsap)
                    }
                }

            } else {

                updateAsapSuffix(false)
            }

            // Delivery always uses 15f; other types use the configured size.
            binding!!.timeText.textSize =
                if (selectedOrderType.equals("Delivery", true))
                    15f
                else
                    timerTextSize

            // Saving runs on every call, including calls that clear the time with "".
            saveSelectedTime()

            if (notifyListener || fromTimePicker) {
                listener?.onTimeSelectedFromTimer(displayedTime)
                // The host hears once of a time the user picked on the clock (not of the times it
                // pushes itself through updateNewDateTime, which would call it back again).
                if (fromTimePickerClicked) {
                    fromTimePickerClicked = false
                    timeListener?.onTimeSelected()
                }
            }

            // If either parse throws, the catch leaves isTimeNow false.
            val selected =
                AppUtils.parseDateTime(selectedDate, displayedTime)

            val now =
                AppUtils.parseDateTime(selectedDate, buildSelectedTime())

            // This is true only when the shown time parses equal to the computed start time for
            // selectedDate. updateNewDateTime uses it to switch ASAP on or off.
            isTimeNow = (selected.compareTo(now) == 0)

        } catch (e: NullPointerException) {
            logException(e)
        } catch (e: Exception) {
            logException(e)
        }

        return isTimeNow
    }

    /**
     * Adds or removes the bold " (ASAP)" suffix on the time view. A Delivery type with no slots
     * instead blanks the text whatever addSuffix says; this match on "Delivery" is case-sensitive.
     */
    fun updateAsapSuffix(addSuffix: Boolean) {

        binding!!

        if (selectedOrderType == "Delivery" && deliveryTimeList!!.isEmpty()) {

            binding!!.timeText.text = ""

        } else if (addSuffix) {

            // Removing any existing suffix first keeps it from doubling on repeated calls.
            val cleanText =
                binding!!.timeText.text.toString()
                    .replace(" (ASAP)", "")

            val texts = "$cleanText (ASAP)"

            val spannableString = SpannableStringBuilder(texts)

            // For "6:00" the text becomes "6:00 (ASAP)", the suffix starts at index 4 and the bold
            // span covers 4 to 11, the seven characters of " (ASAP)". Since texts always ends with
            // the suffix, the index is never negative here.
            val asapStartIndex = texts.indexOf(" (ASAP)")

            if (asapStartIndex >= 0) {

                val boldStartIndex = asapStartIndex
                val boldEndIndex = asapStartIndex + " (ASAP)".length

                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    boldStartIndex,
                    boldEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding!!.timeText.setText(spannableString)

        } else {

            val cleanText =
                binding!!.timeText.text.toString()
                    .replace(" (ASAP)", "")

            binding!!.timeText.text = cleanText
        }
    }

    /** The time the timer shows (the user's pick, or the start time it set), without the ASAP suffix. */
    fun getSelectedTime(): String = displayedTime

    /**
     * Builds the start time used for ASAP and refreshes from selectedDate, openingTime,
     * closingTime, rawClosingTime and siteId. It needs closingTime set by updateOpeningHours, else
     * the !! throws. A closing time containing "p" or "P" is replaced in the field itself by
     * TimeUtils.getLastTimeSlot, so later readers of closingTime see the replaced value.
     */
    fun buildSelectedTime(): String {

        closingTime =
            when {
                closingTime!!.contains("p") ->
                    TimeUtils.getLastTimeSlot(closingTime)

                closingTime!!.contains("P") ->
                    TimeUtils.getLastTimeSlot(closingTime)

                else ->
                    closingTime
            }

        val displayText =
            TimeUtils.formatTimeRange(
                selectedDate,
                TimeUtils.toDisplayTime(openingTime),
                closingTime,
                rawClosingTime,
                siteId
            )

        return displayText
    }

    /**
     * A non-null state sets and persists the flag; null only restyles. While ASAP is on the button
     * is disabled and shown in the disabled color, so it cannot be pressed again until a later
     * call turns ASAP off.
     */
    fun updateAsapState(state: Boolean?) {

        state?.let {

            asapActivated = it

            if (groupOrder) {

                PreferenceStore.getInstance(BjsApplication.getInstance()!!)
                    .saveBoolean("group_asap_activated", asapActivated)

            } else {

                PreferenceStore.getInstance(BjsApplication.getInstance()!!)
                    .saveBoolean("asap_activated", asapActivated)
            }
        }

        if (binding!!.asapButton != null) {

            binding!!.asapButton.isEnabled = !asapActivated

            val background =
                binding!!.asapButton.background as GradientDrawable

            if (asapActivated) {

                background.setColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.normal_button_color_disabled
                    )
                )

            } else {

                background.setColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.normal_button_color
                    )
                )
            }
        }
    }

    /**
     * The ASAP button is hidden for Delivery, case ignored, or when the info asked for no ASAP
     * button.
     */
    fun updateAsapButtonVisibility() {

        if (binding!!.asapButton != null) {

            if (selectedOrderType.equals("Delivery", true) || !asapButtonRequired) {

                binding!!.asapButton.visibility = View.GONE

            } else {

                binding!!.asapButton.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Moves to a new date with ASAP on. The saved slot index goes back to "0" and both slot caches
     * are cleared, so Delivery fetches slots for the new date. After refreshTime, an order type
     * matching avoidAsapSuffixOrderType gets back the suffix that applyTimeSelection withheld.
     */
    fun handleDateChange(newDate: String) {

        deliveryTimeList!!.clear()

        PreferenceStore.saveSelectedDeliverySlot(BjsApplication.getInstance()!!, "0")

        PreferenceStore.clearDeliveryTimeList(BjsApplication.getInstance()!!)

        selectedDate = newDate

        updateOpeningHours(newDate, selectedOrderType, siteId!!)

        updateAsapState(true)

        refreshTime()

        if (avoidAsapSuffixOrderType != null &&
            avoidAsapSuffixOrderType.equals(selectedOrderType, ignoreCase = true)
        ) {

            updateAsapSuffix(true)
        }
    }

    /**
     * Switches the order type. A repeat of the current type, case ignored, returns early after
     * clearing fromTimePickerClicked.
     */
    fun handleOrderTypeChange(newOrderType: String) {

        fromTimePickerClicked = false

        if (selectedOrderType.isNotEmpty() &&
            selectedOrderType.equals(newOrderType, ignoreCase = true)
        ) {
            return
        }

        selectedOrderType = newOrderType

        updateOpeningHours(selectedDate, newOrderType, siteId!!)

        updateDeliveryMessage()

        // Case-sensitive substring test: "Delivery" matches, while "delivery" takes the
        // non-Delivery branch.
        if ("Delivery".contains(newOrderType)) {

            try {
                // Reloads the cached slots; an empty list clears the time first so nothing stale
                // shows while loadDeliverySlots fetches. A failing load or cast is logged and the
                // time cleared.
                deliveryTimeList =
                    PreferenceStore.loadDeliveryTimeList(BjsApplication.getInstance()!!) as ArrayList<DeliveryAllTimeList>

                if (deliveryTimeList!!.isEmpty()) {
                    applyTimeSelection("")
                }

                loadDeliverySlots()

            } catch (e: Exception) {
                logException(e)
                applyTimeSelection("")
            }

        } else {

            // With ASAP on the start time is used; otherwise TimeUtils.getCurrentSelectedTime
            // chooses one given the hours just loaded.
            if (asapActivated) {

                applyTimeSelection(buildSelectedTime())

            } else {

                val resolvedTime =
                    TimeUtils.getCurrentSelectedTime(
                        BjsApplication.getInstance()!!,
                        selectedOrderType,
                        selectedDate,
                        openingTime,
                        closingTime,
                        groupOrder
                    )

                applyTimeSelection(resolvedTime)
            }
        }

        updateAsapButtonVisibility()
    }

    /** Reloads the opening and closing times for a date, keeping the order type and site. */
    fun reinitializeOpeningClosingTime(date: String?) {
        updateOpeningHours(date, selectedOrderType, siteId)
    }

    /**
     * Loads the hours for a date: Curbside, case ignored, uses TimeUtils.getCurbsideTimeRange,
     * other types the site hours for the date's day of week. The text is split on "::", so "A::B"
     * gives opening "A" and closing "B". The opening time is then adjusted against selectedDate
     * rather than the date argument, so selectedDate should already hold the new date. Failures
     * are logged; a text without "::" still sets openingTime before parts[1] throws, leaving
     * closingTime as it was.
     */
    fun updateOpeningHours(
        date: String?,
        orderType: String?,
        site: String?
    ) {

        try {

            val calendar =
                AppUtils.getInstance().parseToCalendar(date)

            val openingHours =
                if (!orderType.equals("Curbside", true)) {

                    AppUtils.getSiteHoursText(
                        BjsApplication.getInstance()!!,
                        calendar[Calendar.DAY_OF_WEEK],
                        site
                    )

                } else {

                    TimeUtils.getCurbsideTimeRange(
                        BjsApplication.getInstance()!!,
                        site,
                        date
                    )
                }

            val parts = openingHours!!.split("::")

            openingTime = parts[0]
            closingTime = parts[1]

            rawOpeningTime = parts[0]
            rawClosingTime = parts[1]

            openingTime =
                TimeUtils.adjustTimeForWindow(
                    TimeUtils.getTotalOrderTime(),
                    selectedDate,
                    rawOpeningTime
                )

        } catch (e: Exception) {

            logException(e)
        }
    }

    /**
     * Delivery hides the host's ASAP description; other types show the delivery_time_msg string.
     */
    fun updateDeliveryMessage() {

        try {

            if (selectedOrderType.equals("Delivery", true)) {

                listener?.onASAPTimerDescription(false, "")

            } else {

                listener?.onASAPTimerDescription(
                    true,
                    getString(R.string.delivery_time_msg)
                )
            }

        } catch (e: Exception) {

            logException(e)
        }
    }

    /**
     * Changes the date with ASAP off, but only when both dates are non-empty and differ as parsed,
     * or the current one does not parse. refreshTime runs even when the date is unchanged, so the
     * time is still rebuilt.
     */
    fun selectDateWithoutAsap(selectedDate: String) {

        try {

            if (this.selectedDate.isNotEmpty() && selectedDate.isNotEmpty()) {

                val currentCal =
                    AppUtils.parseDateMmDdYy(this.selectedDate)

                if (currentCal == null ||
                    currentCal.compareTo(AppUtils.parseDateMmDdYy(selectedDate)) != 0
                ) {

                    this.selectedDate = selectedDate

                    updateOpeningHours(selectedDate, selectedOrderType, siteId!!)

                    updateAsapState(false)
                }
            }

            refreshTime()

        } catch (e: NullPointerException) {

            logException(e)

        } catch (e: Exception) {

            logException(e)
        }
    }

    /**
     * Same as selectDateWithoutAsap except that a changed date turns ASAP on.
     */
    fun selectDateWithAsap(selectedDate: String) {

        try {

            if (this.selectedDate.isNotEmpty() && selectedDate.isNotEmpty()) {

                val currentCal =
                    AppUtils.parseDateMmDdYy(this.selectedDate)

                if (currentCal == null ||
                    currentCal.compareTo(AppUtils.parseDateMmDdYy(selectedDate)) != 0
                ) {

                    this.selectedDate = selectedDate

                    updateOpeningHours(selectedDate, selectedOrderType, siteId!!)

                    updateAsapState(true)
                }
            }

            refreshTime()

        } catch (e: NullPointerException) {

            logException(e)

        } catch (e: Exception) {

            logException(e)
        }
    }
    /** Moves the timer to the given date: its opening and closing times, then the time. */
    fun refreshTime(date: String?) {
        if (!date.isNullOrEmpty()) selectedDate = date
        // The date argument, not selectedDate, goes to the hours lookup, so a null or empty date
        // reaches updateOpeningHours unchanged.
        reinitializeOpeningClosingTime(date)
        refreshTime()
    }

    /**
     * Delivery shows a slot; other types apply the built start time and store it as the valid time
     * paired with the "orderdate" value in the memory preferences, not with selectedDate.
     */
    fun refreshTime() {

        if (selectedOrderType.equals("Delivery", ignoreCase = true)) {

            loadDeliverySlots()

        } else {

            val newTime =
                buildSelectedTime()

            applyTimeSelection(newTime)

            PreferenceStore.saveOrderValidTime(
                newTime,
                PreferenceStore.getMemoryPrefs(activity)
                    .getString("orderdate", null),
                BjsApplication.getInstance()!!
            )
        }
    }


    /**
     * Empty list: starts a fetch whose result arrives in onDeliveryTimeListResult, which refills
     * the list and calls back here. The customer id comes from the guest store, with default "0",
     * or from "customerid" in "Memory"; a missing member id throws at the !!. Filled list: shows
     * the slot at the saved index.
     */
    fun loadDeliverySlots() {

        if (deliveryTimeList!!.isEmpty()) {

            val customerId =
                if (AppUtils.isGuestLoggedIn(BjsApplication.getInstance()!!)) {
                    BjsApplication.getInstance()!!
                        .getSharedPreferences("guestUserCustomerId", Context.MODE_PRIVATE)
                        .getString("customerIdGuestUser", "0")
                } else {
                    BjsApplication.getInstance()!!
                        .getSharedPreferences("Memory", Context.MODE_PRIVATE)
                        .getString("customerid", null)
                }

            val task =
                DeliveryTimeListTask(
                    BjsApplication.getInstance()!!,
                    customerId!!,
                    siteId!!,
                    selectedDate.replace("/", "-"),
                    false,
                    false
                )

            task.deliveryTimeCallback = this
            task.execute()

        } else {

            // The slot index is stored as a string with default "0"; a non-numeric value makes
            // toInt throw.
            val savedIndex =
                BjsApplication.getInstance()!!
                    .getSharedPreferences("Memory", Context.MODE_PRIVATE)
                    .getString("selected_delivery_slot", "0")!!
                    .toInt()

            // An index past the end falls back to the first slot, so a saved 5 with 3 slots gives
            // 0.
            val slotIndex =
                if (savedIndex >= deliveryTimeList!!.size) 0 else savedIndex

            val deliveryTime =
                deliveryTimeList!![slotIndex].deliveryTime

            applyTimeSelection(deliveryTime)
        }
    }
}
