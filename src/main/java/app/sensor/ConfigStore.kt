/*
 * Declares suspending calls that store a string and load a value.
 */
package app.sensor

interface ConfigStore {
    suspend fun store(str: String): Any?
    suspend fun load(): Any?
}
