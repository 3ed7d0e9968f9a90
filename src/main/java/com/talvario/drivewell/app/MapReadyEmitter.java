package com.talvario.drivewell.app;

import com.google.android.gms.maps.GoogleMap;
import com.talvario.sdk.CLog;

/**
 * Holds two untyped objects whose roles differ by entry point, storing a map for a tab activity or
 * delivering a stored error to a stream subscriber.
 */
public final class MapReadyEmitter implements io.reactivex.ObservableOnSubscribe, GoogleMap.OnMapLoadedCallback {
    public final Object owner;
    public final Object payload;
    public MapReadyEmitter(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onMapLoaded() {
        // Requires owner to be a TabActivity and payload a GoogleMap, else ClassCastException.
        ((TabActivity) owner).setMHiddenMapForStatic((GoogleMap) payload);
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter arg){
        if (!arg.isDisposed()) {
            arg.onError((Throwable) owner);
        } else {
            CLog.d(PassThroughManager.TAG, "Error from [" + ((PassThroughManager.EndpointConfiguration) payload).getPath() + "] discarded due to observer disposed ");
        }
    }
}
