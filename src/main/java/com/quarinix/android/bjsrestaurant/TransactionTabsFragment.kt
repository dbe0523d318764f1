/*
 * Shows a two-tab screen in which the first tab lists loyalty transactions from the past year and
 * the second tab hosts an order-history fragment. onViewCreated logs two tracking events, builds
 * startDate and endDate one year apart, and then opens tab 0. selectTab switches panel visibility,
 * tab colours and indicators. For tab 0 it starts a LoyaltyHistoryTask with this fragment as its
 * listener, and showTransactions then renders the results or an empty message.
 */
package com.quarinix.android.bjsrestaurant

import app.menu2.TransactionHistoryAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat.format
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.TransactionTabsBinding
import com.quarinix.android.bjsentities.TransactionHistoryEntity
import com.quarinix.android.utils.AppUtils
import androidx.core.content.ContextCompat
import app.tracking.CartAction
import app.tracking.EventCategory
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.logging.Logger
import app.profile.LoyaltyHistoryTask
import app.telemetry.EventLogger

@SuppressLint("UseRequireInsteadOfGet")
class TransactionTabsFragment : Fragment(), View.OnClickListener {
    var _binding: TransactionTabsBinding? = null
    /**
     * Valid only after onCreateView has assigned _binding; any earlier access throws.
     */
    private val binding get() = _binding!!
    val logger: Logger = Logger.getLogger(TransactionTabsFragment::class.java.name)
    /**
     * Format is a two-digit-year date, a space, then a 12-hour time with AM/PM. It is one year
     * before endDate and is passed to the history task as the range start.
     */
    var startDate: String? = null
    var endDate: String? = null
    /**
     * Replaced with a new task each time tab 0 is selected while the network is available.
     */
    var loadTask: LoyaltyHistoryTask? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TransactionTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventLogger.submitEvent(CartAction.APP_ACTIVE,logger.name)
        EventLogger.submitTypedEventWithData(EventCategory.PRODUCT,logger.name,null)

        binding.firstTabText.setOnClickListener(this)
        binding.firstTabText.setOnClickListener(this)
        binding.secondTabText.setOnClickListener(this)

        //last year
        val sdf: SimpleDateFormat = SimpleDateFormat("MM/dd/yy", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getDefault()
        // Only the date is moved back a year; the time of day appended below is taken from the
        // current moment.
        val calendar: Date = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time
        val formattedDate: String = sdf.format(calendar)
        // The time comes from Android's DateFormat, not from sdf, so it uses the device's default
        // formatting rather than the English locale set above.
        val formattedTime = format("hh:mm a", Calendar.getInstance().time) as String
        startDate = "$formattedDate $formattedTime"
        //current date
        val sdf2: SimpleDateFormat = SimpleDateFormat("MM/dd/yy", Locale.ENGLISH)
        sdf2.timeZone = TimeZone.getDefault()
        val calendar2: Date = Calendar.getInstance().time
        val formattedDate2: String = sdf2.format(calendar2)
        val formattedTime2 = format("hh:mm a", Calendar.getInstance().time) as String
        endDate = "$formattedDate2 $formattedTime2"

        // Must run after startDate and endDate are set, because tab 0 passes both to the task.
        selectTab(0)
    }

    /**
     * Only 0 and 1 are handled; any other value, including null, leaves the screen unchanged.
     */
    fun selectTab(tabNumber: Int?) {
        if (tabNumber == 0) {
            binding.firstTabText.setTextColor(ContextCompat.getColor(context!!, R.color.color_red))
            binding.firstPanel.visibility = View.VISIBLE
            binding.secondPanel.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.listContainer.visibility = View.VISIBLE
            binding.fragmentContainer.visibility = View.GONE
            binding.secondTabText.setTextColor(ContextCompat.getColor(context!!, R.color.color_black))
            binding.firstTabIndicator.visibility = View.VISIBLE
            binding.secondTabIndicator.visibility = View.GONE

            val utils = AppUtils
            // Without a network, only the dialog is shown, no task starts, and the list keeps its
            // previous contents.
            if (utils.isNetworkAvailable(context)) {
                loadTask = LoyaltyHistoryTask(context!!, startDate, endDate)
                loadTask!!.execute()
                // The task reports back through showTransactions on this fragment.
                loadTask!!.listener = this
            } else {
                utils.showNoNetworkDialog(activity!!)
            }

        } else if (tabNumber == 1) {
            // The empty-state text belongs to tab 0, so it is hidden here.
            binding.emptyText.visibility = View.GONE
            binding.firstTabText.setTextColor(ContextCompat.getColor(context!!, R.color.color_black))
            binding.firstPanel.visibility = View.GONE
            binding.secondPanel.visibility = View.VISIBLE
            binding.secondTabText.setTextColor(ContextCompat.getColor(context!!, R.color.color_red))
            binding.firstTabIndicator.visibility = View.GONE
            binding.secondTabIndicator.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.listContainer.visibility = View.GONE
            binding.fragmentContainer.visibility = View.VISIBLE
            val target = BjsOrderHistoryFragment()
            val bundle = Bundle().apply { putBoolean("HistoryFragment", true) }
            // The flag is raised before the order-history transaction is committed.
            BjsApplication.getInstance()!!.orderhistorytitle = true
            target.arguments = bundle
            // A repeated tap replaces the order-history entry on top instead of piling up entries.
            val count = fragmentManager!!.backStackEntryCount
            if (count > 0 && fragmentManager!!.getBackStackEntryAt(count - 1).name == "orderHistory") fragmentManager!!.popBackStack()
            val ftags = fragmentManager!!.beginTransaction()
            // Uses this fragment's own fragmentManager, so the order-history fragment goes into a
            // container on the same level rather than into a child manager.
            ftags.replace(R.id.fragmentContainer, target, null)
            // This back-stack name must match the one checked above for the pop to happen.
            ftags.addToBackStack("orderHistory")
            ftags.commit()
        }
    }

    override fun onClick(v: View?) {
        // A null view throws; ids other than the two tab labels are ignored.
        when (v!!.id) {
            R.id.firstTabText -> {
                selectTab(0)
            }

            R.id.secondTabText -> {
                selectTab(1)
            }
        }
    }

    /**
     * When transaction is false, only the list is hidden and the empty message shown, and the tab
     * styling is not touched. When it is true, the tab 0 visuals are restored and a new adapter is
     * bound. Colours resolve against the passed context, not the fragment's.
     */
    fun showTransactions(context: Context, transaction: Boolean, transactionRecords: ArrayList<Any>?) {
        if (!transaction) {
            binding.listContainer.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
            binding.emptyText.text = "No Transactions History Available"
        } else {
            binding.emptyText.visibility = View.GONE
            binding.firstTabText.setTextColor(ContextCompat.getColor(context, R.color.color_red))
            binding.firstPanel.visibility = View.VISIBLE
            binding.secondPanel.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.listContainer.visibility = View.VISIBLE
            binding.fragmentContainer.visibility = View.GONE
            binding.secondTabText.setTextColor(ContextCompat.getColor(context, R.color.color_black))
            binding.firstTabIndicator.visibility = View.VISIBLE
            binding.secondTabIndicator.visibility = View.GONE

            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerView.layoutManager = layoutManager
            @Suppress("UNCHECKED_CAST")
            val adapter = TransactionHistoryAdapter(transactionRecords as List<TransactionHistoryEntity>?)
            // A new adapter replaces the previous one on every successful load.
            binding.recyclerView.adapter = adapter
        }
    }

    companion object {
    }
}
