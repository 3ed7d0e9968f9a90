/*
 * Dagger factory returning a new FilterEngineProvider on every get(), with one shared factory kept
 * in Holder.
 */
package app.sensor;

public final class FilterEngineFactory implements dagger.internal.Factory {
  @Override
  public final Object get() {
    return new FilterEngineProvider();
  }

  public static final class Holder {
    public static final FilterEngineFactory INSTANCE = new FilterEngineFactory();
  }
}
