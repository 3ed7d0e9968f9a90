/*
 * Builds a Gson instance that writes null fields instead of omitting them.
 */
package app.sensor

import com.google.gson.GsonBuilder

class GsonProvider2(
    private val filterEngineTimeProvider: FilterEngineClock,
) {
    private val gson =
        GsonBuilder()
            .serializeNulls()
            .create()
}
