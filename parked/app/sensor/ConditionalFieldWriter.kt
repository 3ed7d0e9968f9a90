package app.sensor

import app.packing.ValuePacker
import com.google.gson.k_2
import java.io.IOException

class ConditionalFieldWriter(packer: ValuePacker) : GsonMessagePacker(packer) {
    @Throws(IOException::class)
    override fun packNumber(packer: ValuePacker, s: String?, k: k_2) {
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
        override fun createRequest(packer: ValuePacker): Marker2 {
            return ConditionalFieldWriter(packer)
        }
    }
}
