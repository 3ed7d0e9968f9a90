/*
 * stop() collects the session flow, publishing each state name and transition reason, and suspends
 * until that flow completes.
 */
package app.sensor

class RecordingStateDebugReporter(private val recordingManager: SensorSession, private val debugInfoPublisher: DebugInfoPublisher) : StopAction {
    override suspend fun stop() {
        recordingManager.getFlow().collect {
            debugInfoPublisher.publish(mapOf(Pair("state", it.stateName), Pair("transition_reason", it.stateConfigParams.stateTransition.transitionReason)))
        }
    }
}
