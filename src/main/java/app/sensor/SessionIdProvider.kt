/*
 * Returns the configured mode name from the session's current snapshot, or an empty string when
 * any step is null.
 */
package app.sensor

class SessionIdProvider(
    private val recordingManager: SensorSession,
) : IdentifierSource {
    override fun getIdentifier(): String {
            val recordingState = recordingManager.snapshot
            return recordingState?.stateConfigParams?.configuredMode?.name ?: ""
        }
}
