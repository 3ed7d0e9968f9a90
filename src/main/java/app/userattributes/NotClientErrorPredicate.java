/*
 * Lets a response through only when its status code is below 400, so every 4xx and 5xx response is
 * dropped.
 */
package app.userattributes;

import com.instabug.library.networkv2.RequestResponse;

import io.reactivex.functions.Predicate;

public final class NotClientErrorPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) throws Exception {
        return ((RequestResponse) obj).getResponseCode() < 400;
    }
}
