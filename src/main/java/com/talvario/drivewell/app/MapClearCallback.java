/*
 * Removes everything drawn on the map as soon as it becomes ready.
 */
package com.talvario.drivewell.app;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class MapClearCallback implements OnMapReadyCallback {
    @Override
    public final void onMapReady(GoogleMap arg) {
        arg.clear();
    }
}
