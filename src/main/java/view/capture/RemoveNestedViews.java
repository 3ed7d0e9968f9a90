/*
 * Rx mapper that drops container views from a collection, comparing every view against every
 * other, so cost grows with the square of the size.
 */
package view.capture;

import android.view.View;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

// Keeps only the views that are not the parent of another view in the collection.
public final class RemoveNestedViews implements Function {
    @Override
    public final Object apply(Object obj) throws Exception {
        Collection views = (Collection) obj;
        Collection result = new LinkedHashSet();
        for (Object element : views) {
            View it = (View) element;
            boolean z = false;
            Iterator iterator = views.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if (((View) iterator.next()).getParent() == it) {
                    z = true;
                    break;
                }
            }
            if (!z) {
                result.add(element);
            }
        }
        return result;
    }
}
