/*
 * Builds the order summary screen. onCreateView inflates the layout, binds the views, fills the
 * list from CartStore items, and shows a new subtotal: the last check in CheckDialogs.checkList
 * plus the cart item prices. onActivityCreated runs after onCreateView in the fragment lifecycle,
 * so it can apply fonts and click listeners to the views bound there. onPause sets resumePending,
 * and the next onResume reloads open checks through an OpenChecksTask, which starts only when no
 * earlier task is still running.
 */
package app.order2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarinix.android.splitpayment.PayNowGroupCheck
import app.loyalty.OrderCallbacks
import app.listeners3.BackKeyListener
import app.listeners3.ResumableFragment
import app.menu2.MenuItemAdapter2
import app.menu2.UiUtils
import app.dialogs.CartStore
import app.dialogs.CheckDialogs
import app.checks.OpenChecksTask
import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import java.util.Locale

@SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
class OrderSummaryFragment : ResumableFragment() {
    lateinit var rootView: View
    lateinit var itemList: RecyclerView
    lateinit var backButton: LinearLayout
    lateinit var reviewButton: LinearLayout
    lateinit var checkoutButton: LinearLayout
    lateinit var summaryButton: LinearLayout
    lateinit var editPanel: LinearLayout
    lateinit var priceLabel: TextView
    lateinit var subtotalLabel: TextView
    lateinit var editText: TextView
    lateinit var labelText: TextView
    lateinit var subtotalText: TextView
    lateinit var linkText: TextView
    /**
     * loadOrderData starts a new task only when this is null or not RUNNING, so repeated resumes
     * do not overlap loads.
     */
    var loadTask: OpenChecksTask? = null
    lateinit var menuList: MenuList
    /**
     * Starts false, so the first onResume after creation does not load; it is only ever assigned
     * true or false, so the !! in onResume holds.
     */
    var resumePending: Boolean? = false
    lateinit var actionBar: ActionBar
    /** The check-detail dialog the check button shows, at most one at a time. */
    @JvmField var helper: androidx.fragment.app.DialogFragment? = null
    /** The home screen the done button replaces this one with. */
    @JvmField var fragment: HomeFragment? = null
    var orderHelper: OrderHelper? = null
    @JvmField var extras: Bundle? = null
    @JvmField var siteId: String? = null
    var basePrice: String? = null
    @JvmField var editMessage: String? = null
    /**
     * The list gets a fixed height only when the cart holds more than this many items, so three or
     * more.
     */
    val minItemCount = 2
    /**
     * Stays null until onActivityCreated, so on the first view creation onCreateView assigns null
     * fonts and onActivityCreated sets the real one afterwards.
     */
    var typeface: Typeface? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context: Context = activity!!
        typeface = Typeface.createFromAsset(context.assets, "Metropolis-Book.ttf")
        labelText.typeface = typeface
        editText.typeface = typeface
        Typeface.createFromAsset(context.assets, "Metropolis-Bold.ttf")
        Typeface.createFromAsset(context.assets, "Metropolis-Medium.ttf")
        // OR-ing keeps any existing paint flags while adding the underline.
        linkText.paintFlags = linkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // One listener class serves all four buttons, told apart by the indexes 0 to 3.
        backButton.setOnClickListener(ActionClickListener(this, 0))
        reviewButton.setOnClickListener(ActionClickListener(this, 1))
        summaryButton.setOnClickListener(ActionClickListener(this, 2))
        checkoutButton.setOnClickListener(ActionClickListener(this, 3))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if the activity has no support action bar.
        actionBar = (activity as AppCompatActivity).supportActionBar!!
        actionBar.hide()
        rootView = inflater.inflate(R.layout.order_summary_fragment_layout, container, false)
        itemList = rootView.findViewById(R.id.order_summary_list)
        subtotalText = rootView.findViewById(R.id.order_summary_subtotal)
        priceLabel = rootView.findViewById(R.id.order_summary_new_price)
        subtotalLabel = rootView.findViewById(R.id.order_summary_subtotal_item)
        val titleText = rootView.findViewById<TextView>(R.id.txt_title1)
        editPanel = rootView.findViewById(R.id.edit_container)
        labelText = rootView.findViewById(R.id.edit_text_label)
        editText = rootView.findViewById(R.id.edit_text_message)
        checkoutButton = rootView.findViewById(R.id.order_summary_checkout)
        reviewButton = rootView.findViewById(R.id.order_summary_review)
        summaryButton = rootView.findViewById(R.id.order_summary_view)
        linkText = rootView.findViewById(R.id.order_summary_link)
        backButton = rootView.findViewById(R.id.order_back_home)
        labelText.typeface = typeface
        editText.typeface = typeface

        // Throws when the fragment has no arguments; siteId may later be overwritten by the last
        // check's siteId.
        siteId = arguments!!.getString("SITE_ID")
        menuList = MenuList(activity!!).apply { open() }

