/*
 * Yields a GetAdditionalDriverUseCase built by a UseCaseModule instance from the
 * SecondaryDriverRepository. get() first resolves the repository from its Provider, then hands it
 * to the module's method through the static helper, which refuses a null result. The only state is
 * the module and that Provider, both set once in the constructor.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriverUseCase;

import javax.inject.Provider;
public final class UseCaseModule_ProvideGetAdditionalDriverUseCaseUseCaseFactory implements Provider<GetAdditionalDriverUseCase> {
  private final UseCaseModule module;

  private final Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider;

  public UseCaseModule_ProvideGetAdditionalDriverUseCaseUseCaseFactory(UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    this.module = module;
    this.secondaryDriverRepositoryProvider = secondaryDriverRepositoryProvider;
  }

  @Override
  public GetAdditionalDriverUseCase get() {
    // The repository is requested before the module is invoked, so a failure in the repository
    // provider prevents the use case from being built at all.
    return provideGetAdditionalDriverUseCaseUseCase(module, secondaryDriverRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetAdditionalDriverUseCaseUseCaseFactory create(
      UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    return new UseCaseModule_ProvideGetAdditionalDriverUseCaseUseCaseFactory(module, secondaryDriverRepositoryProvider);
  }

  /**
   * Static entry for callers that already hold a repository, sharing the null check with get().
   */
  public static GetAdditionalDriverUseCase provideGetAdditionalDriverUseCaseUseCase(
      UseCaseModule instance, SecondaryDriverRepository secondaryDriverRepository) {
    GetAdditionalDriverUseCase useCase = instance.provideGetAdditionalDriverUseCaseUseCase(secondaryDriverRepository);
    Preconditions.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
