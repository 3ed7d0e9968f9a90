/*
 * Binds the secondary-driver cache data source interface to its implementation for the whole app.
 */
package com.talvario.drivewell.di

import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverCacheDataSource
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverCacheDataSourceImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class CacheDataModule {
    /**
     * This provider is unscoped, so each injection gets a fresh SecondaryDriverCacheDataSourceImpl
     * and nothing it caches is shared between consumers.
     */
    @Provides
    fun provideSecondaryDriverCacheDataSource(): SecondaryDriverCacheDataSource {
        return SecondaryDriverCacheDataSourceImpl()
    }
}
