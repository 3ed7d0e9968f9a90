package app.sensor

import androidx.room.migration.Migration

/**
 * Supplies the Room migrations of the engine's database.
 */
interface ModuleSource {
    fun getModules(): List<Migration>
}
