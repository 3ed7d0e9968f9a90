package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Block run by WakeupActivityManagerImpl's runWithErrorHandling.
 */
class WakeupActivityRunLambda(
  private val manager: WakeupActivityManagerImpl,
  private val force: Boolean,
) {
  /**
   * Runs the manager's update with the given flag.
   */
  suspend fun invoke() {
    // Passes force through unchanged; any error handling is left to the caller that runs this
    // block.
    return manager.runWithLogging(manager, force)
  }
}
