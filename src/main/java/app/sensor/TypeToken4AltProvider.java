package app.sensor;

import javax.inject.Provider;

/**
 * Stateless factory; get() returns a new TypeToken4Alt on every call.
 */
public final class TypeToken4AltProvider implements Provider {
    public static final class Instance {
        public static final TypeToken4AltProvider INSTANCE = new TypeToken4AltProvider();
    }

    @Override
    public Object get() {
        return new TypeToken4Alt();
    }
}
