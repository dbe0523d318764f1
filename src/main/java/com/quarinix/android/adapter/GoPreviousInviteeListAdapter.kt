/*
 * Binds each previous invitee from the list to a row that shows name, number, email and a select
 * toggle button, and relays taps on that button to the listener field. While binding a row, the
 * entity's string selection flag is set to "true" whenever the DB object reports that the invitee
 * is among those already selected for the group order. On a tap, a selected invitee is unselected
 * and reported, while an unselected one is reported as selected only after any phone number passes
 * validation. The row holder, the typefaces and the last validation result live in fields that
 * every getView call shares and overwrites. The listener must be assigned before any toggle button
 * is tapped.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import com.quarinix.android.bjsentities.GO_PreviousInviteeDetailedEntity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.GO_PreviousInviteeDB
import com.quarinix.android.interfaces.GO_PreviousInviteeModifiedListener
import com.quarinix.android.utils.PhoneNumberValidation

class GoPreviousInviteeListAdapter
(private val appContext: Context, private val previousInviteeList: List<GO_PreviousInviteeDetailedEntity>, private val previousInviteeDBObject: GO_PreviousInviteeDB) : BaseAdapter() {
    override fun getCount(): Int {
        return previousInviteeList.size
    }

    //get the picked item from the list view for from group order invitees.
    override fun getItem(position: Int): GO_PreviousInviteeDetailedEntity {
        return previousInviteeList[position]
    }

    // Every row reports the same id, 0, so ids cannot tell rows apart.
    override fun getItemId(id: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View {
        var convertView: View? = convertView
        // A row is inflated and its views looked up only when the list offers no recycled view;
        // the holder is then stored in the view's tag so later binds skip findViewById.
        if (convertView == null) {
            previousInviteeHolder = PreviousInviteeDetailHolder()
            val previousInviteeInflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = previousInviteeInflater.inflate(R.layout.go_previous_invitee_detailed_layout, parentView, false)
            previousInviteeHolder!!.inviteeName = convertView
                    .findViewById<View>(R.id.previousInviteeNameTextView) as TextView
            previousInviteeHolder!!.inviteeNumber = convertView
                    .findViewById<View>(R.id.previousInviteeNumberTextView) as TextView
            previousInviteeHolder!!.inviteeEmail = convertView
                    .findViewById<View>(R.id.previousInviteeEmailTextView) as TextView

            previousInviteeHolder!!.modifyInviteeButton = convertView
                    .findViewById<View>(R.id.selectPreviousInviteeImageButton) as ImageButton
            // The fonts are loaded from assets on each new inflation and kept in fields shared by
            // all rows.
            typefaceBook = Typeface.createFromAsset(appContext.assets,
                    "Gotham-Book.ttf")
            typefaceBold = Typeface.createFromAsset(appContext.assets,
                    "Gotham-Bold.ttf")

            convertView.tag = previousInviteeHolder
        } else {
            // A recycled view already carries its holder in its tag, so the cached views are
            // reused.
            previousInviteeHolder = convertView.tag as PreviousInviteeDetailHolder
        }

        // A recycled row may have had its number or email hidden for an earlier invitee, so both
        // are shown again before the new entity decides.
        previousInviteeHolder!!.inviteeNumber!!.visibility = View.VISIBLE
        previousInviteeHolder!!.inviteeEmail!!.visibility = View.VISIBLE

        val previousInviteeEntity = getItem(position)

        //set any previous inviteed selected for group order indicator variable
        if (previousInviteeDBObject.isAnyPreviousInviteeSelectedForGroupOrderAvailable()) {
            for (invitee in previousInviteeDBObject.previousInviteesSelectedForGroupOrder) {
                if (invitee.inviteeIdentifier.equals(previousInviteeEntity.inviteeIdentifier, ignoreCase = true)) {
                    previousInviteeEntity.setPreviousInviteeSelected("true")
                }
            }
        }

        previousInviteeHolder!!.inviteeName!!.text = previousInviteeEntity.inviteeName
        // The trim drops spaces and control characters, so a number of "  " counts as empty and
        // its view is hidden.
        if (previousInviteeEntity.inviteeNumber != null && previousInviteeEntity.inviteeNumber!!.trim { it <= ' ' }.length > 0)
            previousInviteeHolder!!.inviteeNumber!!.text = previousInviteeEntity.inviteeNumber
        else
            previousInviteeHolder!!.inviteeNumber!!.visibility = View.GONE

        if (previousInviteeEntity.inviteeEmail != null && previousInviteeEntity.inviteeEmail!!.trim { it <= ' ' }.length > 0)
            previousInviteeHolder!!.inviteeEmail!!.text = previousInviteeEntity.inviteeEmail
        else
            previousInviteeHolder!!.inviteeEmail!!.visibility = View.GONE

        // Only the name and number get typefaces here; the email keeps the layout's font.
        previousInviteeHolder!!.inviteeName!!.typeface = typefaceBold
        previousInviteeHolder!!.inviteeNumber!!.typeface = typefaceBook

        // The flag is a string compared ignoring case; for a value other than "true" or "false"
        // the button keeps its existing background.
        if (previousInviteeEntity.isPreviousInviteeSelected().equals("true", ignoreCase = true)) {
            previousInviteeHolder!!.modifyInviteeButton!!.setBackgroundResource(R.drawable.previous_invite_selected)
        } else if (previousInviteeEntity.isPreviousInviteeSelected().equals("false", ignoreCase = true)) {
            previousInviteeHolder!!.modifyInviteeButton!!.setBackgroundResource(R.drawable.previous_invite_unselected)
        }

        // A new listener replaces the old one on each bind and captures this bind's entity and
        // position, so a recycled button acts on the invitee it currently shows.
        previousInviteeHolder!!.modifyInviteeButton!!.setOnClickListener {
            if (previousInviteeEntity.isPreviousInviteeSelected().equals("true", ignoreCase = true)) {
                //reset the previous invitee selected flag.
                getItem(position).setPreviousInviteeSelected("false")
                //notify the previous invitees modification
                previousInviteeModificationListener!!.onPreviousInviteeUnselected(previousInviteeEntity.inviteeIdentifier)
            } else if (previousInviteeEntity.isPreviousInviteeSelected().equals("false", ignoreCase = true)) {
                // These flags are sent to the listener so it knows which contact details the
                // invitee has.
                var hasEmailAddress = false
                var hasContactNumber = false

                if (previousInviteeEntity.inviteeEmail != null && previousInviteeEntity.inviteeEmail!!.trim { it <= ' ' }.length > 0)
                    hasEmailAddress = true
                if (previousInviteeEntity.inviteeNumber != null && previousInviteeEntity.inviteeNumber!!.trim { it <= ' ' }.length > 0)
                    hasContactNumber = true

                // Validation runs only when there is a number. An invitee with only an email, or
                // with neither, is reported as selected at once.
                if (hasContactNumber) {
                    //initiate phone number validation
                    validatedContactNumber = contactNumberValidator.validatePhoneNo(previousInviteeEntity.inviteeNumber)
                    // A null or empty validation result leads to no toast and no listener call, so
                    // the tap does nothing.
                    if (validatedContactNumber != null && validatedContactNumber!!.length > 0) {
                        // The validator signals a rejected number with the string "notvalid". Any
                        // other non-empty result counts as valid, and the stored number, not the
                        // validated one, is passed on.
                        if (validatedContactNumber!!.equals("notvalid", ignoreCase = true)) {
                            Toast.makeText(appContext, "Please select a valid number.", Toast.LENGTH_LONG).show()
                        } else {
                            //notify previous invitee addition to group order
                            previousInviteeModificationListener!!.onPreviousInviteeSelected(previousInviteeEntity.inviteeIdentifier, previousInviteeEntity.inviteeEmail, previousInviteeEntity.inviteeNumber, hasEmailAddress, hasContactNumber)
                        }
                    }
                } else {
                    //notify previous invitee addition to group order
                    previousInviteeModificationListener!!.onPreviousInviteeSelected(previousInviteeEntity.inviteeIdentifier,
                            previousInviteeEntity.inviteeEmail, previousInviteeEntity.inviteeNumber,
                            hasEmailAddress, hasContactNumber)
                }
            }
        }
        return convertView!!
    }

    // Caches the four looked-up views of one row so a recycled view can be rebound without
    // searching its layout again.
    inner class PreviousInviteeDetailHolder {
        var inviteeName: TextView? = null
        var inviteeNumber: TextView? = null
        var inviteeEmail: TextView? = null
        var modifyInviteeButton: ImageButton? = null
    }

    companion object {
        const val FALSE = "false"
    }

    /*
     * Object declarations.
     */
    private var previousInviteeHolder: PreviousInviteeDetailHolder? = null
    private var typefaceBold: Typeface? = null
    private var typefaceBook:Typeface? = null

    private val contactNumberValidator = PhoneNumberValidation()
    // Holds the result of the most recent validation from any row; each tap on a row that has a
    // number overwrites it.
    private var validatedContactNumber: String? = ""
    //notification interface to inform about previous invitee selection changes.
    var previousInviteeModificationListener: GO_PreviousInviteeModifiedListener? = null

}
