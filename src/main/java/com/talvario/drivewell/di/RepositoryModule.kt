/*
 * Binds repository interfaces to their implementations. SecondaryDriverRepositoryImpl combines a
 * remote data source bound elsewhere with the cache source from CacheDataModule, while
 * AnnouncementRepositoryImpl takes no dependencies.
 */
package com.talvario.drivewell.di

import com.talvario.drivewell.announcements.data.repository.AnnouncementRepositoryImpl
import com.talvario.drivewell.announcements.domain.repository.AnnouncementRepository
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverCacheDataSource
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRemoteDataSource
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRepositoryImpl
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
class RepositoryModule {
    // Secondary Driver
    @Provides
    fun provideSecondaryDriverRepository(
        secondaryDriverRemoteDataSource: SecondaryDriverRemoteDataSource,
        secondaryDriverCacheDataSource: SecondaryDriverCacheDataSource
    ): SecondaryDriverRepository {
        // Neither this provider nor the cache provider is scoped, so every repository built here
        // receives its own new cache data source.
        return SecondaryDriverRepositoryImpl(secondaryDriverRemoteDataSource, secondaryDriverCacheDataSource)
    }

    // Announcements
    @Provides
    fun provideAnnouncementRepository(): AnnouncementRepository {
        return AnnouncementRepositoryImpl()
    }
}
