/*
 * Injection provider that returns the one shared QuaternionMapper.INSTANCE on every get rather
 * than a new mapper.
 */
package app.sensor;

import javax.inject.Provider;

public final class QuaternionMapperFactory
implements Provider {

    public static final class Holder {
        public static final QuaternionMapperFactory INSTANCE = new QuaternionMapperFactory();
    }

    @Override
    public final Object get() {
        return QuaternionMapper.INSTANCE;
    }
}
