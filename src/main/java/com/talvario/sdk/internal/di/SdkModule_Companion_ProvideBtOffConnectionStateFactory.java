/*
 * Supplies the BtPersistentScanState binding by letting
 * SdkModule.Companion.provideBtOffConnectionState choose between the real implementation and the
 * no-op one. Both candidates are passed as unresolved providers, so get() itself builds neither of
 * them. Any construction happens only if the companion method calls get on one of them. The chosen
 * state is null-checked before it is returned.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl;
import com.talvario.sdk.btpersistentscan.NoOpBtPersistentScanState;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SdkModule_Companion_ProvideBtOffConnectionStateFactory implements Provider<BtPersistentScanState> {
    private final Provider<BtPersistentScanStateImpl> btPersistentScanStateImplProvider;
    private final Provider<NoOpBtPersistentScanState> noOpBtPersistentScanStateProvider;

    public SdkModule_Companion_ProvideBtOffConnectionStateFactory(Provider<BtPersistentScanStateImpl> supplier, Provider<NoOpBtPersistentScanState> supplier2) {
        this.btPersistentScanStateImplProvider = supplier;
        this.noOpBtPersistentScanStateProvider = supplier2;
    }

    public static SdkModule_Companion_ProvideBtOffConnectionStateFactory create(Provider<BtPersistentScanStateImpl> supplier, Provider<NoOpBtPersistentScanState> supplier2) {
        return new SdkModule_Companion_ProvideBtOffConnectionStateFactory(supplier, supplier2);
    }

    /**
     * Both parameters are providers, not instances, so hand-wiring code must pass the providers
     * themselves rather than resolved objects.
     */
    public static BtPersistentScanState provideBtOffConnectionState(Provider<BtPersistentScanStateImpl> supplier, Provider<NoOpBtPersistentScanState> supplier2) {
        BtPersistentScanState provideBtOffConnectionState = SdkModule.Companion.provideBtOffConnectionState(supplier, supplier2);
        // Throws NullPointerException when the companion yields null.
        Preconditions.checkNotNullFromProvides(provideBtOffConnectionState);
        return provideBtOffConnectionState;
    }

    @Override
    public BtPersistentScanState get() {
        return provideBtOffConnectionState(this.btPersistentScanStateImplProvider, this.noOpBtPersistentScanStateProvider);
    }
}
