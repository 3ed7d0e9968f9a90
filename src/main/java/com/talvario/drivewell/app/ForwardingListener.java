/*
 * Adapts one held object to four callback interfaces, so a single class can act as a map marker
 * listener, a trip list click listener, a configuration fetch consumer and an analytics
 * listener-set event. Each callback casts the stored target to the type it needs, so an instance
 * only works for the callback that matches the object it was built with, and any other call throws
 * ClassCastException.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.adapters.TripAdapterForRecyclerView;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.types.groups.Drive;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import io.reactivex.functions.Consumer;

public final class ForwardingListener implements Consumer, GoogleMap.OnMarkerClickListener, TripAdapterForRecyclerView.ICLickListener, ListenerSet.Event {
    public final Object target;

    public ForwardingListener(Object obj) {
        this.target = obj;
    }

    @Override
    // GoogleMap.OnMarkerClickListener
    public boolean onMarkerClick(Marker marker) {
        // Passes on the activity handler's return value; under the GoogleMap listener contract,
        // true consumes the click and skips the default marker behaviour.
        return TrackMyVehiclesActivity.handleMarkerClick((TrackMyVehiclesActivity) this.target, marker);
    }

    @Override // ListenerSet.Event
    public void invoke(Object o) {
        ((AnalyticsListener) o).getClass();
    }

    @Override
    public void onItemClicked(Drive drive, int i) {
        ((TripListFragment) this.target).onItemClick(drive, i);
    }

    /**
     * Keeps only obj; the event time and the long value are not stored.
     */
    public ForwardingListener(AnalyticsListener.EventTime source, Object obj, long value) {
        this.target = obj;
    }

    @Override
    public void accept(Object t) {
        ((MobileConfigErrorScreenFragment) this.target).onFetchSuccess((ClientConfiguration) t);
    }
}
