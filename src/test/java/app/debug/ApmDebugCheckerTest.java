package app.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ApmDebugCheckerTest {
    @Test
    public void apmDebugIsOnOnlyWhenThePropertyNamesThisApp() {
        Application app = ApplicationProvider.getApplicationContext();
        new Instabug.Builder(app, "app-token").build();

        ShadowSystemProperties.override("debug.instabug.apm.app", "com.example.other");
        assertFalse(new ApmDebugChecker().isApmDebugEnabled());

        ShadowSystemProperties.override("debug.instabug.apm.app", app.getPackageName());
        assertTrue(new ApmDebugChecker().isApmDebugEnabled());
    }
}
