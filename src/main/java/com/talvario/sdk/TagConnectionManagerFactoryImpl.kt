/*
 * Builds TagConnectionManager instances that share the dependencies held by the factory, adding
 * the listener and synchronous access passed to create.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.tag.TagMuleManager

internal class TagConnectionManagerFactoryImpl(
    private val coreEnv: CoreEnv,
    private val tagEnv: TagEnv,
    private val tagStatusManager: TagStatusManager,
    private val tagDb: TagDb,
    private val tagMuleManager: TagMuleManager,
    private val impactManagerObservable: GateController
) : TagConnectionManagerFactory {
    override fun create(tagConnectionListener: TagConnectionListener,
                        tagSynchronousAccess: TagSynchronousAccess): TagConnectionManager {
        // A new manager is built on each call, and impactManagerObservable is passed as its
        // GateController argument.
        return TagConnectionManager(coreEnv, tagEnv, tagConnectionListener, tagStatusManager, tagDb, tagMuleManager, tagSynchronousAccess,
            impactManagerObservable)
    }
}
