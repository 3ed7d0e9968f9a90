package app.sensor;

/**
 * Always reports -1.
 */
public final class NoneLevel implements IntProvider {
    @Override
    public int getValue() {
        return -1;
    }
}
