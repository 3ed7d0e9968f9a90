/*
 * Value record of a process exit. The hashCode and toString overrides both list reason first and
 * use every field.
 */
package app.sensor

data class ProcessExitDetail(val timestamp: Long, val reason: String, val description: String) {
    override fun hashCode(): Int {
        return (reason.hashCode() * 31 + description.hashCode()) * 31 + timestamp.hashCode()
    }

    override fun toString(): String {
        return "ProcessExitDetail(reason=$reason, description=$description, timestamp=$timestamp)"
    }
}
