/*
 * Stores the value of the response's If-Match header in preferences under key_user_attrs_hash. The
 * value replaces any earlier one and is written as a side effect of each response that reaches
 * this consumer.
 */
package app.userattributes;

import com.instabug.library.networkv2.RequestResponse;

import io.reactivex.functions.Consumer;

public final class SaveEtagConsumer implements Consumer {
    public final UserAttributesRepository repository;

    public SaveEtagConsumer(UserAttributesRepository userAttributesRepository) {
        this.repository = userAttributesRepository;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        String str = ((RequestResponse) obj).getHeaders().get("If-Match");
        this.repository.preferences.saveOrUpdateString("key_user_attrs_hash", str);
    }
}
