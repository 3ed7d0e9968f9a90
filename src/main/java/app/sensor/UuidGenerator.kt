/*
 * Supplies a new random UUID string, in uppercase, on every getText call.
 */
package app.sensor

import java.util.Locale
import java.util.UUID

class UuidGenerator : StringSource {
    override fun getText(): String {
        return UUID.randomUUID().toString().uppercase(Locale.US)
    }
}
