package app.crash;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.crash.c.a_2;
import com.instabug.library.Instabug;
import com.instabug.library.model.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import storage.CrashStore;

@RunWith(RobolectricTestRunner.class)
public class CrashStateLogsTest {
    @Test
    public void stateLogsAreSentUnderTheCrashTokenAndTheCrashIsDeleted() throws Exception {
        StandInServer.start();
        new Instabug.Builder(ApplicationProvider.getApplicationContext(), "app-token").build();
        a_2 crash = new a_2("crash-1");
        crash.b = "token-7";
        crash.e = new State();
        crash.e.getLogsItems().add(new State.StateItem<>("console_log", "[\"engine stopped\"]"));
        crash.e.getLogsItems().add(new State.StateItem<>(null, "skipped"));
        CrashStore.insert(crash);

        new CrashesUploaderJob().run();

        String sent = String.valueOf(StandInServer.table("crash_state_logs").get("token-7"));
        assertTrue(sent, sent.contains("engine stopped"));
        assertTrue(!sent.contains("skipped"));
        assertNull(CrashStore.get("crash-1"));
    }
}