        val layoutManager = LinearLayoutManager(activity!!)
        layoutManager.orientation = RecyclerView.VERTICAL
        itemList.layoutManager = layoutManager

        val orderAdapter = MenuItemAdapter2(activity!!, siteId, CartStore.items, menuList, false, true)

        // Fixed list height once the cart holds more than minItemCount items
        if (CartStore.items.size > minItemCount) {
            val params = itemList.layoutParams
            // Heights are layout pixels: a screen size of 6.1 gives 505, 4.5 gives 290, and 5.0
            // falls between the thresholds and gives 430.
            if (HomeFragment.getScreenSize(activity!!).toDouble() >= 5.75) {
                params.height = 505
            } else if (HomeFragment.getScreenSize(activity!!).toDouble() <= 4.59) {
                params.height = 290
            } else {
                params.height = 430
            }
            itemList.layoutParams = params
        }

        itemList.adapter = orderAdapter

        // Throws if checkList is null. Only the last check's values are kept. An empty list leaves
        // basePrice null, which counts as zero below.
        for (order in CheckDialogs.checkList!!) {
            basePrice = order.checkSubTotal
            editMessage = order.tableNumber
            siteId = order.siteId
        }

        // The subtotal view keeps its layout text when no check supplied a subtotal.
        if (!TextUtils.isEmpty(basePrice)) {
            UiUtils.setConcatenatedText("$", basePrice, subtotalText)
        }

        var extraTotal = 0f
        for (item in CartStore.items) {
            // toFloat throws NumberFormatException on a price that is not numeric.
            extraTotal += item.itemPrice.toFloat()
        }

        var extra2 = extraTotal
        extra2 = PayNowGroupCheck.round(extra2, 2)
        // Formatting with Locale.US always writes a dot as the decimal separator, so the string
        // parses back to a float; the base is then added, rounded and formatted the same way.
        var itemTotal = String.format(Locale.US, "%.2f", extra2).toFloat()
        // An empty or null basePrice counts as zero; a non-numeric one throws.
        val base = if (TextUtils.isEmpty(basePrice)) 0f else basePrice!!.toFloat()
        itemTotal = PayNowGroupCheck.round(base + itemTotal, 2)
        val formatted = String.format(Locale.US, "%.2f", itemTotal)
        priceLabel.text = "$$formatted*"

        // Leading spaces on the label depend on the length of the shown total
        if (priceLabel.text.length <= 7) {
            subtotalLabel.text = "      New Order SubTotal:"
        } else if (priceLabel.text.length <= 8) {
            subtotalLabel.text = "    New Order SubTotal:"
        } else {
            subtotalLabel.text = "New Order SubTotal:"
        }

        // Mode 0 is MODE_PRIVATE; the panel stays hidden unless editOption was saved as true.
        val showEdit = activity!!
            .getSharedPreferences("Memory", 0)
            .getBoolean("editOption", false)
        if (showEdit) {
            editPanel.visibility = View.VISIBLE
            // The edit text keeps its layout default when the check had no tableNumber.
            if (!TextUtils.isEmpty(editMessage)) {
                editText.text = editMessage
            }
        } else {
            editPanel.visibility = View.GONE
        }

        // Being focusable in touch mode and focused lets the root view receive key events, which
        // go to BackKeyListener with 5.
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        rootView.setOnKeyListener(BackKeyListener(5))
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Marks that the screen was left, so the next onResume reloads the checks.
        resumePending = true
    }

    override fun onResume() {
        super.onResume()
        if (resumePending!!) {
            resumePending = false
            loadOrderData(false)
        }
    }

    fun loadOrderData(fromRetry: Boolean) {
        // Without a network, only a message is shown and no task starts.
        if (!AppUtils.isNetworkAvailable(activity!!)) {
            AppUtils.showNoNetworkMessage(activity)
            return
        }
        // Guests fall back to "0" when no id is stored; signed-in users get null when customerid
        // is missing, which makes the customerId!! below throw.
        val customerId = if (AppUtils.isGuestMode(activity)) {
            PreferenceStore.getGuestCustomerPrefs(activity).getString("customerIdGuestUser", "0")
        } else {
            PreferenceStore.getMemoryPrefsForRewards(activity).getString("customerid", null)
        }

        val currentTask = loadTask
        if (currentTask == null || currentTask.status != AsyncTask.Status.RUNNING) {
            // editMessage!! throws when no check set a tableNumber.
            val newTask = OpenChecksTask(activity!!, customerId!!, siteId, editMessage!!, false)
            loadTask = newTask
            // The callback is set before execute() so the listener is in place when the task
            // reports back; it carries fromRetry.
            newTask.callback = CheckLoadListener(this, fromRetry)
            newTask.execute()
        }
    }
}
