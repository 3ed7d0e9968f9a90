/*
 * Groups the Hilt module pieces for AnnouncementsViewModel: BindsModule maps the concrete class to
 * the ViewModel type, and KeyModule supplies its fully qualified class name as the lookup key.
 */
package com.talvario.drivewell.announcements.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AnnouncementsViewModel_HiltModules {

    public abstract static class BindsModule {
        public abstract ViewModel binds(AnnouncementsViewModel viewModel);

        private BindsModule() {
        }
    }

    public static final class KeyModule {

        public static String provide() {
            return "com.talvario.drivewell.announcements.ui.viewmodel.AnnouncementsViewModel";
        }

        private KeyModule() {
        }
    }

    private AnnouncementsViewModel_HiltModules() {
    }
}
