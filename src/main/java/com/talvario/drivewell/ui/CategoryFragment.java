/*
 * Help detail page that shows one block of text for a category code taken from its arguments.
 * onCreate reads the code, defaulting to CATEGORY_REWARDS, and sets the title. onActivityCreated
 * picks the body text, using the useDailyAndMonthlyProgramTypes boolean resource and the stored
 * program type to choose between generic, daily and monthly variants.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.DwFragment;

public class CategoryFragment extends DwFragment {
    public static final String TAG = "CategoryFragment";
    public static final int CATEGORY_REWARDS = 1;
    public static final int CATEGORY_APPLICATION = 2;
    public static final int CATEGORY_TRIPS = 3;
    public static final String CATEGORY = "CATEGORY";
    private int category;

    public static CategoryFragment newInstance(int category) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int stringResId;
        // When the flag is true, the text is monthly if the stored program type equals the monthly
        // constant and daily otherwise, including when no type is stored. When the flag is false,
        // the generic text is used.
        boolean tempBool = requireContext().getResources().getBoolean(R.bool.useDailyAndMonthlyProgramTypes);
        boolean isMonthly;
        boolean useGenericText;
        if (tempBool) {
            SPService spService = SPService.getSPService(DwApplication.getApplication());
            isMonthly = spService.getProgramType() != null && spService.getProgramType().equals("AVIS_SAFE_DRIVE_MONTHLY");
            useGenericText = false;
        } else {
            useGenericText = true;
            isMonthly = false;
        }
        // Codes other than the three constants, such as -1 from an FAQ row without a code, leave
        // the text as the layout defines it.
        switch (category) {
            case CATEGORY_REWARDS:
                // Flag true with a monthly type gives rewardsMessageForMonth, and flag true with
                // any other type gives rewardsMessageForDaily. Flag false gives rewardsMessage,
                // because isMonthly is then false.
                stringResId = isMonthly ? R.string.rewardsMessageForMonth : (useGenericText ? R.string.rewardsMessage : R.string.rewardsMessageForDaily);
                ((TextView) mFragmentView.findViewById(R.id.category_text)).setText(stringResId);
                break;
            case CATEGORY_APPLICATION:
                ((TextView) mFragmentView.findViewById(R.id.category_text)).setText(R.string.applicationMessage);
                break;
            case CATEGORY_TRIPS:
                stringResId = useGenericText ? R.string.tripsMessage : (isMonthly ? R.string.tripsMessageForMonth : R.string.tripsMessageForDaily);
                ((TextView) mFragmentView.findViewById(R.id.category_text)).setText(stringResId);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_category;
        Bundle bundle = getArguments();
        // A missing key falls back to CATEGORY_REWARDS. getArguments must be non-null, which
        // newInstance ensures.
        category = bundle.getInt(CATEGORY, CATEGORY_REWARDS);
        switch (category) {
            case CATEGORY_REWARDS:
                mTitleResId = R.string.help_rewards;
                break;
            case CATEGORY_APPLICATION:
                mTitleResId = R.string.application;
                break;
            case CATEGORY_TRIPS:
                mTitleResId = R.string.trips_scoring;
                break;
        }
    }

}
