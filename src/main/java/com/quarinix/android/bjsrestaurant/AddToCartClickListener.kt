/*
 * Handles a tap on the add-to-cart control of a BjsCustomisationFragment, reading and writing most
 * of its state through the owner reference. Each tap first resets shared flags, re-saves the
 * order-ahead preference, loads the saved email into the fragment and hides the keyboard. It then
 * branches on the application's order-list mode and on the fragment's modeType and toggleflag.
 * When both modes are Dine In, it shows the order history popup. Otherwise a false toggleflag
 * submits the item through one of two background tasks after a network check, and a true
 * toggleflag builds a dialog listing the chosen attributes, whose OK listener depends on which
 * mode branch built it.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.text.Html
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level

/**
 * Holds only the owning fragment, and every view or list it assigns is stored back on that
 * fragment. The fragment must be attached to an activity when a click arrives, because
 * owner.activity is dereferenced with !! throughout.
 */
internal class AddToCartClickListener(private val owner: BjsCustomisationFragment) : View.OnClickListener {
    override fun onClick(v: View){
        // Cleared on every tap before any branching, so the static flag is false whichever path
        // runs below, including the order history popup path.
        BjsMenuItemsFragment.stageflag=false
        // Set to true on every tap, before it is known whether the item is submitted or a network
        // is present.
        BjsApplication.getInstance()!!.setCallGetCustomerStatusAPIIfRequired(true)
        // Reads the stored "seekbar" value, falling back to "1" when none was saved, and writes it
        // back with null for the other three order-ahead arguments.
        val callSeekBarVisibility=SharedPreferenceData.getSaveOrderAhead(owner.activity!!).getString("seekbar","1")
        SharedPreferenceData.saveOrderahead(callSeekBarVisibility,null,null,null,owner.activity!!)
        val mPreferec = SharedPreferenceData.getCreateAccountDetails(owner.activity!!)
        // The email is null when no account details were saved; it is kept on the owner for the
        // fragment's later use.
        owner.mEmail= mPreferec.getString("email",null)
        val inputManager=owner.activity!!.getSystemService (Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the tapped view, so the keyboard is hidden before any popup,
        // dialog or task starts.
        inputManager.hideSoftInputFromWindow (v.windowToken, 0)
        // A null order-list mode skips both mode checks and falls to the last else, whose dialog
        // gets FavoriteDialogClickListener3.
        if (BjsApplication.getInstance()!!.getShowOrderlistmode() != null)
        {
            // The comparison ignores case, so "dine in" or "DINE IN" also match; any other
            // non-null mode takes the else branch with FavoriteDialogClickListener2.
            if (BjsApplication.getInstance()!!.getShowOrderlistmode()!!.equals("Dine In", ignoreCase = true)) {
                if (owner.modeType.equals("Dine In", ignoreCase = true)) {
                    // Reached only when both the application mode and the fragment's modeType are
                    // Dine In; this tap then submits nothing and builds no dialog.
                    owner.showOrderHistroyPopUP()
                } else {
                    // A false toggleflag submits the item to the cart, while a true one shows the
                    // confirmation dialog instead.
                    if (owner.toggleflag == false) {
                        // Without a network, nothing is submitted and only the network dialog
                        // appears.
                        if(BjsUtility.isNetworkAviable(owner.activity!!))
                        {
                            try {
                                // The group-order task runs on AsyncTask's shared thread pool, so
                                // it may overlap other tasks. DataSendToServer uses execute(),
                                // which runs tasks one at a time on the default serial executor.
                                if(Utility.toggleStatusForGroupOrder) {
                                   owner.AddItemToGOShoppingCartTask(true).executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR)
                                }
                                else {
                                    owner.DataSendToServer(false).execute()
                                }
                            } catch (e: Exception) {
                                // Only exceptions thrown while creating or starting a task reach
                                // this block; failures inside the task's background work run on
                                // another thread and are not seen here. The extra Log.e happens
                                // only when BjsUtility.DEBUG is true.
                                owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                                if (BjsUtility.DEBUG) {
                                    Log.e("error", "failed")
                                }
                            }
                        }
                        else
                        {
                            BjsUtility.displayNetworkAccessibleDialog(owner.activity!!)
                        }
                    } else {
                        // Dialog confirming the item was added to the cart and to favorites
                        val myDialog = Dialog(owner.activity!!)
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        myDialog.setContentView(R.layout.bjs_addtofavorite_dialog)
                        // The dialog's views are stored on the owner so that code holding the
                        // owner, such as the button listener created below, can reach them; each
                        // tap replaces the previous references.
                        owner.txtTagDetails = myDialog.findViewById<View>(R.id.txtViewdisc) as TextView
                        owner.txtNickName = myDialog.findViewById<View>(R.id.textView11) as TextView
                        val textView3Title = myDialog.findViewById<View>(R.id.txtViewHeader) as TextView
                        // Built from the header view's current text, so a header of "Burger" gives
                        // "Burger added to cart and your favorites."; txtHeaderTag must be
                        // non-null here.
                        owner.txtTagDetails!!.text = owner.txtHeaderTag!!.text.toString() + " added to cart and your favorites."
                        owner.txtTagDetails!!.typeface = owner.typeface
                        textView3Title.typeface = owner.typeface
                        owner.txtNickName!!.text = owner.strNickName
                        owner.txtNickName!!.typeface = owner.typeface
                        owner.editTextFavName = myDialog.findViewById<View>(R.id.edtnickName) as EditText
                        // A positive favoriteId prefills the nickname box with favNickName, while
                        // zero or a negative id falls back to itemname; for example, favoriteId 0
                        // shows the item name.
                        if (BjsCustomisationFragment.favoriteId > 0) {
                            owner.editTextFavName!!.setText(BjsCustomisationFragment.favNickName)
                        } else {
                            owner.editTextFavName!!.setText(BjsCustomisationFragment.itemname)
                        }
                        owner.editTextFavName!!.typeface = owner.typeface
                        // Lets the back key dismiss the dialog without the OK listener running.
                        myDialog.setCancelable(true)
                        val textdynamic = myDialog.findViewById<View>(R.id.txtattrcat2) as TextView
                        // No extra spacing and a 1.25 multiplier make each line a quarter taller
                        // than the font's default.
                        textdynamic.setLineSpacing(0f, 1.25f)
                        textdynamic.typeface = owner.typeface
                        // Opened once before the loop, because each category lookup below queries
                        // menuList.
                        owner.menuList!!.open()
                        // Makes one lookup per entry of attrCatList. The combo lookup is keyed on
                        // comboCategoryId and the plain one on mCatId, and both use this menu
                        // item, cart item id and site. Each result replaces
                        // addToFavDialogEntitiesList, so only the last category's list stays on
                        // the owner.
                        for (partype in owner.attrCatList!!) {
                            owner.addToFavDialogEntitiesList = if (owner.iscomobo) {
                                owner.menuList!!.getAttributeComboNameForFavorites(partype, owner.menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), owner.mSiteId, owner.comboCategoryId)
                            } else {
                                owner.menuList!!.getAttributeNameForFavorites(partype, owner.menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), owner.mSiteId,
                                        owner.mCatId)
                            }
                            // Both values reset for each category type, but textdynamic.append
                            // keeps adding text across all of them.
                            var dynamicstr = ""
                            var currentCategory: String? = ""
                            for (i in owner.addToFavDialogEntitiesList!!.indices) {
                                val category = owner.addToFavDialogEntitiesList!![i].attrCategory
                                // currentCategory starts as "" so the first entry always opens a new category;
                                // a new category is detected only when it differs from the
                                // previous entry's, so entries must arrive grouped by category.
                                if (currentCategory != category) {
                                    // Worked example: for the entries (Sauce, Ranch), (Sauce, BBQ)
                                    // and (Side, Fries), the first adds "<br>Sauce: Ranch" with no
                                    // extra break because currentCategory is still empty. The
                                    // second adds ",BBQ", and the third adds "<br>" and then
                                    // "<br>Side: Fries", which leaves a blank line between the two
                                    // categories.
                                    if (currentCategory!!.length > 0) {
                                        dynamicstr = "$dynamicstr<br>"
                                    }
                                    currentCategory = owner.addToFavDialogEntitiesList!![i].attrCategory
                                    if(currentCategory!=null) {
                                        // An entry named "None", in any case, that opens a
                                        // category adds neither heading nor name; later entries of
                                        // the same category still take the comma branch.
                                        if (!owner.addToFavDialogEntitiesList!![i].attrName.equals("None", ignoreCase = true)) {
                                            dynamicstr = "$dynamicstr<br>$currentCategory: ${owner.addToFavDialogEntitiesList!![i].attrName}"
                                        }
                                    }
                                } else {
                                    // Entries of the same category are joined by a comma with no
                                    // space.
                                    dynamicstr = "$dynamicstr," + owner.addToFavDialogEntitiesList!![i].attrName
                                }
                            }
                            // Html.fromHtml turns each <br> into a line break, and the text starts
                            // with one, so each category type's block begins on a new line.
                            textdynamic.append(Html.fromHtml(dynamicstr))
                        }
                        val dialogButton = myDialog.findViewById<View>(R.id.dialogButtonOK) as Button
                        dialogButton.typeface = owner.typefaceBold
                        // Given both the owner and this dialog, so its click can use the
                        // fragment's stored views and act on this dialog instance.
                        dialogButton.setOnClickListener(FavoriteDialogClickListener1(owner, myDialog))
                        myDialog.show()
                    }
                }
            } else {
                // Has the same submit-or-dialog split as the Dine In branch and is reached for any
                // non-null mode other than Dine In.
                if (owner.toggleflag == false) {
                    if(BjsUtility.isNetworkAviable(owner.activity!!))
                    {
                        try {
                            if(Utility.toggleStatusForGroupOrder) {
                               // The group-order flag is read on each tap, so changing it between
                               // taps switches which task is used.
                               owner.AddItemToGOShoppingCartTask(true).executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR)
                            }
                            else {
                                owner.DataSendToServer(false).execute()
                            }
                        } catch (e: Exception) {
                            // Logged the same way as in the Dine In branch, with Log.e only when
                            // DEBUG is set.
                            owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                            if (BjsUtility.DEBUG) {
                                Log.e("error", "failed")
                            }
                        }
                    }
                    else
                    {
                        // Without a network, this mode branch also submits nothing.
                        BjsUtility.displayNetworkAccessibleDialog(owner.activity!!)
                    }

                } else {
                    // Dialog confirming the item was added to the cart and to favorites
                    val myDialog = Dialog(owner.activity!!)
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    myDialog.setContentView(R.layout.bjs_addtofavorite_dialog)
                    owner.txtTagDetails = myDialog.findViewById<View>(R.id.txtViewdisc) as TextView
                    owner.txtNickName = myDialog.findViewById<View>(R.id.textView11) as TextView
                    val textView3Title = myDialog.findViewById<View>(R.id.txtViewHeader) as TextView
                    // Its message and view setup match the Dine In branch's dialog; only the OK
                    // listener differs.
                    owner.txtTagDetails!!.text = owner.txtHeaderTag!!.text.toString() + " added to cart and your favorites."
                    owner.txtTagDetails!!.typeface = owner.typeface
                    textView3Title.typeface = owner.typeface
                    owner.txtNickName!!.text = owner.strNickName
                    owner.txtNickName!!.typeface = owner.typeface
                    owner.editTextFavName = myDialog.findViewById<View>(R.id.edtnickName) as EditText
                    // The nickname prefill follows the same rule: favNickName for a positive
                    // favoriteId, otherwise itemname.
                    if (BjsCustomisationFragment.favoriteId > 0) {
                        owner.editTextFavName!!.setText(BjsCustomisationFragment.favNickName)
                    } else {
                        owner.editTextFavName!!.setText(BjsCustomisationFragment.itemname)
                    }
                    owner.editTextFavName!!.typeface = owner.typeface
                    myDialog.setCancelable(true)
                    val textdynamic = myDialog.findViewById<View>(R.id.txtattrcat2) as TextView
                    textdynamic.setLineSpacing(0f, 1.25f)
                    textdynamic.typeface = owner.typeface
                    // Opened before the per-category lookups, as in the Dine In branch.
                    owner.menuList!!.open()
                    for (partype in owner.attrCatList!!) {
                        owner.addToFavDialogEntitiesList = if (owner.iscomobo) {
                            owner.menuList!!.getAttributeComboNameForFavorites(partype, owner.menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), owner.mSiteId, owner.comboCategoryId)
                        } else {
                            owner.menuList!!.getAttributeNameForFavorites(partype, owner.menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), owner.mSiteId,
                                    owner.mCatId)
                        }
                        var dynamicstr = ""
                        var currentCategory: String? = ""
                        // The grouping rule is the same, so entries must arrive grouped by
                        // category for each heading to appear once.
                        for (i in owner.addToFavDialogEntitiesList!!.indices) {
                            val category = owner.addToFavDialogEntitiesList!![i].attrCategory
                            if (currentCategory != category) {
                                if (currentCategory!!.length > 0) {
                                    dynamicstr = "$dynamicstr<br>"
                                }
                                currentCategory = owner.addToFavDialogEntitiesList!![i].attrCategory
                                if(currentCategory!=null) {
                                    if (!owner.addToFavDialogEntitiesList!![i].attrName.equals("None", ignoreCase = true)) {
                                        // Unlike the other two branches, there is no space after
                                        // the colon here, so an entry renders as "Sauce:Ranch".
                                        dynamicstr = "$dynamicstr<br>$currentCategory:${owner.addToFavDialogEntitiesList!![i].attrName}"
                                    }
                                }
                            } else {
                                dynamicstr = "$dynamicstr," + owner.addToFavDialogEntitiesList!![i].attrName
                            }
                        }
                        // Appends rather than replaces, so the text of every category type builds
                        // up in the one view.
                        textdynamic.append(Html.fromHtml(dynamicstr))
                    }
                    val dialogButton = myDialog.findViewById<View>(R.id.dialogButtonOK) as Button
                    dialogButton.typeface = owner.typefaceBold
                    // This branch uses FavoriteDialogClickListener2; the other two use FavoriteDialogClickListener1 and
                    // FavoriteDialogClickListener3.
                    dialogButton.setOnClickListener(FavoriteDialogClickListener2(owner, myDialog))
                    // The dialog is shown only after all category text has been appended.
                    myDialog.show()
                }
            }
        }
        else
        {
            // With a null mode, modeType is never checked, so this path never shows the order
            // history popup.
            if (owner.toggleflag == false) {
                if(BjsUtility.isNetworkAviable(owner.activity!!)) {
                    try {
                    // The choice between the group-order task and DataSendToServer matches the
                    // other two branches.
                    if(Utility.toggleStatusForGroupOrder) {
                       owner.AddItemToGOShoppingCartTask(true).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR)
                    }
                    else {
                        owner.DataSendToServer(false).execute()
                    }
                } catch (e: Exception) {
                    // Catches only failures raised while starting the task, as in the other
                    // branches.
                    owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    if (BjsUtility.DEBUG) {
                        Log.e("error", "failed")
                    }
                }
                }
                else
                {
                    // The network dialog is shown instead of submitting anything.
                    BjsUtility.displayNetworkAccessibleDialog(owner.activity!!)
                }
                } else {
                // Dialog confirming the item was added to the cart and to favorites
                val myDialog = Dialog(owner.activity!!)
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                myDialog.setContentView(R.layout.bjs_addtofavorite_dialog)
                owner.txtTagDetails = myDialog.findViewById<View>(R.id.txtViewdisc) as TextView
                owner.txtNickName = myDialog.findViewById<View>(R.id.textView11) as TextView
                val textView3Title = myDialog.findViewById<View>(R.id.txtViewHeader) as TextView
                owner.txtTagDetails!!.text = owner.txtHeaderTag!!.text.toString() + " added to cart and your favorites."
                owner.txtTagDetails!!.typeface = owner.typeface
                textView3Title.typeface = owner.typeface
                owner.txtNickName!!.text = owner.strNickName
                owner.txtNickName!!.typeface = owner.typeface
                owner.editTextFavName = myDialog.findViewById<View>(R.id.edtnickName) as EditText
                // favoriteId is a static field on BjsCustomisationFragment, so its value is shared
                // by every instance rather than read from this owner.
                if (BjsCustomisationFragment.favoriteId > 0) {
                    owner.editTextFavName!!.setText(BjsCustomisationFragment.favNickName)
                } else {
                    owner.editTextFavName!!.setText(BjsCustomisationFragment.itemname)
                }
                owner.editTextFavName!!.typeface = owner.typeface
                myDialog.setCancelable(true)
                val textdynamic = myDialog.findViewById<View>(R.id.txtattrcat2) as TextView
                textdynamic.setLineSpacing(0f, 1.25f)
                textdynamic.typeface = owner.typeface
                owner.menuList!!.open()
                // Each lookup overwrites addToFavDialogEntitiesList on the owner, as above.
                for (partype in owner.attrCatList!!) {
                    owner.addToFavDialogEntitiesList = if (owner.iscomobo) {
                        owner.menuList!!.getAttributeComboNameForFavorites(partype, owner.menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), owner.mSiteId, owner.comboCategoryId)
                    } else {
                        owner.menuList!!.getAttributeNameForFavorites(partype, owner.menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), owner.mSiteId,
                                owner.mCatId)
                    }
                    var dynamicstr = ""
                    var currentCategory: String? = ""
                    for (i in owner.addToFavDialogEntitiesList!!.indices) {
                        val category = owner.addToFavDialogEntitiesList!![i].attrCategory
                        if (currentCategory != category) {
                            // The break is skipped only while currentCategory is still the
                            // starting empty string, so the first category gets no extra break.
                            if (currentCategory!!.length > 0) {
                                dynamicstr = "$dynamicstr<br>"
                            }
                            currentCategory = owner.addToFavDialogEntitiesList!![i].attrCategory
                            if(currentCategory!=null) {
                                if (!owner.addToFavDialogEntitiesList!![i].attrName.equals("None", ignoreCase = true)) {
                                    // This branch keeps the space after the colon, like the Dine
                                    // In branch.
                                    dynamicstr = "$dynamicstr<br>$currentCategory: ${owner.addToFavDialogEntitiesList!![i].attrName}"
                                }
                            }
                        } else {
                            dynamicstr = "$dynamicstr," + owner.addToFavDialogEntitiesList!![i].attrName
                        }
                    }
                    // Html.fromHtml renders the <br> markup as line breaks.
                    textdynamic.append(Html.fromHtml(dynamicstr))
                }
                val dialogButton = myDialog.findViewById<View>(R.id.dialogButtonOK) as Button
                dialogButton.typeface = owner.typefaceBold
                // FavoriteDialogClickListener3 is used only on this null-mode path.
                dialogButton.setOnClickListener(FavoriteDialogClickListener3(owner, myDialog))
                myDialog.show()
            }
        }
    }


}
