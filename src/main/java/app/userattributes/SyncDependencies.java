/*
 * Holds the repository and the request config that the sync functions share; both are fixed when
 * the object is built.
 */
package app.userattributes;

public final class SyncDependencies {
    public final UserAttributesRepository repository;
    public final SyncRequestConfig requestConfig;

    public SyncDependencies(UserAttributesRepository userAttributesRepository, SyncRequestConfig syncRequestConfig) {
        this.repository = userAttributesRepository;
        this.requestConfig = syncRequestConfig;
    }
}
