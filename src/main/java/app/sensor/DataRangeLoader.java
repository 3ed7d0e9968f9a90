/*
 * Suspend-style contract that loads the DataRange for a TableRange, returning through the Kotlin
 * continuation or a suspend marker.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataRange;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange;
import kotlin.coroutines.Continuation;

public interface DataRangeLoader {

  Object loadRange(TableRange range,
      Continuation<? super DataRange> continuation);
}
