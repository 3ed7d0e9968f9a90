package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.ui.ActiveRewardsFragment;
import com.talvario.drivewell.ui.PurchaseHistoryFragment;
import com.talvario.drivewell.ui.RewardsHistoryFragment;
import com.talvario.drivewell.ui.VoucherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import standin.server.DataEndpoints;
import standin.server.LinkVoucherGroupEndpoints;
import standin.server.MoreScreensEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class VoucherHistoryScreensTest {
    private ActivityController<VoucherActivity> vouchers;

    @After
    public void signOut() {
        if (vouchers != null) {
            vouchers.pause().stop().destroy();
        }
        SignedInApp.signOut();
    }

    @Test
    public void theVoucherChosenForAnUnclaimedRewardIsIssuedAndItsRedemptionPageOpens() throws Exception {
        StandInServer.start();
        StandInServer.table(LinkVoucherGroupEndpoints.REWARDS).put("0820000072", JsonParser.parseString(
                "[{\"rewardNo\":41,\"statusCd\":5,\"goalDescription\":\"Drive five days\",\"expiryDate\":\"2027-01-31\"}]"));
        StandInServer.table(DataEndpoints.VOUCHERS).put("61", JsonParser.parseString(
                "{\"voucherCd\":61,\"rewardNo\":\"41\",\"description\":\"Coffee\",\"valueDescription\":\"R50\",\"groupDescription\":\"Food\"}"));
        StandInServer.table(DataEndpoints.VOUCHERS).put("62", JsonParser.parseString(
                "{\"voucherCd\":62,\"rewardNo\":\"41\",\"description\":\"Fuel\",\"valueDescription\":\"R50\",\"groupDescription\":\"Car\"}"));
        DwApp app = SignedInApp.start("vic@example.com");
        SignedInApp.gateway(app, "0820000072");

        ActiveRewardsFragment rewards = (ActiveRewardsFragment) SignedInApp.open(app, "ActiveRewardsFragment");
        RecyclerView list = rewards.getView().findViewById(R.id.rewards_list);
        await(() -> list.findViewById(R.id.unclaimedLayout) != null);
        list.findViewById(R.id.unclaimedLayout).performClick();
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(41, choose.getIntExtra(VoucherActivity.REWARD_NO, 0));

        vouchers = Robolectric.buildActivity(VoucherActivity.class, choose);
        VoucherActivity activity = vouchers.setup().get();
        RecyclerView offered = activity.findViewById(R.id.chooseRewardRecyclerView);
        await(() -> offered.getChildCount() == 2);
        RecyclerView.ViewHolder fuel = offered.findViewHolderForAdapterPosition(1);
        assertEquals("Fuel", ((TextView) fuel.itemView.findViewById(R.id.groupDescriptionTextView)).getText().toString());
        fuel.itemView.findViewById(R.id.chooseRewardCheckBox).performClick();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_confirm));
        Intent[] redeem = new Intent[1];
        await(() -> {
            Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
            return Intent.ACTION_VIEW.equals(started.getAction()) && (redeem[0] = started) != null;
        });

        JsonObject issued = (JsonObject) StandInServer.table(DataEndpoints.ISSUED_VOUCHERS).get("41");
        assertEquals(62, issued.get("voucherCd").getAsInt());
        assertEquals(Intent.ACTION_VIEW, redeem[0].getAction());
        assertEquals(issued.get("redemptionUrl").getAsString(), redeem[0].getDataString());
    }

    @Test
    public void theRewardsHistoryLeadsToThePurchasesOfEachMonth() throws Exception {
        StandInServer.start();
        StandInServer.table(MoreScreensEndpoints.WALLET).put("0820000073", JsonParser.parseString(
                "{\"currentBalance\":250,\"expiringBalance\":20,\"vouchers\":[]}"));
        StandInServer.table(LinkVoucherGroupEndpoints.CLAIMED_VOUCHERS).put("0820000073", JsonParser.parseString(
                "[{\"voucherNo\":1,\"voucherCd\":11,\"description\":\"Coffee\",\"valueDescription\":\"R50\",\"serialNo\":\"S1\","
                        + "\"dateClaimed\":\"2026-11-03T10:00:00Z\",\"amount\":50},"
                        + "{\"voucherNo\":2,\"voucherCd\":12,\"description\":\"Fuel\",\"valueDescription\":\"R30\",\"serialNo\":\"S2\","
                        + "\"dateClaimed\":\"2026-11-20T10:00:00Z\",\"amount\":30}]"));
        DwApp app = SignedInApp.start("hal@example.com");
        SignedInApp.gateway(app, "0820000073");

        RewardsHistoryFragment history = (RewardsHistoryFragment) SignedInApp.open(app, RewardsHistoryFragment.TAG);
        await(() -> "250".contentEquals(((TextView) history.getView().findViewById(R.id.currency)).getText()));
        assertEquals("80", ((TextView) history.getView().findViewById(R.id.total_spent)).getText().toString());
        assertEquals("330", ((TextView) history.getView().findViewById(R.id.total_earned)).getText().toString());
        history.getView().findViewById(R.id.purchase_history).performClick();
        await(() -> SignedInApp.shown(app) instanceof PurchaseHistoryFragment && SignedInApp.shown(app).isResumed());

        RecyclerView purchases = SignedInApp.shown(app).getView().findViewById(R.id.purchaseRV);
        // The month, its total, then each purchase.
        await(() -> purchases.getChildCount() == 4);
        assertEquals("80", ((TextView) purchases.getChildAt(1).findViewById(R.id.currency)).getText().toString());
        assertTrue(SignedInApp.shows(purchases, "Coffee"));
        assertTrue(SignedInApp.shows(purchases, "-30"));
    }
}
