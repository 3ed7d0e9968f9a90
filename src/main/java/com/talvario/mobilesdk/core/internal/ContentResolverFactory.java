package com.talvario.mobilesdk.core.internal;

import android.content.ContentResolver;
import android.content.Context;
import javax.inject.Provider;

/**
 * Hands out the application's content resolver.
 */
public final class ContentResolverFactory implements Provider<ContentResolver> {
    private final Provider<Context> contextProvider;

    public ContentResolverFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final ContentResolver get() {
        return provideContentResolver(this.contextProvider.get());
    }

    public static ContentResolver provideContentResolver(Context context) {
        return AppPackageInfo.INSTANCE.resolveContentResolver(context);
    }
}
