/*
 * Shows a two-tab history screen. The Transactions tab fetches the last year of loyalty-account
 * history and lists it, and the Orders tab hosts BjsOrderHistoryFragment inside frame_history.
 * onViewCreated fixes the query window as one year ago to now, then opens the Transactions tab.
 * Tab taps go through onClick and displayView to transactionsInfo or ordersInfo, which toggle the
 * same indicator images, panes and tab colours in opposite directions. transactionsInfo starts a
 * GetLoyaltyAccountHistoryAsyncTask with this fragment as its listener, and
 * transactionsHistoryStatus either shows a not-available message or fills the RecyclerView with a
 * BjsHistoryAdapter.
 */
package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.adapter.BjsHistoryAdapter
import com.quarinix.android.bjsentities.TransactionHistoryEntity
import com.quarinix.android.interfaces.TransactionsHistoryInterface
import com.quarinix.android.myprofile.GetLoyaltyAccountHistoryAsyncTask
import com.quarinix.android.utils.BjsUtility

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.logging.Logger

class BjsHistoryFragment : Fragment(),View.OnClickListener, TransactionsHistoryInterface {
    /**
     * Holds only the most recently started history task; each Transactions tap replaces it with a
     * new one.
     */
    private var loyaltyAccountHistoryTask: GetLoyaltyAccountHistoryAsyncTask? = null
    internal var logger = Logger.getLogger(BjsHistoryFragment::class.java.name)
    /**
     * Both bounds are built once in onViewCreated as "MM/dd/yy hh:mm a" strings, so every later
     * Transactions tap reuses the same window rather than moving it to the new current time.
     */
    private var startDate: String? = null
    private var endDate: String? = null

    /**
     * Loaded from the app's assets in onViewCreated; each stays null until then.
     */
    private var georgiaBoldItalic: Typeface? = null
    private var typefaceBold: Typeface? = null
    private var typefaceBook: Typeface? = null
    private var typefaceMedium: Typeface? = null

