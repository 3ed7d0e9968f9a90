/*
 * Stand-in for the bug-report library's prompt-activity contract (renamed into galdalio, not
 * served): what GaldaLioPresenter calls on the prompt activity.
 */
package galdalio;

import android.app.Activity;

import com.instabug.library.core.ui.BaseContract;

public interface DialogActivityView extends BaseContract.View<Activity> {
    int getFadeInAnimation();

    int getSlidOutLeftAnimation();

    void onInitialScreenShotNotRequired();

    void finishActivity();
}
