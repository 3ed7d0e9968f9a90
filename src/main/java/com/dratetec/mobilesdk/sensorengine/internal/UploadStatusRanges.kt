package com.dratetec.mobilesdk.sensorengine.internal

internal object UploadStatusRanges {
    val debugOnlyRange: IntRange = 500..599
    val retryableRange: IntRange = 400..499
}
