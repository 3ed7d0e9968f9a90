/*
 * Rx mapper that keeps the views whose runtime class name does not start with "com.instabug", in
 * their original order; the LinkedHashSet result also drops duplicate entries.
 */
package view.capture;

import android.view.View;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class RemoveInstabugViews implements Function {
    @Override
    public final Object apply(Object obj) throws Exception {
        boolean startsWith;
        Collection views = (Collection) obj;
        Collection result = new LinkedHashSet();
        for (Object element : views) {
            View view = (View) element;
            // The check uses the runtime class, so a subclass declared outside that package is
            // kept.
            if (!view.getClass().getName().startsWith("com.instabug")) {
                startsWith = true;
            } else {
                startsWith = false;
            }
            if (startsWith) {
                result.add(element);
            }
        }
        return result;
    }
}
