/*
 * Supplies a GetAnnouncementUseCase by passing the AnnouncementRepository to a UseCaseModule
 * instance. The repository comes from its Provider at the moment get() runs, so the announcement
 * repository factory is reached only on demand. A null use case from the module is rejected with
 * an exception.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.announcements.domain.repository.AnnouncementRepository;
import com.talvario.drivewell.announcements.domain.usecase.GetAnnouncementUseCase;

import javax.inject.Provider;
public final class UseCaseModule_ProvideGetAnnouncementUseCaseFactory implements Provider<GetAnnouncementUseCase> {
  private final UseCaseModule module;

  private final Provider<AnnouncementRepository> announcementRepositoryProvider;

  public UseCaseModule_ProvideGetAnnouncementUseCaseFactory(UseCaseModule module,
      Provider<AnnouncementRepository> announcementRepositoryProvider) {
    this.module = module;
    this.announcementRepositoryProvider = announcementRepositoryProvider;
  }

  @Override
  public GetAnnouncementUseCase get() {
    // Each call fetches the repository again, and this class holds no cached use case.
    return provideGetAnnouncementUseCase(module, announcementRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetAnnouncementUseCaseFactory create(UseCaseModule module,
      Provider<AnnouncementRepository> announcementRepositoryProvider) {
    return new UseCaseModule_ProvideGetAnnouncementUseCaseFactory(module, announcementRepositoryProvider);
  }

  public static GetAnnouncementUseCase provideGetAnnouncementUseCase(UseCaseModule instance,
      AnnouncementRepository announcementRepository) {
    GetAnnouncementUseCase useCase = instance.provideGetAnnouncementUseCase(announcementRepository);
    // Keeps a null use case from reaching callers.
    Preconditions.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
