/*
 * Supplies, depending on the variant, either a NetworkSession or a SensorEventCollector. Each one
 * is built from a SensorProvider taken from the first supplier, the shared
 * QuaternionMapper.INSTANCE and a TimeProvider2 taken from the second supplier.
 */
package app.sensor;

import javax.inject.Provider;

public final class ProviderFactory3 implements Provider {
    public final Provider firstProvider;
    public final QuaternionMapperFactory moduleScope;
    public final Provider secondProvider;
    public final int variant;

    public ProviderFactory3(Provider firstSupplier, Provider secondSupplier, int variant) {
        QuaternionMapperFactory mapperProvider;
        this.variant = variant;
        mapperProvider = QuaternionMapperFactory.Holder.INSTANCE;
        // Both branches set the same fields, so the variant changes only what get() builds.
        if (variant != 1) {
            this.firstProvider = firstSupplier;
            this.moduleScope = mapperProvider;
            this.secondProvider = secondSupplier;
        } else {
            this.firstProvider = firstSupplier;
            this.moduleScope = mapperProvider;
            this.secondProvider = secondSupplier;
        }
    }

    @Override
    public final Object get() {
        QuaternionMapper quaternionMapper;
        // Each call fetches fresh values from both suppliers, so results are not shared between
        // calls; the QuaternionMapper is the one shared object.
        switch (this.variant) {
            case 0:
                // The first supplier must yield a SensorProvider and the second a TimeProvider2;
                // otherwise the casts throw ClassCastException.
                SensorProvider sessionSource = (SensorProvider) this.firstProvider.get();
                // getClass() throws NullPointerException if moduleScope is null, before any object
                // is built.
                this.moduleScope.getClass();
                quaternionMapper = QuaternionMapper.INSTANCE;
                TimeProvider2 sessionTimeProvider = (TimeProvider2) this.secondProvider.get();
                return new NetworkSession(sessionSource, quaternionMapper, sessionTimeProvider);
            // Variant 1 and every value other than 0 take this branch; for example, variant 5
            // builds a SensorEventCollector.
            default:
                SensorProvider collectorSource = (SensorProvider) this.firstProvider.get();
                this.moduleScope.getClass();
                quaternionMapper = QuaternionMapper.INSTANCE;
                TimeProvider2 collectorTimeProvider = (TimeProvider2) this.secondProvider.get();
                return new SensorEventCollector(collectorSource, quaternionMapper, collectorTimeProvider);
        }
    }
}
