package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.util.new_panic_flow.PowerButtonPanicAlertTrigger;
import com.talvario.drivewell.widgets.TimerPanicDialogFragment;
import com.talvario.sdk.DefaultCoreEnv;
import com.talvario.sdk.TagConnectionStatusObserver;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.AppFlowEndpoints;
import standin.server.StandInServer;

/** The power button's panic countdown in the signed-in app, cancelled, then left to run out. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class PanicButtonTest {
    private static final String USER = "pia@example.com";

    @After
    public void tearDown() {
        // The tag leaves: the trigger stops listening to the screen.
        TagConnectionStatusObserver.get().onDisconnected();
        PowerButtonPanicAlertTrigger trigger = PowerButtonPanicAlertTrigger.get(new DefaultCoreEnv(RuntimeEnvironment.getApplication()));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(trigger.getHandler().getLooper()).idle();
        StandInServer.table("panic_alerts").remove(USER);
        SignedInApp.signOut();
    }

    @Test
    public void fivePressesShowTheCountdownWhichCancelsTheAlertOrSendsItWhenItRunsOut() throws Exception {
        StandInServer.start();
        DwApp app = SignedInApp.start(USER);
        PowerButtonPanicAlertTrigger trigger = PowerButtonPanicAlertTrigger.get(new DefaultCoreEnv(app));
        // A tag connects: the power button is watched.
        TagConnectionStatusObserver.get().onConnected();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(trigger.getHandler().getLooper()).idle();

        TimerPanicDialogFragment countdown = pressPowerButton(app, trigger);
        assertEquals("10", ((TextView) countdown.getDialog().findViewById(R.id.timer)).getText().toString());
        countdown.getDialog().findViewById(R.id.cancel).performClick();
        await(() -> app.getSupportFragmentManager().findFragmentByTag("timerPanicDialogFragment") == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        shadowOf(trigger.getHandler().getLooper()).idle();
        assertTrue(AppFlowEndpoints.alertsOf(USER).isEmpty());

        pressPowerButton(app, trigger);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> app.getSupportFragmentManager().findFragmentByTag("timerPanicDialogFragment") == null
                && AppFlowEndpoints.alertsOf(USER).size() == 1);
    }

    /** Five screen toggles 0.2 s apart, as the power button makes them; the countdown opens. */
    private static TimerPanicDialogFragment pressPowerButton(DwApp app, PowerButtonPanicAlertTrigger trigger) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            app.sendBroadcast(new Intent(i % 2 == 0 ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(trigger.getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        TimerPanicDialogFragment[] shown = new TimerPanicDialogFragment[1];
        await(() -> (shown[0] = (TimerPanicDialogFragment) app.getSupportFragmentManager().findFragmentByTag("timerPanicDialogFragment")) != null
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing());
        return shown[0];
    }
}
