package app.sensor;

/** Factory that creates a new {@link NoneLevel} on each call. */
public final class BnFactory implements dagger.internal.Factory {

	/**
	 * Holds the one shared factory instance.
	 */
	public static final class Holder {
		public static final BnFactory instance = new BnFactory();
	}

	/**
	 * Never reuses an instance.
	 */
	@Override
	public final Object get() {
		return new NoneLevel();
	}
}
