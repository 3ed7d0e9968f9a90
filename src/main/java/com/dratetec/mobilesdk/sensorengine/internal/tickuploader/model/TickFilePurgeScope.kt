package com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model

/** Which tick files a purge removes: all of them, or only those outside the retention window. */
enum class TickFilePurgeScope {
    ALL,
    HOUSEKEEPING,
}
