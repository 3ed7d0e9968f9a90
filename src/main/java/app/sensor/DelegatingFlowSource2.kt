/*
 * Implements TupleObserver by passing each observeTuples call unchanged to the wrapped delegate
 * and returning its flow.
 */
package app.sensor

internal class DelegatingFlowSource2(
    private val delegate:TupleObserver
) : TupleObserver {
    override fun observeTuples(deviceId: Long): kotlinx.coroutines.flow.Flow<OsAudioState> {
        return delegate.observeTuples(deviceId)
    }
}
