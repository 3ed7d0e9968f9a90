package app.sensor

import org.msgpack.core.MessagePacker
import com.google.gson.JsonPrimitive
import java.io.IOException

class ConditionalFieldWriter(packer: MessagePacker) : GsonMessagePacker(packer) {
    @Throws(IOException::class)
    override fun packNumber(packer: MessagePacker, s: String?, k: JsonPrimitive) {
        // Field names on the listed set are packed as doubles; all others go through the plain
        // number path.
        if (FlowUtils.listedFieldNames.indexOf(s) >= 0) {
            packer.packDouble(k.asDouble)
        } else {
            super.packNumber(packer, s, k)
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
