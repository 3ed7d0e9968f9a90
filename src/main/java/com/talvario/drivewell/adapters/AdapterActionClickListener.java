/*
 * One click listener type serves several unrelated screens. The constructor stores an integer
 * kind, a target and an argument, and onClick switches on the kind to cast both objects and call
 * the matching handler. Kinds 0 to 4 are listed explicitly, and any other value falls through to
 * the questionnaire start handler. A kind paired with objects of the wrong types fails only when
 * the view is clicked, with a ClassCastException.
 */
package com.talvario.drivewell.adapters;

import android.view.View;

import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.api.response.Current;
import com.talvario.drivewell.cards.VitalityActiveRewardsCardManager;
import com.talvario.drivewell.secondary_driver.data.model.NameAndVehicles;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.ui.GettingStartedFragment;
import com.talvario.drivewell.ui.OnlineQuestionnaireFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdapterActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AdapterActionClickListener(Object target, int kind, Object argument) {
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
                ((FakeTemplatesAdapter.TemplateViewHolder) argument).onItemClick(view);
                return;
            case 1:
                ((TripAdapter) target).onMapImageClicked((Drive) argument, view);
                return;
            case 2:
                VitalityActiveRewardsCardManager.handleRewardClick((VitalityActiveRewardsCardManager) target, (Current) argument, view);
                return;
            case 3:
                ((Function1<Integer, Unit>) target).invoke(((NameAndVehicles) argument).getEntityNo());
                return;
            case 4:
                ((GettingStartedFragment) target).onActionClick((String) argument, view);
                return;
            default:
                ((OnlineQuestionnaireFragment) target).onStartQuestionsClick((Questionnaire) argument, view);
                return;
        }
    }
}
