/*
 * Wraps a byte array as an OkHttp request body with the MessagePack media type; each writeTo call
 * writes the whole array to the sink.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import okhttp3.MediaType.Companion.toMediaType
import okio.BufferedSink
import okhttp3.MediaType
import okhttp3.RequestBody

class ByteRequestBody(private val byteArray: ByteArray) : RequestBody() {

    override fun contentType(): MediaType =
        "application/x-msgpack".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        sink.write(byteArray)
    }
}
