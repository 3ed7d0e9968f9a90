/*
 * Backs a list of streak rows in the compact dashboard layout. getView inflates streaks_item_dash
 * only when no view is handed in for reuse, caches its four child views in a StreaksHolder stored
 * as the view's tag, then writes the streak's name and its best and current trip counts. Rows are
 * read by position from the list given to the constructor.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.Streak;

import java.util.List;

public class StreaksAdapter extends ArrayAdapter {
    private Context context;
    private List<Streak> streaks;

    public static final String TAG = "StreaksAdapter";

    /**
     * Kept in the row view's tag so the findViewById lookups run once per inflated view rather
     * than on every getView call.
     */
    public static class StreaksHolder {
        ImageView streakImage;
        TextView streakName;
        TextView numTripsBest;
        TextView numTripsCurrent;

        private StreaksHolder() {}
    }

    public StreaksAdapter(Context context, int resource, List<Streak> objects) {
        super(context, resource, objects);
        this.context = context;
        this.streaks = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Streak streak = streaks.get(position);

        if(convertView == null) {
            LayoutInflater inflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.streaks_item_dash, parent, false);
        }

        StreaksHolder holder;

        if(convertView == null || convertView.getTag() == null) {
            holder = new StreaksHolder();
            holder.streakImage = (ImageView) convertView.findViewById(R.id.streak_image);
            holder.streakName = (TextView)convertView.findViewById(R.id.streak_name);
            holder.numTripsBest = (TextView)convertView.findViewById(R.id.num_trips_best);
            holder.numTripsCurrent = (TextView)convertView.findViewById(R.id.num_trips_current);

            convertView.setTag(holder);
        } else {
            holder = (StreaksHolder) convertView.getTag();
        }

        // The icon is the acceleration drawable for every handle; because the switch has no
        // default, a handle outside these five cases leaves the name text as it was.
        holder.streakImage.setImageResource(R.drawable.streak_accel);
        switch (streak.handle) {
            case ACCELERATION:
                holder.streakName.setText(R.string.dash_streak_no_acceleration);
                break;
            case BRAKING:
                holder.streakName.setText(R.string.dash_streak_no_braking);
                break;
            case SPEEDING:
                holder.streakName.setText(R.string.dash_streak_no_speeding);
                break;
            case CORNERING:
                holder.streakName.setText(R.string.dash_streak_no_cornering);
                break;
            case DISTRACTION:
                holder.streakName.setText(R.string.dash_streak_no_distraction);
                break;
        }

        // Both counts share one format string, formatted in the default locale; streak.best and
        // streak.current are dereferenced without a null check.
        String numTripsTxt = context.getString(R.string.dash_streak_numtrips);
        holder.numTripsBest.setText(String.format(numTripsTxt, streak.best.tripCount));

        holder.numTripsCurrent.setText(String.format(numTripsTxt, streak.current.tripCount));

        return convertView;
    }
}
