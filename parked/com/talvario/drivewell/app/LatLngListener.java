package com.talvario.drivewell.app;

import com.google.android.gms.maps.model.LatLng;

/**
 * Map click callback with no state of its own. Every click goes to a static handler.
 */
public final class LatLngListener implements g8.a_2.c_2 {
    @Override
    public final void a(LatLng latLng) {
        TripDetailActivity.LoadMapTask.handleMapClick(latLng);
    }
}
