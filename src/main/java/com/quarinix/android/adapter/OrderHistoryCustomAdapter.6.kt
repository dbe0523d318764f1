package com.quarinix.android.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.quarinix.android.async.AddGOReOrderToShoppingCart
import com.quarinix.android.async.AddReOrderToShoppingCart
import com.quarinix.android.async.AsyncOrderEmail
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity
import com.quarinix.android.bjsentities.ItemList
import com.quarinix.android.bjsentities.OrderHistoryEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.SharedPreferenceData

// List adapter for the order history, with re-order and guest receipt email handling.
class OrderHistoryCustomAdapter : BaseAdapter, Refreshlist, CompoundButton.OnCheckedChangeListener,
    DeliveryTimeListener, View.OnLayoutChangeListener, OnGetStateListNamesResponse,
    OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface,
    OrderTypeInterface {
    private var customerID: String? = null
    private lateinit var context: Context
    private lateinit var typefaceBook: Typeface
    private lateinit var typefacebold: Typeface
    private lateinit var emailDialog: Dialog
    private lateinit var email: String
    private var emailView: EditText? = null
    private var emailAddressTitle: TextView? = null
    private var ok: Button? = null
    private var close: ImageView? = null

    private var isFromPartialReOrderFlag: Boolean = false
    var data: OrderHistoryEntity? = null
    var pId: String? = null
    private var newMenuList: String = ""
    private var msiteid: String? = null
    private var sendSelectedItemList: ArrayList<ItemList> = ArrayList<ItemList>()
    private var mcIsFromFavourites: Boolean = false
    private var map: BJSRestaurantDB? = null
    private var itemsOrderId: String? = null
    private var itemId: String? = null
    private var itemList: List<ItemList>? = null
    private var itemQuantity: Int = 0
    private var removedComboItemListCounterFromReOrderAll: Int? = 0
    private val itemDetailsList: ArrayList<ItemList> = ArrayList<ItemList>()
    private lateinit var listOlists: List<List<ItemList>>
    private var selectedIndex: Int = 0
    var isFromSelectMode = false

    override fun onOrderHistoryItemSelected(
        selecteditemList: List<ItemList>?,
        itemsPosition: Int
    ) {
        // The cast throws if the list is null or is not an ArrayList, so callers must pass a
        // non-null ArrayList.
        sendSelectedItemList =
            selecteditemList as ArrayList<ItemList>
        // Every pass stores the same value, so itemQuantity ends up as the list size (three
        // selected items give 3); an empty list leaves the previous value.
        for (j in selecteditemList.indices) {
            itemQuantity =
                selecteditemList.size
        }
        isFromPartialReOrderFlag = true

        if (!isFromSelectMode) {
            if (customerID != null && customerID!!.isNotEmpty()) {
                data = getItem(itemsPosition)
                if (data != null) {
                    if (msiteid != null) {
                        val obj_array = map!!.getAddressDetails(
                            msiteid
                        )

                        SharedPreferenceData.saveCurbside(
                            obj_array.get(0).curbsideAvailable,
                            BjsApplication.instance
                        )
                        SharedPreferenceData.saveDelivery(
                            obj_array.get(0).deliveryAvailable,
                            BjsApplication.instance
                        )
                        SharedPreferenceData.saveDineIn(
                            obj_array.get(0).dineInAvailable,
                            BjsApplication.instance
                        )
                        SharedPreferenceData.saveTakeOut(
                            obj_array.get(0).pickupAvailable,
                            BjsApplication.instance
                        )
                    }
                }
                val selectedOrderEntity = getItem(itemsPosition)
                // itemList holds entries split by "~" whose fields are split by "|", and the first
                // field is the item id. Trailing empty entries are dropped, so "12|2~15|1~" gives
                // ["12|2", "15|1"].
                val str_array_new = selectedOrderEntity.itemList.split("~".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                for (i in str_array_new.indices) {
                    // The pipe is escaped because split takes a regex, where a bare "|" matches
                    // the empty string.
                    val str_array_s = str_array_new[i].split("\\|".toRegex())
                    itemId = str_array_s[0]
                    for (p in selecteditemList.indices) {
                        if (itemId == selecteditemList[p].itemID) {
                            // Kept entries are joined with "~" exactly as in the source string. An
                            // id that appears more than once in the selection appends its entry
                            // once per match.
                            newMenuList =
                                if (newMenuList.isEmpty()) {
                                    newMenuList + str_array_new[i]
                                } else {
                                    newMenuList + "~" + str_array_new[i]
                                }
                        }
                    }
                }
                // This overwrites the order entity in place, so the re-order calls below see only
                // the selected entries.
                selectedOrderEntity.itemList = newMenuList
                data = selectedOrderEntity
                var mcGroupOrderList: ArrayList<GO_GetGroupOrderEntity> = ArrayList()
                val mapGroup = GO_GroupOrderShoppingCartDB(context)
                mapGroup.open()
                if (mapGroup.isGroupOrderShoppingCartListAvailable) {
                    mcGroupOrderList = mapGroup.groupOrderShoppingCartList
                }
                // With no group cart rows, the re-order goes to the individual cart. Otherwise the
                // stored participant id picks between the individual cart (0) and the group cart
                // (1).
                if (mcGroupOrderList.isEmpty()) {
                    individualAndGroupOrderCall(0, "")
                } else {
                    pId = GroupOrderSharedPreference.getGOParticipantId(context)
                    if (TextUtils.isEmpty(pId)) {
                        individualAndGroupOrderCall(0, "")
                    } else {
                        individualAndGroupOrderCall(1, pId!!)
                    }
                }
            }
        } else {
            if (!mcIsFromFavourites) {
                allValidationsFromOrderAheadScreen(
                    itemsPosition,
                    isFromSelectMode
                )
            } else {
                if (!Utility.toggleStatusForGroupOrder) {
                    individualAndGroupOrderCall(0, "")
                } else {
                    // An empty participant id starts no call here. Only an exception falls back to
                    // the individual cart.
                    try {
                        pId = GroupOrderSharedPreference.getGOParticipantId(context)
                        if (!TextUtils.isEmpty(pId)) {
                            individualAndGroupOrderCall(1, pId!!)
                        }
                    } catch (e: Exception) {
                        AppLog.print("OHC", e)
                        individualAndGroupOrderCall(0, "")
                    }
                }
            }
        }
    }

    private fun individualAndGroupOrderCall(grpCallType: Int, uP_groupID: String) {
        var mcCurrentOrderList: ArrayList<GO_GetGroupOrderEntity> = ArrayList()
        val mapGroup = GO_GroupOrderShoppingCartDB(context)
        mapGroup.open()
        if (mapGroup.isGroupOrderShoppingCartListAvailable) {
            mcCurrentOrderList = mapGroup.groupOrderShoppingCartList
        }

        // The menu details dialog opens only when there is no participant id and either no group
        // cart rows exist or the user is a guest.
        if (TextUtils.isEmpty(
                GroupOrderSharedPreference.getGOParticipantId(
                    context
                )
            ) && (mcCurrentOrderList.isEmpty() || BjsUtility.isGuestUser(context))
        ) {
            showDialogForMenuDetails(
                grpCallType,
                uP_groupID,
                context,
                null
            )
        } else {
            val mcGroupOrderSummeryEntity = GO_GetGroupOrderEntity()
            mcGroupOrderSummeryEntity.GOName =
                context.resources.getString(R.string.my_order_shopping_cart_text)
            // A header entry for the user's own cart is inserted at index 0, so it is listed
            // before the group carts.
            mcCurrentOrderList.add(0, mcGroupOrderSummeryEntity)

            if (!mcIsFromFavourites) {
                showDialogForRepeatOrder(context, mcCurrentOrderList)
            } else {
                val participantId = GroupOrderSharedPreference.getGOParticipantId(context)
                // The null check lets participantId be passed as a non-null String.
                if (!TextUtils.isEmpty(participantId) && participantId != null) {
                    prepareItemList()
                    val itemlistWithoutComboID = listToStringMethodExcludeCombo(
                        itemDetailsList
                    )
                    // itemsOrderId, listOlists and selectedIndex must be set before this point.
                    // The !! and the list index throw otherwise.
                    val globalCall: AddGOReOrderToShoppingCart = AddGOReOrderToShoppingCart(
                        itemsOrderId!!,
                        participantId, context, itemlistWithoutComboID, (listOlists[selectedIndex]).size,
                        (removedComboItemListCounterFromReOrderAll!!)
                    )
                    globalCall.setGroupSelectionListener(this)
                    globalCall.execute()
                } else {
                    // Without a partial selection, the whole order is re-added with an empty item
                    // string. Otherwise only the selected items are sent.
                    if (!isFromPartialReOrderFlag) {
                        val globalCall = AddReOrderToShoppingCart(
                            data!!.orderId, context, ""
                        )
                        globalCall.setIndividualItemSelectionListener(this)
                        globalCall.execute()
                    } else {
                        val itemListString = sendItemListMethod()
                        val globalCall = AddReOrderToShoppingCart(
                            data!!.orderId, context, itemListString
                        )
                        globalCall.setIndividualItemSelectionListener(this)
                        globalCall.execute()
                    }
                }
            }
        }
    }

    /**
     * Requires data to be set and email to hold the address confirmed in showEmailPopup.
     */
    fun emailReceiptApiCall() {
        // Email API call for the guest user receipt
        val orderHistoryEmailAsyncCall = AsyncOrderEmail(data!!.orderId, email, context)
        orderHistoryEmailAsyncCall.execute()
    }

    fun showEmailPopup() {
        emailDialog = Dialog(context)
        emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        emailDialog.setContentView(R.layout.order_history_email_popup_guest_user)
        // The transparent window background keeps the default dialog frame from showing around the
        // layout.
        emailDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        emailDialog.show()
        emailDialog.setCancelable(true)
        emailDialog.setCanceledOnTouchOutside(true)

        emailAddressTitle = emailDialog.findViewById<View>(R.id.email_text) as TextView
        emailView = emailDialog.findViewById<View>(R.id.email_edit_text) as EditText
        ok = emailDialog.findViewById<View>(R.id.ok_button) as Button
        close = emailDialog.findViewById<View>(R.id.close_imageView) as ImageView
        emailAddressTitle!!.typeface = typefacebold
        emailView!!.typeface = typefaceBook
        ok!!.typeface = typefacebold

        // The field is pre-filled with the stored guest email. A missing value reads as an empty
        // string and leaves the field blank.
        email =
            SharedPreferenceData.getUserInfoForGuestUser(context).getString("guestuseremail", "").toString()
        if (!TextUtils.isEmpty(email)) {
            emailView!!.setText(email)
        }

        ok!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                email = emailView!!.text.toString()
                // Empty input clears the field, refocuses it and keeps the dialog open.
                if (TextUtils.isEmpty(email)) {
                    emailView!!.setText("")
                    emailView!!.requestFocus()
                    Toast.makeText(context, "Please enter a valid email address.", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    if (!TextUtils.isEmpty(email)) {
                        // A format rejected by checkEmail also keeps the dialog open, and the
                        // early return skips the API call.
                        if (!checkEmail(email)) {
                            emailView!!.setText("")
                            emailView!!.requestFocus()
                            Toast.makeText(
                                context,
                                "Please enter a valid email address.",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                    // The receipt is requested with the address just typed, and the dialog is
                    // closed only after a valid address.
                    emailReceiptApiCall()
                    emailDialog.dismiss()
                }
            }
        })

        close!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                emailDialog.dismiss()
            }
        })
    }
}
