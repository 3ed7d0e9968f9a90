/*
 * Stand-in for the bug-report library's InstabugStateEventBus (not served): the library's state
 * changes, to whoever subscribes.
 */
package com.instabug.library.core.eventbus;

import com.instabug.library.InstabugState;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public final class InstabugStateEventBus {
    private static InstabugStateEventBus instance;
    private final PublishSubject<InstabugState> subject = PublishSubject.create();

    public static synchronized InstabugStateEventBus getInstance() {
        if (instance == null) {
            instance = new InstabugStateEventBus();
        }
        return instance;
    }

    public Observable<InstabugState> getEventObservable() {
        return subject;
    }

    public void post(InstabugState state) {
        subject.onNext(state);
    }
}
