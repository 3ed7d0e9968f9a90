package app.sensor;

/**
 * Factory that creates a new {@link CollectorRegistry} on each call.
 */
public final class DlFactory implements dagger.internal.Factory {
	/**
	 * Holds the one shared factory instance.
	 */
	public static final class Holder {
		public static final DlFactory instance = new DlFactory();
	}

	/**
	 * Returns a new registry on every call.
	 */
	@Override
	public final Object get() {
		return new CollectorRegistry();
	}
}
