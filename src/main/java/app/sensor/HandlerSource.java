/*
 * Supplies the Android Handler that an implementer exposes to callers.
 */
package app.sensor;

import android.os.Handler;

public interface HandlerSource {
    Handler getHandler();
}
