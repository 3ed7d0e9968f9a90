/*
 * Routes a View click to one of three handlers by type, using target and a second value cast per
 * branch; any type other than 0 or 1 runs the checkbox branch.
 */
package com.talvario.drivewell.adapters;

import android.view.View;

import com.talvario.drivewell.api.model.Questionnaire;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.ui.FinishQuestionsFragment;
import com.talvario.drivewell.ui.adapters.TripAdapterViewHolder;

/** Forwards a click to the handler chosen by {@code type}, passing {@code target} and {@code value}. */
public final class SortVehicleClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final Object value;

    public SortVehicleClickListener(Object target, int type, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ((SortVehicleAdapter.SortVehicleViewHolder) target).handleItemClick(v);
                break;

            case 1:
                FinishQuestionsFragment.onWatchVideoAgainClick((FinishQuestionsFragment) target, (Questionnaire) value, v);
                break;

            default:
                ((TripAdapterViewHolder) value).onCheckBoxClicked((Drive) target, v);
                break;
        }
    }
}
