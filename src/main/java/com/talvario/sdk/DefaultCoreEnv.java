package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.util.Sp;

import java.util.List;

/**
 * The CoreEnv of a running SDK: each getter hands on the shared instance for the application
 * context, the services coming from the SDK component.
 */
public class DefaultCoreEnv implements CoreEnv {
    private final Context context;

    public DefaultCoreEnv(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Configuration getConfiguration() {
        return AppConfiguration.getConfiguration(context);
    }

    @Override
    public InternalConfiguration getInternalConfiguration() {
        return InternalConfiguration.get(context);
    }

    @Override
    public LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(context);
    }

    @Override
    public SharedPreferences getSp() {
        return Sp.get(context);
    }

    @Override
    public SharedPreferences getPersistedSp() {
        return Sp.getPersisted(context);
    }

    @Override
    public UserManager getUserManager() {
        return UserManager.get(context);
    }

    @Override
    public FilterEngineInterface getFilterEngine() {
        return SdkComponentImpl.getInstance().getFilterEngine();
    }

    @Override
    public FilterEngineTimeLogger getFilterEngineTimeLogger() {
        return FilterEngineTimeLogger.INSTANCE;
    }

    @Override
    public DeviceEventsManager getEventsManager() {
        return DeviceEventsManager.getInstance(context);
    }

    @Override
    public TupleWriter getTupleWriter() {
        return SdkComponentImpl.getInstance().getTupleWriter();
    }

    @Override
    public ConnectionManager getConnectionManager() {
        return ConnectionManager.get(context);
    }

    @Override
    public SecretsProvider getSecretsProvider() {
        return SdkComponentImpl.getInstance().getSecretsProvider();
    }

    @Override
    public CircuitBreaker getCircuitBreaker() {
        return CircuitBreaker.get(getInternalConfiguration());
    }

    @Override
    public List<NonStartReasons> getNonStartReasons() {
        return NonStartManager.get(this).getNonStartReasons();
    }
}
