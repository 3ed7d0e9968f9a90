/*
 * Builds AnnouncementsViewModel instances for Dagger. The two providers are captured at
 * construction, and each get() call pulls a use case and an I/O coroutine context from them and
 * passes both to newInstance. create is the static entry point that wraps the providers, while
 * newInstance builds a view model directly from dependencies that are already resolved.
 */
package com.talvario.drivewell.announcements.ui.viewmodel;

import com.talvario.drivewell.announcements.domain.usecase.GetAnnouncementUseCase;

import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnouncementsViewModel_Factory implements Factory<AnnouncementsViewModel> {
    private final Provider<GetAnnouncementUseCase> getAnnouncementUseCaseProvider;
    private final Provider<CoroutineContext> ioContextProvider;

    public AnnouncementsViewModel_Factory(Provider<GetAnnouncementUseCase> getAnnouncementUseCaseProvider, Provider<CoroutineContext> ioContextProvider) {
        this.getAnnouncementUseCaseProvider = getAnnouncementUseCaseProvider;
        this.ioContextProvider = ioContextProvider;
    }

    public static AnnouncementsViewModel_Factory create(Provider<GetAnnouncementUseCase> getAnnouncementUseCaseProvider, Provider<CoroutineContext> ioContextProvider) {
        return new AnnouncementsViewModel_Factory(getAnnouncementUseCaseProvider, ioContextProvider);
    }

    public static AnnouncementsViewModel newInstance(GetAnnouncementUseCase getAnnouncementUseCase, CoroutineContext coroutineContext) {
        return new AnnouncementsViewModel(getAnnouncementUseCase, coroutineContext);
    }

    @Override
    public AnnouncementsViewModel get() {
        // Dependencies are resolved in argument order: the use case first, then the coroutine
        // context.
        return newInstance(this.getAnnouncementUseCaseProvider.get(), this.ioContextProvider.get());
    }
}
