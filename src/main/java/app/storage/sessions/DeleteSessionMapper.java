/*
 * Maps each incoming session id, cast to String, to a Completable that deletes that session.
 * Nothing touches the database until that Completable is subscribed.
 */
package app.storage.sessions;

import androidx.compose.ui.platform.j_2;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.plugins.RxJavaPlugins;

public class DeleteSessionMapper implements Function {
    public final j_2 guard;

    public DeleteSessionMapper(j_2 guard) {
        this.guard = guard;
    }
    @Override
    public Object apply(Object id) throws Exception {
        // Throws NullPointerException when guard is null.
        guard.getClass();
        return RxJavaPlugins.onAssembly(new CompletableCreate(new DeleteSessionCompletable((String) id)));
    }
}
