/*
 * Declares how the core SDK's shared services, HTTP client, configuration and Android context are
 * obtained. A nested Factory builds a component from a configuration and a Context. Three
 * accessors carry @RetainedDependency.
 */
package com.talvario.mobilesdk.core.internal.di;

import android.content.Context;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.internal.AnalyticsSender;
import com.talvario.mobilesdk.core.internal.ApiLogFactory;
import com.talvario.mobilesdk.core.internal.ConnectionManager;
import com.talvario.mobilesdk.core.internal.EventSource2;
import com.talvario.mobilesdk.core.internal.KeyValueStore;
import com.talvario.mobilesdk.core.internal.RetainedDependency;
import com.talvario.mobilesdk.core.internal.TickerSource;

import okhttp3.OkHttpClient;

public interface CoreComponent {

    /**
     * Entry point for building a component. Callers hand over the SDK configuration and a Context,
     * and every accessor below is served from the returned object.
     */
    interface Factory {
        CoreComponent create(CmtCoreConfiguration cmtCoreConfiguration, Context context);
    }

    @RetainedDependency
    AnalyticsSender getRequestFactory();

    TickerSource getLocationRepository();

    KeyValueStore getLocalStore();

    ConnectionManager getConnectionManager();

    EventSource2 getProfileStore();

    ApiLogFactory getReceiverRegistry();

    @RetainedDependency
    AuthenticationManager getAuthenticationManager();

    @RetainedDependency
    AppInfoManager getAppInfoManager();

    Context getContext();

    CmtCoreConfiguration getConfiguration();

    OkHttpClient getOkHttpClient();

}
