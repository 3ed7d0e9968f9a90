/*
 * Stand-in for the bug-report library's SessionStateEventBus (not served): the host app's session
 * starting and finishing, to whoever subscribes.
 */
package com.instabug.library.core.eventbus;

import com.instabug.library.model.session.SessionState;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public final class SessionStateEventBus {
    private static SessionStateEventBus instance;
    private final PublishSubject<SessionState> subject = PublishSubject.create();

    public static synchronized SessionStateEventBus getInstance() {
        if (instance == null) {
            instance = new SessionStateEventBus();
        }
        return instance;
    }

    public Disposable subscribe(Consumer<? super SessionState> consumer) {
        return subject.subscribe(consumer);
    }

    public void post(SessionState state) {
        subject.onNext(state);
    }
}
