package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import javax.inject.Provider;

/**
 * Hands out the application's package name.
 */
public final class PackageNameFactory implements Provider<String> {
    private final Provider<Context> contextProvider;

    public PackageNameFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final String get() {
        return providePackageName(this.contextProvider.get());
    }

    public static String providePackageName(Context context) {
        return AppPackageInfo.INSTANCE.readPackageName(context);
    }
}
