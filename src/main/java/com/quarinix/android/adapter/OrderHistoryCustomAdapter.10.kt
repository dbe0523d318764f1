package com.quarinix.android.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quarinix.android.bjsentities.HolidayEntity
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment
import com.quarinix.android.bjsrestaurant.BjsShoppingCartFragment
import com.quarinix.android.bjsrestaurant.GO_OrderTypeFragments
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.ReOrderHistoryInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference

/**
 * Adapter for the order history list that also receives callbacks for re-ordering, group orders,
 * delivery time, state lists and order type.
 */
public class OrderHistoryCustomAdapter : BaseAdapter, Refreshlist, CompoundButton.OnCheckedChangeListener,
        DeliveryTimeListener, View.OnLayoutChangeListener, OnGetStateListNamesResponse,
        OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface, OrderTypeInterface {

    lateinit var context: Context
    private var holidayEntityList: List<HolidayEntity?>? = null
    private var msiteid: String? = null
    private var restaurantdialog: Dialog? = null
    private lateinit var fragmentManager: FragmentManager
    private lateinit var fragment: Fragment
    private lateinit var typefacebold: Typeface
    private lateinit var typefaceBook: Typeface
    private var dialog: View? = null
    private var reOrderHistoryInterface: ReOrderHistoryInterface? = null

    /**
     * Notifies the re-order listener before the alert, then re-checks the current date and time
     * against the holiday list. The re-check is skipped while that list is null.
     */
    private fun holidayPopup(mHoliday_Description: String?) {
        if (reOrderHistoryInterface != null) {
            reOrderHistoryInterface!!.onValidateTimeAndDateListener()
        }
        BjsUtility.setCurrentContext(context)
        BjsUtility.showAlert(mHoliday_Description)
        if (holidayEntityList != null) {
            handleHolidayDateTime(holidayEntityList!!, getCurrentlySelectedDate(), getCurrentlySelectedTime(), true)
        }
    }

    /**
     * Null or empty text does nothing. Matching is case-sensitive, so at most one branch runs.
     * Neither transaction is added to the back stack.
     */
    override fun onGroupOrderHistoryItemSelected(cartText: String?) {
        if (!TextUtils.isEmpty(cartText)) {
            if (cartText.equals("GroupItemIsOnCart", false)) {
                Utility.setToggleStatusForGroupOrder(true)
                val fragment = BjsShoppingCartFragment()
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "shoppingcart").commit()
            }
            if (cartText.equals("IndividualItemIsOnCart", false)) {
                // Stores the shopping-cart label as the order type, with the other three fields
                // blank, before the cart opens.
                GroupOrderSharedPreference.SaveShoppingCartOrderType(context, context.resources.getString(R.string.my_order_shopping_cart_text), "", "", "")
                Utility.setToggleStatusForGroupOrder(false)
                val fragment = BjsShoppingCartFragment()
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "shoppingcart").commit()
            }
        }
    }

    // Re-orders directly when a restaurant is selected; otherwise asks the user to find one first.
    private fun myorderpopup(order: Int) {
        // The re-order popup needs a selected site id; without one, the user is offered finding a
        // restaurant or joining a group order.
        if (msiteid != null) {
            showReOrderPopUpDialog(order)
        } else {
            restaurantdialog = Dialog(context)
            // Window features must be requested before setContentView.
            restaurantdialog!!.requestWindowFeature(1)
            restaurantdialog!!.setContentView(R.layout.bjs_orderaheaddialog)
            // Colour 0 is fully transparent, so only the layout's own background shows.
            restaurantdialog!!.window!!.setBackgroundDrawable(ColorDrawable(0) as Drawable?)
            restaurantdialog!!.show()
            // Back and outside taps no longer close the dialog. Only the close icon, cancel or one
            // of the two navigation actions dismiss it.
            restaurantdialog!!.setCancelable(false)
            val btu_cancle = restaurantdialog!!.findViewById<View>(R.id.btu_cancle) as Button
            val btu_findrestaur = restaurantdialog!!.findViewById<View>(R.id.btu_findrestaur) as Button
            val txt_findaddress = restaurantdialog!!.findViewById<View>(R.id.txt_findaddress) as TextView
            val tc = restaurantdialog!!.findViewById<View>(R.id.info_title) as TextView
            tc.typeface = Typeface.createFromAsset(context.assets, "georgiaz.ttf")
            txt_findaddress.setText(R.string.findaddressmessage)
            txt_findaddress.typeface = typefaceBook
            btu_findrestaur.typeface = typefacebold
            btu_cancle.typeface = typefacebold
            val txt_joinbycode = restaurantdialog!!.findViewById<View>(R.id.txt_joinbycode) as TextView
            txt_joinbycode.typeface = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")
            // Guest users never see the join link.
            if (!BjsUtility.isGuestUser(context)) {
                txt_joinbycode.visibility = View.VISIBLE
                txt_joinbycode.setText("or Join A Group Order")
            } else {
                txt_joinbycode.visibility = View.GONE
                txt_joinbycode.setText("")
            }
            // OR keeps the existing paint flags and adds the underline.
            txt_joinbycode.setPaintFlags(txt_joinbycode.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            txt_joinbycode.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The owner flag is cleared before the fragment is created, and the bundle
                    // argument sends it straight to its target screen.
                    GO_OrderTypeFragments.setIsGroupOwnerFlag(false)
                    fragment = GO_OrderTypeFragments()
                    val bundle = Bundle()
                    bundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true)
                    fragment.setArguments(bundle)
                    // Added to the back stack so that Back returns here. The dialog is dismissed
                    // only after the commit is queued.
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment).addToBackStack(null).commit()
                    restaurantdialog!!.dismiss()
                }
            })
            val img_close_cart_multiplier_list = restaurantdialog!!.findViewById<View>(R.id.img_close) as ImageView
            img_close_cart_multiplier_list.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    restaurantdialog!!.dismiss()
                }
            })
            btu_cancle.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    restaurantdialog!!.dismiss()
                }
            })
            btu_findrestaur.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    fragment = BjsLocatorFragment()
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment, "locatorfragment").addToBackStack(null).commit()
                    restaurantdialog!!.dismiss()
                }
            })
        }
    }
}
