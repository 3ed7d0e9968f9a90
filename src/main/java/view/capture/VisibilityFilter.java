/*
 * Rx predicate passing only views whose visibility is 0, View.VISIBLE, so INVISIBLE and GONE views
 * are dropped.
 */
package view.capture;

import android.view.View;

import io.reactivex.functions.Predicate;

public final class VisibilityFilter implements Predicate {
    @Override
    public final boolean test(Object obj) throws Exception {
        View it = (View) obj;
        return it.getVisibility() == 0;
    }
}
