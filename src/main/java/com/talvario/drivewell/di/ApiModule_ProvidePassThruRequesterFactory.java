/*
 * Supplies a PassThruRequester to Dagger. Each get() reads the Application from the provider and
 * constructs a new requester through ApiModule.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import com.talvario.sdk.PassThruRequester;

import javax.inject.Provider;
public final class ApiModule_ProvidePassThruRequesterFactory implements Provider<PassThruRequester> {
  /**
   * This provider is queried on every get() rather than at construction, so the Application is
   * resolved lazily.
   */
  private final Provider<Application> contextProvider;

  public ApiModule_ProvidePassThruRequesterFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApiModule_ProvidePassThruRequesterFactory create(
      Provider<Application> contextProvider) {
    return new ApiModule_ProvidePassThruRequesterFactory(contextProvider);
  }

  public static PassThruRequester providePassThruRequester(Application context) {
    PassThruRequester requester = ApiModule.providePassThruRequester(context);
    // A null result from the module fails here with NullPointerException.
    Preconditions.checkNotNullFromProvides(requester);
    return requester;
  }

  @Override
  public PassThruRequester get() {
    return providePassThruRequester(contextProvider.get());
  }
}
