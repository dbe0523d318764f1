/*
 * Fetches a customer's group order list from a remote service in the background, saves the pending
 * carts it finds into a local shopping-cart database and reports the outcome to a listener.
 * onPreExecute shows an optional dialog and clears the main activity's cached order list.
 * doInBackground opens and empties the database, downloads and parses the list, and sets the
 * status flags and notViewedCount that onPostExecute later reads. onPostExecute uses those fields
 * to choose between session-expiry handling, error handling, or storing the count and clearing
 * cart preferences before calling groupOrderListener, which must be set beforehand.
 */
package app.loyalty

import android.content.Context
import android.os.AsyncTask
import com.quarinix.android.interfaces.GroupOrderOnGetGroupOrderListInterface
import app.network.ServiceException
import com.google.gson.Gson
import app.ui.GroupOrderPrefs
import app.ui.LoadingDialog
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity
import com.quarinix.android.bjsentities.GetGroupOrderContainer
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtils
import java.io.IOException
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger

class GroupOrderListFetchTask(val context: Context, val customerId: String,
                              val showProgress: Boolean,
                              val shoppingCartDb: GO_GroupOrderShoppingCartDB)
    : AsyncTask<Void, Void, Boolean>() {

    /**
     * Called on every path through onPostExecute, so it must be assigned before execute.
     */
    lateinit var groupOrderListener: GroupOrderOnGetGroupOrderListInterface
    var progressDialog: LoadingDialog? = null

    /**
     * These flags are written in doInBackground and read in onPostExecute. cartCleared starts true
     * and becomes false only when the saved cart's order turns out to be checked out, submitted,
     * or has an empty goDateTime that fails validation.
     */
    var hasOrders = false
    var sessionExpired = false
    var unexpectedError = false
    var cartCleared = true

    var groupOrders: ArrayList<GO_GetGroupOrderEntity> = ArrayList()
    /**
     * Default message for the listener, replaced by the service's errorDesc when the status is not
     * "1".
     */
    var errorMessage = context.resources.getString(R.string.errorMsgUnexpectedError)
    /**
     * Counts orders with a non-zero pId and pStatus "0" that have not been submitted or checked
     * out; it is stored in preferences on the success path.
     */
    var notViewedCount = 0

    private val logger = Logger.getLogger(GroupOrderListFetchTask::class.java.name)

    /**
     * Runs only when a cart is saved and its order type equals the group type string, ignoring
     * case. It copies the group menu details from preferences onto the saved group order entity
     * and may write the entity to the database with the flag "true".
     */
    private fun saveCartEntity() {

        val taskContext = context

        if (GroupOrderPrefs.isShoppingCartSaved(taskContext)) {

            val orderType = GroupOrderPrefs.getCartPrefs(taskContext).getString("SHOPPING_CART_ORDER_TYPE",
                    taskContext.resources.getString(R.string.go_menu_order_type_dine))

            if (orderType!!.equals(taskContext.resources.getString(R.string.go_order_type_group), true)) {

                val groupOrderEntity = GroupOrderPrefs.getGroupOrder(taskContext)

                val groupOrderCode = GroupOrderPrefs.getPrefs(taskContext).getString("GroupOrderCode_Menu", null)
                val groupDescription = GroupOrderPrefs.getPrefs(taskContext).getString("GroupDesc_Menu", null)
                val groupOrderName = GroupOrderPrefs.getPrefs(taskContext).getString("GroupOrderName_Menu", null)
                val ownerName = GroupOrderPrefs.getPrefs(taskContext).getString("GroupOwnerName", null)
                val orderLimit = GroupOrderPrefs.getPrefs(taskContext).getString("OrderLimit_Menu", null)
                val orderTypeNotCheck = GroupOrderPrefs.getPrefs(taskContext).getString("GroupOrdertype", null)

                var finalOrderType: String?
                if (orderTypeNotCheck != null && !orderTypeNotCheck.equals("null", true)) {
                    finalOrderType = if (orderTypeNotCheck.equals("Pick up", true) || orderTypeNotCheck.equals("Pickup", true)) {
                        "Take Out"
                    } else {
                        orderTypeNotCheck
                    }
                } else {
                    finalOrderType = "Dine In"
                }
                val dateAndTime = GroupOrderPrefs.getPrefs(taskContext).getString("TimeandDate_Menu", null)

                groupOrderEntity.goCode = groupOrderCode
                groupOrderEntity.goDesc = groupDescription
                groupOrderEntity.goName = groupOrderName
                groupOrderEntity.goOwnerName = ownerName
                groupOrderEntity.goLimit = orderLimit
                groupOrderEntity.goType = finalOrderType
                groupOrderEntity.goDateTime = dateAndTime

                val itemCount = GroupOrderPrefs.getShoppingCartCount(taskContext)

                // A count that is null, "0" or empty is stored as "", which then prevents the
                // saves below.
                if (itemCount == null || itemCount.equals("0", true) || itemCount.equals("", true)) {
                    groupOrderEntity.goscItemCount = ""
                } else {
                    groupOrderEntity.goscItemCount = itemCount
                }
                shoppingCartDb.delete()

                // When cart rows already exist, the entity is saved only if owner details for the
                // same goId are present; when none exist, it is saved whenever the item count is
                // non-empty.
                if (shoppingCartDb.isGroupOrderShoppingCartListAvailable()) {
                    if (shoppingCartDb.isOwnerDetailsAvailableForSameGroup(groupOrderEntity.goId)) {
                        if (!groupOrderEntity.goscItemCount.equals("", true)) {
                            shoppingCartDb.saveGroupOrderEntityDetails(groupOrderEntity, "true")
                        }
                    }
                } else {
                    if (!groupOrderEntity.goscItemCount.equals("", true)) {
                        shoppingCartDb.saveGroupOrderEntityDetails(groupOrderEntity, "true")
                    }
                }
            }
        }
    }

    /**
     * Returns true only for a 200 response with status "1", even when the list is empty. A 401
     * sets sessionExpired, while ServiceException and IOException set unexpectedError. Any other
     * exception, a null body or any other status code returns false without setting a flag.
     */
    override fun doInBackground(vararg arg0: Void): Boolean? {
        val taskContext = context
        try {
            // open comes before delete and before every other database call in this task and in
            // saveCartEntity.
            shoppingCartDb.open()
            shoppingCartDb.delete()

            // customerId is inserted as the last path segment of the request.
            val url = String.format("https://services1.orders.example/Services/GroupOrder.svc" + "/GetGroupOrderList/%s", customerId)
            val response = BjsHTTPClient.doGet(taskContext, url, true)

            if (response.statusCode == 200) {

                AppUtils.AppUtilsHelper.saveSessionHeaders(taskContext, response.headers)
                val json = response.responseJson

                if (json != null) {

                    var parser = Gson()

                    val container = parser.fromJson(json, GetGroupOrderContainer::class.java) as GetGroupOrderContainer
                    if (container.getGroupOrderListResult.status == "1") {

                        groupOrders = container.getGroupOrderListResult.data
                        // The list is sorted before the loop, so the listener receives it in the
                        // entities' natural order.
                        Collections.sort(groupOrders)

                        if (groupOrders.isEmpty()) {
                            hasOrders = false
                        } else {
                            groupOrders.forEach {
                                // Orders with a non-zero pId and pStatus "1" that are unsubmitted
                                // and have an item count other than null, "" or "0" are saved with
                                // the flag "false".
                                if (!it.pId.equals("0", true) &&
                                        it.pStatus.equals("1", true))  {
                                    if((it.dateSubmitted == null || it.dateSubmitted.equals("", true)) && !it.goscItemCount.equals(null, true) && !it.goscItemCount.equals("", true) && !it.goscItemCount.equals("0", true)){
                                        shoppingCartDb.saveGroupOrderEntityDetails(it, "false")
                                    }
                                }

                                // Any order whose pStatus is not "2" sets hasOrders, so a list
                                // holding only status "2" orders leaves it false while the method
                                // still returns true.
                                if (!it.pStatus.equals("2", true)) {
                                    hasOrders = true
                                }

                                if (!it.pId.equals("0", true)) {
                                    if(it.pStatus.equals("0", true) &&
                                            (it.dateSubmitted == null || it.dateSubmitted.equals("", true)) && (it.dateCheckOut == null || it.dateCheckOut.equals("", true))){
                                        // An empty goDateTime is counted only when isValidDateTime
                                        // rejects it; any other value, including null, is counted
                                        // directly.
                                        if (it.goDateTime != null && it.goDateTime.equals("", true)) {
                                            if (!AppUtils.AppUtilsHelper.isValidDateTime(it.goDateTime, null)) {
                                                notViewedCount++
                                            }
                                        } else {
                                            notViewedCount++
                                        }
                                    }
                                }

                                if (GroupOrderPrefs.isShoppingCartSaved(taskContext)) {
                                    val groupOrderFromCart = GroupOrderPrefs.getGroupOrder(taskContext)
                                    // Only the order whose goId and pId both match the saved
                                    // cart's (ignoring case) can clear cartCleared; a checkout
                                    // date takes precedence over the goDateTime and submitted-date
                                    // checks.
                                    if (groupOrderFromCart.goId.equals(it.goId, true) &&
                                            groupOrderFromCart.pId.equals(it.pId, true)) {
                                        if (it.dateCheckOut != null && !it.dateCheckOut.equals("", true)) {
                                            cartCleared = false
                                        } else if (it.goDateTime != null && it.goDateTime.equals("", true)) {
                                            if (!AppUtils.AppUtilsHelper.isValidDateTime(it.goDateTime, null)) {
                                                cartCleared = false
                                            }
                                        } else if (it.dateSubmitted != null && !it.dateSubmitted.equals("", true)) {
                                            cartCleared = false
                                        }
                                    }
                                }
                            }

                            // Runs once, after every order has been examined, and only for a
                            // non-empty list.
                            saveCartEntity()
                        }

                        return true
                    } else {
                        hasOrders = false
                        errorMessage = container.getGroupOrderListResult.error.errorDesc
                        return false
                    }

                }
            } else if (response.statusCode == 401) {
                // onPostExecute checks this flag before unexpectedError, so session-expiry
                // handling wins.
                sessionExpired = true
                return false
            }

        } catch (ex: ServiceException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            unexpectedError = true
        } catch (ex: IOException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            unexpectedError = true
        } catch (ex: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            ex.printStackTrace()
            return false
        }

        return false
    }

    /**
     * Error paths always pass false to the listener, and the normal path passes the background
     * result. The not-viewed count is written and the cart preferences are cleared only on the
     * normal path, before the listener is called.
     */
    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)


            if (showProgress) {
                try {
                    // An IllegalArgumentException from dismiss is logged and ignored, so the
                    // listener is still called.
                    progressDialog!!.dismiss()
                } catch (ex: IllegalArgumentException) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                }

            }

            val taskContext = context
            if (sessionExpired) {
                AppUtils.AppUtilsHelper.handleSessionExpired(taskContext)
                groupOrderListener.onGetGroupOrderList(false, hasOrders, errorMessage, groupOrders)
            } else if (unexpectedError) {
                AppUtils.AppUtilsHelper.handleUnexpectedError(taskContext)
                groupOrderListener.onGetGroupOrderList(false, hasOrders, errorMessage, groupOrders)
            } else {

                val notViewedOrderCount = notViewedCount

                // Stores the count under the "grouporder" preferences file.
                val prefs = taskContext.getSharedPreferences("grouporder", Context.MODE_PRIVATE)
                val edit = prefs.edit()
                edit.putInt("GROUP_ORDER_NOT_VIEWED_ORDERS", notViewedOrderCount)
                edit.apply()

                // A false cartCleared means the matched order is past its cart stage, so the cart,
                // menu details and cart count are removed from preferences.
                if (!cartCleared) {
                    GroupOrderPrefs.clearShoppingCart(taskContext)
                    GroupOrderPrefs.clearMenuDetails(taskContext)
                    GroupOrderPrefs.clearShoppingCartCount(taskContext)
                }

                // doInBackground returns only true or false, so the !! does not see null here.
                groupOrderListener.onGetGroupOrderList(result!!, hasOrders, errorMessage, groupOrders)
            }

    }

    override fun onPreExecute() {
        super.onPreExecute()

        if (showProgress) {
            progressDialog = LoadingDialog.obtain(context)
            progressDialog!!.show()
        }
        // The context must be this main activity type; its cached group order list is cleared
        // before the fetch starts.
        val mainActivity = context as BjsMainActivity
        if (mainActivity.groupOrders != null && mainActivity.groupOrders!!.size > 0) {
            mainActivity.groupOrders!!.clear()
        }
    }

    companion object
}
