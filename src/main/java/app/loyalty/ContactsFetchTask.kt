/*
 * Reads the device address book in the background and builds a list of contact entities, each
 * holding a display name with the phone numbers and email addresses found for it, then hands the
 * sorted list to a listener on the main thread. onPreExecute optionally shows a loading dialog.
 * doInBackground walks the contacts table and, for each accepted name, queries the phone and email
 * tables by that contact's id. onPostExecute sorts the shared contacts list, dismisses the dialog
 * and reports, so contactsFetchedListener has to be assigned before the task is executed.
 */
package app.loyalty

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.quarinix.android.interfaces.GroupOrderDeviceContactsFetchedListener
import app.ui.LoadingDialog
import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.DialogUtils

/**
 * Async task to fetch the users contacts, provides details of the contacts based
 * on number availability and email availability.
 *
 */
class ContactsFetchTask(
        val context: Context, val showProgress: Boolean)
    : AsyncTask<Void, Void, Boolean>() {

    // Progress Dialog to show progress while fetching contacts.
    lateinit var progressDialog: LoadingDialog
    /**
     * Read without a check in onPostExecute, so it must be set before execute is called.
     */
    lateinit var contactsFetchedListener: GroupOrderDeviceContactsFetchedListener


    private val contactsUri = ContactsContract.Contacts.CONTENT_URI
    private val idColumn = ContactsContract.Contacts._ID
    private val nameColumn = ContactsContract.Contacts.DISPLAY_NAME
    private val hasPhoneColumn = ContactsContract.Contacts.HAS_PHONE_NUMBER
    /**
     * Only the id, display name and has-phone flag are read from each contact row.
     */
    private val contactProjection = arrayOf(idColumn, nameColumn, hasPhoneColumn)

    private val phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
    private val phoneContactIdColumn = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    private val phoneNumberColumn = ContactsContract.CommonDataKinds.Phone.NUMBER
    /**
     * Phone and email rows are looked up one contact at a time with a "= ?" selection on the
     * contact id, so only the number or address column is projected.
     */
    private val phoneProjection = arrayOf(phoneNumberColumn)

    private val emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI
    private val emailContactIdColumn = ContactsContract.CommonDataKinds.Email.CONTACT_ID
    private val emailAddressColumn = ContactsContract.CommonDataKinds.Email.ADDRESS
    private val emailProjection = arrayOf(emailAddressColumn)

    /**
     * Filled in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so
     * the list is complete before it is sorted and delivered.
     */
    private val contacts = ArrayList<GroupOrderImportedContactDetailEntity>()
    /**
     * Joined with contactCount to form contactIdentifier, giving "DC : 0", "DC : 1" and so on.
     */
    private val contactIdPrefix = "DC : "
    /**
     * Incremented only when a contact is accepted, so identifiers stay consecutive even when
     * contacts are skipped or dropped as duplicates.
     */
    private var contactCount = 0

    /**
     * Checks the candidate against every accepted contact whose name matches ignoring case. The
     * number flag is set when both number lists hold the same values, or when neither side has a
     * number. The name flag is set only when the emails also match in the same way, or neither
     * side has an email. Both flags must be true. They are not reset for each entry, so one
     * earlier contact can set the number flag and another can set the name flag.
     */
    private fun isDuplicate(entity: GroupOrderImportedContactDetailEntity): Boolean {

        // With an empty list the method returns false, so the first contact is never a duplicate.
        if (contacts.size > 0) {

            var isNameDuplicate = false
            var isNumberDuplicate = false

            contacts.forEach {
                if (it.name.equals(entity.name, true)) {

                    if (it.isNumberAvailable && entity.isNumberAvailable) {
                        // Checking containsAll in both directions compares the lists as sets:
                        // ["1","2"] matches ["2","1"], and repeated entries do not change the
                        // result.
                        if (it.numbersStored.containsAll(entity.numbersStored) && entity.numbersStored.containsAll(it.numbersStored)) {
                            isNumberDuplicate = true
                        }
                    } else if (!it.isNumberAvailable && !entity.isNumberAvailable) {
                        isNumberDuplicate = true
                    }

                    // The name only counts as duplicate when the emails match as well.
                    if (it.isEmailAvailable && entity.isEmailAvailable) {
                        if (!(it.emailsFetched.containsAll(entity.emailsFetched) && entity.emailsFetched.containsAll(it.emailsFetched))) {
                            // return@forEach ends only this iteration, leaving isNameDuplicate
                            // unchanged for this entry while the loop moves on to the next
                            // contact.
                            return@forEach
                        }
                    } else if (it.isEmailAvailable || entity.isEmailAvailable) {
                        // One side having emails while the other has none also counts as a
                        // mismatch.
                        return@forEach
                    }

                    isNameDuplicate = true
                }
            }

            return isNameDuplicate && isNumberDuplicate
        }

        return false
    }

    /**
     * Returns true when at least one contact was collected. Without READ_CONTACTS it starts a
     * permission request and returns false. Any exception raised while querying is caught, and the
     * method then returns false as well.
     */
    override fun doInBackground(vararg params: Void): Boolean? {

        val taskContext = context

        try {
            /*
            * Check if the permissions have been granted by user
             */
            val logger = DialogUtils.logger
            if (ContextCompat.checkSelfPermission(taskContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // The cast requires the context to be an Activity; any other context throws here,
                // and the catch below turns that into false.
                val taskActivity = taskContext as Activity
                val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
                ActivityCompat.requestPermissions(taskActivity, permissions, 108)
                return false
            }

            val contentResolver = taskContext.contentResolver
            // A null cursor throws at the !! and ends the task with false through the catch.
            val contactsCursor = contentResolver.query(contactsUri, contactProjection, null, null, null)!!

            if (contactsCursor.count > 0) {
                while (contactsCursor.moveToNext()) {

                    var isNumberAvailable = false
                    var isEmailAvailable = false

                    val emailsFetched = ArrayList<String>()
                    val numbersFetched = ArrayList<String>()

                    val contactId = contactsCursor.getString(contactsCursor.getColumnIndex(idColumn))
                    val name = contactsCursor.getString((contactsCursor.getColumnIndex(nameColumn)))

                    /*
                         * If name does not start with any alphabet character skip that contact.
                         * If neither of email or phone is not available skip that contact.
                         */
                    if (!name.isNullOrEmpty()
                            && !name.trim { it <= ' ' }.isEmpty()
                            && !AppUtils.AppUtilsHelper.isNumericOnly(name)
                            && (name[0] in 'A'..'Z' || name[0] in 'a'..'z')) {

                        // Only names that are non-blank, not purely numeric and start with an
                        // ASCII letter reach the lookups; for example "123" and "#work" are
                        // skipped.
                        when {
                            // HAS_PHONE_NUMBER is read as a string and parsed; only a value above
                            // zero runs the phone query.
                            Integer.parseInt(contactsCursor.getString(contactsCursor.getColumnIndex(hasPhoneColumn))) > 0 -> {

                                val phoneCursor = contentResolver.query(phoneUri, phoneProjection,
                                        "$phoneContactIdColumn = ?", arrayOf(contactId), null)

                                while (phoneCursor!!.moveToNext()) {
                                    val number = phoneCursor.getString(phoneCursor.getColumnIndex(phoneNumberColumn))

                                    if (!TextUtils.isEmpty(number)) {
                                        // The length test uses the normalized form, but the raw
                                        // number is what gets stored; a number whose normalized
                                        // length is 9 is dropped.
                                        if (AppUtils.AppUtilsHelper.normalizePhoneNumber(number).length >= 10) {
                                            numbersFetched.add(number)
                                            isNumberAvailable = true
                                        }
                                    }
                                }

                                phoneCursor.close()
                            }
                            else -> isNumberAvailable = false
                        }

                        // Emails are queried for every accepted name, whatever the phone result
                        // was, and no filter is applied to the addresses.
                        val emailCursor = contentResolver.query(emailUri, emailProjection,
                                "$emailContactIdColumn = ?", arrayOf(contactId), null)!!

                        if (emailCursor.count > 0) {
                            while (emailCursor.moveToNext()) {
                                val emailId = emailCursor.getString(emailCursor.getColumnIndex(emailAddressColumn))
                                emailsFetched.add(emailId)
                                isEmailAvailable = true
                            }
                        } else {
                            isEmailAvailable = false
                        }

                        emailCursor.close()
                    }

                    // Contacts rejected by the name check above arrive here with both flags false,
                    // so this test excludes them along with contacts that have neither a usable
                    // number nor an email.
                    if (!name.isNullOrEmpty() && !name.trim { it <= ' ' }.isEmpty() && (isNumberAvailable || isEmailAvailable)) {

                        val contact = GroupOrderImportedContactDetailEntity()
                        contact.name = name
                        contact.isNumberAvailable = isNumberAvailable
                        contact.isEmailAvailable = isEmailAvailable
                        contact.isNumberSelected = false
                        contact.isEmailSelected = false
                        contact.emailsFetched = emailsFetched
                        contact.numbersStored = numbersFetched
                        contact.contactIdentifier = contactIdPrefix + contactCount
                        // The check runs before the add, so the candidate is never compared with
                        // itself.
                        val isDuplicate = isDuplicate(contact)

                        if (!isDuplicate) {
                            contacts.add(contact)
                            contactCount++
                        }
                    }
                }
            }

            contactsCursor.close()

            // An address book with no usable contacts yields false even though no error occurred.
            return contacts.size > 0
        } catch (ex: Exception) {
        }

        return false
    }

    /**
     * Sorts with the entity's natural ordering before reporting. doInBackground returns only true
     * or false, so result!! does not see null.
     */
    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        contacts.sort()
        if (showProgress) {
            progressDialog.dismiss()
        }

        contactsFetchedListener.onContactsFetchedListener(result!!, contacts)
    }

    /**
     * The dialog is created only when showProgress is true, which matches the condition under
     * which onPostExecute dismisses it.
     */
    override fun onPreExecute() {
        if (showProgress) {
            progressDialog = LoadingDialog.obtain(context)
            progressDialog.show()
        }
    }
}
