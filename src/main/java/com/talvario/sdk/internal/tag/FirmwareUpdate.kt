/*
 * Holds a firmware image together with the version it targets.
 */
package com.talvario.sdk.internal.tag

import com.talvario.sdk.types.Version

data class FirmwareUpdate(val desiredVersion: Version, val image: ByteArray)
