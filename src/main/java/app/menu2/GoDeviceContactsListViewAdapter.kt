/*
 * Shows contacts imported from the device as rows on a group-order invite screen, and lets the
 * user pick a number, an email, or both, for each contact as an invitee. getView works out each
 * row's selected flags and button look from the invitees list, matching rows to invitees by
 * contact identifier. The number and email buttons get ContactSelectionClickListener instances
 * tagged 0 and 1. showContactPicker lists one contact's details in a bottom sheet and sends item
 * clicks to ContactNumberItemClickListener. selectContact and clearSelection edit the fragment's
 * inviteeList and push it to the fragment's inviteeListAdapter, so fragment must be set before
 * either of them runs.
 */
package app.menu2

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import app.listeners3.GroupOrderInviteFragment
import app.ui.AsapClickListener
import app.ui.PhoneNumberNormalizer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.R
import com.quarinix.android.bjsentities.GO_InviteDetailEntity
import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity
import java.util.ArrayList
import java.util.Locale

class GoDeviceContactsListViewAdapter(appContext: Context, contactListImportedFromDevice: List<GroupOrderImportedContactDetailEntity>) : BaseAdapter() {

    /**
     * Holds whichever row holder getView bound last, whether it was newly built or taken from a
     * recycled view's tag; every step of getView reads it, so it is only meaningful during a
     * getView call.
     */
    internal var holder: ContactEntryHolder? = null
    /**
     * The bottom sheet most recently opened by showContactPicker; each call replaces it with a new
     * sheet.
     */
    var dialog: BottomSheetDialog? = null
    /**
     * Declared nullable but set once from the constructor argument in init, so getCount and
     * getItem use !! on it without a null check.
     */
    private val contactList: List<GroupOrderImportedContactDetailEntity>?
    private val context: Context

    var query = ""

    // A null list resets the invitees to an empty list
    var invitees: ArrayList<GO_InviteDetailEntity>? = ArrayList()
        set(list) {
            if (list == null) {
                field = ArrayList()
            } else {
                field = list
            }

        }

    /**
     * Gives access to inviteeList, inviteeListAdapter, the logged-in user's details and the order
     * limits; selectContact and clearSelection dereference it with !!, so it must be assigned
     * before any selection happens.
     */
    var fragment: GroupOrderInviteFragment? = null

    /**
     * Returns the contact at the given position with no range check; a position outside 0 until
     * getCount() throws.
     */
    override fun getItem(position: Int): GroupOrderImportedContactDetailEntity? {
        return contactList!![position]
    }

    private val selectionState = PhoneNumberNormalizer()

    init {
        this.context = appContext
        this.contactList = contactListImportedFromDevice
    }

    override fun getCount(): Int {
        return this.contactList!!.size
    }

    /**
     * Returns 0 for every position (DEFAULT_COUNT), so the ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return DEFAULT_COUNT.toLong()
    }

    /**
     * Caches the row's child views in the view's tag, so a recycled row skips the findViewById
     * lookups.
     */
    internal inner class ContactEntryHolder {
        lateinit var nameView: TextView
        lateinit var initial: TextView
        lateinit var emailView: TextView
        lateinit var numberView: TextView
        lateinit var emailButton: ImageButton
        lateinit var numberButton: ImageButton
    }

