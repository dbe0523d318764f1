package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.bjsentities.MenuEntityContainer
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import com.quarinix.android.utils.setFragmentTransAnimation
import java.net.HttpURLConnection
import java.util.logging.Level

// This file holds part of the class BjsMenuItemlistFragment. It covers the
// unavailable-item check, the alert dialog, the return to the menu screen,
// and the background task that loads and filters the menu items.
// Members used here and declared in other parts:
//   internal var bjsMenuList: ArrayList<MenuEntity>
//   internal val txtMenuListTitle: TextView
//   internal val menuList: MenuList
//   internal val logger: Logger
//   companion object (catid, catname)
//   private fun showNotAvailForModePopUp()
//   private fun prepareList()
//   private fun isModeItemHidden(menuEntity: MenuEntity, mode: String?): Boolean
//   private fun itemVisibility(menuEntity: MenuEntity): Boolean
//   private fun getOrderMode()
class BjsMenuItemlistFragment : Fragment() {

    private var listMenuItems: ArrayList<MenuEntity> = ArrayList()

    private var siteid: String? = null

    private var state: String? = null

    private var sitename: String? = null

    private var categoryIdForInsertion: String? = ""

    private var mode: String? = null

    private var fragment: Fragment? = null

    private var dialog: Dialog? = null

    private var commonDialog: Dialog? = null

    private var itemNotAvailable: String? = null


    /*
     * check item is available or not
     *
     */
    private fun checkItemIsNotAvailable(menuEntity: MenuEntity?, mode: String?): Boolean {
        var isItemNotAvailable = false
        // A null or unrecognised mode returns false and leaves itemNotAvailable unchanged.
        // menuEntity is dereferenced only for the four known modes.
        if (mode != null) {
            when (mode) {
                "Dine In" -> {
                    // A hidden flag of "2" marks the item as not available for that mode. The
                    // matching message is stored in itemNotAvailable even when the item is
                    // available.
                    isItemNotAvailable = menuEntity!!.dineInHidden.equals("2", ignoreCase = true)
                    itemNotAvailable = getString(R.string.not_available_dine_in_text)
                }
                "Take Out" -> {
                    isItemNotAvailable = menuEntity!!.takeoutHidden.equals("2", ignoreCase = true)
                    itemNotAvailable = getString(R.string.not_available_take_out_text)
                }
                "Curbside" -> {
                    isItemNotAvailable = menuEntity!!.curbsideHidden.equals("2", ignoreCase = true)
                    itemNotAvailable = getString(R.string.not_available_curbside_text)
                }
                "Delivery" -> {
                    isItemNotAvailable = menuEntity!!.deliveryHidden.equals("2", ignoreCase = true)
                    itemNotAvailable = getString(R.string.not_available_delivery_text)
                }
            }
        }
        return isItemNotAvailable

    }


