/*
 * Supplies pages to a classic ViewPager by inflating one view per position on demand. Each page
 * uses the same image and BeerClub label rules as CarouselAdapter and gets a ClickHandler carrying
 * its item and position. Each page view is added to the container and also returned as the page
 * key. isViewFromObject compares that key, and destroyItem removes it.
 */
package app.carousel;

import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AppUtils;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselPagerAdapter extends PagerAdapter {

    /**
     * Read directly by getCount and instantiateItem.
     */
    public final List items;
    /**
     * Handed to the ClickHandler created for every page.
     */
    public final Function1 itemClickListener;

    public CarouselPagerAdapter(List<? extends CarouselItem> items, Context context, Function1 onItemClick) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        // context is checked for null but not kept. Pages inflate from the container's context
        // instead.
        this.items = items;
        this.itemClickListener = onItemClick;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        // object is the view returned by instantiateItem, so this undoes the addView made there.
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the view is added explicitly once binding is finished.
        View inflate = LayoutInflater.from(container.getContext()).inflate(2131558856, container, false);
        CarouselItem carouselItem = (CarouselItem) this.items.get(position);
        View findViewById = inflate.findViewById(2131363481);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        ImageView imageView = (ImageView) findViewById;
        View findViewById2 = inflate.findViewById(2131362145);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        TextView textView = (TextView) findViewById2;
        // The label lets the signed-in, selectedTime "1" case hide the text and skip the remaining
        // branches.
        bindLabel:
        if (Intrinsics.areEqual((Object) carouselItem.tag, (Object) "BeerClub")) {
            if (Intrinsics.areEqual(OrderHelper.selectedTime, "1")) {
                BjsApplication application = BjsApplication.Companion.getInstance2();
                AppUtils.Companion.getClass();
                if (!AppUtils.Companion.isGuestUser(application)) {
                    textView.setVisibility(View.GONE);
                    break bindLabel;
                }
            }
            // Reached when selectedTime is not "1" or the user is a guest.
            BjsApplication application = BjsApplication.Companion.getInstance2();
            AppUtils.Companion.getClass();
            if (AppUtils.Companion.isGuestUser(application)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("Sign up now");
            } else if (TextUtils.isEmpty(BjsApplication.Companion.getInstance2().loyaltyMessage)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(BjsApplication.Companion.getInstance2().loyaltyMessage);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
        imageView.setImageResource(carouselItem.imageResId);
        // A new listener per page captures this item and its position.
        inflate.setOnClickListener(new ClickHandler(this, carouselItem, position, 0));
        // ViewPager expects instantiateItem to put the view into the container itself before
        // returning it.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // The key object is the page view itself, so plain equality links view and key.
        return view.equals(object);
    }
}
