/*
 * Makes a new LatestValueBuffer on every get(), so callers never share one; SingletonHolder holds
 * the shared provider.
 */
package app.sensor;

import javax.inject.Provider;

public final class ResultProvider implements Provider {
    @Override
    public final Object get() {
        return new LatestValueBuffer();
    }

    public static final class SingletonHolder {
        public static final ResultProvider instance = new ResultProvider();
    }
}
