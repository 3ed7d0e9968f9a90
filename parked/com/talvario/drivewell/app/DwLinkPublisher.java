package com.talvario.drivewell.app;

import announcements.AnnouncementViewHolderHost;

import io.reactivex.functions.Function;

/**
 * source must be an AnnouncementViewHolderHost when used as a Function and a DashboardFragment
 * when used as a source; the same instance cannot serve both.
 */
public final class DwLinkPublisher implements io.reactivex.ObservableOnSubscribe, Function {
    public final Object source;

    public DwLinkPublisher(Object source) {
        this.source = source;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object value) {
        return DwApp.mapLatestVersionResult((AnnouncementViewHolderHost) this.source, value);
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        DashboardFragment.subscribeToUpdates((DashboardFragment) this.source, emitter);
    }
}
