package com.talvario.sdk

import sensorengine.FilterConfig

/** Builds the filter engine configuration from the stored server configuration. */
interface FeConfigFactory {
    fun create(skipDc1Data: Boolean): FilterConfig
}
