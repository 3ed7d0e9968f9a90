/*
 * Contract returning a Flow of OsAudioState values for a given time.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface TupleObserver {
    public Flow<OsAudioState> observeTuples(long time);
}
