/*
 * Dagger factory that builds an ActivityTransitionRegistrar from a context and three injected
 * providers, calling each provider afresh on every get.
 */
package app.sensor;

import android.content.Context;

import com.dratetec.mobilesdk.sensorengine.internal.ActivityTransitionRegistrar;

public final class SensorCollectorProvider implements dagger.internal.Factory {
    /**
     * Raw Factory type, so its value is cast to Context in get; the InstanceFactory passed in
     * returns the one instance it was given.
     */
    public final dagger.internal.Factory contextProvider;
    public final javax.inject.Provider<com.google.android.gms.location.ActivityRecognitionClient> locationProvider;
    public final javax.inject.Provider<BuildMaster> buildMasterProvider;
    public final javax.inject.Provider<PermissionChecker> permissionCheckerProvider;

    public SensorCollectorProvider(dagger.internal.InstanceFactory contextFactory, javax.inject.Provider buildMasterProvider, javax.inject.Provider permissionCheckerProvider, javax.inject.Provider locationProvider) {
        this.contextProvider = contextFactory;
        this.buildMasterProvider = buildMasterProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.locationProvider = locationProvider;
    }

    @Override
    public Object get() {
        // Arguments resolve left to right: context, build master, permission checker, then the
        // activity recognition client.
        return new ActivityTransitionRegistrar((Context) this.contextProvider.get(), this.buildMasterProvider.get(), this.permissionCheckerProvider.get(), this.locationProvider.get());
    }
}
