/*
 * Fills a list with one row per invitee, showing the name and showing the phone number and email
 * only when they are non-blank. Rows are recycled through a view holder stored in each row's tag.
 * Each row's remove button opens a custom confirmation dialog. Confirming passes that invitee to
 * participantListModifiedObject, which must be assigned before the user confirms.
 */
package com.quarinix.android.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.quarinix.android.bjsentities.GO_InviteDetailEntity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.GO_InviteeListModifiedListener
import com.uncopt.android.widget.text.justify.JustifiedTextView

import java.util.ArrayList

/**
 * Adapter class to display the list of participants
 */
class GoInviteeListAdapter(private val appContext: Context,
                           private val invitedParticipantsList: ArrayList<GO_InviteDetailEntity>) : BaseAdapter() {
        /**
         * Holds only the most recently opened dialog; the click handlers read this field when they
         * fire, so they dismiss whichever dialog was opened last.
         */
        private var customDialog: Dialog? = null
        /**
         * Loaded once per adapter and applied only to the name and number views of newly inflated
         * rows.
         */
        private val detailTypeFace = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")
        /**
         * Dereferenced with !! when removal is confirmed, so it has to be set by then.
         */
        var participantListModifiedObject: GO_InviteeListModifiedListener? = null // reference to the callback Object

        override fun getCount(): Int = invitedParticipantsList.size

        override fun getItem(position: Int): GO_InviteDetailEntity = invitedParticipantsList[position]

        /**
         * Every row reports id 0, so ids do not identify invitees.
         */
        override fun getItemId(id: Int): Long = 0

        override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View {
            val holder: ContactPreferenceViewHolder
            val rowView: View
            // A null convertView means no row is available to recycle, so one is inflated and its
            // views are cached in a new holder.
            if (convertView == null) {
                holder = ContactPreferenceViewHolder()

                val inflater: LayoutInflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Passing the parent with attachToRoot false lets the row get layout params from
                // the list while the list itself attaches it.
                rowView = inflater.inflate(R.layout.contacts_selected_list_row_main_layout, parentView, false)

                holder.contactName = rowView.findViewById<View>(R.id.nameTextView) as TextView
                holder.contactNumber = rowView.findViewById<View>(R.id.numberTextView) as TextView
                holder.contactEmail = rowView.findViewById<View>(R.id.emailTextView) as TextView
                holder.removeButton = rowView.findViewById<View>(R.id.removeButton) as Button

                holder.contactName!!.typeface=detailTypeFace
                holder.contactNumber!!.typeface=detailTypeFace

                rowView.tag = holder
            } else
            {
                holder = convertView.tag as ContactPreferenceViewHolder
                rowView = convertView
            }

            // A recycled row may still have these views set to GONE from the previous invitee, so
            // both are made visible before rebinding.
            holder.contactNumber!!.visibility = View.VISIBLE
            holder.contactEmail!!.visibility = View.VISIBLE
            val contactEntity:GO_InviteDetailEntity =  getItem(position)
            holder.contactName!!.text=contactEntity.inviteeName

            // Trimming every character up to a space means a value such as "  " counts as blank
            // and hides the number view.
            if (contactEntity.inviteeNumber != null &&  contactEntity.inviteeNumber.trim { it <= ' ' }.isNotEmpty())
            {
                holder.contactNumber!!.text=contactEntity.inviteeNumber
            } else
            {
                holder.contactNumber!!.visibility = View.GONE
            }

            if (contactEntity.inviteeEmail != null && contactEntity.inviteeEmail.trim { it <= ' ' }.isNotEmpty())
            {
                holder.contactEmail!!.text=contactEntity.inviteeEmail
            } else
            {
                holder.contactEmail!!.visibility = View.GONE
            }

            // Rebound on every call, so a recycled row's button refers to the invitee now shown
            // rather than the earlier one.
            holder.removeButton!!.setOnClickListener {
                // Ask for confirmation before removing the participant from the list
                displayRemoveConfirmationAlert(contactEntity)
            }
            return rowView
        }

        /**
         * Caches the row's views so recycled rows skip the findViewById lookups.
         */
        inner class ContactPreferenceViewHolder
        {
            var contactName: TextView? = null
            var contactNumber: TextView? = null
            var contactEmail: TextView? = null
            var removeButton: Button? = null
        }

        /**
         * Creates a fresh dialog on each call and wires the close, no and yes buttons; only yes
         * reports the deletion.
         */
        private fun displayRemoveConfirmationAlert(entitySelectedForDeletion: GO_InviteDetailEntity) {
            customDialog = Dialog(appContext)
            customDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            customDialog!!.setContentView(R.layout.grouporder_popup)

            val closeBtn = customDialog!!.findViewById<View>(R.id.close_imageView) as ImageView
            val Common_Message = customDialog!!.findViewById<View>(R.id.common_message) as JustifiedTextView
            val info_title = customDialog!!.findViewById<View>(R.id.info_title) as TextView
            info_title.typeface = Typeface.createFromAsset(appContext.assets, "georgiaz.ttf")
            Common_Message.setText(R.string.remove_item_confirmation)
            Common_Message.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")

            val no_btn = customDialog!!.findViewById<View>(R.id.no_btn) as Button
            no_btn.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Bold.ttf")

            val yes_btn = customDialog!!.findViewById<View>(R.id.yes_btn) as Button
            yes_btn.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Bold.ttf")

            // ColorDrawable(0) is fully transparent, so only the popup layout's own drawing shows.
            customDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            customDialog!!.show()
            // Back presses and outside touches cannot dismiss it; only the three buttons close it.
            customDialog!!.setCancelable(false)

            closeBtn.setOnClickListener { customDialog!!.dismiss() }

            yes_btn.setOnClickListener {
                // The adapter's own list is not changed here, so the row stays on screen until the
                // list behind it changes and the adapter is refreshed.
                participantListModifiedObject!!.onParticipantDeleted(entitySelectedForDeletion)
                customDialog!!.dismiss()
            }

            no_btn.setOnClickListener { customDialog!!.dismiss() }

        }
    }
