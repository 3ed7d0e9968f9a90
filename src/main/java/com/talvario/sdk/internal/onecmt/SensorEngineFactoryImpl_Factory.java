package com.talvario.sdk.internal.onecmt;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import sensorengine.IdProvider;
import sensorengine.Logger;
import sensorengine.NetworkErrorExtractor;
import sensorengine.SdkConfiguration;
import sensorengine.SdkVersions;

/**
 * Dagger factory for SensorEngineFactoryImpl.
 */
public final class SensorEngineFactoryImpl_Factory implements Factory<SensorEngineFactoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<IdProvider> idProviderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<NetworkErrorExtractor> networkErrorExtractorProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SdkVersions> sdkVersionsProvider;

  private final Provider<SdkConfiguration> sdkConfigurationProvider;

  public SensorEngineFactoryImpl_Factory(Provider<Context> contextProvider, Provider<IdProvider> idProviderProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<NetworkErrorExtractor> networkErrorExtractorProvider, Provider<Logger> loggerProvider, Provider<SdkVersions> sdkVersionsProvider, Provider<SdkConfiguration> sdkConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.idProviderProvider = idProviderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.networkErrorExtractorProvider = networkErrorExtractorProvider;
    this.loggerProvider = loggerProvider;
    this.sdkVersionsProvider = sdkVersionsProvider;
    this.sdkConfigurationProvider = sdkConfigurationProvider;
  }

  public static SensorEngineFactoryImpl_Factory create(Provider<Context> contextProvider, Provider<IdProvider> idProviderProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<NetworkErrorExtractor> networkErrorExtractorProvider, Provider<Logger> loggerProvider, Provider<SdkVersions> sdkVersionsProvider, Provider<SdkConfiguration> sdkConfigurationProvider) {
    return new SensorEngineFactoryImpl_Factory(contextProvider, idProviderProvider, okHttpClientProvider, networkErrorExtractorProvider, loggerProvider, sdkVersionsProvider, sdkConfigurationProvider);
  }

  public static SensorEngineFactoryImpl newInstance(Context context, IdProvider idProvider, OkHttpClient okHttpClient, NetworkErrorExtractor networkErrorExtractor, Logger logger, SdkVersions sdkVersions, SdkConfiguration sdkConfiguration) {
    return new SensorEngineFactoryImpl(context, idProvider, okHttpClient, networkErrorExtractor, logger, sdkVersions, sdkConfiguration);
  }

  @Override
  public SensorEngineFactoryImpl get() {
    return newInstance(contextProvider.get(), idProviderProvider.get(), okHttpClientProvider.get(), networkErrorExtractorProvider.get(), loggerProvider.get(), sdkVersionsProvider.get(), sdkConfigurationProvider.get());
  }
}
