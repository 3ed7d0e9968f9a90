/*
 * Builds TagEnvImpl objects for javax.inject: each get() takes a Context from the stored provider
 * and constructs a new TagEnvImpl, with nothing cached.
 */
package com.talvario.sdk;

import android.content.Context;

import javax.inject.Provider;

public final class TagEnvImpl_Factory implements Provider<TagEnvImpl> {
  private final Provider<Context> contextProvider;

  public TagEnvImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TagEnvImpl_Factory create(Provider<Context> contextProvider) {
    return new TagEnvImpl_Factory(contextProvider);
  }

  /**
   * Lets callers that already have a Context skip the provider.
   */
  public static TagEnvImpl newInstance(Context context) {
    return new TagEnvImpl(context);
  }

  @Override
  public TagEnvImpl get() {
    TagEnvImpl instance = newInstance(contextProvider.get());
    return instance;
  }
}
