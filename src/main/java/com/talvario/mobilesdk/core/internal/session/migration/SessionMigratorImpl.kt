/*
 * Runs the registered session migrations, but only when no session token is stored yet. migrate
 * blocks on the default dispatcher to read the first value of the DAO's session-token flow. If
 * that value is null, it walks the migration list in order and stops at the first one that returns
 * true, so list order sets priority.
 */
package com.talvario.mobilesdk.core.internal.session.migration

import com.talvario.mobilesdk.core.internal.ConnectionManager
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.mobilesdk.core.internal.SessionMigration
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

class SessionMigratorImpl(
    private val migrations: List<SessionMigration>,
    private val dao: SessionTokenDao,
    private val dispatchers: DispatcherProvider
) : ConnectionManager {

    override fun migrate() {
        val exceptionHandler = SessionMigratorExceptionHandler(CoroutineExceptionHandler.Key)
        // Blocks the calling thread until the flow yields its first value or completes; an empty
        // flow also gives null and so triggers migration.
        val session = runBlocking(dispatchers.defaultDispatcher + exceptionHandler) {
            dao.observeSessionToken().firstOrNull()
        }
        if (session == null) {
            // No stored session yet: run the migrations in order until one succeeds.
            for (migration in migrations) {
                if (migration.migrate()) break
            }
        }
    }

    /**
     * Logs any exception passed to it at info level with this class's tag.
     */
    class SessionMigratorExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogFacade.logInfo(TAG, exception.message.toString(), throwable = exception)
        }
    }

    companion object {
        private const val TAG = "SessionMigratorImpl"
    }
}
