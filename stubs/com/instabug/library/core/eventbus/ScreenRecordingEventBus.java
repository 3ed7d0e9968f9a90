/*
 * Stand-in for the bug-report library's ScreenRecordingEventBus (not served): screen recording
 * events (status and video), to whoever subscribes.
 */
package com.instabug.library.core.eventbus;

import com.instabug.library.internal.video.ScreenRecordingEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public final class ScreenRecordingEventBus {
    private static ScreenRecordingEventBus instance;
    private final PublishSubject<ScreenRecordingEvent> subject = PublishSubject.create();

    public static synchronized ScreenRecordingEventBus getInstance() {
        if (instance == null) {
            instance = new ScreenRecordingEventBus();
        }
        return instance;
    }

    public Disposable subscribe(Consumer<? super ScreenRecordingEvent> consumer) {
        return subject.subscribe(consumer);
    }

    public void post(ScreenRecordingEvent event) {
        subject.onNext(event);
    }
}
