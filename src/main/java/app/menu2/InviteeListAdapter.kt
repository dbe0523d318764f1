/*
 * Binds a list of invitee entities to list rows, each showing a name, an optional phone number, an
 * optional email and an action button. getView inflates a row only when no recycled view is
 * passed, caches its four child views in an InviteeViewHolder stored on the view's tag, and reuses
 * that holder on later calls. Each bind first makes the number and email views visible, then hides
 * whichever one the current invitee lacks, so a recycled row never keeps an earlier row's hidden
 * state.
 */
package app.menu2


import com.quarinix.android.bjsrestaurant.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsentities.GO_InviteDetailEntity
import com.quarinix.android.bjsrestaurant.GO_InviteGroupMembersFragment

class InviteeListAdapter(val appContext: Context, val invitedParticipantsList: ArrayList<GO_InviteDetailEntity>) : BaseAdapter() {

    companion object {
        const val INITIAL_COUNT = 0
    }

    @JvmField
    var host: GO_InviteGroupMembersFragment? = null
    @JvmField
    var bottomSheet: BottomSheetDialog? = null

    override fun getCount(): Int {
        return invitedParticipantsList.size
    }

    override fun getItem(position: Int): Any {
        return invitedParticipantsList.get(position)
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View {

        val holder: InviteeViewHolder
        var v: View? = convertView
        if (v == null) {

            holder = InviteeViewHolder()
            val vi = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            v = vi.inflate(R.layout.invitee_detail_view_layout, parentView, false)
            holder.nameText = v!!.findViewById(R.id.inviteeNameTV)
            holder.numberText = v.findViewById(R.id.inviteeNumberTV)
            holder.emailText = v.findViewById(R.id.inviteeEmailTV)
            holder.actionButton = v.findViewById(R.id.actionButtonBtn)


            v!!.tag = holder


        } else
            holder = v.tag as InviteeViewHolder

        holder.numberText.visibility = View.VISIBLE
        holder.emailText.visibility = View.VISIBLE

        val invitee = invitedParticipantsList.get(position)

        holder.nameText.text = invitee.getInviteeName()

        // A number counts as present only if it is non-null and still non-empty after trimming
        // every leading and trailing character at or below a space. For example, "  " trims to
        // length 0 and hides the view, while " 12" is shown untrimmed.
        if (invitee.getInviteeNumber() != null) {
            if (invitee.getInviteeNumber().trim { it <= ' ' }.length > 0) {
                holder.numberText.text = invitee.getInviteeNumber()
            } else
                holder.numberText.visibility = View.GONE

        } else
            holder.numberText.visibility = View.GONE


        // The email uses the same presence rule as the number.
        if (invitee.getInviteeEmail() != null) {
            if (invitee.getInviteeEmail().trim { it <= ' ' }.length > 0) {
                holder.emailText.text = invitee.getInviteeEmail()
            } else
                holder.emailText.visibility = View.GONE

        } else
            holder.emailText.visibility = View.GONE



        // A new listener is attached on every bind and replaces the one from the row's previous
        // invitee, so a click acts on the invitee now shown.
        holder.actionButton.setOnClickListener(InviteDialogClickListener(this, invitee, 0))

        return v
    }


    inner class InviteeViewHolder {
        lateinit var nameText: TextView
        lateinit var numberText: TextView
        lateinit var emailText: TextView
        lateinit var actionButton: Button
    }

}
