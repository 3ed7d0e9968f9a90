package app.sensor

/**
 * Runs jobs at low or high priority, suspending until each one finishes.
 */
interface JobPrioritizer {
    suspend fun <R> runLowPriorityJob(block: suspend () -> R): R

    suspend fun runHighPriorityJob(job: suspend () -> Unit)
}
