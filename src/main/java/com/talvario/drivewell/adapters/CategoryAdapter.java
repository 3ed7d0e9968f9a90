/*
 * Lists categories in a spinner whose first entry is a disabled prompt. isEnabled rejects position
 * 0, and generateView, shared by the closed view and the dropdown rows, greys its text.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvario.drivewell.R;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<String> {

    private ColorStateList defaultTextColors;

    public CategoryAdapter(Context context, List<String> categories) {
        // Uses the platform single-line item layout, whose TextView has the id android.R.id.text1
        // looked up below.
        super(context, android.R.layout.simple_list_item_1, categories);
    }

    @Override
    public boolean isEnabled(int position) {
        //noinspection SimplifiableIfStatement
        if (position == 0) {
            // disable first item
            return false;
        }
        return true;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return generateView(position, convertView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return generateView(position, convertView);
    }

    /**
     * The colours of the first TextView seen are saved. On later rows they are restored to a
     * recycled view that last showed the grey prompt.
     */
    private View generateView(int position, View convertView) {
        String category = getItem(position);
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(getContext())
                            .inflate(android.R.layout.simple_list_item_1, null);
        }

        TextView tv = convertView.findViewById(android.R.id.text1);
        if (defaultTextColors == null) {
            defaultTextColors = tv.getTextColors();
        }
        tv.setText(category);
        if (position == 0) {
            // show the first item in a light gray
            tv.setTextColor(tv.getContext().getResources().getColor(R.color.light_gray_1));
        } else {
            tv.setTextColor(defaultTextColors);
        }

        return convertView;
    }

}
