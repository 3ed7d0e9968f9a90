package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

/**
 * An item fed to the FilterEngine; all but LocationTuple are also named (NamedTuple).
 */
interface Tuple
