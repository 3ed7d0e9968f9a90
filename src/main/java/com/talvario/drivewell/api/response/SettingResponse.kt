/*
 * Pairs the current text and a valid value, typed as a String rather than Boolean, with its
 * SettingOption choices.
 */
package com.talvario.drivewell.api.response

import java.io.Serializable

data class SettingResponse(
    val currentText: String,
    val valid: String,
    val options: List<SettingOption>
) : Serializable
