/*
 * Passes the delegate's display-state flow through unchanged, while each item is first converted
 * and sent to the recorder sink before it reaches downstream collectors.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DisplayStateInfo
import app.sensor.DisplayConverter
import app.sensor.PayloadSink
import app.sensor.UpdateSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class DisplaySpy(val delegate:UpdateSource,val recorderSink:PayloadSink,val converter:DisplayConverter):UpdateSource{

    override fun getFlow(): Flow<DisplayStateInfo> {

       return delegate.getFlow().onEach{ recorderSink.send(converter.toRecordedData(it))}
    }
}
