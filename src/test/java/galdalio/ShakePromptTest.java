package galdalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;
import com.talvario.drivewell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class ShakePromptTest {
    private static SensorEvent acceleration(SensorManager sensors, float x, float y, float z) {
        return SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{x, y, z}).build();
    }

    @Test
    public void aShakeOpensTheReportPromptWithItsOptions() {
        Application app = ApplicationProvider.getApplicationContext();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        new Instabug.Builder(app, app.getString(R.string.instabug_token))
                .setInvocationEvents(InstabugInvocationEvent.SHAKE)
                .build();

        shadowOf(sensors).sendSensorEventToListeners(acceleration(sensors, 0.3f, 0.2f, 9.8f));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(sensors).sendSensorEventToListeners(acceleration(sensors, 28f, 6f, 9.8f));

        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(InstabugDialogActivity.class.getName(), prompt.getComponent().getClassName());
        InstabugDialogActivity activity = Robolectric.buildActivity(InstabugDialogActivity.class, prompt).setup().get();
        ListView options = activity.findViewById(com.instabug.library.R.id.instabug_prompt_options_list);
        assertEquals(3, options.getAdapter().getCount());
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) {
            TextView title = options.getAdapter().getView(i, null, options).findViewById(com.instabug.library.R.id.instabug_prompt_option_title);
            titles[i] = title.getText().toString();
        }
        assertEquals("Report a bug", titles[0]);
        assertEquals("Suggest an improvement", titles[1]);
        assertEquals("Ask a question", titles[2]);
    }
}
