package com.talvario.sdk.tuple

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

/**
 * This class represents a generic tuple that all specific tuples will inherit from.
 */
abstract class WritableTuple(
    @field:Transient val name: String,
    @field:Transient val isSingle: Boolean = false,
    @field:Transient val isSerializingNulls: Boolean = false
) : Tuple
