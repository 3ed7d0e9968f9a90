/*
 * Dagger factory that builds a SessionActivatorHelper from an AnalyticsSender. get() pulls the
 * sender from the injected provider and hands it to newInstance, while create and newInstance let
 * generated component code build the factory or the helper directly.
 */
package com.talvario.sdk.internal.auth;

import com.talvario.mobilesdk.core.internal.AnalyticsSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionActivatorHelper_Factory implements Factory<SessionActivatorHelper> {
  private final Provider<AnalyticsSender> sessionActivatorProvider;

  public SessionActivatorHelper_Factory(Provider<AnalyticsSender> sessionActivatorProvider) {
    this.sessionActivatorProvider = sessionActivatorProvider;
  }

  public static SessionActivatorHelper_Factory create(
      Provider<AnalyticsSender> sessionActivatorProvider) {
    return new SessionActivatorHelper_Factory(sessionActivatorProvider);
  }

  public static SessionActivatorHelper newInstance(AnalyticsSender sessionActivator) {
    return new SessionActivatorHelper(sessionActivator);
  }

  @Override
  public SessionActivatorHelper get() {
    // Builds a new helper on every call, because this factory caches no instance.
    return newInstance(sessionActivatorProvider.get());
  }
}
