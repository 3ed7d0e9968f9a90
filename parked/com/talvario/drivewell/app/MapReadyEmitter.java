package com.talvario.drivewell.app;

/**
 * One object serves two roles; owner and payload are cast differently per callback, so each
 * instance only works for the role it was built for.
 */
public final class MapReadyEmitter implements io.reactivex.ObservableOnSubscribe, g8.a_2.d {
    public final Object owner;
    public final Object payload;
    public MapReadyEmitter(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onMapLoaded() {
        // Requires owner to be a TabActivity and payload a g8.a_2, else ClassCastException.
        TabActivity.setHiddenMapForStatic((TabActivity) owner, (g8.a_2) payload);
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter arg){
        // Here owner must be a Throwable and payload an EndpointConfiguration.
        PassThroughManager.EndpointCallback.notifyErrorExternal((Throwable)owner,(PassThroughManager.EndpointConfiguration)payload,arg);
    }
}
