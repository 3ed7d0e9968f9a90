package app.sensor

import org.msgpack.core.MessagePacker
import com.google.gson.JsonPrimitive
import java.io.IOException

class ConditionalFieldWriter(packer: MessagePacker) : GsonMessagePacker(packer) {
    @Throws(IOException::class)
    override fun packNumber(packer: MessagePacker, s: String?, k: JsonPrimitive) {
        // Field names on the listed set are packed through the listed-value path; all others go
        // through the plain value path.
        if (FlowUtils.listedFieldNames.indexOf(s) >= 0) {
            packer.packListedValue(k.c())
        } else {
            packer.packValue(k.o())
        }
    }

    /**
     * Lets callers create this writer through the generic request factory.
     */
    companion object Factory : RequestFactory {
        override fun createRequest(packer: MessagePacker): Marker2 {
            return ConditionalFieldWriter(packer)
        }
    }
}
