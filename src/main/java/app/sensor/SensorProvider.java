/*
 * Supplies a Flow of values that onConvert derives from SensorEvents, sampled at a period given in
 * microseconds.
 */
package app.sensor;

import android.hardware.SensorEvent;

import kotlinx.coroutines.flow.Flow;

public interface SensorProvider {
  <T> Flow<T> sensorFlow(
    final int samplingPeriodUs,
    final RotationConfig rotationConfig,
    final kotlin.jvm.functions.Function1<? super SensorEvent, ? extends T> onConvert);
}