    /**
     * Builds or reuses a row view, then rebuilds the contact's selection flags from invitees each
     * time, so those flags are only as current as the last invitees assignment.
     */
    override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View {
        var curConvertView = convertView
        if (curConvertView == null) {
            this.holder = ContactEntryHolder()
            val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            curConvertView = inflater.inflate(R.layout.group_order_invitee_contact_entry_item, parentView, false)
            this.holder!!.initial = curConvertView!!.findViewById<View>(R.id.initial_tv) as TextView
            this.holder!!.nameView = curConvertView.findViewById<View>(R.id.name_tv) as TextView
            this.holder!!.emailView = curConvertView.findViewById<View>(R.id.email_tv) as TextView
            this.holder!!.numberView = curConvertView.findViewById<View>(R.id.number_tv) as TextView
            this.holder!!.numberButton = curConvertView.findViewById<View>(R.id.selectNumberBtn) as ImageButton
            this.holder!!.emailButton = curConvertView.findViewById<View>(R.id.selectEmailBtn) as ImageButton
            curConvertView.tag = this.holder
        } else {
            this.holder = curConvertView.tag as GoDeviceContactsListViewAdapter.ContactEntryHolder
        }

        // Recycled rows keep the enabled state, visibility and backgrounds of the contact they
        // showed before, so every one is reset to the default before this contact is applied.
        this.holder!!.numberButton.isClickable = true
        this.holder!!.numberButton.isEnabled = true
        this.holder!!.emailButton.isClickable = true
        this.holder!!.emailButton.isEnabled = true
        this.holder!!.emailView.visibility = View.GONE
        this.holder!!.numberView.visibility = View.GONE
        this.holder!!.numberButton.setBackgroundResource(R.drawable.contact_selection_button)
        this.holder!!.emailButton.setBackgroundResource(R.drawable.email_selection_button)
        val groupOrderImportedContactDetailEntity = getItem(position)
        // The flags are cleared and then set again only from matching invitees, so a contact with
        // no invitee entry always shows as unselected.
        groupOrderImportedContactDetailEntity!!.isNumberSelected = false
        groupOrderImportedContactDetailEntity.isEmailSelected = false
        val inviteesList = this.invitees!!
        if (inviteesList.size > 0) {
            // For an invitee whose identifier matches (case ignored), an email or number counts
            // only if it is non-blank after trimming, the contact has that detail available, and
            // the value is among the contact's fetched emails or stored numbers.
            for (detailEntity in inviteesList) {
                if (groupOrderImportedContactDetailEntity.getContactIdentifier().equals(detailEntity.inviteeIdentifier, ignoreCase = true)) {
                    if (detailEntity.inviteeEmail != null && !detailEntity.inviteeEmail.trim { it <= ' ' }.isEmpty() && groupOrderImportedContactDetailEntity.isEmailAvailable && groupOrderImportedContactDetailEntity.emailsFetched.contains(detailEntity.inviteeEmail)) {
                        groupOrderImportedContactDetailEntity.isEmailSelected = true
                        this.holder!!.emailView.text = detailEntity.inviteeEmail
                        this.holder!!.emailView.visibility = View.VISIBLE
                    }
                    if (detailEntity.inviteeNumber != null && !detailEntity.inviteeNumber.trim { it <= ' ' }.isEmpty() && groupOrderImportedContactDetailEntity.isNumberAvailable && groupOrderImportedContactDetailEntity.numbersStored.contains(detailEntity.inviteeNumber)) {
                        groupOrderImportedContactDetailEntity.isNumberSelected = true
                        this.holder!!.numberView.text = detailEntity.inviteeNumber
                        this.holder!!.numberView.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Picks the number button style. If selected, it uses the dropdown style when the contact
        // has more than one stored number. If no number is available, the button is disabled.
        // Otherwise the style again depends on the count: for example, 3 stored numbers and none
        // selected gives contact_selection_dropdown_button.
        if (groupOrderImportedContactDetailEntity.isNumberSelected) {
            if (groupOrderImportedContactDetailEntity.numbersStored.size > 1) {
                this.holder!!.numberButton.setBackgroundResource(R.drawable.contact_selection_dropdown_button_selected)
            } else {
                this.holder!!.numberButton.setBackgroundResource(R.drawable.contact_selection_button_selected)
            }
        } else if (!groupOrderImportedContactDetailEntity.isNumberAvailable) {
            this.holder!!.numberButton.isClickable = false
            this.holder!!.numberButton.isEnabled = false
            this.holder!!.numberButton.setBackgroundResource(R.drawable.contact_selection_button_disabled)
        } else {
            if (groupOrderImportedContactDetailEntity.numbersStored.size > 1) {
                this.holder!!.numberButton.setBackgroundResource(R.drawable.contact_selection_dropdown_button)
            } else {
                this.holder!!.numberButton.setBackgroundResource(R.drawable.contact_selection_button)
            }
        }
        // Applies the same three-way rule to the email button, using emailsFetched in place of
        // numbersStored.
        if (groupOrderImportedContactDetailEntity.isEmailSelected) {
            if (groupOrderImportedContactDetailEntity.emailsFetched.size > 1) {
                this.holder!!.emailButton.setBackgroundResource(R.drawable.email_selection_dropdown_button_selected)
            } else {
                this.holder!!.emailButton.setBackgroundResource(R.drawable.email_selection_button_selected)
            }
        } else if (!groupOrderImportedContactDetailEntity.isEmailAvailable) {
            this.holder!!.emailButton.isClickable = false
            this.holder!!.emailButton.isEnabled = false
            this.holder!!.emailButton.setBackgroundResource(R.drawable.email_selection_button_disabled)
        } else {
            if (groupOrderImportedContactDetailEntity.emailsFetched.size > 1) {
                this.holder!!.emailButton.setBackgroundResource(R.drawable.email_selection_dropdown_button)
            } else {
                this.holder!!.emailButton.setBackgroundResource(R.drawable.email_selection_button)
            }
        }
        this.holder!!.nameView.text = groupOrderImportedContactDetailEntity.name
        // An empty name leaves the initial blank.
        this.holder!!.initial.text = groupOrderImportedContactDetailEntity.name.take(1)
        // A new listener is attached on every bind, so a recycled row always acts on the contact
        // and position it shows now; 0 marks the number button and 1 the email button.
        this.holder!!.numberButton.setOnClickListener(ContactSelectionClickListener(groupOrderImportedContactDetailEntity, this, position, 0))
        this.holder!!.emailButton.setOnClickListener(ContactSelectionClickListener(groupOrderImportedContactDetailEntity, this, position, 1))
        return curConvertView
    }


    /**
     * Lists contactDetail in a bottom sheet, each item shown with ArrayAdapter's default text for
     * it. The sheet is built from the adapter's own context, while the list adapter uses the
     * context argument. containsEmail sets the title and is passed on to the click listener,
     * together with the contact name and row position.
     */
    fun showContactPicker(context: Context, name: String, contactDetail: List<Any?>, containsEmail: Boolean, position: Int) {
        this.dialog = BottomSheetDialog(this.context, R.style.BottomSheetDialogTheme)
        this.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.dialog!!.setContentView(R.layout.app_bottom_sheet_email_list_layout)
        val titleTV = this.dialog!!.findViewById<View>(R.id.chooseEmailAdrsTV) as TextView
        if (containsEmail) {
            titleTV.text = "Please Select An Email"
        } else {
            titleTV.text = "Please Select A Mobile Number"
        }
        val closeBtn = this.dialog!!.findViewById<View>(R.id.appEmailLstCloseBtn) as ImageView
        val emailListView = this.dialog!!.findViewById<View>(R.id.emailLstView) as ListView
        val adapter = ArrayAdapter(context, R.layout.app_bottom_sheet_simple_list_item, contactDetail)
        emailListView.adapter = adapter
        emailListView.onItemClickListener = ContactNumberItemClickListener(containsEmail, this, name, position)
        // The close button's listener gets this adapter, through which the dialog field can be
        // reached.
        closeBtn.setOnClickListener(AsapClickListener(4, this))
        this.dialog!!.show()
    }

    /**
     * Unselects one detail of a contact and updates the fragment's invitee list. If the contact's
     * other detail is still selected, the invitee entry stays and only the cleared field is set to
     * "". Otherwise the whole entry is removed. For example, with both selected, clearing the
     * email blanks inviteeEmail, and clearing the number after that removes the entry.
     */
    fun clearSelection(position: Int, isEmail: Boolean) {
        val groupOrderImportedContactDetailEntity = getItem(position)
        // True when the detail that is not being cleared is still selected, read before either
        // flag changes.
        var containsContactDetail = false
        if (isEmail) {
            if (groupOrderImportedContactDetailEntity!!.isNumberSelected) {
                containsContactDetail = true
            }
        } else if (groupOrderImportedContactDetailEntity!!.isEmailSelected) {
            containsContactDetail = true
        }
        if (isEmail) {
            getItem(position)!!.isEmailSelected = false
        } else {
            getItem(position)!!.isNumberSelected = false
        }
        try {
            val inviteeIdentifierKey = groupOrderImportedContactDetailEntity.getContactIdentifier()
            val currInvititesList = this.fragment!!.inviteeList
            // Only the first entry whose identifier matches is changed; a null inviteeIdentifier
            // throws here, and the catch below logs it.
            for (detailEntity in currInvititesList) {
                if (detailEntity.inviteeIdentifier!!.equals(inviteeIdentifierKey, ignoreCase = true)) {
                    if (containsContactDetail) {
                        if (isEmail) {
                            detailEntity.inviteeEmail = ""
                        } else {
                            detailEntity.inviteeNumber = ""
                        }
                    } else {
                        // Removing while iterating is followed straight away by break, so the loop
                        // never goes on over the changed list.
                        this.fragment!!.inviteeList.remove(detailEntity)
                    }
                    break
                }
            }
            // The invitee adapter is refreshed only when the loop finishes without an exception.
            val adapter = this.fragment!!.inviteeListAdapter
            adapter!!.updateInvitees(this.fragment!!.inviteeList)
            adapter!!.notifyDataSetChanged()
        } catch (ex: Exception) {
            Log.e(this.fragment!!.logTag, "Unexpected Exception in processing!", ex)
        }

    }

    /**
     * Adds or updates an invitee for one chosen email or number. The checks run in order: the
     * logged-in user's own email or number, then the dine-in limit, then a detail already used by
     * an invitee. The first that applies wins, and the user sees a toast for the first two.
     */
    fun selectContact(name: String, detail: String?, position: Int, isEmail: Boolean) {
        var detailValue = detail
        val groupOrderImportedContactDetailEntity = getItem(position)
        val containsContactDetail = if (isEmail) groupOrderImportedContactDetailEntity!!.isNumberSelected else groupOrderImportedContactDetailEntity!!.isEmailSelected
        if (isEmail) {
            // Emails are lowercased with the default locale before they are compared or stored; an
            // email selection with a null detail throws here.
            detailValue = detailValue!!.lowercase(Locale.getDefault())
        }
        val currentUser = this.fragment!!.loggedInUserEmail
        val loggedInUserNumber = this.fragment!!.loggedInUserNumber
        var currContactAdded = false
        var isLimitExceeded = false
        var isEmailMatchingLoggedInUser = false
        var isNumberMatchingLoggedInUser = false
        // The logged-in user's own email or number cannot be invited
        if (isEmail && currentUser.equals(detailValue, ignoreCase = true)) {
            isEmailMatchingLoggedInUser = true
        } else if (!isEmail && loggedInUserNumber.equals(detailValue, ignoreCase = true)) {
            isNumberMatchingLoggedInUser = true
        } else if (this.fragment!!.groupOrderDetail.importedContactList.size > 0) {
            if (isEmail && this.fragment!!.groupOrderDetail.isAnyInviteeAvailableWithSameDetail(detailValue, true)) {
                currContactAdded = true
            } else if (!isEmail && this.fragment!!.groupOrderDetail.isAnyInviteeAvailableWithSameDetail(detailValue, false)) {
                currContactAdded = true
            }
            // The limit applies only when the list size equals maxInviteeCount and the order type
            // is "DineIn" (case ignored). For example, a max of 5 with 5 entries blocks the
            // selection and leaves the invitees unchanged.
            if (this.fragment!!.groupOrderDetail.importedContactList.size == this.fragment!!.maxInviteeCount && this.fragment!!.orderType.equals("DineIn", ignoreCase = true)) {
                isLimitExceeded = true
            }
        }
        if (isEmailMatchingLoggedInUser) {
            Toast.makeText(this.fragment!!.activity, this.fragment!!.activity!!.resources.getString(R.string.contact_number_matching_with_logged_in_user), Toast.LENGTH_LONG).show()
        } else if (isNumberMatchingLoggedInUser) {
            Toast.makeText(this.fragment!!.activity, this.fragment!!.activity!!.resources.getString(R.string.contact_number_matching_with_logged_in_user), Toast.LENGTH_LONG).show()
        } else if (isLimitExceeded) {
            // The format string is given maxInviteeCount twice.
            Toast.makeText(this.fragment!!.activity, String.format(this.fragment!!.activity!!.resources.getString(R.string.group_order_max_limit_dinein_error_msg), this.fragment!!.maxInviteeCount, this.fragment!!.maxInviteeCount), Toast.LENGTH_LONG).show()
        } else if (currContactAdded) {
            // When the detail was already found among invitees, this contact's own entry (looked
            // up by identifier) gets the value, or a new entry is created for it if it has none.
            try {
                val inviteeIdentifierKey = groupOrderImportedContactDetailEntity.getContactIdentifier()
                val inviteeDetailEntity = this.fragment!!.findInviteeByIdentifier(inviteeIdentifierKey)
                if (inviteeDetailEntity == null) {
                    val newInviteeDetailEntity = GO_InviteDetailEntity()
                    newInviteeDetailEntity.inviteeName = name
                    if (isEmail) {
                        newInviteeDetailEntity.inviteeEmail = detailValue
                    } else {
                        newInviteeDetailEntity.inviteeNumber = detailValue
                    }
                    newInviteeDetailEntity.inviteeIdentifier = inviteeIdentifierKey
                    newInviteeDetailEntity.isPreviousInvitee = "false"
                    newInviteeDetailEntity.isDeviceContactImported = "true"
                    this.fragment!!.inviteeList.add(newInviteeDetailEntity)
                } else {
                    if (isEmail) {
                        inviteeDetailEntity.inviteeEmail = detailValue
                    } else {
                        inviteeDetailEntity.inviteeNumber = detailValue
                    }
                }
                val adapter = this.fragment!!.inviteeListAdapter
                adapter!!.updateInvitees(this.fragment!!.inviteeList)
                adapter!!.notifyDataSetChanged()
            } catch (ex: Exception) {
                Log.e(this.fragment!!.logTag, "Unexpected Exception in processing!", ex)
            }

            val adapter = this.fragment!!.inviteeListAdapter
            adapter!!.updateInvitees(this.fragment!!.inviteeList)
            adapter!!.notifyDataSetChanged()
        } else {
            // If the contact's other detail is already selected, its existing entry gets the new
            // value; if that lookup finds no entry, nothing is added, but the adapter is still
            // refreshed.
            if (containsContactDetail) {
                val inviteeIdentifierKey = groupOrderImportedContactDetailEntity.getContactIdentifier()
                val inviteeDetailEntity = this.fragment!!.findInviteeByIdentifier(inviteeIdentifierKey)
                if (inviteeDetailEntity != null) {
                    if (isEmail) {
                        inviteeDetailEntity.inviteeEmail = detailValue
                    } else {
                        inviteeDetailEntity.inviteeNumber = detailValue
                    }
                }
                val adapter = this.fragment!!.inviteeListAdapter
                adapter!!.updateInvitees(this.fragment!!.inviteeList)
                adapter!!.notifyDataSetChanged()
            } else {
                // With no detail selected yet, a new entry is created, marked as imported from the
                // device and not a previous invitee; the flag values are stored as the strings
                // "true" and "false".
                val newInviteeDetailEntity = GO_InviteDetailEntity()
                newInviteeDetailEntity.inviteeName = name
                if (isEmail) {
                    newInviteeDetailEntity.inviteeEmail = detailValue
                } else {
                    newInviteeDetailEntity.inviteeNumber = detailValue
                }
                newInviteeDetailEntity.inviteeIdentifier = groupOrderImportedContactDetailEntity.getContactIdentifier()
                newInviteeDetailEntity.isPreviousInvitee = "false"
                newInviteeDetailEntity.isDeviceContactImported = "true"
                this.fragment!!.inviteeList.add(newInviteeDetailEntity)
                val adapter = this.fragment!!.inviteeListAdapter
                adapter!!.updateInvitees(this.fragment!!.inviteeList)
                adapter!!.notifyDataSetChanged()
            }

        }
    }

    companion object {
        /**
         * Used by getItemId as the id for every row.
         */
        private const val DEFAULT_COUNT = 0
    }
}
