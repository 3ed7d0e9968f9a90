/*
 * Provides a GetAvailableVehiclesUseCase, created by a UseCaseModule instance from the
 * SecondaryDriverRepository. The vehicle lookup shares that repository with the driver use cases
 * rather than having one of its own. The repository Provider is consulted lazily inside get(), and
 * the module's result is null-checked.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository;
import com.talvario.drivewell.secondary_driver.domain.usecase.vehicle.GetAvailableVehiclesUseCase;

import javax.inject.Provider;
public final class UseCaseModule_ProvideGetAvailableVehiclesUseCaseFactory implements Provider<GetAvailableVehiclesUseCase> {
  private final UseCaseModule module;

  private final Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider;

  public UseCaseModule_ProvideGetAvailableVehiclesUseCaseFactory(UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    this.module = module;
    this.secondaryDriverRepositoryProvider = secondaryDriverRepositoryProvider;
  }

  @Override
  public GetAvailableVehiclesUseCase get() {
    // Resolving the repository here can cascade into the remote and cache data-source providers
    // behind it.
    return provideGetAvailableVehiclesUseCase(module, secondaryDriverRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetAvailableVehiclesUseCaseFactory create(UseCaseModule module,
      Provider<SecondaryDriverRepository> secondaryDriverRepositoryProvider) {
    return new UseCaseModule_ProvideGetAvailableVehiclesUseCaseFactory(module, secondaryDriverRepositoryProvider);
  }

  public static GetAvailableVehiclesUseCase provideGetAvailableVehiclesUseCase(UseCaseModule instance,
      SecondaryDriverRepository secondaryDriverRepository) {
    GetAvailableVehiclesUseCase useCase = instance.provideGetAvailableVehiclesUseCase(secondaryDriverRepository);
    // Turns a null from the module into an exception.
    Preconditions.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
