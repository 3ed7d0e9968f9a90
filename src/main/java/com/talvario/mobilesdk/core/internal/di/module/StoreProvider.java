/*
 * Supplies a DigestProvider backed by Sha256DigestProvider. get and provide delegate to
 * provideInstance, which loads the CoroutineModule companion and returns a new digest provider on
 * each call. InstanceHolder keeps the single factory object.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import com.talvario.mobilesdk.core.internal.DigestProvider;
import com.talvario.mobilesdk.core.internal.Sha256DigestProvider;

public final class StoreProvider implements dagger.internal.Factory {
  @Override
  public final Object get() {
    return provideInstance();
  }

  public static StoreProvider getInstance() {
    return InstanceHolder.instance();
  }

  public static DigestProvider provideInstance() {
    // Ensures the companion object is initialized
    CoroutineModule.Companion.getClass();
    return new Sha256DigestProvider();
  }

  public final DigestProvider provide() {
    return provideInstance();
  }

  public static final class InstanceHolder {
    private static final StoreProvider INSTANCE = new StoreProvider();

    public static StoreProvider instance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
