/*
 * Keeps one lazily created repository that posts chat sync state to /chats/sync. syncMessages adds
 * each optional parameter only when it has a value, then hands the asynchronous response to a
 * SyncResponseObserver wrapping the caller's callback.
 */
package network.sync;

import com.instabug.chat.synchronization.SynchronizationManager$d;
import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import com.instabug.library.util.InstabugDateFormatter;
import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONArray;
import org.json.JSONException;

public final class ChatSyncRepository {

    public static ChatSyncRepository instance;
    public final ReactiveNetworkManager networkManager;

    public ChatSyncRepository() {
         this.networkManager = new ReactiveNetworkManager();
    }

    public static ChatSyncRepository getInstance() {
        synchronized (ChatSyncRepository.class.getName()) {
            if (instance == null) {
                instance = new ChatSyncRepository();
            }
            return instance;
        }
    }

    public final void syncMessages(final long lastFetchStartedAt, final int currentDeliveredMessagesCount, final JSONArray messages, final SynchronizationManager$d callback) throws JSONException {
        InstabugSDKLogger.v(ChatSyncRepository.this, "Syncing messages with server");
        final Request.Builder builder = new Request.Builder()
                .endpoint("/chats/sync")
                .method("POST");
        // A zero timestamp leaves out last_message_messaged_at; any other value is sent formatted
        // as a UTC date.
        if (lastFetchStartedAt != 0) {
            builder.addParameter(new RequestParameter<>("last_message_messaged_at", InstabugDateFormatter.formatUTCDate(lastFetchStartedAt)));
        }
        builder.addParameter(new RequestParameter<>("messages_count", currentDeliveredMessagesCount));
        // read_messages is left out when the array is null or empty, while messages_count is
        // always sent.
        if (messages != null && messages.length() != 0) {
            builder.addParameter(new RequestParameter<>("read_messages", messages));
        }
        final Request request = builder.build();
        // Subscribing on the RxJava io scheduler moves the network call off the caller's thread,
        // so this method returns before the response arrives.
        networkManager.doRequest(1, request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SyncResponseObserver(callback));
    }
}
