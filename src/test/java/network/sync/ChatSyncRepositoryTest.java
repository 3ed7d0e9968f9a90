package network.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.chat.synchronization.SynchronizationManager$d;
import com.instabug.library.Instabug;
import com.instabug.library.networkv2.RequestResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatSyncRepositoryTest {
    @Test
    public void sendsTheReadMessagesAndGetsTheUndeliveredOnes() throws Exception {
        StandInServer.start();
        new Instabug.Builder(ApplicationProvider.getApplicationContext(), "app-token").build();
        StandInServer.table("chat_messages").put("1", "delivered before");
        StandInServer.table("chat_messages").put("2", "new reply");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<RequestResponse> result = new AtomicReference<>();

        ChatSyncRepository.getInstance().syncMessages(0, 1, new JSONArray().put(new JSONObject().put("message_id", "m-9")),
                new SynchronizationManager$d() {
                    @Override
                    public void onSucceeded(RequestResponse response) {
                        result.set(response);
                        done.countDown();
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        done.countDown();
                    }
                });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        JSONArray messages = new JSONObject((String) result.get().getResponseBody()).getJSONArray("messages");
        assertEquals(1, messages.length());
        assertTrue(String.valueOf(StandInServer.table("chat_read_messages").values()).contains("m-9"));
    }
}
