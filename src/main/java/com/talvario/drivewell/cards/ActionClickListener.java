/*
 * Routes a view click to one of seven handlers, chosen by the integer kind fixed at construction,
 * and casts target to the type that kind expects. Kinds 0 to 5 each call one card or fragment
 * handler. Any other value falls through to the default branch, which treats target as a
 * PanicButtonFragment and dials a fixed number.
 */
package com.talvario.drivewell.cards;

import android.view.View;
import android.widget.Spinner;

import com.talvario.drivewell.secondary_driver.ui.add_driver.VehicleListFragment;
import com.talvario.drivewell.ui.ContactUsFragment;
import com.talvario.drivewell.ui.QuestionnaireFragment;
import com.talvario.drivewell.ui.SortByVehicleFragment;

import app.screens.LinkSensorScanFragment;
import app.screens.PanicButtonFragment;

// Click listener that dispatches to the handler selected by kind
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object target = this.target;
        // Casts are not checked until the click, so pairing a kind with an object of the wrong
        // type throws ClassCastException only when the view is tapped.
        switch (kind) {
            case 0:
                ((AchievementsCardManager) target).onCardClick(v);
                return;
            case 1:
                VehicleListFragment.onVehicleListClick((VehicleListFragment) target, v);
                return;
            case 2:
                ContactUsFragment.openSpinner((Spinner) target, v);
                return;
            case 3:
                QuestionnaireFragment.onBackClicked((QuestionnaireFragment) target, v);
                return;
            case 4:
                ((SortByVehicleFragment) target).onApplyFilterClick(v);
                return;
            case 5: {
                LinkSensorScanFragment scanFragment = (LinkSensorScanFragment) target;
                // Sets preferManualEntry before the permission check, so the check runs with
                // manual entry already flagged.
                scanFragment.preferManualEntry = true;
                scanFragment.checkLocationPermission();
                return;
            }
            default: {
                PanicButtonFragment panicButtonFragment = (PanicButtonFragment) target;
                int flag = PanicButtonFragment.NO_FLAG;
                panicButtonFragment.dialNumber("0800 000 000");
                return;
            }
        }
    }
}
