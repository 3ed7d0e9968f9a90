package com.talvario.drivewell.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The bug-report library as DwApplication.onCreate builds it; a shake opens its prompt and options. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class, instrumentedPackages = "com.instabug.library.invocation")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DwApplicationInstabugTest {

    @Test
    public void theStartBuildsTheLibraryAndAShakeOpensTheReportPrompt() {
        // The phone's accelerometer, there before the app starts.
        new ShadowSensorManager().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(app.getString(R.string.instabug_token), Instabug.getAppToken());
        assertArrayEquals(new InstabugInvocationEvent[]{InstabugInvocationEvent.SHAKE}, Instabug.getInvocationEvents());

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{28f, 6f, 9.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();

        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(InstabugDialogActivity.class.getName(), prompt.getComponent().getClassName());
        InstabugDialogActivity activity = Robolectric.buildActivity(InstabugDialogActivity.class, prompt).setup().get();
        ListView options = activity.findViewById(com.instabug.library.R.id.instabug_prompt_options_list);
        String[] titles = new String[options.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            TextView title = options.getAdapter().getView(i, null, options).findViewById(com.instabug.library.R.id.instabug_prompt_option_title);
            titles[i] = title.getText().toString();
        }
        assertArrayEquals(new String[]{"Report a bug", "Suggest an improvement", "Ask a question"}, titles);
    }
}
