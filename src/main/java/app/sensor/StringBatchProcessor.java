package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PermissionPollUntilGranted;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import sensorengine.PermissionsManager;

public final class StringBatchProcessor implements StringListProcessor {
    public final PermissionsManager scope;
    public final PermissionChecker filter;
    public final kotlinx.coroutines.flow.Flow<Unit> outputFlow;

    public StringBatchProcessor(PermissionsManager scope, PermissionChecker filter, kotlinx.coroutines.flow.Flow flow) {
        this.scope = scope;
        this.filter = filter;
        this.outputFlow = flow;
    }

    /**
     * Starts the polling for the given strings unless every one of them passes the filter.
     *
     * @param strings      The list of strings to process.
     * @param continuation The continuation to resume the coroutine.
     * @return Unit.INSTANCE, or the suspension marker while the polling is suspended.
     */
    @Override
    public final Object process(List<String> strings, Continuation<? super Unit> continuation) {
        // An empty list is treated as all accepted and starts no polling.
        boolean isEmpty = strings.isEmpty();
        // If the list is empty, there is nothing to do.
        if (isEmpty) {
            return Unit.INSTANCE;
        }
        PermissionChecker filter = this.filter;
        boolean allAccepted = true;
        // Iterate over the list of strings.
        Iterator<String> iterator = strings.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                break;
            } else {
                String next = iterator.next();
                // Stops at the first rejected string; later strings are not checked.
                boolean a = filter.hasPermission(next);

                // If a string does not pass the filter, break out of the loop.
                if (!a) {
                    allAccepted = false;
                    break;
                }
            }
        }
        // Nothing to do when every string passes the filter.
        if (allAccepted) {
            return Unit.INSTANCE;
        }
        // Polling gets the whole list, including strings that already passed.
        Object result = kotlinx.coroutines.CoroutineScopeKt.coroutineScope(new PermissionPollUntilGranted(this, strings), continuation);

        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any non-suspended result is replaced by Unit, so the polling value is never returned to
        // the caller.
        if (result != suspended) {
            result = Unit.INSTANCE;
        }
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
