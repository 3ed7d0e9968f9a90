/*
 * Shows the explanation of how rewards are earned, choosing one of three messages. When the
 * program-type flag is off, the generic message is used. When it is on, the stored program type
 * chooses between the monthly and daily texts.
 */
package com.talvario.drivewell.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.DwFragment;

public class HowActiveRewardsWorkFragment extends DwFragment {
    static public String TAG="HowActiveRewardsWorkFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_how_rewards_work;
        mTitleResId = R.string.menu_active_rewards_work;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int rewards_msg_id;

        // With the flag on, only one exact program-type string selects the monthly text. A null or
        // any other value falls through to the daily message.
        boolean useProgramTypes = this.requireContext().getResources().getBoolean(R.bool.useDailyAndMonthlyProgramTypes);
        boolean isCanarysMonthly = false;
        if (useProgramTypes) {
            SPService spService = SPService.getSPService(DwApplication.getApplication());
            if ((spService.getProgramType() != null) && (spService.getProgramType().equals("AVIS_SAFE_DRIVE_MONTHLY"))) {
                isCanarysMonthly = true;
            }
        }

        if (!useProgramTypes) {
            rewards_msg_id = R.string.rewardsMessage;
        } else if (isCanarysMonthly){
            rewards_msg_id = R.string.rewardsMessageForMonth;
        } else{
            rewards_msg_id = R.string.rewardsMessageForDaily;
        }

        // mFragmentView comes from the base class, and the rewards_message view must exist in that
        // layout, or setText throws.
        TextView rewards_message = mFragmentView.findViewById(R.id.rewards_message);
        rewards_message.setText(rewards_msg_id);

    }

    public static HowActiveRewardsWorkFragment newInstance() {
        return new HowActiveRewardsWorkFragment();
    }
}
