/*
 * Holds one selectable choice: its text, a response code and optional nested sub-choices of the
 * same type.
 */
package com.talvario.drivewell.api.response

import java.io.Serializable

data class Option(
    val text: String,
    val responseCode: Int,
    val options: List<Option>?
) : Serializable
