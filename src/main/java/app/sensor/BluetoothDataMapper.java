/*
 * Converts one tick's set of NamedItem device entries into a single RecordedBluetoothData value.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedBluetoothData;

import java.util.Set;

public interface BluetoothDataMapper {
    public RecordedBluetoothData toRecordedData(Set<NamedItem> tickBluetoothDeviceInfo);
}
