/*
 * Reacts to a row being picked in one of two spinners on EmailFormFragment, and type chooses which
 * one: 0 means panelSpinnerTwo and any other value means panelSpinnerOne. On each pick it resets
 * that spinner's background, restyles the selected row's text view and writes the row's string
 * back into the fragment. Row 0 hides a panel that depends on the spinner. For type 0, any later
 * row shows panelCountFive. For the other spinner, a later row looks up a siteId from the
 * fragment's dbHelper.
 */
package app.listeners

import com.quarinix.android.bjsrestaurant.R
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

class SiteSelectionListener(val fragment: EmailFormFragment, val type: Int): AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {

    when (type) {
        0 -> {
             val binding = fragment.binding
            binding.panelSpinnerTwo.setBackgroundResource(R.drawable.spinner_normal_background)
            // The selected row view must be a non-null LinearLayout that holds spinner_item_id; a
            // null view makes the cast throw.
            val textView:TextView = ( view as LinearLayout).findViewById<View>(R.id.spinner_item_id) as TextView
            textView.setTextColor(Color.BLACK)
            textView.typeface = fragment.typeface
            textView.gravity = Gravity.START
            if (position == 0) {
                fragment.spinnerTwoSelection = binding.panelSpinnerTwo.getItemAtPosition(position).toString()
                binding.panelCountFive.visibility = View.GONE
            } else {
                fragment.spinnerTwoSelection = binding.panelSpinnerTwo.getItemAtPosition(position).toString()
                binding.panelCountFive.visibility = View.VISIBLE
            }
        }
        else -> {
            val binding = fragment.binding
            binding.panelSpinnerOne.setBackgroundResource(R.drawable.spinner_normal_background)
            val textView:TextView = ( view as LinearLayout).findViewById<View>(R.id.spinner_item_id) as TextView


            textView.setTextColor(Color.BLACK)
            textView.typeface = fragment.typeface
            // Long labels get a smaller font. For example, a 40-character name is over 34 and
            // drops to 14f, while a 20-character one keeps its size.
            if(textView.text.toString().length>34){
                textView.textSize = 14f

            }
            Log.d("Adapter view text", textView.text.toString() + "")
            if (position == 0) {
               fragment. spinnerOneSelection = binding.panelSpinnerOne.getItemAtPosition(position).toString()
                binding.panelFootnote.visibility = View.GONE

                if (position != 0)
                    fragment.siteId = fragment.dbHelper!!.getAllMostVisitedBJLocation()[position - 1].siteId
            } else {
                // Unlike row 0, this branch leaves panelFootnote's visibility as it is.
                fragment.spinnerOneSelection = binding.panelSpinnerOne.getItemAtPosition(position).toString()

                if (position != 0)
                    // The index is position - 1 because spinner row 0 is not a location. Picking
                    // row 3 reads list element 2, so the list from getAllMostVisitedBJLocation
                    // must follow the spinner's row order. dbHelper must be non-null here.
                    fragment.siteId = fragment.dbHelper!!.getAllMostVisitedBJLocation()[position - 1].siteId
            }
        }
    }


                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {
                    when(type){
                        0 ->{}
                        else ->{}

                    }
                }
            }