    companion object {
        private const val GOTHAM_BOOK = "Gotham-Book.ttf"
        private const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        private const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        private const val GEORGIA_FONT = "georgiaz.ttf"
        /**
         * Month first with a two-digit year. TIME_FORMAT uses a 12-hour hour plus an AM/PM marker,
         * so 14:05 renders as "02:05 PM".
         */
        private const val DATE_FORMAT = "MM/dd/yy"
        private const val TIME_FORMAT = "hh:mm a"
        /**
         * The same name tags the order-history back-stack entry when it is added and identifies it
         * when ordersInfo checks the top of the stack.
         */
        private const val ORDER_HISTORY_BACK_STACK = "orderHistory"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.bjs_history_layout, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment is not attached to an activity; the typefaces need its assets.
        val activity = activity!!
        typefaceBook = Typeface.createFromAsset(activity.assets, GOTHAM_BOOK)
        typefaceBold = Typeface.createFromAsset(activity.assets, GOTHAM_BOLD)
        typefaceMedium = Typeface.createFromAsset(activity.assets, GOTHAM_MEDIUM)
        georgiaBoldItalic = Typeface.createFromAsset(activity.assets, GEORGIA_FONT)


        requireView().findViewById<TextView>(R.id.transactions_tab).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.orders_tab).setOnClickListener(this)
        // The bounds must be set before displayView(0), since transactionsInfo passes them to the
        // history task it starts. The start is the date one year back with the current time
        // appended.
        startDate = getPastDate() + " " + getCurrentTime()
        endDate = getCurrentDate() + " " + getCurrentTime()
        // Position 0 opens on the Transactions tab and starts the first fetch.
        displayView(0)
    }


    /**
     * The date part is formatted in the device zone, the same zone the time part from
     * getCurrentTime uses.
     */
    private fun getPastDate(): String {
        // Calendar.add with YEAR keeps month and day and clamps the day when it does not exist in
        // the earlier year, so a leap day becomes the 28th of the previous February.
        val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getDefault()
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -1)
        return dateFormat.format(calendar.time)
    }

    /**
     * Same format and zone as getPastDate but without the one-year shift, giving the date part of
     * the end bound.
     */
    private fun getCurrentDate(): String {
        val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getDefault()
        val calendar = Calendar.getInstance()
        return dateFormat.format(calendar.time)
    }

    private fun getCurrentTime(): String {
        // Takes its own Calendar.getInstance reading, separate from the ones in getPastDate and
        // getCurrentDate.
        val timeFormat = DateFormat.format(TIME_FORMAT, Calendar.getInstance().time) as String
        return timeFormat
    }



    override fun onClick(view: View?) {
        // A null view throws here; ids other than the two tabs are ignored.
        when (view!!.id) {
            R.id.transactions_tab -> displayView(0)
            R.id.orders_tab -> displayView(1)
        }
    }

    /**
     * 0 selects Transactions and 1 selects Orders; any other value, including null, changes
     * nothing.
     */
    private fun displayView(position: Int?) {
        when (position) {
            0 -> transactionsInfo()
            1 -> {
                // Only the Orders path hides the not-available message; on the Transactions path
                // it stays as it was until transactionsHistoryStatus sets it.
                val txtRecordsNotAvailable = requireView().findViewById<TextView>(R.id.transactions_not_available)
                txtRecordsNotAvailable.visibility = View.GONE
                ordersInfo()

            }
        }
    }

    /**
     * Puts the Transactions tab in its selected state and starts a fresh history fetch: indicator,
     * list and layout shown, order holder hidden, white text on the red shape. ordersInfo sets the
     * opposite states.
     */
    private fun transactionsInfo() {
        val imgTransationIndicator = requireView().findViewById<ImageView>(R.id.transactions_image)
        imgTransationIndicator.visibility = View.VISIBLE

        val imgOrdersIndicator = requireView().findViewById<ImageView>(R.id.orders_image)
        imgOrdersIndicator.visibility = View.GONE

        val transactionsRecyclerView = requireView().findViewById<RecyclerView>(R.id.transactions_recycler_view)
        transactionsRecyclerView.visibility = View.VISIBLE

        val transactionsLayout = requireView().findViewById<LinearLayout>(R.id.transactions_layout)
        transactionsLayout.visibility = View.VISIBLE

        val flOrderFragmentHolder = requireView().findViewById<FrameLayout>(R.id.frame_history)
        flOrderFragmentHolder.visibility = View.GONE

        val transactionsTab = requireView().findViewById<TextView>(R.id.transactions_tab)
        val transactionsTabTextColor = ContextCompat.getColor(requireContext(), R.color.white)
        transactionsTab.setTextColor(transactionsTabTextColor)

        val ordersTab = requireView().findViewById<TextView>(R.id.orders_tab)
        val ordersTabTextColor = ContextCompat.getColor(requireContext(), R.color.black)
        ordersTab.setTextColor(ordersTabTextColor)
        transactionsTab.setBackgroundResource(R.drawable.rounded_rect_red)
        ordersTab.setBackgroundResource(R.drawable.rounded_rect_grey)
        // Without a network the tab still switches visually, but no task runs and the RecyclerView
        // keeps whatever adapter it already had.
        if (BjsUtility.isNetworkAviable(context)) {
            // A new task is built on each call with the fixed window from onViewCreated.
            loyaltyAccountHistoryTask = GetLoyaltyAccountHistoryAsyncTask(requireContext(), startDate, endDate)
            loyaltyAccountHistoryTask!!.execute()
            // The listener passed is this fragment as a TransactionsHistoryInterface, whose
            // transactionsHistoryStatus handles the result.
            loyaltyAccountHistoryTask!!.setTransactionsHistoryListener(this)

        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity!!)
        }
    }

    /**
     * Switches to the Orders tab and loads a new BjsOrderHistoryFragment into frame_history, which
     * sits in this fragment's own layout.
     */
    private fun ordersInfo() {

        val imgTransationIndicator = requireView().findViewById<ImageView>(R.id.transactions_image)
        imgTransationIndicator.visibility = View.GONE

        val imgOrdersIndicator = requireView().findViewById<ImageView>(R.id.orders_image)
        imgOrdersIndicator.visibility = View.VISIBLE

        val transactionsRecyclerView = requireView().findViewById<RecyclerView>(R.id.transactions_recycler_view)
        transactionsRecyclerView.visibility = View.GONE

        val transactionsLayout = requireView().findViewById<LinearLayout>(R.id.transactions_layout)
        transactionsLayout.visibility = View.GONE

        val flOrderFragmentHolder = requireView().findViewById<FrameLayout>(R.id.frame_history)
        flOrderFragmentHolder.visibility = View.VISIBLE

        val transactionsTab = requireView().findViewById<TextView>(R.id.transactions_tab)
        val transactionsTabTextColor = ContextCompat.getColor(requireContext(), R.color.black)
        transactionsTab.setTextColor(transactionsTabTextColor)

        val ordersTab = requireView().findViewById<TextView>(R.id.orders_tab)
        val ordersTabTextColor = ContextCompat.getColor(requireContext(), R.color.white)
        ordersTab.setTextColor(ordersTabTextColor)
       transactionsTab.setBackgroundResource(R.drawable.rounded_rect_grey)
        ordersTab.setBackgroundResource(R.drawable.rounded_rect_red)

        // Every tap builds a new fragment; an order-history entry on top of the back stack is popped first.
        val orderHistoryFragment = BjsOrderHistoryFragment()
        val bundle = Bundle()
        bundle.putBoolean("HistoryFragment", true)
        BjsApplication.getInstance()!!.orderhistorytitle =true
        // Arguments are attached before the fragment is added by the transaction below, which
        // setArguments requires.
        orderHistoryFragment.arguments = bundle

        // This is the manager this fragment belongs to, not its child manager, so the
        // order-history entry sits on the same back stack as this fragment.
        val fragmentManager = fragmentManager
        val count = fragmentManager!!.backStackEntryCount
        // popBackStack is queued rather than immediate, but it is queued ahead of the commit
        // below. The old entry is therefore gone before the new one is added, and repeated Orders
        // taps leave a single ORDER_HISTORY_BACK_STACK entry on top.
        if (count > 0 && fragmentManager.getBackStackEntryAt(count - 1).name == ORDER_HISTORY_BACK_STACK) fragmentManager.popBackStack()
        fragmentManager.beginTransaction().replace(R.id.frame_history, orderHistoryFragment).addToBackStack(ORDER_HISTORY_BACK_STACK).commit()
    }

    override fun transactionsHistoryStatus(context: Context, transactionHistoryList: List<TransactionHistoryEntity>, status: Boolean) {
        // Drops results that arrive while the fragment has no view, for example after
        // onDestroyView, where every requireView below would throw.
        if (view == null) return
        // A false status hides the list layout and shows the fixed message; the supplied list is
        // not used.
        if (!status) {
            val transactionsLayout = requireView().findViewById<LinearLayout>(R.id.transactions_layout)
            transactionsLayout.visibility = View.GONE

            val txtRecordsNotAvailable = requireView().findViewById<TextView>(R.id.transactions_not_available)
            txtRecordsNotAvailable.visibility = View.VISIBLE
            txtRecordsNotAvailable.text = "No Transactions History Available"

        } else {
            // On success the screen is reset to the same Transactions-tab state that
            // transactionsInfo sets, and then the list is bound.
            val txtRecordsNotAvailable = requireView().findViewById<TextView>(R.id.transactions_not_available)
            txtRecordsNotAvailable.visibility = View.GONE
            val imgTransationIndicator = requireView().findViewById<ImageView>(R.id.transactions_image)
            imgTransationIndicator.visibility = View.VISIBLE

            val imgOrdersIndicator = requireView().findViewById<ImageView>(R.id.orders_image)
            imgOrdersIndicator.visibility = View.GONE

            val transactionsRecyclerView = requireView().findViewById<RecyclerView>(R.id.transactions_recycler_view)
            transactionsRecyclerView.visibility = View.VISIBLE

            val transactionsLayout = requireView().findViewById<LinearLayout>(R.id.transactions_layout)
            transactionsLayout.visibility = View.VISIBLE

            val flOrderFragmentHolder = requireView().findViewById<FrameLayout>(R.id.frame_history)
            flOrderFragmentHolder.visibility = View.GONE

            val transactionsTab = requireView().findViewById<TextView>(R.id.transactions_tab)
            // Colours and the layout manager use the context passed into the callback rather than
            // requireContext.
            val transactionsTabTextColor = ContextCompat.getColor(context, R.color.white)
            transactionsTab.setTextColor(transactionsTabTextColor)

            val ordersTab = requireView().findViewById<TextView>(R.id.orders_tab)
            val ordersTabTextColor = ContextCompat.getColor(context, R.color.black)
            ordersTab.setTextColor(ordersTabTextColor)
            transactionsTab.setBackgroundResource(R.drawable.rounded_rect_red)
            ordersTab.setBackgroundResource(R.drawable.rounded_rect_grey)
            // A new layout manager and adapter are installed on every successful result, so each
            // fetch replaces the whole list. An empty list gives an empty RecyclerView with no
            // message.
            transactionsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val historyAdapter = BjsHistoryAdapter(transactionHistoryList)
            transactionsRecyclerView.adapter = historyAdapter
        }
    }


}
