/*
 * Returns kotlin.Unit at once if config.isAtLeastM() is false or if either location permission is
 * held. Otherwise it collects locationFlow through takeWhile with a LocationPermissionPoller built
 * on this checker, so the coroutine stays suspended until that predicate returns false or the flow
 * completes.
 */
package app.sensor;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.dratetec.mobilesdk.sensorengine.internal.LocationPermissionPoller;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;


public final class LocationPermissionChecker implements SuspendCallback {
    /**
     * Holding either of the two is enough; the check stops at the first one granted.
     */
    public static final List<String> locationPermissions = kotlin.collections.CollectionsKt.listOf(new String[]{"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"});
    public final PermissionChecker settings;
    public final BuildMaster config;
    public final kotlinx.coroutines.flow.Flow<kotlin.Unit> locationFlow;

    public LocationPermissionChecker(PermissionChecker settings, BuildMaster config, kotlinx.coroutines.flow.Flow locationFlow) {
        this.settings = settings;
        this.config = config;
        this.locationFlow = locationFlow;
    }

    @Override
    public final Object run(Continuation<? super kotlin.Unit> continuation) {
        boolean granted;
        if (config.isAtLeastM()) {
            List<String> list = locationPermissions;
            granted = false;
            // This list is a non-empty Collection, so the loop always runs; an empty list would
            // leave granted false.
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (settings.hasPermission(iterator.next())) {
                        granted = true;
                        break;
                    }
                }
            }
        } else {
            // Before runtime permissions they are granted at install time
            granted = true;
        }
        if (granted) {
            return kotlin.Unit.INSTANCE;
        }
        LocationPermissionPoller locationPermissionPoller = new LocationPermissionPoller(this);
        Object result = kotlinx.coroutines.flow.FlowKt.collect(kotlinx.coroutines.flow.FlowKt.takeWhile(locationFlow, locationPermissionPoller), continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any non-suspended result is normalized to Unit, while COROUTINE_SUSPENDED must be passed
        // up unchanged so the caller's continuation is resumed later.
        if (result != coroutineSingletons) {
            result = kotlin.Unit.INSTANCE;
        }
        if (result == coroutineSingletons) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }
}
