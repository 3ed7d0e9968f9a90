package app.sensor

import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

import java.io.StringWriter

internal class GsonTupleSerializer(
  private val gsonWithNulls: Gson,
  private val gsonNoNulls: Gson,
) : TupleSerializer {
  override fun serialize(tuple: Tuple): String {
    // Event tuples keep null fields in the JSON output, while other tuples leave them out.
    val gson = if (tuple is EventTuple) gsonWithNulls else gsonNoNulls
    val writer = StringWriter()
    // Goes through a JSON tree first so the output is written by FiniteNumberWriter.
    gson.toJson(gson.toJsonTree(tuple), FiniteNumberWriter(writer))
    return writer.toString()
  }
}
