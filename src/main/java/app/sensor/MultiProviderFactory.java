package app.sensor;

import android.location.LocationManager;

import javax.inject.Provider;
import dagger.Lazy;
import dagger.internal.DoubleCheck;

/**
 * Builds one of three components; {@code $kind} selects which one.
 */
public final class MultiProviderFactory implements Provider {
    /**
     * Selects the branch in get(): 0 builds a LocationContext, 1 builds a SensorDataFlow,
     * and any other value builds a RawUploader.
     */
    public final int $kind;
    public final Provider first;
    public final Provider second;
    public final Provider third;

    /**
     * The three suppliers must return the types that the chosen kind casts them to, or get()
     * throws ClassCastException.
     */
    public MultiProviderFactory(Provider f, Provider s, Provider t, int kind) {
        this.$kind = kind;
        this.first = f;
        this.second = s;
        this.third = t;
    }

    /**
     * Each call asks every supplier again, so a new component is built on each call.
     */
    @Override
    public final Object get() {
        int k = this.$kind;
        Provider tPr = this.third;
        Provider sPr = this.second;
        Provider fPr = this.first;

        switch (k) {
            case 0: {
                // The cast order must match the constructor order: first is the manager, second is
                // the check, third is the settings.
                LocationManager manager = (LocationManager) fPr.get();
                AvailabilityCheck check = (AvailabilityCheck) sPr.get();
                BuildMaster settings = (BuildMaster) tPr.get();
                return new LocationContext(manager, check, settings);
            }
            case 1: {
                return new SensorDataFlow((TimeProvider2) fPr.get(), (FilterEngineClock) sPr.get(), (BatteryInfo) tPr.get());
            }
            default: {
                // An existing Lazy is reused as it is. Any other supplier is wrapped, so that
                // first is not resolved until the component asks for it.
                Lazy cachedFirst = DoubleCheck.lazy(fPr);
                VersionInfo context = (VersionInfo) sPr.get();
                FilterEngineProcessor settings = (FilterEngineProcessor) tPr.get();
                return new RawUploader(cachedFirst, context, settings);
            }
        }
    }
}
