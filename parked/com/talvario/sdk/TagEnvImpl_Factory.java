package com.talvario.sdk;

import android.content.Context;

import screenshot.Provider;
import app.common.Supplier;

/**
 * Builds a new TagEnvImpl on every get call, reading the context from the supplier each time.
 */
public final class TagEnvImpl_Factory implements Provider<TagEnvImpl> {
  private final Supplier<Context> contextProvider;

  public TagEnvImpl_Factory(Supplier<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TagEnvImpl_Factory create(Supplier<Context> contextProvider) {
    return new TagEnvImpl_Factory(contextProvider);
  }

  public static TagEnvImpl newInstance(Context context) {
    return new TagEnvImpl(context);
  }

  @Override
  public TagEnvImpl get() {
    TagEnvImpl instance = newInstance(contextProvider.get());
    return instance;
  }
}
