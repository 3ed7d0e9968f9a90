package com.talvario.drivewell.announcements.ui.viewmodel;

import com.talvario.drivewell.announcements.domain.usecase.GetAnnouncementUseCase;

import kotlin.coroutines.CoroutineContext;

import wk.c_2;

import app.common.a_2;

public final class AnnouncementsViewModel_Factory implements c_2<AnnouncementsViewModel> {
    private final a_2<GetAnnouncementUseCase> getAnnouncementUseCaseProvider;
    private final a_2<CoroutineContext> ioContextProvider;

    /**
     * Both providers are stored unresolved, so nothing is created until get is called.
     */
    public AnnouncementsViewModel_Factory(a_2<GetAnnouncementUseCase> getAnnouncementUseCaseProvider, a_2<CoroutineContext> ioContextProvider) {
        this.getAnnouncementUseCaseProvider = getAnnouncementUseCaseProvider;
        this.ioContextProvider = ioContextProvider;
    }

    public static AnnouncementsViewModel_Factory create(a_2<GetAnnouncementUseCase> getAnnouncementUseCaseProvider, a_2<CoroutineContext> ioContextProvider) {
        return new AnnouncementsViewModel_Factory(getAnnouncementUseCaseProvider, ioContextProvider);
    }

    public static AnnouncementsViewModel newInstance(GetAnnouncementUseCase getAnnouncementUseCase, CoroutineContext coroutineContext) {
        return new AnnouncementsViewModel(getAnnouncementUseCase, coroutineContext);
    }

    @Override
    public AnnouncementsViewModel get() {
        return newInstance(this.getAnnouncementUseCaseProvider.get(), this.ioContextProvider.get());
    }
}
