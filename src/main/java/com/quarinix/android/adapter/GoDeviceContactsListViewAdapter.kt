/*
 * Renders device contacts as list rows, each with a name and two toggle buttons, one for phone
 * numbers and one for emails, and reports each choice to a listener. Each getView call first
 * resets the row, then rebuilds the contact's selected flags by matching it against the
 * participant list given through setParticipantSelectedList, so that list decides what a redrawn
 * row shows. A tap on a button does one of three things: it removes an existing choice, opens a
 * picker dialog when the contact has several values, or picks the single value directly. Phone
 * numbers go through PhoneNumberValidation before they are reported, while emails are reported
 * without any check.
 */
package com.quarinix.android.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import com.quarinix.android.bjsentities.GO_InviteDetailEntity
import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.GO_DeviceContactsModifiedListener
import com.quarinix.android.utils.PhoneNumberValidation

/**
 * getCount and getItem read straight from the constructor list, so the positions captured by the
 * click handlers index into that same list.
 */
class GoDeviceContactsListViewAdapter(private val appContext: Context,private val contactListImportedFromDevice: List<GroupOrderImportedContactDetailEntity>) : BaseAdapter() {
    /**
     * Loaded from the asset file each time a new row is inflated, and applied to the name text of
     * every row.
     */
    private var typefaceBold: Typeface? = null
    /**
     * Holds the picker dialog created most recently. Each showSelectionViewPopUp call replaces it,
     * and the item and close handlers dismiss whatever dialog it points to when they run.
     */
    var detailSelectionDialog: Dialog? = null
    /**
     * Shared scratch value holding the last validation result. Both the single-number tap and the
     * dialog item tap write it.
     */
    private var validatedContactNumber:String?="";
    /**
     * Points at the holder of the row currently being bound and is overwritten by every getView
     * call. The click listeners capture the entity and the position instead, because this field
     * will point at another row after later binds.
     */
    private lateinit var contactHolder:ContactEntryHolder;
    /**
     * Receives selection and removal events. setContactPreference and removeContactPreference both
     * dereference it with !!, so it has to be assigned before the user taps a button.
     */
    var contactPreferenceInterfaceObject:GO_DeviceContactsModifiedListener?=null
    /**
     * Invitees chosen so far. getView derives every row's selected state from this list. It starts
     * empty, and passing null to the setter resets it to empty.
     */
    private var selectedParticipantList:ArrayList<GO_InviteDetailEntity> = arrayListOf()
    private val contactNumberValidator = PhoneNumberValidation()


    override fun getCount(): Int {
        return contactListImportedFromDevice.size
    }

    override fun getItem(position: Int): GroupOrderImportedContactDetailEntity {
        return contactListImportedFromDevice[position]
    }

    /**
     * Returns 0 for every position, so row ids cannot tell rows apart.
     */
    override fun getItemId(id: Int): Long {

        return 0
    }

