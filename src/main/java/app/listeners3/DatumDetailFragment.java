/*
 * Shows the details of one item passed as the "data" Parcelable argument: a title, an optional
 * remote image and an HTML description. The layout is inflated empty in onCreateView and filled in
 * onViewCreated, so the views exist before any lookup.
 */
package app.listeners3;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinix.android.bjsentities.Datum;
import com.quarinix.android.bjsrestaurant.R;
import com.squareup.picasso.Picasso;

import androidx.fragment.app.Fragment;

public class DatumDetailFragment extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.help_detail_page, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Both fonts are read from the app's assets each time the view is created, which needs the
        // fragment to be attached to an activity at this point.
        Typeface createFromAsset = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Medium.ttf");
        Typeface createFromAsset2 = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Book.ttf");
        // Without a "data" argument nothing is filled in and the views keep what the layout
        // defines.
        if (getArguments() != null && getArguments().getParcelable("data") != null) {
            Datum datum = (Datum) getArguments().getParcelable("data");
            TextView textView = (TextView) view.findViewById(R.id.detailHeader);
            textView.setTypeface(createFromAsset);
            textView.setText(datum.getHTTitle());
            ImageView imageView = (ImageView) view.findViewById(R.id.detailImage);
            // An empty URL skips loading, so the image view keeps its layout content.
            if (imageView != null && !datum.getHTImageURL().isEmpty()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Picasso shows the progress drawable while loading and the no-image drawable if
                // the load fails, and notifies the TypedWrapper callback.
                Picasso.get().load(datum.getHTImageURL()).placeholder(R.drawable.image_progress_bar).error(R.drawable.no_image).into(imageView, new TypedWrapper(4, imageView));
            }
            TextView textView2 = (TextView) view.findViewById(R.id.detailDesc);
            textView2.setTypeface(createFromAsset2);
            // The description is parsed as HTML, and the link movement method makes any links in
            // it respond to taps.
            textView2.setText(Html.fromHtml(datum.getHTDesc()));
            textView2.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
