package com.talvario.sdk;

/**
 * Makes the connection manager for a listener and its synchronous tag access.
 */
public interface TagConnectionManagerFactory {
    TagConnectionManager create(TagConnectionListener tagConnectionListener, TagSynchronousAccess tagSynchronousAccess);
}
