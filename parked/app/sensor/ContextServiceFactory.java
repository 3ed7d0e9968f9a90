package app.sensor;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

import com.dratetec.mobilesdk.sensorengine.internal.AndroidAudioStateWrapper;
import com.dratetec.mobilesdk.sensorengine.internal.GeofenceManager;

/**
 * One factory class serves two products, picked by providerId; the meaning of each of the four
 * providers depends on that id.
 */
public final class ContextServiceFactory implements wk.c_2 {
    public final int providerId;
    public final yk.a_2 firstProvider;
    public final yk.a_2 secondProvider;
    public final yk.a_2 thirdProvider;
    public final yk.a_2 fourthProvider;

    public ContextServiceFactory(wk.c_2 firstProvider, yk.a_2 secondProvider, yk.a_2 thirdProvider, yk.a_2 fourthProvider, int providerId) {
        this.providerId = providerId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        int id = this.providerId;
        yk.a_2 fourth = this.fourthProvider;
        yk.a_2 third = this.thirdProvider;
        yk.a_2 second = this.secondProvider;
        yk.a_2 first = this.firstProvider;
        // Id 0 builds a GeofenceManager; any other id, including unexpected ones, falls through to
        // the audio state wrapper.
        switch (id) {
            case 0:
                // The casts throw ClassCastException if the providers were wired for the other
                // branch's id.
                Context context = (Context) first.get();
                PermissionChecker permissionChecker = (PermissionChecker) second.get();
                LocationClientSource locationClientSource = (LocationClientSource) third.get();
                com.google.android.gms.location.e_2 geofencingClient = (com.google.android.gms.location.e_2) fourth.get();
                return new GeofenceManager(context, permissionChecker, locationClientSource, geofencingClient);
            default:
                AudioManager audioManager = (AudioManager) first.get();
                BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) second.get();
                PermissionChecker audioPermissionChecker = (PermissionChecker) third.get();
                BuildMaster buildMaster = (BuildMaster) fourth.get();
                return new AndroidAudioStateWrapper(audioManager, bluetoothAdapter, audioPermissionChecker, buildMaster);
        }
    }
}
