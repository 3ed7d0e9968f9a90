/*
 * Supplies the JVM default locale as a string, for example "en_US".
 */
package com.talvario.mobilesdk.core.internal

import java.util.Locale

internal class DefaultLocaleProvider : ValueProvider {

    override fun getValue(): String = Locale.getDefault().toString()
}
