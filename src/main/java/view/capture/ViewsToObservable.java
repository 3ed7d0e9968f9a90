/*
 * Rx mapper turning a view collection into a Maybe that emits its last view or completes empty,
 * built through RxJavaPlugins.onAssembly so assembly hooks apply.
 */
package view.capture;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.maybe.MaybeCreate;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Collection;
import java.util.Iterator;

public final class ViewsToObservable implements Function {
    @Override
    public final Object apply(Object obj) throws Exception {
        Iterator<Object> it = ((Collection) obj).iterator();
        ViewIteratorSource source = new ViewIteratorSource(it);
        // The one iterator is shared, so a later subscription finds it used up and completes
        // empty.
        return RxJavaPlugins.onAssembly(new MaybeCreate(source));
    }
}
