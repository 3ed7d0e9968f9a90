package com.talvario.mobilesdk.core.internal.di.module;

import androidx.appcompat.widget.n;

/**
 * Stateless factory; the three accessors differ only in static versus instance call and declared
 * return type.
 */
public final class ServiceProvider implements factory.Factory {
  @Override
  public final Object get() {
    return provideInstance();
  }

  public static ServiceProvider getInstance() {
    return InstanceHolder.instance();
  }

  public static service.Service provideInstance() {
    service.Service provided = ServiceModule.Defaults.provideService();
    // The service comes from ServiceModule.Defaults and is passed through n.n before it is handed
    // out.
    n.n(provided);
    return provided;
  }

  public final service.Service provide() {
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
