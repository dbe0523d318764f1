package com.quarinix.android.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quarinix.android.async.AddGOReOrderToShoppingCart
import com.quarinix.android.async.CancelRepeatOrder
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity
import com.quarinix.android.bjsentities.ItemList
import com.quarinix.android.bjsentities.OrderHistoryEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsShoppingCartFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.SharedPreferenceData

class OrderHistoryCustomAdapter(
    context: Context, fragmentManager: FragmentManager,
    listOlists: MutableList<List<ItemList>>, private var fragment: Fragment,
    private var mcIsFromFavourites: Boolean
) : BaseAdapter(), Refreshlist, CompoundButton.OnCheckedChangeListener, DeliveryTimeListener, View.OnLayoutChangeListener,
    OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, PartialReOrderInterface,
    SelectionGroupInterface, OrderTypeInterface {
    private lateinit var context: Context

    private var itemsOrderId: String? = null
    private var selectedIndex = 0
    private var toggleWaitListTxt: TextView? = null
    private var waitListToggleBtn: CompoundButton? = null
    /**
     * This is nullable but starts at 0, and it is unwrapped with !! when the reorder request is
     * built.
     */
    private var removedComboItemListCounterFromReOrderAll: Int? = 0
    private val itemDetailsList = ArrayList<ItemList>()
    private lateinit var fragmentManager: FragmentManager
    private lateinit var listOlists: List<List<ItemList>>
    private lateinit var typefacebold: Typeface

    /**
     * These are shared by every adapter instance. orderHistoryList must be assigned before
     * getIndex or showDialogForCancel runs, or access throws.
     */
    companion object {
        lateinit var orderHistoryList: MutableList<OrderHistoryEntity>
        var selected_order: OrderHistoryEntity? = null
        var selected_order_partialReOrder: OrderHistoryEntity? = null
    }

    /**
     * The constructor parameters shadow the lateinit fields, so they are copied here explicitly.
     */
    init {
        this.context = context
        this.fragmentManager = fragmentManager
        this.listOlists = listOlists
    }

    /**
     * Null, empty or whitespace-only input gives false. Trimming is used only for the blank check,
     * so the pattern still sees any surrounding spaces, and those make it fail.
     */
    private fun checkEmail(email: String?): Boolean {
        return email != null && !email.trim().isBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Returns the first row whose orderId matches. If none matches, it returns 0, which looks the
     * same as a match on the first row.
     */
    fun getIndex(entity: OrderHistoryEntity): Int {
        val orderIds = arrayListOf<String?>()

        for (i in orderHistoryList) {
            orderIds.add(i.orderId)
        }

        if (orderIds.contains(entity.orderId)) {
            return orderIds.indexOf(entity.orderId)
        } else
            return 0
    }

    private fun showDialogForRepeatOrder(
        appContext: Context?,
        groupOrderList: ArrayList<GO_GetGroupOrderEntity>
    ) {

        // A null context throws here before any dialog is built.
        val dialog = Dialog(appContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.bjs_dialog_group_re_order)
        dialog.setCancelable(false)
        if (dialog.isShowing)
            return
        dialog.show()
        val title = dialog.findViewById(R.id.repeatOrderPopUpTitle) as TextView
        val list = dialog.findViewById(R.id.repeatOrderListView) as ListView
        val close = dialog.findViewById(R.id.closeRepeatOrderButton) as ImageView
        title.typeface = Typeface.createFromAsset(appContext.assets, "georgiaz.ttf")
        title.text = "Choose cart for order"

        val orderHisListCustomAdapter = ViewGroupCodeAdopter(appContext, groupOrderList, dialog)
        list.adapter = orderHisListCustomAdapter
        close.setOnClickListener { dialog.dismiss() }

    }

    private fun showDialogForCancel(appContext: Context?, orderid: String, position: Int) {

        val myProgressBar: Dialog
        myProgressBar = Dialog(appContext!!)
        myProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myProgressBar.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        myProgressBar.setContentView(R.layout.popdialog)
        myProgressBar.setCancelable(false)
        myProgressBar.show()
        val messageText = myProgressBar.findViewById(R.id.message) as TextView

        messageText.gravity = Gravity.CENTER
        val mPopupTitle = myProgressBar.findViewById(R.id.info_title) as TextView
        mPopupTitle.typeface = Typeface.createFromAsset(appContext.assets, "georgiaz.ttf")

        toggleWaitListTxt = myProgressBar.findViewById(R.id.toggle_waitlist_text) as TextView
        waitListToggleBtn = myProgressBar.findViewById(R.id.waitlist_toggleButton) as ToggleButton

        toggleWaitListTxt!!.typeface = Typeface.createFromAsset(
            context.assets,
            "Gotham-Book.ttf"
        )
        // The wait-list toggle is only offered for dine-in orders while on a wait list
        if (!BjsMainActivity.waitListId!!.contentEquals("0") && orderHistoryList[position].orderType!!.contentEquals("DineIn"))
        {
            waitListToggleBtn!!.visibility = ToggleButton.VISIBLE
            toggleWaitListTxt!!.visibility = TextView.VISIBLE
            val pTBold = "<font color='#000000'>"
            val pSBold = "</font>"
            messageText.text = Html.fromHtml(
                pTBold + "Order Cancellation will remove \nyou from the wait list as well. \nAre you sure you want to cancel?" + pSBold
            )

        } else {

            // When the toggle is hidden, it is forced unchecked so the cancel request receives
            // false for it.
            waitListToggleBtn!!.isChecked = false

            waitListToggleBtn!!.visibility = ToggleButton.GONE
            toggleWaitListTxt!!.visibility = TextView.GONE


            val titlecancel = "<font color='#000000'>"
            val msg = "Are you sure you want to cancel the order ?"
            messageText.text = Html.fromHtml(titlecancel + msg + "</font>")
        }

        // The listener is attached after the branch above, so setting isChecked there does not
        // change the label text.
        waitListToggleBtn!!.setOnCheckedChangeListener(this)
        val closeBtn = myProgressBar.findViewById(R.id.closebtn) as ImageView
        messageText.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")
        val okBtn = myProgressBar.findViewById(R.id.okBtn) as Button
        val noBtn = myProgressBar.findViewById(R.id.no_button) as Button
        // typefacebold is lateinit and must be set before this dialog opens, or this line throws.
        okBtn.typeface = typefacebold
        noBtn.typeface = typefacebold
        okBtn.setOnClickListener {

            val cancel = CancelRepeatOrder(context, orderid, position, waitListToggleBtn!!.isChecked, this)
            // The row is dropped from orderHistoryList before the request runs, and the same index
            // is dropped from listOlists, so both lists stay aligned by position.
            // CancelRepeatOrder was already given the old position and toggle state on the line
            // above.
            orderHistoryList.removeAt(position)
            // listOlists can be shorter than orderHistoryList, so it is filtered only when the
            // index exists there.
            if (listOlists.count() > position)
                listOlists = listOlists.filterIndexed { index, element -> index != position }
            cancel.execute()
            myProgressBar.dismiss()

            BjsApplication.getInstance()!!.setCallGetCustomerStatusAPIIfRequired(true)
            // The label text follows onCheckedChanged, so this matches when the toggle was last
            // shown unchecked ("remove from wait list"). Only then is the saved dine-in flag
            // cleared.
            if (toggleWaitListTxt!!.text.toString().trim { it <= ' ' } == context.getResources().getString(R.string.removefromwaitlist)) {

                SharedPreferenceData.saveDineInOrder(false, context)
            }

            // These shared selections could still point at the cancelled order after its row is
            // gone, so any that match are cleared.
            if (selected_order != null && orderid.contentEquals(selected_order!!.orderId))
            {
                selected_order = null
            }
            if (selected_order_partialReOrder != null && orderid.contentEquals(selected_order_partialReOrder!!.orderId))
            {
                selected_order_partialReOrder = null
            }
        }

        noBtn.setOnClickListener { myProgressBar.dismiss() }
        closeBtn.setOnClickListener { myProgressBar.dismiss() }

    }

    /**
     * Checked means "keep me on wait list", and unchecked means "remove from wait list". The
     * cancel handler reads this label text back.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isWaitList_Toggle_Checked: Boolean) {
        if (isWaitList_Toggle_Checked)
            toggleWaitListTxt!!.text = context.resources.getString(R.string.keepmeonwaitlist)
        else {
            toggleWaitListTxt!!.text = context.resources.getString(R.string.removefromwaitlist)
        }

    }


    fun showDialogForMenuDetails(order: Int, pId: String, context: Context, groupordersummeryentity: GO_GetGroupOrderEntity?) {
        // Any value other than 1 takes the solo branch.
        if (order == 1) { // Group Order
            if (groupordersummeryentity != null)
            {
                GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(
                    context,
                    groupordersummeryentity,
                    context.getResources().getString(R.string.group_order_shopping_cart_text)
                )

                GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(
                    groupordersummeryentity.getGOCode(),
                    groupordersummeryentity.getGODesc(),
                    groupordersummeryentity.getGOLimit(),
                    groupordersummeryentity.getGODateTime(),
                    groupordersummeryentity.getGOName(),
                    groupordersummeryentity.getGOType(),
                    groupordersummeryentity.getGOOwnerName(),
                    context
                )
            }

            // prepareItemList runs first so that itemDetailsList and itemsOrderId are ready for
            // the call below. itemsOrderId must be non-null, and selectedIndex must be a valid
            // index in listOlists.
            prepareItemList()
            val itemsString = listToStringMethodExcludeCombo(itemDetailsList)

            val reOrderPartial = AddGOReOrderToShoppingCart(itemsOrderId!!, pId, context, itemsString, listOlists[selectedIndex].size, removedComboItemListCounterFromReOrderAll!!)
            reOrderPartial.setGroupSelectionListener(this)
            reOrderPartial.execute()
            Utility.setToggleStatusForGroupOrder(true)


            // The cart screen opens only outside favourites and only when a group entity was
            // given. Any menu details already saved for the user are deleted before the entity is
            // saved again.
            if (!mcIsFromFavourites && (groupordersummeryentity != null)) {
                if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(
                        context)
                )
                    GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(context)
                GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(
                    context,
                    groupordersummeryentity,
                    context.resources.getString(R.string.group_order_shopping_cart_text)
                )
                GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(
                    groupordersummeryentity.getGOCode(),
                    groupordersummeryentity.getGODesc(),
                    groupordersummeryentity.getGOLimit(),
                    groupordersummeryentity.getGODateTime(),
                    groupordersummeryentity.getGOName(),
                    groupordersummeryentity.getGOType(),
                    groupordersummeryentity.getGOOwnerName(),
                    context
                )

                val fragment = BjsShoppingCartFragment()
                val ft = fragmentManager.beginTransaction()
                // The tag "shoppingcart" lets the cart fragment be found by tag later.
                ft.replace(R.id.frame_container, fragment, "shoppingcart").commit()
            }

        } else { // Solo Order

            // A solo cart stores empty strings in the three trailing fields.
            GroupOrderSharedPreference.SaveShoppingCartOrderType(context, context.resources.getString(R.string.my_order_shopping_cart_text), "", "", "")
            myorderpopup(order)
        }

    }

}
