/*
 * Dagger factory handing out a new default Gson per get, with Holder storing the single shared
 * factory.
 */
package app.sensor;

import com.google.gson.Gson;

public final class GsonProvider4 implements dagger.internal.Factory {
    public static final class Holder {
        public static final GsonProvider4 instance = new GsonProvider4();
    }

    @Override
    public Object get() {
        return new Gson();
    }
}
