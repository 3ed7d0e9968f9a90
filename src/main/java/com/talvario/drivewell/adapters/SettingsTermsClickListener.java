/*
 * Routes a View click to one of six handlers by type, with target and value cast per branch and
 * the clicked view appended as the last argument. Types above 4 reach the questionnaire review
 * handler.
 */
package com.talvario.drivewell.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.talvario.drivewell.announcements.data.model.AnnouncementContent;
import com.talvario.drivewell.announcements.ui.view.AnnouncementDetailFragment;
import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.api.response.VoucherDetails;
import com.talvario.drivewell.app.SettingsFragment;
import com.talvario.drivewell.app.TermsFragment;
import com.talvario.drivewell.app.TripListFragment;
import com.talvario.drivewell.ui.FinishQuestionsFragment;

import java.util.Date;

/** Forwards a click to the handler chosen by {@code type}, passing {@code target} and {@code value}. */
public final class SettingsTermsClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final Object value;

    /**
     * Argument order is target, type, value, unlike the listeners that take type first.
     */
    public SettingsTermsClickListener(Object target, int type, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                RewardsAdapter.onVoucherClicked((RewardsAdapter) target, (VoucherDetails) value, v);
                break;

            case 1:
                ((AnnouncementDetailFragment) value).onActionButtonClicked((AnnouncementContent) target, v);
                break;

            case 2:
                ((SettingsFragment) target).toggleDriveDetectorTag((Button) value, v);
                break;

            case 3:
                // Static handler: the fragment itself goes first, followed by the CheckBox held in
                // value.
                TermsFragment.onAcceptTermsClicked((TermsFragment) target, (CheckBox) value, v);
                break;

            case 4:
                ((TripListFragment) target).openLabelTutorialHint((Date) value, v);
                break;

            default:
                FinishQuestionsFragment.onReviewAnswersClick((FinishQuestionsFragment) target, (Questionnaire) value, v);
                break;
        }
    }
}
