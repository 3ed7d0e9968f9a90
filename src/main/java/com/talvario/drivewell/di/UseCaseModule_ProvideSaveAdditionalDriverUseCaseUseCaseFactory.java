/*
 * Produces a SaveAdditionalDriverUseCase by giving the SecondaryDriverRepository to a
 * UseCaseModule instance. The module is stored directly, while the repository is held as a
 * Provider and fetched only when get() runs. This keeps construction lazy, and a null use case
 * from the module is rejected before it is returned.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.SaveAdditionalDriverUseCase;

import javax.inject.Provider;
public final class UseCaseModule_ProvideSaveAdditionalDriverUseCaseUseCaseFactory implements Provider<SaveAdditionalDriverUseCase> {
  private final UseCaseModule module;

  private final Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider;

  public UseCaseModule_ProvideSaveAdditionalDriverUseCaseUseCaseFactory(UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    this.module = module;
    this.secondaryDriverRepositoryProvider = secondaryDriverRepositoryProvider;
  }

  @Override
  public SaveAdditionalDriverUseCase get() {
    // There is no memoization, so each get() returns whatever the module builds on that call.
    return provideSaveAdditionalDriverUseCaseUseCase(module, secondaryDriverRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSaveAdditionalDriverUseCaseUseCaseFactory create(
      UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    return new UseCaseModule_ProvideSaveAdditionalDriverUseCaseUseCaseFactory(module, secondaryDriverRepositoryProvider);
  }

  public static SaveAdditionalDriverUseCase provideSaveAdditionalDriverUseCaseUseCase(
      UseCaseModule instance, SecondaryDriverRepository secondaryDriverRepository) {
    // Uses the same repository contract as the edit, get and delete driver use cases, so a save
    // through it goes to that shared repository.
    SaveAdditionalDriverUseCase useCase = instance.provideSaveAdditionalDriverUseCaseUseCase(secondaryDriverRepository);
    Preconditions.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
