package app.sensor;

import javax.inject.Provider;

/**
 * Stateless factory; get() returns a new ActivityRetryPolicy on every call.
 */
public final class ActivityRetryPolicyProvider implements Provider {
    public static final class Instance {
        public static final ActivityRetryPolicyProvider INSTANCE = new ActivityRetryPolicyProvider();
    }

    @Override
    public Object get() {
        return new ActivityRetryPolicy();
    }
}
