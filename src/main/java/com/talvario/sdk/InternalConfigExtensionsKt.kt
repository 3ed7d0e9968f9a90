/*
 * Maps the config extensions to a SensorEngineUploadConfiguration that carries only the maximum
 * tick upload file size.
 */
@file:JvmName("InternalConfigExtensionsKt")

package com.talvario.sdk

import sensorengine.SensorEngineUploadConfiguration

internal fun InternalConfigExtensions.toSensorEngineUploadConfiguration(): SensorEngineUploadConfiguration =
    SensorEngineUploadConfiguration(maxTickUploadFileSize)
