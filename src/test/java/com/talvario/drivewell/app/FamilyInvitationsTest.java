package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.types.groups.Group;
import com.talvario.sdk.bus.BusProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.server.SdkEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class FamilyInvitationsTest {

    @After
    public void signOut() {
        StandInServer.table("ui_config").remove("company");
        SignedInApp.signOut();
        BusProvider.getInstance().post(new GroupManager.FamilyClearData());
    }

    @Test
    public void anInvitationToAFamilyIsJoinedFromTheDialogTheDashboardShows() throws Exception {
        StandInServer.start();
        StandInServer.table("ui_config").put("company", JsonParser.parseString("{\"group_sharing\":\"true\"}"));
        SdkEndpoints.addAccount("email", "iris@example.com", "Iris", "Invitee");
        DwApp inviter = SignedInApp.start("ivan@example.com");
        // The inviter's family and its invitation, made through the inviter's group manager.
        Group[] family = new Group[1];
        GroupManager.get().createAFamily(observer(g -> family[0] = g));
        await(() -> family[0] != null);
        // Two invitations: the first is put off ("Not now"), the second joined.
        String[] sent = new String[2];
        GroupManager.get().inviteUser("iris@example.com", observer(message -> sent[0] = message));
        await(() -> sent[0] != null);
        GroupManager.get().inviteUser("iris@example.com", observer(message -> sent[1] = message));
        await(() -> sent[1] != null);
        assertEquals(inviter.getString(R.string.family_management_send_invitation_success), sent[0]);
        SignedInApp.signOut();
        BusProvider.getInstance().post(new GroupManager.FamilyClearData());

        DwApp app = SignedInApp.start("iris@example.com");
        // The dashboard of a signed-in user, as DwApp shows it on its next resume.
        app.getSharedPreferences().edit().putBoolean(DashboardFragment.PREF_SHOWED_DATA_PRIVACY_FRAGMENT, true).apply();
        app.showFirstFragment();
        await(() -> app.getSupportFragmentManager().findFragmentByTag(InvitationsDialogFragment.TAG) != null
                && app.getSupportFragmentManager().findFragmentByTag(InvitationsDialogFragment.TAG).isResumed());
        InvitationsDialogFragment dialog = (InvitationsDialogFragment) app.getSupportFragmentManager().findFragmentByTag(InvitationsDialogFragment.TAG);
        Spanned shown = (Spanned) ((TextView) dialog.getView().findViewById(R.id.txt_invitation_greeting)).getText();
        String greeting = shown.toString();
        assertTrue(greeting, greeting.contains("ivan@example.com") && greeting.contains(app.getString(R.string.default_new_family_name)));
        // The highlight colour colours the inviter's name.
        int name = greeting.indexOf("ivan@example.com");
        ForegroundColorSpan[] colour = shown.getSpans(name, name + 1, ForegroundColorSpan.class);
        assertTrue(greeting, colour.length == 1 && shown.getSpanStart(colour[0]) == name
                && shown.getSpanEnd(colour[0]) == name + "ivan@example.com".length());
        assertEquals(app.getColor(R.color.family_invitations_inviter_highlight_color) | 0xFF000000, colour[0].getForegroundColor() | 0xFF000000);
        TextView notNow = dialog.getView().findViewById(R.id.but_txt_ignore_invitation);
        assertEquals("Not now", notNow.getText().toString());
        notNow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The put-off invitation is rejected and the next one shown.
        await(() -> !dialog.isAdded() && app.getSupportFragmentManager().findFragmentByTag(InvitationsDialogFragment.TAG) != null
                && app.getSupportFragmentManager().findFragmentByTag(InvitationsDialogFragment.TAG).isResumed());
        InvitationsDialogFragment next = (InvitationsDialogFragment) app.getSupportFragmentManager().findFragmentByTag(InvitationsDialogFragment.TAG);
        next.getView().findViewById(R.id.but_join_group).performClick();
        await(() -> !next.isAdded());

        JsonObject membership = null;
        for (Object row : StandInServer.table("api_v1:usergroups").values()) {
            JsonObject r = (JsonObject) row;
            if (r.get("group_id").getAsInt() == family[0].getId() && !"ADMIN".equals(r.get("membership_status").getAsString())) {
                membership = r;
            }
        }
        assertEquals("MEMBER", membership.get("membership_status").getAsString());
        assertEquals(GroupManager.get().me().getId(), membership.get("user_id").getAsInt());
    }

    @Test
    public void noFurtherInvitationIsShownOnceOneIsJoined() throws Exception {
        StandInServer.start();
        StandInServer.table("ui_config").put("company", JsonParser.parseString("{\"group_sharing\":\"true\"}"));
        SdkEndpoints.addAccount("email", "jo@example.com", "Jo", "Invitee");
        // Two families invite Jo.
        for (String inviter : new String[] {"una@example.com", "uma@example.com"}) {
            SignedInApp.start(inviter);
            Group[] family = new Group[1];
            GroupManager.get().createAFamily(observer(g -> family[0] = g));
            await(() -> family[0] != null);
            String[] sent = new String[1];
            GroupManager.get().inviteUser("jo@example.com", observer(message -> sent[0] = message));
            await(() -> sent[0] != null);
            SignedInApp.signOut();
            BusProvider.getInstance().post(new GroupManager.FamilyClearData());
        }

        DwApp app = SignedInApp.start("jo@example.com");
        app.showFirstFragment();
        await(() -> app.getSupportFragmentManager().findFragmentByTag(InvitationsDialogFragment.TAG) != null
                && app.getSupportFragmentManager().findFragmentByTag(InvitationsDialogFragment.TAG).isResumed());
        InvitationsDialogFragment first = (InvitationsDialogFragment) app.getSupportFragmentManager().findFragmentByTag(InvitationsDialogFragment.TAG);
        first.getView().findViewById(R.id.but_join_group).performClick();
        await(() -> !first.isAdded());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getSupportFragmentManager().findFragmentByTag(InvitationsDialogFragment.TAG));
    }

    private static <T> Observer<T> observer(Consumer<T> next) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T value) {
                next.accept(value);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
