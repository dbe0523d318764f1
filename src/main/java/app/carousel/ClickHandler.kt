/*
 * Turns one click into an action chosen by the numeric kind, covering a carousel item, a previous
 * invitee, an order-history row, a repeat-order dialog row, a cart checkbox, an upsell item, a
 * site-list row, a home site row and, for any other kind, a combo item. The owner and extra values
 * are untyped and are cast to the types that the kind needs when the click arrives, so a listener
 * built with a mismatched pair only fails at click time with a ClassCastException. Most branches
 * read or write state held on the owner adapter or fragment and then hand off to its methods.
 */
package app.carousel

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.tracking.CartAction
import app.listeners3.CartItemCallback
import app.loyalty.RemoveCartItemTask
import app.math.ItemAddedCallback
import app.menu2.CartAdapter
import app.menu2.CartItemViewHolder
import app.menu2.OrderHistoryAdapter
import app.menu2.PreviousInviteeListAdapter
import app.menu2.UpsellAdapter
import app.telemetry.EventLogger
import app.ui.GroupOrderPrefs
import app.click.ComboEditFragment

import com.quarinix.android.baseobject.ComboDataCategoryList
import com.quarinix.android.bjsentities.CartItemList
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity
import com.quarinix.android.bjsentities.GO_PreviousInviteeDetailedEntity
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.bjsrestaurant.ItemOptionsDialog
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.SiteListAdapter
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore

import java.util.logging.Level

/**
 * A single listener class serves many views; the caller picks the behaviour through kind and
 * supplies the owner, the row position and one extra object that the chosen branch casts as
 * needed.
 */
class ClickHandler(val owner: Any, val position: Int, val extra: Any, val kind: Int) : View.OnClickListener {

    /**
     * This constructor takes the same four values with extra and position in swapped order and
     * passes them on unchanged, so either argument order builds the same listener.
     */
    constructor(owner: Any, extra: Any, position: Int, kind: Int) : this(owner, position, extra, kind)

