package app.sensor;

/**
 * Subclasses may pass any value; it has no effect.
 */
public abstract class BaseAdapter2 extends AbstractSensorCollector {
  // the argument is ignored; the base always gets 0
  public BaseAdapter2(int i) {
    super(0);
  }
}
