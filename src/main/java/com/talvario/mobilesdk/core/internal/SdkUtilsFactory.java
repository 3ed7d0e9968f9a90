/*
 * Builds SdkUtils from the core configuration, an app id String, a PackageVersionSource and a
 * KeyValueStore. get() resolves the four providers in field order and passes them by position to
 * provideSdkUtils, which calls the SdkUtils constructor, so each call yields a new instance.
 */
package com.talvario.mobilesdk.core.internal;

import javax.inject.Provider;
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.util.SdkUtils;
import javax.inject.Provider;

public final class SdkUtilsFactory implements Provider<SdkUtils> {
    private final Provider<CmtCoreConfiguration> configurationProvider;
    private final Provider<String> appIdProvider;
    /**
     * storageProvider supplies the PackageVersionSource and settingsProvider the KeyValueStore,
     * the third and fourth SdkUtils arguments; because the four types differ, a swap among the
     * other three would not compile.
     */
    private final Provider<PackageVersionSource> storageProvider;
    private final Provider<KeyValueStore> settingsProvider;

    public SdkUtilsFactory(Provider<CmtCoreConfiguration> configurationProvider, Provider<String> appIdProvider, Provider<PackageVersionSource> storageProvider, Provider<KeyValueStore> settingsProvider) {
        this.configurationProvider = configurationProvider;
        this.appIdProvider = appIdProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SdkUtilsFactory create(Provider<CmtCoreConfiguration> configurationProvider, Provider<String> appIdProvider, Provider<PackageVersionSource> storageProvider, Provider<KeyValueStore> settingsProvider) {
        return new SdkUtilsFactory(configurationProvider, appIdProvider, storageProvider, settingsProvider);
    }

    /**
     * Static so the object can be built from plain values without Provider wrappers; there is no
     * null check, because a constructor result cannot be null.
     */
    public static SdkUtils provideSdkUtils(CmtCoreConfiguration cmtCoreConfiguration, String appId, PackageVersionSource packageVersionSource, KeyValueStore store) {
        return new SdkUtils(cmtCoreConfiguration, appId, packageVersionSource, store);
    }

    @Override
    public final SdkUtils get() {
        // A Provider<String> is used for the app id, so the binding must tell it apart from any
        // other String supplier.
        return provideSdkUtils(this.configurationProvider.get(), this.appIdProvider.get(), this.storageProvider.get(), this.settingsProvider.get());
    }
}
