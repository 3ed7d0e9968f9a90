package com.talvario.drivewell.di;

import android.app.Application;

import androidx.appcompat.widget.n;

import com.talvario.sdk.PassThruRequester;

import inject.Provider;

import app.common.Supplier;

/**
 * Each get() builds a new requester from the Application the supplier returns at that moment.
 */
public final class ApiModule_ProvidePassThruRequesterFactory implements Provider<PassThruRequester> {
  private final Supplier<Application> contextProvider;

  public ApiModule_ProvidePassThruRequesterFactory(Supplier<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApiModule_ProvidePassThruRequesterFactory create(
      Supplier<Application> contextProvider) {
    return new ApiModule_ProvidePassThruRequesterFactory(contextProvider);
  }

  /**
   * Static entry point that builds the requester directly from an Application, without needing a
   * factory instance.
   */
  public static PassThruRequester providePassThruRequester(Application context) {
    PassThruRequester requester = ApiModule.providePassThruRequester(context);
    n.n(requester);
    return requester;
  }

  @Override
  public PassThruRequester get() {
    return providePassThruRequester(contextProvider.get());
  }
}
