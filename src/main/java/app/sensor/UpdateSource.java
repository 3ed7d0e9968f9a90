/*
 * Contract exposing a Flow of DisplayStateInfo updates to collect.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface UpdateSource {

  Flow<DisplayStateInfo> getFlow();
}
