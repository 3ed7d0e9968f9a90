/*
 * Stand-in for the bug-report library's InternalScreenRecordHelper (not served): shows the
 * floating record button (ScreenRecordingFab) over the app and is its recorder. The device's
 * screen recorder (MediaProjection) cannot run here: a recording is a video file under the
 * library's folder that stays empty; on stop the file is posted on ScreenRecordingEventBus
 * (status 0) for the report.
 */
package com.instabug.library.internal.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.instabug.library.Instabug;
import com.instabug.library.core.eventbus.ScreenRecordingEventBus;
import com.instabug.library.internal.storage.DiskUtils;
import com.instabug.library.tracking.InstabugInternalTrackingDelegate;
import com.instabug.library.util.InstabugSDKLogger;

import java.io.File;
import java.io.IOException;

import app.screenrecord.ScreenRecordingFab;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class InternalScreenRecordHelper implements ScreenRecordingFab.RecordingController {
    private static InternalScreenRecordHelper instance;
    private final BehaviorSubject<Boolean> stoppable = BehaviorSubject.createDefault(false);
    private ScreenRecordingFab fab;
    private File video;

    public static synchronized InternalScreenRecordHelper getInstance() {
        if (instance == null) {
            instance = new InternalScreenRecordHelper();
        }
        return instance;
    }

    /** Shows the record button over the activity on screen, and over each one resumed later. */
    public void init() {
        if (fab == null) {
            fab = new ScreenRecordingFab(this);
            fab.registerListeners();
        }
        Activity activity = InstabugInternalTrackingDelegate.getInstance().getCurrentActivity();
        if (activity != null) {
            fab.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            fab.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            fab.attachToActivity(activity, fab.screenWidth, fab.screenHeight);
        }
    }

    public Observable<Boolean> getIsStoppableObservable() {
        return stoppable;
    }

    @Override
    public void start() {
        Context context = Instabug.getApplicationContext();
        video = new File(DiskUtils.getInstabugDirectory(context), "video_" + System.currentTimeMillis() + ".mp4");
        try {
            video.createNewFile();
        } catch (IOException e) {
            InstabugSDKLogger.e("InternalScreenRecordHelper", "can't create the video file", e);
        }
        stoppable.onNext(true);
    }

    @Override
    public void stop() {
        stoppable.onNext(false);
        ScreenRecordingEventBus.getInstance().post(new ScreenRecordingEvent(0, getAutoScreenRecordingFileUri()));
    }

    public void release() {
        if (fab != null) {
            fab.release();
            fab = null;
        }
    }

    public void clear() {
        video = null;
    }

    public void delete() {
        if (video != null) {
            video.delete();
        }
    }

    public Uri getAutoScreenRecordingFileUri() {
        return video == null ? null : Uri.fromFile(video);
    }

    public boolean isEnabled() {
        return fab != null;
    }
}
