/*
 * Hands out the AnnouncementRepository that a RepositoryModule instance creates, as a Provider
 * other factories can depend on. The module object, fixed at construction, is the only state. Each
 * get() calls its instance method again and fails rather than return null.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.announcements.domain.repository.AnnouncementRepository;

import javax.inject.Provider;
public final class RepositoryModule_ProvideAnnouncementRepositoryFactory implements Provider<AnnouncementRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideAnnouncementRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AnnouncementRepository get() {
    return provideAnnouncementRepository(module);
  }

  public static RepositoryModule_ProvideAnnouncementRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideAnnouncementRepositoryFactory(module);
  }

  public static AnnouncementRepository provideAnnouncementRepository(RepositoryModule instance) {
    // Unlike the secondary-driver repository, this one takes no arguments here, so only the module
    // instance is needed.
    AnnouncementRepository repository = instance.provideAnnouncementRepository();
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
