/*
 * Records the current time in milliseconds under key_user_attrs_last_sync for each response that
 * passes; the response itself is not read. SyncPipelineFunction subtracts this value from the
 * current time and compares the result with the stored TTL to decide whether to send a request.
 */
package app.userattributes;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.util.TimeUtils;

import io.reactivex.functions.Consumer;

public final class SaveLastSyncConsumer implements Consumer {
    public final UserAttributesRepository repository;

    public SaveLastSyncConsumer(UserAttributesRepository userAttributesRepository) {
        this.repository = userAttributesRepository;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        RequestResponse requestResponse = (RequestResponse) obj;
        this.repository.preferences.saveOrUpdateLong("key_user_attrs_last_sync", TimeUtils.currentTimeMillis());
    }
}
