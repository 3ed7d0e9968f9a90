/*
 * Supplies ApiLogFactory objects through a dagger Factory. The get, createNew and static create
 * methods each build a new factory on every call, while getInstance hands out one shared
 * ApiLogProvider kept in a nested holder class.
 */
package com.talvario.mobilesdk.core.internal.apilog;

import com.talvario.mobilesdk.core.internal.ApiLogFactory;

public final class ApiLogProvider implements dagger.internal.Factory {

    public static final class ApiLogProviderHolder {
        /**
         * The JVM creates this when the holder class is first initialized, which happens on the
         * first getInstance call.
         */
        private static final ApiLogProvider INSTANCE = new ApiLogProvider();

        public static ApiLogProvider getInstance() {
            return INSTANCE;
        }

        private ApiLogProviderHolder() {}
    }

    public static ApiLogProvider getInstance() {
        return ApiLogProviderHolder.getInstance();
    }

    public static ApiLogFactory create() {
        return new ApiLogFactory();
    }

    @Override
    public Object get() {
        return createNew();
    }

    public ApiLogFactory createNew() {
        return new ApiLogFactory();
    }
}
