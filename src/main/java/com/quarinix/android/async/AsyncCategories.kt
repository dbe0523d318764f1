/*
 * Loads the category list from the remote API on a background thread while a progress dialog is
 * up, then passes the list to the registered CategoryItem or handles the failure on the main
 * thread. onPreExecute shows one of two dialogs, chosen by showProgressText. doInBackground
 * records the outcome in the success and exception flags instead of in its return value.
 * onPostExecute dismisses the dialog and branches on those flags. categoryItem must be assigned
 * before a successful run, and setLoadAsyncData must be called before a security-token failure is
 * handled.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.quarinix.android.baseobject.CategoryEntity
import com.quarinix.android.db.Category
import com.quarinix.android.interfaces.CategoryItem
import com.quarinix.android.remoteapi.RemoteApi
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import java.util.logging.Level
import java.util.logging.Logger

class AsyncCategories(private val context: Context, private val showProgressText: Boolean) : AsyncTask<String, Void, Int>() {
    /**
     * Only one of the two dialog fields is filled per run, depending on showProgressText.
     */
    private var pizzaProgressDialog: PizzaProgressDialog? = null
    private var bjsCategoryList: ArrayList<CategoryEntity>? = null
    private var mcategory: Category? = null
    var categoryItem: CategoryItem? = null
    internal var logger: Logger
    /**
     * These flags are written on the worker thread in doInBackground and read in onPostExecute;
     * the if/else chain sets at most one of them per run.
     */
    internal var success = false
    internal var isSecurityTokenExceptionOccurred = false
    internal var isNetworkAccessibilityExceptionOccurred = false

    private var pizzaTextProgressDialog: PizzaTextProgressDialog? = null

    init {
        this.logger = Logger.getLogger(AsyncCategories::class.java.name)
    }

    override fun onPreExecute() {
        super.onPreExecute()
        try {
            if (showProgressText) {
                this.pizzaTextProgressDialog = PizzaTextProgressDialog.getInstance(this.context)
                this.pizzaTextProgressDialog!!.show()
            } else {
                this.pizzaProgressDialog = PizzaProgressDialog.getInstance(this.context)
                this.pizzaProgressDialog!!.show()
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

    }

    /**
     * The result is always null, so the outcome travels only through the flags; if
     * fetchCategoryList throws, no flag is set and onPostExecute only dismisses the dialog.
     */
    override fun doInBackground(vararg params: String): Int? {
        try {
            val api = RemoteApi(this.context)
            this.bjsCategoryList = ArrayList()
            this.bjsCategoryList = api.fetchCategoryList()
            if (bjsCategoryList != null) {
                success = true
            } else if (api.exceptionOccurred.equals("-903", ignoreCase = true)) {
                isSecurityTokenExceptionOccurred = true
            } else if (api.exceptionOccurred.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                isNetworkAccessibilityExceptionOccurred = true
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            if (BjsUtility.DEBUG)
                Log.e("error", "failed")
        }

        return null
    }

    override fun onPostExecute(result: Int?) {
        super.onPostExecute(result)
        try {
            // The text dialog is checked first; the plain dialog is dismissed only when the text
            // dialog is null or not showing.
            if (this.pizzaTextProgressDialog != null && this.pizzaTextProgressDialog!!.isShowing) {
                this.pizzaTextProgressDialog!!.dismiss()
                this.pizzaTextProgressDialog = null
            } else if (this.pizzaProgressDialog != null) {
                if (this.pizzaProgressDialog!!.isShowing) {
                    this.pizzaProgressDialog!!.dismiss()
                    this.pizzaProgressDialog = null
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

        if (!success) {
            if (this.isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(this.context)
                // securityExceptionInterface is a lateinit companion property shared by all
                // instances, so reading it before any setLoadAsyncData call throws
                // UninitializedPropertyAccessException.
                securityExceptionInterface.onLoadDataOnSecurityException()
            } else if (this.isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.displayNetworkAccessibleDialog(this.context)
            }
        } else {
            this.mcategory = Category(this.context)
            // categoryItem is non-null asserted here, so it must be assigned before execute for a
            // successful run to reach the listener.
            categoryItem!!.onCategories(this.bjsCategoryList)
        }
    }

    interface SecurityExceptionInterface {
        fun onLoadDataOnSecurityException()
    }

    /**
     * Because the callback is stored in the companion, the most recent call applies to every
     * AsyncCategories instance.
     */
    fun setLoadAsyncData(securityException: SecurityExceptionInterface) {
        securityExceptionInterface = securityException
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
        lateinit var securityExceptionInterface: SecurityExceptionInterface
    }
}
