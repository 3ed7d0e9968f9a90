/*
 * Parses a JSON string into a new UserAttributes object; any exception from fromJson ends the
 * stream with that error.
 */
package app.userattributes;

import com.instabug.library.model.UserAttributes;

import io.reactivex.functions.Function;

public final class ParseAttributesFunction implements Function {
    @Override
    public final Object apply(Object obj) throws Exception {
        String str = (String) obj;
        UserAttributes userAttributes = new UserAttributes();
        userAttributes.fromJson(str);
        return userAttributes;
    }
}
