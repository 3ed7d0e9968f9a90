package com.talvario.FilterEngine

/** Told when the filter engine finds another engine running; true when this one is to stop. */
interface DuplicateListener {
    fun onDuplicateEngineDetected(): Boolean
}
