/*
 * Supplies spinner drop-down rows for a list of SpinnerMostVisitedEntity objects, each row being a
 * TextView that shows the entity's value in the Book font. Only the drop-down view is customised,
 * and the closed spinner view is left to ArrayAdapter with the layout id passed in as i. A
 * recycled row view is reused, and a new one is inflated from the activity's inflater only when
 * none is supplied.
 */
package app.menu2;


import com.quarinix.android.bjsrestaurant.R;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quarinix.android.bjsentities.SpinnerMostVisitedEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MostVisitedSpinnerAdapter extends ArrayAdapter {
    public final Activity activity;

    public MostVisitedSpinnerAdapter(Activity context, int i, ArrayList<SpinnerMostVisitedEntity> mostVisitedEntityList) {
        super(context, i, mostVisitedEntityList);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mostVisitedEntityList, "mostVisitedEntityList");
        this.activity = context;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Activity activity = this.activity;
        if (view == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
            view = layoutInflater.inflate(R.layout.new_spinner_rowitem, parent, false);
        }
        // getItem returns the list entry at position; a null entry throws at the check below.
        SpinnerMostVisitedEntity spinnerMostVisitedEntity = (SpinnerMostVisitedEntity) getItem(position);
        Intrinsics.checkNotNull(view);
        View valueView = view.findViewById(R.id.tvTop3MostVisited);
        Intrinsics.checkNotNullExpressionValue(valueView, "findViewById(...)");
        TextView textView = (TextView) valueView;
        Intrinsics.checkNotNull(spinnerMostVisitedEntity);
        textView.setText(spinnerMostVisitedEntity.getValue());
        // The typeface is loaded from assets again on every call, for new and reused rows alike.
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "Metropolis-Book.ttf"));
        return view;
    }
}
