package app.userattributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.utils.PreferencesUtils;
import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.library.networkv2.request.Request;

import io.reactivex.Completable;
import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserAttributesSyncTest {
    @Test
    public void attributesAreFetchedStoredAndNotAskedAgainWithinTheirTtl() throws Exception {
        StandInServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(ApplicationProvider.getApplicationContext(), "app-token").build();
        StandInServer.table("user_attributes").put("plan", "gold");
        StandInServer.table("user_attributes_settings").put("ttl", 60);
        PreferencesUtils preferences = new PreferencesUtils(context, "instabug");
        SyncDependencies dependencies = new SyncDependencies(
                new UserAttributesRepository(new ReactiveNetworkManager(), preferences), new SyncRequestConfig());
        Request request = new Request.Builder().endpoint("/users/attributes").method("GET").build();
        int asked = StandInServer.receivedAt("/users/attributes").size();

        List rows = (List) ((Observable) new SyncPipelineFunction(dependencies).apply(request)).blockingFirst();
        Object withKey = new WithAppKeyFunction(dependencies, "user-1").apply(rows);
        ((Completable) new InsertAttributesFunction().apply(withKey)).blockingAwait();

        assertEquals(60_000L, preferences.getLong("key_user_attrs_ttl"));
        assertTrue(preferences.getString("key_user_attrs_hash") != null);
        try (Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery(
                "SELECT value, uuid, type FROM user_attributes_table WHERE key = ?", new String[]{"plan"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("gold", cursor.getString(0));
            assertEquals("user-1", cursor.getString(1));
            assertEquals(1, cursor.getInt(2));
        }
        // Within the stored TTL the pipeline completes without asking the server.
        SyncDependencies again = new SyncDependencies(
                new UserAttributesRepository(new ReactiveNetworkManager(), preferences), new SyncRequestConfig());
        assertEquals(0L, (long) ((Observable) new SyncPipelineFunction(again).apply(request)).count().blockingGet());
        assertEquals(asked + 1, StandInServer.receivedAt("/users/attributes").size());
    }
}
