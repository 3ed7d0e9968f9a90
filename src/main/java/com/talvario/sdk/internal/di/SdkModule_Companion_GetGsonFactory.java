/*
 * Supplies the Gson instance from SdkModule.Companion.getGson and null-checks each result. A
 * single stateless factory object is shared through the nested holder.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class SdkModule_Companion_GetGsonFactory implements Provider<Gson> {

    public static final class GsonAdapter {
        /**
         * Created when GsonAdapter is first loaded, so create() hands back this one object on
         * every call.
         */
        private static final SdkModule_Companion_GetGsonFactory INSTANCE = new SdkModule_Companion_GetGsonFactory();

        public static SdkModule_Companion_GetGsonFactory getInstance() {
            return INSTANCE;
        }
    }

    public static SdkModule_Companion_GetGsonFactory create() {
        return GsonAdapter.getInstance();
    }

    public static Gson getGson() {
        Gson gson = SdkModule.Companion.getGson();
        Preconditions.checkNotNullFromProvides(gson);
        return gson;
    }

    @Override
    public Gson get() {
        return getGson();
    }
}
