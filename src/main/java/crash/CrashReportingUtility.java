/*
 * Reports whether the crash reporting feature is switched on, logging its current state to the
 * debug log before comparing it with ENABLED.
 */
package crash;

import com.instabug.library.Feature;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.util.InstabugSDKLogger;

public final class CrashReportingUtility {
    public static boolean isCrashReportingEnabled() {
        Feature feature = Feature.CRASH_REPORTING;
        InstabugSDKLogger.d("CrashReportingUtility", "isCrashReportingEnabled ? " + InstabugCore.getFeatureState(feature));
        return InstabugCore.getFeatureState(feature) == Feature.State.ENABLED;
    }
}
