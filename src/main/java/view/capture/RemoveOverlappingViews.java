/*
 * Rx mapper that filters views by comparing global visible rectangles, keeping the result in list
 * order.
 */
package view.capture;

import android.graphics.Rect;
import android.view.View;

import com.instabug.library.util.ListUtils;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

// Keeps the views whose visible bounds intersect none of the views that follow them.
public final class RemoveOverlappingViews implements Function {
    @Override
    public final Object apply(Object obj) throws Exception {
        List views = ListUtils.toList((Collection) obj);
        Collection result = new LinkedHashSet();
        int i = 0;
        int position = 0;
        for (Object element : views) {
            View view = (View) element;
            boolean z = false;
            // i is the current element's index, so the sublist starts at the view itself, which
            // the identity check skips; the last view is compared only with itself and always
            // kept.
            Iterable remaining = views.subList(i, views.size());
            Collection overlapping = new ArrayList();
            for (Object otherElement : remaining) {
                View otherView = (View) otherElement;
                boolean z2 = false;
                if (view != otherView) {
                    // Fresh rectangles per pair matter because Rect.intersect overwrites rect1
                    // with the intersection.
                    Rect rect1 = new Rect();
                    view.getGlobalVisibleRect(rect1);
                    Rect rect2 = new Rect();
                    otherView.getGlobalVisibleRect(rect2);
                    z2 = rect1.intersect(rect2);
                }
                Boolean valueOf = Boolean.valueOf(z2);
                if (valueOf.booleanValue()) {
                    // Example: for A, B, C where only A and C overlap, A is dropped while B and C
                    // are kept.
                    overlapping.add(otherElement);
                }
            }
            if (((List) overlapping).isEmpty()) {
                z = true;
            }
            if (z) {
                result.add(element);
            }
            i = position + 1;
            position = i;
        }
        return result;
    }
}