    override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View {
        val returnedView:View;
        // A new row inflates its layout and caches its child views in a holder stored as the view
        // tag. A recycled row gets its holder back from that tag.
        if(convertView==null) {
            contactHolder = ContactEntryHolder();
            val inflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            returnedView = inflater.inflate(R.layout.go_device_contact_imported_row, parentView, false);
            contactHolder.fetchedContactNameDisplayTextView = returnedView.findViewById(R.id.fetchedContactName)
            contactHolder.selectedEmailDisplayTextView = returnedView.findViewById(R.id.selectedEmailTextView)
            contactHolder.selectedNumberDisplayTextView = returnedView.findViewById(R.id.selectedNumberTextView)
            contactHolder.numberSelectionImageButton = returnedView.findViewById(R.id.fetchedNumberCheckBox)
            contactHolder.emailSelectionImageButton = returnedView.findViewById(R.id.fetchedEmailCheckBox)
            typefaceBold= Typeface.createFromAsset(appContext.getAssets(), "Gotham-Bold.ttf")
            returnedView.setTag(contactHolder)
        }
        else{
            returnedView = convertView;
            contactHolder = convertView.tag as ContactEntryHolder
        }
        // Every control is first reset to clickable, unselected, with the labels hidden, because a
        // recycled view still carries the state of the row it showed before.
        contactHolder.numberSelectionImageButton.isClickable=true
        contactHolder.numberSelectionImageButton.isEnabled=true
        contactHolder.emailSelectionImageButton.isClickable=true
        contactHolder.emailSelectionImageButton.isEnabled=true
        contactHolder.selectedEmailDisplayTextView.visibility=View.GONE
        contactHolder.selectedNumberDisplayTextView.visibility=View.GONE
        contactHolder.numberSelectionImageButton.setBackgroundResource(R.drawable.number_unselected_image)
        contactHolder.emailSelectionImageButton.setBackgroundResource(R.drawable.mail_unselected_image)


        val deviceContactEntity = getItem(position)
        // Selection flags are recomputed on every bind, so a flag set anywhere else lasts only
        // until the row is drawn again.
        deviceContactEntity.isNumberSelected =false;
        deviceContactEntity.isEmailSelected=false;
        if(selectedParticipantList.size>0) {
            for (invitedContactDetailEntity in selectedParticipantList) {
                // Identifiers are compared ignoring case, and several list entries may match the
                // same contact. When more than one matches, the label shows the value from the
                // last matching entry.
                if (deviceContactEntity.contactIdentifier.equals(invitedContactDetailEntity.inviteeIdentifier, ignoreCase = true)) {
                    // The trim removes spaces and control characters, and a null gives length 0.
                    // For example, an invitee email of " " trims to length 0 and never marks the
                    // row as selected.
                    if ((invitedContactDetailEntity.inviteeEmail?.trim { it <= ' ' }?.length ?: 0) > 0 && deviceContactEntity.isEmailAvailable()) {
                        if (deviceContactEntity.emailsFetched.contains(invitedContactDetailEntity.inviteeEmail)) {
                            deviceContactEntity.isEmailSelected = true
                            contactHolder.selectedEmailDisplayTextView.text=invitedContactDetailEntity.inviteeEmail
                            contactHolder.selectedEmailDisplayTextView.visibility=View.VISIBLE
                        }
                    }
                    if ((invitedContactDetailEntity.inviteeNumber?.trim { it <= ' ' }?.length ?: 0) > 0 && deviceContactEntity.isNumberAvailable()) {
                        // contains needs an exact string match, so a stored number written in a
                        // different format from the invitee number is not marked as selected.
                        if (deviceContactEntity.numbersStored.contains(invitedContactDetailEntity.inviteeNumber)) {
                            deviceContactEntity.isNumberSelected = true
                            contactHolder.selectedNumberDisplayTextView.text=invitedContactDetailEntity.inviteeNumber
                            contactHolder.selectedNumberDisplayTextView.visibility=View.VISIBLE
                        }
                    }
                }
            }
        }

        // The icon depends on two facts: whether a value is selected and whether there is more
        // than one stored value. For example, a selected contact with 3 numbers gets
        // multiple_phone_selected, and a contact with no number gets the disabled icon.
        if(deviceContactEntity.isNumberSelected){
            if(deviceContactEntity.getNumbersStored().size>1) {
                contactHolder.numberSelectionImageButton.setBackgroundResource(R.drawable.multiple_phone_selected)
            }else {
                contactHolder.numberSelectionImageButton.setBackgroundResource(R.drawable.number_selected_button)
            }
        }else{
            // With no number available the button is disabled, so its click listener below is not
            // reached through a tap.
            if(!deviceContactEntity.isNumberAvailable()){
                contactHolder.numberSelectionImageButton.isClickable=false
                contactHolder.numberSelectionImageButton.isEnabled=false
                contactHolder.numberSelectionImageButton.setBackgroundResource(R.drawable.number_disabled_button)
            }else{

                if(deviceContactEntity.getNumbersStored().size>1) {
                    contactHolder.numberSelectionImageButton.setBackgroundResource(R.drawable.multiple_phone_unselected)
                }else {
                    contactHolder.numberSelectionImageButton.setBackgroundResource(R.drawable.number_unselected_image)
                }
            }
        }

        if(deviceContactEntity.isEmailSelected){
            if(deviceContactEntity.getEmailsFetched().size>1) {
                contactHolder.emailSelectionImageButton.setBackgroundResource(R.drawable.multiple_email_selected)
            }else {
                contactHolder.emailSelectionImageButton.setBackgroundResource(R.drawable.mail_selected_button)
            }
        }else{
            // The email button follows the same rules as the number button: it is disabled when
            // there is no email, and shows the multiple icon when more than one email is stored.
            if(!deviceContactEntity.isEmailAvailable()){
                contactHolder.emailSelectionImageButton.isClickable=false
                contactHolder.emailSelectionImageButton.isEnabled=false
                contactHolder.emailSelectionImageButton.setBackgroundResource(R.drawable.mail_disabled_button)
            }else{

                if(deviceContactEntity.getEmailsFetched().size>1) {
                    contactHolder.emailSelectionImageButton.setBackgroundResource(R.drawable.multiple_email_unselected)
                }else {
                    contactHolder.emailSelectionImageButton.setBackgroundResource(R.drawable.mail_unselected_image)
                }
            }
        }
        contactHolder.fetchedContactNameDisplayTextView.text=deviceContactEntity.getName()
        contactHolder.fetchedContactNameDisplayTextView.typeface=typefaceBold
        // A selected number is removed. Otherwise, several stored numbers open the picker and a
        // single number is validated and then reported.
        contactHolder.numberSelectionImageButton.setOnClickListener(View.OnClickListener {
            if(deviceContactEntity.isNumberSelected){
                removeContactPreference(false, position)
            }else {

                if (deviceContactEntity.getNumbersStored().size > 1) {
                    showSelectionViewPopUp(appContext, deviceContactEntity.getName(), deviceContactEntity.getNumbersStored(), false, position)
                }else{

                    validatedContactNumber = contactNumberValidator.validatePhoneNo(deviceContactEntity.getNumbersStored().get(0))

                    // A null or empty validation result does nothing at all, with no toast and no
                    // selection. The result "notvalid" shows a toast. Any other result reports the
                    // stored number as it is, not the validated string.
                    if(validatedContactNumber != null && validatedContactNumber!!.length>0) {

            if(validatedContactNumber!!.equals("notvalid", ignoreCase = true)){

                Toast.makeText(appContext, "Please select a valid number.", Toast.LENGTH_LONG).show()


            }else{
                setContactPreference(deviceContactEntity.getName(), deviceContactEntity.getNumbersStored().get(0), false, position)
            }

        }
                }
            }
        })
        // Emails skip validation. With a single email, that email is reported directly.
        contactHolder.emailSelectionImageButton.setOnClickListener(View.OnClickListener {
            if(deviceContactEntity.isEmailSelected){
                removeContactPreference(true, position)
            }else {
                if (deviceContactEntity.getEmailsFetched().size > 1) {
                    showSelectionViewPopUp(appContext, deviceContactEntity.getName(), deviceContactEntity.getEmailsFetched(), true, position)
                }else{
                    setContactPreference(deviceContactEntity.getName(), deviceContactEntity.getEmailsFetched().get(0), true, position)

                }
            }
        })


        return returnedView
    }

