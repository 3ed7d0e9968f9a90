package app.sensor

/**
 * A tuple handed to the FilterEngine under its name.
 */
interface NamedTuple {
    fun name(): String
}
