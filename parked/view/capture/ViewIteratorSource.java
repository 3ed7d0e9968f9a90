package view.capture;

import android.view.View;

import io.reactivex.MaybeOnSubscribe;

import java.util.Iterator;

/**
 * This holds the iterator that the Maybe created in ViewsToObservable reads its views from.
 */
public final class ViewIteratorSource implements MaybeOnSubscribe<View> {

    public final Iterator iterator;

    public ViewIteratorSource(Iterator iterator) {
        this.iterator = iterator;
    }
}
