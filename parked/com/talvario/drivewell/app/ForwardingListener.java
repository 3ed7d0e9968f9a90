package com.talvario.drivewell.app;

import com.talvario.drivewell.adapters.TripAdapterForRecyclerView;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.types.groups.Drive;

import i8.b_2;

import io.reactivex.functions.Consumer;

/**
 * One class serves several callback interfaces. Each method casts target to the type its own
 * caller passes in, so a wrong target fails with ClassCastException.
 */
public final class ForwardingListener implements Consumer, g8.a_2.e_2, TripAdapterForRecyclerView.ICLickListener, f7.n.a_2 {
    public final Object target;

    public ForwardingListener(Object obj) {
        this.target = obj;
    }

    @Override
    // g8.a_2.e_2
    public boolean a(b_2 marker) {
        return TrackMyVehiclesActivity.handleMarkerClick((TrackMyVehiclesActivity) this.target, marker);
    }

    /**
     * Only the cast runs, so a wrong type throws and nothing else happens.
     */
    @Override // f7.n.a_2
    public void invoke(Object o) {
        ((o5.b_2) o).getClass();
    }

    @Override
    public void onItemClicked(Drive drive, int i) {
        ((TripListFragment) this.target).onItemClick(drive, i);
    }

    /**
     * The source and value arguments are ignored and only the target is kept.
     */
    public ForwardingListener(o5.b_2.a_2 source, Object obj, long value) {
        this.target = obj;
    }

    @Override
    public void accept(Object t) {
        ((MobileConfigErrorScreenFragment) this.target).onFetchSuccess((ClientConfiguration) t);
    }
}
