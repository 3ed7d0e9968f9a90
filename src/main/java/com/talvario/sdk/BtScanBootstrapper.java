package com.talvario.sdk;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.internal.types.BtScanRestart;

import io.reactivex.Observer;

/**
 * Starts and steers the SDK's Bluetooth scanning (the legacy BT4/BT5 pipeline or the BT8 work
 * pipeline); the component picks the implementation.
 */
public interface BtScanBootstrapper {
    static BtScanBootstrapper get() {
        return SdkComponentImpl.getInstance().getBtScanBootstrapper();
    }

    void run();

    void ping();

    void beginLinkingTag();

    void finishLinkingTag();

    boolean isTagScanning();

    void fail();

    void subscribeToScanStartEvent(Observer<BtScanVersion> observer);

    void restart(BtScanRestart trigger);

    void restartIfElapsed(BtScanRestart trigger);

    BtScanRegistrar getSvrRegistrar();

    BtScanRegistrar getTagRegistrar();

    void toggle(String trigger, long timeout);
}
