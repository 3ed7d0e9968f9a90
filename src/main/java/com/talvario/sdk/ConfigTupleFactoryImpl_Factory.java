package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.types.Configuration;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for ConfigTupleFactoryImpl.
 */
public final class ConfigTupleFactoryImpl_Factory implements Factory<ConfigTupleFactoryImpl> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<SharedPreferences> spProvider;

  private final Provider<SharedPreferences> persistedSpProvider;

  private final Provider<CmsProvider> cmsProviderProvider;

  private final Provider<Context> contextProvider;

  public ConfigTupleFactoryImpl_Factory(Provider<UserManager> userManagerProvider, Provider<Configuration> configurationProvider, Provider<SharedPreferences> spProvider, Provider<SharedPreferences> persistedSpProvider, Provider<CmsProvider> cmsProviderProvider, Provider<Context> contextProvider) {
    this.userManagerProvider = userManagerProvider;
    this.configurationProvider = configurationProvider;
    this.spProvider = spProvider;
    this.persistedSpProvider = persistedSpProvider;
    this.cmsProviderProvider = cmsProviderProvider;
    this.contextProvider = contextProvider;
  }

  public static ConfigTupleFactoryImpl_Factory create(Provider<UserManager> userManagerProvider, Provider<Configuration> configurationProvider, Provider<SharedPreferences> spProvider, Provider<SharedPreferences> persistedSpProvider, Provider<CmsProvider> cmsProviderProvider, Provider<Context> contextProvider) {
    return new ConfigTupleFactoryImpl_Factory(userManagerProvider, configurationProvider, spProvider, persistedSpProvider, cmsProviderProvider, contextProvider);
  }

  public static ConfigTupleFactoryImpl newInstance(UserManager userManager, Configuration configuration, SharedPreferences sp, SharedPreferences persistedSp, CmsProvider cmsProvider, Context context) {
    return new ConfigTupleFactoryImpl(userManager, configuration, sp, persistedSp, cmsProvider, context);
  }

  @Override
  public ConfigTupleFactoryImpl get() {
    return newInstance(userManagerProvider.get(), configurationProvider.get(), spProvider.get(), persistedSpProvider.get(), cmsProviderProvider.get(), contextProvider.get());
  }
}
