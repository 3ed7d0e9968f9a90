/*
 * Adapts a bzip2 compressing stream to a (buffer, length) callback by writing the first length
 * bytes of each buffer.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream

class Bzip2BufferWriter(
    private val compressedStream: BZip2CompressorOutputStream
) : Function2<ByteArray, Int, Unit> {
    override fun invoke(buffer : ByteArray, length : Int)
    = this.compressedStream.write(buffer, 0, length)
}
