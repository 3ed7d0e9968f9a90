/*
 * Forwards the coordinates of each map tap to the trip detail map task's analytics call and keeps
 * no state.
 */
package com.talvario.drivewell.app;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class LatLngListener implements GoogleMap.OnMapClickListener {
    @Override
    public final void onMapClick(LatLng latLng) {
        TripDetailActivity.LoadMapTask.sendMapInteractiveAnalytics(latLng);
    }
}
