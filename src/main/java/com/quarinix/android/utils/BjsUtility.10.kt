package com.quarinix.android.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.GetTokenAuthInterface

/**
 * Builds the "order type changed for today" messages shown in the order-type dialog from the
 * labels currently on the order-type buttons.
 */
class BjsUtility {
    companion object : GetTokenAuthInterface {
        /**
         * Stays null until assigned elsewhere. Every successful branch below dereferences it with
         * !!, so it must be set before the text is rebuilt or a NullPointerException is thrown.
         */
        private var orderTypeChangedMessageForToday: TextView? = null
        /**
         * Together with buttonBelowText, assigned right before every customizedText call, so both
         * always hold the pair for the branch that matched.
         */
        private lateinit var thirdParaText : String

        private lateinit var buttonBelowText : String

        @SuppressLint("SetTextI18n")
        private fun dynamicTextChangeBasedOnButtonText(
            applicationContext: Context,
            changeDineInButton: Button,
            changeTakOutButton: Button,
            changeCurbsideButton: Button,
            changeDeliveryButton: Button,
            isGroupOrderAddToCart: Boolean
        ) {
            // Each flag is compared to "1". A missing key reads as "0", so that order type counts
            // as not selected.
            val dineIn = SharedPreferenceData.getDineIn(applicationContext).getString("dinein", "0")
            val takeOut = SharedPreferenceData.getTakeOut(applicationContext).getString("takeout", "0")
            val curbside = SharedPreferenceData.getTakeOut(applicationContext).getString("curbside", "0")
            SharedPreferenceData.getTakeOut(applicationContext).getString("delivery", "0")
            // A button counts as changed when its label contains "Today". Three-way matches are
            // tried before two-way ones, and two-way before single.
            if(changeDineInButton.text.toString().contains("Today") && changeTakOutButton.text.toString()
                    .contains("Today") && changeCurbsideButton.text.toString().contains("Today")){
                // Needs all three stored flags. If any is not "1", control falls through to the
                // delivery combinations below instead of returning.
                if(dineIn == "1" && curbside == "1" && takeOut == "1"){
                    thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_all),"Dine In","Take Out","Curbside")
                    buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_all),"Dine In","Take Out","Curbside")
                    // Returns so that no later, smaller combination overwrites this message.
                    customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                    return
                }
            }

            // Delivery combinations check no stored flag. They only require that this is not a
            // group-order add-to-cart. For example, with Dine In, Take Out and Delivery all
            // showing "Today" on a normal order, the message lists "Dine In", "Take Out",
            // "Delivery".
            if(changeDineInButton.text.toString().contains("Today") && changeTakOutButton.text.toString()
                    .contains("Today") && changeDeliveryButton.text.toString()
                    .contains("Today") && !isGroupOrderAddToCart){
                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_all),"Dine In","Take Out","Delivery")
                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_all),"Dine In","Take Out","Delivery")
                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
            }
            else if(changeDineInButton.text.toString().contains("Today") && changeCurbsideButton.text.toString().contains("Today") && changeDeliveryButton.text.toString().contains("Today") && !isGroupOrderAddToCart){
                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_all),"Dine In","Delivery","Curbside")
                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_all),"Dine In","Delivery","Curbside")
                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
            }
            else if(changeTakOutButton.text.toString().contains("Today") && changeCurbsideButton.text.toString().contains("Today") && changeDeliveryButton.text.toString().contains("Today") && !isGroupOrderAddToCart){
                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_all),"Take Out","Delivery","Curbside")
                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_all),"Take Out","Delivery","Curbside")
                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
            }
            else {
                // Reached only when no three-way combination matched. For example, Dine In, Take
                // Out and Curbside show "Today" with the curbside flag "0" and Delivery not
                // showing "Today": the checks above fail, and this pair gives "Dine In", "Take
                // Out".
                if(changeDineInButton.text.toString().contains("Today") && changeTakOutButton.text.toString().contains("Today")) {
                    if(dineIn == "1" && takeOut == "1"){
                        thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Dine In","Take Out")
                        buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Dine In","Take Out")
                        customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                        return
                    }
                }
                if (changeDineInButton.text.toString().contains("Today") && changeCurbsideButton.text.toString().contains("Today")) {
                    if(dineIn == "1" && curbside == "1"){
                        thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Dine In","Curbside")
                        buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Dine In","Curbside")
                        customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                        return
                    }
                }

                // Unlike the pairs above, this does not return. The else chain below is what keeps
                // later pairs from also running.
                if (changeDineInButton.text.toString().contains("Today") && changeDeliveryButton.text.toString()
                        .contains("Today")  && !isGroupOrderAddToCart)
                {
                    thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Dine In","Delivery")
                    buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Dine In","Delivery")
                    customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                }
                else {
                    if(changeTakOutButton.text.toString().contains("Today") && changeCurbsideButton.text.toString().contains("Today")){
                        if(curbside == "1" && takeOut == "1"){
                            thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Take Out","Curbside")
                            buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Take Out","Curbside")
                            customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                            return
                        }
                    }
                    if(changeTakOutButton.text.toString().contains("Today") && changeDeliveryButton.text.toString().contains("Today") && !isGroupOrderAddToCart){
                        thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Take Out","Delivery")
                        buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Take Out","Delivery")
                        customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                    }
                    else if(changeCurbsideButton.text.toString().contains("Today") && changeDeliveryButton.text.toString().contains("Today") && !isGroupOrderAddToCart){
                        thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_two),"Curbside","Delivery")
                        buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_two),"Curbside","Delivery")
                        customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                    }
                    else  {
                        // Single-type fallback. The first type in the order Dine In, Take Out,
                        // Curbside, Delivery that shows "Today" and passes its check wins.
                        if (changeDineInButton.text.toString().contains("Today")) {
                            if(dineIn == "1") {
                                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_one),"Dine In")
                                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_one),"Dine In")
                                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                                return
                            }
                        }
                        if (changeTakOutButton.text.toString().contains("Today")) {
                            if(takeOut == "1"){
                                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_one),"Take Out")
                                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_one),"Take Out")
                                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                                return
                            }
                        }
                        if (changeCurbsideButton.text.toString().contains("Today")) {
                            if(curbside == "1") {
                                thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_one),"Curbside")
                                buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_one),"Curbside")
                                customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                                return
                            }
                        }
                        // If nothing matches, neither text field is assigned and customizedText is
                        // not called, so the view keeps its previous text.
                        if (changeDeliveryButton.text.toString().contains("Today") && !isGroupOrderAddToCart) {
                            thirdParaText = String.format(applicationContext.resources.getString(R.string.order_type_changed_message_for_today_one),"Delivery")
                            buttonBelowText = String.format(applicationContext.resources.getString(R.string.button_below_one),"Delivery")
                            customizedText(applicationContext, orderTypeChangedMessageForToday!!)
                        }
                    }
                }
            }
        }


    }

}
