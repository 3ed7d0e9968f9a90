/*
 * Provider that returns a new UuidGenerator on every get, while SingletonHolder keeps one shared
 * factory.
 */
package app.sensor;

import javax.inject.Provider;

public final class ModelFactory implements Provider {

  @Override
  public Object get() {
    return new UuidGenerator();
  }

  public static final class SingletonHolder {

    public static final ModelFactory INSTANCE = new ModelFactory();
  }
}
