/*
 * Shows transaction history records in a RecyclerView, one history_list row per record. The
 * adapter inflates each row and hands filling it to its ViewHolder, then paints the row background
 * so even and odd positions alternate. The ViewHolder fills the date, the program name and an icon
 * loaded by URL through the shared image loader, and builds a one-line summary from the check,
 * amount, location, loyalty and point fields. Holders are reused, so each bind overwrites or
 * resets every view it touches.
 */
package com.quarinix.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.bjsentities.TransactionHistoryEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PicassoTrustAll

/**
 * The list is nullable in the constructor, but every callback dereferences it with !!, so a list
 * must be supplied before the adapter is attached.
 */
class BjsHistoryAdapter(
		private val historyList: List<TransactionHistoryEntity>?) : RecyclerView.Adapter<BjsHistoryAdapter.ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val itemView = LayoutInflater.from(parent.context).inflate(R.layout.history_list, parent, false)
		return ViewHolder(itemView)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.bindItems(historyList!![position])

		// Alternate row backgrounds
		if (position % 2 == 0) {
			holder.dateText.setBackgroundResource(R.color.white)
			holder.transactionLayout.setBackgroundResource(R.color.white)
			holder.historyImage.setBackgroundColor(ContextCompat.getColor(BjsApplication.context, R.color.white))
		} else {
			holder.dateText.setBackgroundResource(R.color.combo_child_collapsible_bg)
			holder.transactionLayout.setBackgroundResource(R.color.combo_child_collapsible_bg)
			holder.historyImage.setBackgroundColor(ContextCompat.getColor(BjsApplication.context, R.color.combo_child_collapsible_bg))
		}
	}

	override fun getItemCount(): Int {
		return historyList!!.size
	}

	class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		var dateText: TextView
		var transactionText: TextView
		var transactionLink: TextView
		/**
		 * Scratch field for the summary text; it lives on the holder, so it carries the previous
		 * row's value until bindItems resets it.
		 */
		var total: String? = null
		var transactionLayout: LinearLayout
		var historyImage: ImageView


		init {
			dateText = itemView.findViewById(R.id.date_text)
			transactionText = itemView.findViewById(R.id.transactions_text)
			transactionLink = itemView.findViewById(R.id.transactions_link)
			transactionLayout = itemView.findViewById(R.id.transactions_layout)
			historyImage = itemView.findViewById(R.id.history_image)
		}

		fun bindItems(transactionHistory: TransactionHistoryEntity) {
			// A non-empty date has only its first ten characters passed to the formatter.
			if (transactionHistory.getCheckDate() != null && transactionHistory.getCheckDate() != "") {
				dateText.text = BjsUtility.getDateStringWithTwoDigitYear(transactionHistory.getCheckDate()!!.substring(0, 10))
			} else {
				dateText.text = BjsUtility.getDateStringWithTwoDigitYear(transactionHistory.getCheckDate() ?: "")
			}

			transactionText.setText(transactionHistory.getProgramName())

			// Names containing the exact, case-sensitive text Beer get the beer icon and any other
			// non-empty name gets the rewards icon; the same placeholder drawable shows while
			// loading and on error.
			if (transactionHistory.getProgramName() != null && transactionHistory.getProgramName()!!.length > 0) {
				if (transactionHistory.getProgramName()!!.contains("Beer")) {
					PicassoTrustAll.getInstance()
							.load("https://services1.diner-rewards.example/Images/Mobile/icon-Beer.png")
							.placeholder(R.drawable.menu_placeholder)   // optional
							.error(R.drawable.menu_placeholder)      // optional
							.into(historyImage)
				} else {
					PicassoTrustAll.getInstance()
							.load("https://services1.diner-rewards.example/Images/Mobile/icon-Rewards.png")
							.placeholder(R.drawable.menu_placeholder)   // optional
							.error(R.drawable.menu_placeholder)
							.into(historyImage)
				}
			} else {
				// With no program name, cancel any load still pending for this reused ImageView so
				// it cannot land later, then clear the image.
				PicassoTrustAll.getInstance().cancelRequest(historyImage)
				historyImage.setImageDrawable(null)
			}

			// The summary appears only when all six fields are non-null; a single null hides it,
			// even though the site id is never shown.
			if (transactionHistory.getCheckNo() != null && transactionHistory.getCheckSubTotal() != null && transactionHistory.getLoyaltyPoints() != null
					&& transactionHistory.getPointType() != null && transactionHistory.getSiteId() != null && transactionHistory.getSiteName() != null) {

				// The holder is recycled, so start the summary from scratch
				total = null
				// Each non-empty field is appended after a " | " separator, or starts the text if
				// nothing came before; check 123, subtotal 10.50, empty site name, loyalty 5 and
				// empty point type give "Check #123 | Amount: $10.50 | Loyalty: $5".
				if (transactionHistory.getCheckNo() != null && transactionHistory.getCheckNo() != "") {
					total = "Check #" + transactionHistory.getCheckNo()
				}
				if (transactionHistory.getCheckSubTotal() != null && transactionHistory.getCheckSubTotal() != "") {
					if (total != null) {
						total = total + " | Amount: $" + transactionHistory.getCheckSubTotal()
					} else {
						total = "Amount: $" + transactionHistory.getCheckSubTotal()
					}
				}
				if (transactionHistory.getSiteName() != null && transactionHistory.getSiteName() != "") {
					if (total != null) {
						total = total + " | Location: " + transactionHistory.getSiteName()
					} else {
						total = "Location: " + transactionHistory.getSiteName()
					}
				}
				if (transactionHistory.getLoyaltyPoints() != null && transactionHistory.getLoyaltyPoints() != "") {

					if (total != null) {
						total = total + " | Loyalty: $" + transactionHistory.getLoyaltyPoints()
					} else {
						total = "Loyalty: $" + transactionHistory.getLoyaltyPoints()
					}
				}
				if (transactionHistory.getPointType() != null && transactionHistory.getPointType() != "") {
					if (total != null) {
						total = total + " | Point: " + transactionHistory.getPointType()
					} else {
						total = "Point: " + transactionHistory.getPointType()
					}
				}
				// If every field was empty, total stays null and the link is hidden rather than
				// showing earlier text.
				if (total != null && total != "") {
					transactionLink.setText(total)
					transactionLink.visibility = View.VISIBLE
				} else {
					transactionLink.visibility = View.GONE
				}
			} else {
				transactionLink.visibility = View.GONE
			}

		}
	}
}
