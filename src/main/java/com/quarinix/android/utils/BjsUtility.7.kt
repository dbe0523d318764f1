package com.quarinix.android.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.quarinix.android.bjsentities.RewardEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.RewardCouponAdapter
import com.quarinix.android.bjsrestaurant.RewardPointAddAdapter
import com.quarinix.android.bjsrestaurant.SlidingUpPanelLayout
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.GetTokenAuthInterface
import com.quarinix.android.quickserve.BjsQuickServeCustomizationDialogFragment
import java.util.logging.Level
import org.apache.http.conn.scheme.PlainSocketFactory
import org.apache.http.conn.scheme.Scheme
import org.apache.http.conn.scheme.SchemeRegistry
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager
import org.apache.http.params.BasicHttpParams
import org.apache.http.params.HttpConnectionParams
import org.apache.http.params.HttpParams

class BjsUtility {

    companion object : GetTokenAuthInterface {


        internal var commonDialog: Dialog? = null

        internal var currentContext: Context? = null

        fun increaseListViewHeightBasedOnChildren(activity: Activity?, listView: ListView,
                                                  rewardAddAdapter: RewardPointAddAdapter?): ListView? {
            if (rewardAddAdapter == null) return null

            var totalHeight = 0
            var height = 80
            // Row height depends on display size: at least 5.75 gives 100 px, at most 4.59 gives
            // 55, anything between gives 80. A null activity throws here.
            if (Utility.getDisplaySize(activity!!).toDouble() >= 5.75) {
                height = 100
            } else if (Utility.getDisplaySize(activity).toDouble() <= 4.59) {
                height = 55
            }

            // With more than two items, only the first two rows are measured, so the list shows at
            // most two rows.
            if (rewardAddAdapter.getCount() > 2) {
                for (i in 0..1) {
                    val listItem = rewardAddAdapter.getView(i, null, listView)
                    // measure(0, 0) is an UNSPECIFIED spec of size 0, so each row reports its
                    // natural height.
                    listItem.measure(0, 0)
                    totalHeight += listItem.measuredHeight
                }
            } else {
                // Up to two items use the fixed height, e.g. two rows at 80 px and a 2 px divider
                // give 162.
                val items = rewardAddAdapter.getCount()
                for (i in 0 until items) {
                    val listItem = rewardAddAdapter.getView(i, null, listView)
                    listItem.measure(0, 0)
                    totalHeight += height
                }
            }

            val par = listView.layoutParams
            par.height = (totalHeight + listView.dividerHeight * (rewardAddAdapter.count - 1)) * 1
            listView.layoutParams = par
            listView.requestLayout()
            return listView
        }

        fun increaseListViewHeightCustomBasedOnChildrenMenu(expandableListView: ExpandableListView,
                                                            adapter: BjsCustomisationFragment.ExpandableListAdapter?) {
            if (adapter == null) return

            // Starts from the list's own padding so the content isn't clipped by it.
            var totalHeight = expandableListView.getPaddingTop() + expandableListView.getPaddingBottom()

            for (i in 0 until adapter.groupCount) {
                val groupItem = adapter.getGroupView(i, false, null, expandableListView)
                groupItem.measure(0, 0)
                totalHeight += groupItem.measuredHeight

                // Only expanded groups add their children's heights.
                if (expandableListView.isGroupExpanded(i)) {
                    val items = adapter.getChildrenCount(i)
                    for (j in 0 until items) {
                        val listItem = adapter.getChildView(i, j, false, null, expandableListView)!!

                        listItem.layoutParams = SlidingUpPanelLayout.LayoutParams((0), (0))
                        listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0,
                                        View.MeasureSpec.UNSPECIFIED))

                        totalHeight += listItem.measuredHeight
                    }
                }
            }
            var par = expandableListView.layoutParams

            // Dividers are counted between groups only, not between children.
            var adjustment = totalHeight + expandableListView.dividerHeight * (adapter.groupCount - 1)

