/*
 * Contract supplying the FilterEngine instance to use.
 */
package app.sensor;

import com.talvario.FilterEngine.FilterEngine;

public interface FilterEngineProvider2 {
    public FilterEngine getFilterEngine();
}
