/*
 * Builds domain use cases from repositories. Six secondary-driver and vehicle use cases each take
 * SecondaryDriverRepository, and the announcement use case takes AnnouncementRepository. No
 * provider is scoped, so each injection builds a new use case and, through RepositoryModule, a new
 * repository with its own cache data source.
 */
package com.talvario.drivewell.di

import com.talvario.drivewell.announcements.domain.repository.AnnouncementRepository
import com.talvario.drivewell.announcements.domain.usecase.GetAnnouncementUseCase
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.DeleteDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.EditAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriversUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.SaveAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.vehicle.GetAvailableVehiclesUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class UseCaseModule {

    /**
     * Dagger matches providers by return type, not by method name, so a provider can be renamed
     * without changing what gets injected.
     */
    @Provides
    fun provideGetAdditionalDriversUseCaseUseCase(secondaryDriverRepository: SecondaryDriverRepository): GetAdditionalDriversUseCase {
        return GetAdditionalDriversUseCase(secondaryDriverRepository)
    }

    @Provides
    fun provideDeleteDriverUseCaseUseCase(secondaryDriverRepository: SecondaryDriverRepository): DeleteDriverUseCase {
        return DeleteDriverUseCase(secondaryDriverRepository)
    }

    @Provides
    fun provideEditAdditionalDriverUseCaseUseCase(secondaryDriverRepository: SecondaryDriverRepository): EditAdditionalDriverUseCase {
        return EditAdditionalDriverUseCase(secondaryDriverRepository)
    }

    @Provides
    fun provideSaveAdditionalDriverUseCaseUseCase(secondaryDriverRepository: SecondaryDriverRepository): SaveAdditionalDriverUseCase {
        return SaveAdditionalDriverUseCase(secondaryDriverRepository)
    }

    /**
     * GetAdditionalDriverUseCase and GetAdditionalDriversUseCase are distinct types, so each has
     * its own binding.
     */
    @Provides
    fun provideGetAdditionalDriverUseCaseUseCase(secondaryDriverRepository: SecondaryDriverRepository): GetAdditionalDriverUseCase {
        return GetAdditionalDriverUseCase(secondaryDriverRepository)
    }

    // Vehicles
    @Provides
    fun provideGetAvailableVehiclesUseCase(secondaryDriverRepository: SecondaryDriverRepository): GetAvailableVehiclesUseCase {
        // The vehicles use case reads through the same secondary-driver repository interface as
        // the driver use cases.
        return GetAvailableVehiclesUseCase(secondaryDriverRepository)
    }

    @Provides
    fun provideGetAnnouncementUseCase(announcementRepository: AnnouncementRepository): GetAnnouncementUseCase {
        // This is the only use case here that depends on AnnouncementRepository.
        return GetAnnouncementUseCase(announcementRepository)
    }
}
