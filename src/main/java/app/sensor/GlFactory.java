/*
 * Dagger factory returning a new ModuleRegistry on each get(), with one shared factory kept in
 * Holder.
 */
package app.sensor;

public final class GlFactory implements dagger.internal.Factory {
  @Override
  public final Object get() {
    ModuleRegistry moduleRegistry = new ModuleRegistry();
    return moduleRegistry;
  }

  public static final class Holder {
    public static final GlFactory INSTANCE = new GlFactory();
  }
}
