package com.talvario.sdk.internal.di;

import androidx.appcompat.widget.n;

import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl;
import com.talvario.sdk.btpersistentscan.NoOpBtPersistentScanState;

import inject.Provider;

import app.common.Supplier;

/**
 * Provider for the Bluetooth persistent-scan state, choosing between the real and the no-op
 * implementation.
 */
public final class SdkModule_Companion_ProvideBtOffConnectionStateFactory implements Provider<BtPersistentScanState> {
    private final Supplier<BtPersistentScanStateImpl> btPersistentScanStateImplProvider;
    private final Supplier<NoOpBtPersistentScanState> noOpBtPersistentScanStateProvider;

    public SdkModule_Companion_ProvideBtOffConnectionStateFactory(Supplier<BtPersistentScanStateImpl> supplier, Supplier<NoOpBtPersistentScanState> supplier2) {
        this.btPersistentScanStateImplProvider = supplier;
        this.noOpBtPersistentScanStateProvider = supplier2;
    }

    public static SdkModule_Companion_ProvideBtOffConnectionStateFactory create(Supplier<BtPersistentScanStateImpl> supplier, Supplier<NoOpBtPersistentScanState> supplier2) {
        return new SdkModule_Companion_ProvideBtOffConnectionStateFactory(supplier, supplier2);
    }

    /**
     * Both implementations are passed as suppliers, so the module builds only the one it selects
     * and the other is never constructed here.
     */
    public static BtPersistentScanState provideBtOffConnectionState(Supplier<BtPersistentScanStateImpl> supplier, Supplier<NoOpBtPersistentScanState> supplier2) {
        BtPersistentScanState provideBtOffConnectionState = SdkModule.Companion.provideBtOffConnectionState(supplier, supplier2);
        n.n(provideBtOffConnectionState);
        return provideBtOffConnectionState;
    }

    /**
     * Neither supplier is resolved in this class; resolution is left entirely to the module.
     */
    @Override
    public BtPersistentScanState get() {
        return provideBtOffConnectionState(this.btPersistentScanStateImplProvider, this.noOpBtPersistentScanStateProvider);
    }
}
