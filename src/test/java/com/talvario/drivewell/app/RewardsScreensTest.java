package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.R;
import com.talvario.drivewell.ui.WalletFragment;
import com.talvario.drivewell.ui.WalletSuccessFragment;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import com.talvario.drivewell.AppRunner;

import standin.server.MoreScreensEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class RewardsScreensTest {

    @After
    public void signOut() {
        StandInServer.table("ui_config").remove("company");
        SignedInApp.signOut();
    }

    @Test
    public void aGiftCardClaimedOnTheRewardsScreenIsTakenFromTheBalance() throws Exception {
        StandInServer.start();
        StandInServer.table("ui_config").put("company", JsonParser.parseString("{\"enable_rewards\":\"true\","
                + "\"rewards_settings\":\"{\\\"reward_levels\\\":[{\\\"score\\\":80,\\\"reward_amount\\\":5}],"
                + "\\\"reward_units\\\":\\\"$\\\",\\\"reward_interval_days\\\":7}\"}"));
        StandInServer.table(MoreScreensEndpoints.CATALOG).put("catalog", JsonParser.parseString("{\"catalogName\":\"Drive\","
                + "\"brands\":[{\"brandKey\":\"B1\",\"brandName\":\"Bean Cafe\",\"description\":\"<p>Coffee</p>\",\"disclaimer\":\"<p>Terms</p>\",\"imageUrls\":{},"
                + "\"items\":[{\"utid\":\"U10\",\"rewardName\":\"Bean 10\",\"rewardType\":\"gift card\",\"valueType\":\"FIXED_VALUE\",\"faceValue\":10},"
                + "{\"utid\":\"U50\",\"rewardName\":\"Bean 50\",\"rewardType\":\"gift card\",\"valueType\":\"FIXED_VALUE\",\"faceValue\":50}]}]}"));
        StandInServer.table(MoreScreensEndpoints.BALANCE).put("rita@example.com", 30f);
        DwApp app = SignedInApp.start("rita@example.com");

        // The More tab reads the rewards settings (the dashboard's rewards card does too), then the card opens the screen.
        SignedInApp.open(app, "MoreFragment");
        RewardsFragment rewards = (RewardsFragment) SignedInApp.open(app, "RewardsFragment");
        RecyclerView list = rewards.getView().findViewById(R.id.rewards_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // The brand's tile is open once the balance covers it, whichever answer came first.
        await(() -> SignedInApp.shows(rewards.getView(), money(app, 30f)) && list.getChildAt(0).findViewById(R.id.disabled).getVisibility() != View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.image).performClick();
        await(() -> list.getAdapter() instanceof RewardsFragment.BrandAdapter && list.getChildCount() == 2);
        // $50 is more than the balance: only $10 can be chosen.
        assertTrue(SignedInApp.shows(list, app.getString(R.string.rewards_insufficient_funds)));
        list.getChildAt(0).findViewById(R.id.button).performClick();
        await(() -> dialog(app) != null && dialog(app).isShowing());
        Dialog confirm = dialog(app);
        ((Button) confirm.findViewById(android.R.id.button1)).performClick();
        await(() -> SignedInApp.shows(rewards.getView(), money(app, 20f)));
        assertEquals(20f, StandInServer.table(MoreScreensEndpoints.BALANCE).get("rita@example.com"));
    }

    @Test
    public void theVoucherChosenInTheWalletIsClaimedFromItsBalance() throws Exception {
        StandInServer.start();
        StandInServer.table(MoreScreensEndpoints.WALLET).put("0820000066", JsonParser.parseString("{\"currentBalance\":300,\"expiringBalance\":0,"
                + "\"vouchers\":[{\"voucherNo\":1,\"voucherCd\":11,\"description\":\"Coffee\",\"valueDescription\":\"R50\",\"expiryDate\":\"2027-01-31T00:00:00Z\",\"amount\":50,\"selectable\":true},"
                + "{\"voucherNo\":2,\"voucherCd\":12,\"description\":\"Fuel\",\"valueDescription\":\"R500\",\"amount\":500,\"selectable\":false}]}"));
        DwApp app = SignedInApp.start("wes@example.com");
        SignedInApp.gateway(app, "0820000066");

        WalletFragment wallet = (WalletFragment) SignedInApp.open(app, WalletFragment.TAG);
        RecyclerView list = wallet.getView().findViewById(R.id.wallets_recycler_view);
        await(() -> list.getChildCount() == 2 && SignedInApp.shows(wallet.getView(), "300"));
        list.getChildAt(0).findViewById(R.id.wallet_radio).performClick();
        wallet.onOptionsItemSelected(new RoboMenuItem(R.id.menu_confirm));
        await(() -> confirm(wallet) != null && confirm(wallet).isShowing());
        ((androidx.appcompat.app.AlertDialog) confirm(wallet)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> SignedInApp.shown(app) instanceof WalletSuccessFragment);
        JsonObject held = (JsonObject) StandInServer.table(MoreScreensEndpoints.WALLET).get("0820000066");
        assertEquals(250, held.get("currentBalance").getAsInt());
        assertEquals(1, held.getAsJsonArray("vouchers").size());
    }

    private static Dialog confirm(WalletFragment wallet) {
        DialogFragment f = (DialogFragment) wallet.getChildFragmentManager().findFragmentByTag("WalletConfirmDialog");
        return f == null ? null : f.getDialog();
    }

    private static Dialog dialog(DwApp app) {
        DialogFragment f = (DialogFragment) app.getSupportFragmentManager().findFragmentByTag(RewardsFragment.RewardsDialog.TAG);
        return f == null ? null : f.getDialog();
    }

    private static String money(DwApp app, float value) {
        return String.format(Locale.US, app.getString(R.string.rewards_value_format), "$", value);
    }
}
