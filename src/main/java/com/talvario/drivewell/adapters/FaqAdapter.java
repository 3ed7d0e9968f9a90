/*
 * Binds a list of FAQ items to list rows, each row showing the item's icon as its background and
 * the item's title. getView reuses a recycled row when the list supplies one. The looked-up child
 * views are kept in a ViewHolder stored as the row's tag, so findViewById runs only when a row is
 * first inflated.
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

import java.util.ArrayList;

public class FaqAdapter extends ArrayAdapter<FaqItem> {
    Context context;
    int layoutResourceId;
    ArrayList<FaqItem> data = null;

    public FaqAdapter(Context context, int layoutResourceId, ArrayList<FaqItem> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.iconImage = (ImageView) row.findViewById(R.id.row_icon);
            holder.title = (TextView) row.findViewById(R.id.row_name);
            // The title colour is the same for every row, so it is set once at inflation and
            // carries over when the row is recycled.
            holder.title.setTextColor(context.getResources().getColor(
                R.color.body_text, context.getTheme()));

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.iconImage.setBackgroundResource(data.get(position).iconResId);
        holder.title.setText(data.get(position).title);

        return row;
    }

    public static class ViewHolder {
        ImageView iconImage;
        TextView title;
    }
}
