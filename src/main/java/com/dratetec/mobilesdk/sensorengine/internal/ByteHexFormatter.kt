/*
 * Formats a number's low byte as two uppercase hex digits: 300 gives "2C", -1 gives "FF".
 */
package com.dratetec.mobilesdk.sensorengine.internal

import java.util.Locale

object ByteHexFormatter : Function1<Number, String> {
    override fun invoke(value: Number): String {
        val byteValue = value.toByte()
        return String.format(Locale.US, "%02X", byteValue)
    }
}
