package com.quarinix.android.getdirection;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppLog;

import java.util.List;
import java.util.Scanner;

/**
 * Lists route steps. Each row has the HTML instruction, the duration text, and a distance derived
 * from the step's length in metres.
 */
public class RouteDirectionAdapter extends ArrayAdapter<RoutePathEntity> {
    private Activity context;
    private List<RoutePathEntity> RoutePathListEntity;

    RouteDirectionAdapter(Activity context,
                          List<RoutePathEntity> RoutePathListEntity) {
        super(context, R.layout.getdirectionroutepath, RoutePathListEntity);
        this.context = context;
        this.RoutePathListEntity = RoutePathListEntity;
    }

    @Override
    public int getCount() {
        return RoutePathListEntity.size();
    }

    @Override
    public RoutePathEntity getItem(int pos) {
        return RoutePathListEntity.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View object_view = convertView;

        LayoutInflater mLayoutInflater = context.getLayoutInflater();
        ViewHolder entry;
        if (object_view == null) {
            // Inflated without a parent, so the root layout params from the XML are not applied.
            object_view = mLayoutInflater.inflate(R.layout.getdirectionroutepath, null);
            entry = new ViewHolder();

            entry.directions = object_view.findViewById(R.id.direction);
            entry.duration = object_view.findViewById(R.id.time);
            entry.distance = object_view.findViewById(R.id.distance);
            object_view.setTag(entry);
        } else {
            entry = (ViewHolder) object_view.getTag();
        }

        final RoutePathEntity data = getItem(position);

        entry.directions.setText(Html.fromHtml(data.getHtml_instructions()));
        entry.duration.setText("Duration : " + data.getDurationtext());
        entry.distance.setText("");
        Scanner scanner = null;
        try {
            // Take the step's length in metres and scale it into miles
            scanner = new Scanner(data.getDistancevalue());
            // Skips tokens until one reads as a number. If none does, next() throws
            // NoSuchElementException, the catch below handles it, and the distance text stays
            // empty. Example: "5000" gives 5000 × 0.00062137 = 3.11, shown as "Distance : 3.11 mi".
            while (!scanner.hasNextDouble()) {
                scanner.next();

            }
            double miles = scanner.nextDouble() * 0.00062137;
            entry.distance.setText("Distance : " + String.format("%.02f", miles) + " mi");

        } catch (Exception e) {
            AppLog.Companion.print("RouteDirection ", e);
        } finally {
            scanner.close();
        }
        // The last row shows only its instruction; duration and distance are hidden.
        if (position == getCount() - 1) {
            entry.duration.setVisibility(View.GONE);
            entry.distance.setVisibility(View.GONE);
        } else {
            entry.duration.setVisibility(View.VISIBLE);
            entry.distance.setVisibility(View.VISIBLE);
        }

        return object_view;
    }

    private static class ViewHolder {
        TextView directions, duration, distance;

    }

}
