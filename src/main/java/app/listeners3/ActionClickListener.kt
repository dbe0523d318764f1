/*
 * Routes taps on the item detail screen's buttons to one action chosen by the mode given at
 * construction. The listener keeps no state of its own: it reads and writes fields of the
 * ItemDetailFragment it holds. Most modes act at once, by popping the back stack, stepping the
 * quantity and repricing, copying text to the clipboard, or sending a message. Two paths build
 * large argument bundles from the fragment's combo lists and swap a combo fragment into the
 * full-screen container on the back stack. The save mode first writes order type, site, date, time
 * and, for delivery, the address into preferences. It then shows a favorites dialog or bottom
 * sheet, or starts one of the fragment's save tasks when a network is available.
 */
package app.listeners3

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.click.ComboEditFragment
import app.listeners2.DialogDismissListener
import app.ui.MenuPrefs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment
import com.quarinix.android.bjsrestaurant.ItemDetailFragment
import com.quarinix.android.bjsrestaurant.MenuItemsFragment
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.AppUtils.AppUtilsHelper
import com.quarinix.android.utils.PreferenceStore
import java.io.IOException
import java.util.Locale
import java.util.logging.Level

/**
 * Click listener for the buttons of the item detail screen; the mode selects the action.
 */
class ActionClickListener(
    private val fragment: ItemDetailFragment,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Codes 0 to 7 each select one branch in onClick. Any other int passed as mode falls to the
     * else branch, which opens the combo edit screen.
     */
    companion object {
        const val MODE_COMBO_CHANGE = 0
        const val MODE_CLOSE = 1
        const val MODE_SAVE = 2
        const val MODE_QUANTITY_INCREMENT = 3
        const val MODE_COPY_NUTRITION = 4
        const val MODE_INFO = 5
        const val MODE_COMBO_EDIT = 6
        const val MODE_QUANTITY_DECREMENT = 7
    }

    /**
     * Dispatches on the fixed mode once per tap. Most branches dereference fragment members with
     * !!, so the fragment must be attached and its views bound when a tap arrives. Only the else
     * branch catches Exception, and the save path catches only around starting its tasks.
     */
    override fun onClick(view: View) {
        when (mode) {
            // hasChanges copies the toggle's checked state at tap time. saveOrderAndShowDialog
            // later reads it to choose between showing a favorites dialog and saving straight
            // away.
            MODE_COMBO_CHANGE -> fragment.hasChanges = fragment.favoriteToggle!!.isChecked
            MODE_CLOSE -> {
                // Pops only when the back stack has entries, so a tap with an empty stack does
                // nothing.
                if (fragment.activity!!.supportFragmentManager.backStackEntryCount != 0) {
                    fragment.activity!!.supportFragmentManager.popBackStack()
                }
            }
            MODE_SAVE -> saveOrderAndShowDialog(view)
            MODE_QUANTITY_INCREMENT -> {
                // The test runs before the increment, so the count can reach 11. At 10 the test
                // passes and it becomes 11; at 11 it stays. refreshPrice runs on every tap, even
                // when the value did not change.
                if (fragment.quantity <= 10) fragment.quantity++
                fragment.refreshPrice()
            }
            MODE_COPY_NUTRITION -> {
                // Joins both texts with a newline when both are non-empty, and otherwise copies
                // whichever one has text. With neither, nothing is copied. TextUtils.isEmpty
                // treats null and an empty string alike.
                if (!TextUtils.isEmpty(fragment.mynutrition) && !TextUtils.isEmpty(fragment.comboLabel2)) {
                    AppUtilsHelper.copyToClipboard(fragment.mynutrition + "\n" + fragment.comboLabel2)
                } else if (!TextUtils.isEmpty(fragment.mynutrition)) {
                    AppUtilsHelper.copyToClipboard(fragment.mynutrition)
                } else if (!TextUtils.isEmpty(fragment.comboLabel2)) {
                    AppUtilsHelper.copyToClipboard(fragment.comboLabel2)
                }
            }
            MODE_INFO -> {
                // The shared context on AppUtils is set from the fragment before the helper's
                // sendMessage calls below.
                AppUtils.appContext = fragment.context!!
                // Either temp or item being empty switches to a fixed title and the formatted
                // resource string. A null value for either throws at the !! rather than counting
                // as empty.
                if (fragment.temp!!.isEmpty() || fragment.item!!.isEmpty()) {
                    val msg = fragment.resources.getString(R.string.not_recommend_msg)
                    // The order type goes in as the format argument in lower case under the
                    // default locale, so an order type of Delivery is passed as delivery.
                    AppUtilsHelper.sendMessage("Not Recommended Items", String.format(msg, fragment.orderType.lowercase(Locale.getDefault())))
                } else {
                    AppUtilsHelper.sendMessage(fragment.temp!!, fragment.item!!)
                }
            }
            MODE_COMBO_EDIT -> {
                // saveComboItems is called before the application's combo bundle is read for its
                // COMBOPRICE string.
                fragment.saveComboItems()
                val tempValue = BjsApplication.getInstance()!!.combo!!.getString("COMBOPRICE")
                // comboName now holds that COMBOPRICE value and is passed under both COMBOPRICE
                // and ItemPrice below.
                fragment.comboName = tempValue
                val comboFragment: Fragment = ComboSpecialFragment()
                // Key names here must match what the receiving fragment reads from its arguments.
                // Both IsFromComboSummary and IsFromSelectDifferentItem are always true on this
                // path.
                val args = Bundle()
                args.putStringArrayList("Selectedids", fragment.attributeList2)
                args.putStringArrayList("ComboPriceType", fragment.attributeOptions)
                args.putStringArrayList("Combocatid", fragment.comboItemList)
                args.putString("ComboCatIdName", fragment.comboCatIdName)
                args.putString("ComboName", fragment.categoryName)
                args.putBoolean("IsFromComboSummary", true)
                args.putBoolean("IsFromSelectDifferentItem", true)
                args.putInt("position", fragment.extraCount)
                args.putStringArrayList("ComboCatPick", fragment.attributeCategories)
                args.putString("Save changes", "Update")
                args.putString("Comboid", fragment.comboCategoryId)
                args.putString("catid", fragment.comboName2)
                args.putStringArrayList("ComboCatQty", fragment.comboCatQtys)
                args.putString("ISFROMCOMBOITEM", "ISFROMCOMBOITEM")
                args.putString("COMBOPRICE", fragment.comboName)
                args.putString("ItemPrice", fragment.comboName)
                // This value comes from the static ItemDetailFragment.quantity2, not from the
                // instance's quantity field.
                args.putInt("replacing_combo_scitemid", ItemDetailFragment.quantity2)
                args.putBoolean("combo_is_choose_different_item", true)
                comboFragment.arguments = args
                // replace followed by addToBackStack lets back navigation return to this detail
                // screen. The COMBO_TAG string serves both as the fragment tag and as the back
                // stack entry name.
                val fragmentTransaction: FragmentTransaction = fragment.fragmentManager!!.beginTransaction()
                fragmentTransaction.replace(R.id.full_screen_container, comboFragment, fragment.getString(R.string.COMBO_TAG))
                fragmentTransaction.addToBackStack(fragment.getString(R.string.COMBO_TAG))
                fragmentTransaction.commit()
            }
            MODE_QUANTITY_DECREMENT -> {
                // A quantity above 1 drops by one, so 2 becomes 1, while 1 or less is left as it
                // is. refreshPrice still runs every time.
                if (fragment.quantity > 1) fragment.quantity--
                fragment.refreshPrice()
            }
            else -> {
                // One catch of Exception covers this whole path. Any failure, including a null hit
                // by !! or a bad list index, is logged at INFO and stops the remaining steps.
                // Steps already done are not undone.
                try {
                    // When choosing a different item with a positive replacingScItemId, both the
                    // edit-combo detail rows and the menu item rows for that id are deleted first.
                    // Both deletions stand even if a later step throws.
                    if (fragment.isChooseDifferentItem && fragment.replacingScItemId > 0) {
                        fragment.menuList!!.deleteEditComboDetailItemByScItemId(Integer.toString(fragment.replacingScItemId))
                        fragment.menuList!!.deleteMenuItemsByScItemId(Integer.toString(fragment.replacingScItemId))
                    }
                    // Hides the soft keyboard using the tapped view's window token before the next
                    // screen or task starts.
                    val imm = fragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)

                    // A customerCode of exactly Comboyouorder skips the edit screen and saves at
                    // once, which needs a network. Any other code builds the combo edit screen.
                    if (fragment.customerCode == "Comboyouorder") {
                        if (AppUtilsHelper.isNetworkAvailable(fragment.activity!!)) {
                            // execute runs this AsyncTask on the default serial executor with the
                            // item id as its single parameter.
                            fragment.SaveComboTask(false).execute(fragment.itemId)
                        } else {
                            AppUtilsHelper.showNoNetworkDialog(fragment.activity!!)
                        }
                    } else {
                        var instructions: String? = null
                        // Only a non-empty field sets instructions. Characters at or below space
                        // are trimmed from both ends, so "  no ice " becomes "no ice", and an
                        // all-blank field becomes "". The trimmed text is also set on comboData
                        // before comboData goes into the bundle.
                        if (fragment.specialInstructionsField!!.text.isNotEmpty()) {
                            val spinstr = fragment.specialInstructionsField!!.text.toString()
                            val specialInstruction = spinstr.trim { it <= ' ' }
                            instructions = specialInstruction
                            fragment.comboData!!.specialInstruction = specialInstruction
                        }
                        // A fresh ComboEditFragment is created on every tap and kept on the
                        // fragment as loader.
                        fragment.loader = ComboEditFragment()
                        val args = Bundle()
                        // Some values go under two keys: comboUpPrice as comboItemUpCharge and
                        // combo_up_price, and item as ComboCatidName and comboItem.
                        args.putString("ComboCatid", fragment.comboName2)
                        args.putString("ComboCatidName", fragment.item)
                        args.putStringArrayList("Selectedids", fragment.attributeList2)
                        args.putStringArrayList("ComboCatPick", fragment.attributeCategories)
                        args.putStringArrayList("ComboPriceType", fragment.attributeOptions)
                        args.putStringArrayList("combo_list", fragment.comboItemList)
                        args.putString("comboItemUpCharge", fragment.comboUpPrice)
                        args.putString("Comboid", fragment.comboCategoryId)
                        args.putString("itemCatName", ItemDetailFragment.itemCategoryName)
                        args.putStringArrayList("ComboCatQty", fragment.comboCatQtys)
                        // selectedIndex2 is both the page to show and the index into comboCatQtys
                        // for editComboCatQty. An index past the list's end throws and is caught
                        // by the outer handler.
                        args.putInt("ShowPage", fragment.selectedIndex2)
                        args.putInt("ItemQuantity", fragment.quantity)
                        args.putString("editComboCatQty", fragment.comboCatQtys!![fragment.selectedIndex2])
                        args.putString("MENUITEMID", fragment.itemId)
                        args.putString("current_spl_instruction", instructions)
                        // comboData goes in as a Serializable, carrying any special instruction
                        // set above.
                        args.putSerializable("combo_detail", fragment.comboData)
                        args.putString("SizeCatName", fragment.extraNoteLabel)
                        args.putString("SIZECATPLU", fragment.extraNoteText)
                        args.putString("SizeCatId", fragment.noteText)
                        args.putString("ShoppingSpecialInstructions", fragment.itemDescription)
                        args.putString("COMBOIMAGEURL", fragment.comboImageUrl)
                        args.putString("ComboName", fragment.categoryName)
                        args.putString("combo_up_price", fragment.comboUpPrice)
                        args.putString("comboItem", fragment.item)
                        // comboitemPrice is always present: a null or empty formattedPrice is
                        // stored as an empty string.
                        if (!TextUtils.isEmpty(fragment.formattedPrice)) {
                            args.putString("comboitemPrice", fragment.formattedPrice)
                        } else {
                            args.putString("comboitemPrice", "")
                        }
                        args.putString("ComboItemid", fragment.comboItemId)
                        // This inner catch handles only IOException from buildAttrXml. When it
                        // fires, NoInsertData, the replace fields and WRITEXML are left out, but
                        // the rest of the bundle is still built and the screen still opens.
                        try {
                            fragment.attrXml = fragment.buildAttrXml()
                            // The confirm button's label selects edit or insert. A label equal to
                            // the update string sets NoInsertData to true and takes
                            // editingScItemId from the static quantity2. editComboCatQty is put
                            // again with the same value as before.
                            if (fragment.confirmButton!!.text == fragment.getString(R.string.update)) {
                                fragment.confirmButton!!.typeface = fragment.typeface
                                args.putBoolean("NoInsertData", true)
                                args.putInt("editingScItemId", ItemDetailFragment.quantity2)
                                args.putString("editComboCatQty", fragment.comboCatQtys!![fragment.selectedIndex2])
                            } else {
                                args.putBoolean("NoInsertData", false)
                            }
                            // fromSelectDifferentItem is put only when isMultiSelect is true, so
                            // its stored value is always true.
                            if (fragment.isMultiSelect) {
                                args.putBoolean("fromSelectDifferentItem", fragment.isMultiSelect)
                                args.putInt("replacingScItemId", fragment.replacingScItemId)
                            }
                            args.putString("WRITEXML", fragment.attrXml)
                        } catch (e: IOException) {
                            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                        }
                        args.putString("ItemCalories", fragment.itemCalories)
                        args.putString("ItemNutritionNotes", fragment.mynutrition)
                        args.putString("ItemDisclaimer", fragment.comboLabel2)
                        args.putString("cat_id", fragment.attrKey)
                        args.putString("combo_cat_pick_type", fragment.attributeSummary)
                        args.putInt("is_item_auto_selected", 0)
                        fragment.loader!!.arguments = args
                        // The transaction runs only if loader is not yet added. It replaces the
                        // detail screen in the full-screen container and records a ComboEditTag
                        // back stack entry.
                        if (!fragment.loader!!.isAdded) {
                            val fragmentTransaction = fragment.fragmentManager!!.beginTransaction()
                            fragmentTransaction.replace(R.id.full_screen_container, fragment.loader!!, "ComboEditTag")
                            fragmentTransaction.addToBackStack("ComboEditTag")
                            fragmentTransaction.commit()
                        }
                    }
                } catch (e: Exception) {
                    fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
            }
        }
    }

    // Stores the unfinished order, then shows a dialog or saves the item depending on the order type
    private fun saveOrderAndShowDialog(view: View) {
        // Clears the static Recipt flag and marks the order updated on the application singleton
        // first. Both happen on every save tap, whichever branch follows.
        MenuItemsFragment.Recipt = false
        BjsApplication.getInstance()!!.orderUpdated = true

        // The seekbar value from the Memory preferences, defaulting to "1" when absent, is saved
        // again with null for the other three arguments.
        val preSeekData = fragment.activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE)
        val seekBarPos = preSeekData.getString("seekbar", "1")
        PreferenceStore.saveSeekbarTimeDate(fragment.activity!!, seekBarPos, null, null, null)
        fragment.activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("email", null)

        // Hides the keyboard before any dialog or task appears, using the tapped view's token.
        val `in` = fragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        `in`.hideSoftInputFromWindow(view.windowToken, 0)
        val orderdate = fragment.activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("orderdate", null)
        val ordetime = fragment.activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("ordertime", null)
        // OrderType and siteid default to empty strings, so these !! do not throw for a missing
        // key. An empty order type then matches neither Delivery nor Dine In below.
        val selectedTypeOrder1 = fragment.activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("OrderType", "")!!
        val selectedSiteIddd = fragment.activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("siteid", "")!!
        val preferences: SharedPreferences = MenuPrefs.prefs()
        // This editor collects the UF entries and is applied only after the delivery block. The
        // delivery entries therefore go through their own editor and are applied first.
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString("UFORDERTYPE", selectedTypeOrder1)
        editor.putString("UFSITEID", selectedSiteIddd)
        // orderdate and ordertime have no default, so a missing key passes null here, which
        // removes that UF entry. This method has no catch around it.
        editor.putString("UFDATE", orderdate)
        editor.putString("UFTIME", ordetime)
        Log.d("CategoryFetcher", "UnFinesh order saved ::siteid : $selectedSiteIddd mode:: $selectedTypeOrder1 Date: $orderdate Time :$ordetime")
        // Delivery matches in any case, such as DELIVERY or delivery. Each address part from
        // OrderHelper is replaced by an empty string when null before it is stored.
        if (selectedTypeOrder1.equals("Delivery", ignoreCase = true)) {
            var selectedaddress = OrderHelper.getSelectedAddress()
            if (selectedaddress == null) selectedaddress = ""
            var addresstwo = OrderHelper.getAddressTwo()
            if (addresstwo == null) addresstwo = ""
            var selectedCity = OrderHelper.getSelectedCity()
            if (selectedCity == null) selectedCity = ""
            var selectedState = OrderHelper.getSelectedState()
            if (selectedState == null) selectedState = ""
            var selectedZipcode = OrderHelper.getSelectedZipcode()
            if (selectedZipcode == null) selectedZipcode = ""
            var selectedPhone = OrderHelper.getSelectedPhone()
            if (selectedPhone == null) selectedPhone = ""
            val preference2: SharedPreferences = MenuPrefs.prefs()
            val deliveryEditor = preference2.edit()
            deliveryEditor.putString("SelctedAddress", selectedaddress)
            deliveryEditor.putString("addressTwo", addresstwo)
            deliveryEditor.putString("SelectedCity", selectedCity)
            deliveryEditor.putString("SelectedState", selectedState)
            deliveryEditor.putString("zipcode", selectedZipcode)
            deliveryEditor.putString("selectedphone", selectedPhone)
            deliveryEditor.apply()

            // The bundle re-reads the six delivery keys through MenuPrefs, with empty-string
            // defaults. It is then stored as pendingExtras on the application singleton.
            val bundle = Bundle()
            bundle.putString("SelctedAddress", MenuPrefs.prefs().getString("SelctedAddress", ""))
            bundle.putString("addressTwo", MenuPrefs.prefs().getString("addressTwo", ""))
            bundle.putString("SelectedCity", MenuPrefs.prefs().getString("SelectedCity", ""))
            bundle.putString("SelectedState", MenuPrefs.prefs().getString("SelectedState", ""))
            bundle.putString("zipcode", MenuPrefs.prefs().getString("zipcode", ""))
            bundle.putString("selectedphone", MenuPrefs.prefs().getString("selectedphone", ""))
            BjsApplication.getInstance()!!.pendingExtras = bundle
            // These values are read again from OrderHelper only for the debug log, so they can be
            // null here even though nulls were stored as "" above.
            val firstAddress = OrderHelper.getSelectedAddress()
            val secondAddress = OrderHelper.getAddressTwo()
            val city = OrderHelper.getSelectedCity()
            val state = OrderHelper.getSelectedState()
            val zipCode = OrderHelper.getSelectedZipcode()
            val guestUserContactNumber = OrderHelper.getSelectedPhone()
            Log.d("UnFinished", "Delivery address::firstAddressValue : $firstAddress secondAddressValue:: $secondAddress cityValue: $city stateValue :" +
                    "$state" + "zipCodeValue :$zipCode" + "guestUserContactNumber :$guestUserContactNumber")
        }
        // Applies the UF entries after the delivery entries, before any dialog or save task
        // starts.
        editor.apply()

        // The singleton's password field selects the branch. Null goes to the last branch. A value
        // equal to Dine In, in any case, is checked against the selected order type: another order
        // type leads to the favorites dialog or a save, while Dine In leads to the bottom sheet.
        // Any other value leads to the favorites dialog or a save.
        if (BjsApplication.getInstance()!!.password != null) {
            if (BjsApplication.getInstance()!!.password!!.equals("Dine In", ignoreCase = true)) {
                if (!selectedTypeOrder1.equals("Dine In", ignoreCase = true)) {
                    // A hasChanges not equal to false builds the favorites dialog here. false
                    // saves directly when a network is available.
                    if (fragment.hasChanges != false) {
                        val dialog = Dialog(fragment.activity!!)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.item_detail_favorite_dialog)
                        fragment.favoriteMessageView = dialog.findViewById<View>(R.id.favorite_message) as TextView
                        fragment.favoriteDetailView = dialog.findViewById<View>(R.id.favorite_detail_text) as TextView
                        val saveAsHeaderView = dialog.findViewById<View>(R.id.save_as_header) as TextView
                        // The message is the price label's text with a fixed suffix: a label
                        // reading Wings gives "Wings added to your favorites."
                        fragment.favoriteMessageView!!.text = fragment.priceLabel!!.text.toString() + " added to your favorites."
                        fragment.favoriteMessageView!!.typeface = fragment.boldTypeface
                        saveAsHeaderView.typeface = fragment.boldTypeface
                        fragment.favoriteDetailView!!.text = fragment.favoriteDetail
                        fragment.favoriteDetailView!!.typeface = fragment.boldTypeface
                        fragment.instructionsField = dialog.findViewById<View>(R.id.item_favorites_name) as EditText
                        // A positive static favoriteId prefills the name field with
                        // defaultFavoriteName; otherwise the field is prefilled with
                        // defaultInstructions.
                        if (ItemDetailFragment.favoriteId > 0) {
                            fragment.instructionsField!!.setText(ItemDetailFragment.defaultFavoriteName)
                        } else {
                            fragment.instructionsField!!.setText(ItemDetailFragment.defaultInstructions)
                        }
                        fragment.instructionsField!!.typeface = fragment.boldTypeface
                        dialog.setCancelable(true)
                        val attributesText = dialog.findViewById<View>(R.id.attributes_text) as TextView
                        attributesText.setLineSpacing(0f, 1.25f)
                        attributesText.typeface = fragment.boldTypeface
                        // menuList is opened before the per-attribute queries in the loop below.
                        fragment.menuList!!.open()
                        for (i in fragment.attributeNames!!.indices) {
                            // Combo items are looked up with comboName2 and plain items with
                            // attrKey. Both calls also pass the item id, quantity2 as a string and
                            // the site id read above.
                            fragment.cartItems2 = if (fragment.isCombo) {
                                fragment.menuList!!.getAttributeComboNameForFavorites(fragment.attributeNames!![i] as String?, fragment.itemId, ItemDetailFragment.quantity2.toString(), selectedSiteIddd, fragment.comboName2)
                            } else {
                                fragment.menuList!!.getAttributeNameForFavorites(fragment.attributeNames!![i] as String?, fragment.itemId, ItemDetailFragment.quantity2.toString(), selectedSiteIddd, fragment.attrKey)
                            }
                            var text1 = ""
                            var lastchoice: String? = ""
                            // Builds HTML in which a new category starts a "<br>Category: name"
                            // line and later rows of the same category append ",name". For rows
                            // (Sauce, Ranch), (Sauce, BBQ), (Side, Fries) the result is
                            // "<br>Sauce: Ranch,BBQ<br><br>Side: Fries". A category whose first
                            // row is None gets no label but still becomes lastchoice, so its later
                            // rows append as ",name".
                            for (j in fragment.cartItems2!!.indices) {
                                val attrCategory = fragment.cartItems2!![j].attrCategory
                                if (lastchoice == attrCategory) {
                                    text1 = "$text1,${fragment.cartItems2!![j].attrName}"
                                } else {
                                    if (!TextUtils.isEmpty(lastchoice)) text1 = "$text1<br>"
                                    lastchoice = fragment.cartItems2!![j].attrCategory
                                    if (lastchoice != null && !fragment.cartItems2!![j].attrName.equals("None", ignoreCase = true)) {
                                        text1 = "$text1<br>$lastchoice: " +
                                                "${fragment.cartItems2!![j].attrName}"
                                    }
                                }
                            }
                            // Each attribute's HTML is appended to the same view, so the lines of
                            // all attributes collect there in loop order.
                            attributesText.append(Html.fromHtml(text1))
                        }
                        val buttonClose = dialog.findViewById<View>(R.id.btn_cancel_favorite) as Button
                        buttonClose.typeface = fragment.typeface
                        // FavoriteNameClickListener gets code 0 in this branch and code 1 in the
                        // branch for other password values.
                        buttonClose.setOnClickListener(FavoriteNameClickListener(0, fragment, dialog))
                        dialog.show()
                        return
                    } else {
                        // Without changes, saving needs a network. OrderHelper.useItemSaveTask
                        // chooses between the item save task on the thread pool executor and the
                        // combo save task run with the item id. An exception while starting either
                        // task is logged and goes no further.
                        if (AppUtilsHelper.isNetworkAvailable(fragment.activity!!)) {
                            try {
                                if (OrderHelper.useItemSaveTask) {
                                    fragment.SaveItemTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                                } else {
                                    fragment.SaveComboTask(false).execute(fragment.itemId)
                                }
                            } catch (e: Exception) {
                                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                                if (AppUtils.debugLogging) {
                                    Log.e("error", "failed")
                                }
                            }
                        } else {
                            AppUtilsHelper.showNoNetworkDialog(fragment.activity!!)
                        }
                        return
                    }
                } else {
                    // When both the password and the selected order type are Dine In, this method
                    // saves nothing. It shows a bottom sheet with a fully transparent window
                    // background instead.
                    val dialog = BottomSheetDialog(fragment.activity!!, R.style.BottomSheetDialog)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.item_detail_favorite_dialog_with_sc)
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                    dialog.show()
                    // Cancelable is turned off after show, so back presses and outside taps don't
                    // dismiss the sheet. The handlers attached here are the close image's
                    // DialogDismissListener with code 10 and the link's BottomSheetClickListener2
                    // with code 1.
                    dialog.setCancelable(false)
                    val manage_dine_inappointment = dialog.findViewById<TextView>(R.id.manage_dine_inappointment)
                    val heading_explore_bjs = dialog.findViewById<TextView>(R.id.heading_explore_bjs)
                    val explore_by_subtitile = dialog.findViewById<TextView>(R.id.explore_by_subtitile)
                    val favorites_subtitle = dialog.findViewById<TextView>(R.id.favorites_subtitle)
                    val txtViewMenuByAlcoholContentLink = dialog.findViewById<TextView>(R.id.manage_dine_inappointment_link)
                    // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags and adds
                    // the underline.
                    txtViewMenuByAlcoholContentLink!!.paintFlags = txtViewMenuByAlcoholContentLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    val imageViewClose = dialog.findViewById<ImageView>(R.id.close_dialog_button)
                    imageViewClose!!.setOnClickListener(DialogDismissListener(dialog, 10))
                    txtViewMenuByAlcoholContentLink.setOnClickListener(BottomSheetClickListener2(1, fragment, dialog))
                    // Each createFromAsset call loads the font asset again. Four views get the
                    // book face and the link gets the bold face.
                    favorites_subtitle!!.typeface = Typeface.createFromAsset(fragment.activity!!.assets, "Metropolis-Book.ttf")
                    manage_dine_inappointment!!.typeface = Typeface.createFromAsset(fragment.activity!!.assets, "Metropolis-Book.ttf")
                    heading_explore_bjs!!.typeface = Typeface.createFromAsset(fragment.activity!!.assets, "Metropolis-Book.ttf")
                    explore_by_subtitile!!.typeface = Typeface.createFromAsset(fragment.activity!!.assets, "Metropolis-Book.ttf")
                    txtViewMenuByAlcoholContentLink.typeface = Typeface.createFromAsset(fragment.activity!!.assets, "Metropolis-Bold.ttf")
                }
            } else {
                // Builds the same favorites dialog as the Dine In branch, with two differences.
                // The close button's listener gets code 1. The attribute lines have no space after
                // the colon, as in "<br>Sauce:Ranch".
                if (fragment.hasChanges != false) {
                    val dialog = Dialog(fragment.activity!!)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.item_detail_favorite_dialog)
                    fragment.favoriteMessageView = dialog.findViewById<View>(R.id.favorite_message) as TextView
                    fragment.favoriteDetailView = dialog.findViewById<View>(R.id.favorite_detail_text) as TextView
                    val saveAsHeaderView = dialog.findViewById<View>(R.id.save_as_header) as TextView
                    fragment.favoriteMessageView!!.text = fragment.priceLabel!!.text.toString() + " added to your favorites."
                    fragment.favoriteMessageView!!.typeface = fragment.boldTypeface
                    saveAsHeaderView.typeface = fragment.boldTypeface
                    fragment.favoriteDetailView!!.text = fragment.favoriteDetail
                    fragment.favoriteDetailView!!.typeface = fragment.boldTypeface
                    fragment.instructionsField = dialog.findViewById<View>(R.id.item_favorites_name) as EditText
                    if (ItemDetailFragment.favoriteId > 0) {
                        fragment.instructionsField!!.setText(ItemDetailFragment.defaultFavoriteName)
                    } else {
                        fragment.instructionsField!!.setText(ItemDetailFragment.defaultInstructions)
                    }
                    fragment.instructionsField!!.typeface = fragment.boldTypeface
                    dialog.setCancelable(true)
                    val attributesText = dialog.findViewById<View>(R.id.attributes_text) as TextView
                    attributesText.setLineSpacing(0f, 1.25f)
                    attributesText.typeface = fragment.boldTypeface
                    fragment.menuList!!.open()
                    for (i in fragment.attributeNames!!.indices) {
                        fragment.cartItems2 = if (fragment.isCombo) {
                            fragment.menuList!!.getAttributeComboNameForFavorites(fragment.attributeNames!![i] as String?, fragment.itemId, ItemDetailFragment.quantity2.toString(), selectedSiteIddd, fragment.comboName2)
                        } else {
                            fragment.menuList!!.getAttributeNameForFavorites(fragment.attributeNames!![i] as String?, fragment.itemId, ItemDetailFragment.quantity2.toString(), selectedSiteIddd, fragment.attrKey)
                        }
                        var text1 = ""
                        var lastchoice: String? = ""
                        for (j in fragment.cartItems2!!.indices) {
                            val attrCategory = fragment.cartItems2!![j].attrCategory
                            if (lastchoice == attrCategory) {
                                text1 = "$text1,${fragment.cartItems2!![j].attrName}"
                            } else {
                                if (lastchoice!!.isNotEmpty()) text1 = "$text1<br>"
                                lastchoice = fragment.cartItems2!![j].attrCategory
                                if (lastchoice != null && !fragment.cartItems2!![j].attrName.equals("None", ignoreCase = true)) {
                                    text1 = "$text1<br>$lastchoice:${fragment.cartItems2!![j].attrName}"
                                }
                            }
                        }
                        attributesText.append(Html.fromHtml(text1))
                    }
                    val buttonClose = dialog.findViewById<View>(R.id.btn_cancel_favorite) as Button
                    buttonClose.typeface = fragment.typeface
                    buttonClose.setOnClickListener(FavoriteNameClickListener(1, fragment, dialog))
                    dialog.show()
                    return
                } else {
                    // Uses the same network-gated save as the Dine In branch, followed by an early
                    // return.
                    if (AppUtilsHelper.isNetworkAvailable(fragment.activity!!)) {
                        try {
                            if (OrderHelper.useItemSaveTask) {
                                fragment.SaveItemTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                            } else {
                                fragment.SaveComboTask(false).execute(fragment.itemId)
                            }
                        } catch (e: Exception) {
                            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                            if (AppUtils.debugLogging) {
                                Log.e("error", "failed")
                            }
                        }
                    } else {
                        AppUtilsHelper.showNoNetworkDialog(fragment.activity!!)
                    }
                    return
                }
            }
        } else {
            // With no password set, changes go to the fragment's own showFavoritesDialog rather
            // than a dialog built here. Without changes, the same network-gated save runs.
            if (fragment.hasChanges != false) {
                fragment.showFavoritesDialog()
            } else {
                if (AppUtilsHelper.isNetworkAvailable(fragment.activity!!)) {
                    try {
                        if (OrderHelper.useItemSaveTask) {
                            fragment.SaveItemTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        } else {
                            fragment.SaveComboTask(false).execute(fragment.itemId)
                        }
                    } catch (e: Exception) {
                        fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                        if (AppUtils.debugLogging) {
                            Log.e("error", "failed")
                        }
                    }
                } else {
                    AppUtilsHelper.showNoNetworkDialog(fragment.activity!!)
                }
            }
            return
        }
    }
}
