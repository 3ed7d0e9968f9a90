/*
 * Reports whether APM debug mode is on for this app. It reads the system property
 * "debug.instabug.apm.app" and compares it with the app's package name. Any reflection failure is
 * logged and treated as false.
 */
package app.debug;

import android.content.Context;

import core.locator.ServiceLocator;
import apm.logging.ApmLogger;

import java.lang.reflect.InvocationTargetException;

public final class ApmDebugChecker {
    public final Context context = ServiceLocator.getAppContext();
    public final ApmLogger logger = ServiceLocator.createSerialHandler();

    public final boolean isApmDebugEnabled() {
        String str = "";
        // With no context the package name is empty, so the check at the return always yields
        // false.
        String packageName = this.context != null ? this.context.getApplicationContext().getPackageName() : "";
        ApmLogger apmLogger = this.logger;
        // SystemProperties is a hidden API, so it is read through reflection
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            try {
                String appProperty = (String) cls.getDeclaredMethod("get", String.class).invoke(null, "debug.instabug.apm.app");
                // A missing property, where the result is null or differs, also gives false.
                return !packageName.isEmpty() && packageName.equals(appProperty);
            } catch (IllegalAccessException e) {
                // A null exception message is logged as an empty string.
                apmLogger.logError(e.getMessage() != null ? e.getMessage() : str, e);
                return false;
            } catch (InvocationTargetException e) {
                apmLogger.logError(e.getMessage() != null ? e.getMessage() : str, e);
                return false;
            }
        } catch (NoSuchMethodException e) {
            apmLogger.logError(e.getMessage() != null ? e.getMessage() : str, e);
            return false;
        } catch (ClassNotFoundException e) {
            apmLogger.logError(e.getMessage() != null ? e.getMessage() : str, e);
            return false;
        }
    }
}
