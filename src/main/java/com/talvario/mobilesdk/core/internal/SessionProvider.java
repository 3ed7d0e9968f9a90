/*
 * Declares three abstract methods, each taking an implementation and returning the type it is
 * exposed as: SessionActivatorImpl as AnalyticsSender, SessionManagerImpl as SessionRepository and
 * SessionTokenRepositoryImpl as SessionTokenRepository.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.session.SessionActivatorImpl;
import com.talvario.mobilesdk.core.internal.session.SessionManagerImpl;

public abstract class SessionProvider {
    public abstract AnalyticsSender provideSessionManager(SessionActivatorImpl sessionActivatorImpl);

    public abstract SessionRepository provideSessionState(SessionManagerImpl sessionManagerImpl);

    public abstract SessionTokenRepository provideSessionRepository(SessionTokenRepositoryImpl sessionTokenRepositoryImpl);
}
