package com.talvario.mobilesdk.core.internal

/**
 * Two string slots, primary and alternate, each with its own suspend load and save.
 */
interface StringStore {
    suspend fun load(): String?
    suspend fun loadAlternate(): String?
    suspend fun save(value: String)
    suspend fun saveAlternate(value: String)
}
