/*
 * Dagger factory that supplies the AnnouncementsViewModel key string from KeyModule.provide and
 * checks that it is non-null before returning it. The factory holds no state, so every create()
 * call returns the one instance kept in InstanceHolder, which is built when create() first touches
 * that holder class.
 */
package com.talvario.drivewell.announcements.ui.viewmodel;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {

    public static final class InstanceHolder {
        private static final AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        String provide = AnnouncementsViewModel_HiltModules.KeyModule.provide();
        Preconditions.checkNotNullFromProvides(provide);
        return provide;
    }

    @Override
    public String get() {
        return provide();
    }
}
