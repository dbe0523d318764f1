/*
 * Binds a list of PaidParticipantList entries to list rows, each showing a name, a dollar amount
 * and a paid icon. getView inflates the participantlist layout only when no recycled view is
 * offered, and keeps the three child views in a ViewHolder stored as the row's tag. The
 * mcViewHolder field points at the holder of the row being bound, and one asset typeface is
 * applied to new rows.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quarinix.android.bjsentities.PaidParticipantList
import com.quarinix.android.bjsrestaurant.R

class ParticipantListAdapter(pContext: Context, m_cPaidParticipantLists: List<PaidParticipantList>) : BaseAdapter() {

    private val mInflater: LayoutInflater = pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Reassigned on every getView call before use; setTypeface reads it, so it must be set first.
     */
    private lateinit var mcViewHolder: ViewHolder
    private val m_cPaidParticipantLists = m_cPaidParticipantLists
    /**
     * Loaded once per adapter and shared by every row.
     */
    private  val typeface = Typeface.createFromAsset(pContext.assets,"Gotham-Book.ttf")

    inner class ViewHolder() {
        internal var participantnametextHolder: TextView? = null
        internal var participantamounttextHolder: TextView? = null
        internal var paidImageHolder: ImageView? = null

    }

    private fun setTypeface(){
        mcViewHolder.participantnametextHolder!!.typeface = typeface
        mcViewHolder.participantamounttextHolder!!.typeface = typeface
    }

    override fun getCount(): Int {
        return m_cPaidParticipantLists.size
    }

    override fun getItem(position: Int): PaidParticipantList {
        return m_cPaidParticipantLists[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun isEnabled(position: Int): Boolean {
        // Returning false for each position makes no row clickable or selectable.
        return false
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val pView: View
        // Only new rows look up views and get the typeface; recycled rows reuse the holder in
        // their tag.
        if (convertView == null) {
            mcViewHolder = ViewHolder()
            pView = mInflater.inflate(R.layout.participantlist, parent, false)
            mcViewHolder.participantnametextHolder = pView.findViewById(R.id.paidparticipantname) as TextView
            mcViewHolder.participantamounttextHolder = pView.findViewById(R.id.paidparticipantamount) as TextView
            mcViewHolder.paidImageHolder = pView.findViewById(R.id.participantpaid_image) as ImageView
            setTypeface()
            pView.tag = mcViewHolder
        } else {
            pView = convertView
            mcViewHolder = convertView.tag as ViewHolder
        }

        val participantList = getItem(position)
        // The name is passed with 21 as the length for the helper.
        mcViewHolder.participantnametextHolder!!.setText(PartialReOderItemAdapter.ellipsize(participantList.getpName(), 21))
        // No number formatting is done, so an amount printed as 12.5 shows as $12.5.
        val participantamount = "$" + participantList.getpAmountPaid()
        mcViewHolder.participantamounttextHolder!!.setText(participantamount)
        mcViewHolder.paidImageHolder!!.setImageResource(R.drawable.participantpaid_ic)

        return pView
    }
}
