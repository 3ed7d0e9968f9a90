package com.talvario.sdk;

import com.talvario.sdk.internal.types.PhoneImpactData;
import com.talvario.sdk.internal.types.TagTripAndImpactData;

import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Passes impacts from the phone and the tag to the registered ImpactManager, and tells whether
 * an impact is being handled ("recording"), which holds the service and the tag connection open.
 */
public class GateController {
    private static final String TAG = "GateController";
    private static GateController instance;

    private final PublishSubject<PhoneImpactData> phoneImpacts = PublishSubject.create();
    private final PublishSubject<TagTripAndImpactData> tagImpacts = PublishSubject.create();
    private final BehaviorSubject<Boolean> recording = BehaviorSubject.createDefault(false);

    private ImpactManager impactManager;
    private boolean phoneImpactActive;
    private boolean tagImpactActive;
    private boolean networkActive;

    public static synchronized GateController getInstance() {
        if (instance == null) {
            instance = new GateController();
        }
        return instance;
    }

    public static GateController get() {
        return getInstance();
    }

    public synchronized void register(ImpactManager impactManager) {
        if (this.impactManager == impactManager) {
            return;
        }
        unregister();
        this.impactManager = impactManager;
        impactManager.startProcessor();
    }

    public synchronized void unregister() {
        if (impactManager != null) {
            impactManager.stopProcessor();
            impactManager = null;
        }
    }

    public void onPhoneImpact(PhoneImpactData impactData) {
        if (!hasImpactManager()) {
            CLog.w(TAG, "onPhoneImpact: no impact manager, dropping " + impactData);
            return;
        }
        phoneImpacts.onNext(impactData);
    }

    public void handleImpact(TagTripAndImpactData impact) {
        if (!hasImpactManager()) {
            CLog.w(TAG, "handleImpact: no impact manager, dropping " + impact);
            return;
        }
        tagImpacts.onNext(impact);
    }

    private synchronized boolean hasImpactManager() {
        return impactManager != null;
    }

    public void subscribePhoneImpacts(Observer<PhoneImpactData> observer) {
        phoneImpacts.subscribe(observer);
    }

    public void subscribeTagImpacts(Observer<TagTripAndImpactData> observer) {
        tagImpacts.subscribe(observer);
    }

    public void subscribeToRecording(Observer<Boolean> observer) {
        recording.distinctUntilChanged().subscribe(observer);
    }

    public void setPhoneImpactActive(boolean active) {
        synchronized (this) {
            phoneImpactActive = active;
        }
        publishRecording();
    }

    public void setTagImpactActive(boolean active) {
        synchronized (this) {
            tagImpactActive = active;
        }
        publishRecording();
    }

    public void setNetworkActive(boolean active) {
        synchronized (this) {
            networkActive = active;
        }
        publishRecording();
    }

    public synchronized boolean isImpactActive() {
        return phoneImpactActive || tagImpactActive || networkActive;
    }

    private void publishRecording() {
        recording.onNext(isImpactActive());
    }
}
