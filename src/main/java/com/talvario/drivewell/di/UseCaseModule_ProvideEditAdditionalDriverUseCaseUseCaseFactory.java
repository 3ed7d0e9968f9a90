/*
 * Produces an EditAdditionalDriverUseCase by passing the SecondaryDriverRepository to a
 * UseCaseModule instance. The module is fixed at construction and the repository Provider is
 * consulted lazily inside get(), so resolving this factory does not build the repository until a
 * use case is actually requested. The module's result is null-checked before it is returned.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.EditAdditionalDriverUseCase;

import javax.inject.Provider;
public final class UseCaseModule_ProvideEditAdditionalDriverUseCaseUseCaseFactory implements Provider<EditAdditionalDriverUseCase> {
  private final UseCaseModule module;

  private final Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider;

  public UseCaseModule_ProvideEditAdditionalDriverUseCaseUseCaseFactory(UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    this.module = module;
    this.secondaryDriverRepositoryProvider = secondaryDriverRepositoryProvider;
  }

  @Override
  public EditAdditionalDriverUseCase get() {
    // The repository is looked up afresh each time, and any sharing of instances depends on the
    // upstream provider.
    return provideEditAdditionalDriverUseCaseUseCase(module, secondaryDriverRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideEditAdditionalDriverUseCaseUseCaseFactory create(
      UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    return new UseCaseModule_ProvideEditAdditionalDriverUseCaseUseCaseFactory(module, secondaryDriverRepositoryProvider);
  }

  public static EditAdditionalDriverUseCase provideEditAdditionalDriverUseCaseUseCase(
      UseCaseModule instance, SecondaryDriverRepository secondaryDriverRepository) {
    EditAdditionalDriverUseCase useCase = instance.provideEditAdditionalDriverUseCaseUseCase(secondaryDriverRepository);
    // A null here would mean the module's method produced nothing, and the check turns that into
    // an immediate exception.
    Preconditions.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
