package com.talvario.drivewell.app;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import g8.c_2;

public final class MapClearCallback implements c_2 {
    @Override
    public final void a(g8.a_2 arg) {
        try {
            // The checked RemoteException is rethrown unchecked because the callback signature
            // cannot declare it.
            arg.a.clear();
        } catch (RemoteException re) {
            throw new RuntimeRemoteException(re);
        }
    }
}
