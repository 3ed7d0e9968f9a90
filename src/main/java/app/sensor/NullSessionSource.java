/*
 * SnapshotSource whose getSnapshot always returns null, so callers receive no ProcessExitDetail.
 */
package app.sensor;

public final class NullSessionSource implements SnapshotSource {
  public NullSessionSource() {}

  @Override
  public final ProcessExitDetail getSnapshot() {
    return null;
  }
}
