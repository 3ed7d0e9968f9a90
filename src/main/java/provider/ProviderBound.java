/*
 * Empty marker interface whose type parameter must extend android.support.v4.media.a_2.
 */
package provider;

public interface ProviderBound<T extends android.support.v4.media.a_2> {}
