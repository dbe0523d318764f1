package app.menu3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-serve menu list: its sections one after another, each a header row and then its item
 * rows. A header's view type is five times its section's index (GridSpanSizeLookup gives those
 * rows the full width), an item's is one more. A section's footerResourceId is the layout of its
 * item rows, since HeaderSectionAdapter has no footer row.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<HeaderSectionAdapter> sections = new ArrayList<>();

    public void addAdapter(HeaderSectionAdapter section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (HeaderSectionAdapter section : sections) {
            count += section.getItemTotalCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            HeaderSectionAdapter section = sections.get(i);
            int total = section.getItemTotalCount();
            if (position < total) {
                return section.hasHeader && position == 0 ? 5 * i : 5 * i + 1;
            }
            position -= total;
        }
        throw new IndexOutOfBoundsException("No row at this position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HeaderSectionAdapter section = sections.get(viewType / 5);
        boolean header = viewType % 5 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.headerResourceId : section.footerResourceId, parent, false);
        return header ? section.onCreateHeaderViewHolder(view) : section.onCreateItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (HeaderSectionAdapter section : sections) {
            int total = section.getItemTotalCount();
            if (position < total) {
                if (section.hasHeader && position == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, section.hasHeader ? position - 1 : position);
                }
                return;
            }
            position -= total;
        }
    }
}
