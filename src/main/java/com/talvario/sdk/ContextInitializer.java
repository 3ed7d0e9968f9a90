package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.util.Sp;

/**
 * Binds the context-wide singletons to the application context, so their no-argument getters
 * work from any later caller (workers, receivers) in this process.
 */
public final class ContextInitializer {

    private ContextInitializer() {
    }

    public static void init(Context context) {
        Sp.get(context);
        AppConfiguration.getConfiguration(context);
        InternalConfiguration.get(context);
    }
}
