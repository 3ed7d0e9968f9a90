package app.sensor

/** Reports the set of running collectors while [run] is running. */
interface CollectorSetReporter {
    suspend fun run()
}
