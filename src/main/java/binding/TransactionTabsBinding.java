package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.quarinix.android.bjsrestaurant.R;

/**
 * View binding of the transaction tabs layout (R.layout.transaction_tabs): its root and the views
 * that TransactionTabsFragment reads.
 */
public final class TransactionTabsBinding {

    public final LinearLayout rootView;
    public final TextView firstTabText;
    public final TextView secondTabText;
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;
    public final View firstTabIndicator;
    public final View secondTabIndicator;
    public final FrameLayout listContainer;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final FrameLayout fragmentContainer;

    private TransactionTabsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.firstTabText = rootView.findViewById(R.id.firstTabText);
        this.secondTabText = rootView.findViewById(R.id.secondTabText);
        this.firstPanel = rootView.findViewById(R.id.firstPanel);
        this.secondPanel = rootView.findViewById(R.id.secondPanel);
        this.firstTabIndicator = rootView.findViewById(R.id.firstTabIndicator);
        this.secondTabIndicator = rootView.findViewById(R.id.secondTabIndicator);
        this.listContainer = rootView.findViewById(R.id.listContainer);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.emptyText = rootView.findViewById(R.id.emptyText);
        this.fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
    }

    public static TransactionTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.transaction_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TransactionTabsBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
