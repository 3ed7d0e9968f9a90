/*
 * Provider that returns a new DrivingStateHolder on every get, while SingletonHolder keeps one
 * shared factory.
 */
package app.sensor;

import javax.inject.Provider;

public final class StateFactory implements Provider {

  @Override
  public Object get() {
    return new DrivingStateHolder();
  }

  public static final class SingletonHolder {

    public static final StateFactory INSTANCE = new StateFactory();
  }
}
