/*
 * Hides parts of personal strings by replacing characters with X: a fixed-length prefix of phone
 * and ID numbers, the last two characters of any text, or everything after an email's @.
 */
package com.talvario.drivewell.util

class MaskUtil {
    companion object {
        fun maskMobileNumber(mobileNumber: String): String {
            // Inputs of six characters or fewer become all X; e.g. 0821234567 gives XXXXXX4567.
            val prefixCount = minOf(mobileNumber.length, 6)
            val replacedPrefix = "X".repeat(prefixCount)
            val remaining = mobileNumber.substring(prefixCount)
            return replacedPrefix + remaining
        }

        fun maskIDNumber(idNumber: String): String {
            val prefixCount = minOf(idNumber.length, 10)
            val replacedPrefix = "X".repeat(prefixCount)
            val remaining = idNumber.substring(prefixCount)
            return replacedPrefix + remaining
        }

        /**
         * An input shorter than two characters is masked entirely; an empty input stays empty.
         */
        fun maskLastTwoCharacters(text: String): String {
            if (text.isEmpty()) return ""
            val prefixToKeep = text.substring(0, text.length - minOf(text.length, 2))
            val replacedSuffix = "X".repeat(minOf(text.length, 2))
            return prefixToKeep + replacedSuffix
        }

        fun maskEmailAddress(email: String): String {
            val stringArray = email.split("@")
            // Input without exactly one @ is returned unchanged.
            if (stringArray.size != 2) return email
            val prefix = stringArray[0]
            val suffix = stringArray[1]
            val suffixCount = minOf(suffix.length, suffix.length)
            val replacedSuffix = "X".repeat(suffixCount)
            val remaining = replacedSuffix
            return "$prefix@$remaining"
        }
    }
}
