package com.talvario.sdk.util

import android.os.Parcel

/**
 * Nullable booleans in a Parcel: one int each, -1 for null, 0 for false, 1 for true.
 */
object ParcelUtils {
    @JvmStatic
    fun writeBoolean(out: Parcel, value: Boolean?) {
        out.writeInt(if (value == null) -1 else if (value) 1 else 0)
    }

    @JvmStatic
    fun readBoolean(source: Parcel): Boolean? =
        when (source.readInt()) {
            -1 -> null
            0 -> false
            else -> true
        }
}
