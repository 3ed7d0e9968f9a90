package view.capture;

import android.view.View;

import io.reactivex.MaybeEmitter;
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

    // Emits the last view the iterator gives (the topmost one under the touch), or completes empty.
    @Override
    public void subscribe(MaybeEmitter<View> emitter) {
        View last = null;
        while (iterator.hasNext()) {
            last = (View) iterator.next();
        }
        if (last != null) {
            emitter.onSuccess(last);
        } else {
            emitter.onComplete();
        }
    }
}
