package app.sensor;

import android.bluetooth.BluetoothManager;

import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.AndroidBluetoothWrapper;

/**
 * One class serving two products: kind 0 builds an AndroidBluetoothWrapper, every other value
 * builds a SensorPlaybackController.
 */
public final class BluetoothSensorFactory implements Provider {
    /**
     * The five suppliers mean different things per kind, so their expected types depend on this
     * value.
     */
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;

    public BluetoothSensorFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public Object get() {
        // Any kind other than 0, including negative values, takes the default branch.
        switch (this.kind) {
            case 0 -> {
                return new AndroidBluetoothWrapper((BroadcastFlowSource)this.firstProvider.get(), (BluetoothManager)this.secondProvider.get(), (BuildMaster)this.thirdProvider.get(), (PermissionChecker)this.fourthProvider.get(), (kotlinx.coroutines.CoroutineScope)this.fifthProvider.get());
            }
            default -> {
                // Here the same suppliers are cast to playback types; a supplier set wired for
                // kind 0 would fail with ClassCastException.
                return new com.dratetec.mobilesdk.sensorengine.internal.SensorPlayback((Marker3)this.firstProvider.get(), (Token)this.secondProvider.get(), (DispatcherProvider2)this.thirdProvider.get(), (TimeProvider2)this.fourthProvider.get(), (InternalEngineConfiguration)this.fifthProvider.get());
            }
        }
    }
}
