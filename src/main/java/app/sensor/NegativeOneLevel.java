package app.sensor;

/**
 * Always reports a version code of -1.
 */
public final class NegativeOneLevel implements PackageVersionReader {
    @Override
    public int getVersionCode() {
        return -1;
    }
}
