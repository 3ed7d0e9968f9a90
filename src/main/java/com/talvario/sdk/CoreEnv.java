package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

/**
 * What the SDK's managers reach through one object: the context, the configurations, the
 * preferences and the shared services.
 */
public interface CoreEnv {
    Context getContext();

    Configuration getConfiguration();

    InternalConfiguration getInternalConfiguration();

    LocalBroadcastManager getLocalBroadcastManager();

    SharedPreferences getSp();

    SharedPreferences getPersistedSp();

    UserManager getUserManager();

    FilterEngineInterface getFilterEngine();

    FilterEngineTimeLogger getFilterEngineTimeLogger();

    DeviceEventsManager getEventsManager();

    TupleWriter getTupleWriter();

    ConnectionManager getConnectionManager();

    SecretsProvider getSecretsProvider();

    CircuitBreaker getCircuitBreaker();

    /** Why drives cannot be recorded now; empty when they can. */
    List<NonStartReasons> getNonStartReasons();
}
