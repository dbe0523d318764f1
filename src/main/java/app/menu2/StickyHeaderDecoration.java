package app.menu2;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.bjsentities.GroupCategory;
import com.quarinix.android.bjsrestaurant.R;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public final StickyHeaderSource headerSource;
    public int headerHeight;

    public StickyHeaderDecoration(StickyHeaderSource headerSource) {
        this.headerSource = headerSource;
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View firstView = parent.getChildAt(0);
        // Nothing is drawn until the RecyclerView has a child with a bound adapter position.
        if (firstView == null) return;

        int topChildPosition = parent.getChildAdapterPosition(firstView);
        if (topChildPosition == RecyclerView.NO_POSITION) return;

        // find header position for this view
        while (!((MenuAdapter)headerSource).isGroupBoundary(topChildPosition) && topChildPosition > 0) {
            topChildPosition--;
        }
        // After the loop, topChildPosition is the nearest group boundary at or above the first
        // visible item, or 0 if there is none. A GroupCategory there gets the group header layout,
        // and anything else gets the sub-category layout.
        int layoutResId= ((MenuAdapter)headerSource).dataList.get(topChildPosition) instanceof GroupCategory?
                R.layout.list_header_item:R.layout.sub_category_header;
        // A new header view is built on every draw pass. Passing parent gives it LayoutParams,
        // which the measure step below reads. With attachToRoot false it is only drawn and never
        // added to the RecyclerView.
        View header = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        Object item = ((MenuAdapter)headerSource).dataList.get(topChildPosition);

        // Only group headers get text; a sub-category header is drawn as inflated. The name and
        // the count are hidden when the group has zero sub-items. A count of 3 reads "(3 Items)".
        if (item instanceof GroupCategory) {
            TextView groupNameTxt = header != null ? (TextView)header.findViewById(R.id.group_name):null;
            if (groupNameTxt != null) {
                groupNameTxt.setText(((GroupCategory) item).getGroupName());
                groupNameTxt.setVisibility(((GroupCategory) item).getSubItemsCnt() != 0 ? View.VISIBLE : View.GONE);

                TextView availItemTxt = header != null ? (TextView)header.findViewById(R.id.available_items_txt) : null;
                if (availItemTxt != null) {
                    availItemTxt.setText("("+((GroupCategory) item).getSubItemsCnt()+" Items)");
                    availItemTxt.setVisibility(((GroupCategory) item).getSubItemsCnt() != 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
        // Width is forced to the RecyclerView's width. Height is unspecified so the header takes
        // its natural height. getChildMeasureSpec then removes the parent's padding.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                parent.getWidth(), View.MeasureSpec.EXACTLY);

        // The height needed for the header view to be drawn within the RV.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(
                parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(
                widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(
                heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        // headerHeight is kept so that the loop below can offset boundary rows by the difference
        // from their own height.
        header.layout(0, 0, header.getMeasuredWidth(), headerHeight = header.getMeasuredHeight());

        // There can have only one group header on the screen at a time
        // So the default canvas position is (0, 0),
        // and the header will be pushed up if another group starts
        int drawPositionY = 0;
        
        // loop children RV to update header position
        int headerBottom = header.getBottom();
        View touchingView = null;

        // Finds the first child that crosses the header's bottom edge: its top is at or above that
        // edge and its bottom is below it. With a 100 px header, a child spanning 80 to 180 is the
        // one touching.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            // for a group heading child, account for the difference between the header height and its own height
            int offset = topChildPosition != i && ((MenuAdapter)headerSource).isGroupBoundary(parent.getChildAdapterPosition(child))
                    ? headerHeight - child.getHeight() : 0;
            // keep in mind that firstView's top might already be > 0 if there's padding on the parent RV
            int bottom = child.getTop() > 0 ? child.getBottom() + offset : child.getBottom();
            if (bottom > headerBottom && child.getTop() <= headerBottom) {
                touchingView = child;
                break;
            }
        }

        // Pushed-up case: the header is drawn so that its bottom meets the top of the row that
        // starts the next group. For example, a row top of 60 and a header height of 100 translate
        // the header by -40.
        if (touchingView!=null && ((MenuAdapter)headerSource).isGroupBoundary(parent.getChildAdapterPosition(touchingView))) {
            // save and restore keep the translation from leaking into later drawing on the shared
            // canvas.
            c.save();
            c.translate(0, touchingView.getTop() - header.getHeight());
            header.draw(c);
            c.restore();
        } else {
            c.save();
            c.translate(0, drawPositionY);
            header.draw(c);
            c.restore();
        }
    }
}
