/*
 * Forwards a view click and a stored argument to one of two trip screens chosen by kind. The trip
 * detail map task receives a map to move to the next issue, and the trip list receives a date to
 * begin bulk labelling.
 */
package com.talvario.drivewell.app;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import java.util.Date;

public final class TripViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Parameters come in the order target, kind, argument, and both objects are cast only on
     * click.
     */
    public TripViewClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // Kind 0 needs a LoadMapTask target with a GoogleMap argument; any other kind needs a
        // TripListFragment with a Date argument.
        switch (kind) {
            case 0:
                ((TripDetailActivity.LoadMapTask) target).showNextIssueFromClick((GoogleMap) argument, view);
                return;
            default:
                ((TripListFragment) target).startBulkLabelFromHint((Date) argument, view);
                return;
        }
    }
}
