/*
 * Dagger factory whose integer variant picks what get() builds: 0 yields a LocationProvider and
 * any other value an UploadRunner, each from the same four providers cast to that branch's
 * parameter types.
 */
package app.sensor;

import android.location.LocationManager;

import com.dratetec.mobilesdk.sensorengine.internal.LocationProvider;

public final class SwitchingProvider2 implements dagger.internal.Factory {
    /**
     * Fixed at construction; decides both the result type and how the four providers are read.
     */
    public final int variant;
    /**
     * Generic provider slots hold a different type per variant, so they must be wired for the
     * chosen variant or the casts in get() throw ClassCastException.
     */
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    public SwitchingProvider2(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, int variant) {
        this.variant = variant;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                return new LocationProvider(
                        (LocationClientSource) this.firstProvider.get(),
                        (LocationManager) this.secondProvider.get(),
                        (HandlerSource) this.thirdProvider.get(),
                        (StringListProcessor) this.fourthProvider.get()
                );
            default:
                return new UploadRunner(
                        (DataUploader) this.firstProvider.get(),
                        (Initializer) this.secondProvider.get(),
                        (SuspendCallbacks) this.thirdProvider.get(),
                        (DispatcherProvider2) this.fourthProvider.get()
                );
        }
    }
}
