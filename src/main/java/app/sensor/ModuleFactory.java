/*
 * Dagger factory serving two bindings: kind picks which object get() builds from the same six
 * providers. Each call resolves all six and creates a new instance. The meaning of each slot
 * depends on kind. For example, provider1 is cast to TimeProvider2 when kind is 0 and to
 * NameProvider otherwise.
 */
package app.sensor;

public final class ModuleFactory implements dagger.internal.Factory {
  // 0 builds a ConfigTupleBuilder, anything else a LocationDataFactory
  public final int kind;
  public final javax.inject.Provider provider1;
  public final javax.inject.Provider provider2;
  public final javax.inject.Provider provider3;
  public final javax.inject.Provider provider4;
  public final javax.inject.Provider provider5;
  public final javax.inject.Provider provider6;

  /**
   * kind is the last parameter here, after the six providers.
   */
  public ModuleFactory(javax.inject.Provider provider1, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6, int kind) {
    this.kind = kind;
    this.provider1 = provider1;
    this.provider2 = provider2;
    this.provider3 = provider3;
    this.provider4 = provider4;
    this.provider5 = provider5;
    this.provider6 = provider6;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        {
          Object provider1 = this.provider1.get();
          Object provider2 = this.provider2.get();
          Object provider3 = this.provider3.get();
          Object provider4 = this.provider4.get();
          Object provider5 = this.provider5.get();
          Object provider6 = this.provider6.get();
          // These casts throw ClassCastException if the providers were wired for the other kind.
          return new ConfigTupleBuilder(
            (TimeProvider2) provider1,
            (FilterEngineClock) provider2,
            (NamedPair) provider3,
            (Versioned) provider4,
            (BuildMaster) provider5,
            (CurrentConfigProvider) provider6);
        }
      default:
        {
          Object provider1 = this.provider1.get();
          Object provider2 = this.provider2.get();
          Object provider3 = this.provider3.get();
          Object provider4 = this.provider4.get();
          Object provider5 = this.provider5.get();
          Object provider6 = this.provider6.get();
          // Every kind other than 0, including negative values, lands here.
          return new LocationDataFactory(
            (NameProvider) provider1,
            (CountProvider) provider2,
            (BatteryInfo) provider3,
            (ConnectionChecker) provider4,
            (TimeProvider2) provider5,
            (BuildMaster) provider6);
        }
    }
  }
}
