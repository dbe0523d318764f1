/*
 * Reads the device address book on a background thread and builds a list of
 * GroupOrderImportedContactDetailEntity objects, one for each contact with an acceptable name and
 * at least one kept phone number or email. onPreExecute may show a progress dialog. doInBackground
 * queries the Contacts table, then the Phone and Email data tables filtered by each contact's id.
 * onPostExecute sorts the collected list, dismisses the dialog and passes the result to
 * contactsFetchedListener, which must be assigned before the task finishes because it is lateinit
 * and always called.
 */
package com.quarinix.android.async

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.provider.ContactsContract
import android.text.TextUtils

import androidx.core.app.ActivityCompat

import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity
import com.quarinix.android.interfaces.GroupOrderDeviceContactsFetchedListener
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.PizzaProgressDialog

class GoFetchDeviceContactsTask(internal var appContext: Context, isProgressDisplayed : Boolean): AsyncTask<Void, Void, Boolean>() {

    /**
     * Only initialised when isProgressBarToBeDisplayed is true; onPostExecute dismisses it under
     * the same flag, so both checks must stay in step or a lateinit access fails.
     */
    private lateinit var contactsFetchingProgressDialog : PizzaProgressDialog

    // for storing contact name and contact Id
    private var contactFetchingUri : Uri = ContactsContract.Contacts.CONTENT_URI

