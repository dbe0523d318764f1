/*
 * A one-shot global layout listener with two uses picked by kind. Kind 0 records the height of the
 * home screen's banner pager into a shared integer holder. Any other kind caps a TextView's width
 * to a table's measured width. Each case unregisters itself from its view's tree observer.
 */
package app.listeners3;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TableLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutSizeListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    /**
     * The two objects are cast by kind: for 0 an IntRef and a HomeFragment, otherwise a
     * TableLayout and a TextView; wrong types throw ClassCastException on the first layout.
     */
    public LayoutSizeListener(int i, Object obj, Object obj1)
    {
        kind = i;
        target = obj;
        textView = obj1;
    }

    @Override
    public final void onGlobalLayout()
    {
        switch(kind)
        {
        // target is an IntRef and textView a HomeFragment. The pager height is stored only when
        // the holder still holds 0, so an earlier nonzero value is kept.
        case 0:
            {
                kotlin.jvm.internal.Ref.IntRef intholder = (kotlin.jvm.internal.Ref.IntRef)target;
                int height = intholder.element;
                com.quarinix.android.bjsrestaurant.HomeFragment homefragment = (com.quarinix.android.bjsrestaurant.HomeFragment)textView;
                if (height == 0)
                {
                    View view = homefragment.getBannerPager();
                    Intrinsics.checkNotNull(view);
                    intholder.element = view.getHeight();
                }
                View view = homefragment.getBannerPager();
                Intrinsics.checkNotNull(view);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }

        default:
            {
                View table = (TableLayout)target;
                // Removal comes before the width is applied, so a layout triggered by setMaxWidth
                // does not run this again; removeGlobalOnLayoutListener is the older name of
                // removeOnGlobalLayoutListener.
                table.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: a table measured at 600 px limits the text to 600 px wide.
                int i = table.getMeasuredWidth();
                ((TextView)textView).setMaxWidth(i);
                return;
            }
        }
    }

    public final int kind;
    public final Object target;
    public final Object textView;
}
