package app.sensor;

import android.location.LocationManager;

import com.dratetec.mobilesdk.sensorengine.internal.LocationProvider;

/**
 * The variant chooses which object is built; the four providers must supply the types that variant
 * casts to.
 */
public final class SwitchingProvider2 implements wk.c_2 {
    public final int variant;
    public final yk.a_2 firstProvider;
    public final yk.a_2 secondProvider;
    public final yk.a_2 thirdProvider;
    public final yk.a_2 fourthProvider;

    public SwitchingProvider2(yk.a_2 firstProvider, yk.a_2 secondProvider, yk.a_2 thirdProvider, yk.a_2 fourthProvider, int variant) {
        this.variant = variant;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            // Variant 0 builds a LocationProvider.
            case 0:
                return new LocationProvider(
                        (LocationClientSource) this.firstProvider.get(),
                        (LocationManager) this.secondProvider.get(),
                        (HandlerSource) this.thirdProvider.get(),
                        (StringListProcessor) this.fourthProvider.get()
                );
            // Every other variant builds an UploadRunner.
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
