package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.whatsnew.BjsDetailsFragment
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import java.util.ArrayList
import java.util.Locale

class BjsMenuItemlistFragment : Fragment() {

    private var mode: String? = null
    private var dialog: Dialog? = null

    private var menuEntity: MenuEntity? = null
    private var notAvailMenuItems = ArrayList<MenuEntity>()



    lateinit var typefaceBold: Typeface
    lateinit var typefacebook: Typeface
    private var typefaceBook: Typeface? = null
    private var notAvailMenu = false
    private var fragment: Fragment? = null
    private var mItemTaxType: String? = null


    // Opens the menu item dialog when a list row is clicked, fills its views and sets up
    // its buttons according to the order mode and item availability.
    private fun navigateOnListItemClick(position: Int,
                                        currentlistMenuitems: ArrayList<MenuEntity>,
                                        notAvailLayoutVisibility: Boolean) {

        if (dialog != null && dialog!!.isShowing) { return }

        if (mode == null) mode = "DINE_IN"
        if (mode!!.equals("Pickup", ignoreCase = true) || mode!!.equals("Pick up", ignoreCase = true)) {
            mode = "Take Out"
        }
        // Any other order mode does nothing
        if (!mode!!.equals("Take Out", ignoreCase = true)
            && !mode!!.equals("Curbside", ignoreCase = true)
            && !mode!!.equals("Delivery", ignoreCase = true)
            && !mode!!.equals("Dine In", ignoreCase = true)
            && !mode!!.equals("DineIn", ignoreCase = true)) {
            return
        }
        if (mode!!.equals("Dine In", ignoreCase = true) || mode!!.equals("DineIn", ignoreCase = true)) {
            if (dialog != null && dialog!!.isShowing) { return }
            menuEntity = if (BjsDetailsFragment.sIsFromWhatsNewScreen) {
                getItem(currentlistMenuitems)
            } else {
                currentlistMenuitems[position]
            }
            dialog = Dialog(activity!!)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setContentView(R.layout.bjs_menuitemdialog)
            dialog!!.setCancelable(false)
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }

            val imageView: ImageView = dialog!!.findViewById(R.id.img_menuitem)
            val tvtitle: TextView = dialog!!.findViewById(R.id.txt_menuitemtitle)
            val tvdesc: TextView = dialog!!.findViewById(R.id.txt_menuitemdesc)
            val tvprice: TextView = dialog!!.findViewById(R.id.txt_menuitemprice)
            val ivselect: ImageView = dialog!!.findViewById(R.id.img_menuitemselect)
            val ivUnselect: ImageView = dialog!!.findViewById(R.id.img_menuitemunselect)
            val ivclose: ImageView = dialog!!.findViewById(R.id.close_img_view)

            /* Popup Not available Layout*/
            val popupNotAvailLayout: RelativeLayout = dialog!!.findViewById(R.id.popupNotAvailLayout)
            val tvPopupNotAvailText: TextView = dialog!!.findViewById(R.id.popup_not_avail_text)
            if (checkItemIsNotAvailable(menuEntity, mode)) {
                val popupNotAvailText = String.format(resources.getString(R.string.not_available_popup),
                    mode!!
                        .lowercase(Locale.getDefault()))
                tvPopupNotAvailText.text = popupNotAvailText
            } else {
                val popupNotAvailText = String.format(resources.getString(R.string.not_recommended_popup), mode!!
                    .lowercase(Locale.getDefault()))
                tvPopupNotAvailText.text = popupNotAvailText
            }
            val notAvailPopupIcon: ImageView = dialog!!.findViewById(R.id.info_icon_popup) as ImageView
            tvdesc.movementMethod = ScrollingMovementMethod.getInstance()
            //Not Available menu
            val notAvailTimeLayout: LinearLayout = dialog!!.findViewById(R.id.time_not_avail_layout)
            val tvAvailableDayTime: TextView = dialog!!.findViewById(R.id.not_avail_text)
            tvAvailableDayTime.text = menuEntity!!.availableDayTimeMsg
            val notAvailTimeIcon: ImageView = dialog!!.findViewById(R.id.time_info_icon) as ImageView

            val calorieCountTv: TextView = dialog!!.findViewById(R.id.calorie_count_tv)
            val calorieSliceCountTv: TextView = dialog!!.findViewById(R.id.calorie_slice_count_tv)
            val calorieDisclaimerTv: TextView = dialog!!.findViewById(R.id.calorie_disclaimer_tv)

            tvtitle.typeface = typefaceBold
            tvdesc.typeface = typefacebook
            tvprice.typeface = typefaceBold

            //items calories
            calorieCountTv.typeface = typefaceBook
            calorieSliceCountTv.typeface = typefaceBook
            calorieDisclaimerTv.typeface = typefaceBook

            // Show or hide the item calories
            if (TextUtils.isEmpty(menuEntity!!.itemCalories) ||
                "0".equals(menuEntity!!.itemCalories, ignoreCase = true)) {
                calorieCountTv.visibility = View.GONE
                calorieSliceCountTv.visibility = View.GONE
                calorieDisclaimerTv.visibility = View.GONE
            } else {
                calorieCountTv.text = menuEntity!!.itemCalories + " Calories*"
                if (!TextUtils.isEmpty(menuEntity!!.itemNutritionNotes)) {
                    calorieSliceCountTv.text = menuEntity!!.itemNutritionNotes
                } else {
                    calorieSliceCountTv.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(menuEntity!!.itemDisclaimer)) {
                    calorieDisclaimerTv.text = menuEntity!!.itemDisclaimer
                } else {
                    calorieDisclaimerTv.visibility = View.GONE
                }

            }


            // Show the not available popup only when needed
            if (notAvailLayoutVisibility || checkItemIsNotAvailable(menuEntity, mode)) {
                popupNotAvailLayout.visibility = View.VISIBLE
                notAvailMenu = true
            } else {
                popupNotAvailLayout.visibility = View.GONE
                notAvailMenu = false
            }

            if (!TextUtils.isEmpty(menuEntity!!.itemDisclaimer)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvtitle.text = Html.fromHtml(menuEntity!!.itemName + "&dagger;", Html.FROM_HTML_MODE_LEGACY)
                } else {
                    tvtitle.text = Html.fromHtml(menuEntity!!.itemName + "&dagger;")
                }
            } else {
                tvtitle.text = menuEntity!!.itemName;
            }
            tvdesc.text = menuEntity!!.itemDesc

