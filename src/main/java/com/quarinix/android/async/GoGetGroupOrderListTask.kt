/*
 * Fetches a customer's group order list from a web service on a background thread, rebuilds the
 * local group order shopping cart table from it and reports the result to a listener on the main
 * thread. onPreExecute may show a progress dialog and clears the activity's exported cart list.
 * doInBackground downloads and parses the list, rewrites the table, counts unanswered invitations
 * and decides whether the user's saved participant cart is still valid. onPostExecute applies
 * those results to shared preferences and the badge view, then calls the listener. The phases
 * share state only through this task's fields, so the caller must set groupOrderListInterface
 * before the task finishes and pass a BjsMainActivity as the context.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import com.google.gson.Gson
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity
import com.quarinix.android.bjsentities.GetGroupOrderContainer
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.GroupOrderOnGetGroupOrderListInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.PizzaProgressDialog
import java.io.IOException
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger

/**
 * appContext is cast to BjsMainActivity in onPreExecute and again in onPostExecute when the result
 * is true, so any other Context type throws ClassCastException there.
 */
class GoGetGroupOrderListTask(internal var appContext: Context, private val customerID: String, isProgressDisplayed: Boolean, internal var groupOrderShoppingCartDBObject: GO_GroupOrderShoppingCartDB) : AsyncTask<Void, Void, Boolean>() {

    /**
     * Starts empty and is replaced only when the service reports status "1", so a failure before
     * that point hands the listener an empty list.
     */
    internal var groupOrderList: List<GO_GetGroupOrderEntity> = ArrayList()
    internal var logger = Logger.getLogger(GoGetGroupOrderListTask::class.java.name)

    /**
     * Cleared in doInBackground when the matching saved participant cart is checked out, no longer
     * exists or is submitted; onPostExecute then deletes the saved cart preferences.
     */
    private var isSavedGroupOrderValid = true
    /**
     * onPostExecute checks isSecurityTokenExceptionOccurred first and this flag second, so a 401
     * wins if both were ever set.
     */
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false
    private var isSecurityTokenExceptionOccurred: Boolean = false
    private var isProgressDialogToBeDisplayed: Boolean = isProgressDisplayed
    private var progressDialog: PizzaProgressDialog? = null
    private var isGroupOrderIconVisible: Boolean = false
    /**
     * Default text the listener gets after an IOException, a 401 or an unexpected status; it is
     * replaced only by the service's errorDesc when the status is not "1".
     */
    private var errorOccurred: String? = appContext.resources.getString(R.string.connectiontimeout)
    /**
     * Must be assigned before onPostExecute runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var groupOrderListInterface: GroupOrderOnGetGroupOrderListInterface

    /**
     * Number of invitations the participant has not answered; it stays 0 if the loop in
     * doInBackground never runs.
     */
    private var groupOrderNonViewedOrderCount: Int = 0

    init {
        isSavedGroupOrderValid = true
    }

    override fun onPreExecute() {
        super.onPreExecute()

        // The dialog is created under the same flag that onPostExecute checks before dismissing,
        // so progressDialog is non-null whenever it is dismissed.
        if (isProgressDialogToBeDisplayed) {
            progressDialog = PizzaProgressDialog.getInstance(appContext)
            progressDialog!!.show()
        }

        (appContext as BjsMainActivity).clearShoppingCartListExportedFromDB()
    }

