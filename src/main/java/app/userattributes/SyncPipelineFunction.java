/*
 * Builds the stream that fetches user attributes for a Request and passes their map through
 * Constraints. A request goes out only after the stored TTL has elapsed since the last sync;
 * otherwise the stream is empty. Responses are debounced. Those below 400 update the last-sync
 * time, and only a 200 response saves its If-Match value and goes on. Its body is then parsed, its
 * TTL saved, and it is reduced to its attribute map. The TTL check reads preferences when apply is
 * called; the other stages act only on emitted items.
 */
package app.userattributes;

import com.instabug.library.internal.utils.PreferencesUtils;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.plugins.RxJavaPlugins;

public final class SyncPipelineFunction implements Function {
    public final SyncDependencies dependencies;

    public SyncPipelineFunction(SyncDependencies syncDependencies) {
        this.dependencies = syncDependencies;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        Request request = (Request) obj;
        UserAttributesRepository userAttributesRepository = this.dependencies.repository;
        userAttributesRepository.getClass();
        // Example: with the last sync at 1,000,000 ms and a TTL of 60,000 ms, a request is made
        // only once the current time is past 1,060,000.
        long currentTimeMillis = TimeUtils.currentTimeMillis();
        PreferencesUtils preferencesUtils = userAttributesRepository.preferences;
        // The network is only asked once the last sync is older than the stored TTL.
        Observable responses = currentTimeMillis - preferencesUtils.getLong("key_user_attrs_last_sync") > preferencesUtils.getLong("key_user_attrs_ttl") ? userAttributesRepository.networkManager.doRequest(1, request) : RxJavaPlugins.onAssembly(ObservableEmpty.INSTANCE);
        // The repository's debouncer, built with a two-second interval, wraps the responses before
        // any filtering.
        Observable debounced = userAttributesRepository.debouncer.debounce(responses);
        NotClientErrorPredicate notClientErrorPredicate = new NotClientErrorPredicate();
        debounced.getClass();
        // Responses of 400 or above stop here, so they neither update the last-sync time nor reach
        // parsing.
        Observable accepted = RxJavaPlugins.onAssembly(new ObservableFilter(debounced, notClientErrorPredicate));
        SaveLastSyncConsumer saveLastSyncConsumer = new SaveLastSyncConsumer(userAttributesRepository);
        Consumer defaultHandler = Functions.emptyConsumer();
        Action defaultCallback = Functions.EMPTY_ACTION;
        accepted.getClass();
        // The last-sync time is saved for every response under 400, including ones such as 304
        // that the next filter drops, so such a reply still delays the next request by a full TTL.
        Observable withLastSync = RxJavaPlugins.onAssembly(new ObservableDoOnEach(accepted, saveLastSyncConsumer, defaultHandler, defaultCallback, defaultCallback));
        SuccessResponsePredicate successResponsePredicate = new SuccessResponsePredicate();
        withLastSync.getClass();
        Observable successful = RxJavaPlugins.onAssembly(new ObservableFilter(withLastSync, successResponsePredicate));
        SaveEtagConsumer saveEtagConsumer = new SaveEtagConsumer(userAttributesRepository);
        successful.getClass();
        // The If-Match value is saved before the body is read, so it is kept even if parsing fails
        // later.
        Observable withEtag = RxJavaPlugins.onAssembly(new ObservableDoOnEach(successful, saveEtagConsumer, defaultHandler, defaultCallback, defaultCallback));
        ResponseBodyFunction responseBodyFunction = new ResponseBodyFunction();
        withEtag.getClass();
        Observable bodies = RxJavaPlugins.onAssembly(new ObservableMap(withEtag, responseBodyFunction));
        ParseAttributesFunction parseAttributesFunction = new ParseAttributesFunction();
        bodies.getClass();
        Observable attributes = RxJavaPlugins.onAssembly(new ObservableMap(bodies, parseAttributesFunction));
        SaveTtlConsumer saveTtlConsumer = new SaveTtlConsumer(userAttributesRepository);
        attributes.getClass();
        // The TTL comes from the parsed attributes, so the next call to apply uses the TTL of the
        // latest 200 response.
        Observable withTtl = RxJavaPlugins.onAssembly(new ObservableDoOnEach(attributes, saveTtlConsumer, defaultHandler, defaultCallback, defaultCallback));
        UserAttributesMapFunction userAttributesMapFunction = new UserAttributesMapFunction();
        withTtl.getClass();
        Observable attributeMaps = RxJavaPlugins.onAssembly(new ObservableMap(withTtl, userAttributesMapFunction));
        Constraints constraints = new Constraints();
        attributeMaps.getClass();
        return RxJavaPlugins.onAssembly(new ObservableMap(attributeMaps, constraints));
    }
}
