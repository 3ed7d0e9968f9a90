/*
 * Reports how important this process currently is. It fills a RunningAppProcessInfo through
 * getMyMemoryState, then translates the raw importance integer into a ProcessImportance constant.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.ProcessImportance;

/**
 * Maps the importance of this app's own process to a ProcessImportance value.
 */
public final class ProcessImportanceProvider implements SettingsSource {

    @Override
    public final ProcessImportance getProcessImportance() {
        android.app.ActivityManager.RunningAppProcessInfo processInfo = 
            new android.app.ActivityManager.RunningAppProcessInfo();
        // Fills the passed object in place, which is why a fresh instance is created above.
        android.app.ActivityManager.getMyMemoryState(processInfo);
        
        // Read on each call, so each result reflects the process's standing at that moment.
        int importance = processInfo.importance;
        
        if (importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return ProcessImportance.FOREGROUND;
        } else if (importance == 125) { // IMPORTANCE_FOREGROUND_SERVICE
            return ProcessImportance.FOREGROUND_SERVICE;
        } else if (importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            return ProcessImportance.VISIBLE;
        } else if (importance == 130 || importance == 230) {
            return ProcessImportance.PERCEPTIBLE;
        } else if (importance == 150 || importance == 325) {
            return ProcessImportance.TOP_SLEEPING;
        } else if (importance == 300) { // IMPORTANCE_SERVICE
            return ProcessImportance.SERVICE;
        } else if (importance == 400) { // IMPORTANCE_CACHED
            return ProcessImportance.CACHED;
        } else {
            return ProcessImportance.OTHER;
        }
    }
}