    override fun doInBackground(vararg arg0: Void): Boolean? {

        try {
            // The table is opened before any delete or save below touches it.
            groupOrderShoppingCartDBObject.open()

            val url = String.format("https://services.ordering.example/API/GroupOrder.svc/GetGroupOrderList/%s", customerID)

            val response = BjsHTTPClient.doGet(appContext, url, true)

            // Only 200 and 401 are handled; any other status, or a 200 with a null body, reaches
            // the final return false with no flag set, so onPostExecute takes the plain failure
            // branch with the default error text.
            if (response.statusCode == 200) {
                // The security token is stored from the headers as soon as the call returns 200,
                // even if the body later fails to parse.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.headers)
                if (response.responseJson != null) {

                    val gson = Gson()
                    val groupOrderListEntity = gson.fromJson(response.responseJson, GetGroupOrderContainer::class.java)


                    if (groupOrderListEntity.getGetGroupOrderListResult().status == "1") {

                        /**
                         * Deleting all the saved group orders from the local storage before the current ones are saved again.
                         */

                        groupOrderShoppingCartDBObject.delete()

                        // Sorted by the entity's natural ordering, so the list the listener
                        // receives is in that order.
                        groupOrderList = groupOrderListEntity.getGetGroupOrderListResult().data
                        Collections.sort(groupOrderList)

                        /**
                         * Checking whether particular group order is submitted or not.
                         * If, not then saving the group order in DB
                         */

                        if (groupOrderList.isEmpty()) {
                            isGroupOrderIconVisible = false
                        } else {
                            for (localGroupOrderList in groupOrderList) {

                                // Saved as a non-owner row ("false") only when the participant id
                                // is not "0", PStatus is "1", the order is not submitted and the
                                // item count is neither empty nor "0".
                                if (!localGroupOrderList.getPId().equals("0", ignoreCase = true) && localGroupOrderList.getPStatus().equals("1", ignoreCase = true) && (localGroupOrderList.getDateSubmitted() == null || localGroupOrderList.getDateSubmitted().equals("", ignoreCase = true)) && !localGroupOrderList.getGOSCItemCount().equals(null, ignoreCase = true) && !localGroupOrderList.getGOSCItemCount().equals("", ignoreCase = true) && !localGroupOrderList.getGOSCItemCount().equals("0", ignoreCase = true)) {
                                    groupOrderShoppingCartDBObject.saveGroupOrderEntityDetails(localGroupOrderList, "false")
                                }

                                // Any single order whose PStatus is not "2" shows the icon;
                                // statuses "2" and "2" leave it false, while "2" and "1" set it
                                // true.
                                if (!localGroupOrderList.getPStatus().equals("2", ignoreCase = true)) {
                                    isGroupOrderIconVisible = true
                                }

                                // Counts unanswered invitations: PStatus "0", a participant id
                                // other than "0", and neither submitted nor checked out. Example:
                                // one such order with a blank GODateTime and one whose GODateTime
                                // passes isGroupOrderExist give a count of 2.
                                if (!localGroupOrderList.getPId().equals("0", ignoreCase = true) && localGroupOrderList.getPStatus().equals("0", ignoreCase = true) && (localGroupOrderList.getDateSubmitted() == null || localGroupOrderList.getDateSubmitted().equals("", ignoreCase = true)) && (localGroupOrderList.getDateCheckOut() == null || localGroupOrderList.getDateCheckOut().equals("", ignoreCase = true))) {

                                    if(localGroupOrderList.getGODateTime() != null && !localGroupOrderList.getGODateTime().equals("", ignoreCase = true)) {
                                        if (BjsUtility.isGroupOrderExist(localGroupOrderList.getGODateTime())) {
                                            groupOrderNonViewedOrderCount++
                                        }
                                    }else{
                                        groupOrderNonViewedOrderCount++
                                    }
                                }

                                /*
                                If the participant has saved group order shopping cart details for this group order,
                                the saved details become invalid once the order is checked out, no longer exists or is submitted.
                                 */

                                if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(appContext)) {
                                    // Read again for each order; only the order whose GOId and PId
                                    // both match the saved cart, ignoring case, can invalidate it.
                                    val groupOrderEntity_Temp = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(appContext)

                                    if (groupOrderEntity_Temp.getGOId().equals(localGroupOrderList.getGOId(), ignoreCase = true) && groupOrderEntity_Temp.getPId().equals(localGroupOrderList.getPId(), ignoreCase = true)) {

                                        // A checkout date wins; GODateTime is checked only when
                                        // there is none, and the submitted date only when
                                        // GODateTime is blank.
                                        if(localGroupOrderList.getDateCheckOut() != null && !localGroupOrderList.getDateCheckOut().equals("", ignoreCase = true)) {
                                            //If participant group order got checked out
                                            isSavedGroupOrderValid = false
                                        }else{
                                            /*
                                            * If the order has a date time, check whether it still exists.
                                            * Otherwise check whether the order has been submitted.
                                            */
                                            if(localGroupOrderList.getGODateTime() != null && !localGroupOrderList.getGODateTime().equals("", ignoreCase = true)) {
                                                if (!BjsUtility.isGroupOrderExist(localGroupOrderList.getGODateTime())) {
                                                    isSavedGroupOrderValid = false
                                                }
                                            }else{
                                                if(localGroupOrderList.getDateSubmitted() != null && !localGroupOrderList.getDateSubmitted().equals("", ignoreCase = true)){
                                                    isSavedGroupOrderValid = false
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                            // Runs after the loop, so the participant cart is written back only
                            // when the list is non-empty, after the rows saved above.
                            updateGroupOrderShoppingCartDropDownWithParticipantCart()
                        }

                        // True is returned for an empty list too, which still refreshes the cart
                        // icon in onPostExecute.
                        return true
                    } else {
                        isGroupOrderIconVisible = false

                        // getting the error entities
                        val errorEntity = groupOrderListEntity.getGetGroupOrderListResult().error
                        // This replaces the default connection-timeout text the listener would
                        // otherwise receive.
                        errorOccurred = errorEntity.errorDesc


                        return false
                    }
                }
            } else if (response.statusCode == 401) {
                // onPostExecute sends the user to the login screen because of this flag.
                isSecurityTokenExceptionOccurred = true
                return false
            }
        } catch (ssle: BJsSSLException) {
            logger.log(Level.INFO, MESSAGE, ssle)

            // No return here: control reaches the final return false, and this flag makes
            // onPostExecute show the network dialog.
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: IOException) {
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            // Any other exception returns false without setting a flag, so onPostExecute runs the
            // plain failure branch and saves the count reached so far.
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
            return false
        }
        return false
    }

    /**
     * Runs on the main thread and chooses exactly one of three branches: token error, network
     * error, or the normal path that also updates preferences and the badge.
     */
    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        if (isProgressDialogToBeDisplayed) {
            try {
                progressDialog!!.dismiss()
            } catch (iae: IllegalArgumentException) {
                logger.log(Level.INFO, MESSAGE, iae)
            }

        }

        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)

            // The list, icon flag and error text passed here are whatever doInBackground had set
            // before it stopped.
            groupOrderListInterface.onGetGroupOrderList(false, isGroupOrderIconVisible, errorOccurred, groupOrderList)

        } else if (isNetworkAccessibilityExceptionOccurred) {

            BjsUtility.displayNetworkAccessibleDialog(appContext)
            groupOrderListInterface.onGetGroupOrderList(false, isGroupOrderIconVisible, errorOccurred, groupOrderList)

        } else {

            // doInBackground returns a non-null Boolean on every path, so the !! holds.
            if (result!!) {
                (appContext as BjsMainActivity).updateShoppingCartIcon("", false,true)
            }

            // Saved on both success and failure in this branch; after an early failure the stored
            // count is 0.
            GroupOrderSharedPreference.saveGroupOrderNonViewedOrdersCount(appContext, groupOrderNonViewedOrderCount)
            // The main screen's group-order badge shows that count of invitations not answered yet.
            BjsMainActivity.getGroupOrderNonViewedOrdersCountTextView()?.let {
                it.text = groupOrderNonViewedOrderCount.toString()
                // A count of 0 hides the badge; a count of 2 shows "2".
                it.visibility = if (groupOrderNonViewedOrderCount > 0) android.view.View.VISIBLE else android.view.View.GONE
            }

            // All three saved participant cart preference groups are cleared together so none is
            // left pointing at an invalid order.
            if (!isSavedGroupOrderValid) {
                GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(appContext)
                GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(appContext)
                GroupOrderSharedPreference.deleteGroupOrderShoppingCartCountDetails(appContext)
            }

            // The listener gets the raw result, so false here means a service error, an unexpected
            // status or an unexpected exception.
            groupOrderListInterface.onGetGroupOrderList(result, isGroupOrderIconVisible, errorOccurred, groupOrderList)

        }
    }

    /**
     * Rebuilds the saved participant cart entity from the menu-display preferences and stores it
     * in the table as an owner row ("true") when it still has items.
     */
    private fun updateGroupOrderShoppingCartDropDownWithParticipantCart() {

        if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(appContext)) {
            val sharedPreferences = GroupOrderSharedPreference.getShoppingCartOrderType(appContext)
            val shoppingCartType = sharedPreferences.getString("SHOPPING_CART_ORDER_TYPE", appContext.resources.getString(R.string.my_order_shopping_cart_text))

            // The default for a missing key is the my-order text, so nothing happens unless the
            // participant cart type was stored explicitly.
            if (shoppingCartType!!.equals(appContext.resources.getString(R.string.participant_order_shopping_cart_text), ignoreCase = true)) {
                val groupOrderEntity_Temp = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(appContext)

                val groupOrdercodeforMenu = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(appContext).getString("GroupOrderCode_Menu", null)
                val groupOrderDescforMenu = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(appContext).getString("GroupDesc_Menu", null)
                val groupOrderNameforMenu = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(appContext).getString("GroupOrderName_Menu", null)
                val groupOrdernamebyforMenu = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(appContext).getString("GroupOwnerName", null)
                val groupOrderLimitforMenu = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(appContext).getString("OrderLimit_Menu", null)
                var groupOrderOrdertypeforMenu = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(appContext).getString("GroupOrdertype", null)
                // A null or "null" type becomes "Dine In", "Pick up" or "Pickup" becomes "Take
                // Out", and any other value such as "Delivery" is kept.
                if (groupOrderOrdertypeforMenu == null || groupOrderOrdertypeforMenu.equals("null", ignoreCase = true)) {
                    groupOrderOrdertypeforMenu = "Dine In"
                } else if (groupOrderOrdertypeforMenu.equals("Pick up", ignoreCase = true) || groupOrderOrdertypeforMenu.equals("Pickup", ignoreCase = true))
                    groupOrderOrdertypeforMenu = "Take Out"

                val groupOrderTimeforMenu = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(appContext).getString("TimeandDate_Menu", null)

                groupOrderEntity_Temp.setGOCode(groupOrdercodeforMenu)
                groupOrderEntity_Temp.setGODesc(groupOrderDescforMenu)
                groupOrderEntity_Temp.setGOName(groupOrderNameforMenu)
                groupOrderEntity_Temp.setGOOwnerName(groupOrdernamebyforMenu)
                groupOrderEntity_Temp.setGOLimit(groupOrderLimitforMenu)
                groupOrderEntity_Temp.setGOType(groupOrderOrdertypeforMenu)
                groupOrderEntity_Temp.setGODateTime(groupOrderTimeforMenu)

                val itemCount = GroupOrderSharedPreference.getGroupOrderShoppingCartCountDetails(appContext)

                // A null, "0" or empty count is stored as "", which the checks below treat as an
                // empty cart and skip saving.
                if (itemCount != null && !itemCount.equals("0", ignoreCase = true) && !itemCount.equals("", ignoreCase = true)) {
                    groupOrderEntity_Temp.setGOSCItemCount(itemCount)
                } else {
                    groupOrderEntity_Temp.setGOSCItemCount("")
                }


                // Clearing all the shopping cart group order details before saving the participant cart
                groupOrderShoppingCartDBObject.delete()

                /* checking if the saved one group order is available and item count is available. */
                val isGroupOrderAvailable = groupOrderShoppingCartDBObject.isGroupOrderShoppingCartListAvailable()

                if (isGroupOrderAvailable) {
                    // When cart rows exist, the entity is saved only if owner details for the same
                    // GOId are present and it has items.
                    val isOwnerDetailsAvailableForSameGroup = groupOrderShoppingCartDBObject.isOwnerDetailsAvailableForSameGroup(groupOrderEntity_Temp.getGOId())

                    if (isOwnerDetailsAvailableForSameGroup && !groupOrderEntity_Temp.getGOSCItemCount().equals("", ignoreCase = true))
                        groupOrderShoppingCartDBObject.saveGroupOrderEntityDetails(groupOrderEntity_Temp, "true")

                } else {
                    // With no cart rows, any entity with items is saved.
                    if (!groupOrderEntity_Temp.getGOSCItemCount().equals("", ignoreCase = true))
                        groupOrderShoppingCartDBObject.saveGroupOrderEntityDetails(groupOrderEntity_Temp, "true")
                }
            }
        }
    }

    companion object {

        /**
         * Shared text for every log call in this task; the attached exception tells the cases
         * apart.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
    }

}
