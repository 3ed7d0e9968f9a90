/*
 * Builds a DeleteDriverUseCase from the SecondaryDriverRepository through a UseCaseModule
 * instance. The repository is held as a Provider and fetched on each get(), so every call can lead
 * to repository construction upstream unless that provider reuses an instance. A null use case
 * from the module is rejected.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.DeleteDriverUseCase;

import javax.inject.Provider;
public final class UseCaseModule_ProvideDeleteDriverUseCaseUseCaseFactory implements Provider<DeleteDriverUseCase> {
  private final UseCaseModule module;

  private final Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider;

  public UseCaseModule_ProvideDeleteDriverUseCaseUseCaseFactory(UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    this.module = module;
    this.secondaryDriverRepositoryProvider = secondaryDriverRepositoryProvider;
  }

  @Override
  public DeleteDriverUseCase get() {
    // Nothing is memoized here, so two get() calls mean two repository lookups and two module
    // calls.
    return provideDeleteDriverUseCaseUseCase(module, secondaryDriverRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideDeleteDriverUseCaseUseCaseFactory create(UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    return new UseCaseModule_ProvideDeleteDriverUseCaseUseCaseFactory(module, secondaryDriverRepositoryProvider);
  }

  public static DeleteDriverUseCase provideDeleteDriverUseCaseUseCase(UseCaseModule instance,
      SecondaryDriverRepository secondaryDriverRepository) {
    DeleteDriverUseCase useCase = instance.provideDeleteDriverUseCaseUseCase(secondaryDriverRepository);
    // Throws if the module returns null, so consumers never receive a missing use case.
    Preconditions.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