            if (menuEntity != null && !TextUtils.isEmpty(menuEntity!!.availableDayTime)) {
                if (!BjsUtility.Companion.getInstance()!!.checkMenuTimeRange(context!!, menuEntity!!.availableDayTime)) {
                    notAvailTimeLayout.visibility = View.VISIBLE
                } else {
                    notAvailTimeLayout.visibility = View.GONE
                }
            } else {
                notAvailTimeLayout.visibility = View.GONE
            }

            // Item not available layout is visible then set visibility of top separator
            if (popupNotAvailLayout.visibility == View.VISIBLE && notAvailTimeLayout.visibility == View.VISIBLE) {
                popupNotAvailLayout.setBackgroundResource(R.drawable.popup_border_grey_divider)
            }
            var itemprice = menuEntity!!.itemPrice
            val ind = itemprice!!.indexOf(".")
            if (ind > -1) { itemprice = itemprice.substring(0, minOf(ind + 3, itemprice.length)) }
            tvprice.text = "$" + itemprice

            PicassoTrustAll.getInstance()!!.load(menuEntity!!.itemImageURL).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.menu_placeholder)
                .error(R.drawable.menu_placeholder).into(imageView)

            if (menuEntity!!.itemAvailabilityTemp != null
                && menuEntity!!.itemAvailabilityTemp.equals("1", ignoreCase = true)) {
                ivselect.visibility = View.VISIBLE
                ///code to disbale the add item button if beyond available time
                if (menuEntity != null) {
                    if (!TextUtils.isEmpty(menuEntity!!.availableDayTime)
                        && !BjsUtility.Companion.getInstance()!!.checkMenuTimeRange(context!!, menuEntity!!.availableDayTime)) {
                        ivselect.setImageResource(R.drawable.select_disabled)
                        ivselect.isEnabled = false
                    } else if (checkItemIsNotAvailable(menuEntity, mode)) {
                        ivselect.setImageResource(R.drawable.select_disabled)
                        ivselect.isEnabled = false
                    } else {
                        ivselect.setImageResource(R.drawable.select)
                    }
                } else {
                    ivselect.setImageResource(R.drawable.select)
                }
                ivUnselect.visibility = View.GONE
                ivselect.setOnClickListener { v ->
                    Companion.setStageflagformenulist(false)
                    val menuitemid: String? = getMenuEntity()!!.itemId
                    val fragment = BjsCustomisationFragment()
                    val mybundle = Bundle()
                    mybundle.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true)
                    mybundle.putString("MENUITEMID", menuitemid)
                    mybundle.putString("ItemName", getMenuEntity()!!.itemName)
                    mybundle.putString("ItemPrice", getMenuEntity()!!.itemPrice)
                    mybundle.putString("SizeCatId", Companion.getSizecatid())
                    mybundle.putString("SizeCatName", Companion.getSizecatname())
                    mybundle.putInt("SCITEMID", 0)
                    mybundle.putString("SIZECATPLU", Companion.getSizeCatPlu())
                    mybundle.putString("ItemImage", getMenuEntity()!!.itemImageURL)
                    val bjsApplicationClass = BjsApplication.getInstance()
                    bjsApplicationClass!!.setIscombo("notcombo")
                    mybundle.putBoolean("NotAvailMenu", notAvailMenu)
                    if (notAvailMenu) {
                        mybundle.putString("NotAvailShortMsg", notAvailMenuItems[0].orderTypeAvailableShortMsg)
                        mybundle.putString("NotAvailMsg", notAvailMenuItems[0].orderTypeAvailableMsg)
                    }
                    mybundle.putString("ItemCalories", getMenuEntity()!!.itemCalories)
                    mybundle.putString("SubAttrCalories", getMenuEntity()!!.subAttrCalories)
                    mybundle.putString("ItemNutritionNotes", getMenuEntity()!!.itemNutritionNotes)
                    mybundle.putString("AttrCalories", getMenuEntity()!!.attrCalories)
                    mybundle.putString("ItemDisclaimer", getMenuEntity()!!.itemDisclaimer)
                    if (BjsDetailsFragment.sIsFromWhatsNewScreen) {
                        mybundle.putBoolean("FromWhatsNew", true)
                        BjsDetailsFragment.sIsFromWhatsNewScreen = false
                    }
                    fragment.arguments = mybundle
                    fragmentManager!!.beginTransaction().replace(
                        R.id.frame_container,
                            fragment, activity!!.resources.getString(R.string.customization_fragment)).addToBackStack(null)
                        .commit()
                    dialog!!.dismiss()
                }
            } else {
                ivselect.visibility = View.GONE
                ivUnselect.visibility = View.VISIBLE
            }
            ivclose.setOnClickListener { v ->
                BjsDetailsFragment.sIsFromWhatsNewScreen = false
                dialog!!.dismiss()
            }
            notAvailPopupIcon.setOnClickListener { showNotAvailInfoPopup(getMenuEntity()) }
            notAvailTimeIcon.setOnClickListener { showNotAvailInfoDialog(getMenuEntity()) }
            return
        }


        // Alcohol items item
        val alcoholItemContext: String = mItemTaxType!!.trim { it <= ' ' }

        if (!alcoholItemContext.equals("Food", ignoreCase = true)) {
            BjsUtility.Companion.setCurrentContext(activity!!)
            BjsUtility.Companion.showAlertWithNoJustifiedText("We apologize, alcohol items are only available for Dine In.")
            return
        }

        // Food items item
        menuEntity = if (BjsDetailsFragment.sIsFromWhatsNewScreen) {
            getItem(currentlistMenuitems)
        } else {
            currentlistMenuitems[position]
        }
        dialog = Dialog(activity!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setContentView(R.layout.bjs_menuitemdialog)
        dialog!!.setCancelable(false)
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }

        val imageView: ImageView = dialog!!.findViewById(R.id.img_menuitem)
        val tvtitle: TextView = dialog!!.findViewById(R.id.txt_menuitemtitle)
        val tvdesc: TextView = dialog!!.findViewById(R.id.txt_menuitemdesc)
        val tvprice: TextView = dialog!!.findViewById(R.id.txt_menuitemprice)
        val ivselect: ImageView = dialog!!.findViewById(R.id.img_menuitemselect)
        val ivUnselect: ImageView = dialog!!.findViewById(R.id.img_menuitemunselect)
        val ivclose: ImageView = dialog!!.findViewById(R.id.close_img_view)

        val popupNotAvailLayout: RelativeLayout = dialog!!.findViewById(R.id.popupNotAvailLayout)
        val calorieCountTv: TextView = dialog!!.findViewById(R.id.calorie_count_tv)
        val calorieSliceCountTv: TextView = dialog!!.findViewById(R.id.calorie_slice_count_tv)
        val calorieDisclaimerTv: TextView = dialog!!.findViewById(R.id.calorie_disclaimer_tv)

        // items calories
        calorieCountTv.typeface = typefaceBook
        calorieSliceCountTv.typeface = typefaceBook
        calorieDisclaimerTv.typeface = typefaceBook

        // Show or hide the item calories
        if (TextUtils.isEmpty(menuEntity!!.itemCalories) ||
            "0".equals(menuEntity!!.itemCalories, ignoreCase = true)) {
            calorieCountTv.visibility = View.GONE
            calorieSliceCountTv.visibility = View.GONE
            calorieDisclaimerTv.visibility = View.GONE
        } else {
            calorieCountTv.text = menuEntity!!.itemCalories + " Calories*"
            if (!TextUtils.isEmpty(menuEntity!!.itemNutritionNotes)) {
                calorieSliceCountTv.text = menuEntity!!.itemNutritionNotes
            } else {
                calorieSliceCountTv.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(menuEntity!!.itemDisclaimer)) {
                calorieDisclaimerTv.text = menuEntity!!.itemDisclaimer
            } else {
                calorieDisclaimerTv.visibility = View.GONE
            }
        }


        val tvPopupNotAvailText: TextView = dialog!!.findViewById(R.id.popup_not_avail_text)
        if (checkItemIsNotAvailable(menuEntity, mode)) {
            val popupNotAvailText = String.format(resources.getString(R.string.not_available_popup), mode)
            tvPopupNotAvailText.text = popupNotAvailText
        } else {
            val popupNotAvailText = String.format(resources.getString(R.string.not_recommended_popup), mode)
            tvPopupNotAvailText.text = popupNotAvailText
        }
        val notAvailPopupIcon: ImageView = dialog!!.findViewById(R.id.info_icon_popup) as ImageView
        tvdesc.movementMethod = ScrollingMovementMethod.getInstance()

        // Not Available layout
        val notAvailTimeLayout: LinearLayout = dialog!!.findViewById(R.id.time_not_avail_layout)
        val tvAvailableDayTime: TextView = dialog!!.findViewById(R.id.not_avail_text)
        tvAvailableDayTime.text = menuEntity!!.availableDayTimeMsg
        val notAvailTimeIcon: ImageView = dialog!!.findViewById(R.id.time_info_icon) as ImageView

        tvtitle.typeface = typefaceBold
        tvdesc.typeface = typefacebook
        tvprice.typeface = typefaceBold

        // Add a dagger to the title when the item has a disclaimer
        if (!TextUtils.isEmpty(menuEntity!!.itemDisclaimer)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvtitle.text = Html.fromHtml(menuEntity!!.itemName + "&dagger;", Html.FROM_HTML_MODE_LEGACY)
            } else {
                tvtitle.text = Html.fromHtml(menuEntity!!.itemName + "&dagger;")
            }
        } else {
            tvtitle.text = menuEntity!!.itemName
        }
        tvdesc.text = menuEntity!!.itemDesc

        // Show the not available popup only when needed
        if (notAvailLayoutVisibility || checkItemIsNotAvailable(menuEntity, mode)) {
            popupNotAvailLayout.visibility = View.VISIBLE
            notAvailMenu = true
        } else {
            popupNotAvailLayout.visibility = View.GONE
            notAvailMenu = false
        }
        if (menuEntity != null && !TextUtils.isEmpty(menuEntity!!.availableDayTime)) {
            if (!BjsUtility.Companion.getInstance()!!.checkMenuTimeRange(context!!, menuEntity!!.availableDayTime)) {
                notAvailTimeLayout.visibility = View.VISIBLE
            } else {
                notAvailTimeLayout.visibility = View.GONE
            }
        } else {
            notAvailTimeLayout.visibility = View.GONE
        }

        // Item not available layout is visible then set visibility of top separator
        if (popupNotAvailLayout.visibility == View.VISIBLE && notAvailTimeLayout.visibility == View.VISIBLE) {
            popupNotAvailLayout.setBackgroundResource(R.drawable.popup_border_grey_divider)
        }

        var itemprice = menuEntity!!.itemPrice
        val ind = itemprice!!.indexOf(".")
        if (ind > -1) { itemprice = itemprice.substring(0, minOf(ind + 3, itemprice.length)) }
        tvprice.text = "$" + itemprice

        PicassoTrustAll.getInstance()!!.load(menuEntity!!.itemImageURL).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.menu_placeholder)
            .error(R.drawable.menu_placeholder).into(imageView)
        if (menuEntity!!.itemAvailabilityTemp.equals("1", ignoreCase = true)) {
            ivselect.visibility = View.VISIBLE
            //code to disbale the add item button if beyond available time
            if (menuEntity != null && !TextUtils.isEmpty(menuEntity!!.availableDayTime)
                && !BjsUtility.Companion.getInstance()!!.checkMenuTimeRange(context!!, menuEntity!!.availableDayTime)) {
                ivselect.setImageResource(R.drawable.select_disabled)
                ivselect.isEnabled = false
            } else if (checkItemIsNotAvailable(menuEntity, mode)) {
                ivselect.setImageResource(R.drawable.select_disabled)
                ivselect.isEnabled = false
            } else {
                ivselect.setImageResource(R.drawable.select)
            }
            ivUnselect.visibility = View.GONE
            ivselect.setOnClickListener { v ->
                Companion.setStageflagformenulist(false)
                val menuitemid: String? = getMenuEntity()!!.itemId
                val fragment = BjsCustomisationFragment()
                val mybundle = Bundle()
                mybundle.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true)
                mybundle.putString("MENUITEMID", menuitemid)
                mybundle.putString("ItemName", getMenuEntity()!!.itemName)
                mybundle.putString("ItemPrice", getMenuEntity()!!.itemPrice)
                mybundle.putString("ItemImage", getMenuEntity()!!.itemImageURL)
                mybundle.putString("SizeCatId", Companion.getSizecatid())
                mybundle.putString("SizeCatName", Companion.getSizecatname())
                mybundle.putInt("SCITEMID", 0)
                mybundle.putString("SIZECATPLU", Companion.getSizeCatPlu())
                mybundle.putString("EDIT_COMBO", "")
                mybundle.putBoolean("NotAvailMenu", notAvailMenu)
                mybundle.putString("ItemCalories", getMenuEntity()!!.itemCalories)
                mybundle.putString("SubAttrCalories", getMenuEntity()!!.subAttrCalories)
                mybundle.putString("ItemNutritionNotes", getMenuEntity()!!.itemNutritionNotes)
                mybundle.putString("AttrCalories", getMenuEntity()!!.attrCalories)
                mybundle.putString("ItemDisclaimer", getMenuEntity()!!.itemDisclaimer)
                if (notAvailMenu) {
                    mybundle.putString("NotAvailShortMsg", notAvailMenuItems[0].orderTypeAvailableShortMsg)
                    mybundle.putString("NotAvailMsg", notAvailMenuItems[0].orderTypeAvailableMsg)
                }
                val bjsApplicationClass = BjsApplication.getInstance()
                bjsApplicationClass!!.setIscombo("notcombo")
                if (BjsDetailsFragment.sIsFromWhatsNewScreen) {
                    mybundle.putBoolean("FromWhatsNew", true)
                    BjsDetailsFragment.sIsFromWhatsNewScreen = false
                }
                fragment.arguments = mybundle
                fragmentManager!!.beginTransaction()
                    .replace(
                        R.id.frame_container,
                        fragment,
                        activity!!.resources.getString(R.string.customization_fragment)
                    ).addToBackStack(null).commit()
                dialog!!.dismiss()
            }
        } else {
            ivselect.visibility = View.GONE
            ivUnselect.visibility = View.VISIBLE
        }
        ivclose.setOnClickListener { v ->
            dialog!!.dismiss()
            BjsDetailsFragment.sIsFromWhatsNewScreen = false
        }
        notAvailPopupIcon.setOnClickListener { showNotAvailInfoPopup(getMenuEntity()) }
        notAvailTimeIcon.setOnClickListener { showNotAvailInfoDialog(getMenuEntity()) }

        return
    }


}
