/*
 * Writes a list of attributes to the database in one bulk call and returns a Completable that is
 * already complete. The write happens when apply is called, not when the result is subscribed.
 */
package app.userattributes;

import com.instabug.library.internal.storage.cache.db.userAttribute.UserAttributesDbHelper;

import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

public final class InsertAttributesFunction implements Function {
    @Override
    public final Object apply(Object obj) throws Exception {
        UserAttributesDbHelper.insertBulk((List) obj);
        return RxJavaPlugins.onAssembly(io.reactivex.internal.operators.completable.CompletableEmpty.INSTANCE);
    }
}
