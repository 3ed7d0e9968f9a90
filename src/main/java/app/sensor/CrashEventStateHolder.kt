/*
 * Holds a Boolean crash state as a StateFlow that starts at false. The same flow is exposed
 * through both the inCrashFlow property and getStateFlow().
 */
package app.sensor

import sensorengine.CrashManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class CrashEventStateHolder(
    private val crashEventSerializer: CrashEventSerializer,
) : CrashManager, CrashEventHandler, StateFlowProvider {
    /**
     * Assigned once in init. Only read-only StateFlow views of it are handed out.
     */
    private val stateFlow: MutableStateFlow<Boolean>
    override val inCrashFlow: StateFlow<Boolean> get() = stateFlow
    override fun getStateFlow(): StateFlow<Boolean> = stateFlow

    init {
        val writer = MutableSharedFlow<Unit>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        stateFlow = MutableStateFlow(false)
        writer.asSharedFlow()
    }

}
