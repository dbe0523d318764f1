/*
 * Binds a list of favorite entities to cards that show an image, a price, a name and an
 * availability message, for one order mode set at construction. Each bind checks whether the item
 * is hidden for that mode and whether its day-time string is available now. It passes both results
 * to FavoriteViewHolder.bind, which picks the text to show. Clicks on the favorite button, the
 * image and the image frame go to FavoriteClickListener, along with the row position and the
 * useSecondList flag.
 */
package app.menu2;


import kotlin.text.StringsKt;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ScaleToFitTransformation;
import app.ui.binding.FavoriteItemBinding;

import com.quarinix.android.bjsentities.GetFavoriteEntity;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import app.network.ServiceException;
import com.quarinix.android.bjsrestaurant.OrderDetailsFragment;
import android.util.Pair;

public final class FavoriteAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * This is the list as given, cast to GetFavoriteEntity for each row.
     */
    public final List favorites;

    /**
     * Passed to getAvailability for every row. It must be non-null, because that method takes its
     * hashCode.
     */
    public final String mode;
    public final OrderDetailsFragment listener;
    /**
     * Passed through the click listeners to choose between the fragment's secondFavorites and
     * primaryFavorites.
     */
    public final boolean useSecondList;

    public FavoriteAdapter(Context context, List<? extends GetFavoriteEntity> favoritesList, String mode, OrderDetailsFragment listener, boolean useSecondList) {

        super();

        this.context = context;
        this.favorites = favoritesList;
        this.mode = mode;
        this.listener = listener;
        this.useSecondList = useSecondList;
    }

    // Returns whether the item is hidden for the given order mode, with the message to show for it.
    public final Pair getAvailability(GetFavoriteEntity entity, String orderMode) {
        String modeText = "";
        // These are the results for any mode that matches no case: not hidden, with an empty
        // message.
        boolean isHidden = false;
        Context context = this.context;

        switch (orderMode.hashCode()) {
            case -581648331:
                if (!orderMode.equals("Take Out"))

                    return new Pair(isHidden, modeText);

                // The item is hidden when its take-out flag equals "2", ignoring case. A null flag
                // counts as not hidden.
                isHidden = StringsKt.equals(entity.getTakeoutHidden(), "2", true);

                // The message is filled in whenever the mode matches, even when the item is not
                // hidden. bind shows it only when the first value is true.
                modeText = context.getString(R.string.order_mode_not_available_msg_pickup);
                return new Pair(isHidden, modeText);
            case 625682073:
                if (orderMode.equals("Curbside")) {
                    isHidden = StringsKt.equals(entity.getCurbsideHidden(), "2", true);

                    modeText = context.getString(R.string.curbside_not_available);
                }
                return new Pair(isHidden, modeText);
            case 888111124:
                if (!orderMode.equals("Delivery")) {
                    return new Pair(isHidden, modeText);
                }

                isHidden = StringsKt.equals(entity.getDeliveryHidden(), "2", true);

                modeText = context.getString(R.string.subcategory_delivery_not_available);
                return new Pair(isHidden, modeText);
            case -963568951:
                // Only the spelling "Dine In" is checked here, so "DineIn", which the category
                // badge lookup accepts, gives the default result: not hidden.
                if (orderMode.equals("Dine In")) {

                    isHidden = StringsKt.equals(entity.getDineInHidden(), "2", true);

                    modeText = context.getString(R.string.subCategory_dineIn_not_available);
                }
                return new Pair(isHidden, modeText);
            default:
                return new Pair(isHidden, modeText);
        }
    }
    @Override
    public int getItemCount() {
        return this.favorites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast is unchecked; onCreateViewHolder only creates FavoriteViewHolder.
        FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;

        FavoriteItemBinding binding = holder.binding;
        // Only ServiceException is caught. On it, the row's listeners, name and price are cleared
        // and the unavailable text is hidden, so a recycled view keeps no stale text or clicks.
        // The image is left as it was.
        try {
            GetFavoriteEntity entity = (GetFavoriteEntity) this.favorites.get(position);
            Pair availability = getAvailability(entity, this.mode);

            AppUtils.Companion.refreshDateTime();


            String availDate = entity.getAvailableDayTime();
            // True when the item's day-time string is not available at the just-refreshed current
            // time. bind then suppresses the day-time hint.
            boolean notAvailableNow = !AppUtils.isAvailableAt(this.context,availDate);

            holder.bind(entity, (Boolean) availability.first, (String) availability.second, notAvailableNow);
            // Each listener captures the bind-time position. Action 0 is the favorite button, 1 is
            // the image and 2 is the frame.
            binding.favoriteButton.setOnClickListener(new FavoriteClickListener(this, position,0));
            binding.image.setOnClickListener(new FavoriteClickListener(this, position,1));
            binding.imageFrame.setOnClickListener(new FavoriteClickListener(this, position,2));
        } catch (ServiceException e) {
            AdvancePayHolder.Companion.getClass();
            binding.favoriteButton.setOnClickListener(null);
            binding.image.setOnClickListener(null);
            binding.imageFrame.setOnClickListener(null);
            binding.name.setText("");
            binding.price.setText("");
            binding.unavailableText.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(this.context).inflate(R.layout.favorite_item, parent, false);
        // missingId follows each lookup, so the exception names the first view missing from the
        // layout. The card and progress views are required but are not kept in the binding.
        int missingId = R.id.fav_item_image;
        ImageView image = (ImageView) view.findViewById(R.id.fav_item_image);
        if (image != null) {
            missingId = R.id.fav_item_image_frame;
            FrameLayout imageFrame = (FrameLayout) view.findViewById(R.id.fav_item_image_frame);
            if (imageFrame != null) {
                missingId = R.id.fav_item_card;
                if ((CardView) view.findViewById(R.id.fav_item_card) != null) {
                    missingId = R.id.fav_item_unavailable;
                    TextView unavailableText = (TextView) view.findViewById(R.id.fav_item_unavailable);
                    if (unavailableText != null) {
                        missingId = R.id.fav_item_progress;
                        if ((ProgressBar) view.findViewById(R.id.fav_item_progress) != null) {
                            missingId = R.id.fav_item_favorite;
                            ImageView favoriteButton = (ImageView) view.findViewById(R.id.fav_item_favorite);
                            if (favoriteButton != null) {
                                missingId = R.id.fav_item_price;
                                TextView price = (TextView) view.findViewById(R.id.fav_item_price);
                                if (price != null) {
                                    missingId = R.id.fav_item_name;
                                    TextView name = (TextView) view.findViewById(R.id.fav_item_name);
                                    if (name != null) {
                                        FavoriteItemBinding binding = new FavoriteItemBinding((RelativeLayout) view, image,
                                                imageFrame, unavailableText, favoriteButton, price, name);
                                        return new FavoriteViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    public static final class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public final FavoriteItemBinding binding;

        public FavoriteViewHolder(FavoriteItemBinding binding) {

            super(binding.root);
            this.binding = binding;
        }

        public final void bind(GetFavoriteEntity entity, boolean isUnavailable, String itemNonAvailabilityStr, boolean hideAvailabilityHint) {


            // Both memory-cache policies and the network NO_CACHE policy are set, so each bind
            // downloads the image again. The placeholder covers loading and errors, and the result
            // goes through ScaleToFitTransformation.
            RequestCreator creator = Picasso.get().load(entity.getItemImage()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.fav_item_placeholder).error(R.drawable.fav_item_placeholder).transform(new ScaleToFitTransformation());
            FavoriteItemBinding binding = this.binding;
            creator.into(binding.image);
            // The price is shown as stored, with only a "$" prefix, so a value of 9.5 displays as
            // $9.5.
            String price = ("$" + entity.getItemPrice());
            binding.price.setText(price);

            String text = entity.getFavId();

            // A fav id that is null or not numeric throws NumberFormatException. That escapes
            // onBindViewHolder, whose catch only handles ServiceException.
            int favId = Integer.parseInt(text);
            TextView nameTxt = binding.name;
            // A fav id of 0 shows the menu item's name; any other id shows the favorite's own
            // name.
            if (favId == 0) {
                text = entity.getItemName();
                nameTxt.setText(text);
            } else {
                text = entity.getFavoriteName();
                nameTxt.setText(text);
            }

            TextView unavailableTxt = binding.unavailableText;
            // The hidden-for-mode message wins. Next comes the short day-time message, shown when
            // a day-time string exists and hideAvailabilityHint is false, which onBindViewHolder
            // passes when the item is available now. Otherwise the text is hidden.
            if (isUnavailable) {
                unavailableTxt.setVisibility(View.VISIBLE);
                unavailableTxt.setText(itemNonAvailabilityStr);
            } else if (!TextUtils.isEmpty(entity.getAvailableDayTime()) && !hideAvailabilityHint) {
                unavailableTxt.setVisibility(View.VISIBLE);
                String shortMsg = entity.getAvailableDayTimeShortMsg();
                unavailableTxt.setText(shortMsg);
            } else {
                unavailableTxt.setVisibility(View.GONE);
            }

        }
    }
}
