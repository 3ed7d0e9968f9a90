/*
 * Builds SecondaryDriverViewModel instances for Dagger. The constructor stores one Provider per
 * dependency, and each get pulls a value from every provider and passes them to newInstance, which
 * calls the view model constructor. create is the static way to build the factory, and newInstance
 * can also be called directly with ready-made dependencies. Nothing is cached here, so every get
 * returns a new view model; whether the dependencies are shared depends on how their providers are
 * bound.
 */
package com.talvario.drivewell.secondary_driver.ui.viewmodel;

import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.DeleteDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.EditAdditionalDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriversUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.SaveAdditionalDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.vehicle.GetAvailableVehiclesUseCase;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

import javax.inject.Provider;

public final class SecondaryDriverViewModel_Factory implements Provider<SecondaryDriverViewModel> {
  private final Provider<SaveAdditionalDriverUseCase> saveAdditionalDriverUseCaseProvider;

  private final Provider<GetAvailableVehiclesUseCase> getAvailableVehiclesUseCaseProvider;

  private final Provider<GetAdditionalDriversUseCase> getAdditionalDriversUseCaseProvider;

  private final Provider<GetAdditionalDriverUseCase> getAdditionalDriverUseCaseProvider;

  private final Provider<EditAdditionalDriverUseCase> editAdditionalDriverUseCaseProvider;

  private final Provider<DeleteDriverUseCase> deleteDriverUseCaseProvider;

  /**
   * Supplies the CoroutineContext that the view model receives as its ioContext argument.
   */
  private final Provider<CoroutineContext> ioContextProvider;

  private final Provider<SPService> sharePreferenceServiceProvider;

  public SecondaryDriverViewModel_Factory(
      Provider<SaveAdditionalDriverUseCase> saveAdditionalDriverUseCaseProvider,
      Provider<GetAvailableVehiclesUseCase> getAvailableVehiclesUseCaseProvider,
      Provider<GetAdditionalDriversUseCase> getAdditionalDriversUseCaseProvider,
      Provider<GetAdditionalDriverUseCase> getAdditionalDriverUseCaseProvider,
      Provider<EditAdditionalDriverUseCase> editAdditionalDriverUseCaseProvider,
      Provider<DeleteDriverUseCase> deleteDriverUseCaseProvider,
      Provider<CoroutineContext> ioContextProvider,
      Provider<SPService> sharePreferenceServiceProvider) {
    // Providers are stored as given, with no null checks, so a missing provider only fails when
    // get runs.
    this.saveAdditionalDriverUseCaseProvider = saveAdditionalDriverUseCaseProvider;
    this.getAvailableVehiclesUseCaseProvider = getAvailableVehiclesUseCaseProvider;
    this.getAdditionalDriversUseCaseProvider = getAdditionalDriversUseCaseProvider;
    this.getAdditionalDriverUseCaseProvider = getAdditionalDriverUseCaseProvider;
    this.editAdditionalDriverUseCaseProvider = editAdditionalDriverUseCaseProvider;
    this.deleteDriverUseCaseProvider = deleteDriverUseCaseProvider;
    this.ioContextProvider = ioContextProvider;
    this.sharePreferenceServiceProvider = sharePreferenceServiceProvider;
  }

  @Override
  public SecondaryDriverViewModel get() {
    // Providers are queried at call time, in the order of the constructor parameters, so a
    // dependency is only resolved when a view model is actually requested.
    return newInstance(saveAdditionalDriverUseCaseProvider.get(), getAvailableVehiclesUseCaseProvider.get(), getAdditionalDriversUseCaseProvider.get(), getAdditionalDriverUseCaseProvider.get(), editAdditionalDriverUseCaseProvider.get(), deleteDriverUseCaseProvider.get(), ioContextProvider.get(), sharePreferenceServiceProvider.get());
  }

  public static SecondaryDriverViewModel_Factory create(
      Provider<SaveAdditionalDriverUseCase> saveAdditionalDriverUseCaseProvider,
      Provider<GetAvailableVehiclesUseCase> getAvailableVehiclesUseCaseProvider,
      Provider<GetAdditionalDriversUseCase> getAdditionalDriversUseCaseProvider,
      Provider<GetAdditionalDriverUseCase> getAdditionalDriverUseCaseProvider,
      Provider<EditAdditionalDriverUseCase> editAdditionalDriverUseCaseProvider,
      Provider<DeleteDriverUseCase> deleteDriverUseCaseProvider,
      Provider<CoroutineContext> ioContextProvider,
      Provider<SPService> sharePreferenceServiceProvider) {
    // Only forwards to the constructor; no provider is queried until get is called.
    return new SecondaryDriverViewModel_Factory(saveAdditionalDriverUseCaseProvider, getAvailableVehiclesUseCaseProvider, getAdditionalDriversUseCaseProvider, getAdditionalDriverUseCaseProvider, editAdditionalDriverUseCaseProvider, deleteDriverUseCaseProvider, ioContextProvider, sharePreferenceServiceProvider);
  }

  public static SecondaryDriverViewModel newInstance(
      SaveAdditionalDriverUseCase saveAdditionalDriverUseCase,
      GetAvailableVehiclesUseCase getAvailableVehiclesUseCase,
      GetAdditionalDriversUseCase getAdditionalDriversUseCase,
      GetAdditionalDriverUseCase getAdditionalDriverUseCase,
      EditAdditionalDriverUseCase editAdditionalDriverUseCase,
      DeleteDriverUseCase deleteDriverUseCase, CoroutineContext ioContext,
      SPService sharePreferenceService) {
    // Arguments go straight to the view model constructor in the same order, and each one is
    // distinct in type, so a reordering would not compile.
    return new SecondaryDriverViewModel(saveAdditionalDriverUseCase, getAvailableVehiclesUseCase, getAdditionalDriversUseCase, getAdditionalDriverUseCase, editAdditionalDriverUseCase, deleteDriverUseCase, ioContext, sharePreferenceService);
  }
}
