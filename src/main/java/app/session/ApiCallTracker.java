package app.session;

import android.annotation.SuppressLint;

import com.instabug.library.analytics.model.Api;
import com.instabug.library.core.eventbus.SessionStateEventBus;
import com.instabug.library.util.threading.PoolProvider;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SuppressFBWarnings({"URF_UNREAD_FIELD", "DLS_DEAD_LOCAL_STORE", "DLS_DEAD_LOCAL_STORE"})
public final class ApiCallTracker {

    //stores the api calls by name
    public final ConcurrentHashMap<String, Api> apisByName = new ConcurrentHashMap<>();

    //pending APIs
    public final List<Api> pendingApis = Collections.synchronizedList(new ArrayList<>());

    // Held so the session bus subscription stays reachable; it is never disposed here, so the
    // tracker lives as long as the bus keeps it.
    public final Disposable subscription;

    // Passing this from the constructor lets the callback see the tracker before construction
    // ends; the maps are initialised earlier, so they are ready.
    public ApiCallTracker() {
        subscription = SessionStateEventBus.getInstance().subscribe(sessionState ->
                PoolProvider.postIOTask(new SessionFinishTask(this, sessionState)));
    }

    // Null varargs become an empty list, so the stored parameters are never null.
    public static Api createApi(final String apiName,
                                 final boolean isDeprecated,
                                 final Api.Parameter... parameters) {
        final Api api = new Api();
        api.setApiName(apiName);
        api.setDeprecated(isDeprecated);
        api.setParameters(
                parameters != null ?
                        new ArrayList<>(Arrays.asList(parameters)) :
                        new ArrayList<>()
        );
        return api;
    }

    /**
     * This function records a call of an api: a new api is added with its parameters,
     * an already recorded one gets its count incremented.
     *
     * @param apiName        name of the api
     * @param isDeprecated   api is deprecated
     * @param parameters     parameters of the api
     */
    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    public final void recordCall(final String apiName,
                    final boolean isDeprecated,
                    final Api.Parameter... parameters) {

        // Get then put is not atomic: two threads recording a new name at once can both create an
        // Api, and one count is lost.
        final Api existingApi = apisByName.get(apiName);
        if (existingApi != null) {
            existingApi.incrementCount();
            // Re-putting the same instance keeps the map unchanged; the increment already mutated
            // it in place.
            apisByName.put(apiName, existingApi);
        } else {
            apisByName.put(apiName, createApi(apiName, isDeprecated, parameters));
        }
    }
}