    private fun showAlert(title: String, msg: String) {
        try {
            // Stops a second alert from stacking on one that is still visible.
            if (commonDialog != null && commonDialog!!.isShowing) {
                return
            }

            commonDialog = Dialog(activity!!)
            commonDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

            commonDialog!!.setContentView(R.layout.common_alert_popup)
            val commonMessage = commonDialog!!.findViewById<View>(R.id.common_message) as TextView

            val titleTextView = commonDialog!!.findViewById<View>(R.id.info_title) as TextView
            titleTextView.typeface = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")
            titleTextView.text = title

            commonMessage.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
            commonDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            commonDialog!!.show()
            val imgv2 = commonDialog!!.findViewById<View>(R.id.imageView2) as ImageView
            val imgv3 = commonDialog!!.findViewById<View>(R.id.imageView3) as ImageView
            imgv2.visibility = View.GONE
            imgv3.visibility = View.GONE
            // Back and outside taps cannot close the alert, so the OK button and the close image
            // are the only ways out, and both return to the menu screen.
            commonDialog!!.setCancelable(false)
            val btn = commonDialog!!.findViewById<View>(R.id.ok_btn) as Button
            val closeImg = commonDialog!!.findViewById<View>(R.id.close_imageView_without_title) as ImageView
            btn.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
            commonMessage.text = msg
            commonMessage.gravity = Gravity.CENTER

            btn.setOnClickListener {
                commonDialog!!.dismiss()
                navigateToMenuScreen()
            }

            closeImg.setOnClickListener {
                commonDialog!!.dismiss()
                navigateToMenuScreen()
            }
        } catch (e: Exception) {
            // Any failure while building the dialog is only logged, so no alert appears.
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }

    /**
     * navigate to menu home screen
     */
    private fun navigateToMenuScreen() {
        val fragment: Fragment = BjsMenuItemsFragment()

        val fragmentManager = (activity!! as BjsMainActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Added to the back stack, so Back returns to this list.
        fragmentTransaction.setFragmentTransAnimation().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
    }



    /*
     * Loads the menu items of the selected category from the server, stores them
     * locally and shows them filtered by the current order mode.
     */
    private inner class GetBJsMenuList(val showProgressText: Boolean) : AsyncTask<Void, Void, ArrayList<MenuEntity>>() {
        private var pDialog: PizzaProgressDialog? = null
        var success = false
        private var isSecurityTokenExceptionOccurred = false
        private var isNetworkAccessibilityExceptionOccurred = false
        override fun onPreExecute() {
            super.onPreExecute()
            pDialog = (if (showProgressText) {
                PizzaTextProgressDialog.getInstance(activity!!)
            } else {
                PizzaProgressDialog.getInstance(activity!!)
            }) as PizzaProgressDialog
            pDialog!!.show()
        }

        override fun doInBackground(vararg arg0: Void): ArrayList<MenuEntity> {
            try {
                // The first argument is catid and the second is siteid.
                val apiUrl = String.format("https://services1.restaurant-api.example/RSS/OOS.svc/GetMenuItemList/%1\$s/%2\$s", catid, siteid)
                val httpResponse = BjsHTTPClient.doGet(activity!!, apiUrl, true)
                if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    BjsUtility.saveSecurityTokenByResolvingHeaders(activity!!, httpResponse.getHeaders())
                    if (httpResponse.getResponseJson() != null) {
                        val menuEntityContainer = Gson().fromJson(httpResponse.getResponseJson(), MenuEntityContainer::class.java)
                        val menuDetails = menuEntityContainer.getGetMenuItemListResult()
                        // Only status "1" replaces the list; any other status keeps whatever
                        // bjsMenuList held before.
                        if (menuDetails.getStatus() == "1") {
                            bjsMenuList = menuDetails.getData()
                        }
                        // This test reads bjsMenuList, not only the fresh result, so a list left
                        // from an earlier load still rewrites the cache and sets success even when
                        // the status is not "1".
                        if (!bjsMenuList.isEmpty()) {
                            // Deletes the stored rows for this site and category before inserting,
                            // so repeated loads do not duplicate them.
                            menuList.deleteItemBySCItemId("0", siteid, categoryIdForInsertion, "")
                            menuList.insertMenuItems(bjsMenuList, siteid, categoryIdForInsertion, "0")
                            success = true
                        }
                    }
                } else if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    isSecurityTokenExceptionOccurred = true
                }
            } catch (e: BJsSSLException) {
                isNetworkAccessibilityExceptionOccurred = true
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            // Returns bjsMenuList on every path, including failures, so result is never null.
            return bjsMenuList
        }

        override fun onPostExecute(result: ArrayList<MenuEntity>) {
            super.onPostExecute(result)
            if (pDialog != null && pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }

            // The order matters: an expired token goes to login first, then an SSL failure shows
            // the network dialog, and only then is an empty result reported.
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity!!)
            }else if (isNetworkAccessibilityExceptionOccurred){
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }
            else if (!success && this@BjsMenuItemlistFragment.bjsMenuList.size == 0) {
                showAlert("Alert", state + "-" + sitename + " -Selected location does not contain menu item under " + txtMenuListTitle.text.toString() + ".")
            } else {
                try {
                    listMenuItems.clear()
                    listMenuItems = menuList.getAllMenuitem("0", siteid, categoryIdForInsertion)
                    // Runs before the filter below, which reads mode.
                    getOrderMode()
                    var counter = listMenuItems.size - 1
                    // Walks backwards so that removeAt never shifts an element that has not been
                    // checked yet.
                    while (counter >= 0) {
                        val prodDetail = listMenuItems[counter]
                        if (isModeItemHidden(prodDetail, mode)) {
                            listMenuItems.removeAt(counter)
                        }
                        counter--
                    }
                    if (listMenuItems.size > 0) {
                        counter = listMenuItems.size - 1
                        while (counter >= 0) {
                            val prodDetail = listMenuItems[counter]
                            // Items for which itemVisibility returns true are removed. This pass
                            // is skipped once the mode filter has emptied the list.
                            if (itemVisibility(prodDetail)) {
                                listMenuItems.removeAt(counter)
                            }
                            counter--
                        }
                    }
                    if (listMenuItems.isEmpty()) {
                        showNotAvailForModePopUp()
                    }
                    txtMenuListTitle.text = catname
                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }

                // Runs even when the filtering above throws, since that exception is only logged.
                prepareList()
            }

        }
    }
}
