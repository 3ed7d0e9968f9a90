/*
 * Lets through only responses with status 200, so other success or redirect codes such as 304 are
 * dropped.
 */
package app.userattributes;

import com.instabug.library.networkv2.RequestResponse;

import io.reactivex.functions.Predicate;

public final class SuccessResponsePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) throws Exception {
        return ((RequestResponse) obj).getResponseCode() == 200;
    }
}
