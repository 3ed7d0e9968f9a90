/*
 * Holds one setting choice's text, its response code and a flag for whether it is displayed.
 */
package com.talvario.drivewell.api.response

import java.io.Serializable

data class SettingOption(
    val text: String,
    val responseCode: Int,
    val display: Boolean
) : Serializable
