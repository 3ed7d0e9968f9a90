/*
 * Supplies a SecondaryDriverCacheDataSource by calling provideSecondaryDriverCacheDataSource on
 * the held CacheDataModule. The module method takes no arguments, so no provider is needed and the
 * module is the only state.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverCacheDataSource;

import javax.inject.Provider;
public final class CacheDataModule_ProvideSecondaryDriverCacheDataSourceFactory implements Provider<SecondaryDriverCacheDataSource> {
  private final CacheDataModule module;

  public CacheDataModule_ProvideSecondaryDriverCacheDataSourceFactory(CacheDataModule module) {
    this.module = module;
  }

  public static CacheDataModule_ProvideSecondaryDriverCacheDataSourceFactory create(
      CacheDataModule module) {
    return new CacheDataModule_ProvideSecondaryDriverCacheDataSourceFactory(module);
  }

  public static SecondaryDriverCacheDataSource provideSecondaryDriverCacheDataSource(
      CacheDataModule instance) {
    // Each get() calls the module again; this class keeps no instance of the data source.
    SecondaryDriverCacheDataSource source = instance.provideSecondaryDriverCacheDataSource();
    // A null from the module throws NullPointerException.
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  @Override
  public SecondaryDriverCacheDataSource get() {
    return provideSecondaryDriverCacheDataSource(module);
  }
}
