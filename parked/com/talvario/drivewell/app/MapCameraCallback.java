package com.talvario.drivewell.app;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Captures the zoom arguments so the camera-idle callback can pass them on together with the
 * camera position it receives.
 */
public final class MapCameraCallback implements g8.a_2.b_2 {
    public final int mode;
    public final int uid;
    public final g8.a_2 map;
    public final MarkerOptions markerOptions;

    public MapCameraCallback(int mode, int uid, g8.a_2 map, MarkerOptions markerOptions) {
        this.mode = mode;
        this.uid = uid;
        this.map = map;
        this.markerOptions = markerOptions;
    }

    @Override // g8.a_2.b_2
    public final void a(CameraPosition cameraPosition) {
        TripDetailActivity.LoadMapTask.zoomToIssueOnCameraIdle(this.mode, this.uid, this.map, this.markerOptions, cameraPosition);
    }
}
