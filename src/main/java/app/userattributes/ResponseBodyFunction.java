/*
 * Gives the response body as a String and substitutes the empty JSON object "{}" when the response
 * or its body is null, so the next step never gets null.
 */
package app.userattributes;

import com.instabug.library.networkv2.RequestResponse;

import io.reactivex.functions.Function;

public final class ResponseBodyFunction implements Function {
    @Override
    public final Object apply(Object obj) throws Exception {
        RequestResponse requestResponse = (RequestResponse) obj;
        return (requestResponse == null || requestResponse.getResponseBody() == null) ? "{}" : (String) requestResponse.getResponseBody();
    }
}
