/*
 * Binds each carousel page's image and an optional label. Only items tagged BeerClub can show the
 * label. Its text depends on whether the user is a guest, on OrderHelper.selectedTime, and on the
 * application's loyalty message. Binding the second-to-last position posts the shared
 * scrollRunnable to the pager.
 */
package app.carousel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.ScrollRunnable;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AppUtils;

import java.util.List;

/**
 * ViewPager2 adapter for carousel items. Binding near the end of the list queues a task on the
 * pager that appends the items again, so the carousel keeps going.
 */
public class CarouselAdapter extends RecyclerView.Adapter {

    /**
     * One instance is reused for every post from onBindViewHolder, so each trigger posts the same
     * object.
     */
    public final ScrollRunnable scrollRunnable = new ScrollRunnable(3, this);
    /**
     * Stores the reference given to the constructor, so getItemCount and binding see any later
     * changes made to that list.
     */
    public final List items;
    public final ViewPager2 pager;

    public CarouselAdapter(List<CarouselItem> items, ViewPager2 pager) {
        this.items = items;
        this.pager = pager;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CarouselViewHolder carouselViewHolder = (CarouselViewHolder) viewHolder;
        List items = this.items;
        CarouselItem carouselItem = (CarouselItem) items.get(position);
        carouselViewHolder.getClass();
        if (carouselItem != null) {
            // Items not tagged BeerClub hide the label. This also clears a visible label left on a
            // recycled holder.
            if (!carouselItem.tag.equals("BeerClub")) {
                carouselViewHolder.label.setVisibility(View.GONE);
            } else if (OrderHelper.selectedTime.equals("1")
                    && !AppUtils.Companion.isGuestUser(BjsApplication.Companion.getInstance2())) {
                // A signed-in user whose selectedTime is "1" never sees the label.
                carouselViewHolder.label.setVisibility(View.GONE);
            } else {
                // Reached when selectedTime is not "1" or the user is a guest. Guests get a
                // sign-up prompt, and others see the loyalty message if it is present.
                BjsApplication application = BjsApplication.Companion.getInstance2();
                AppUtils.Companion.getClass();
                if (AppUtils.Companion.isGuestUser(application)) {
                    carouselViewHolder.label.setVisibility(View.VISIBLE);
                    carouselViewHolder.label.setText("Sign up now");
                } else if (TextUtils.isEmpty(BjsApplication.Companion.getInstance2().loyaltyMessage)) {
                    carouselViewHolder.label.setVisibility(View.GONE);
                } else {
                    carouselViewHolder.label.setVisibility(View.VISIBLE);
                    carouselViewHolder.label.setText(BjsApplication.Companion.getInstance2().loyaltyMessage);
                }
            }
        }
        // The image is set on every bind, so a recycled holder never keeps the previous item's
        // picture.
        int imageResId = carouselItem.imageResId;
        carouselViewHolder.image.setImageResource(imageResId);
        // Fires when the second-to-last item binds, e.g. position 3 of 5 items. With fewer than
        // two items it never fires. Posting runs the append only after the current bind has
        // returned.
        if (position == items.size() - 2) {
            ScrollRunnable scrollRunnable = this.scrollRunnable;
            this.pager.post(scrollRunnable);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because RecyclerView attaches the view itself. The second argument
        // is not read.
        return new CarouselViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558856, parent, false));
    }

    /**
     * Looks up the image and label views once at creation, so binding does no view searches.
     */
    public class CarouselViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView label;

        public CarouselViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(2131363481);
            this.label = (TextView) view.findViewById(2131362145);
        }
    }
}
