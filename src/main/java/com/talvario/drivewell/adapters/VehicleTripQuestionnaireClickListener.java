/*
 * Sends a click to one of three handlers picked by the stored kind, casting the target and
 * argument and passing the view. Kind 0 calls the static vehicle-detail handler with a Context and
 * a vehicle, and kind 1 calls the trip detail screen's transportation handler with a trip. Any
 * other kind calls the questionnaire fragment's review-answers handler.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.view.View;

import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.app.TripDetailActivity;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.ui.OnlineQuestionnaireFragment;
import com.talvario.sdk.types.Vehicle;

public final class VehicleTripQuestionnaireClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public VehicleTripQuestionnaireClickListener(Object target, int kind, Object argument) {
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
                // For this case the target only has to be a Context, not a particular screen.
                VehiclesAdapter.openVehicleDetail((Context) target, (Vehicle) argument, view);
                return;
            case 1:
                ((TripDetailActivity) target).showTransportationFromTrip((Drive) argument, view);
                return;
            default:
                ((OnlineQuestionnaireFragment) target).onReviewAnswersClick((Questionnaire) argument, view);
                return;
        }
    }
}
