/*
 * Merges several Section objects into one RecyclerView list, where each section can add a header
 * row, a footer row and content rows drawn in a loaded, loading or failed state. Sections are kept
 * in insertion order under random UUID tags. Each section reserves its own block of five view-type
 * numbers, so a view type encodes both the owning section and the row kind. Adapter positions are
 * resolved by walking the visible sections in order and summing getSectionItemsTotal; hidden
 * sections contribute no rows but keep their view-type block. getItemViewType and
 * onCreateViewHolder encode and decode the same numbering, and onBindViewHolder routes each row to
 * the owning section's bind method.
 */
package com.quarinix.android.atthetable.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.atthetable.model.Section;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Offsets 0 to 4 give the row kind within a section's block; only the header offset is public.
     */
    public static final int VIEW_TYPE_HEADER = 0;

    private static final int VIEW_TYPE_FOOTER = 1;
    private static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_LOADING = 3;
    private static final int VIEW_TYPE_FAILED = 4;
    /**
     * Size of each section's view-type block; view types are base plus offset, so the offset is
     * recovered with % VIEW_TYPE_QTY.
     */
    private static final int VIEW_TYPE_QTY = 5;

    /**
     * The next free block start, which grows by 5 with each added section: 0, 5, 10, and so on.
     */
    private int viewTypeCount = 0;

    private LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    /**
     * Maps each section tag to the first view type of its block.
     */
    private HashMap<String, Integer> sectionViewTypeNumbers = new HashMap<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // The blocks never overlap, so at most one entry matches; for example, with bases 0 and 5,
        // view type 6 matches base 5 with offset 1 and means a footer. If nothing matches, null is
        // returned.
        for (Map.Entry<String, Integer> entry : sectionViewTypeNumbers.entrySet()) {
            if (viewType >= entry.getValue() && viewType < (entry.getValue() + VIEW_TYPE_QTY)) {
                Section section = sections.get(entry.getKey());
                int position = viewType - entry.getValue();

                switch (position) {
                    case VIEW_TYPE_HEADER:
                        Integer headerRes = section.getHeaderResourceId();
                        // A section that reports a header row but has no header layout fails here
                        // with a NullPointerException carrying this message.
                        Objects.requireNonNull(headerRes, "Missing 'header' resource id");

                        viewHolder = section.getHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(headerRes, parent, false));
                        break;
                    case VIEW_TYPE_FOOTER:
                        Integer footerRes = section.getFooterResourceId();
                        Objects.requireNonNull(footerRes, "Missing 'footer' resource id");

                        viewHolder = section.getFooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(footerRes, parent, false));
                        break;
                    case VIEW_TYPE_ITEM_LOADED:
                        viewHolder = section.getItemViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(section.getItemResourceId(), parent, false));
                        break;
                    case VIEW_TYPE_LOADING:
                        Integer loadingRes = section.getLoadingResourceId();
                        Objects.requireNonNull(loadingRes, "Missing 'loading state' resource id");

                        viewHolder = section.getLoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(loadingRes, parent, false));
                        break;
                    case VIEW_TYPE_FAILED:
                        Integer failedRes = section.getFailedResourceId();
                        Objects.requireNonNull(failedRes, "Missing 'failed state' resource id");

                        viewHolder = section.getFailedViewHolder(LayoutInflater.from(parent.getContext()).inflate(failedRes, parent, false));
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid viewType");
                }
            }
        }

        return viewHolder;
    }

    private void addSection(String tag, Section section) {
        sections.put(tag, section);
        // The block is assigned at registration time and is never reused, even when the section is
        // hidden.
        sectionViewTypeNumbers.put(tag, viewTypeCount);

        viewTypeCount += VIEW_TYPE_QTY;
    }

    public String addSection(Section section) {
        // A random tag keeps each registration distinct, and the caller keeps the returned tag to
        // refer to the section.
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);

        return tag;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int sectionOffset = 0;

        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }

            int itemsTotal = section.getSectionItemsTotal();

            // The range is inclusive of the section's last row; a section whose total is 0 never
            // matches and adds nothing to the offset.
            if (position >= sectionOffset && position <= (sectionOffset + itemsTotal) - 1) {
                // Header
                if (section.hasHeader() && position == sectionOffset) {
                    // getSectionForPosition walks the map again and returns the same section found
                    // in this loop.
                    getSectionForPosition(position).onBindHeaderViewHolder(holder);
                    return;
                }

                // Footer
                if (section.hasFooter() && position == (sectionOffset + itemsTotal) - 1) {
                    getSectionForPosition(position).onBindFooterViewHolder(holder);
                    return;
                }

                // Item
                getSectionForPosition(position).onBindItemViewHolder(holder, getSectionPosition(position));
                 return;
            }

            sectionOffset += itemsTotal;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public int getItemCount() {
        int count = 0;

        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }

            // getSectionItemsTotal is used as the section's full row count, so header and footer
            // rows are counted here.
            count += section.getSectionItemsTotal();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int sectionOffset = 0;

        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            int viewType;

            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }

            int itemsTotal = section.getSectionItemsTotal();

            if (position >= sectionOffset && position <= (sectionOffset + itemsTotal) - 1) {
                // The section's block start is added to the row-kind offset, so the same kind in
                // different sections gets distinct view types.
                int sectionViewType = sectionViewTypeNumbers.get(entry.getKey());

                // Header
                if (section.hasHeader() && position == sectionOffset) {
                    viewType = VIEW_TYPE_HEADER + sectionViewType;
                    return viewType;
                }

                // Footer
                if (section.hasFooter() && position == (sectionOffset + itemsTotal) - 1) {
                    viewType = sectionViewType + VIEW_TYPE_FOOTER;
                    return viewType;
                }

                // State
                switch (section.getState()) {
                    case LOADED:
                        viewType = sectionViewType + VIEW_TYPE_ITEM_LOADED;
                        return viewType;

                    case LOADING:
                        viewType = sectionViewType + VIEW_TYPE_LOADING;
                        return viewType;

                    case FAILED:
                        viewType = sectionViewType + VIEW_TYPE_FAILED;
                        return viewType;

                    default:
                        throw new IllegalStateException("Invalid state");
                }
            }

            sectionOffset += itemsTotal;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    public int getSectionItemViewType(int position) {
        // For example, view type 7 (the second section's loaded item) gives 7 % 5 = 2, which is
        // VIEW_TYPE_ITEM_LOADED.
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    private Section getSectionForPosition(int position) {
        int sectionOffset = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }

            int itemsTotal = section.getSectionItemsTotal();

            if (position >= sectionOffset && position <= (sectionOffset + itemsTotal) - 1) {
                return section;
            }

            sectionOffset += itemsTotal;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    /** Items (header and footer rows left out) of the visible section at sectionIndex. */
    public int getItemCount(int sectionIndex) {
        int index = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) {
                continue;
            }
            // The index counts only visible sections, so hiding a section shifts the index of
            // every visible section after it.
            if (index++ == sectionIndex) {
                return section.getContentItemsTotal();
            }
        }
        throw new IndexOutOfBoundsException("Invalid section index");
    }

    private int getSectionPosition(int position) {
        int sectionOffset = 0;

        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }

            int itemsTotal = section.getSectionItemsTotal();

            if (position >= sectionOffset && position <= (sectionOffset + itemsTotal) - 1) {
                // The header row, when present, is subtracted so content positions start at 0; the
                // footer needs no adjustment because it comes last.
                return (position - sectionOffset) - (section.hasHeader() ? 1 : 0);
            }

            sectionOffset += itemsTotal;
        }

        throw new IndexOutOfBoundsException("Invalid position");
    }
}
