/*
 * A plain holder that takes ten sources at construction and returns each one unchanged from its
 * own SensorDataSources getter. The getter names do not follow the field names, so go by the
 * return type: getBatchStore returns screenStateWrapper, getClock returns phoneWrapper,
 * getUploader returns the field named locationManager and getSink returns displayWrapper.
 */
package app.sensor

class SensorDependencies(
    private val locationManager: SensorFlowSource,
    private val sensorProvider: SensorProvider,
    private val activityRecognition: SensorDataSource,
    private val triggerSensor: TypedFlowSource,
    private val geofenceClientWrapper: GeofenceSource,
    private val phoneWrapper: FlowSource5,
    private val displayWrapper: UpdateSource,
    private val bluetoothWrapper: BluetoothWrapper,
    private val screenStateWrapper: ScreenStateSource,
    private val audioStateWrapper: TupleObserver,
) : SensorDataSources {
    override fun getBatchStore(): ScreenStateSource {
        return screenStateWrapper
    }

    override fun getRegistry(): TypedFlowSource {
        return triggerSensor
    }

    override fun getSessionStore(): BluetoothWrapper {
        return bluetoothWrapper
    }

    override fun getSettings(): TupleObserver {
        return audioStateWrapper
    }

    override fun getQueue(): SensorProvider {
        return sensorProvider
    }

    override fun getTracker(): GeofenceSource {
        return geofenceClientWrapper
    }

    override fun getDataSource(): SensorDataSource {
        return activityRecognition
    }

    override fun getSink(): UpdateSource {
        return displayWrapper
    }

    override fun getClock(): FlowSource5 {
        return phoneWrapper
    }

    override fun getUploader(): SensorFlowSource {
        return locationManager
    }
}
