/*
 * Carries a target, an argument and a Serializable extra together with a kind. On click it calls
 * one of two static handlers with all three objects plus the view. Kind 0 calls
 * VehiclesAdapter.openLinkTagScan with a Context target, a Vehicle and a String extra. Any other
 * kind passes the fragment, a CheckBox and its Answer to the question fragment's box handler.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.talvario.drivewell.api.model.Answer;
import com.talvario.drivewell.ui.QuestionCheckboxFragment;
import com.talvario.sdk.types.Vehicle;

import java.io.Serializable;

public final class VehicleCheckboxClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Serializable extra;

    public VehicleCheckboxClickListener(Object target, Object argument, Serializable extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Serializable extra = this.extra;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                VehiclesAdapter.openLinkTagScan((Context) target, (Vehicle) argument, (String) extra, view);
                return;
            default:
                QuestionCheckboxFragment.onBoxClicked((QuestionCheckboxFragment) target, (CheckBox) argument, (Answer) extra, view);
                return;
        }
    }
}
