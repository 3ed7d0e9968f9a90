package com.talvario.mobilesdk.core.internal;

import android.content.pm.PackageInfo;
import javax.inject.Provider;

/**
 * Builds the package version source over the package info.
 */
public final class PackageVersionFactory implements Provider<PackageVersionProvider> {
    private final Provider<PackageInfo> packageInfoProvider;

    public PackageVersionFactory(Provider<PackageInfo> packageInfoProvider) {
        this.packageInfoProvider = packageInfoProvider;
    }

    @Override
    public final PackageVersionProvider get() {
        return providePackageVersion(this.packageInfoProvider.get());
    }

    public static PackageVersionProvider providePackageVersion(PackageInfo packageInfo) {
        return new PackageVersionProvider(packageInfo);
    }
}
