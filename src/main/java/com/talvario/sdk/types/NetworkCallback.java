package com.talvario.sdk.types;

/**
 * A QueuedNetworkCallback that only needs the reply.
 */
public abstract class NetworkCallback<T> implements QueuedNetworkCallback<T> {
}
