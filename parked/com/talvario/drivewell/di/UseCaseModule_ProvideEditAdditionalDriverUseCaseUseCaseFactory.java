package com.talvario.drivewell.di;

import androidx.appcompat.widget.n;

import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.EditAdditionalDriverUseCase;

import inject.Provider;

import app.common.Supplier;

/**
 * Factory for EditAdditionalDriverUseCase. Its only dependency besides the module is a
 * SecondaryDriverRepository supplier. Each get() builds from a freshly requested repository and
 * stores nothing.
 */
public final class UseCaseModule_ProvideEditAdditionalDriverUseCaseUseCaseFactory implements Provider<EditAdditionalDriverUseCase> {
  private final UseCaseModule module;

  private final Supplier<SecondaryDriverRepository> secondaryDriverRepositoryProvider;

  public UseCaseModule_ProvideEditAdditionalDriverUseCaseUseCaseFactory(UseCaseModule module,
      Supplier<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    this.module = module;
    this.secondaryDriverRepositoryProvider = secondaryDriverRepositoryProvider;
  }

  @Override
  public EditAdditionalDriverUseCase get() {
    // The supplier is called here, not in the constructor. This defers building the repository
    // until a use case is actually requested.
    return provideEditAdditionalDriverUseCaseUseCase(module, secondaryDriverRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideEditAdditionalDriverUseCaseUseCaseFactory create(
      UseCaseModule module,
      Supplier<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    return new UseCaseModule_ProvideEditAdditionalDriverUseCaseUseCaseFactory(module, secondaryDriverRepositoryProvider);
  }

  /**
   * Static form of get(). It takes a resolved repository for callers without a supplier.
   */
  public static EditAdditionalDriverUseCase provideEditAdditionalDriverUseCaseUseCase(
      UseCaseModule instance, SecondaryDriverRepository secondaryDriverRepository) {
    EditAdditionalDriverUseCase useCase = instance.provideEditAdditionalDriverUseCaseUseCase(secondaryDriverRepository);
    n.n(useCase);
    return useCase;
  }
}
