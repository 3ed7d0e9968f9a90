/*
 * Converts dp to pixels with the activity's display metrics, and normalizes typed activation codes
 * and MAC addresses: it uppercases them, drops non-alphanumerics, caps the length, then joins
 * fixed-size groups with a separator.
 */
@file:JvmName("ExtensionsKt")

package com.talvario.drivewell.util

import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

fun AppCompatActivity.dpToPixel(dp: Int): Int {
    val resources = this.resources
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
        resources.displayMetrics
    )
        .toInt()
}

fun String.getCorrectActivationCode(): String {
    // E.g. "ab12 cd34-ef56gh78x" becomes "AB12CD34EF56GH78" after the cap and is returned as
    // "AB12-CD34-EF56-GH78"; no separator follows the last group.
    val code = this.uppercase(Locale.ROOT).replace("[^A-Za-z0-9]+".toRegex(), "").take(16)
    if (code.length < 4) return code

    var formattedCode = ""

    for (i in 0 until code.length step 4) {
        formattedCode += i.takeIf { it + 4 < code.length }?.let {
            code.substring(i, it + 4)
        } ?: code.substring(i)

        if (i + 4 < code.length) formattedCode += "-"
    }

    return formattedCode
}

fun String.getCorrectMacAddress(): String {
    // E.g. "a1b2c3d4e5f6" gives "A1:B2:C3:D4:E5:F6".
    val code = this.uppercase(Locale.ROOT).replace("[^A-Za-z0-9]+".toRegex(), "").take(12)
    if (code.length < 2) return code

    var formattedCode = ""

    for (i in 0 until code.length step 2) {
        formattedCode += i.takeIf { it + 2 < code.length }?.let {
            code.substring(i, it + 2)
        } ?: code.substring(i)

        if (i + 2 < code.length) formattedCode += ":"
    }

    return formattedCode
}
