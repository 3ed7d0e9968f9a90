package com.talvario.drivewell.shared

// State of an operation: nothing yet, in progress, succeeded or failed
open class Event {
    /**
     * Shared singleton, so it has no per-instance state; compare by identity.
     */
    object Empty : Event()
    /**
     * Only state that carries data, the error text to show.
     */
    data class Failure(val errorText: String) : Event()
    object Loading : Event()
    object Success : Event()
}
