package com.talvario.drivewell.secondary_driver.ui.viewmodel;

import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.DeleteDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.EditAdditionalDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriversUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.SaveAdditionalDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.vehicle.GetAvailableVehiclesUseCase;

import app.common.Supplier;

import kotlin.coroutines.CoroutineContext;

import providers.Provider;

/**
 * Holds one supplier per constructor argument of SecondaryDriverViewModel and resolves them only
 * when get() is called, so each call builds a new view model from whatever the suppliers return at
 * that moment.
 */
public final class SecondaryDriverViewModel_Factory implements Provider<SecondaryDriverViewModel> {
  private final Supplier<SaveAdditionalDriverUseCase> saveAdditionalDriverUseCaseProvider;

  private final Supplier<GetAvailableVehiclesUseCase> getAvailableVehiclesUseCaseProvider;

  private final Supplier<GetAdditionalDriversUseCase> getAdditionalDriversUseCaseProvider;

  private final Supplier<GetAdditionalDriverUseCase> getAdditionalDriverUseCaseProvider;

  private final Supplier<EditAdditionalDriverUseCase> editAdditionalDriverUseCaseProvider;

  private final Supplier<DeleteDriverUseCase> deleteDriverUseCaseProvider;

  private final Supplier<CoroutineContext> ioContextProvider;

  private final Supplier<SPService> sharePreferenceServiceProvider;

  public SecondaryDriverViewModel_Factory(
      Supplier<SaveAdditionalDriverUseCase> saveAdditionalDriverUseCaseProvider,
      Supplier<GetAvailableVehiclesUseCase> getAvailableVehiclesUseCaseProvider,
      Supplier<GetAdditionalDriversUseCase> getAdditionalDriversUseCaseProvider,
      Supplier<GetAdditionalDriverUseCase> getAdditionalDriverUseCaseProvider,
      Supplier<EditAdditionalDriverUseCase> editAdditionalDriverUseCaseProvider,
      Supplier<DeleteDriverUseCase> deleteDriverUseCaseProvider,
      Supplier<CoroutineContext> ioContextProvider,
      Supplier<SPService> sharePreferenceServiceProvider) {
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
    // Argument order must match the view model constructor exactly; several parameters are use
    // cases of distinct types, but reordering the suppliers here would not compile only if their
    // types differ, so keep this list aligned with newInstance.
    return newInstance(saveAdditionalDriverUseCaseProvider.get(), getAvailableVehiclesUseCaseProvider.get(), getAdditionalDriversUseCaseProvider.get(), getAdditionalDriverUseCaseProvider.get(), editAdditionalDriverUseCaseProvider.get(), deleteDriverUseCaseProvider.get(), ioContextProvider.get(), sharePreferenceServiceProvider.get());
  }

  /**
   * Static entry point that only stores the suppliers; nothing is resolved until get().
   */
  public static SecondaryDriverViewModel_Factory create(
      Supplier<SaveAdditionalDriverUseCase> saveAdditionalDriverUseCaseProvider,
      Supplier<GetAvailableVehiclesUseCase> getAvailableVehiclesUseCaseProvider,
      Supplier<GetAdditionalDriversUseCase> getAdditionalDriversUseCaseProvider,
      Supplier<GetAdditionalDriverUseCase> getAdditionalDriverUseCaseProvider,
      Supplier<EditAdditionalDriverUseCase> editAdditionalDriverUseCaseProvider,
      Supplier<DeleteDriverUseCase> deleteDriverUseCaseProvider,
      Supplier<CoroutineContext> ioContextProvider,
      Supplier<SPService> sharePreferenceServiceProvider) {
    return new SecondaryDriverViewModel_Factory(saveAdditionalDriverUseCaseProvider, getAvailableVehiclesUseCaseProvider, getAdditionalDriversUseCaseProvider, getAdditionalDriverUseCaseProvider, editAdditionalDriverUseCaseProvider, deleteDriverUseCaseProvider, ioContextProvider, sharePreferenceServiceProvider);
  }

  /**
   * Builds the view model directly from ready instances, bypassing the suppliers; get() delegates
   * here.
   */
  public static SecondaryDriverViewModel newInstance(
      SaveAdditionalDriverUseCase saveAdditionalDriverUseCase,
      GetAvailableVehiclesUseCase getAvailableVehiclesUseCase,
      GetAdditionalDriversUseCase getAdditionalDriversUseCase,
      GetAdditionalDriverUseCase getAdditionalDriverUseCase,
      EditAdditionalDriverUseCase editAdditionalDriverUseCase,
      DeleteDriverUseCase deleteDriverUseCase, CoroutineContext ioContext,
      SPService sharePreferenceService) {
    return new SecondaryDriverViewModel(saveAdditionalDriverUseCase, getAvailableVehiclesUseCase, getAdditionalDriversUseCase, getAdditionalDriverUseCase, editAdditionalDriverUseCase, deleteDriverUseCase, ioContext, sharePreferenceService);
  }
}
