/*
 * Gives callers access to the filter engine an implementer holds.
 */
package app.sensor;

import com.talvario.FilterEngine.FilterEngineIF;

public interface FilterEngineHolder {
    FilterEngineIF getFilterEngine();
}
