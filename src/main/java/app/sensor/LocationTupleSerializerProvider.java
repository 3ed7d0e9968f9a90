/*
 * Dagger factory returning a fresh LocationTupleSerializer from each get() call, with no
 * dependencies; the nested Holder supplies one shared factory instance.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.processors.filterengine.LocationTupleSerializer;

public final class LocationTupleSerializerProvider implements dagger.internal.Factory {

    public static final class Holder {
        public static final LocationTupleSerializerProvider INSTANCE = new LocationTupleSerializerProvider();
    }

    @Override
    public final Object get() {
        return new LocationTupleSerializer();
    }
}
