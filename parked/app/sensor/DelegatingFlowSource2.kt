package app.sensor

/**
 * Forwards every call to the wrapped FlowSource and adds no behaviour of its own.
 */
internal class DelegatingFlowSource2(
    private val delegate:FlowSource
) : FlowSource {
    override fun observeTuples(deviceId: Long): kotlinx.coroutines.flow.d<FlowItem?> {
        return delegate.observeTuples(deviceId)
    }
}
