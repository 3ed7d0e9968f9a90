package com.talvario.sdk;

import com.talvario.sdk.internal.types.TagConnectData;
import com.talvario.sdk.internal.types.TagConnectImpactData;
import com.talvario.sdk.internal.types.TagConnectedData;

/**
 * What a tag connection reports back to its owner.
 */
public interface TagConnectionListener {
    void onTagConnecting(TagConnectData data);

    void onTagConnected(TagConnectedData data);

    void onTagDisconnecting(TagConnectData data);

    void onTagDisconnected(TagConnectData data);

    void onDataReceived();

    void onNotifyStatus(byte[] recv);

    void onImpact(TagConnectImpactData message);

    void onSetupCompleted(TagConnectData data);
}