    /**
     * Builds a picker listing the given values and reports the value the user taps, using the same
     * validation as a single number when the values are phone numbers.
     */
    private fun showSelectionViewPopUp(ctx:Context, contactName:String, list:List<String>, isEmailSelected:Boolean, entityPosition:Int) {

        detailSelectionDialog= Dialog(appContext)

        val windowObj = detailSelectionDialog!!.window

        // The transparent background and the removed title leave only the layout's own header and
        // frame visible.
        windowObj!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        detailSelectionDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        detailSelectionDialog!!.setContentView(R.layout.invite_contact_multiple_entry_selection_layout)

        val windowService = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowService.defaultDisplay
        val size:Point  = Point()
        display.getSize(size)


        // The picker is sized from the display. For example, a 1080x1920 display gives 972 by 1152
        // pixels.
        val popUpWidth:Int = (size.x * 0.9).toInt()
        val popUpHeight:Int = (size.y * 0.6).toInt()

        windowObj.setLayout(popUpWidth, popUpHeight)

        val headerImageView:TextView = detailSelectionDialog!!.findViewById(R.id.selection_header_text_view) as TextView
        // Only the header's background image changes with the mode. The list and the handlers are
        // the same for emails and numbers.
        if(isEmailSelected){
            headerImageView.setBackgroundResource(R.drawable.multiple_selection_email_dialog_title)
        }else{
            headerImageView.setBackgroundResource(R.drawable.multiple_selection_mobile_number_dialog_title)
        }
        val closeImageView:ImageView = detailSelectionDialog!!.findViewById(R.id.close_selection_entry_popup_button) as ImageView
        val detailSelectionListView:ListView = detailSelectionDialog!!.findViewById(R.id.detail_selection_list_view) as ListView
        // The ArrayAdapter shows each string through toString, and the tap handler reads the value
        // back from the same adapter by position.
        detailSelectionListView.adapter=ArrayAdapter(ctx, R.layout.detail_selection_listitem_layout, list)
        detailSelectionListView.onItemClickListener=object :AdapterView.OnItemClickListener{
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {

                if(isEmailSelected) {
                    setContactPreference(contactName, p0!!.adapter.getItem(p2).toString(), isEmailSelected, entityPosition)
                }else{

                    validatedContactNumber = contactNumberValidator.validatePhoneNo(p0!!.adapter.getItem(p2).toString())

                    if(validatedContactNumber != null && validatedContactNumber!!.length>0) {

                        if(validatedContactNumber!!.equals("notvalid", ignoreCase = true)){

                            Toast.makeText(appContext, "Please select a valid number.", Toast.LENGTH_LONG).show()


                        }else{
                            setContactPreference(contactName, p0.adapter.getItem(p2).toString(), isEmailSelected, entityPosition)
                        }

                    }


                }
                // The dialog closes after every item tap, including when the number was rejected
                // or the validator returned an empty result.
                detailSelectionDialog!!.dismiss()
            }
        }
        closeImageView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                detailSelectionDialog!!.dismiss()
            }
        })
        detailSelectionDialog!!.show()

    }

    /**
     * Caches the five child views of a row so that recycled rows skip the findViewById lookups.
     */
    inner class ContactEntryHolder{

        lateinit  var fetchedContactNameDisplayTextView:TextView;
        lateinit   var selectedEmailDisplayTextView: TextView;
        lateinit   var selectedNumberDisplayTextView: TextView;
        lateinit  var numberSelectionImageButton: ImageButton;
        lateinit  var emailSelectionImageButton: ImageButton;

    }

    /**
     * Tells the listener whether the other channel is still selected, so it can keep or drop the
     * contact as a whole. The entity's flag is not set here; getView sets it only once the
     * participant list contains the choice.
     */
    private fun setContactPreference(contactName:String?, preferenceValueSelected:String?, isEmailSelected:Boolean, position:Int){
        val entityToModify:GroupOrderImportedContactDetailEntity = getItem(position);
        val isOtherValueSelected:Boolean = if(isEmailSelected) entityToModify.isNumberSelected else entityToModify.isEmailSelected
        contactPreferenceInterfaceObject!!.onPreferenceSelected(entityToModify.contactIdentifier, contactName, preferenceValueSelected, isEmailSelected, isOtherValueSelected)
    }

    private fun removeContactPreference(isEmailToBeRemoved:Boolean,position: Int){
        val entityToModify:GroupOrderImportedContactDetailEntity = getItem(position);
        // The other channel's flag is read before this channel's flag is cleared. Unlike a
        // selection, a removal clears the local flag at once.
        val isOtherValueSelected:Boolean = if(isEmailToBeRemoved) entityToModify.isNumberSelected else entityToModify.isEmailSelected

        if(isEmailToBeRemoved){
            getItem(position).isEmailSelected = false;
        }else{
            getItem(position).isNumberSelected = false;
        }
        contactPreferenceInterfaceObject!!.onPreferenceRemoved(entityToModify.contactIdentifier, isEmailToBeRemoved, isOtherValueSelected)
    }


    /**
     * Keeps the caller's list reference rather than a copy. Rows pick up the new or changed list
     * only when they are bound again.
     */
    fun setParticipantSelectedList(contactList:ArrayList<GO_InviteDetailEntity>?){
        if(contactList == null){
            selectedParticipantList= arrayListOf();
        }else {
            selectedParticipantList = contactList
        }
    }

}
