/*
 * Binds transaction history entries to rows that show a formatted date, the program name with an
 * icon, a details line and an alternating background. The details line is assembled in the
 * holder's detailsText field from the check number, subtotal, site name, loyalty points and point
 * type, joined by " | ". That field is reset on every bind because holders are reused. Dates go
 * through AppUtils.Companion.formatDate, which receives only the first ten characters of a
 * non-empty date. Rows are inflated from transaction_history_row_layout, and their views are
 * looked up once in TransactionHistoryViewHolder.
 */
package app.menu2;



import kotlin.text.StringsKt;
import com.quarinix.android.bjsrestaurant.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.bjsentities.TransactionHistoryEntity;
import com.quarinix.android.utils.AppUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference and not null-checked, so a null list fails in getItemCount.
     */
    public final List<? extends TransactionHistoryEntity> items;

    public TransactionHistoryAdapter(List<? extends TransactionHistoryEntity> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TransactionHistoryViewHolder holder = (TransactionHistoryViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        TransactionHistoryEntity transactionHistory = items.get(position);
        // A null entry in the list throws here.
        Intrinsics.checkNotNullParameter(transactionHistory, "transactionHistory");
        // Null and empty dates both pass an empty string to formatDate. A non-empty date keeps
        // only its first ten characters, so a shorter one makes substring throw
        // StringIndexOutOfBoundsException, which is not caught here.
        if (transactionHistory.getCheckDate() == null || Intrinsics.areEqual(transactionHistory.getCheckDate(), "")) {
            AppUtils.Companion companion = AppUtils.helper;
            String checkDate = transactionHistory.getCheckDate() != null ? transactionHistory.getCheckDate() : "";
            Intrinsics.checkNotNullExpressionValue(checkDate, "getCheckDate(...)");
            companion.getClass();
            holder.dateText.setText(AppUtils.Companion.formatDate(checkDate));
        } else {
            AppUtils.Companion companion = AppUtils.helper;
            String checkDate = transactionHistory.getCheckDate();
            Intrinsics.checkNotNullExpressionValue(checkDate, "getCheckDate(...)");
            String datePart = checkDate.substring(0, 10);
            Intrinsics.checkNotNullExpressionValue(datePart, "substring(...)");
            companion.getClass();
            holder.dateText.setText(AppUtils.Companion.formatDate(datePart));
        }
        // The text is set even when the name is null. The icon is cleared first and set only for a
        // non-empty name, so otherwise the row shows no icon.
        holder.programNameText.setText(transactionHistory.getProgramName());
        holder.programIcon.setImageDrawable(null);
        if (transactionHistory.getProgramName() != null) {
            String programName = transactionHistory.getProgramName();
            Intrinsics.checkNotNullExpressionValue(programName, "getProgramName(...)");
            if (programName.length() > 0) {
                String currentProgramName = transactionHistory.getProgramName();
                Intrinsics.checkNotNullExpressionValue(currentProgramName, "getProgramName(...)");
                // The match is case-sensitive: a name containing "Beer" gets the beeron icon, and
                // any other non-empty name gets cupcakeon3.
                if (StringsKt.contains(currentProgramName, "Beer", false)) {
                    holder.programIcon.setImageResource(R.drawable.beeron);
                } else {
                    holder.programIcon.setImageResource(R.drawable.cupcakeon3);
                }
            }
        }
        // Reset because the holder may still carry the text built for the row it showed before.
        holder.detailsText = null;
        // If any of these six fields is null, including the site id, which is never displayed, the
        // details line is hidden. An empty string, by contrast, only drops its own part.
        if (transactionHistory.getCheckNo() == null || transactionHistory.getCheckSubTotal() == null || transactionHistory.getLoyaltyPoints() == null || transactionHistory.getPointType() == null || transactionHistory.getSiteId() == null || transactionHistory.getSiteName() == null) {
            holder.checkText.setVisibility(View.GONE);
        } else {
            if (transactionHistory.getCheckNo() != null && !Intrinsics.areEqual(transactionHistory.getCheckNo(), "")) {
                holder.detailsText = ("Check #" + transactionHistory.getCheckNo());
            }
            // Each part is joined to the ones before it with " | ", or starts the text if none
            // came before. Example: check "12", subtotal "", site "Main", points "5", type ""
            // gives "Check #12 | Location: Main | Loyalty: $5".
            if (transactionHistory.getCheckSubTotal() != null && !Intrinsics.areEqual(transactionHistory.getCheckSubTotal(), "")) {
                String details = holder.detailsText;
                holder.detailsText = details != null ? (details + " | Amount: $" + transactionHistory.getCheckSubTotal()) : ("Amount: $" + transactionHistory.getCheckSubTotal());
            }
            if (transactionHistory.getSiteName() != null && !Intrinsics.areEqual(transactionHistory.getSiteName(), "")) {
                String details = holder.detailsText;
                holder.detailsText = details != null ? (details + " | Location: " + transactionHistory.getSiteName()) : ("Location: " + transactionHistory.getSiteName());
            }
            if (transactionHistory.getLoyaltyPoints() != null && !Intrinsics.areEqual(transactionHistory.getLoyaltyPoints(), "")) {
                String details = holder.detailsText;
                holder.detailsText = details != null ? (details + " | Loyalty: $" + transactionHistory.getLoyaltyPoints()) : ("Loyalty: $" + transactionHistory.getLoyaltyPoints());
            }
            if (transactionHistory.getPointType() != null && !Intrinsics.areEqual(transactionHistory.getPointType(), "")) {
                String details = holder.detailsText;
                holder.detailsText = details != null ? (details + " | Point: " + transactionHistory.getPointType()) : ("Point: " + transactionHistory.getPointType());
            }
            String details = holder.detailsText;
            // If all five parts are empty, detailsText stays null and the view is hidden.
            // Visibility is set in both branches because a recycled row may arrive in either
            // state.
            if (details == null || details.equals("")) {
                holder.checkText.setVisibility(View.GONE);
            } else {
                holder.checkText.setText(holder.detailsText);
                holder.checkText.setVisibility(View.VISIBLE);
            }
        }
        // Even positions use the history colour and odd positions historyOdd, giving striped rows.
        if (position % 2 == 0) {
            holder.rowLayout.setBackgroundResource(R.color.history);
        } else {
            holder.rowLayout.setBackgroundResource(R.color.historyOdd);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_history_row_layout, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new TransactionHistoryViewHolder(itemView);
    }

    /**
     * detailsText is mutable scratch state used only while building the details line during a
     * bind.
     */
    public static final class TransactionHistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView checkText;
        public final TextView dateText;
        public String detailsText;
        public final ImageView programIcon;
        public final TextView programNameText;
        public final LinearLayout rowLayout;

        /**
         * Each id must exist in transaction_history_row_layout; a missing one throws at its check.
         */
        public TransactionHistoryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View rowView = itemView.findViewById(R.id.mainLayout);
            Intrinsics.checkNotNullExpressionValue(rowView, "findViewById(...)");
            this.rowLayout = (LinearLayout) rowView;
            View dateView = itemView.findViewById(R.id.dateText);
            Intrinsics.checkNotNullExpressionValue(dateView, "findViewById(...)");
            this.dateText = (TextView) dateView;
            View programNameView = itemView.findViewById(R.id.programName);
            Intrinsics.checkNotNullExpressionValue(programNameView, "findViewById(...)");
            this.programNameText = (TextView) programNameView;
            View checkDetailsView = itemView.findViewById(R.id.checkDetails);
            Intrinsics.checkNotNullExpressionValue(checkDetailsView, "findViewById(...)");
            this.checkText = (TextView) checkDetailsView;
            View detailsLayoutView = itemView.findViewById(R.id.detailsLayout);
            Intrinsics.checkNotNullExpressionValue(detailsLayoutView, "findViewById(...)");
            View programImageView = itemView.findViewById(R.id.programImg);
            Intrinsics.checkNotNullExpressionValue(programImageView, "findViewById(...)");
            this.programIcon = (ImageView) programImageView;
        }
    }
}
