/*
 * Camera-change listener that passes a mode, a uid, the map and marker options to the trip detail
 * map task each time the camera changes. The handler thus gets the values captured at creation
 * together with the new camera position.
 */
package com.talvario.drivewell.app;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

public final class MapCameraCallback implements GoogleMap.OnCameraChangeListener {
    public final int mode;
    public final int uid;
    public final GoogleMap map;
    public final MarkerOptions markerOptions;

    public MapCameraCallback(int mode, int uid, GoogleMap map, MarkerOptions markerOptions) {
        this.mode = mode;
        this.uid = uid;
        this.map = map;
        this.markerOptions = markerOptions;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnCameraChangeListener
    public final void onCameraChange(CameraPosition cameraPosition) {
        TripDetailActivity.LoadMapTask.zoomToIssueOnCameraIdle(this.mode, this.uid, this.map, this.markerOptions, cameraPosition);
    }
}
