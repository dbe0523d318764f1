/*
 * Supplies ViewPager pages for hero banners, one page per entry in items. instantiateItem inflates
 * a fresh page, fills its image and four text views from the banner at that position, and adds the
 * page to the pager. The returned view itself serves as the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes the object directly.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.herobanner.query.GetHeroBannerInternalQuery;
import app.ui.ScaleToFitTransformation;

import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import com.quarinix.android.bjsrestaurant.R;

public class HeroBannerPagerAdapter extends PagerAdapter {
    public final Context context;
    /**
     * These view fields are overwritten by every instantiateItem call, so they only point at the
     * most recently created page.
     */
    public TextView headline;
    public ShapeableImageView image;
    /**
     * getCount reads this list, so pages exist only for entries placed here after construction.
     */
    public List<GetHeroBannerInternalQuery.HeroBanner> items = new ArrayList();
    public TextView subtitle;
    public TextView caption;
    public TextView title;

    public HeroBannerPagerAdapter(Context context) { this.context = context; }

    @Override
    public final void destroyItem(@NonNull ViewGroup viewPager, int i, @NonNull Object obj) {
        viewPager.removeView((View) obj);
    }

    @Override
    public final int getCount() { return this.items.size(); }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup viewPager, int i) {
        // The page is inflated without a parent, and the pager attaches it further down with
        // addView.
        View view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131558580, null);
        this.image = view.findViewById(2131364867);
        this.headline = view.findViewById(2131365339);
        this.subtitle = view.findViewById(2131365340);
        this.caption = view.findViewById(2131365093);
        this.title = view.findViewById(2131363379);

        GetHeroBannerInternalQuery.HeroBanner heroBanner = this.items.get(i);
        // heroImgPath must not be null here, and an image is loaded only when the path is
        // non-empty; with an empty path the image view keeps whatever the inflated layout gave it.
        // NO_CACHE makes Picasso skip its cache, so the image is fetched again for each page
        // built.
        if (!heroBanner.heroImgPath.isEmpty()) {
            Picasso.get().load(heroBanner.heroImgPath).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.menu_placeholder).error(R.drawable.menu_placeholder).transform(new ScaleToFitTransformation()).into(this.image);
        }
        // The title view shows the disclaimer, while the headline and subtitle views take the two
        // title parts.
        this.title.setText(heroBanner.heroDisclaimer);
        this.headline.setText(heroBanner.titlePart1);
        this.subtitle.setText(heroBanner.titlePart2);
        this.caption.setText(heroBanner.subtitle);
        if (this.items.size() > 0) {
            viewPager.addView(view, 0);
        }
        return view;
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object obj) { return view == obj; }
}
