/*
 * Empty generic marker interface with no methods and no bound on T.
 */
package provider;

public interface ProviderTag<T> {}
