/*
 * One factory class serves two different bindings: providerId decides whether get() builds a
 * GeofenceManager or an AndroidAudioStateWrapper. The four untyped providers are read as different
 * types in each case, so the provider at each position must match the branch the id selects.
 */
package app.sensor;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

import com.dratetec.mobilesdk.sensorengine.internal.AndroidAudioStateWrapper;
import com.dratetec.mobilesdk.sensorengine.internal.GeofenceManager;

public final class ContextServiceFactory implements dagger.internal.Factory {
    /**
     * Fixed at construction; 0 selects the geofence branch, and every other value, negatives
     * included, selects the audio branch.
     */
    public final int providerId;
    /**
     * Raw Provider types, so a provider wired to the wrong position fails only when get() runs,
     * with a ClassCastException at the cast.
     */
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    public ContextServiceFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, int providerId) {
        this.providerId = providerId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        int id = this.providerId;
        javax.inject.Provider fourth = this.fourthProvider;
        javax.inject.Provider third = this.thirdProvider;
        javax.inject.Provider second = this.secondProvider;
        javax.inject.Provider first = this.firstProvider;
        switch (id) {
            // Positions map to context, permission checker, location client source and geofencing
            // client, in that order.
            case 0:
                Context context = (Context) first.get();
                PermissionChecker permissionChecker = (PermissionChecker) second.get();
                LocationClientSource locationClientSource = (LocationClientSource) third.get();
                com.google.android.gms.location.GeofencingClient geofencingClient = (com.google.android.gms.location.GeofencingClient) fourth.get();
                return new GeofenceManager(context, permissionChecker, locationClientSource, geofencingClient);
            // Positions map to audio manager, Bluetooth adapter, permission checker and
            // BuildMaster, in that order.
            default:
                AudioManager audioManager = (AudioManager) first.get();
                BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) second.get();
                PermissionChecker audioPermissionChecker = (PermissionChecker) third.get();
                BuildMaster buildMaster = (BuildMaster) fourth.get();
                return new AndroidAudioStateWrapper(audioManager, bluetoothAdapter, audioPermissionChecker, buildMaster);
        }
    }
}
