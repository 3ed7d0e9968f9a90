/*
 * Stand-in for the bug-report library's CurrentActivityLifeCycleEventBus (not served): the host
 * app's activity lifecycle, to whoever subscribes.
 */
package com.instabug.library.core.eventbus;

import com.instabug.library.tracking.ActivityLifeCycleEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public final class CurrentActivityLifeCycleEventBus {
    private static CurrentActivityLifeCycleEventBus instance;
    private final PublishSubject<ActivityLifeCycleEvent> subject = PublishSubject.create();

    public static synchronized CurrentActivityLifeCycleEventBus getInstance() {
        if (instance == null) {
            instance = new CurrentActivityLifeCycleEventBus();
        }
        return instance;
    }

    public Disposable subscribe(Consumer<? super ActivityLifeCycleEvent> consumer) {
        return subject.subscribe(consumer);
    }

    public void post(ActivityLifeCycleEvent event) {
        subject.onNext(event);
    }
}
