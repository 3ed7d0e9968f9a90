/*
 * Stores the TTL of the parsed attributes under key_user_attrs_ttl, converted from seconds to
 * milliseconds so it matches the millisecond timestamps; for example, a TTL of 3600 is saved as
 * 3600000.
 */
package app.userattributes;

import com.instabug.library.model.UserAttributes;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class SaveTtlConsumer implements Consumer {
    public final UserAttributesRepository repository;

    public SaveTtlConsumer(UserAttributesRepository userAttributesRepository) {
        this.repository = userAttributesRepository;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.repository.preferences.saveOrUpdateLong("key_user_attrs_ttl", TimeUnit.SECONDS.toMillis(((UserAttributes) obj).getTtl()));
    }
}
