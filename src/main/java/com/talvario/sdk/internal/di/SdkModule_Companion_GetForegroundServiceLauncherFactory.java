/*
 * Supplies the foreground service launcher by handing a context, two launcher providers and a
 * no-op launcher to SdkModule.Companion.getForegroundServiceLauncher, which returns the launcher
 * to use. get() resolves the context and the no-op launcher before that call. The Android 12 and
 * always-launching variants are passed as providers, so building whichever one is picked is left
 * to the companion method. A null result from the companion stops the call with an exception
 * instead of reaching the caller.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.talvario.sdk.internal.service.AlwaysLaunchingForegroundServiceLauncher;
import com.talvario.sdk.internal.service.Android12ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.NoOpForegroundServiceLauncher;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SdkModule_Companion_GetForegroundServiceLauncherFactory implements Provider<ForegroundServiceLauncher> {
    private final Provider<Context> contextProvider;
    private final Provider<Android12ForegroundServiceLauncher> android12LauncherProvider;
    private final Provider<AlwaysLaunchingForegroundServiceLauncher> alwaysLaunchingLauncherProvider;
    private final Provider<NoOpForegroundServiceLauncher> noOpLauncherProvider;

    /**
     * The constructor and create take the same four providers in the same order: context, Android
     * 12 launcher, always-launching launcher, then no-op launcher.
     */
    public SdkModule_Companion_GetForegroundServiceLauncherFactory(Provider<Context> supplier, Provider<Android12ForegroundServiceLauncher> supplier2,
                                                                   Provider<AlwaysLaunchingForegroundServiceLauncher> supplier3, Provider<NoOpForegroundServiceLauncher> supplier4) {
        this.contextProvider = supplier;
        this.android12LauncherProvider = supplier2;
        this.alwaysLaunchingLauncherProvider = supplier3;
        this.noOpLauncherProvider = supplier4;
    }

    public static SdkModule_Companion_GetForegroundServiceLauncherFactory create(Provider<Context> supplier, Provider<Android12ForegroundServiceLauncher> supplier2,
                                                                                 Provider<AlwaysLaunchingForegroundServiceLauncher> supplier3, Provider<NoOpForegroundServiceLauncher> supplier4) {
        return new SdkModule_Companion_GetForegroundServiceLauncherFactory(supplier, supplier2, supplier3, supplier4);
    }

    public static ForegroundServiceLauncher getForegroundServiceLauncher(Context context, Provider<Android12ForegroundServiceLauncher> supplier,
                                                                         Provider<AlwaysLaunchingForegroundServiceLauncher> supplier2,
                                                                         NoOpForegroundServiceLauncher noOpForegroundServiceLauncher) {
        ForegroundServiceLauncher foregroundServiceLauncher = SdkModule.Companion.getForegroundServiceLauncher(context, supplier, supplier2, noOpForegroundServiceLauncher);
        // Throws a NullPointerException if the companion returned null, since a provided binding
        // may not be null.
        Preconditions.checkNotNullFromProvides(foregroundServiceLauncher);
        return foregroundServiceLauncher;
    }

    @Override
    public ForegroundServiceLauncher get() {
        // Nothing is cached here; each call repeats the lookup.
        return getForegroundServiceLauncher(this.contextProvider.get(), this.android12LauncherProvider, this.alwaysLaunchingLauncherProvider, this.noOpLauncherProvider.get());
    }
}
