/*
 * Shows Country entries in a spinner by their country field. The platform single-line item layout
 * is used for both the closed view and the dropdown rows.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvario.drivewell.api.model.Country;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<Country> {
    public CountryAdapter(Context context, List<Country> countries) {
        super(context, android.R.layout.simple_list_item_1, countries);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return generateView(position, convertView, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return generateView(position, convertView, false);
    }

    private View generateView(int position, View convertView, boolean dropdown) {
        Country country = getItem(position);
        // Only inflates when there is no row to reuse; a recycled row just gets new text, since it
        // holds nothing else.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_1, null);
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(country.country);

        return convertView;
    }
}
