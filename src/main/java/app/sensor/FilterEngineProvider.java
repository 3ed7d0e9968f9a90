/*
 * Hands out a new FilterEngine on each call, after the native filterengine library load has been
 * attempted. That attempt happens once, when NativeLoader is first initialized.
 */
package app.sensor;

import com.talvario.FilterEngine.FilterEngine;

import java.util.Map;

public final class FilterEngineProvider implements FilterEngineProvider2 {
  @Override
  public final FilterEngine getFilterEngine() {
    // reading the field runs NativeLoader's static initializer, which loads the native library
    Object lock = NativeLoader.lock;
    return new FilterEngine();
  }

  public static final class NativeLoader {
    public static final LoaderLock lock = new LoaderLock();

    static {
      try {
        // A load failure is logged as a warning and caught. NativeLoader still initializes, and
        // getFilterEngine goes on to construct a FilterEngine.
        System.loadLibrary("filterengine");
        Map logData = kotlin.collections.MapsKt.emptyMap();

        LogDispatcher.INSTANCE.logVerbose(LoaderLock.class.getSimpleName(), "Filter Engine loaded", logData, null);
      } catch (Throwable throwable) {
        Map logData = kotlin.collections.MapsKt.emptyMap();

        LogDispatcher.INSTANCE.logWarning(lock.getClass().getSimpleName(), "Loading Filter Engine failed", logData, throwable);
      }

    }

    public static final class LoaderLock {
    }
  }
}