            // A total under 10 px falls back to 100 so the list never collapses to nothing.
            if (adjustment < 10) {
                adjustment = 100
            }

            par.height = adjustment
            expandableListView.layoutParams = par

            expandableListView.requestLayout()
        }


        fun increaseListViewHeightBasedOnChildrenMenu(expandableListView: ExpandableListView, adapter: BjsQuickServeCustomizationDialogFragment.ExpandableListAdapter?, isExpanded: Boolean, activity: Activity) {
            if (adapter == null) return

            var totalHeight = expandableListView.getPaddingTop() + expandableListView.getPaddingBottom()

            for (i in 0 until adapter.groupCount) {
                val groupItem = adapter.getGroupView(i, false, null, expandableListView)
                groupItem.measure(0, 0)
                totalHeight += groupItem.measuredHeight

                // Children are measured only outside expanded mode. In expanded mode the expanded
                // group is scrolled to instead.
                if (expandableListView.isGroupExpanded(i) && !isExpanded) {
                    val items = adapter.getChildrenCount(i)
                    for (j in 0 until items) {
                        val listItem = adapter.getChildView(i, j, false, null, expandableListView)!!

                        listItem.layoutParams = SlidingUpPanelLayout.LayoutParams((0), (0))
                        listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0,
                                        View.MeasureSpec.UNSPECIFIED))

                        totalHeight += listItem.measuredHeight
                    }
                } else if (expandableListView.isGroupExpanded(i) && isExpanded) {
                    expandableListView.setSelection(i)
                }
            }

            val par = expandableListView.layoutParams

            var adjustment = totalHeight + expandableListView.dividerHeight * (adapter.groupCount - 1)

            if (isExpanded) {
                // In expanded mode the height is fixed at a sixth of the screen height, e.g. 1920
                // gives 320.
                adjustment = getRealScreenHeight(activity) / 6
            } else if (adjustment < 10) {
                adjustment = 100
            }

            par.height = adjustment

            expandableListView.layoutParams = par

            expandableListView.requestLayout()
        }


        /**
         * Plain http on port 80, https on 443 through TlsSniSocketFactory. Connect and read
         * timeouts are both 5000 ms. The thread-safe manager lets one client serve several
         * threads.
         */
        fun initialise(): DefaultHttpClient {
            val registry = SchemeRegistry()
            registry.register(Scheme("http", PlainSocketFactory(), 80))

            registry.register(Scheme("https", TlsSniSocketFactory(), 443))

            val params = BasicHttpParams()
            HttpConnectionParams.setConnectionTimeout(params, 5000)
            HttpConnectionParams.setSoTimeout(params, 5000)
            val httpClient = DefaultHttpClient(ThreadSafeClientConnManager(params,
                    registry), params)
            httpClient.addRequestInterceptor(HttpHelper.gzipRequestInterceptor)
            httpClient.addResponseInterceptor(HttpHelper.gzipResponseInterceptor)

            return httpClient
        }
        fun initialise(timeout : Int): DefaultHttpClient {
            var timeoutt = timeout
            // Zero or negative falls back to 5000 ms. This matters because 0 would mean no timeout
            // at all to HttpConnectionParams.
            if(timeoutt <=0 ) {
                timeoutt = 5000
            }

            val registry = SchemeRegistry()
            registry.register(Scheme("http", PlainSocketFactory(), 80))

            registry.register(Scheme("https", TlsSniSocketFactory(), 443))

            val params = BasicHttpParams()
            HttpConnectionParams.setConnectionTimeout(params,
                timeoutt)
            HttpConnectionParams.setSoTimeout(params,
                timeoutt)
            val httpClient = DefaultHttpClient(ThreadSafeClientConnManager(params,
                registry), params)
            httpClient.addRequestInterceptor(HttpHelper.gzipRequestInterceptor)
            httpClient.addResponseInterceptor(HttpHelper.gzipResponseInterceptor)

            return httpClient
        }

        fun initialise(httpParameters: HttpParams): DefaultHttpClient {
            val registry = SchemeRegistry()
            registry.register(Scheme("http", PlainSocketFactory(), 80))
            registry.register(Scheme("https", TlsSniSocketFactory(), 443))

            Log.d("bjsUtility: ", "httpParameters: " + httpParameters)
            val params = BasicHttpParams()
            HttpConnectionParams.setConnectionTimeout(params, 5000)
            HttpConnectionParams.setSoTimeout(params, 5000)
            val httpClient = DefaultHttpClient(ThreadSafeClientConnManager(params,
                    registry), params)
            httpClient.addRequestInterceptor(HttpHelper.gzipRequestInterceptor)
            httpClient.addResponseInterceptor(HttpHelper.gzipResponseInterceptor)

            return httpClient
        }

        /**
         * Measures every row at natural size. The list must already have an adapter.
         */
        fun increaseListViewHeightBasedOnChildren(listView: ListView) {
            val adapter = listView.getAdapter()

            val items = adapter.count

            var totalHeight = 0

            for (i in 0 until items) {
                val listItem = adapter.getView(i, null, listView)
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED))

                totalHeight += listItem.measuredHeight
                Log.w("HEIGHT" + i, totalHeight.toString())
            }

            val par = listView.layoutParams
            par.height = totalHeight + listView.dividerHeight * (adapter.count - 1)

            listView.layoutParams = par
            listView.requestLayout()
        }

        /**
         * Shows at most two rows and ignores dividers. Row height comes from the first laid-out
         * child, or 35 dp before layout. E.g. three items with 40 px rows give 80. A null or empty
         * itemList gives height 0.
         */
        fun reduceAppliedRewardListHeight(listView: ListView,
                                          rewardAddAdapter: RewardPointAddAdapter?, itemList: List<RewardEntity>?): ListView? {

            if (rewardAddAdapter == null) return null

            try {
                val items = listView.getCount()

                var totalHeight = 0

                val currentListItemHeight: Int

                if (items > 0 && listView.getChildAt(0) != null) {
                    val listItem = listView.getChildAt(0)
                    currentListItemHeight = listItem.height
                } else {
                    currentListItemHeight = dpToPx(listView.context!!, 35)
                }

                val itemsSize = itemList?.size ?: 0

                if (itemsSize > 0) {
                    if (itemsSize > 2) {
                        totalHeight = currentListItemHeight * 2
                    } else {
                        for (i in 0 until itemsSize) {
                            totalHeight += currentListItemHeight
                        }
                    }
                }

                val par = listView.layoutParams
                par.height = totalHeight

                listView.layoutParams = par
                listView.requestLayout()
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }

            return listView


        }

        /**
         * Base is a third of the last measured height, which is 0 before the first layout. One
         * item gives 160. Three items give 4 × (third + dividers) + 160. Any other count gives
         * third + 160. E.g. measured 300 px with a 2 px divider: one gives 160, two give 260,
         * three give 576.
         */
        fun reduceListViewHeightBasedOnChildren(listView: ListView,
                                                rewardAddAdapter: RewardCouponAdapter?): ListView? {
            if (rewardAddAdapter == null) return null

            val totalHeight = listView.measuredHeight / 3

            var adds = totalHeight

            val items = rewardAddAdapter.count

            when (items) {

                1 -> adds = 0

                3 -> adds = 4 * (totalHeight + listView.dividerHeight * (rewardAddAdapter.count - 1))

                else -> {
                }

            }

            val par = listView.layoutParams
            par.height = adds + 160

            listView.layoutParams = par
            listView.requestLayout()
            return listView
        }


        fun showAlert(msg: String?) {
            try {
                // A null or empty message never shows a dialog.
                if (TextUtils.isEmpty(msg)) return
                if (currentContext == null)
                    // Without a context set by the caller, the application context is used.
                    currentContext = BjsApplication.getContext()

                // This one message is dropped while any alert is still showing, so repeated date
                // checks don't replace the open dialog.
                if (!TextUtils.isEmpty(msg) && msg.equals("Delivery slot not available for selected date. Please select different date.")) {
                    if (commonDialog != null) {
                        if (commonDialog!!.isShowing) {
                            return
                        }
                    }
                }
                // Only one alert is tracked. A showing alert stays up when the new message
                // mentions "valid time"; otherwise it is dismissed before the new one is built.
                if (commonDialog != null && commonDialog!!.isShowing) {
                    if (!TextUtils.isEmpty(msg) && msg!!.contains("valid time")) {
                        return
                    } else {
                        commonDialog!!.dismiss()
                    }
                }
                // Returns when no context exists even after the application fallback.
                if (currentContext == null || TextUtils.isEmpty(msg)) {
                    return
                }
                if (!TextUtils.isEmpty(msg) && !(msg!!).endsWith(".")) {
                    val dialogMessage = msg + "."
                    Log.d("BJsUtility: ", "msg: " + dialogMessage)
                }

                commonDialog = Dialog(currentContext!!)
                commonDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

                commonDialog!!.setContentView(R.layout.common_alert_popup)

                val messageTextView = commonDialog!!.findViewById(R.id.common_message) as TextView

                val title = commonDialog!!.findViewById(R.id.info_title) as TextView

                // Fonts are read from assets on every call; a missing file throws into the catch
                // below.
                title.typeface = Typeface.createFromAsset(currentContext!!.assets, "georgiaz.ttf")

                messageTextView.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Book.ttf")

                val eightDottedLeft = commonDialog!!.findViewById(R.id.imageView2) as ImageView

                val eightDottedRight = commonDialog!!.findViewById(R.id.imageView3) as ImageView

                // A coupon rejection also gets the dotted images on both sides. These fixed
                // messages are centred; others keep the layout's gravity.
                if (!TextUtils.isEmpty(msg) && msg!!.equals("Not a valid coupon", ignoreCase = true)) {

                    eightDottedLeft.setImageResource(R.drawable.eight_dotted_image)
                    eightDottedRight.setImageResource(R.drawable.eight_dotted_image)
                    messageTextView.text = msg
                    messageTextView.gravity = Gravity.CENTER
                } else if (!TextUtils.isEmpty(msg) && msg!!.equals("Please Select Address", ignoreCase = true)) {
                    messageTextView.text = msg
                    messageTextView.gravity = Gravity.CENTER
                } else if (!TextUtils.isEmpty(msg) && msg!!.equals("Please enter the valid Credit Card Number", ignoreCase = true)) {
                    messageTextView.text = msg
                    messageTextView.gravity = Gravity.CENTER
                } else if (!TextUtils.isEmpty(msg) && msg!!.contains("closure") || msg!!.contains("holiday")) {
                    messageTextView.text = msg
                    title.text = currentContext!!.resources.getText(R.string.alert)
                    messageTextView.gravity = Gravity.CENTER
                } else {
                    messageTextView.text = msg
                }
                // ColorDrawable(0) is fully transparent, so only the popup layout's own background
                // is drawn.
                commonDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
                commonDialog!!.show()
                // Not cancelable, so back and outside touches are ignored; only the OK button or
                // the close image dismisses it.
                commonDialog!!.setCancelable(false)
                val dialogButton = commonDialog!!.findViewById(R.id.ok_btn) as Button

                val closeImageView = commonDialog!!.findViewById(R.id.close_imageView_without_title) as ImageView
                dialogButton.typeface = Typeface.createFromAsset(currentContext!!.assets, "Gotham-Bold.ttf")

                // if button is clicked, close the custom dialog
                dialogButton.setOnClickListener { commonDialog?.dismiss() }


                closeImageView.setOnClickListener { commonDialog?.dismiss() }
            } catch (ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }
        }
    }
}
