/*
 * Yields a GetAdditionalDriversUseCase built by a UseCaseModule instance from the
 * SecondaryDriverRepository. get() first resolves the repository from its Provider, then passes it
 * to the module through the static helper, which refuses a null result. The module and the
 * repository Provider are set once and never change.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriversUseCase;

import javax.inject.Provider;
public final class UseCaseModule_ProvideGetAdditionalDriversUseCaseUseCaseFactory implements Provider<GetAdditionalDriversUseCase> {
  private final UseCaseModule module;

  private final Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider;

  public UseCaseModule_ProvideGetAdditionalDriversUseCaseUseCaseFactory(UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    this.module = module;
    this.secondaryDriverRepositoryProvider = secondaryDriverRepositoryProvider;
  }

  @Override
  public GetAdditionalDriversUseCase get() {
    // Each call repeats both the repository lookup and the module call, because no result is
    // stored in this class.
    return provideGetAdditionalDriversUseCaseUseCase(module, secondaryDriverRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetAdditionalDriversUseCaseUseCaseFactory create(
      UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    return new UseCaseModule_ProvideGetAdditionalDriversUseCaseUseCaseFactory(module, secondaryDriverRepositoryProvider);
  }

  public static GetAdditionalDriversUseCase provideGetAdditionalDriversUseCaseUseCase(
      UseCaseModule instance, SecondaryDriverRepository secondaryDriverRepository) {
    // Receives the same repository type as the single-driver lookup factory, so both use cases
    // read through one repository contract.
    GetAdditionalDriversUseCase useCase = instance.provideGetAdditionalDriversUseCaseUseCase(secondaryDriverRepository);
    Preconditions.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
