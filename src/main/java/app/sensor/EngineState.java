/*
 * A read-only engine snapshot: labelled entries, counters, an enabled flag and a Location.
 */
package app.sensor;

import android.location.Location;
import java.util.List;

public interface EngineState {
    List<LabelSource> getEntries();

    int getCount();

    boolean isEnabled();

    int getVersion();

    Location getConfig();
}
