package com.talvario.sdk.internal.types

/**
 * One message of a numbered series sent to the app server; the adapter names its path.
 */
interface EventMessage {
    val adapter: EventMessageAdapter
    val counter: Int
    val id: String?
    val isLast: Boolean
    fun toJson(): String
}
