/*
 * Implements StringTransformer by looking up named values in the system secure settings.
 */
package com.talvario.mobilesdk.core.internal

import android.content.ContentResolver
import android.provider.Settings

/**
 * Reads values from [Settings.Secure]
 */
internal class SettingsSecureStore(private val contentResolver: ContentResolver) : StringTransformer {
    /**
     * The argument is treated as a setting key.
     */
    override fun transform(settingName: String): String {
            return Settings.Secure.getString(contentResolver, settingName)
    }
}
