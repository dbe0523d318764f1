/*
 * RecyclerView adapter that lists Google Places autocomplete predictions. Each row shows the
 * prediction's shortened full text above its secondary text. Row taps go to an
 * ArticleClickListener built with this adapter and the row position, and filtering goes through a
 * SuggestionFilter built with this adapter. predictions starts empty and is replaced from outside.
 * The constructor creates the PlacesClient from the given context.
 */
package app.checkout;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu2.SuggestionFilter;
import app.ui.ArticleClickListener;
import app.ui.binding.SummaryRowBinding;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.quarinix.android.bjsrestaurant.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class PlaceAutocompleteAdapter extends RecyclerView.Adapter implements Filterable {
	public final Function1 onItemClick;
	/**
	 * A raw list of AutocompletePrediction: getItemCount reads its size and onBindViewHolder casts
	 * each entry.
	 */
	public ArrayList predictions;
	public final PlacesClient placesClient;
	public final Context context;
	/**
	 * binding and typeface are overwritten each time a row is created, and every bind uses the
	 * typeface loaded most recently.
	 */
	public SummaryRowBinding binding;
	public Typeface typeface;

	public final class PredictionViewHolder extends RecyclerView.ViewHolder {

		public final SummaryRowBinding binding;

		public PredictionViewHolder(SummaryRowBinding binding) {
			super(binding.summaryRow);
			this.binding = binding;
		}
	}

	public PlaceAutocompleteAdapter(Context context, Function1 onItemClick) {
		super();
		this.context = context;
		this.onItemClick = onItemClick;
		predictions = new ArrayList();
		PlacesClient placesClient = Places.createClient(context);
		this.placesClient = placesClient;
	}

	@Override
	public final int getItemCount() {
		ArrayList predictions = this.predictions;
		return predictions.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PredictionViewHolder predictionHolder = (PredictionViewHolder) holder;
		ArrayList predictions = this.predictions;
		AutocompletePrediction prediction = predictions != null?
				(AutocompletePrediction) predictions.get(position) : null;
		SummaryRowBinding binding = predictionHolder.binding;
		binding.summaryValue.setTypeface(this.typeface);
		binding = predictionHolder.binding;
		CharSequence fullText = prediction != null?
				prediction.getFullText((CharacterStyle) null) : null;
		CharSequence text = (CharSequence) null;
		if (fullText != null) {
			// show the full text without its last five characters
			int count = fullText.length() - 5;
			// Text of five characters or fewer clamps to 0 and shows as empty. E.g. "Springfield,
			// USA" (16 chars) keeps 11 and shows "Springfield".
			int takeCount = count >= 0?
					count : 0;
			text = fullText.subSequence(0, takeCount > fullText.length()?
					fullText.length() : takeCount);
		}

		binding.summaryValue.setText(text);
		binding = predictionHolder.binding;
		SpannableString secondaryText = prediction != null?
				prediction.getSecondaryText((CharacterStyle) null) : null;
		binding.summaryTitle.setText(secondaryText);
		// The position is captured at bind time, so the listener gets the index the row had when
		// it was last bound.
		predictionHolder.itemView.setOnClickListener(
				(View.OnClickListener) (new ArticleClickListener(this, position, 4)));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_row,
				parent, false);
		// missingId follows the lookup in progress, so the exception names the first of
		// summary_indicator, summary_title and summary_value that the layout lacks.
		int missingId = R.id.summary_indicator;
		View indicator = itemLayout.findViewById(R.id.summary_indicator);
		if (indicator != null) {
			// The layout root must be a LinearLayout; any other root type throws
			// ClassCastException here.
			LinearLayout summaryRow = (LinearLayout) itemLayout;
			missingId = R.id.summary_title;
			TextView summaryTitle = (TextView) itemLayout.findViewById(R.id.summary_title);
			if (summaryTitle != null) {
				missingId = R.id.summary_value;
				TextView summaryValue = (TextView) itemLayout.findViewById(R.id.summary_value);
				if (summaryValue != null) {
					this.binding = new SummaryRowBinding(summaryRow, summaryTitle, summaryValue);
					Context context = this.context;
					// The font is read from assets again on every row creation.
					this.typeface = Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
					SummaryRowBinding rowBinding = this.binding;
					return (RecyclerView.ViewHolder) (new PredictionViewHolder(rowBinding));
				}
			}
		}

		throw new NullPointerException("Missing required view with ID: ".concat(itemLayout.getResources().getResourceName(missingId)));
	}

	@Override
	public final Filter getFilter() {
		return (Filter) (new SuggestionFilter(this, 2));
	}
}
