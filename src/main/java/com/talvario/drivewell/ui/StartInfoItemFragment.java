/*
 * Displays one onboarding page: a title, a description and an icon passed in through the argument
 * bundle, with the app's sans fonts applied.
 */
package com.talvario.drivewell.ui;

import androidx.core.content.ContextCompat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.util.FontUtils;

public class StartInfoItemFragment extends Fragment {
    protected static final String TITLE = "TITLE";
    protected static final String DESCRIPTION = "DESCRIPTION";
    protected static final String ICON_ID = "ICON_ID";
    public final static String TAG = "WelcomeItemFragment";

    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;

    /**
     * The framework recreates fragments through this no-argument constructor, so page content must
     * travel in the arguments from newInstance, not in fields.
     */
    public StartInfoItemFragment() {
    }

    /**
     * The arguments bundle is kept across recreation, so title, description and icon id survive a
     * configuration change.
     */
    public static StartInfoItemFragment newInstance(String title, String description, int iconId) {
        StartInfoItemFragment fragment = new StartInfoItemFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(DESCRIPTION, description);
        args.putInt(ICON_ID, iconId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework adds the view to the pager
        // container itself.
        View view = inflater.inflate(R.layout.fragment_start_info_item, container, false);

        iconView = (ImageView) view.findViewById(R.id.page_icon);
        titleView = (TextView) view.findViewById(R.id.title);
        descriptionView = (TextView) view.findViewById(R.id.description);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are only looked up in onCreateView; text and icon are bound here, after the view
        // exists. Without arguments they keep the layout's defaults but still get the fonts.
        if (getArguments() != null) {
            titleView.setText(getArguments().getString(TITLE));
            descriptionView.setText(getArguments().getString(DESCRIPTION));
            iconView.setImageDrawable(ContextCompat.getDrawable(DwApplication.getApplication(), getArguments().getInt(ICON_ID)));
        }
        titleView.setTypeface(FontUtils.getSansBoldTypeface(DwApplication.getApplication()));
        Typeface typeface = FontUtils.getSansTypeface(DwApplication.getApplication());
        descriptionView.setTypeface(typeface);
    }
}
