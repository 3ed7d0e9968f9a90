/*
 * Supplies a KeyStoreHelper through the raw dagger Factory interface. get, provide and the static
 * provideInstance all end in provideInstance, which first loads the SessionStorageModule object
 * and then builds a new KeyStoreCipher on every call. InstanceHolder holds the one shared factory.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import com.talvario.mobilesdk.core.internal.KeyStoreCipher;
import com.talvario.mobilesdk.core.internal.KeyStoreHelper;
import com.talvario.mobilesdk.core.internal.SessionStorageModule;

public final class ComponentProvider implements dagger.internal.Factory {
  @Override
  public final Object get() {
    return provideInstance();
  }

  public static ComponentProvider getInstance() {
    return InstanceHolder.instance();
  }

  public static KeyStoreHelper provideInstance() {
    // Ensures the module object is initialized
    SessionStorageModule.INSTANCE.getClass();
    return new KeyStoreCipher();
  }

  public final KeyStoreHelper provide() {
    return provideInstance();
  }

  public static final class InstanceHolder {
    private static final ComponentProvider INSTANCE = new ComponentProvider();

    public static ComponentProvider instance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
