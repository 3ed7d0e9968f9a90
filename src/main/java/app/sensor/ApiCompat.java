/*
 * Static wrappers that pass fixed arguments to ActivityManager and EditorInfo methods.
 */
package app.sensor;

import android.app.ActivityManager;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public final class ApiCompat {
    /**
     * A null package with zero pid and zero limit asks for every recorded exit of the caller's own
     * processes.
     */
    public static List getExitReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static List getExitReasonsForProcess(ActivityManager activityManager, String packageName) {
        // Same query for the named package, limited to the single most recent record.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 1);
    }

    public static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence) {
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }
}
