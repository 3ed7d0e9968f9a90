/*
 * Rx mapper that casts each item to Collection, throwing ClassCastException for any other type.
 */
package view.capture;

import io.reactivex.functions.Function;

import java.util.Collection;

public final class CastToCollection implements Function {
    @Override
    public final Object apply(Object obj) throws Exception {
        return (Collection) obj;
    }
}
