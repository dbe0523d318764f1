/*
 * Feeds the direction steps into a ListView, one row per Step. getCount, getItem and getView read
 * the public steps field and inflate through host, so a caller must set both after construction,
 * as DirectionsTask does before attaching the adapter. Rows are recycled through a RouteViewHolder
 * kept in the view tag. Each bind writes the instruction HTML, the duration, and the distance
 * converted to miles.
 */
package app.directions;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsrestaurant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public final class StepAdapter extends ArrayAdapter<Step> {

    /**
     * Activity whose layout inflater builds new rows.
     */
    public FragmentActivity host;
    public ArrayList<Step> steps;

    public StepAdapter(Context context, int resource, List<Step> items) {
        super(context, resource, items);
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Step getItem(int position) {
        return steps.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater vi = host.getLayoutInflater();
        RouteViewHolder holder;

        // Only new rows are inflated and get the font. Recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            // Inflated without a parent, so the row root's layout parameters are not applied.
            convertView = vi.inflate(R.layout.list_directions, null);
            holder = new RouteViewHolder();
            holder.instructionView = convertView.findViewById(R.id.instruction);
            holder.durationView = convertView.findViewById(R.id.duration);
            holder.distanceView = convertView.findViewById(R.id.distance);

            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Metropolis-Book.ttf");

            holder.instructionView.setTypeface(font);
            holder.durationView.setTypeface(font);
            holder.distanceView.setTypeface(font);

            convertView.setTag(holder);
        } else {
            holder = (RouteViewHolder) convertView.getTag();
        }

        Step data = steps.get(position);
        holder.instructionView.setText(Html.fromHtml(data.instructions));
        holder.durationView.setText(Html.fromHtml("Duration: <b>" + data.duration + "</b>"));

        Scanner scanner = null;
        try {
            // Takes the step's length in metres and multiplies it by 0.00062137 to get miles.
            // For example, 5000 m gives 5000 * 0.00062137 = 3.11 mi.
            scanner = new Scanner(data.distance);
            while (!scanner.hasNextDouble()) scanner.next();
            double distance = scanner.nextDouble() * 0.00062137;
            // "%.02f" rounds to two decimals in the default locale. For example, 152 m gives
            // 0.0944, which is shown as "0.09".
            holder.distanceView.setText(Html.fromHtml("Distance: <b>" + String.format("%.02f", distance) + " mi</b>"));
        } catch (Exception ignored) {
            // the distance text stays unchanged when no number is found
        } finally {
            scanner.close();
        }

        // The final step hides duration and distance. Every other row sets them visible again,
        // because a recycled view may have come from the last row.
        if (position == steps.size() - 1) {
            holder.durationView.setVisibility(View.GONE);
            holder.distanceView.setVisibility(View.GONE);
        } else {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.distanceView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
