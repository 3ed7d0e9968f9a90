/*
 * Assembles the SecondaryDriverRepository from a remote and a cache data source through a
 * RepositoryModule instance. The module is held directly, while both data sources are held as
 * Providers and resolved only when get() runs. Every secondary-driver use-case factory in this
 * package asks for the repository this class yields. A null from the module becomes an exception
 * instead of a returned value.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverCacheDataSource;
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRemoteDataSource;
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository;

import javax.inject.Provider;
public final class RepositoryModule_ProvideSecondaryDriverRepositoryFactory implements Provider<SecondaryDriverRepository> {
  private final RepositoryModule module;

  /**
   * Resolved on every get(), before the cache source.
   */
  private final Provider<SecondaryDriverRemoteDataSource> secondaryDriverRemoteDataSourceProvider;

  private final Provider<SecondaryDriverCacheDataSource> secondaryDriverCacheDataSourceProvider;

  public RepositoryModule_ProvideSecondaryDriverRepositoryFactory(RepositoryModule module,
      Provider<SecondaryDriverRemoteDataSource> secondaryDriverRemoteDataSourceProvider,
      Provider<SecondaryDriverCacheDataSource> secondaryDriverCacheDataSourceProvider) {
    this.module = module;
    this.secondaryDriverRemoteDataSourceProvider = secondaryDriverRemoteDataSourceProvider;
    this.secondaryDriverCacheDataSourceProvider = secondaryDriverCacheDataSourceProvider;
  }

  @Override
  public SecondaryDriverRepository get() {
    // Arguments evaluate left to right, so the remote source is fetched first and then the cache.
    // If the remote provider throws, the cache provider is never asked.
    return provideSecondaryDriverRepository(module, secondaryDriverRemoteDataSourceProvider.get(), secondaryDriverCacheDataSourceProvider.get());
  }

  public static RepositoryModule_ProvideSecondaryDriverRepositoryFactory create(
      RepositoryModule module,
      Provider<SecondaryDriverRemoteDataSource> secondaryDriverRemoteDataSourceProvider,
      Provider<SecondaryDriverCacheDataSource> secondaryDriverCacheDataSourceProvider) {
    return new RepositoryModule_ProvideSecondaryDriverRepositoryFactory(module, secondaryDriverRemoteDataSourceProvider, secondaryDriverCacheDataSourceProvider);
  }

  /**
   * Static, so a caller holding concrete data sources rather than Providers goes through the same
   * module call and null check.
   */
  public static SecondaryDriverRepository provideSecondaryDriverRepository(RepositoryModule instance,
      SecondaryDriverRemoteDataSource secondaryDriverRemoteDataSource,
      SecondaryDriverCacheDataSource secondaryDriverCacheDataSource) {
    SecondaryDriverRepository repository = instance.provideSecondaryDriverRepository(secondaryDriverRemoteDataSource, secondaryDriverCacheDataSource);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
