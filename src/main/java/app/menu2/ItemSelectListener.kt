/*
 * Routes Android spinner selections to screen-specific handlers, with `kind` choosing the handler
 * and `target` being the screen object that handler casts and updates. Each handler reads the
 * picked item from the adapter, writes it into fields on the target, often persists it through
 * PreferenceStore, and then enables buttons or shows and hides views. Kinds 3 and 6 both expect an
 * OrderFragment. The other kinds each expect a different class. The caller must pair each `kind`
 * with a target of the matching type.
 */
package app.menu2

import android.graphics.Color
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.checkout.CheckoutFormFragment
import app.checkout.DelayedSpinnerSelect
import app.ui.GroupOrderPrefs
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsrestaurant.BjsAddAddress
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.ConfirmFragment
import com.quarinix.android.bjsrestaurant.OrderFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.WaitListFragment2
import com.quarinix.android.utils.PreferenceStore
import java.util.logging.Level

/**
 * `kind` is expected in 0 through 6. The target is not checked at construction, so a mismatched
 * type only fails when the spinner first reports a selection.
 */
class ItemSelectListener(val kind: Int, val target: Any) :
   AdapterView.OnItemSelectedListener {

   override fun onItemSelected(
      parent: AdapterView<*>,
      view: View?,
      position: Int,
      id: Long,
   ) {
      // Any other kind falls through, and the selection is ignored. Each handler casts `target`
      // itself, so a wrong target type throws ClassCastException here on the UI thread.
      when (kind) {
         0 -> onCountSelected(position)
         1 -> onPickupLocationSelected(view, position)
         2 -> onAddressTypeSelected(parent, view, position)
         3 -> onOrderTimeSelected(parent, position)
         4 -> onPartySizeSelected(parent, position)
         5 -> onOrderTypeSelected(parent, position)
         6 -> onOrderDateSelected(parent, position)
      }
   }

   /**
    * Participant-count handler. The spinner's first entry "Count" acts as the placeholder, and the
    * alert's OK button is usable only once a real count is picked.
    */
   private fun onCountSelected(position: Int) {
      val openCheckAdapter = target as OpenCheckAdapter

      // participantSpinner must already be set, or the `!!` throws before the button is touched.
      openCheckAdapter.selectedParticipantCount =
         openCheckAdapter.participantSpinner!!.
         getItemAtPosition(position).
         toString()


      // The match ignores case. Picking "Count" or "count" disables the button with the light
      // background, and picking "3" enables it with the orange one.
      if (!openCheckAdapter.selectedParticipantCount!!.equals("Count", true)) {

         openCheckAdapter.run {
            alertOkButton.isEnabled = true
            alertOkButton.setBackgroundResource(R.drawable.rounded_orange_button3)
         }

      } else {

         openCheckAdapter.run{
            alertOkButton.isEnabled = false
            alertOkButton.setBackgroundResource(R.drawable.rounded_lightorange_button)
         }

      }

   }

   /** Beer Club - Updates the pickup location when the spinner selection changes. */
   private fun onPickupLocationSelected(view: View?, position: Int) {
      val checkoutFormFragment = target as CheckoutFormFragment

      checkoutFormFragment.run {
         formBinding!!.countrySpinner.setBackgroundResource(R.drawable.rounded_orange_border)

         // Site id to match: the redeem flow uses the gift code's pickup location
         // (OrderHelper.pickupLocation), otherwise the saved beer club pickup location, or "" when
         // none was saved.
         cardHolderName = when {
            // In the redeem flow OrderHelper.pickupLocation must be non-null, or the `!!` throws
            // before the try block below can catch it.
            fromRedeemScreen -> OrderHelper.pickupLocation!!
            else -> PreferenceStore.beerClubPrefs(activity).
                  getString("bcPickUpLocation", "")!!
         }

         try {
            formBinding!!.countrySpinner.setBackgroundResource(R.drawable.rounded_orange_border)

            (view as LinearLayout).run {
               // A null view, or a row that is not a LinearLayout, throws here. The catch at the
               // end logs it, and none of the location logic below runs.
               val spinnerText = findViewById<View>(R.id.spinnerText) as TextView
               spinnerText.setTextColor(Color.parseColor("#5e5e5e"))

               // Labels over 34 characters drop to 14sp. Nothing here restores the size for
               // shorter labels picked later.
               when (spinnerText.text.length > 34) {
                  true -> spinnerText.textSize = 14f
                  else -> {}
               }

               Log.d("Adapter view text", "" + spinnerText.text.toString())
            }

            when {
               // This branch runs only on the first call when a saved site id exists. It clears
               // firstSelection first, so every later call reaches the position branches. It then
               // searches the most-visited list for a case-insensitive site-id match. On a match
               // it stores that address and posts DelayedSpinnerSelect with the match index and
               // this position 500 ms later. If nothing matches, the loop ends and no other branch
               // runs on this call.
               checkoutFormFragment.firstSelection!! && !TextUtils.isEmpty(cardHolderName) -> {
                  checkoutFormFragment.firstSelection = false
                  val size = dbHelper!!.getAllMostVisitedBeerClubLocation().size
                  for (i in 0 until size) {
                     if ((dbHelper!!.getAllMostVisitedBeerClubLocation()[i] as MostVisitedEntity).getSiteId().equals(cardHolderName, true)) {
                        beerPickupLocation = (dbHelper!!.getAllMostVisitedBeerClubLocation()[i] as MostVisitedEntity).mostVisitedAddress
                        Handler().postDelayed(DelayedSpinnerSelect(
                           checkoutFormFragment, i, position), 500)

                        return
                     }
                  }
               }
               // Position 0 is the placeholder. It stores the placeholder text and hides the hint,
               // but loads no taxes and saves no site id.
               position == 0 -> {
                  beerPickupLocation = formBinding!!.countrySpinner
                     .getItemAtPosition(position).toString()
                  formBinding!!.hintLabel.visibility = View.GONE
               }
               else -> {
                  // Here beerPickupLocation and the hint are updated before the list lookup. An
                  // out-of-range lookup therefore still leaves these two changes in place.
                  beerPickupLocation = formBinding!!.countrySpinner
                     .getItemAtPosition(position).toString()

                  formBinding!!.hintLabel.run { visibility = View.VISIBLE }
                  // The first spinner entry is the placeholder, so locations are offset by one
                  pending = (dbHelper!!.getAllMostVisitedBeerClubLocation()[(position - 1)] as MostVisitedEntity).getSiteId()

                  CheckoutFormFragment.loadSiteTaxes(checkoutFormFragment, position)
                  PreferenceStore.saveBeerClubSiteId(activity, pending)
               }
            }
         }
         catch (e: Exception) {
            // Every failure in the block is only logged at INFO. The form keeps whatever state was
            // set before the throw.
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
         }
      }
   }

   /** Addresses - Stores the selected address type and updates the form state. */
   private fun onAddressTypeSelected(parent: AdapterView<*>, view: View?, position: Int) {
      val addAddressFragment = target as BjsAddAddress

      // Style the shown address type text
      if (view is TextView) {
         // When the row is a TextView, the first child of the spinner, which shows the current
         // selection, gets the book typeface, dark grey colour and 16sp.
         val children = parent.getChildAt(0) as TextView
         children.typeface = addAddressFragment.typefaceBook

         (parent.getChildAt(0) as TextView).run {
            setTextColor(addAddressFragment.resources.getColor(R.color.dark_grey))
            textSize = 16f
         }
      }

      val selectAddressType = SpannableStringBuilder()

      // "Address Type " is 13 characters, so the span covers 13 to 14, which is just the asterisk.
      // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the red colour.
      selectAddressType.append("Address Type ")
      val spannableStartPos = selectAddressType.length
      val spannableEndPos = selectAddressType.append("*").length

      selectAddressType.setSpan(ForegroundColorSpan(addAddressFragment.activity!!.getColor(R.color.dark_red)),
         spannableStartPos, spannableEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

      // The starred label replaces the placeholder only at position 0 and only if a first child
      // exists. The nullable cast lets a missing child skip this step.
      if (position == 0 && (parent.getChildAt(0) as TextView?) != null) {
         (parent.getChildAt(0) as TextView).text = selectAddressType
      }

      addAddressFragment.addressTypeSelected = parent.getItemAtPosition(position).toString()
      // The placeholder label becomes "Select Address Type", which the save button check below
      // rejects.
      if (addAddressFragment.addressTypeSelected.equals("Address Type", true)) {
         addAddressFragment.addressTypeSelected = "Select Address Type"
      }

      addAddressFragment.run {
         // If any of these values is null, the save button keeps whatever enabled state it had
         // before.
         if (address1Edit.text != null
            && addressTypeSelected != null
            && cityEdit.text != null && stateSelectedInSpinner != null && zipcodeEdit.text != null) {

            // matches("") is true only for an empty string, and "State" is the state placeholder.
            // The button is enabled only when street, city and zip are non-empty and both
            // placeholders are replaced.
            saveButton.isEnabled = !address1Edit.text.toString().matches("".toRegex()) &&
               !cityEdit.text.toString().matches("".toRegex()) && !zipcodeEdit.text.toString().matches("".toRegex()) &&
               !addressTypeSelected.equals("Select Address Type", true) && !stateSelectedInSpinner.matches("State".toRegex())
         }
      }
   }

   /** Orders - Stores the selected order time. */
   private fun onOrderTimeSelected(parent: AdapterView<*>, position: Int) {
      // Only the time comes from this selection. The date and selected date are read from
      // OrderFragment's static fields, and the final slot is saved as an empty string.
      val orderFragment = target as OrderFragment
      orderFragment.orderTime = parent.getItemAtPosition(position).toString()
      PreferenceStore.saveSeekbarTimeDate(orderFragment.activity, orderFragment.orderTime, OrderFragment.orderDate,
         OrderFragment.selectedDate, "")
   }

   private fun onPartySizeSelected(parent: AdapterView<*>, position: Int) {
      val waitListFragment = target as WaitListFragment2

      // The adapter must hold Int items, since a String item throws ClassCastException here,
      // outside the try below. partySizeIndex receives the size value, not the spinner position.
      waitListFragment.partySize = parent.getItemAtPosition(position) as Int
      waitListFragment.partySizeIndex = waitListFragment.partySize

      // The party size is saved as text in the first slot, with the other three slots null.
      PreferenceStore.saveSeekbarTimeDate(waitListFragment.activity!!,
         (waitListFragment.partySize.toString()), null, null, null)

      try {
         waitListFragment.run {
            // Sizes 2 through 10 each use their own wait time and arrival offsets. Any other size,
            // such as 1 or 12, shows the general waitTime but borrows the size-2 offsets.
            when (partySize) {
               2 -> {
                  showWaitTime(waitTimeGc2)
                  minArrivalOffset = waitPlusMinGc2
                  maxArrivalOffset = waitPlusMaxGc2
                  txtArrivalTime.text = arrivalTimeDisplay
               }

               3 -> {
                  showWaitTime(waitTimeGc3)
                  minArrivalOffset = waitPlusMinGc3
                  maxArrivalOffset = waitPlusMaxGc3
                  txtArrivalTime.text = arrivalTimeDisplay
               }

               4 -> {
                  showWaitTime(waitTimeGc4)
                  minArrivalOffset = waitPlusMinGc4
                  maxArrivalOffset = waitPlusMaxGc4
                  txtArrivalTime.text = arrivalTimeDisplay
               }

               5 -> {
                  showWaitTime(waitTimeGc5)
                  minArrivalOffset = waitPlusMinGc5
                  maxArrivalOffset = waitPlusMaxGc5
                  txtArrivalTime.text = arrivalTimeDisplay

               }

               6 -> {
                  showWaitTime(waitTimeGc6)
                  minArrivalOffset = waitPlusMinGc6
                  maxArrivalOffset = waitPlusMaxGc6
                  txtArrivalTime.text = arrivalTimeDisplay
               }

               7 -> {
                  showWaitTime(waitTimeGc7)
                  minArrivalOffset = waitPlusMinGc7
                  maxArrivalOffset = waitPlusMaxGc7
                  txtArrivalTime.text = arrivalTimeDisplay
               }

               8 -> {
                  showWaitTime(waitTimeGc8)
                  minArrivalOffset = waitPlusMinGc8
                  maxArrivalOffset = waitPlusMaxGc8
                  txtArrivalTime.text = arrivalTimeDisplay

               }

               9 -> {
                  showWaitTime(waitTimeGc9)
                  minArrivalOffset = waitPlusMinGc9
                  maxArrivalOffset = waitPlusMaxGc9
                  txtArrivalTime.text = arrivalTimeDisplay
               }

               10 -> {
                  showWaitTime(waitTimeGc10)
                  minArrivalOffset = waitPlusMinGc10
                  maxArrivalOffset = waitPlusMaxGc10
                  txtArrivalTime.text = arrivalTimeDisplay
               }

               else -> {
                  showWaitTime(waitTime)
                  minArrivalOffset = waitPlusMinGc2
                  maxArrivalOffset = waitPlusMaxGc2
                  txtArrivalTime.text = arrivalTimeDisplay
               }
            }
         }
      } catch (e: Exception) {
         // A failure inside the size switch is logged at INFO. Fields assigned before it stay
         // changed.
         waitListFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
      }
   }

   private fun onOrderTypeSelected(parent: AdapterView<*>, position: Int) {

      // The item label decides the mode, while the position is kept as text; for example, the
      // third entry gives "2".
      val typeOfMode = parent.getItemAtPosition(position).toString()
      val orderPosition = position.toString()

      val confirmFragment = target as ConfirmFragment
      // The order type and position are saved on every call, including the spinner's setup call,
      // before any branching.
      PreferenceStore.saveOrderType(confirmFragment.activity, typeOfMode, orderPosition)

      // An existing orderHelper handles the change. Without one, the whole order is reloaded with
      // false.
      when (confirmFragment.orderHelper != null) {
         true -> confirmFragment.orderHelper!!.handleOrderTypeChange(typeOfMode)
         false -> confirmFragment.reloadOrder(false)
      }

      // The first selection comes from the spinner being set up, not from the user
      when (confirmFragment.spinnerReady) {
         true -> {
            when (typeOfMode) {
               "Dine In", "DineIn" -> {
                  confirmFragment.run {
                     selectedMode = "Dine In"
                     selectedModePosition = orderPosition

                     // locationSection may be absent. Curbside is the only mode that shows it.
                     locationSection?.visibility = View.GONE

                     ConfirmFragment.isDineIn = true
                     placeOrderButton.isClickable = true
                     placeOrderButton.isEnabled = true

                     // applyOrderType is called only after selectedMode and selectedModePosition
                     // hold the new values.
                     ConfirmFragment.applyOrderType(confirmFragment)
                     GroupOrderPrefs.saveOrderTypePosition(activity!!, selectedMode, selectedModePosition)
                     orderTypeNote.visibility = View.GONE
                  }
               }

               "Take Out" -> {
                  confirmFragment.run {
                     selectedMode = "Take Out"
                     locationSection?.visibility = View.GONE
                     placeOrderButton.isClickable = true
                     placeOrderButton.isEnabled = true

                     selectedModePosition = orderPosition
                     ConfirmFragment.applyOrderType(confirmFragment)
                     GroupOrderPrefs.saveOrderTypePosition(activity!!, selectedMode, orderPosition)
                     orderTypeNote.visibility = View.GONE
                  }
               }

               "Curbside" -> {
                  confirmFragment.run {
                     selectedMode = "Curbside"

                     // Curbside shows the location section, whereas Dine In and Take Out hide it.
                     locationSection?.visibility = View.VISIBLE
                     placeOrderButton.isClickable = true
                     placeOrderButton.isEnabled = true

                     selectedModePosition = orderPosition
                     ConfirmFragment.applyOrderType(confirmFragment)
                     GroupOrderPrefs.saveOrderTypePosition(activity!!, selectedMode, orderPosition)
                     orderTypeNote.visibility = View.GONE
                  }
               }
            }

            // The toast appears for any label after setup, including labels that match none of the
            // three modes and change nothing.
            Toast.makeText(
               confirmFragment.activity,
               "You have changed the mode",
               Toast.LENGTH_SHORT
            ).show()
         }
         else -> confirmFragment.spinnerReady = true
      }

      PreferenceStore.orderPrefs(confirmFragment.activity).getString("OrderType", null)
   }

   private fun onOrderDateSelected(parent: AdapterView<*>, position: Int) {

      // The picked date is saved together with the instance's orderTime. OrderFragment.orderDate
      // itself is not updated here.
      val orderDate = parent.getItemAtPosition(position).toString()
      val bjsOrderDateFragment = target as OrderFragment

      PreferenceStore.saveSeekbarTimeDate(bjsOrderDateFragment.activity, bjsOrderDateFragment.orderTime,
         orderDate, OrderFragment.selectedDate, "")
   }

   /**
    * No kind reacts when the selection is cleared. Kinds 0 through 5 return explicitly, and 6
    * falls through with the same effect.
    */
   override fun onNothingSelected(parent: AdapterView<*>) {
      when (kind) {
         0 -> return
         1 -> return
         2 -> return
         3 -> return
         4 -> return
         5 -> return
      }
   }
}