    override fun onClick(v: View?) {
        when (kind) {
            // Kind 0 passes the tapped item to the pager adapter's click callback, then logs the
            // position.
            0 -> {
                val adapter = owner as CarouselPagerAdapter
                val item = extra as CarouselItem
                adapter.itemClickListener(item) // this is the lambda
                Log.d("slider_adapter", "onBind: " + position)
            }
            // Kind 1 toggles a previous invitee by reading its selection flag, which is the string
            // "true" or "false" compared without case; any other value makes the click do nothing.
            1 -> {
                val previousInvitee = owner as GO_PreviousInviteeDetailedEntity
                val adapter = extra as PreviousInviteeListAdapter

                // The invitee is being deselected, so the flag in the adapter's list is cleared
                // and any stored copies in the two local stores are cleared or removed.
                if (previousInvitee.isPreviousInviteeSelected().equals("true", ignoreCase = true)) {
                    adapter.previousInviteeList.get(position).setPreviousInviteeSelected("false")
                    val p = adapter.pendingAction!!
                    val inviteeKey = previousInvitee.inviteeIdentifier
                    // Each store is touched only when it reports a list, so an empty store is
                    // skipped and is not written.
                    if (p.previousInviteeDb.isPreviousInviteeListAvailable()) {
                        p.previousInviteeDb.updatePreviousInviteeDetail(inviteeKey, "false")
                    }
                    if (p.importedContactDb.isImportedContactListAvailable()) {
                        if (p.importedContactDb.isAnyInviteeAvailableForGroupOrderWithDesiredIdentifier(inviteeKey)) {
                            p.importedContactDb.removeInviteeSelectedForGroupOrder(inviteeKey)
                        }
                    }
                    // The list is redrawn only after both stores are updated, so the rows reflect
                    // the cleared selection.
                    p.inviteeAdapter.notifyDataSetChanged()
                } else if (previousInvitee.isPreviousInviteeSelected().equals("false", ignoreCase = true)) {
                    var emailValid = false
                    var numberValid = false
                    val email = previousInvitee.inviteeEmail
                    val mobNo = previousInvitee.inviteeNumber
                    if (email != null && email.trim { it <= ' ' }.length > 0) {
                        emailValid = true
                    }
                    if (mobNo != null && mobNo.trim { it <= ' ' }.length > 0) {
                        numberValid = true
                    }
                    // When a number is present it must pass normalisation first: the marker
                    // "notvalid" shows a toast, a null or empty result does nothing at all, and
                    // any other value adds the invitee.
                    if (numberValid) {
                        val selectedState = adapter.helper.normalizePhone(mobNo)
                        adapter.selectedState = selectedState
                        if (selectedState != null && selectedState.length > 0) {
                            if (adapter.selectedState.equals("notvalid", ignoreCase = true)) {
                                Toast.makeText(adapter.appContext, "Please select a valid number.", Toast.LENGTH_LONG).show()
                            } else {
                                val inviteeFragment = adapter.pendingAction!!
                                inviteeFragment.addInvitee(previousInvitee.inviteeIdentifier, email, mobNo, emailValid, numberValid)
                            }
                        }
                    } else {
                        // Without a usable number the invitee is added straight away, even if the
                        // email is also blank; for example, an email-only invitee arrives with
                        // emailValid true and numberValid false.
                        val inviteeFragment = adapter.pendingAction!!
                        inviteeFragment.addInvitee(previousInvitee.inviteeIdentifier, email, mobNo, emailValid, numberValid)
                    }
                }
            }
            // Kind 2 handles the re-order action on an order-history row, and it does nothing
            // unless the adapter has a site id.
            2 -> {
                val adapter1 = owner as OrderHistoryAdapter
                val holder = extra as OrderHistoryAdapter.OrderViewHolder
                if (!TextUtils.isEmpty(adapter1.siteId)) {
                    val db = adapter1.database!!
                    // The site's address records are stored on the adapter along with the tapped
                    // index, and the curbside window is copied from the first record when one
                    // exists; a failure here is logged and the click continues.
                    val addressDetails = db.getAddressDetails(adapter1.siteId)
                    adapter1.siteList = addressDetails
                    adapter1.selectedIndex = position
                    if (addressDetails != null) {
                        try {
                            if (!addressDetails.isEmpty()) {
                                adapter1.curbsideStartTime = db.getAddressDetails(adapter1.siteId).get(0).curbsideStartTime
                                adapter1.curbsideEndTime = db.getAddressDetails(adapter1.siteId).get(0).curbsideEndTime
                            }
                        } catch (e: Exception) {
                            adapter1.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                        }

                    }
                    val context = adapter1.context
                    // Every later step needs the network; without it only the no-network dialog is
                    // shown.
                    val netAvailable = AppUtils.isNetworkAvailable(context)
                    if (netAvailable) {
                        val customerId = adapter1.customerId
                        val cartReady = adapter1.cartReady
                        // When the cart is not ready and a customer id is present, the tapped
                        // order becomes the current order, and the first site record's curbside,
                        // delivery, dine-in and takeout flags are saved to preferences.
                        if (!cartReady) {
                            if (customerId != null && customerId.length > 0) {
                                adapter1.currentOrder = OrderHistoryAdapter.getOrderAt(position)
                                val siteDetailList = db.getAddressDetails(adapter1.siteId)
                                if (adapter1.currentOrder != null && adapter1.siteId != null) {
                                    if (siteDetailList != null && siteDetailList.size > 0) {
                                        val curbsideAvailable = siteDetailList[0].curbsideAvailable
                                        PreferenceStore.saveCurbside(BjsApplication.getInstance(), curbsideAvailable)
                                        val deliveryAvailable = siteDetailList[0].deliveryAvailable
                                        PreferenceStore.saveDelivery(BjsApplication.getInstance(), deliveryAvailable)
                                        val dineInAvailable = siteDetailList[0].dineInAvailable
                                        PreferenceStore.saveDineIn(BjsApplication.getInstance(), dineInAvailable)
                                        val pickupAvailable = siteDetailList[0].pickupAvailable
                                        PreferenceStore.saveTakeout(BjsApplication.getInstance(), pickupAvailable)
                                    }
                                }
                                // With cart redirect disabled, a group-order summary is loaded:
                                // mode 0 with a blank id outside a group order, or mode 1 with the
                                // participant id, which falls back to mode 0 if reading that id
                                // throws.
                                if (adapter1.cartRedirectDisabled) {
                                    if (!OrderHelper.isGroupOrder) {
                                        adapter1.loadGroupOrderSummary(0, "")
                                    } else {
                                        try {
                                            adapter1.currency = GroupOrderPrefs.getParticipantId(context)
                                            if (!TextUtils.isEmpty(adapter1.currency)) {
                                                adapter1.loadGroupOrderSummary(1, adapter1.currency!!)
                                            }
                                        } catch (e: Exception) {
                                            adapter1.loadGroupOrderSummary(0, "")
                                        }

                                    }
                                } else {
                                    // The stored group-order carts are read, with the database
                                    // opened and closed around the read, and the list stays empty
                                    // when the store has none.
                                    val cartDb = GO_GroupOrderShoppingCartDB(BjsApplication.getInstance())
                                    cartDb.open()
                                    var cart = ArrayList<GO_GetGroupOrderEntity>()
                                    if (cartDb.isGroupOrderShoppingCartListAvailable()) {
                                        cart = cartDb.getGroupOrderShoppingCartList()
                                    }
                                    cartDb.close()
                                    // With no saved carts, or while a group order is in progress,
                                    // the order-choice dialog is shown instead of a cart list.
                                    if (cart.isEmpty() || AppUtils.isGroupOrderInProgress(context)) {
                                        adapter1.showOrderChoiceDialog(0)
                                    } else {
                                        // A placeholder entry named with the no-order-group string
                                        // is put at index 0, so two saved carts give a three-row
                                        // chooser; kind 3 recognises that name when the
                                        // placeholder row is picked.
                                        val entity = GO_GetGroupOrderEntity()
                                        entity.goName = context.getResources().getString(R.string.no_order_group)
                                        cart.add(0, entity)
                                        adapter1.showCartChooser(context, cart)

                                    }
                                }
                            }
                        } else {
                            // When the cart is ready, the tapped order becomes the shared selected
                            // order, and it is cleared again when the button already reads "Cancel
                            // re-order", so the same tap toggles the re-order off before
                            // processOrder runs.
                            if (customerId != null && customerId.length > 0) {
                                OrderHistoryAdapter.selectedOrder = OrderHistoryAdapter.getOrderAt(position)
                                if (holder.OrderAgain.getText().toString().contentEquals("Cancel re-order")) {
                                    OrderHistoryAdapter.selectedOrder = null
                                }
                                adapter1.processOrder(position, cartReady)
                            }
                        }
                    } else {
                        AppUtils.showNoNetworkDialog(context)
                    }
                }
            }
            // Kind 3 handles a row picked in the cart chooser built by kind 2, and it dismisses
            // the dialog first if it is still showing.
            3 -> {
                val adapter2 = owner as OrderHistoryAdapter.RepeatOrderAdapter
                val adapter = extra as OrderHistoryAdapter
                val d = adapter2.getGroupDialog()
                if (d.isShowing()) {
                    d.dismiss()
                }

                val currOrder = adapter2.getItem(position)
                // A row whose name matches the placeholder, compared without case, is treated as
                // "no group" and gives mode 0 with a blank id and no entity; any other row stores
                // its participant id on the adapter and passes mode 1 with that id and the row
                // itself.
                if (currOrder.goName.equals(adapter2.getContext().getResources().getString(R.string.no_order_group), ignoreCase = true)) {
                    adapter.handleCartResult(0, "", adapter2.getContext(), null)
                } else {
                    adapter.currency = adapter2.getItem(position).pId
                    adapter.handleCartResult(1, adapter2.getItem(position).pId, adapter2.getContext(), adapter2.getItem(position))
                }
            }
            // Kind 4 flips the tapped cart line's checked state, and the checkbox and its drawable
            // follow it; the text colours are set to the same values in both branches.
            4 -> {
                val adpt = owner as CartAdapter
                val vh = extra as CartItemViewHolder
                val chk = vh.selectCheckBox
                val items = adpt.list
                val checked = items[position].checked
                var nameOrder = vh.nameView
                var priceOrder = vh.priceView
                if (checked) {
                    nameOrder.setTextColor(adpt.context.getResources().getColor(R.color.blackTitleTextColor_share))
                    priceOrder.setTextColor(adpt.context.getResources().getColor(R.color.BlackPrice_share))
                    chk.isChecked = false
                    items[position].checked = false
                    chk.setButtonDrawable(R.drawable.rectangle_border)
                } else {
                    nameOrder.setTextColor(adpt.context.getResources().getColor(R.color.blackTitleTextColor_share))
                    priceOrder.setTextColor(adpt.context.getResources().getColor(R.color.BlackPrice_share))
                    chk.isChecked = true
                    items[position].checked = true
                    chk.setButtonDrawable(R.drawable.rectangle_selected)
                }
                // After the toggle, the checkout button ends up enabled if any line is checked and
                // disabled otherwise. For lines [false, true], index 0 disables it, then index 1
                // enables it and stops the loop.
                for (i in items.indices) {
                    if (items[i].checked) {
                        adpt.checkoutButton.setBackgroundResource(R.drawable.checkout_btn_selector)
                        adpt.checkoutButton.setClickable(true)
                        adpt.checkoutButton.setEnabled(true)
                        break
                    } else {
                        adpt.checkoutButton.setBackgroundResource(R.drawable.no_checkout_btn_selector)
                        adpt.checkoutButton.setClickable(false)
                        adpt.checkoutButton.setEnabled(false)
                    }
                }
            }
            // Kind 5 toggles an upsell item; the added flag flips first, and the list refresh and
            // item total update then run before either branch acts.
            5 -> {
                val adapter = owner as UpsellAdapter
                val entity = extra as MenuEntity
                val added = adapter.addedList
                added[position] = !added[position]
                val restaurantDetail = adapter.restaurant!!
                var itemId: String
                restaurantDetail.adapter!!.notifyDataSetChanged()
                restaurantDetail.setItemTotal(position)
                if (added.get(position)) {
                    val bundle = Bundle()
                    // An item with no required attribute is logged as an add-to-cart event and its
                    // details are loaded directly; otherwise the options sheet opens with the
                    // item's fields in its arguments.
                    if (!OrderHelper.hasRequiredAttribute(entity.itemId)) {
                        EventLogger.submitEvent(CartAction.ADD_TO_CART, entity.itemId)
                        restaurantDetail.loadItemDetails(entity)
                    } else {
                        bundle.putInt("Position", restaurantDetail.getItemTotal())
                        bundle.putString("ItemName", entity.itemName)
                        bundle.putString("ItemPrice", entity.itemPrice)
                        bundle.putString("ItemImageURL", entity.itemImageURL)
                        bundle.putString("MENUITEMID", entity.itemId)
                        bundle.putString("CAT_ID", "10001")
                        bundle.putString("SiteId", restaurantDetail.categoryId)
                        bundle.putBoolean("fromSelect", false)
                        bundle.putString("itemTaxType", entity.itemTaxType)
                        bundle.putString("itemModifier", "")
                        bundle.putString("itemQuantity", "")
                        bundle.putString("itemDescription", entity.itemDesc)
                        bundle.putString("modeType", restaurantDetail.orderType)
                        bundle.putString("comboCategoryId", restaurantDetail.comboName2)
                        bundle.putBoolean("iscomobo", restaurantDetail.isCombo)
                        bundle.putString("ItemCalories", entity.itemCalories)
                        bundle.putString("SubAttrCalories", entity.subAttrCalories)
                        bundle.putString("ItemNutritionNotes", entity.itemNutritionNotes)
                        bundle.putString("AttrCalories", entity.attrCalories)
                        bundle.putString("ItemDisclaimer", entity.itemDisclaimer)
                        val b_sheet = ItemOptionsDialog.newInstance(restaurantDetail.menuList)
                        // The sheet cannot be cancelled, so it closes only through its own
                        // actions, which report back through the two callbacks set on it.
                        b_sheet.isCancelable = false
                        b_sheet.requestHolder = ItemAddedCallback(8, restaurantDetail, entity)
                        b_sheet.selectionCallback = CartItemCallback(restaurantDetail)
                        b_sheet.setArguments(bundle)
                        b_sheet.show(restaurantDetail.getActivity()!!.getSupportFragmentManager(), ItemOptionsDialog.TAG)
                    }
                } else {
                    // Here the item was just un-added, so its cart line has to be removed.
                    val items = ArrayList<CartItemList>()
                    itemId = entity.itemId
                    var cartId: String? = ""
                    // The first cart line with this itemId supplies the cart id. If the cart is
                    // non-empty but has no such line, cartId stays blank. An empty cart leaves cartId
                    // blank, which ends in the toast.
                    if (restaurantDetail.getCartItems().size > 0) {
                        val iList = restaurantDetail.getCartItems()
                        for (j in iList.indices) {
                            if (iList.get(j).ItemId == itemId) {
                                items.add(iList.get(j))
                            }
                        }
                        if (items.size > 0) cartId = items.get(0).SCItemId
                    }

                    // The removal task runs only with a cart id and a network connection; a
                    // missing id shows the service-problem toast, while a missing network shows
                    // the no-network dialog.
                    if (!TextUtils.isEmpty(cartId)) {
                        val removeTask = RemoveCartItemTask(restaurantDetail.getActivity()!!, cartId)
                        removeTask.deSelectItemInterface = CartItemCallback(restaurantDetail)
                        if (AppUtils.isNetworkAvailable(restaurantDetail.getActivity()!!)) {
                            removeTask.execute()
                        } else {
                            AppUtils.showNoNetworkDialog(restaurantDetail.getActivity()!!)
                        }
                    } else {
                        Toast.makeText(restaurantDetail.getActivity(), "Problem with service, please try again Later", Toast.LENGTH_LONG).show()
                    }
                }
            }
            // Kind 6 opens either event info or site info for a site-list row, depending on
            // whether the tapped text view shows that site's event title.
            6 -> {
                val siteTitle = extra as TextView
                val adapter = owner as SiteListAdapter
                var chkEventTitle = false
                // If reading the title or the site entry throws, for example because the row is
                // not a site entity, the click ends with no action.
                try {
                    chkEventTitle = siteTitle.getText().equals((adapter.sites.get(position) as SiteEntity).eventTitle)
                } catch (e: Exception) {
                    return
                }
                val lFrag = adapter.fragment
                val siteId: String?

                try {
                    // A title that matches shows the event title and description; any other text
                    // looks up the site's address records and shows the site info dialog, and an
                    // exception in either path ends the click quietly.
                    if (chkEventTitle) {
                        lFrag.showEventInfo((adapter.sites.get(position) as SiteEntity).eventTitle, (adapter.sites.get(position) as SiteEntity).eventDesc)
                    } else {
                        siteId = (adapter.sites.get(position) as SiteEntity).siteId
                        val siteDetailList = lFrag.database.getAddressDetails(siteId)
                        OrderHelper.showSiteInfoDialog(siteDetailList, lFrag.activity!!)
                    }
                } catch (e: Exception) {
                }
            }
            // Kind 7 makes the tapped home-screen site the chosen one: it saves the id, the name
            // and the wait-list flag to preferences and stores the site id in the application's
            // locale field.
            7 -> {
                val adapter = owner as HomeFragment.SiteAdapter
                val homeFrag = extra as HomeFragment
                val sites = adapter.sites
                val siteId = sites.get(position).siteId
                val siteName = sites.get(position).siteName
                val findWaitListEntryAvailable = sites.get(position).findWaitListEntryAvailable
                PreferenceStore.saveSiteDetails(homeFrag.getActivity()!!, siteId, siteName, findWaitListEntryAvailable)
                // The action bar is shown and the refresh flag is raised before the locator
                // fragment opens, so both are already set when it appears.
                BjsApplication.getInstance()!!.locale = sites.get(position).siteId
                (homeFrag.getActivity() as AppCompatActivity).getSupportActionBar()!!.show()
                BjsApplication.getInstance()!!.refreshNeeded = true
                homeFrag.showLocatorFragment()
            }
            else -> {
                val fragment = owner as ComboEditFragment
                val itemDetail = extra as ComboDataCategoryList
                // With edit details enabled, the combo item detail opens directly only when detail
                // menu items already exist for this item id and cart item id; otherwise the fetch
                // task is run first.
                if (BjsApplication.getInstance()!!.editDetailEnabled) {
                    if (fragment.menuList!!.comboEditDetailMenuItemsExists(itemDetail.itemId, itemDetail.scItemId)) {
                        fragment.openComboItemDetail(position, itemDetail, true)
                    } else {
                        fragment.CartItemFetchTask(itemDetail, position, true, true).execute()
                    }
                } else {
                    fragment.openComboItemDetail(position, itemDetail, true)
                }
            }
        }
    }
}
