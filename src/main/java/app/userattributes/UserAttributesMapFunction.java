/*
 * Reduces parsed UserAttributes to the map from getMap, which the sync stream then hands to
 * Constraints.
 */
package app.userattributes;

import android.annotation.SuppressLint;

import com.instabug.library.model.UserAttributes;

import io.reactivex.functions.Function;

public final class UserAttributesMapFunction implements Function {
    @Override
    @SuppressLint({"ERADICATE_RETURN_NOT_NULLABLE"})
    public final Object apply(Object obj) throws Exception {
        return ((UserAttributes) obj).getMap();
    }
}
