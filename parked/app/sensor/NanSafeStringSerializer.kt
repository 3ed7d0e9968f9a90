package app.sensor

import serialization.ValuePacker

class NanSafeStringSerializer(packer: ValuePacker) : GsonMessagePacker(packer) {

    /**
     * Packs a single string value to a [ValuePacker].
     *
     * @param packer the packer to write packed values into.
     * @param stringValue the packable string value.
     */
    override fun packString(packer: ValuePacker, stringValue: String?) {
        // Only the exact text "NaN" is packed as a double NaN; other strings, null included, are
        // packed unchanged.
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
        override fun createRequest(packer: ValuePacker): Marker2 {
            return NanSafeStringSerializer(packer)
        }
    }

    companion object {
        val FACTORY = NanSafeStringSerializer.Factory()
    }
}
