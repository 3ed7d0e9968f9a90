/*
 * Routes a click to one of three handlers picked by the stored kind, casting the stored target and
 * argument to the types that handler needs and passing the clicked view. Kind 0 goes to the FAQ
 * adapter's static handler and kind 1 to the questionnaire adapter. Any other kind goes to a trip
 * view holder.
 */
package com.talvario.drivewell.adapters;

import android.view.View;

import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.ui.AvisHelpFragment;
import com.talvario.drivewell.ui.OnlineAssessmentsFragment;
import com.talvario.drivewell.ui.adapters.TripAdapterViewHolder;

public final class FaqQuestionnaireTripClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public FaqQuestionnaireTripClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                AvisFaqAdapter.forwardItemClick((AvisFaqAdapter) target, (AvisHelpFragment.FaqItem) argument, view);
                return;
            case 1:
                ((OnlineAssessmentsFragment.QuestionnaireAdapter) target).onTakeQuestionnaireClick((Questionnaire) argument, view);
                return;
            default:
                ((TripAdapterViewHolder) argument).onMapImageClicked((Drive) target, view);
                return;
        }
    }
}
