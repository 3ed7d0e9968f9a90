package app.sensor

import org.msgpack.core.MessagePacker

class NanSafeStringSerializer(packer: MessagePacker) : GsonMessagePacker(packer) {

    /**
     * Packs a single string value to a [MessagePacker].
     *
     * @param packer the packer to write packed values into.
     * @param stringValue the packable string value.
     */
    override fun packString(packer: MessagePacker, stringValue: String) {
        // Only the exact text "NaN" is packed as a double NaN; other strings are packed unchanged.
        if (stringValue == "NaN") {
            packer.packDouble(Double.NaN)
        } else {
            packer.packString(stringValue)
        }
    }


    /**
     * Builds a serializer around each packer it is given.
     */
    class Factory : RequestFactory {
        override fun createRequest(packer: MessagePacker): Marker2 {
            return NanSafeStringSerializer(packer)
        }
    }

    companion object {
        val FACTORY = NanSafeStringSerializer.Factory()
    }
}
