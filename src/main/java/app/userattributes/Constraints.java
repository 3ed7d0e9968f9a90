package app.userattributes;

import com.instabug.library.model.h_2;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the synced attribute map into attribute rows of the server type (1); the user's key is
 * set later by WithAppKeyFunction.
 */
public final class Constraints implements Function {
    @Override
    public final Object apply(Object obj) throws Exception {
        List<h_2> attributes = new ArrayList<>();
        for (Map.Entry<String, String> entry : ((Map<String, String>) obj).entrySet()) {
            attributes.add(new h_2(entry.getKey(), entry.getValue(), null, false, 1));
        }
        return attributes;
    }
}
