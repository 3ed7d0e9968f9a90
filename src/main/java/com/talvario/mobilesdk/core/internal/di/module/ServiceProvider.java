/*
 * Supplies the Json configured by NetworkModule.provideJson. get and provide both go through the
 * static provideInstance, and InstanceHolder keeps one shared factory.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import dagger.internal.Preconditions;

public final class ServiceProvider implements dagger.internal.Factory {
  @Override
  public final Object get() {
    return provideInstance();
  }

  public static ServiceProvider getInstance() {
    return InstanceHolder.instance();
  }

  public static kotlinx.serialization.json.Json provideInstance() {
    kotlinx.serialization.json.Json provided = NetworkModule.INSTANCE.provideJson();
    // Throws rather than handing a null Json to the graph, so a broken module fails at injection
    // time.
    Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }

  public final kotlinx.serialization.json.Json provide() {
    return provideInstance();
  }

  public static final class InstanceHolder {
    private static final ServiceProvider INSTANCE = new ServiceProvider();

    public static ServiceProvider instance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
