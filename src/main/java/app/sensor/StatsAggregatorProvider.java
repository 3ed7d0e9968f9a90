package app.sensor;

import javax.inject.Provider;

/**
 * Returns a new StatsAggregator per get(); only the provider itself is shared through Holder.
 */
public final class StatsAggregatorProvider implements Provider {
    @Override
    public Object get() {
        return new StatsAggregator();
    }

    /**
     * Holder-class idiom: INSTANCE is created on first access to Holder, not when the outer class
     * loads.
     */
    public static final class Holder {
        public static final StatsAggregatorProvider INSTANCE = new StatsAggregatorProvider();
    }
}
