/*
 * Hilt module that supplies app-wide objects: the application context, an SPService, the SDK's
 * Model, and the service and model configurations that go with it. Every provider here is
 * @Singleton in SingletonComponent, so Hilt builds each object once per process and hands the same
 * instance to every injection site. The companion-object providers are static, while the two
 * instance providers need an AppModule instance that Hilt creates.
 */
package com.talvario.drivewell.di

import android.app.Application
import android.content.Context
import com.talvario.drivewell.R
import com.talvario.drivewell.api.SPService
import com.talvario.drivewell.app.DwService
import com.talvario.drivewell.util.DwServiceConfiguration
import com.talvario.drivewell.util.SimpleTelematicsServiceListener
import com.talvario.sdk.AppModel
import com.talvario.sdk.Model
import com.talvario.sdk.types.ModelConfiguration
import com.talvario.sdk.types.ServiceConfiguration
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    @Provides
    @Singleton
    fun provideContext(application: Application): Context {
        return application.applicationContext
    }

    @Provides
    @Singleton
    fun provideSPService(application: Application) = SPService(application)

    companion object {
        @Provides
        @Singleton
        @JvmStatic
        fun provideModel(context: Application): Model {
            return AppModel(context)
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideServiceConfiguration(application: Application): ServiceConfiguration {
            return DwServiceConfiguration(application)
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideModelConfiguration(context: Application): ModelConfiguration {
            val r = context.resources
            // useRelease is true only when the resource string equals "release" exactly; any other
            // value, including one that differs only in case, counts as non-release.
            val useRelease = context.getString(R.string.cmt_release_mode) == "release"
            val modelConfig = ModelConfiguration()
            // setServiceClass returns the same configuration, so the chained call sets the
            // initial-location flag on modelConfig, read from a boolean resource that can differ
            // per build or resource qualifier.
            modelConfig.setServiceClass(DwService::class.java)
                .setSendUsersInitialLocation(r.getBoolean(R.bool.sendUsersInitialLocation))
            // Only non-release builds get the logging service listener
            if (!useRelease) {
                modelConfig.setListener(SimpleTelematicsServiceListener())
            }
            return modelConfig
        }
    }
}