    /**
     * Column names for the Contacts query; each is resolved to an index with getColumnIndex on
     * every row.
     */
    private var contactId : String = ContactsContract.Contacts._ID
    private var contactDisplayName : String = ContactsContract.Contacts.DISPLAY_NAME
    private var hasPhoneNumber : String = ContactsContract.Contacts.HAS_PHONE_NUMBER
    private val contactNameQueryProjection : Array<String> = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER)

    // for storing numbers
    private var deviceContactUri : Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
    private var contactNumberId : String = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    private var contactNumber : String = ContactsContract.CommonDataKinds.Phone.NUMBER
    private val contactNumberQueryProjection : Array<String> = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)

    // for storing emails
    private var emailUri : Uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI
    private var contactEmailId : String = ContactsContract.CommonDataKinds.Email.CONTACT_ID
    private var emailData : String = ContactsContract.CommonDataKinds.Email.DATA
    private val emailQueryProjection : Array<String> = arrayOf(ContactsContract.CommonDataKinds.Email.DATA)

    /**
     * Filled by doInBackground and scanned by isEntryAvailable for duplicates; onPostExecute sorts
     * it in place, so the entity type must be Comparable.
     */
    internal var importedContactsList : MutableList<GroupOrderImportedContactDetailEntity> = ArrayList()
    /**
     * Prefix combined with rawContactId to form identifiers such as "DC : 0", "DC : 1" for
     * successive kept entries.
     */
    private val contactIdentifier : String = "DC : "
    lateinit var contactsFetchedListener : GroupOrderDeviceContactsFetchedListener

    /**
     * Advanced only when an entry is actually added, so skipped duplicates leave no gaps in the
     * identifiers.
     */
    private var rawContactId : Int = 0
    /**
     * Copied from the constructor argument in init and read in both onPreExecute and
     * onPostExecute.
     */
    private var isProgressBarToBeDisplayed : Boolean = false

    init {
        this.isProgressBarToBeDisplayed = isProgressDisplayed
    }

    override fun onPreExecute() {
        if (isProgressBarToBeDisplayed) {
            contactsFetchingProgressDialog = PizzaProgressDialog.getInstance(appContext)
            contactsFetchingProgressDialog.show()
        }
    }

    /**
     * Returns true only when the loop completes with at least one entry collected; any exception
     * is swallowed and yields false, even if some entries were already added to
     * importedContactsList.
     */
    override fun doInBackground(vararg params: Void?): Boolean {

        var hasAnyContactSelected = false

        try {
            if (PermissionUtil.checkForPermission(appContext, Manifest.permission.READ_CONTACTS)) {

                val contentResolver = appContext.contentResolver

                val contactsCursor = contentResolver.query(contactFetchingUri, contactNameQueryProjection, null, null, null)!!

                if (contactsCursor.count > 0) {
                    while (contactsCursor.moveToNext()) {

                        // Per-contact buffers and flags, recreated for every row so nothing leaks
                        // between contacts.
                        val emailsFetched : MutableList<String> = ArrayList()
                        val numbersStored : MutableList<String> = ArrayList()
                        var isNumberStored = false
                        var isEmailStored = false

                        val deviceContactId = contactsCursor.getString(
                                contactsCursor.getColumnIndex(contactId))

                        val contactName = contactsCursor.getString(
                                contactsCursor.getColumnIndex(contactDisplayName))

                        // The name must be non-blank, must not look like an email and must start
                        // with an ASCII letter; "9 Pizza" or "Élodie" fail here, so no phone or
                        // email queries run and the contact is never added.
                        if (contactName != null && contactName.trim { it <= ' ' }.isNotEmpty()
                                && !BjsUtility.isEmail(contactName) && isContactNameValid(contactName[0])) {

                            val hasPhoneNo = contactsCursor.getString(contactsCursor.getColumnIndex(hasPhoneNumber))

                            // HAS_PHONE_NUMBER arrives as a string and is parsed; "0" skips the
                            // phone query entirely.
                            if (hasPhoneNo.toInt() > 0) {
                                val phoneCursor = contentResolver.query(
                                        deviceContactUri, contactNumberQueryProjection, "$contactNumberId = ?",
                                        arrayOf(deviceContactId), null)!!
                                while (phoneCursor.moveToNext()) {
                                    val number = phoneCursor.getString(phoneCursor.getColumnIndex(contactNumber))
                                    if (!TextUtils.isEmpty(number)) {
                                        // Kept only if the normalised form from getValidNumber has
                                        // 10 or more characters, but the raw number is what gets
                                        // stored.
                                        if (BjsUtility.getValidNumber(number).length >= 10 ) {
                                            // add this only if it is a valid number
                                            numbersStored.add(number)
                                            isNumberStored = true
                                        }
                                    }
                                }
                                phoneCursor.close()
                            }
                            // The email query runs for every contact that passed the name check,
                            // whether or not it has phone numbers.
                            val emailCursor = contentResolver.query(
                                    emailUri, emailQueryProjection, "$contactEmailId = ?",
                                    arrayOf(deviceContactId), null)!!
                            if (emailCursor.count > 0) {
                                while (emailCursor.moveToNext()) {
                                    val email = emailCursor.getString(
                                            emailCursor.getColumnIndex(emailData))
                                    emailsFetched.add(email)
                                    isEmailStored = true
                                }
                            }
                            emailCursor.close()
                        }

                        // Only the blank test is repeated here; contacts rejected by the earlier
                        // check still reach this line but have both flags false, so they are not
                        // added.
                        if (contactName != null && contactName.trim { it <= ' ' }.isNotEmpty() && (isNumberStored || isEmailStored)) {

                            val groupOrderImportedContactDetailEntity = GroupOrderImportedContactDetailEntity()
                            groupOrderImportedContactDetailEntity.name = contactName
                            groupOrderImportedContactDetailEntity.isNumberAvailable = isNumberStored
                            groupOrderImportedContactDetailEntity.isEmailAvailable = isEmailStored
                            groupOrderImportedContactDetailEntity.isNumberSelected = false
                            groupOrderImportedContactDetailEntity.isEmailSelected = false
                            groupOrderImportedContactDetailEntity.emailsFetched = emailsFetched
                            groupOrderImportedContactDetailEntity.numbersStored = numbersStored
                            // Uses the current counter value, which only becomes final for this
                            // entry once it is accepted below.
                            groupOrderImportedContactDetailEntity.contactIdentifier = contactIdentifier+rawContactId

                            // Adds the entry only when no equivalent entry exists, so repeated
                            // address-book rows collapse into one.
                            if (!isEntryAvailable(groupOrderImportedContactDetailEntity)) {
                                importedContactsList.add(groupOrderImportedContactDetailEntity)
                                rawContactId++
                            }
                        }
                    }
                    if (importedContactsList.size>0) {
                        hasAnyContactSelected = true
                    }
                }
                contactsCursor.close()
            } else {
                // Without READ_CONTACTS, asks for it with request code 108 and returns false;
                // appContext must be an Activity for this cast, and the task has to run again
                // after the permission is granted.
                ActivityCompat.requestPermissions(
                        appContext as Activity, arrayOf(Manifest.permission.READ_CONTACTS), 108)
            }
        } catch (ex : Exception) {}
        return hasAnyContactSelected
    }

    /**
     * Returns true when an existing entry has the same name, ignoring case, and matching phone and
     * email data. Lists match by mutual containsAll, so order and repeats are ignored:
     * ["1","1","2"] matches ["2","1"]. If one entry has numbers and the other has none, neither
     * branch sets the flag, so they count as distinct.
     */
    private fun isEntryAvailable(contactSelected: GroupOrderImportedContactDetailEntity): Boolean {
        if (importedContactsList.size>0) {
            for (groupOrderImportedContactDetailEntity in importedContactsList) {
                // Reset for each existing entry so that a match must come from a single entry, not
                // from two different ones.
                var isEmailExists = false
                var isNumberExists = false
                if (groupOrderImportedContactDetailEntity.name.equals(contactSelected.name, true)) {
                    if (groupOrderImportedContactDetailEntity.isNumberAvailable && contactSelected.isNumberAvailable) {
                        if (groupOrderImportedContactDetailEntity.numbersStored.containsAll(contactSelected.numbersStored)
                                && contactSelected.numbersStored.containsAll(groupOrderImportedContactDetailEntity.numbersStored)) {
                            isNumberExists = true
                        }
                    } else if (!groupOrderImportedContactDetailEntity.isNumberAvailable && !contactSelected.isNumberAvailable) {
                        // Both lacking numbers counts as a match on that side.
                        isNumberExists = true
                    }

                    if (groupOrderImportedContactDetailEntity.isEmailAvailable && contactSelected.isEmailAvailable) {
                        if (groupOrderImportedContactDetailEntity.emailsFetched.containsAll(contactSelected.emailsFetched)
                                && contactSelected.emailsFetched.containsAll(groupOrderImportedContactDetailEntity.emailsFetched)) {
                            isEmailExists = true
                        }
                    } else if (!groupOrderImportedContactDetailEntity.isEmailAvailable && !contactSelected.isEmailAvailable) {
                        isEmailExists = true
                    }
                }
                // Both sides must match; for example "Ann" with number A and no email duplicates
                // "ann" with number A and no email.
                if (isEmailExists && isNumberExists) {
                    return true
                }
            }
            return false
        }
        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        // Sorting happens here on the main thread, so the listener always receives the ordered
        // list.
        importedContactsList.sort()
        if (isProgressBarToBeDisplayed) {
            contactsFetchingProgressDialog.dismiss()
        }
        // result is never null here because doInBackground always returns a Boolean.
        contactsFetchedListener.onContactsFetchedListener(result!!, importedContactsList)
    }

    /**
     * Accepts only the ASCII letters A–Z and a–z; digits, symbols and accented or non-Latin first
     * letters are rejected.
     */
    private fun isContactNameValid(nameStartingCharacter : Char) : Boolean {
        return nameStartingCharacter in 'A'..'Z' || nameStartingCharacter in 'a'..'z'
    }
}
