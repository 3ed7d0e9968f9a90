/*
 * Turns a list of user attributes into one Completable that first runs SharedUtils.INSTANCE as a
 * Completable source and then bulk-inserts the list through InsertAttributesFunction. The two
 * steps are joined by a concat, so the insert starts only after the first step completes. If the
 * first step fails, the chain ends before any insert. Nothing runs until the returned Completable
 * is subscribed.
 */
package app.userattributes;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableConcatArray;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

import app.util.SharedUtils;

public final class SyncAttributesFunction implements Function {
    public final SyncDependencies dependencies;

    public SyncAttributesFunction(SyncDependencies syncDependencies) {
        this.dependencies = syncDependencies;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        List list = (List) obj;
        SyncDependencies syncDependencies = this.dependencies;
        // CompletableConcatArray subscribes to the slots in array order, so slot 0 must finish
        // before slot 1 starts.
        CompletableSource[] completables = new CompletableSource[2];
        syncDependencies.requestConfig.getClass();
        completables[0] = RxJavaPlugins.onAssembly(new CompletableCreate(SharedUtils.INSTANCE));
        syncDependencies.requestConfig.getClass();
        InsertAttributesFunction insertAttributesFunction = new InsertAttributesFunction();
        // The list goes through InsertAttributesFunction as one item; an empty list makes
        // this step complete with no inserts.
        Observable source = Observable.just(list);
        source.getClass();
        completables[1] = RxJavaPlugins.onAssembly(new ObservableFlatMapCompletableCompletable(source, insertAttributesFunction, false));
        return RxJavaPlugins.onAssembly(new CompletableConcatArray(completables));
    }
}
