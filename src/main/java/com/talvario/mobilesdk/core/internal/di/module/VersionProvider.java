/*
 * Supplies the SDK version as a String. Every accessor goes through provideInstance, which loads
 * the AppPackageInfo object and returns a literal fixed in code, with one shared factory held by
 * InstanceHolder.
 */
package com.talvario.mobilesdk.core.internal.di.module;

public final class VersionProvider implements dagger.internal.Factory {
  @Override
  public final Object get() {
    return provideInstance();
  }

  public static VersionProvider getInstance() {
    return InstanceHolder.instance();
  }

  public static String provideInstance() {
    // Ensures the module object is initialized
    com.talvario.mobilesdk.core.internal.AppPackageInfo.INSTANCE.getClass();
    // The reported version comes only from this literal, so changing it means editing this line.
    return "6.5.0";
  }

  public final String provide() {
    return provideInstance();
  }

  public static final class InstanceHolder {
    private static final VersionProvider INSTANCE = new VersionProvider();

    public static VersionProvider instance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
