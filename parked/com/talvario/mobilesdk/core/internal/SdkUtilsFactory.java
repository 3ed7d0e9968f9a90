package com.talvario.mobilesdk.core.internal;

import binding.Provider;
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.util.SdkUtils;
import app.common.Supplier;

/**
 * Builds a new SdkUtils on each get(); it is only shared if the binding is scoped.
 */
public final class SdkUtilsFactory implements Provider<SdkUtils> {
    private final Supplier<CmtCoreConfiguration> configurationProvider;
    private final Supplier<String> appIdProvider;
    private final Supplier<PackageVersionSource> storageProvider;
    private final Supplier<KeyValueStore> settingsProvider;

    public SdkUtilsFactory(Supplier<CmtCoreConfiguration> configurationProvider, Supplier<String> appIdProvider, Supplier<PackageVersionSource> storageProvider, Supplier<KeyValueStore> settingsProvider) {
        this.configurationProvider = configurationProvider;
        this.appIdProvider = appIdProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SdkUtilsFactory create(Supplier<CmtCoreConfiguration> configurationProvider, Supplier<String> appIdProvider, Supplier<PackageVersionSource> storageProvider, Supplier<KeyValueStore> settingsProvider) {
        return new SdkUtilsFactory(configurationProvider, appIdProvider, storageProvider, settingsProvider);
    }

    /**
     * The arguments go to the SdkUtils constructor unchanged and in this order: configuration, app
     * id, version source, settings store.
     */
    public static SdkUtils provideSdkUtils(CmtCoreConfiguration cmtCoreConfiguration, String appId, PackageVersionSource packageVersionSource, KeyValueStore store) {
        return new SdkUtils(cmtCoreConfiguration, appId, packageVersionSource, store);
    }

    @Override
    public final SdkUtils get() {
        // A Supplier<String> is used for the app id, so the binding must tell it apart from any
        // other String supplier.
        return provideSdkUtils(this.configurationProvider.get(), this.appIdProvider.get(), this.storageProvider.get(), this.settingsProvider.get());
    }
}
