package app.disclaimer;

/**
 * {@link Disclaimer} implementation.
 */
public final class DisclaimerImpl implements Disclaimer {
}
