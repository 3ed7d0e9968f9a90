package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import javax.inject.Provider;

/**
 * Hands out the application's package info.
 */
public final class PackageInfoFactory implements Provider<PackageInfo> {
    private final Provider<Context> contextProvider;

    public PackageInfoFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final PackageInfo get() {
        return providePackageInfo(this.contextProvider.get());
    }

    public static PackageInfo providePackageInfo(Context context) {
        return AppPackageInfo.INSTANCE.loadPackageInfo(context);
    }
}
